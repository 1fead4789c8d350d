/*
 * Duty screen fragment: it inflates its layout and sets the action bar title, then creates
 * V2MainLZDutyFrgLogic on the view, whose initUI wires up the two-page pager.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

/**
 * 功能一般分为对外职责、职责边界
 * */
public class V2MainLZDutyFrg extends GszwfwFragment implements V2MainLZDutyFrgMaster {
    private V2MainLZDutyFrgLogic mLogic;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        softInputAdjustResize();
        View view = inflater.inflate(R.layout.v2_main_lz_duty_frg,container,false);
        // The bar is set up from the inflated view before the logic is created, and the view is
        // returned only after initUI has run.
        initBuBar(savedInstanceState, view);
        mLogic = new V2MainLZDutyFrgLogic(this,view);
        mLogic.initUI(savedInstanceState);
        return view;
    }
    @Override
	public void initBuBar(BuActionBar buActionBar) {
		super.initBuBar(buActionBar);
		buActionBar.setTitle("职责");
	}
}
