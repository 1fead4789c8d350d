/*
 * Builds a list of catalogue entries from the "data" list of a parsed response map. getData lives
 * on the inner BmfwBeanOne but writes the enclosing TypeBmfwListResult's data field, replacing it
 * on each call, and returns that same list. A null or empty map yields an empty list.
 */
package com.bribetor.gszwfw.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TypeBmfwListResult extends BaseResult {
	public ArrayList<BmfwBeanOne> data;

	public class BmfwBeanOne implements Serializable {
		private double i_id = 0;
		private String vc_cataname = "";
		private String pid = "";


		private String pname = "";

		public int imageSrc;

		public ArrayList<BmfwBeanOne> getData(Map<String, Object> result) {
			data = new ArrayList<TypeBmfwListResult.BmfwBeanOne>();
			if (result != null && result.size() > 0) {
				List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("data");
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						Map<String, Object> map = list.get(i);
						BmfwBeanOne bean = new BmfwBeanOne();
						// A missing "i_id" throws NullPointerException on unboxing, and a missing
						// string key throws it on toString(), so every entry needs all four keys.
						bean.setI_id((Double) map.get("i_id"));
						bean.setVc_cataname(map.get("vc_cataname").toString());
						bean.setPid(map.get("pid").toString());
						bean.setPname(map.get("pname").toString());
						// imageSrc is set to the entry's position in the list, e.g. 0 for the
						// first entry.
						bean.imageSrc = i;
						data.add(bean);
					}
				}
			}
			return data;
		}

		public double getI_id() {
			return i_id;
		}

		public void setI_id(double i_id) {
			this.i_id = i_id;
		}

		public String getVc_cataname() {
			return vc_cataname;
		}

		public void setVc_cataname(String vc_cataname) {
			this.vc_cataname = vc_cataname;
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getPname() {
			return pname;
		}

		public void setPname(String pname) {
			this.pname = pname;
		}
	}
}
