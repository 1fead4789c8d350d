/*
 * Drives the picker: the view holder looks up the city list, district list, city panel and
 * department grid, and V4SelectCityLogic fills and wires them. City data comes from the GlobalBean
 * singleton if already loaded, otherwise from a network request whose result is stored back there
 * for later openings. Tapping a city row refreshes the district list; tapping a district publishes
 * the choice through CitiesHolder, caches it and finishes the activity. Tapping a department
 * fetches its power-item counts, filters and groups them by type, and opens a browser page for the
 * first group. V4SelectCity launches the activity.
 */
package com.bribetor.gszwfw.main.city;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.adapter.V4DepartmentAdapter;
import com.bribetor.gszwfw.adapter.V4SelectCityAdapter;
import com.bribetor.gszwfw.adapter.V4SelectdistrictAdapter;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwActivityMaster;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.bean.CityTagBean;
import com.bribetor.gszwfw.bean.SelectCityResult;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.DepartmentsHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.service.OnLineBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V4SelectCityMaster extends GszwfwActivityMaster {

	public class V4SelectCityViewHolder extends GszwfwActivityMaster.GszwfwActyViewHolder {
		private ListView lv_v4_selectcity;
		private ListView lv_v4_selectcity_district;
		private LinearLayout v4_selectcity_activity;
		private GridView departView;

		public V4SelectCityViewHolder(GszwfwActivity t) {
			super(t);
		}

		/**
		 * Must run before the logic touches any view, since the fields stay null until then.
		 */
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			super.initUI(logic);
			lv_v4_selectcity = (ListView) mT.findViewById(R.id.lv_v4_selectcity);
			lv_v4_selectcity_district = (ListView) mT.findViewById(R.id.lv_v4_selectcity_district);
			v4_selectcity_activity = (LinearLayout) mT.findViewById(R.id.v4_selectcity_activity);
			departView = (GridView) mT.findViewById(R.id.recent_city);
		}
	}

	public class V4SelectCityLogic extends GszwfwMaster.GszwfwLogic<V4SelectCityViewHolder> {

		private V4SelectCityAdapter mV4SelectCityAdapter;
		private V4SelectdistrictAdapter mV4SelectdistrictAdapter;
		private V4DepartmentAdapter mV4DepartmentAdapter;

		private LoadDataAsync loadDataAsync;
		private CityTagBean mCityTagBean;
		private UserInfoBean mUserInfoBean;
		private ArrayList<SelectCityResult> data;
		private ArrayList<Item> departments;
		/**
		 * Raw department records; grid positions index into this list, and qzstylenumlist reads it
		 * again by depIndex.
		 */
		List<Map<String, Object>> depList;
		/**
		 * Index of the highlighted city row; initUI overwrites this start value with the cached
		 * P_TAG, and -1 is treated as 0 on district taps.
		 */
		private int position = GlobalBean.getInstance().P_TAG;;
		private String mSelectCityName = "";
		private String mSelectdistrictName = "";
		private int P_TAG = 0;
		private int C_TAG = 0;
		/**
		 * Shared with qzstylenumlist: the department click fills it just before the request, and
		 * requestList sends whatever it holds at that moment.
		 */
		private Map<String, String> paraMap = new HashMap<String, String>();

		public V4SelectCityLogic(GszwfwActivity t) {
			super(t, new V4SelectCityViewHolder(t));
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... lastStatus) {
			super.initUI(savedInstanceState, lastStatus);
			mViewHolder.initUI(this);

			// The cached city tag restores the previous choice: its P_TAG selects the city row and
			// its C_TAG the district row, and both are copied into GlobalBean.
			mUserInfoBean = CacheUtils.getUserInfo(mActivity);
			mCityTagBean = CacheUtils.getCityTagBean(mActivity);
			position = mCityTagBean.getP_TAG();
			GlobalBean.getInstance().C_TAG = mCityTagBean.getC_TAG();
			GlobalBean.getInstance().P_TAG = mCityTagBean.getP_TAG();

			mV4SelectCityAdapter = new V4SelectCityAdapter(mActivity);
			mViewHolder.lv_v4_selectcity.setAdapter(mV4SelectCityAdapter);
			mV4SelectdistrictAdapter = new V4SelectdistrictAdapter(mActivity);
			mViewHolder.lv_v4_selectcity_district.setAdapter(mV4SelectdistrictAdapter);

			mViewHolder.lv_v4_selectcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int p_position, long id) {
					TextView itemView = (TextView) view.findViewById(R.id.tv_v4_selectcity_item);
					mSelectCityName = GlobalBean.getInstance().selectCityResult.get(p_position).getAREA_NAME();
					// Tapping the row already selected only updates the name; otherwise both
					// adapters are told the new row so the district list shows that city's
					// entries.
					if (position != p_position) {
						position = p_position;
						mV4SelectCityAdapter.addData(position, true);
						mV4SelectdistrictAdapter.addData(position);
					}
				}
			});

			mViewHolder.lv_v4_selectcity_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int c_position, long id) {
					// A position of -1 would fail in data.get, so it falls back to the first city.
					if (position == -1) {
						position = 0;
					}
					OnLineBean.getInstance().isThreeAq = false;
					GlobalBean.getInstance().P_TAG = position;
					GlobalBean.getInstance().C_TAG = c_position;
					// Row 0 publishes the city's own record, any other row the sub-entry at the
					// same index; parseInt throws if WEBID is not numeric.
					if (c_position == 0) {
						SelectCityResult scr = data.get(position);
						CitiesHolder.getInstance().notifyCityChanged(mActivity, Integer.parseInt(scr.getWEBID()), scr.getAREA_CODE(), scr.getAREA_NAME(), scr.getWebUrl());
					} else {
						SelectCityResult.SelectCityBean scb = data.get(position).getmSelectCityBean().get(c_position);
						CitiesHolder.getInstance().notifyCityChanged(mActivity, Integer.parseInt(scb.getWEBID()), scb.getAREA_CODE(), scb.getAREA_NAME(), scb.getWebUrl());
					}
					mSelectCityName = data.get(position).getAREA_NAME();
					// The district name is read from the sub-list at c_position for every row, row
					// 0 included.
					mSelectdistrictName = data.get(position).getmSelectCityBean().get(c_position).getAREA_NAME();
					CityTagBean mt = new CityTagBean();
					mt.setmSelectCityName(mSelectCityName);
					mt.setmSelectdistrictName(mSelectdistrictName);
					mt.setP_TAG(position);
					mt.setC_TAG(c_position);
					// Stores the chosen city and district names with their indexes so the next
					// opening restores this selection in initUI.
					CacheUtils.putCityTagBean(getActivity(), mt);// 坐标存入缓存
					CacheUtils.setStringConfig(getActivity(), "key_selectcityname", mSelectCityName);
					CacheUtils.setStringConfig(getActivity(), "key_selectdistrictname", mSelectdistrictName);
					mActivity.finish();

				}
			});

			// Has to come first, because the adapter below is built from the departments list it
			// fills.
			getDepartments();
			mV4DepartmentAdapter = new V4DepartmentAdapter(mActivity, departments);
			mViewHolder.departView.setAdapter(mV4DepartmentAdapter);
			mViewHolder.departView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Here position is the tapped grid index, which shadows the city position
					// field; it picks the department id, and the request asks for page 1 with 40
					// items.
					paraMap.put("regionCode", CitiesHolder.getInstance().getCode(mActivity));
					paraMap.put("departCode", String.valueOf(depList.get(position).get("id")));
					paraMap.put("pageNo", "1");
					paraMap.put("pageSize", "40");
					new LoadDataAsync(mActivity, new qzstylenumlist(position), true, "").execute();
				}
			});
			// Reuses city data already held in GlobalBean; otherwise the request shows its loading
			// state on the city panel.
			if (GlobalBean.getInstance().selectCityResult != null && GlobalBean.getInstance().selectCityResult.size() > 0) {
				data = GlobalBean.getInstance().selectCityResult;
				mV4SelectCityAdapter.addData(GlobalBean.getInstance().selectCityResult, mCityTagBean.getP_TAG());
				mV4SelectdistrictAdapter.addData(GlobalBean.getInstance().selectCityResult, mCityTagBean.getP_TAG(), mCityTagBean.getC_TAG());
			} else {
				loadDataAsync = new LoadDataAsync(mActivity, geCityList, mViewHolder.v4_selectcity_activity, true);
				loadDataAsync.execute();
			}
		}

		// 加载城市列表
		private LoadDataAsync.LoadDataSetting geCityList = new LoadDataAsync.LoadDataSetting() {

			@Override
			public ResponseObject requestList() throws Exception {
				// A local map, separate from the shared paraMap field, carrying only the current
				// site's webId.
				Map<String, String> paraMap = new HashMap<String, String>();
				paraMap.put("webId", String.valueOf(CitiesHolder.getInstance().getWebId(mActivity)));
				return BaseClient.geCityList(paraMap);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				data = new SelectCityResult().getSelectCityResult(result);
				// Stored in GlobalBean so later openings skip the request.
				GlobalBean.getInstance().selectCityResult = data;
				mV4SelectCityAdapter.addData(data, mCityTagBean.getP_TAG());
				// The district list starts on the city matched by cached name, while the city list
				// uses the cached P_TAG index.
				mV4SelectdistrictAdapter.addData(data, getDistricTag(), mCityTagBean.getC_TAG());
			}

			@Override
			public void onFail(String errMsg, String resCode) {
			}
		};

		/**
		 * Linear search for the cached city name, defaulting to "甘肃省" when nothing is cached;
		 * returns the first matching index, or 0 if none matches, e.g. a match on row 3 returns 3.
		 */
		public int getDistricTag() {
			int result = 0;
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getAREA_NAME().equals(CacheUtils.getStringConfig(mActivity, "key_selectcityname", "甘肃省"))) {
					result = i;
					break;
				}
			}
			return result;
		}

		/**
		 * Shows exactly one of the two panels: true shows the city panel and hides the grid, false
		 * does the opposite.
		 */
		public void showCityAndDistrict(boolean isSelectCity) {
			if (isSelectCity) {
				mViewHolder.v4_selectcity_activity.setVisibility(View.VISIBLE);
				mViewHolder.departView.setVisibility(View.GONE);
			} else {
				mViewHolder.v4_selectcity_activity.setVisibility(View.GONE);
				mViewHolder.departView.setVisibility(View.VISIBLE);
			}
		}

		// 部门
		public void getDepartments() {
			// Each record must carry non-null "name" and "id", since both are read with toString.
			depList = DepartmentsHolder.getInstance().getData(mActivity);
			departments = new ArrayList<Item>();
			for (int i = 0; i < depList.size(); i++) {
				String name = depList.get(i).get("name").toString();
				String code = depList.get(i).get("id").toString();
				Item item = new Item(name, "", "", code);
				departments.add(item);
			}
		}

		/**
		 * Request setting for one department tap: it remembers the department's index so onSuccess
		 * can build the page for that department.
		 */
		private class qzstylenumlist implements LoadDataAsync.LoadDataSetting {
			private int depIndex;
			private List<Map<String, Object>> collectListResult;
			private String i_num;
			private List<Map<String, Object>> mQlsxTypeResult;
			private String[][] mTypeName = { { "行政许可", "XK" }, { "行政处罚", "CF" }, { "行政强制", "QZ" }, { "行政征收", "ZS" }, { "行政确认", "QR" }, { "行政奖励", "JL" },
					{ "行政监督", "JD" }, { "行政给付", "GF" }, { "行政裁决", "CJ" }, { "其他行政权力", "QT" } };

			public qzstylenumlist(int depIndex) {
				super();
				this.depIndex = depIndex;
			}

			@Override
			public ResponseObject requestList() throws Exception {
				// Sends the shared paraMap, so it depends on the click handler having filled it
				// first.
				return BaseClient.getqzstylenumList(paraMap);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				if (result != null && result.size() > 0) {
					collectListResult = (List<Map<String, Object>>) result.get("data");
					mQlsxTypeResult = new ArrayList<Map<String, Object>>();
					if (collectListResult == null || collectListResult.size() <= 0) {
					} else {
						// Removes duplicate records; j walks backward so a removal never shifts an
						// index not yet compared, and the bound is re-read as the list shrinks,
						// e.g. [A, B, A] becomes [A, B].
						for (int i = 0; i < collectListResult.size() - 1; i++) {
							for (int j = collectListResult.size() - 1; j > i; j--) {
								if (collectListResult.get(j).equals(collectListResult.get(i))) {
									collectListResult.remove(j);
								}
							}
						}
						// Drops records whose count is zero, matching both "0" and "0.0" as
						// String.valueOf renders integer and floating values; walking backward
						// keeps indexes valid after removal.
						for (int z = collectListResult.size() - 1; z >= 0; z--) {
							i_num = String.valueOf(collectListResult.get(z).get("num"));
							if ("0".equals(i_num) || "0.0".equals(i_num)) {
								collectListResult.remove(z);
							}
						}

						// Groups records by the codes in mTypeName, in table order, so a CF record
						// lands after an XK one; records with a TYPE not in the table are dropped.
						for (int m = 0; m < mTypeName.length; m++) {
							String str = mTypeName[m][1];
							for (int k = 0; k < collectListResult.size(); k++) {
								Map<String, Object> map = collectListResult.get(k);
								String Type = String.valueOf(map.get("TYPE"));
								if (str.equals(Type)) {
									mQlsxTypeResult.add(map);
								}
							}
						}
						GlobalBean.getInstance().mQlsxTypeResult = mQlsxTypeResult;
						String userType;
						// The real user type is sent only when a login state flag is set;
						// otherwise "0" is used.
						if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
							userType = mUserInfoBean.getmUserType();
						} else {
							userType = "0";
						}

						// An empty grouped list opens nothing; otherwise the page opens on the
						// first group's type and name.
						if (mQlsxTypeResult == null || mQlsxTypeResult.size() <= 0) {
						} else {
							// 部门行政权力清单
							String url = Constant.BYDEPARTMENT;
							String regionCode = CitiesHolder.getInstance().getCode(mActivity);
							String departCode = String.valueOf(depList.get(depIndex).get("id"));
							String deptName = depList.get(depIndex).get("name").toString();
							String titleName = String.valueOf(depList.get(depIndex).get("name"));
							String type = String.valueOf(mQlsxTypeResult.get(0).get("TYPE"));
							String name = String.valueOf(mQlsxTypeResult.get(0).get("name"));
							// Resets the shared type index so the opened page starts at the first
							// group.
							GlobalBean.getInstance().typenum = 0;
							// Names are escaped for the query, and BYDEPARTMENT must end where the
							// region code value belongs.
							BuWebHolder.getInstance().toBrowser(mActivity, depList.get(depIndex).get("name").toString(), url + regionCode + "&departCode=" + departCode + "&deptName=" + StringUtil.queryValue(deptName)
									+ "&titleName=" + StringUtil.queryValue(titleName) + "&loginType=" + userType + "&type=" + type + "&name=" + StringUtil.queryValue(name));
						}
					}
				}
			}

			@Override
			public void onFail(String msg, String resCode) {
			}
		}
	}

	/**
	 * Launcher that opens V4SelectCityActivity; go adds nothing to the base class.
	 */
	public class V4SelectCity extends GszwfwMaster.GszwfwGo {
		public V4SelectCity(GszwfwActivity t) {
			super(t, V4SelectCityActivity.class);
		}

		@Override
		public void go() {
			super.go();
		}
	}
}
