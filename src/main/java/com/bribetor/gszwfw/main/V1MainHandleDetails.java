/*
 * Fragment titled 办事详情: it inflates v1_main_my_work, sets up the action bar, then gives the view
 * to HandleDetailsLogic, whose initUI builds the tabbed pager.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V1MainHandleDetails extends GszwfwFragment {

    private V1MainHandleDetailsMaster.HandleDetailsLogic handleDetailsLogic;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        softInputAdjustResize();
        View view = inflater.inflate(R.layout.v1_main_my_work, container, false);
        // The action bar is set up before the logic takes the view.
        initBuBar(savedInstanceState, view);
        handleDetailsLogic=new V1MainHandleDetailsMaster.HandleDetailsLogic(this,view);
        handleDetailsLogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        // The base bar setup runs first, so this title is applied on top of it.
        actionBar.setTitle("办事详情");
    }
}
