/*
 * Copies each row of a parsed JSON map's "data" list into a BmfwDetailBean. Any key that is absent
 * or null keeps its empty-string default. Each call replaces the stored list and returns it.
 */
package com.bribetor.gszwfw.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class BmfwDetailResult {
	private ArrayList<BmfwDetailBean> data;

	@SuppressWarnings("unchecked")
	public ArrayList<BmfwDetailBean> getBmfwDetailBean(
			Map<String, Object> jsonToMap) {
		data = new ArrayList<BmfwDetailBean>();
		// This local shadows the field, so the loop reads the local row list and writes beans
		// through this.data. jsonToMap must be non-null, and a missing or empty "data" list
		// returns an empty list.
		List<Map<String, Object>> data = (List<Map<String, Object>>) jsonToMap
				.get("data");
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				Map<String, Object> map = data.get(i);
				BmfwDetailBean bmfwDetailBean = new BmfwDetailBean();
				if (map.get("vc_name") != null) {
					bmfwDetailBean.vc_name = map.get("vc_name").toString();
				}
				if (map.get("c_createtime") != null) {
					bmfwDetailBean.c_createtime = map.get("c_createtime")
							.toString();
				}
				if (map.get("field_1873") != null) {
					bmfwDetailBean.field_1873 = map.get("field_1873")
							.toString();
				}
				if (map.get("field_1874") != null) {
					bmfwDetailBean.field_1874 = map.get("field_1874")
							.toString();
				}
				if (map.get("title") != null) {
					bmfwDetailBean.title = map.get("title").toString();
				}
				if (map.get("webUrl") != null) {
					bmfwDetailBean.webUrl = map.get("webUrl").toString();
				}
				if (map.get("vc_href") != null) {
					bmfwDetailBean.vc_href = map.get("vc_href").toString();
				}
				this.data.add(bmfwDetailBean);
			}
		}
		return this.data;
	}

	/**
	 * Non-static inner class whose fields all start as empty strings, so a missing key reads as
	 * empty.
	 */
	public class BmfwDetailBean {
		public String vc_name = "";
		public String c_createtime = "";
		public String field_1873 = "";
		public String field_1874 = "";
		public String title = "";
		public String webUrl = "";
		public String vc_href = "";
	}

}
