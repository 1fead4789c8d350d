/*
 * Activity that loads the faceback layout through initBuBar, then builds an AppealLogic and calls
 * its initUI to bind the views; the action bar title is set to a fixed string.
 */
package com.bribetor.gszwfw.setting;

import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.widget.BuActionBar;

public class Appeal extends GszwfwActivity implements AppealMaster {

	private AppealLogic feedbackLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.faceback);
		feedbackLogic = new AppealLogic(this);
		feedbackLogic.initUI(savedInstanceState);
		
	}
	
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("申诉");
	}
	
	
}
