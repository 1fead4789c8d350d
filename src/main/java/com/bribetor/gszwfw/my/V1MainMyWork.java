/*
 * Hosts the "my cases" screen: it inflates the layout, sets the action bar title, then creates
 * MyWorkLogic, whose initUI builds the four-page tab pager.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

/**
 * 我的办件
 *
 */
public class V1MainMyWork extends GszwfwFragment implements V1MainMyWorkMaster {
	
	private MyWorkLogic mWorkLogic;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		softInputAdjustResize();
		View view = null;
		view = inflater.inflate(R.layout.v1_main_my_work, container, false);
		initBuBar(savedInstanceState, view);
		// The logic has to be created after inflation because its view holder looks up the pager
		// and radio group in this view.
		mWorkLogic = new MyWorkLogic(this, view);
		mWorkLogic.initUI(savedInstanceState);
		return view;
	}
	
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("我的办件");
	}
	
	
	
}
