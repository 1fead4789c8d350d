/*
 * Page result for a department service list: the outer class keeps a list of BmfwListPageBean
 * rows, each with a name, a creation time, a numeric category id and field_1821.
 */
package com.bribetor.gszwfw.bean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 部门服务ListPage
 * 
 * 
 */
@SuppressWarnings("serial")
public class BmfwListPageResult extends BaseResult {

	private ArrayList<BmfwListPageResult.BmfwListPageBean> data;

	/**
	 * Inner class, so getData writes to the enclosing instance's list.
	 */
	public class BmfwListPageBean{
		public String field_1821;
		public String vc_name;
		public double i_cataid;
		public String c_createtime;
		public  ArrayList<BmfwListPageBean> getData(Map<String, Object> jsonToMap){
			data = new ArrayList<BmfwListPageBean>();
			@SuppressWarnings("unused")
			BmfwListPageBean item = new BmfwListPageBean();
			for(int i=0;i<data.size();i++){
			}
			return data;
		}
	}
}
