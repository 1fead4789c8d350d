/*
 * Shows the air-quality detail screen for the city in GlobalBean.weathername. After the view
 * holder binds a pollutant grid and a monitoring-station list, the logic starts two LoadDataAsync
 * requests to the same detail endpoint that differ only in the stations flag. The "no" request
 * yields one Double per pollutant for the grid's MyAdapter, and the "yes" request yields station
 * entries for the list adapter. The grid always shows the eight labels in aqi and aqicontent and
 * adds coloured values once data arrives. The back control pops the fragment back stack, and
 * WeatherDetailsFrg navigates to the fragment returned by getInstence.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.adapter.WeatherDetailsJianCeDianAdapter;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.WheatherDetailsResult;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.search.GlobalBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1MainIndexWeatherFrgDetailsMaster extends GszwfwFrgMaster {
	class WeatherDetailFrgLogic extends GszwfwFrgMaster.GszwfwFrgLogic<WeatherDetailsFrgViewHolder> {

		public WeatherDetailFrgLogic(GszwfwFragment t, View convertView) {
			super(t, new WeatherDetailsFrgViewHolder(convertView), convertView);

		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			super.initUI(savedInstanceState, params);
			// Runs first so that both adapters exist before either request below can deliver
			// results to them.
			mViewHolder.initUI(this);
			new LoadDataAsync(getContext(),
					getWeatherDetailsResult, true, null).execute();
			new LoadDataAsync(getContext(),
					getWeatherDetailsstations, true, null).execute();
		}

		private LoadDataAsync.LoadDataSetting getWeatherDetailsResult = new LoadDataAsync.LoadDataSetting() {

			@Override
			public ResponseObject requestList() throws Exception {
				Map<String, String> map = new HashMap<String, String>();
				map.put("cityName", GlobalBean.getInstance().weathername);
				map.put("stations", "no");
				return BaseClient.getDetailWeather(map);

			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				List<Double> list2;
				if (result != null && result.size() > 0) {
					WheatherDetailsResult resultBean = new WheatherDetailsResult();
					list2= resultBean.getWheatherDetailsInfo(result);
					// The grid keeps its previous values, or stays label-only, when the parsed
					// list is null or empty.
					if (list2 != null && list2.size() > 0) {
						mViewHolder.mMyAdapter.addData(list2);
					}
				}

			}

			@Override
			public void onFail(String msg,String resCode) {

			}
		};

		private LoadDataAsync.LoadDataSetting getWeatherDetailsstations = new LoadDataAsync.LoadDataSetting() {

			@Override
			public ResponseObject requestList() throws Exception {
				Map<String, String> map = new HashMap<String, String>();
				map.put("cityName", GlobalBean.getInstance().weathername);
				map.put("stations", "yes");
				return BaseClient.getDetailWeather(map);

			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				ArrayList<WheatherDetailsResult.WeatherJianCeInfo> list;
				if (result != null && result.size() > 0) {
					WheatherDetailsResult resultBean = new WheatherDetailsResult();
					// Station rows are passed to the list adapter as parsed, without the emptiness
					// check used for the pollutant grid.
					list = resultBean.getWeatherJianCeInfo(result);
					mViewHolder.mJianCeAdapter
							.addData(list);

				}

			}

			@Override
			public void onFail(String msg,String resCode) {
			}
		};
	}

	class WeatherDetailsFrgViewHolder extends GszwfwFrgViewHolder {

		public WeatherDetailsFrgViewHolder(View t) {
			super(t);
		}

		private RelativeLayout rl_weather_details_back;
		private GridView gv_wuranwu;
		/**
		 * aqi and aqicontent are parallel arrays: index i gives a pollutant's short label and its
		 * Chinese name, and both hold eight entries to match the grid rows.
		 */
		public String[] aqi;
		public String[] aqicontent;

		private ListView lv_jiancedian;
		private WeatherDetailFrgLogic mDetailsLogic;
		private MyAdapter mMyAdapter;
		private WeatherDetailsJianCeDianAdapter mJianCeAdapter;

		{
			aqi = new String[] { "AQI", "CO/1h", "PM2.5/1h", "PM10/1h",
					"NO2/1h", "SO2/1h", "O3/1h", "O3/8h" };

			aqicontent = new String[] { "空气质量指数", "一氧化碳        ",
					"可入肺颗粒物", "可吸入颗粒物", "二氧化氮        ", "二氧化硫        ", "臭氧                ",
					"臭氧                " };
		}

		public void initView() {
			rl_weather_details_back = (RelativeLayout) mT
					.findViewById(R.id.rl_weather_details_back);
			gv_wuranwu = (GridView) mT.findViewById(R.id.gv_wuranwu);
			mMyAdapter = new MyAdapter();
			gv_wuranwu.setAdapter(mMyAdapter);

			lv_jiancedian = (ListView) mT.findViewById(R.id.lv_jiancedian);
			mJianCeAdapter = new WeatherDetailsJianCeDianAdapter(
					mDetailsLogic.getContext());
			lv_jiancedian.setAdapter(mJianCeAdapter);
		}

		/**
		 * Must run after initView, since the back layout is looked up there.
		 */
		public void initClick() {
			rl_weather_details_back.setOnClickListener(this);
		}

		public void addPoint() {

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Pops the top back-stack entry of the activity's support fragment manager, returning
			// to the previous screen.
			case R.id.rl_weather_details_back:
				mDetailsLogic.getContext().getSupportFragmentManager()
						.popBackStack();
				break;
			default:
				break;
			}
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			super.initUI(logic);

			// Stored before initView because the adapter setup and row inflation use this logic's
			// context.
			mDetailsLogic = (WeatherDetailFrgLogic) logic;
			initView();
			initClick();
		}

		private class MyAdapter extends BaseAdapter {

			/**
			 * Values from the no-stations request, one per position matching aqi; null until the
			 * first successful load.
			 */
			private List<Double> list;

			public MyAdapter() {
			}

			public void addData(List<Double> list) {
				this.list = list;
				notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				// The row count comes from the label array, not from the data, so the labels show
				// even before any values arrive.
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

			class ViewHolder {
				TextView tv_aqi;
				TextView tv_aqi_unit;
				TextView tv_quality_index;
				TextView tv_quality_index_unit;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder vh;
				if (convertView == null) {
					vh = new ViewHolder();
					convertView = LayoutInflater.from(
							mDetailsLogic.getContext()).inflate(
							R.layout.item_v1_main_weather_details_frg, null);
					vh.tv_aqi = (TextView) convertView
							.findViewById(R.id.tv_aqi);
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
				
				// When data is present it is indexed by grid position, so a non-empty list needs
				// at least eight values.
				if (list != null && list.size() > 0) {
				
					// Bands: from 0 up to but excluding 100 uses the low-pollution background,
					// from 100 up to but excluding 200 uses the medium one, and anything else,
					// including negatives, uses the high one. For example, 150 gets the medium
					// background.
					if (list.get(position) >= 0 && list.get(position) < 100) {
						vh.tv_aqi_unit.setBackgroundResource(R.drawable.diduwuran);
					} else if (list.get(position) >= 100
							&& list.get(position) < 200) {
						vh.tv_aqi_unit.setBackgroundResource(R.drawable.zhongduwuran);
					}else{
						vh.tv_aqi_unit.setBackgroundResource(R.drawable.details_gaoduwuran);
					}
					// The value is shown as a Double, so 35 displays as 35.0.
					vh.tv_aqi_unit.setText(String.valueOf(list.get(position)));
				}
				vh.tv_quality_index.setText(aqicontent[position]);

				return convertView;
			}

		}
	}

	class WeatherDetailsFrg extends GszwfwFrgGo {
		private V1MainIndexWeatherdetailsFrg fragment;

		public WeatherDetailsFrg(GszwfwActivity t) {
			super(t);
			new V1MainIndexWeatherdetailsFrg();
			// The fragment shown by go() is the one returned by getInstence.
			fragment = V1MainIndexWeatherdetailsFrg.getInstence();
		}

		@Override
		public void go() {
			super.go(fragment);
		}
	}
}
