/*
 * Shows the current day's weather summary and a forecast list for one city on a pager page. When
 * the view holder is set up, it renders the weather result cached in GlobalBean if that result has
 * at least one forecast entry. Otherwise it starts a LoadDataAsync request through
 * getWeatherResult. The request takes the city from GlobalBean.locationtname. On success it stores
 * the parsed result back into GlobalBean, hands it to the holder, writes the queried city back to
 * locationtname and redraws through initData. Tapping the details area opens the weather details
 * screen, and WeatherFrg2 navigates to this page's fragment.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.adapter.WeatherAdapter;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.WheatherResult;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.WeatherUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1MainIndexWeatherFrg2Master extends GszwfwFrgMaster {
	class WeatherFrg2Logic extends GszwfwFrgMaster.GszwfwFrgLogic<WeatherFrg2ViewHolder> {
		public WeatherFrg2Logic(GszwfwFragment t, View convertView) {
			super(t, new WeatherFrg2ViewHolder(convertView), convertView);
		}

		private DisplayImageOptions ImageViewWeather;

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			super.initUI(savedInstanceState, params);
			// The holder's initUI must run before the click listener below, because
			// rl_weather_details is only looked up during that call.
			mViewHolder.initUI(this);
			mViewHolder.rl_weather_details.setOnClickListener(this);
		}

		@Override
		protected void onResume() {
		}

		@Override
		public void onClick(View v) {
			// Any click routed here opens the details screen; the view argument is not inspected.
			new V1MainIndexWeatherDetailsMaster.WeatherDetails(getContext()).go();
		}
		/**
		 * Holds the city that was actually queried, kept between requestList and onSuccess so that
		 * only a successful request writes it back to GlobalBean.locationtname.
		 */
		String name="";

		private LoadDataAsync.LoadDataSetting getWeatherResult = new LoadDataAsync.LoadDataSetting() {

			@Override
			public ResponseObject requestList() throws Exception {
				HashMap<String, String> map = new HashMap<String, String>();
				name=GlobalBean.getInstance().locationtname;
				// Province-level or empty location falls back to the provincial capital
				if(name.equals("甘肃省")||name.equals("甘肃")||name.equals("")){
					name="兰州";
				}
				map.put("cityName", name);
				return BaseClient.getWeather(map);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				GlobalBean.getInstance().wheatherResult2 = new WheatherResult().getWheatherResult(result, msg);
				mViewHolder.wheatherResult = GlobalBean.getInstance().wheatherResult2;
				// Stores the resolved name, so a province-level or empty location becomes 兰州 in
				// GlobalBean after the first successful load.
				GlobalBean.getInstance().locationtname=name;
				mViewHolder.initData();
			}

			@Override
			public void onFail(String msg,String resCode) {
			}
		};
	}

	class WeatherFrg2ViewHolder extends GszwfwFrgViewHolder {
		public WeatherFrg2ViewHolder(View t) {
			super(t);
		}

		WeatherFrg2Logic weatherlogic;
		private TextView tv_air_quality_level;
		private TextView tv_air_aqi_level;
		private ImageView iv_weather_img_top;
		private TextView tv_weather_detail_top;
		private TextView tv_weather_temperature_top;
		private TextView tv_weather_temperature;
		private TextView tv_weather_wind;
		private TextView tv_wind_level_tomorrow;

		private RelativeLayout rl_weather_details;

		private ListView lv_main_weather;

		private ScrollView sv_weather;

		private WeatherAdapter mWeatherAdapter;
		/**
		 * Captured from GlobalBean when the holder is built; onSuccess replaces it, and initData
		 * renders whatever this field holds at the time.
		 */
		private WheatherResult wheatherResult = GlobalBean.getInstance().wheatherResult2;
		private View fragmentView;

		public void initView() {
			tv_air_quality_level = (TextView)mT.findViewById(R.id.tv_air_quality_level);
			tv_air_aqi_level = (TextView)mT.findViewById(R.id.tv_air_aqi_level);
			
			iv_weather_img_top = (ImageView)mT.findViewById(R.id.iv_weather_img_top);
			tv_weather_detail_top = (TextView)mT.findViewById(R.id.tv_weather_detail_top);
			tv_weather_temperature_top = (TextView)mT.findViewById(R.id.tv_weather_temperature_top);
			tv_weather_temperature = (TextView)mT.findViewById(R.id.tv_weather_temperature);
			tv_weather_wind = (TextView)mT.findViewById(R.id.tv_weather_wind);
			tv_wind_level_tomorrow = (TextView)mT.findViewById(R.id.tv_wind_level_tomorrow);


			rl_weather_details = (RelativeLayout)mT.findViewById(R.id.rl_weather_details);
			lv_main_weather = (ListView)mT.findViewById(R.id.lv_main_weather_2);

			sv_weather = (ScrollView)mT.findViewById(R.id.sv_weather_2);
			// Needs weatherlogic, so initView must run after initUI has cast and stored the logic.
			mWeatherAdapter = new WeatherAdapter(weatherlogic.getContext());
			lv_main_weather.setAdapter(mWeatherAdapter);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			super.initUI(logic);
			weatherlogic=(WeatherFrg2Logic)logic;
			initView();

			// Cached data counts only when it exists and has at least one forecast entry;
			// otherwise the result is fetched from the server.
			if(GlobalBean.getInstance().wheatherResult2 != null && GlobalBean.getInstance().wheatherResult2.datas != null && GlobalBean.getInstance().wheatherResult2.datas.size()>0){
				initData();
			}else{
				new LoadDataAsync(weatherlogic.getContext(), weatherlogic.getWeatherResult, true, null).execute();
			}
		}

		public void initData() {
			// pm25 bands are as follows: above 0 up to 50 is 优, above 50 up to 100 is 良, and
			// anything else, including 0 or a negative value, is 差. For example, 75 gives 良 and
			// 120 gives 差.
			if (wheatherResult.pm25 > 0 && wheatherResult.pm25 <= 50) {
				tv_air_quality_level.setText("优");
				tv_air_quality_level.setBackgroundResource(R.drawable.hao);
			} else if(wheatherResult.pm25 > 50 && wheatherResult.pm25 <= 100) {
				tv_air_quality_level.setText("良");
				tv_air_quality_level.setBackgroundResource(R.drawable.zhong);
			} else {
				tv_air_quality_level.setText("差");
				tv_air_quality_level.setBackgroundResource(R.drawable.cha);
			}
			
			
			if (wheatherResult != null && wheatherResult.datas != null && wheatherResult.datas.size() > 0) {
				tv_air_aqi_level.setText(String.valueOf(wheatherResult.pm25));
				mWeatherAdapter.addData(wheatherResult.datas);
				// Posted so the scroll to the top runs after the view has handled the list change
				// queued above, leaving the page opened at its top.
				sv_weather.post(new Runnable() {
					@Override
					public void run() {
						sv_weather.smoothScrollTo(0, 0);
					}
				});
				
				iv_weather_img_top.setImageResource(WeatherUtil.getImage(wheatherResult.datas.get(0).weather));
				// Shows the date text after the first hyphen, so "A-B-C" becomes "B-C"; with no
				// hyphen, indexOf gives -1 and the whole string is shown.
				tv_weather_detail_top.setText(wheatherResult.date.substring(wheatherResult.date.indexOf("-") + 1, wheatherResult.date.length()));
				// Removes every ℃ sign and the surrounding spaces, so " 18℃ " becomes "18".
				tv_weather_temperature_top.setText(wheatherResult.datas.get(0).temperature.replaceAll("℃", "").toString().trim());
				// Takes the text between the first full-width colon and the first ')' of the first
				// entry's date field, so that field must contain both, with the colon first.
				tv_weather_temperature.setText(wheatherResult.datas.get(0).date.substring(wheatherResult.datas.get(0).date.indexOf("：") + 1, wheatherResult.datas.get(0).date.indexOf(")")));
				tv_weather_wind.setText(wheatherResult.datas.get(0).wind);
				tv_wind_level_tomorrow.setText(wheatherResult.datas.get(0).weather);
			}
			
			
		}

	}

	class WeatherFrg2 extends GszwfwFrgGo {
		private V1MainIndexWeatherfrg2 fragment = new V1MainIndexWeatherfrg2();

		public WeatherFrg2(GszwfwActivity t) {
			super(t);
		}

		@Override
		public void go() {
			// Passes the fragment created with this navigator, so repeated go() calls on the same
			// instance reuse one fragment.
			super.go(fragment);
		}
	}
}
