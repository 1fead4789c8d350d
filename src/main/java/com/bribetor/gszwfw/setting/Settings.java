/*
 * Activity that loads the setting layout through initBuBar, builds a SettingLogic and runs its
 * initUI, which binds every row of the settings screen; the action bar title is a fixed string.
 */
package com.bribetor.gszwfw.setting;

import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.widget.BuActionBar;

public class Settings extends GszwfwActivity implements SettingsMaster {

	private SettingLogic feedbackLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.setting);
		feedbackLogic = new SettingLogic(this);
		feedbackLogic.initUI(savedInstanceState);
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("设置");
	}
}
