/*
 * Shows a grid of hot work themes inside a fragment and opens a service list in a browser when a
 * tile is tapped. The logic's asyn() posts area and web identifiers to the hot-items endpoint. On
 * success the reply list is stored in GlobalBean and passed to the view holder. The view holder
 * matches each reply entry by name against the fixed WorkThemeInfo catalogue, pads the grid to
 * whole rows of four and binds the adapter. A tap looks up the theme's id in ThemeHolder's person
 * data, builds the list URL with the area code and login type, and records the action through
 * UseractionHolder.
 */
package com.bribetor.gszwfw.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.adapter.PersonalWorkThemeAdapter;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.ThemeHolder;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2MainServiceWorkThemeMaster extends GszwfwFrgMaster {
	public class V2MainServiceWorkThemeViewHolder extends GszwfwFrgViewHolder {
		private V2MainServiceWorkThemeLogic workThemeLogic;
		private UserInfoBean mUserInfoBean;
		/**
		 * Name/value pairs from ThemeHolder, reloaded on each initThemeInfo call; getThemeIdString
		 * searches this list, so it has to be loaded before any tap.
		 */
		private List<Map<String, String>> themePersonMapList;

		/**
		 * Tiles in grid order, cleared and rebuilt by initThemeInfo; the adapter and the click
		 * listener both use this list, and the listener reads it by position.
		 */
		List<themeInfo>  ThemeList = new ArrayList<themeInfo>();

		private GridView common_gridview;

		public V2MainServiceWorkThemeViewHolder(View view) {
			super(view);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// initUI must be given a V2MainServiceWorkThemeLogic; any other logic type fails this
			// cast.
			this.workThemeLogic = (V2MainServiceWorkThemeLogic) logic;
			mUserInfoBean = CacheUtils.getUserInfo(workThemeLogic.getContext());
			// The request starts before the grid is looked up below; initThemeInfo, reached from
			// the request's onSuccess, needs common_gridview to be set by then.
			workThemeLogic.asyn();
			common_gridview=(GridView) mT.findViewById(R.id.work_theme_gridview);


		}


		/**
		 * Builds tiles in catalogue order, not reply order: for each WorkThemeInfo from getApps,
		 * every reply entry whose HOTWORKNAME equals its desc adds one tile. A name repeated in
		 * the reply gives repeated tiles, and names not in the catalogue are dropped. A null apps
		 * list gives an empty grid with no padding.
		 */
		public void initThemeInfo(List<Map<String, String>> apps) {
			List<WorkThemeInfo> themeInfoBackInfoList =WorkThemeInfo.getApps();
            ThemeList.clear();
			themePersonMapList = ThemeHolder.getInstance().getPersonData(mT.getContext());
            int themeID;
			String themeName;
			int themeIcon;
			for(int i=0;i<themeInfoBackInfoList.size();i++)
			{
				WorkThemeInfo info = themeInfoBackInfoList.get(i);
				for (int j =0;apps != null && j <apps.size();j++)
				{
					if(apps.get(j).get("HOTWORKNAME").equals(info.desc))
                    {
						themeID = info.index;
						themeName = info.desc;
						themeIcon = info.icon;
						ThemeList.add(new themeInfo(themeID,themeName,themeIcon));
					}
				}
			}
            //需要补黑块
			if (ThemeList.size()%4 != 0)
			{
            	int blackCnt = 4- ThemeList.size()%4;
            	for(int j =0;j<blackCnt;j++)
				{
					themeIcon = WorkThemeInfo.getIconByName("");
					ThemeList.add(new themeInfo(0,"",themeIcon));
				}
			}




			PersonalWorkThemeAdapter adapter = new PersonalWorkThemeAdapter(workThemeLogic.getContext(), ThemeList);
			common_gridview.setAdapter(adapter);

			common_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View arg1,
										int position, long id) {
					String usetypeString = "";
					// Stores the cached user's type when either GlobalBean.loadstate or the user's
					// loading flag is true, and "0" otherwise; this runs on every tap, including
					// taps on blank tiles.
					if(GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()){
						usetypeString = mUserInfoBean.getmUserType();
					}else{
						usetypeString = "0";
					}
					CacheUtils.setStringConfig(workThemeLogic.getContext(), "key_uset_type", usetypeString);
					// Padding tiles have an empty desc, so tapping them opens nothing and records
					// nothing.
					if (!"".equals( ThemeList.get(position).getDesc())) {

						String url = Constant.SERVICELIST;
						String areaCode = CitiesHolder.getInstance().getCode(workThemeLogic.getContext());
						String urlpara = getThemeIdString(ThemeList.get(position).getDesc());
						String titleName = ThemeList.get(position).getDesc();
						// userType is always sent as 1, while loginType carries the value chosen
						// above; the theme parameter is "" when getThemeIdString finds no match.
						BuWebHolder.getInstance().toBrowser(
								 mT.getContext(), ThemeList.get(position).getDesc()
								, url
										+ "areaCode="
										+ areaCode
										+ "&userType="
										+ "1"
										+ "&theme="
										+ urlpara
										+ "&pageNo="
										+ "1"
										+ "&pageSize="
										+ "20"
										+ "&titleName="
										+ titleName
										+"&loginType=" + usetypeString);

						StringBuffer stringBuffer = new StringBuffer();
						// The action key is "2.1", then the catalogue index, then "_2"; for
						// example, index 5 gives "2.15_2".
						stringBuffer.append("2.1").append(	ThemeList.get(position).getIndex()).append("_2");
						UseractionHolder.getInstance().initData(mT.getContext(),ThemeList.get(position).getDesc(), stringBuffer.toString());
					}

				}

			});

		}

		/**
		 * Returns the value of the first themePersonMapList entry whose name equals the given
		 * theme, or "" when none matches. The display name 司法公正 is looked up under the spelling
		 * 司法公证 instead.
		 */
		public String getThemeIdString(String str)
		{
			String themeIdString = "";
			String themeName = str;
			if(themeName.equals("司法公正"))
			{
				themeName = "司法公证";
			}
			for(int i=0;i<themePersonMapList.size();i++)
			{
				String nametemp =  themePersonMapList.get(i).get("name");
				if(nametemp.equals(themeName))
				{
					themeIdString = themePersonMapList.get(i).get("value");
					break;
				}
			}
			return themeIdString;
		}

		}

	/**
	 * One grid tile: catalogue index, display text and icon resource. An empty desc marks a
	 * padding tile.
	 */
	class themeInfo  {
		int index = 0;
		String desc = "";
		int icon;

		private themeInfo(int index, String title,  int icon) {
			this.index = index;
			this.desc = title;
			this.icon = icon;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public int getIcon() {
			return icon;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}
	}
	/**
	 * Fixed catalogue of themes, each with an index, a display name that is matched against the
	 * server's HOTWORKNAME, and an icon resource. Black11 has an empty name and supplies the
	 * padding icon.
	 */
	static enum WorkThemeInfo  {
		ShengYuShouYang(0,"生育收养", R.drawable.ic_famil_adoption),
		HuJi(1, "户籍", R.drawable.ic_household_register),
		JiaoYuKeYan(2, "教育科研", R.drawable.ic_education_research),
		JiuYeChuangYe(3, "就业创业", R.drawable.ic_employment_entrepreneurs),
		HunYin(4, "婚姻",  R.drawable.ic_marriage),
		ZhuFang(5, "住房", R.drawable.ic_housing),
		YiLiaoWeiSheng(6, "医疗卫生",  R.drawable.ic_medical_health),
		SheBaoJiuZhu(7, "社保救助", R.drawable.ic_social_security_assistance),
		JiaoTong(8, "交通",  R.drawable.ic_traffic),
		LvYou(9, "旅游", R.drawable.ic_tourism),
		ChuJingRuJing(10, "出境入境",  R.drawable.ic_exit_and_entry),
		NaShuiJiaoShui(11, "纳税缴费", R.drawable.ic_tax_payment),
		ZhiYeZiGe(12, "职业资格",  R.drawable.ic_occupation_qualification),
		ZhengJianBanLi(13, "证件办理",  R.drawable.ic_documents),
		ZhiShiChangQuan(14, "知识产权", R.drawable.ic_intellectual_property_right),
		XiaoFeiWeiQuan(15, "消费维权",  R.drawable.ic_consumer_rights),
		SiFaGongZheng(16, "司法公正", R.drawable.ic_judicial_justice),
		MinZuZongJiao(17, "民族宗教",  R.drawable.ic_national_religion),
		WenHuaTiYu(18, "文化体育",  R.drawable.ic_culture_sports),
		HuanJingQiXiang(19, "环境气象",  R.drawable.ic_meteorological_environment),
		BingYi(20, "兵役",  R.drawable.ic_military_service),
		GongAn(21, "公安", R.drawable.ic_police),
		TuiXiu(22, "退休",  R.drawable.ic_retire),
		SiWangBinZang(23, "死亡殡葬",  R.drawable.ic_death),
		QiTa(24, "其他",  R.drawable.ic_other),
		Black11(25, "",R.color.transparent);


		int index = 0;
		String desc = "";
		int icon;

		WorkThemeInfo(int index, String title, int icon) {
			this.index = index;
			this.desc = title;
			this.icon = icon;
		}

		/**
		 * Finds the entry by index; an index with no entry, such as 26, returns
		 * R.drawable.ic_black.
		 */
		public  static int getIcon(int index)
		{
			for (WorkThemeInfo w : WorkThemeInfo.values()) {
				if(w.index == index)
				{
					return w.icon;
				}
			}
			return  R.drawable.ic_black;
		}

		/**
		 * Returns the icon of the first entry whose desc equals name, or R.drawable.ic_black if
		 * none does; an empty name matches Black11.
		 */
		public  static  int getIconByName(String name)
		{
			for (WorkThemeInfo w : WorkThemeInfo.values()) {
				if(w.desc.equals(name))
				{
					return w.icon;
				}
			}
			return  R.drawable.ic_black;
		}
		
		/**
		 * Lists the 25 real themes, indices 0 to 24, in display order. Black11 is left out, so an
		 * empty reply name cannot produce a tile.
		 */
		public static List<WorkThemeInfo> getApps(){
			List<WorkThemeInfo> apps = new ArrayList<WorkThemeInfo>();
				apps.add(ShengYuShouYang);
				apps.add(HuJi);
				apps.add(JiaoYuKeYan);
				apps.add(JiuYeChuangYe);
				apps.add(HunYin);
				apps.add(ZhuFang);
				apps.add(YiLiaoWeiSheng);
				apps.add(SheBaoJiuZhu);
				apps.add(JiaoTong);
				apps.add(LvYou);
				apps.add(ChuJingRuJing);
				apps.add(NaShuiJiaoShui);
				apps.add(ZhiYeZiGe);
				apps.add(ZhengJianBanLi);
				apps.add(ZhiShiChangQuan);
				apps.add(XiaoFeiWeiQuan);
				apps.add(SiFaGongZheng);
				apps.add(MinZuZongJiao);
				apps.add(WenHuaTiYu);
				apps.add(HuanJingQiXiang);
				apps.add(BingYi);
				apps.add(GongAn);
				apps.add(TuiXiu);
				apps.add(SiWangBinZang);
				apps.add(QiTa);
				
			return apps;
		}

	}

	public class V2MainServiceWorkThemeLogic extends GszwfwFrgLogic<V2MainServiceWorkThemeViewHolder>
	{
		/**
		 * Request parameters, filled by asyn() and read by requestList; repeated calls overwrite
		 * the same four keys.
		 */
		Map<String, String> map = new HashMap<String, String>();

		public LoadDataAsync.LoadDataSetting loadBaseDataSetting = new LoadDataAsync.LoadDataSetting() {

			@Override
			public ResponseObject requestList() throws Exception {

				return BaseClient.doPostRequest("qlsxtheme/getHotWorkItems", map);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {

				// The data entry is cast to a list of string maps and is also shared through
				// GlobalBean.hotTheme.
				List<Map<String, String>> apps = (List<Map<String, String>>) result.get("data");
				GlobalBean.getInstance().hotTheme =apps;
				mViewHolder.initThemeInfo(apps);
			}

			// On failure initThemeInfo is not called, so this code adds no tiles.
			@Override
			public void onFail(String msg, String resCode) {
			}
		};
		public V2MainServiceWorkThemeLogic(GszwfwFragment fragment, View view) {
			super(fragment, new V2MainServiceWorkThemeViewHolder(view),view);
			this.mConvertView = view;
		}



		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}


		/**
		 * Sets loginType and themeType to 1 and adds the current city's webId and area code, then
		 * runs the request; the result reaches initThemeInfo through
		 * loadBaseDataSetting.onSuccess.
		 */
		public void asyn() {
			map.put("loginType", "1");
			map.put("webId",
					CitiesHolder.getInstance().getWebId(getContext()) + "");
			map.put("areaCode", CitiesHolder.getInstance().getCode(getContext()));
			map.put("themeType", "1");


			LoadDataAsync loadBaseDataTask = new LoadDataAsync(getContext(), loadBaseDataSetting, false, null);
			loadBaseDataTask.execute();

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
		public void onCityChanged(int webId, String code, String webName, String webUrl) {

		}
	}


}
