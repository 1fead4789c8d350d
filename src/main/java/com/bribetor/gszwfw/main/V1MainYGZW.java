/*
 * An activity that sets the home layout through initBuBar, titles the bar, and hands setup to
 * V1MainYGZWLogic, which fills the list.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.widget.BuActionBar;

public class V1MainYGZW extends GszwfwActivity implements V1MainYGZWMaster{
	private V1MainYGZWLogic fragmentLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.v1_main_ygzw_home);
		fragmentLogic = new V1MainYGZWLogic(this);
		fragmentLogic.initUI(savedInstanceState);
	}
	
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("阳光政务");
	}

}
