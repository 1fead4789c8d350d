/*
 * Fragment that inflates the service detail layout, sets its action bar title and passes the view
 * to V1MainFuWuDetailTwoLogic to set up the content.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V1MainFuWuDetailTwoFrg extends GszwfwFragment implements V1MainFuWuDetailTwoFrgMaster {
	private V1MainFuWuDetailTwoLogic mV1MainFuWuDetailTwoLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.pp_window_fuwu_detail, container, false);
	    // The action bar is set up before the logic is created, so the title set in initBuBar does
	    // not depend on the logic.
	    initBuBar(savedInstanceState, view);
	    mV1MainFuWuDetailTwoLogic = new V1MainFuWuDetailTwoLogic(this,view);
	    mV1MainFuWuDetailTwoLogic.initUI(savedInstanceState);
	    return view;
	}
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("幼儿园");
    }

}
