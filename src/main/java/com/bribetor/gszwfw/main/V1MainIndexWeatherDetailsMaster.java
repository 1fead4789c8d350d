/*
 * Air quality detail screen for the city name stored in GlobalBean.weathername. The logic's initUI
 * first runs the holder's initUI. That looks up the views, sets the back button and loads an AQI
 * web page for the city. The logic then starts two async requests that differ only in the stations
 * flag. The "no" result fills an eight-cell pollutant grid, and the "yes" result fills a list of
 * monitoring stations. The grid and list adapters live in the holder and are filled from the
 * logic's callbacks. WeatherDetails opens V1MainIndexWeatherdetailsActivity.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.adapter.WeatherDetailsJianCeDianAdapter;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.bean.WheatherDetailsResult;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1MainIndexWeatherDetailsMaster extends GszwfwFrgMaster {
	/**
	 * ViewHolder
	 */
	public class WeatherDetailsViewHolder extends GszwfwMaster.GszwfwViewHolder {

		private WeatherDetailLogic mDetailsLogic;
		private RelativeLayout rl_weather_details_back;
		private WebView web_details_aqi;
		private GridView gv_wuranwu;
		/**
		 * aqi and aqicontent are parallel arrays indexed by grid position, and the server value
		 * list is read at the same position. All of them must stay in the same order, and
		 * aqicontent must be at least as long as aqi.
		 */
		public String[] aqi = new String[] { "AQI", "CO/1h", "PM2.5/1h",
				"PM10/1h", "NO2/1h", "SO2/1h", "O3/1h", "O3/8h" };// 8样数据
		public String[] aqicontent = new String[] { "空气质量指数", "一氧化碳        ",
				"可入肺颗粒物", "可吸入颗粒物", "二氧化氮        ", "二氧化硫        ",
				"臭氧                ", "臭氧                " };
		private MyAdapter mMyAdapter;
		private ScrollView sv_weather_detail;
		private ListView lv_jiancedian;
		private WeatherDetailsJianCeDianAdapter mJianCeAdapter;

		private TextView tv_weather_city_top;

		public WeatherDetailsViewHolder(GszwfwActivity O) {
			super(O);
		}

		/**
		 * mDetailsLogic must already be set, because the station adapter is built with its
		 * activity. initUI assigns it before calling this method.
		 */
		public void initView() {
			rl_weather_details_back = (RelativeLayout) mT
					.findViewById(R.id.rl_weather_details_back);
			gv_wuranwu = (GridView) mT.findViewById(R.id.gv_wuranwu);
			sv_weather_detail = (ScrollView) mT
					.findViewById(R.id.sv_weather_detail);
			/** 城市名称 */
			tv_weather_city_top = (TextView) mT
					.findViewById(R.id.tv_weather_city_top);
			tv_weather_city_top.setText(GlobalBean.getInstance().weathername);
			mMyAdapter = new MyAdapter();
			gv_wuranwu.setAdapter(mMyAdapter);

			lv_jiancedian = (ListView) mT.findViewById(R.id.lv_jiancedian);
			mJianCeAdapter = new WeatherDetailsJianCeDianAdapter(
					mDetailsLogic.getActivity());
			lv_jiancedian.setAdapter(mJianCeAdapter);

			web_details_aqi = (WebView) mT.findViewById(R.id.web_details_aqi);
		}

		public void initClick() {
			// The holder is the click listener itself, and onClick tells the views apart by id.
			rl_weather_details_back.setOnClickListener(this);
		}

		public void addPoint() {
		}

		@SuppressLint("SetJavaScriptEnabled")
		public void loadWeb() {
			// The URL is SERVER_URL, then the AQI page path, then the city name with every "市"
			// removed, so "X市" is sent as "X". Unlike the API requests, no trim is applied here.
			StringBuilder builder = new StringBuilder();
			builder.append(Constant.SERVER_URL);
			builder.append("resources/zwfww/html/main/gov_sun/aqi.html?cityName=");
			if (GlobalBean.getInstance().weathername.contains("市")) {
				String weathername = GlobalBean.getInstance().weathername
						.replace("市", "");
				builder.append(weathername);
			} else {
				builder.append(GlobalBean.getInstance().weathername);
			}
			Log.i("URL", builder.toString());
			// 设置此方法可在WebView中打开链接，反之用浏览器打开

			web_details_aqi.setWebViewClient(new WebViewClient());
			web_details_aqi.getSettings().setAllowFileAccess(true);
			// 获得WebSettings对象
			WebSettings webSettings = web_details_aqi.getSettings();
			// 是否支持Javascript
			webSettings.setJavaScriptEnabled(true);
			// 加载所需显示网页（在线）
			web_details_aqi.loadUrl(builder.toString());
			System.out.println("天气AQI链接" + builder.toString());
		}

		/**
		 * 初始化界面
		 */
		public void initUI(BuMaster.BuLogic<?, ?> B) {
			// The order matters: the logic must be set before initView, initView must find the
			// back view before initClick, and it must find the web view before loadWeb.
			super.initUI(B);
			mDetailsLogic = (WeatherDetailLogic) B;
			initView();
			initClick();
			loadWeb();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_weather_details_back:
				mDetailsLogic.getActivity().finish();
				break;
			default:
				break;
			}
		}

		private class MyAdapter extends BaseAdapter {
			private List<Double> list;

			/**
			 * Replaces the list reference and redraws the grid. Until this is called the list is
			 * null, and each cell shows only its labels.
			 */
			public void addData(List<Double> list) {
				this.list = list;
				notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				// The cell count is fixed by aqi, not by the data. getView reads the data at every
				// position, so a data list shorter than eight entries throws
				// IndexOutOfBoundsException for the missing cells.
				return aqi.length;
			}

			@Override
			public Object getItem(int position) {
				return aqi[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder vh;
				// A new cell is inflated and its child views are cached in the tag. Recycled cells
				// reuse that cache instead of calling findViewById again.
				if (convertView == null) {
					vh = new ViewHolder();
					convertView = LayoutInflater
							.from(mDetailsLogic.getActivity()).inflate(
									R.layout.item_v1_main_weather_details_frg,
									null);
					vh.tv_aqi = (TextView) convertView.findViewById(R.id.tv_aqi);
					vh.tv_aqi_unit = (TextView) convertView
							.findViewById(R.id.tv_aqi_unit);
					vh.tv_quality_index = (TextView) convertView
							.findViewById(R.id.tv_quality_index);
					vh.tv_quality_index_unit = (TextView) convertView
							.findViewById(R.id.tv_quality_index_unit);
					convertView.setTag(vh);
				} else {
					vh = (ViewHolder) convertView.getTag();
				}
				vh.tv_aqi.setText(aqi[position]);
				// Colour bands: a value in [0,100) uses diduwuran, [100,200) uses zhongduwuran,
				// and anything else uses details_gaoduwuran, including negatives and values of 200
				// or more. For example, 85.0 is low, 150.0 is medium and 250.0 is high.
				if (list != null && list.size() > 0) {
					// 空气质量指数(AQI，Air Quality Index)是定量描述空气质量状况的无纲量指数，
					// 其数值越大、级别和类别越高说明空气污染状况越严重、对人体健康的影响也越明显。
					// 〈50为优，优质量是令人满意的，基本没有空气污染
					// 50~100为良好，质量是可接受的，但某些污染物可能对极少数异常敏感人群健康有较弱影响
					// 100~150为轻度污染，易感人群症状有轻度加剧，健康人群出现刺激症状
					// 150~200为中度污染，进一步加剧易感人群症状，可能对健康人群心脏、呼吸系统有影响
					// 200~300为重度污染，健康人群运动耐受力降低，有明显强烈症状，提前出现某些疾病
					// 广泛表现为不健康
					// >300是有毒害，严重污染，健康人群运行耐受力降低，有明显强烈症状，提前出现某些疾病
					// 广泛表现为非常不健康
					if (list.get(position) >= 0 && list.get(position) < 100) {
						vh.tv_aqi_unit
								.setBackgroundResource(R.drawable.diduwuran);
					} else if (list.get(position) >= 100
							&& list.get(position) < 200) {
						vh.tv_aqi_unit
								.setBackgroundResource(R.drawable.zhongduwuran);
					} else {
						vh.tv_aqi_unit
								.setBackgroundResource(R.drawable.details_gaoduwuran);
					}
					// The value is shown through Double's string form, so 85 appears as "85.0".
					vh.tv_aqi_unit.setText(String.valueOf(list.get(position)));
				}
				vh.tv_quality_index.setText(aqicontent[position]);
				return convertView;
			}

			class ViewHolder {
				/** 空气指数 */
				TextView tv_aqi;
				/** 空气质量 */
				TextView tv_aqi_unit;
				/** 空气质量指标数据 */
				TextView tv_quality_index;
				/** 空气质量指标单位 */
				TextView tv_quality_index_unit;
			}
		}
	}

	/**
	 * Logic
	 */
	public class WeatherDetailLogic extends
			GszwfwMaster.GszwfwLogic<WeatherDetailsViewHolder> {

		/**
		 * Kept in a field so that the grid callback can call showEmptyLayout on it. The station
		 * loader is not stored.
		 */
		private LoadDataAsync loadDataAsync;
		/** 该区域空气质量 */
		private LoadDataAsync.LoadDataSetting getWeatherDetailsResult = new LoadDataAsync.LoadDataSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				Map<String, String> map = new HashMap<String, String>();
				String name = GlobalBean.getInstance().weathername;
				if (name.contains("市")) {
					name = name.replace("市", "").trim();
				}
				map.put("cityName", name);
				map.put("stations", "no");
				return BaseClient.getDetailWeather(map);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				// A null result, an empty map, or a map whose text is exactly "{data=[]}" counts
				// as no data and shows the empty layout. If parsing gives an empty list, the grid
				// keeps its labels only.
				if (result != null && result.size() > 0
						&& !"{data=[]}".equals(result.toString())) {
					List<Double> list = new WheatherDetailsResult()
							.getWheatherDetailsInfo(result);
					if (list != null && list.size() > 0) {
						mViewHolder.mMyAdapter.addData(list);
					}
				} else {
					// loadDataAsync is assigned in initUI before execute is called, so it is set
					// by the time this callback runs.
					loadDataAsync.showEmptyLayout();
				}
			}

			@Override
			public void onFail(String errorACT, String errorMsg) {

			}
		};

		private LoadDataAsync.LoadDataSetting getWeatherDetailsstations = new LoadDataAsync.LoadDataSetting() {

			@Override
			public ResponseObject requestList() throws Exception {
				Map<String, String> map = new HashMap<String, String>();
				String name = GlobalBean.getInstance().weathername;
				if (name.contains("市")) {
					name = name.replace("市", "").trim();
				}
				map.put("cityName", name);
				map.put("stations", "yes");
				return BaseClient.getDetailWeather(map);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				// Any non-empty result is parsed and handed to the station adapter. No empty
				// layout is shown for this list.
				if (result != null && result.size() > 0) {
					ArrayList<WheatherDetailsResult.WeatherJianCeInfo> list = new WheatherDetailsResult()
							.getWeatherJianCeInfo(result);
					mViewHolder.mJianCeAdapter.addData(list);
				}
			}

			@Override
			public void onFail(String errorACT, String errorMsg) {

			}
		};

		public WeatherDetailLogic(GszwfwActivity A) {
			super(A, new WeatherDetailsViewHolder(A));
		}

		@Override
		public void initUI(Bundle savedBundle, Object... B) {
			super.initUI(savedBundle, B);
			mViewHolder.initUI(this);

			// mViewHolder.initUI must run first, because sv_weather_detail and both adapters
			// written by the callbacks are set there. The grid loader gets the scroll view, while
			// the station loader is built with true instead.
			loadDataAsync = new LoadDataAsync(mActivity,
					getWeatherDetailsResult, mViewHolder.sv_weather_detail,
					null);
			loadDataAsync.execute();
			new LoadDataAsync(mActivity, getWeatherDetailsstations, true, null)
					.execute();

		}
	}

	/**
	 * Go
	 */
	public class WeatherDetails extends GszwfwMaster.GszwfwGo {
		/**
		 * Targets V1MainIndexWeatherdetailsActivity. Both go overrides only forward to the parent
		 * class.
		 */
		public WeatherDetails(GszwfwActivity A) {
			super(A, V1MainIndexWeatherdetailsActivity.class);
		}

		@Override
		public void go() {
			super.go();
		}

		@Override
		public void go(Bundle bundle, int requestCode) {
			super.go(bundle, requestCode);
		}

	}

}
