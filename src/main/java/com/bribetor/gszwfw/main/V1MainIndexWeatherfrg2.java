/*
 * Inflates the located-city weather layout and hands it, with this fragment as its master, to a
 * WeatherFrg2Logic, which fills it in initUI before the view is returned.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/**
 * Second weather page: the weather of the located city, shown by V1MainIndexWeatherFrg2Master.
 */
public class V1MainIndexWeatherfrg2 extends GszwfwFragment implements V1MainIndexWeatherFrg2Master {
	private WeatherFrg2Logic weatherFrg2Logic;

	public static V1MainIndexWeatherfrg2 getInstence() {
		return new V1MainIndexWeatherfrg2();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v2_main_weather_frg_located, container, false);
		// The logic is built from the inflated view, so it can only be created after inflation;
		// the field stays null until onCreateView runs.
		weatherFrg2Logic = new WeatherFrg2Logic(this, view);
		weatherFrg2Logic.initUI(savedInstanceState);
		return view;
	}
}
