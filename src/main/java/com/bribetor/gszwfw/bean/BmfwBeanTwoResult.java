/*
 * Turns a parsed JSON map whose "data" key holds a list of row maps into BmfwBeanTwoBean lists.
 * getItem builds a flat list, and getBmfwBeanTwoResult builds a two-level tree from each row's
 * "sublist". Both methods read the int config "webId" through CacheUtils with the stored Context,
 * defaulting to 1, and drop rows whose vc_cataname is in a fixed list for that site. Each call
 * rebuilds the public lists it fills, so a previous call's results are replaced, not extended. The
 * item field is written by both methods, so it holds whatever the last call left there.
 */
package com.bribetor.gszwfw.bean;

import android.content.Context;

import com.bribetor.gszwfw.util.CacheUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 部门服务查询结果
 * 
 * 
 */
@SuppressWarnings("serial")
public class BmfwBeanTwoResult extends BaseResult {
	public ArrayList<BmfwBeanTwoBean> bmfwBeanOneBean;
	public ArrayList<String> firstName;
	public ArrayList<ArrayList<BmfwBeanTwoBean>> secondName;
	public ArrayList<BmfwBeanTwoBean> item;
	/**
	 * Both parse methods pass this to CacheUtils for the webId lookup; the no-argument constructor
	 * leaves it null.
	 */
	private Context mContext;
	public BmfwBeanTwoResult(Context mContext){
		this.mContext = mContext;
	}
	public BmfwBeanTwoResult() {
		super();
	}

	/**
	 * Reads only the top-level rows and ignores any sublist. i_id and vc_cataname get toString
	 * without a null check, so each row needs both keys, while vc_tablename keeps its empty
	 * default when absent. A missing "data" key returns an empty list.
	 */
	public ArrayList<BmfwBeanTwoBean> getItem(Map<String, Object> jsonToMap) {
		item = new ArrayList<BmfwBeanTwoBean>();
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> data = (List<Map<String, Object>>) jsonToMap
				.get("data");
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				Map<String, Object> map = data.get(i);
				BmfwBeanTwoBean bmfwBeanTwoBean = new BmfwBeanTwoBean();
				bmfwBeanTwoBean.i_id = map.get("i_id").toString();
				bmfwBeanTwoBean.vc_cataname = map.get("vc_cataname")
						.toString();
				if(map.get("vc_tablename")!=null) {
					bmfwBeanTwoBean.vc_tablename = map.get("vc_tablename").toString();
				}
				
				// webId is looked up again for every row. On site 4 the five listed names are
				// dropped; for example, a row named 资源综合利用 is left out there but kept on any other
				// site.
				if(String.valueOf(CacheUtils.getIntConfig(mContext, "webId",1)).equals("4")){   //站点为4时去掉几项
					if(!bmfwBeanTwoBean.vc_cataname.equals("森林、林木和林地所有权、使用权的登记、发证、变更")&&
							!bmfwBeanTwoBean.vc_cataname.equals("2009年兰州市国民经济和社会发展公报")&&
							!bmfwBeanTwoBean.vc_cataname.equals("资源综合利用")&&
							!bmfwBeanTwoBean.vc_cataname.equals("资源综合利用产品认定监管")&&
							!bmfwBeanTwoBean.vc_cataname.equals("限额内工业固定资产节能评估审查")){
						item.add(bmfwBeanTwoBean);
					}
				}else{
					item.add(bmfwBeanTwoBean);
				}
			}
		}
		return item;
	}

	/**
	 * Resets the three lists and returns this. A null or empty map leaves all three empty.
	 * Site 4 leaves some top-level rows out of all three. firstName, bmfwBeanOneBean and secondName
	 * get one entry, in the same order, per row kept; secondName's is null for a row with no sublist.
	 */
	public BmfwBeanTwoResult getBmfwBeanTwoResult(Map<String, Object> jsonToMap) {
		firstName = new ArrayList<String>();
		bmfwBeanOneBean = new ArrayList<BmfwBeanTwoBean>();
		secondName = new ArrayList<ArrayList<BmfwBeanTwoBean>>();
		if (jsonToMap != null && jsonToMap.size() > 0) {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> data = (List<Map<String, Object>>) jsonToMap
					.get("data");
			if (data != null && data.size() > 0) {
				for (int i = 0; i < data.size(); i++) {
					Map<String, Object> map = data.get(i);
					BmfwBeanTwoBean bmfwBeanOneBean2 = new BmfwBeanTwoBean();
					// vc_cataname and vc_tablename are read unchecked, so every top-level row
					// needs both keys; i_id is optional here.
					bmfwBeanOneBean2.vc_cataname = map.get("vc_cataname")
							.toString();
					bmfwBeanOneBean2.vc_tablename = map.get("vc_tablename")
							.toString();
					if(map.get("i_id")!=null) {
						bmfwBeanOneBean2.i_id = map.get("i_id").toString();
					 }
					
					if(String.valueOf(CacheUtils.getIntConfig(mContext, "webId",1)).equals("4")){   //站点为4时去掉几项
						if(!bmfwBeanOneBean2.vc_cataname.equals("农业咨询")&&
								!bmfwBeanOneBean2.vc_cataname.equals("残疾人服务")&&
								!bmfwBeanOneBean2.vc_cataname.equals("安置")&&
								!bmfwBeanOneBean2.vc_cataname.equals("体育健身指导和咨询服务")){
							firstName.add(map.get("vc_cataname").toString());
						}else{
							// The row is skipped before bmfwBeanOneBean and secondName are
							// touched, which keeps the three lists aligned index by index.
							continue;
						}
					}else{
						firstName.add(map.get("vc_cataname").toString());
					}
					
					bmfwBeanOneBean.add(bmfwBeanOneBean2);// 传过去服务的第一项id

					@SuppressWarnings("unchecked")
					List<Map<String, Object>> sublist = (List<Map<String, Object>>) map
							.get("sublist");
					// Cleared for each row, so a row without a sublist adds null instead of
					// reusing the previous row's list.
					item = null;
					if (sublist != null && sublist.size() > 0) {
						item = new ArrayList<BmfwBeanTwoBean>();
						for (int k = 0; k < sublist.size(); k++) {
							Map<String, Object> subMap = sublist.get(k);
							BmfwBeanTwoBean bmfwBeanOneBean = new BmfwBeanTwoBean();
							// Sub-rows need i_id, vc_cataname and vc_tablename, since all three
							// get toString unchecked.
							bmfwBeanOneBean.i_id = subMap.get("i_id").toString();
							bmfwBeanOneBean.vc_cataname = subMap.get("vc_cataname")
									.toString();
							bmfwBeanOneBean.vc_tablename = subMap.get("vc_tablename")
									.toString();
							// Sub-rows are filtered by site: 4 drops six names, 1 drops three, and
							// any other site keeps them all. For example, on site 1 a sublist of
							// [通知公告, X] becomes [X]. A sublist whose entries are all dropped still
							// adds an empty list, not null.
							if(String.valueOf(CacheUtils.getIntConfig(mContext, "webId",1)).equals("4")){   //站点为4时去掉几项
								if(!bmfwBeanOneBean.vc_cataname.equals("中国公民收养")&&
										!bmfwBeanOneBean.vc_cataname.equals("废旧电子、电器处理")&&
										!bmfwBeanOneBean.vc_cataname.equals("国家科技计划项目、平台（机构）、基地审核")&&
										!bmfwBeanOneBean.vc_cataname.equals("社会团体")&&
										!bmfwBeanOneBean.vc_cataname.equals("资源综合利用")&&
										!bmfwBeanOneBean.vc_cataname.equals("资源综合利用产品认定监管")){
									
								item.add(bmfwBeanOneBean);
								}
							}else if(String.valueOf(CacheUtils.getIntConfig(mContext, "webId",1)).equals("1")){   //站点为1时去掉政策性文件
								if(!bmfwBeanOneBean.vc_cataname.equals("政策文件及解读")&&
										!bmfwBeanOneBean.vc_cataname.equals("通知公告")&&
										!bmfwBeanOneBean.vc_cataname.equals("常见问题")
										){
									item.add(bmfwBeanOneBean);
								}
							}
							else{
								item.add(bmfwBeanOneBean);
							}
						}
					}
					secondName.add(item);
				}
			}
		}
		return this;
	}

	/**
	 * Non-static inner class, so each instance is tied to an enclosing BmfwBeanTwoResult; every
	 * field starts as an empty string.
	 */
	public class BmfwBeanTwoBean implements Serializable {
		public String i_id = "";
		public String vc_cataname = "";
		public String vc_tablename = "";
	}


}
