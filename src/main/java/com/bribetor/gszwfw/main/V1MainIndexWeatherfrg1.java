/*
 * Shows the site-city weather page. The fragment takes the weather result and its pm25 from
 * GlobalBean when it is constructed. Once the host activity is created, it looks up its views
 * through that activity and fills the air-quality badge, the forecast list and today's summary
 * from the first forecast entry. Tapping the details row opens the weather details screen.
 */
package com.bribetor.gszwfw.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.adapter.WeatherAdapter;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.bean.WheatherResult;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.WeatherUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class V1MainIndexWeatherfrg1 extends  GszwfwFragment implements View.OnClickListener{
	private ListView lv_main_weather;
	private WeatherAdapter mWeatherAdapter;
	private TextView tv_air_quality_level;
	private TextView tv_air_aqi_level;
	private ImageView iv_weather_img_top;
	private TextView tv_weather_detail_top;
	private TextView tv_weather_temperature_top;
	private TextView tv_weather_temperature;
	private TextView tv_weather_wind;
	private TextView tv_wind_level_tomorrow;

	private RelativeLayout rl_weather_details;

	private View fragmentView;

	/**
	 * Both values are read once, when the fragment is constructed, so later changes in GlobalBean
	 * do not reach this instance; with no result, pm25 is 0 and the badge shows the best band.
	 */
	private int pm25 = GlobalBean.getInstance().wheatherResult == null ? 0 : GlobalBean.getInstance().wheatherResult.pm25;
	private WheatherResult wheatherResult = GlobalBean.getInstance().wheatherResult;
	
	private ScrollView sv_weather;
	
	private DisplayImageOptions ImageViewWeather = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	private boolean ifShow=false;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
				// Runs once the activity exists, since every lookup in initView goes through
				// getActivity().
				initView();
				ifShow=true;
				
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.v2_main_weather_frg_top, null);
		return fragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && null != sv_weather) {
			sv_weather.post(new Runnable() {
				@Override
				public void run() {
				}
			});
			
			
		}
	}

	public void initView(){
		rl_weather_details = (RelativeLayout) getActivity().findViewById(R.id.rl_weather_details);
		rl_weather_details.setOnClickListener(this);
		tv_air_quality_level = (TextView) getActivity().findViewById(R.id.tv_air_quality_level);
		tv_air_aqi_level = (TextView) getActivity().findViewById(R.id.tv_air_aqi_level);
		iv_weather_img_top = (ImageView) getActivity().findViewById(R.id.iv_weather_img_top);
		tv_weather_detail_top = (TextView) getActivity().findViewById(R.id.tv_weather_detail_top);
		tv_weather_temperature_top = (TextView) getActivity().findViewById(R.id.tv_weather_temperature_top);
		tv_weather_temperature = (TextView) getActivity().findViewById(R.id.tv_weather_temperature);
		tv_weather_wind = (TextView) getActivity().findViewById(R.id.tv_weather_wind);
		tv_wind_level_tomorrow = (TextView) getActivity().findViewById(R.id.tv_wind_level_tomorrow);
		sv_weather = (ScrollView) getActivity().findViewById(R.id.sv_weather);
		
		
		lv_main_weather = (ListView) getActivity().findViewById(R.id.lv_main_weather);
		mWeatherAdapter = new WeatherAdapter(getActivity());
		lv_main_weather.setAdapter(mWeatherAdapter);
		// pm25 bands: 0 to 50 gives 优 on hao, 51 to 100 gives 良 on zhong, and anything else,
		// including negatives, gives 差 on cha. For example, 75 lands in the middle band.
		if(pm25>=0&&pm25<=50){
			tv_air_quality_level.setText("优");
			tv_air_quality_level.setBackgroundResource(R.drawable.hao);
		}else if(pm25>50&&pm25<=100){
			tv_air_quality_level.setText("良");
			tv_air_quality_level.setBackgroundResource(R.drawable.zhong);
		}else{
			tv_air_quality_level.setText("差");
			tv_air_quality_level.setBackgroundResource(R.drawable.cha);
		}
		// The summary lines below read datas.get(0), so datas must hold at least one entry.
		if(wheatherResult!=null&&wheatherResult.datas!=null){
			tv_air_aqi_level.setText(String.valueOf(pm25));
			mWeatherAdapter.addData(wheatherResult.datas);
			// The scroll to the top is posted so it runs after the current UI work that adds the
			// list rows.
			sv_weather.post(new Runnable() {
				@Override
				public void run() {
					sv_weather.smoothScrollTo(0, 0);
				}
			});
			iv_weather_img_top.setImageResource(WeatherUtil.getImage(wheatherResult.datas.get(0).weather));
			// Keeps the text after the first '-': "A-B-C" becomes "B-C"; with no '-' the index
			// becomes -1 + 1 = 0 and the whole string is kept.
			tv_weather_detail_top.setText(wheatherResult.date.substring(wheatherResult.date.indexOf("-")+1, wheatherResult.date.length()));
			// Strips every ℃ sign and trims, so " 20℃ " becomes "20".
			tv_weather_temperature_top.setText(wheatherResult.datas.get(0).temperature.replaceAll("℃", "").toString().trim());
			// Takes the text between the full-width colon and the first ')': "x：12)" gives "12";
			// both characters must be present, with the colon first.
			tv_weather_temperature.setText(wheatherResult.datas.get(0).date.substring(wheatherResult.datas.get(0).date.indexOf("：")+1, wheatherResult.datas.get(0).date.indexOf(")")));
			tv_weather_wind.setText(wheatherResult.datas.get(0).wind);
			tv_wind_level_tomorrow.setText(wheatherResult.datas.get(0).weather);

		}
	}
	@Override
	public void onClick(View v) {
		// Each tap launches a new details screen from the host activity.
		V1MainIndexWeatherDetailsMaster.WeatherDetails test = new V1MainIndexWeatherDetailsMaster.WeatherDetails(getMZJActivity());
		test.go();
	}
	
	
}
