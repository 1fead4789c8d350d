/*
 * Hosts the city and department picker: onCreate inflates the layout through initBuBar and hands
 * setup to the V4SelectCityLogic defined in V4SelectCityMaster. The action bar's back button
 * finishes the activity, and its right button switches between the city panel and the department
 * grid. Each tap calls showCityAndDistrict with the flag's current value before flipping it, so
 * the first tap (flag false) shows the department grid and the next (flag true) shows the city
 * panel.
 */
package com.bribetor.gszwfw.main.city;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.util.ViewHelper;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class V4SelectCityActivity extends GszwfwActivity {

	/**
	 * Created in onCreate, so the right-button listener, which only runs on a tap, can rely on it.
	 */
	private V4SelectCityMaster.V4SelectCityLogic mV4SelectCityLogic;
	/**
	 * Records which panel the next tap shows; the button's label is updated to match after each
	 * switch.
	 */
	private boolean isSelectCity = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initBuBar(R.layout.activity_v4_select_city);
		mV4SelectCityLogic = new V4SelectCityMaster.V4SelectCityLogic(this);
		mV4SelectCityLogic.initUI(savedInstanceState);
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle(getResources().getString(R.string.select_department));
		this.setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener() {
			@Override
			public void callback(Activity mActivity) {
				mActivity.finish();
			}

			@Override
			public int getResId() {
				return R.drawable.v1_back_btn;
			}
		});

		// The right button is given a white shape background, a fixed 60 by 24 size and 12-size
		// white text so the label fits the bar.
		actionBar.setRightImgSrcId(R.drawable.shape_white_bg);
		actionBar.getRightBtn().setVisibility(View.VISIBLE);
		actionBar.getRightBtn().setTextSize(12);
		actionBar.getRightBtn().setTextColor(getResources().getColor(R.color.white));
		actionBar.getRightBtn().setText("切换单位");
		ViewHelper.setViewSize(actionBar.getRightBtn(), 60, 24);
		actionBar.setRightOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSelectCity) {
					mV4SelectCityLogic.showCityAndDistrict(isSelectCity);
					isSelectCity = false;
					actionBar.getRightBtn().setText("切换单位");
				} else {
					mV4SelectCityLogic.showCityAndDistrict(isSelectCity);
					isSelectCity = true;
					actionBar.getRightBtn().setText("切换城市");
				}
			}
		});
	}
}
