/*
 * Shows the current city's departments for legal-person services, sorted by the pinyin of each
 * name and grouped under its first letter, and opens a web list of work items for the department a
 * user taps. The logic class faces the fragment and passes initUI and city changes on to its view
 * holder. The view holder keeps the raw department maps in deptList and the sorted rows in
 * SourceDateList. initUI must run first, because it creates the parser, comparator and list view
 * that initdeptData and the click handler use. Each reload rebuilds the rows from
 * DepartmentsHolder and then either creates the adapter or refreshes the existing one.
 */
package com.bribetor.gszwfw.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.DepartmentsHolder;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.service.dept.CharacterParser;
import com.bribetor.gszwfw.service.dept.ClearEditText;
import com.bribetor.gszwfw.service.dept.PinyinComparator;
import com.bribetor.gszwfw.service.dept.SortAdapter;
import com.bribetor.gszwfw.service.dept.SortModel;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

/**
 * 部门入口
 */
public interface V2MainServiceWorkDeptLegalMaster extends GszwfwFrgMaster {
    class V2MainServiceWorkDeptLegalLogic extends GszwfwFrgLogic<V2MainServiceWorkDeptLegalViewHolder>{

        public V2MainServiceWorkDeptLegalLogic(GszwfwFragment t, View view) {
            super(t, new V2MainServiceWorkDeptLegalViewHolder(view), view);
            mConvertView = view;
        }

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		protected void onPause() {
			super.onPause();
		}

		@Override
		public void onClick(View v) {
			
		}

		@Override
		public boolean enableCityChange() {
			return true;
		}
		@Override
		public void onCityChanged(int webId, String code, String webName,
				String webUrl) {
			// Reloads deptList and the sorted rows. Once initUI has run, the adapter already
			// exists, so the list is refreshed through notifyDataSetChanged rather than a new
			// adapter.
			mViewHolder.initdeptData();
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}
    	
    }

	class V2MainServiceWorkDeptLegalViewHolder extends GszwfwFrgViewHolder{
        private CharacterParser characterParser;
		private SortAdapter adapter;
		private ClearEditText mClearEditText;
		/**
		 * Raw department maps, each read through its "name" and "id" keys. The field is replaced
		 * on every reload, and getDeptLegalIdString searches it to turn a tapped name back into an
		 * id.
		 */
		private List<Map<String, String>> deptList;
	    /**
	     * Sorted rows shown by the adapter. initdeptData clears and refills this same list object
	     * rather than assigning a new one, so the field keeps the reference that was handed to
	     * SortAdapter.
	     */
	    private List<SortModel> SourceDateList = new ArrayList<SortModel>();
	    private PinyinComparator pinyinComparator;
	    private ListView sortListView;
	    private V2MainServiceWorkDeptLegalLogic workDeptLegalLogic;
        private UserInfoBean mUserInfoBean;
		public V2MainServiceWorkDeptLegalViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
			workDeptLegalLogic = (V2MainServiceWorkDeptLegalLogic) buLogic;
            mUserInfoBean = CacheUtils.getUserInfo(workDeptLegalLogic.getContext());
			characterParser = CharacterParser.getInstance();
			pinyinComparator = new PinyinComparator();
			sortListView = (ListView) mT.findViewById(R.id.department_list);
			// 所有item的点击事件
			sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String usetypeString;
					// The login type sent to the page comes from the cached "key_uset_type"
					// setting only when GlobalBean's loadstate or the cached user's loading flag
					// is set. Otherwise it is "0", which is also the setting's default.
					if (GlobalBean.getInstance().loadstate||mUserInfoBean.ismIsLoading()) {
						usetypeString = CacheUtils.getStringConfig(workDeptLegalLogic.getContext(),"key_uset_type","0");
					}else{
						usetypeString = "0"; 
					}
					// The row gives only a display name, so the department id is found by that
					// name in deptList. If no name matches, the id is an empty string.
					String dept_nameString = adapter.getItem(position).getName();
					String dept_idString = getDeptLegalIdString(dept_nameString);
					String serverUrl = Constant.SERVER_URL;
			    	String code = CitiesHolder.getInstance().getCode(workDeptLegalLogic.getContext());
			    	// The URL asks for userType=2 and a fixed first page of 20 items. The
			    	// department name is passed both as the browser title and as the titleName
			    	// parameter.
			    	BuWebHolder.getInstance().toBrowser(mT.getContext(),dept_nameString,serverUrl+"resources/zwfww/html/main/gov_sun/list_work.html?areaCode="+code+"&userType=2&pageNo=1&pageSize=20&deptCode="+dept_idString+"&titleName="+dept_nameString+"&loginType="+usetypeString);
					StringBuilder stringBuilder = new StringBuilder();
					// The action key is "2.4" + id + "_2", so a department id "105" is recorded as
					// "2.4105_2".
					stringBuilder.append("2.4").append(dept_idString).append("_2");
					UseractionHolder.getInstance().initData(mT.getContext(),dept_nameString,stringBuilder.toString());
				}
			});
			initdeptData();
		}
		private void initdeptData() {
			if(SourceDateList != null){
				// Clearing first stops rows from piling up across reloads, because the new rows
				// are appended with addAll.
				SourceDateList.clear();
			}
			deptList= DepartmentsHolder.getInstance().getData(mT.getContext());
			SourceDateList.addAll(filledData(deptList));
			// 根据a-z进行排序源数据
			Collections.sort(SourceDateList, pinyinComparator);
			// 设置适配器
			if(adapter == null){
				adapter = new SortAdapter(mT.getContext(), SourceDateList);
				sortListView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}
	    /**
	     * 获取部门ID
	     */
		private String getDeptLegalIdString(String deptname_t){
			// Linear scan in list order, so when names repeat, the first match wins. Every map
			// must hold both "name" and "id", since both are dereferenced.
			for (int i = 0; i < deptList.size(); i++) {
				String name_t =deptList.get(i).get("name").toString();
				if (deptname_t.equals(name_t)) {
					return deptList.get(i).get("id").toString();
				}
			}
			return "";
		}
	    /**
	     * Array version of the row builder. Each name becomes a SortModel whose section letter is
	     * the uppercased first character of its pinyin; for example, pinyin "abc" gives "A".
	     */
	    private List<SortModel> filledData(String[] date){
	        List<SortModel> mSortList = new ArrayList<SortModel>();
	        for(int i=0; i<date.length; i++){
	            SortModel sortModel = new SortModel();
	            sortModel.setName(date[i]);
	            // 汉字转换成拼音
	            String pinyin = characterParser.getSelling(date[i]);
	            String sortString = pinyin.substring(0, 1).toUpperCase();
	            // 正则表达式，判断首字母是否是英文字母
	            if(sortString.matches("[A-Z]")){
	                sortModel.setSortLetters(sortString.toUpperCase());
	            }else{
	                sortModel.setSortLetters("#");
	            }
	            mSortList.add(sortModel);
	        }
	        return mSortList;
	    }
	    /**
	     * Map-list version used by initdeptData. A null list gives an empty result, so the view
	     * shows no rows.
	     */
	    private List<SortModel> filledData(List<Map<String, String>> date){
	        List<SortModel> mSortList = new ArrayList<SortModel>();
	        if (date != null) {
				
	        	for(int i=0; i<date.size(); i++){
	        		SortModel sortModel = new SortModel();
	        		String nameString = date.get(i).get("name").toString();
						sortModel.setName(nameString);
						// 汉字转换成拼音
						String pinyin = characterParser.getSelling(nameString);
						String sortString = pinyin.substring(0, 1).toUpperCase();
						// 正则表达式，判断首字母是否是英文字母
						if(sortString.matches("[A-Z]")){
							sortModel.setSortLetters(sortString.toUpperCase());
						}else{
							sortModel.setSortLetters("#");
						}
						mSortList.add(sortModel);
					}
	        	
			}
	        
	        return mSortList;
	    }
	}
}
