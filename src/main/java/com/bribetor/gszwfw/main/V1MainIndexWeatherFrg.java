/*
 * Fragment whose only work is in onCreateView: it inflates its layout unattached, creates a
 * WeatherFrgLogic bound to itself and that view, and calls initUI with the saved state, so a new
 * logic object replaces the old one each time the view is created.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/**
 * 天气：两页(站点城市、定位城市)的天气翻页，V1MainIndexWeatherFrgMaster.WeatherFrg打开
 */
public class V1MainIndexWeatherFrg extends GszwfwFragment implements V1MainIndexWeatherFrgMaster {

	private WeatherFrgLogic weatherFrgLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v1_main_index_weather_frg, container, false);
		weatherFrgLogic = new WeatherFrgLogic(this, view);
		weatherFrgLogic.initUI(savedInstanceState);
		return view;
	}
}
