/*
 * Fragment for the 更多服务 page: it inflates v2_main_index_frg_more, creates a
 * V1MainIndexFrgMoreLogic over that view, sets up the action bar and runs the logic's initUI.
 * onResume forwards to the logic so that it can refresh when the page comes back into view.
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
 * 更多功能
 */
public class V1MainIndexFrgMore extends GszwfwFragment implements V1MainIndexFrgMoreMaster{
    private V1MainIndexFrgMoreLogic fragmentLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        softInputAdjustResize();
        View  rootView = inflater.inflate(R.layout.v2_main_index_frg_more, container,false);
        // The logic is created before the bar is set up, and initUI runs only after both.
        fragmentLogic=new V1MainIndexFrgMoreLogic(this,rootView);
        initBuBar(savedInstanceState, rootView);
        fragmentLogic.initUI(savedInstanceState);
        return rootView;
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("更多服务");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The logic exists only after onCreateView has run, so the call is skipped when it was
        // never created.
        if(fragmentLogic != null) {
            fragmentLogic.onResume();
        }
    }


}
