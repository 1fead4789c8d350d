/*
 * Fragment form of the weather details screen: onCreateView inflates the details layout without
 * attaching it, passes it to initBuBar, then builds WeatherDetailFrgLogic on this fragment and
 * view and runs its initUI before returning the view.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

public class V1MainIndexWeatherdetailsFrg extends GszwfwFragment implements V1MainIndexWeatherFrgDetailsMaster {
	private WeatherDetailFrgLogic weatherFrgLogic;
	/**
	 * Returns a new fragment on every call; nothing is cached.
	 */
	public static V1MainIndexWeatherdetailsFrg getInstence(){
		return new V1MainIndexWeatherdetailsFrg();
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v1_main_weather_details_frg, container, false);
        initBuBar(savedInstanceState, view);

		weatherFrgLogic = new V1MainIndexWeatherFrgDetailsMaster.WeatherDetailFrgLogic(this,view);
		weatherFrgLogic.initUI(savedInstanceState);
        return view;
    }
}
