/*
 * Fragment for a fee catalog list screen. onCreateView inflates the list layout and sets up the
 * action bar on it, then builds V2MainLNSCatalogStyleLogic on that view and calls initUI, which
 * starts loading the list. The initBuBar override sets a fixed title.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2MainLNSCatalogStyle extends GszwfwFragment implements V2MainLNSCatalogStyleMaster {
    private V2MainLNSCatalogStyleLogic mlogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v2_main_lz_duty_dept_list_frg, container, false);
        initBuBar(savedInstanceState, view);
        this.mlogic = new V2MainLNSCatalogStyleLogic(this, view);
        this.mlogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("行政事业性收费项目目录");

    }

}
