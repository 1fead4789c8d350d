/*
 * Builds the department list screen: onCreateView inflates a layout, sets up the action bar, then
 * creates V1MainGSIntermediaryListFrgLogic on the view and runs its initUI. initBuBar keeps the
 * base class setup before setting the title.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V1MainGSIntermediaryListFrg extends GszwfwFragment{
	private V1MainGSIntermediaryListFrgMaster.V1MainGSIntermediaryListFrgLogic mlogic;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v2_main_lz_duty_dept_list_frg, container, false);
		initBuBar(savedInstanceState, view);
		mlogic = new V1MainGSIntermediaryListFrgMaster.V1MainGSIntermediaryListFrgLogic(this, view);
		mlogic.initUI(savedInstanceState);
		return view;
	}
	
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("部门列表");
	}
}
