/*
 * Turns a parsed response map into a list of area entries: each map in the "data" list becomes a
 * SelectCityResult, and each map in that entry's "sublist" becomes a SelectCityBean child attached
 * to it. getSelectCityResult builds new objects rather than filling the object it is called on. It
 * does, however, leave the last child list it built in that object's own mSelectCityBean field.
 * Every string value passes through toString(Object), so absent keys read as empty strings.
 */
package com.bribetor.gszwfw.bean;

import java.util.ArrayList;
import java.util.Map;

public class SelectCityResult extends BaseResult {
	private ArrayList<SelectCityBean> mSelectCityBean;
	private String AREA_CODE;
	private String AREA_NAME;
	private String WEBID;
	private String webUrl;
	
	public ArrayList<SelectCityResult> getSelectCityResult(Map<String, Object> result){
		ArrayList<SelectCityResult> data = new ArrayList<SelectCityResult>();
		// The cast is unchecked: a missing "data" key gives null and the method returns an empty
		// list, while a value that is not an ArrayList throws ClassCastException.
		ArrayList<Map<String, Object>> sublist = (ArrayList<Map<String, Object>>) result.get("data");
		if (sublist != null && sublist.size() > 0) {
			for (int i = 0; i < sublist.size(); i++) {
				Map<String, Object> mapparent = sublist.get(i);
				SelectCityResult selectCityResult = new SelectCityResult();
				selectCityResult.setAREA_CODE(toString(sublist.get(i).get("AREA_CODE")));
				selectCityResult.setAREA_NAME(toString(sublist.get(i).get("AREA_NAME")));
				selectCityResult.setWEBID(toString(sublist.get(i).get("WEBID")));
				selectCityResult.setWebUrl(toString(sublist.get(i).get("webUrl")));
				// Children come from the parent map's "sublist" key; when that key is missing or
				// empty, the parent keeps a null child list, not an empty one.
				ArrayList<Map<String, Object>> subsublist = (ArrayList<Map<String, Object>>) mapparent.get("sublist");
				if (subsublist != null && subsublist.size() > 0) {
					// A fresh list for each parent keeps parents from sharing children; because
					// the assignment goes to this object's field, after the loop that field holds
					// the children of the last parent that had any.
					mSelectCityBean = new ArrayList<SelectCityBean>();
					for (int j = 0; j < subsublist.size(); j++) {
						Map<String, Object> map = subsublist.get(j);
						SelectCityBean selectCityBean = new SelectCityBean();
						selectCityBean.setAREA_CODE(toString(subsublist.get(j).get("AREA_CODE")));
						selectCityBean.setAREA_NAME(toString(subsublist.get(j).get("AREA_NAME")));
						selectCityBean.setAREA_PARENT_CODE(toString(subsublist.get(j).get("AREA_PARENT_CODE")));
						selectCityBean.setWEBID(toString(subsublist.get(j).get("WEBID")));
						selectCityBean.setWebUrl(toString(subsublist.get(j).get("webUrl")));
						mSelectCityBean.add(selectCityBean);
					}
					selectCityResult.setmSelectCityBean(mSelectCityBean);
				}
				data.add(selectCityResult);
			}

		}
		
		return data;
	}
	
	public ArrayList<SelectCityBean> getmSelectCityBean() {
		return mSelectCityBean;
	}

	public void setmSelectCityBean(ArrayList<SelectCityBean> mSelectCityBean) {
		this.mSelectCityBean = mSelectCityBean;
	}

	public String getAREA_CODE() {
		return AREA_CODE;
	}
	public void setAREA_CODE(String aREA_CODE) {
		AREA_CODE = aREA_CODE;
	}
	public String getAREA_NAME() {
		return AREA_NAME;
	}
	public void setAREA_NAME(String aREA_NAME) {
		AREA_NAME = aREA_NAME;
	}
	public String getWEBID() {
		return WEBID;
	}
	public void setWEBID(String wEBID) {
		WEBID = wEBID;
	}
	public String getWebUrl() {
		return webUrl;
	}
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	/**
	 * A missing key (null) is returned as an empty string, not as the text "null".
	 */
	public String toString(Object message){
		// Non-string values go through String.valueOf, so a Double 5.0 becomes "5.0".
		return message == null || "".equals(message)?"":String.valueOf(message);
	}


	@Override
	public String toString() {
		return "SelectCityResult->[AREA_CODE="+AREA_CODE+" AREA_NAME"+AREA_NAME+" WEBID"+WEBID+" webUrl"+webUrl+"]";
	}


	/*** 市、区二级***/
	public class SelectCityBean {
		/**
		 * SelectCityBean is an inner (non-static) class, so each instance is tied to the enclosing
		 * SelectCityResult that created it.
		 */
		private String AREA_CODE;
		/*** 市/区***/
		private String AREA_NAME;
		/***市***/
		private String AREA_PARENT_CODE;
		private String WEBID;
		private String webUrl;
		public String getAREA_CODE() {
			return AREA_CODE;
		}
		public void setAREA_CODE(String aREA_CODE) {
			AREA_CODE = aREA_CODE;
		}
		public String getAREA_NAME() {
			return AREA_NAME;
		}
		public void setAREA_NAME(String aREA_NAME) {
			AREA_NAME = aREA_NAME;
		}
		public String getWEBID() {
			return WEBID;
		}
		public void setWEBID(String wEBID) {
			WEBID = wEBID;
		}
		public String getWebUrl() {
			return webUrl;
		}
		public void setWebUrl(String webUrl) {
			this.webUrl = webUrl;
		}
		public String getAREA_PARENT_CODE() {
			return AREA_PARENT_CODE;
		}
		public void setAREA_PARENT_CODE(String aREA_PARENT_CODE) {
			AREA_PARENT_CODE = aREA_PARENT_CODE;
		}
		
		@Override
		public String toString() {
			return "SelectCityBean->[AREA_CODE="+AREA_CODE+" AREA_NAME"+AREA_NAME+" WEBID"+WEBID+" webUrl"+webUrl+"]";
		}
	}
}
