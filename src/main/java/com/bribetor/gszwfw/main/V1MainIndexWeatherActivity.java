/*
 * Activity that sets R.layout.v2_main_weather_frg through initBuBar, then builds a WeatherFrgLogic
 * on itself and runs its initUI with the saved state.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

public class V1MainIndexWeatherActivity extends GszwfwActivity implements
		V1MainIndexWeatherMaster {

	private WeatherFrgLogic weatherlogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.v2_main_weather_frg);
		weatherlogic = new WeatherFrgLogic(this);
		weatherlogic.initUI(savedInstanceState);
	}
}
