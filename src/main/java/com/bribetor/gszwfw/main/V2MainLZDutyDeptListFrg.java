/*
 * Fragment for the city departments list screen. onCreateView inflates the department list layout
 * and sets up the action bar on it, then creates V2MainLZDutyDeptListFrgLogic with that view and
 * calls its initUI with the saved state. The initBuBar override replaces the inherited title with
 * a fixed one.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2MainLZDutyDeptListFrg extends GszwfwFragment implements V2MainLZDutyDeptListFrgMaster {
    private V2MainLZDutyDeptListFrgLogic mlogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v2_main_lz_duty_dept_list_frg, container, false);
        initBuBar(savedInstanceState, view);
        this.mlogic = new V2MainLZDutyDeptListFrgLogic(this, view);
        this.mlogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("兰州市市直部门(单位)");

    }

}
