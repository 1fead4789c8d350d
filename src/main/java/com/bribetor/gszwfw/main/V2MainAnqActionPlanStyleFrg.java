/*
 * Builds the action plan category screen: it inflates its layout, sets the action bar title, then
 * creates V2MainAnqActionPlanStyleFrgLogic, whose initUI finds the list view and starts loading
 * the categories.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2MainAnqActionPlanStyleFrg extends GszwfwFragment implements V2MainAnqActionPlanStyleFrgMaster {

    private V2MainAnqActionPlanStyleFrgLogic mlogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v2_main_anq_action_plan_style, container, false);
        initBuBar(savedInstanceState, view);
        mlogic = new V2MainAnqActionPlanStyleFrgLogic(this,view);
        mlogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar buActionBar) {
        super.initBuBar(buActionBar);
        // The same string is the pname filter in the logic's stylelist, so the title matches the
        // categories shown.
        buActionBar.setTitle("城市管理攻坚行动实施方案");
    }
}
