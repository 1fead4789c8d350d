/*
 * Screen for switching the city or department. It sets the layout through initBuBar, hands all
 * view setup to SelectCityLogic, and sets the action bar title and a back button that finishes the
 * Activity.
 */
package com.bribetor.gszwfw.main.city;

import android.app.Activity;
import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class V3SelectCity extends GszwfwActivity implements V3SelectCityMaster {
	
	private SelectCityLogic logic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar( R.layout.v3_city_main );
		
		// initUI looks views up by id, so it runs after the layout is set.
		logic = new SelectCityLogic( this );
		
		logic.initUI( savedInstanceState );
	}
	
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("切换城市或部门");
		
		setActionBarHomeAction( actionBar, new BuActivityHolder.OnOptionListener() {
			@Override
			public void callback(Activity mActivity) {
				mActivity.finish();
			}
			@Override
			public int getResId() { return R.drawable.v1_back_btn; }
		});
	}

}
