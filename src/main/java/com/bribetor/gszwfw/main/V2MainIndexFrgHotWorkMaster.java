/*
 * Builds the home screen's popular-services grid. The logic hands setup to the view holder. The
 * holder inflates the grid layout, fills it at once from eight built-in service themes, then
 * replaces them with the hot-work list it fetches from the server in the background. It fetches
 * again whenever the city changes. Each entry is a string map keyed by the constants below and is
 * stored as its cell's tag, so a tap reads the type and id back and opens a paged web list for
 * that theme and area.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.service.V2MainServiceWorkThemeLegalMaster;
import com.bribetor.gszwfw.service.V2MainServiceWorkThemeMaster;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

/**
 * 政务服务
 *
 */
public interface V2MainIndexFrgHotWorkMaster extends GszwfwFrgMaster {


	/**
	 * Keys of every entry map, built-in or from the server; WORK_ICON holds a drawable id as text
	 * and is read only when WORK_TAG is "true".
	 */
	static final String WORK_NAME = "HOTWORKNAME";
	static final String WORK_TYPE = "WORKTYPE"; //类型（1=个人办事,2=法人办事）
	static final String WORK_VALUE = "WORKVALUE"; //id
	static final String WORK_ICON = "workIcon";
	static final String WORK_TAG = "workTag";


	public class HotWorkLogic extends GszwfwFrgMaster.GszwfwFrgLogic<HotWorkViewHolder> {

		public HotWorkLogic(GszwfwFragment fragment, View contentView) {
			super(fragment, new HotWorkViewHolder(contentView), contentView);
			this.mConvertView = contentView;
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
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... args) {
			mViewHolder.initUI(this);
		}

		@Override
		public boolean enableCityChange() {
			return true;
		}

		@Override
		public void onCityChanged(final int webId, final String code, final String webName,
								  final String url) {
			super.onCityChanged(webId, code, webName, url);
			// A reload is needed because requestList reads the web id from CitiesHolder at request
			// time, so only a fresh request reflects the newly chosen city.
			mViewHolder.loadData();
		}
	}

	public class HotWorkViewHolder extends GszwfwFrgViewHolder implements LoadDataAsync.LoadDataSetting {

		private Context context;
		private UserInfoBean mUserInfoBean;
		private FrameLayout common_gridview;
		/**
		 * info is overwritten by each createItem call, so it only ever holds the most recently
		 * built entry; apps keeps the last server list.
		 */
		Map<String, String> info;
		private List<Map<String, String>> apps;
		private LinearLayout container;
		private List<Map<String, String>> localApps;

		public HotWorkViewHolder(View itemView) {
			super(itemView);
			common_gridview = (FrameLayout) itemView;
		}

		private void initView() {
			localApps = IndexFrgComsInfo.getApps();
			// 初始化热门活动
			initData(localApps);
		}


		@Override
		public void initUI(BuMaster.BuLogic<?, ?> mLogic) {
			this.hotWorkLogic = (HotWorkLogic) mLogic;
			mUserInfoBean = CacheUtils.getUserInfo(hotWorkLogic.getContext());
			context = hotWorkLogic.getContext();
			container = (LinearLayout) LayoutInflater.from(hotWorkLogic.getContext()).inflate(
					R.layout.v2_main_index_frg_hot_work, null);
			TextView title = (TextView) container.findViewById(R.id.title);
			title.setText("热门办事");
			initView();
			common_gridview.addView(container);
			loadData();
		}

		private HotWorkLogic hotWorkLogic;

		private void loadData() {
			new LoadDataAsync(hotWorkLogic.getContext(), this, false, "").execute();
		}

		@Override
		public ResponseObject requestList() throws Exception {
			Map<String, String> params = new HashMap<String, String>();
			params.put("loginType", mUserInfoBean.getmUserType());
			params.put("webId", CitiesHolder.getInstance().getWebId(context) + "");
			return BaseClient.doPostRequest("client/getHotWorkItems", params);
		}

		@Override
		public void onSuccess(Map<String, Object> returnData, String tag) {
			// The server list replaces the built-in one wholesale; onFail is empty, so on an error
			// the previous grid stays on screen.
			apps = (List<Map<String, String>>) returnData.get("data");
			initData(apps);
		}

		/**
		 * Walks the container's rows from the second child on, giving each FrameLayout cell the
		 * next entry. When entries run out inside a row, its remaining cells get a blank item and
		 * every later row is hidden. For example, with four cells per row and six entries, row one
		 * shows four, row two shows two plus two blanks, and further rows go GONE. Rows are first
		 * made VISIBLE again because this runs repeatedly and a shorter earlier list may have
		 * hidden them.
		 */
		private void initData(List<Map<String, String>> apps) {
			boolean flag = false;
			int index = 0;
			for (int i = 1; i < container.getChildCount(); i++) {
				View child = container.getChildAt(i);
				if (!flag) {
					child.setVisibility(View.VISIBLE);
					if (child instanceof LinearLayout) {
						for (int j = 0; j < ((LinearLayout) child).getChildCount(); j++) {
							View paddingChild = ((LinearLayout) child).getChildAt(j);
							if (paddingChild instanceof FrameLayout) {
								// Cells are cleared before adding so a refill replaces, rather
								// than stacks on, the item from the previous list.
								if (index < apps.size()) {
									View view = createItem(apps, index);
									index++;
									if (view != null) {
										((FrameLayout) paddingChild).removeAllViews();//清除ChildView
										((FrameLayout) paddingChild).addView(view);
										paddingChild.setVisibility(View.VISIBLE);
									}
								} else if (index >= apps.size()) {
									// flag only takes effect on later rows; the rest of this row
									// keeps landing here and each remaining cell gets a blank.
									flag = true;
									((FrameLayout) paddingChild).removeAllViews();//清除ChildView
									((FrameLayout) paddingChild).addView(createEmptyItem());
								}
							}
						}
					}
				} else {
					child.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * Built-in entries (tag "true") carry a drawable id parsed from text. Server entries of
		 * type 1 or 2 are looked up by name in the personal or legal-person theme tables. Any
		 * other type keeps the layout's default icon.
		 */
		private View createItem(List<Map<String, String>> apps, int index) {
			info = apps.get(index);
			RelativeLayout v = (RelativeLayout) LayoutInflater.from(hotWorkLogic.getContext()).inflate(
					R.layout.v2_main_index_frg_grid_itm, null);

			String tag = info.get(WORK_TAG);
			if (tag != null && "true".equals(tag)) {
				((ImageView) v.findViewById(R.id.icon)).setImageResource(Integer.parseInt(info.get(
						WORK_ICON)));
			} else {
				String type = info.get(WORK_TYPE);
				if ("1".equals(type)) {
					((ImageView) v.findViewById(R.id.icon)).setImageResource(V2MainServiceWorkThemeMaster.WorkThemeInfo
							.getIconByName(info.get(WORK_NAME)));
				} else if ("2".equals(type)) {
					((ImageView) v.findViewById(R.id.icon)).setImageResource(V2MainServiceWorkThemeLegalMaster.FarenBean
							.getIconByName(info.get(WORK_NAME)));
				}
			}
			((TextView) v.findViewById(R.id.desc)).setText(info.get(WORK_NAME));
			v.setTag(info);
			v.setOnClickListener(this);
			return v;
		}

		/**
		 * Same item layout with no text, tag or click listener, so onClick never receives a blank
		 * cell.
		 */
		private View createEmptyItem() {
			RelativeLayout v = (RelativeLayout) LayoutInflater.from(hotWorkLogic.getContext()).inflate(
					R.layout.v2_main_index_frg_grid_itm, null);
			return v;
		}

		@Override
		public void onFail(String error, String errorCode) {

		}

		/**
		 * loginType is the user's type when the global load state or the user's loading flag is
		 * set, otherwise "0". For a map with WORKTYPE "1" and WORKVALUE "03", the opened page gets
		 * userType=1&theme=03 with pageNo=1, pageSize=20 and the current area code.
		 */
		@Override
		public void onClick(View v) {
			String logintype;
			boolean loadstate = GlobalBean.getInstance().loadstate;
			if (loadstate || mUserInfoBean.ismIsLoading()) {
				logintype = mUserInfoBean.getmUserType();
			} else {
				logintype = "0";
			}
			Map<String, String> info = (Map<String, String>) v.getTag();
			String workType = info.get(WORK_VALUE);
			String userType = info.get(WORK_TYPE);
			String url = Constant.SERVER_URL;
			String areaCode = CitiesHolder.getInstance().getCode(hotWorkLogic.getContext());
			BuWebHolder.getInstance().toBrowser(mT.getContext(), "热门办事", url + "/resources/zwfww/html/main/gov_sun/list_work.html?areaCode=" + areaCode + "&userType=" + userType + "&theme=" + workType + "&pageNo=1&pageSize=20&loginType=" + logintype);

		}

	}

	static enum IndexFrgComsInfo {
		FamilyAdoption("01", "生育收养", R.drawable.ic_famil_adoption),
		HouseholdRegister("02", "户籍", R.drawable.ic_household_register),
		EduResearch("03", "教育科研", R.drawable.ic_education_research),
		EmployEntrepreneurship("04", "就业创业", R.drawable.ic_employment_entrepreneurs),
		Marriage("05", "婚姻", R.drawable.ic_marriage),
		House("06", "住房", R.drawable.ic_housing),
		HealthCare("07", "医疗卫生", R.drawable.ic_medical_health),
		Traffic("08", "交通", R.drawable.ic_traffic)
		;
		String index = "01";
		String desc = "";
		int icon;

		private IndexFrgComsInfo(String index, String desc, int icon) {
			this.index = index;
			this.desc = desc;
			this.icon = icon;
		}

		/**
		 * Converts the entries, in a fixed order, into the same map shape the server returns, each
		 * typed "1" and tagged "true" so createItem uses the stored drawable id; e.g. EduResearch
		 * becomes name 教育科研, value 03.
		 */
		public static List<Map<String, String>> getApps() {
			List<IndexFrgComsInfo> apps = new ArrayList<IndexFrgComsInfo>();
			apps.add(FamilyAdoption);
			apps.add(HouseholdRegister);
			apps.add(EduResearch);
			apps.add(EmployEntrepreneurship);
			apps.add(Marriage);
			apps.add(House);
			apps.add(HealthCare);
			apps.add(Traffic);
			List<Map<String, String>> localApps = new ArrayList<Map<String, String>>();
			for (IndexFrgComsInfo item : apps) {
				Map<String, String> temp = new HashMap<String, String>();
				temp.put(WORK_TYPE, "1");
				temp.put(WORK_NAME, item.desc);
				temp.put(WORK_VALUE, item.index);
				temp.put(WORK_ICON, String.valueOf(item.icon));
				temp.put(WORK_TAG, "true");
				localApps.add(temp);
			}
			return localApps;
		}
	}

}
