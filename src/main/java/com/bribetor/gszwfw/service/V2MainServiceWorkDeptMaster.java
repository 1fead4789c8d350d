/*
 * Lists the current city's departments sorted by the pinyin of each name under first-letter
 * sections, and opens a web list of work items for the tapped department. The logic class passes
 * initUI and city changes on to the view holder, which loads the department maps, builds and sorts
 * the rows, and handles taps. Departments whose names appear in a fixed list of eleven are left
 * out of the rows. The page is opened with userType=1, and taps are recorded under the "2.2" key
 * prefix.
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
public interface V2MainServiceWorkDeptMaster extends GszwfwFrgMaster {
    class V2MainServiceWorkDeptLogic extends GszwfwFrgLogic<V2MainServiceWorkDeptViewHolder>{

        public V2MainServiceWorkDeptLogic(GszwfwFragment t, View view) {
            super(t, new V2MainServiceWorkDeptViewHolder(view), view);
            mConvertView = view;
        }

		@Override
		public void onCityChanged(int webId, String code, String webName,
				String webUrl) {
			// Reloads and re-sorts the rows. After initUI has created the adapter, this only
			// notifies it of the change.
			mViewHolder.initdeptData();
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}
    	
    }

	class V2MainServiceWorkDeptViewHolder extends GszwfwFrgViewHolder{
        private CharacterParser characterParser;
		private SortAdapter adapter;
	    private List<SortModel> SourceDateList = new ArrayList<SortModel>();
		/**
		 * This initializer runs after the superclass constructor returns, so it reads mT as that
		 * constructor left it. initdeptData replaces the value on every reload.
		 */
		private List<Map<String, String>> deptList = DepartmentsHolder.getInstance().getData(mT.getContext());
	    private PinyinComparator pinyinComparator;
	    private ListView sortListView;
	    private V2MainServiceWorkDeptLogic workDeptLogic; 
	    private UserInfoBean mUserInfoBean;
		public V2MainServiceWorkDeptViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
			workDeptLogic = (V2MainServiceWorkDeptLogic) buLogic;
            mUserInfoBean = CacheUtils.getUserInfo(workDeptLogic.getContext());
			characterParser = CharacterParser.getInstance();
			pinyinComparator = new PinyinComparator();
			sortListView = (ListView) mT.findViewById(R.id.department_list);

			// 所有item的点击事件
			sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String usetypeString;
					// The cached "key_uset_type" value is used only while GlobalBean's loadstate
					// or the user's loading flag is set; otherwise the login type is "0".
					if (GlobalBean.getInstance().loadstate||mUserInfoBean.ismIsLoading()) {
						usetypeString = CacheUtils.getStringConfig(workDeptLogic.getContext(),"key_uset_type","0");
					}else{
						usetypeString = "0"; 
					}
					String dept_nameString = adapter.getItem(position).getName();
					// Finds the id by matching the display name against deptList. Departments
					// excluded from the rows cannot be tapped, so they are never looked up here.
					String dept_idString = getDeptIdString(dept_nameString);
					String serverUrl = Constant.SERVER_URL;
			    	String code = CitiesHolder.getInstance().getCode(workDeptLogic.getContext());
			    	// Differs from the legal-person list only in sending userType=1.
			    	BuWebHolder.getInstance().toBrowser(mT.getContext(),dept_nameString,serverUrl+"resources/zwfww/html/main/gov_sun/list_work.html?areaCode="+code+"&userType=1&pageNo=1&pageSize=20&deptCode="+dept_idString+"&titleName="+dept_nameString+"&loginType="+usetypeString);
					StringBuffer stringBuffer = new StringBuffer();
					// A department id "105" is recorded as "2.2105_2".
					stringBuffer.append("2.2").append(dept_idString).append("_2");
					UseractionHolder.getInstance().initData(mT.getContext(),dept_nameString,stringBuffer.toString());
				}
				
			});
			initdeptData();
		}
		
		/**
		 * Called from initUI and from each city change. The rows are refilled in place so that the
		 * adapter's list reference stays valid.
		 */
		private void initdeptData() {
			if(SourceDateList != null){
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
				// Later reloads report a change to the existing adapter.
				adapter.notifyDataSetChanged();
			}
		}

	    /**
	     * 获取部门ID
	     */
		private String getDeptIdString(String deptname_t){
			// Returns the id of the first map whose "name" equals the argument, or an empty string
			// when none matches.
			for (int i = 0; i < deptList.size(); i++) {
				String name_t =deptList.get(i).get("name").toString();
				if (deptname_t.equals(name_t)) {
					return deptList.get(i).get("id").toString();
				}
			}
			return "";
		}

		private List<SortModel> filledData(List<Map<String, String>> date){
	        List<SortModel> mSortList = new ArrayList<SortModel>();
	        if (date != null) {
				
	        	for(int i=0; i<date.size(); i++){
	        		SortModel sortModel = new SortModel();
	        		String nameString = date.get(i).get("name").toString();
	                // A true result from ifShow means the name is in the excluded list, so no row
	                // is added and that department never appears.
	                if (!ifShow(nameString)) {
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
	        	
			}
	        
	        return mSortList;
	    }
		
		// 名单中的部门不在列表中显示
		private boolean ifShow(String name){
			boolean ifShow = false;
			// The array is rebuilt on every call, so each department costs one scan of at most
			// eleven string comparisons.
			String[] showDatas = {"省审计厅","省安全厅","省科技厅","省统计局","省政府法制办","省人防办","省扶贫办","省政府金融办","省地方史志办","省知识产权局","省公共资源交易局"};
			for (int i = 0; i < showDatas.length; i++) {
				if (showDatas[i].equals(name)) {
					ifShow = true;
					break;
				}
			}
			return ifShow;
		}
		
	}
}
