/*
 * Reads three parts of one parsed JSON response: the TODAY map into a TODAYBean, the YEAR map into
 * a YEARBean, and the Records list into RecordsBean rows. The methods are independent and each
 * takes the whole response map, so a caller uses whichever one it needs. Values are cast straight
 * to String, so the parser must deliver them as strings, and a key holding another type throws
 * ClassCastException.
 */
package com.bribetor.gszwfw.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public class PublicityWorkResult extends BaseResult {
	private ArrayList<RecordsBean> mRecordsBean;
	


	public PublicityWorkResult() {
		super();
	}

	@SuppressWarnings("unchecked")
	public TODAYBean getTODAYBean(Map<String, Object> jsonToMap) {
		TODAYBean today = new TODAYBean();
		Map<String, Object> data = new HashMap<String, Object>();
		
		// TODAY is also skipped when its toString is empty, a check YEAR lacks. An absent TODAY
		// returns ACCEPT and END as "0", but a key missing inside TODAY sets that field to null.
		if (jsonToMap.get("TODAY") != null && jsonToMap.get("TODAY").toString().length()>0) {
			
			data=(Map<String, Object>) jsonToMap.get("TODAY");
			today.ACCEPT=(String) data.get("ACCEPT");
			today.END=(String) data.get("END");

		}
		return today;

	}
	@SuppressWarnings("unchecked")
	public YEARBean getYEARBean(Map<String, Object> jsonToMap) {
		// A missing YEAR returns TIME empty and the four counts as "0"; a key missing inside YEAR
		// sets that field to null instead.
		YEARBean year = new YEARBean();
		
		if (jsonToMap.get("YEAR") != null) {
			Map<String, Object> data=(Map<String, Object>) jsonToMap.get("YEAR");
			year.TIME=(String) data.get("TIME");
			year.ACCEPT=(String) data.get("ACCEPT");
			year.END=(String) data.get("END");
			year.RATE1=(String) data.get("RATE1");
			year.RATE2=(String) data.get("RATE2");
		}
		return year;
	}
	@SuppressWarnings("unchecked")
	public ArrayList<RecordsBean> getRecordsBean(Map<String, Object> jsonToMap) {
		// Rebuilt on every call, kept in mRecordsBean as well as returned; a missing Records key
		// gives an empty list.
		mRecordsBean= new ArrayList<RecordsBean>();
		if(jsonToMap.get("Records")!=null){
			List<Map<String, Object>> data=(List<Map<String, Object>>) jsonToMap.get("Records");
			for(int i=0;i<data.size();i++){
				RecordsBean recordsBean= new RecordsBean();
				// If any of the twelve keys is missing from a record, that field becomes null
				// rather than keeping its empty default.
				recordsBean.PROJID=(String) data.get(i).get("PROJID");
				recordsBean.APPLYNAME=(String) data.get(i).get("APPLYNAME");
				recordsBean.SERVICECODE=(String) data.get(i).get("SERVICECODE");
				recordsBean.SERVICENAME=(String) data.get(i).get("SERVICENAME");
				recordsBean.CREATETIME=(String) data.get(i).get("CREATETIME");
				recordsBean.RECEIVETIME=(String) data.get(i).get("RECEIVETIME");
				recordsBean.DEPTID=(String) data.get(i).get("DEPTID");
				recordsBean.DEPTNAME=(String) data.get(i).get("DEPTNAME");
				recordsBean.HANDLESTATE=(String) data.get(i).get("HANDLESTATE");
				recordsBean.ACCEPTTIME=(String) data.get(i).get("ACCEPTTIME");
				recordsBean.ACCEPTMAN=(String) data.get(i).get("ACCEPTMAN");
				recordsBean.PROMISEETIME=(String) data.get(i).get("PROMISEETIME");
				mRecordsBean.add(recordsBean);
			}
		}
		
		return mRecordsBean;
	}

	
	/**
	 * Non-static inner classes hold the counts as strings, defaulting to "0", so they can be shown
	 * without conversion.
	 */
	public class TODAYBean implements Serializable {
		public String ACCEPT="0";// 今日受理
		public String END="0";// 今日办结
		
	}
	
	public class YEARBean implements Serializable {
		public String TIME="";//当前年份
		public String ACCEPT="0";// 年受理
		public String END="0";// 年办结
		public String RATE1="0";// 年办结率
		public String RATE2="0";// 时限办结率
		

	}
	public class ALLBean implements Serializable {


	}
	public class RecordsBean implements Serializable {
		public String PROJID="";//申请编号
		public String APPLYNAME="";//申请人
		public String SERVICECODE="";//服务编号
		public String SERVICENAME="";//服务事项
		public String CREATETIME="";//申请时间
		public String RECEIVETIME="";//分配时间
		public String DEPTID="";//部门编号
		public String DEPTNAME="";//部门
		public String HANDLESTATE="";//办理状态
		public String ACCEPTTIME="";//受理时间
		public String ACCEPTMAN="";//受理人
		public String PROMISEETIME="";//承诺办结时间

	}

}
