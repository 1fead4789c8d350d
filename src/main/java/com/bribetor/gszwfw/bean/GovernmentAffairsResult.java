/*
 * Maps the "data" list of a parsed JSON response into GovernmentAffairsBean rows in two ways.
 * getGovernmentAffairsResult builds and returns a fresh list on each call and leaves the data
 * field alone. getItems appends to the data field and returns this, so repeated calls accumulate
 * rows. Only getGovernmentAffairsResult reads id and num.
 */
package com.bribetor.gszwfw.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public class GovernmentAffairsResult extends BaseResult {
	public ArrayList<GovernmentAffairsBean> data = new ArrayList<GovernmentAffairsBean>();


	/**
	 * Every key is optional here: an absent or null value keeps the bean's default. A missing
	 * "data" key returns an empty list, but jsonToMap itself must be non-null.
	 */
	public ArrayList<GovernmentAffairsBean> getGovernmentAffairsResult(Map<String, Object> jsonToMap) {
		ArrayList<GovernmentAffairsBean> item = new ArrayList<GovernmentAffairsBean>();
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> question = (List<Map<String, Object>>) jsonToMap
				.get("data");
		if (question != null && question.size() > 0) {
			for (int i = 0; i < question.size(); i++) {
				
				GovernmentAffairsBean bean = new GovernmentAffairsBean();
				if(question.get(i).get("id")!=null){
					bean.id=question.get(i).get("id").toString();
				}//1
				
				if(question.get(i).get("ITEMS_NAME")!=null){
					bean.ITEMS_NAME=question.get(i).get("ITEMS_NAME").toString();
				}//2
				
				if(question.get(i).get("url")!=null){
					bean.url=question.get(i).get("url").toString();
				}//3
				
				if(question.get(i).get("web_id")!=null){
					bean.web_id=question.get(i).get("web_id").toString();
				}//4
				
				if(question.get(i).get("parameters")!=null){
					bean.parameters=question.get(i).get("parameters").toString();
				}//5
				
				if(question.get(i).get("pic_url")!=null){
					bean.pic_url=question.get(i).get("pic_url").toString();
				}//6
				
				if(question.get(i).get("YGZW_PIC_URL")!=null){
					bean.YGZW_PIC_URL=question.get(i).get("YGZW_PIC_URL").toString();
				}//7
                // num is cast, not converted, so the parser must have produced a Double; any other
                // type, such as Integer or String, throws ClassCastException.
                if(question.get(i).get("num")!=null){
                    bean.num=(Double)question.get(i).get("num");
                }//8
				


				item.add(bean);
			}
		}

		return item;
	}

	public GovernmentAffairsResult getItems(Map<String, Object> jsonToMap) {
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> question = (List<Map<String, Object>>) jsonToMap
				.get("data");
		if (question != null && question.size() > 0) {
			for (int i = 0; i < question.size(); i++) {
				GovernmentAffairsBean gab = new GovernmentAffairsBean();
				// Unlike the other keys, ITEMS_NAME is required here, because toString is called
				// on it without a null check.
				gab.ITEMS_NAME = question.get(i).get("ITEMS_NAME").toString();

				if(question.get(i).get("url")!=null){
					gab.url = question.get(i).get("url").toString();
				}

				if(question.get(i).get("web_id")!=null){
					gab.web_id = question.get(i).get("web_id").toString();
				}
				if(question.get(i).get("parameters")!=null){
					gab.parameters = question.get(i).get("parameters").toString();
				}
				if(question.get(i).get("pic_url")!=null){
					gab.pic_url = question.get(i).get("pic_url").toString();
				}
				if(question.get(i).get("YGZW_PIC_URL")!=null){
					gab.YGZW_PIC_URL = question.get(i).get("YGZW_PIC_URL").toString();
				}
				// Appends to the shared field rather than to a local list, so calling getItems
				// twice with the same map yields each row twice.
				this.data.add(gab);
			}
		}

		return this;
	}


	/**
	 * Non-static inner class whose empty-string and zero defaults stand in for keys missing from
	 * the response.
	 */
	public class GovernmentAffairsBean {
		public String id = "";
		public String ITEMS_NAME="";
		public String url = "";
		public String web_id = "";
		public String parameters = "";
		public String pic_url = "";
		public String YGZW_PIC_URL = "";
        public double num = 0;

	}

}
