/*
 * Hosts the weather details screen: after base setup it sets the details layout through initBuBar,
 * then creates WeatherDetailLogic on this activity and runs its initUI with the saved state.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

public class V1MainIndexWeatherdetailsActivity extends GszwfwActivity implements V1MainIndexWeatherDetailsMaster {
	private WeatherDetailLogic weatherDetailLogic;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBuBar(R.layout.v1_main_weather_details_frg);
        weatherDetailLogic = new V1MainIndexWeatherDetailsMaster.WeatherDetailLogic(this);
        weatherDetailLogic.initUI(savedInstanceState);
    }
}
