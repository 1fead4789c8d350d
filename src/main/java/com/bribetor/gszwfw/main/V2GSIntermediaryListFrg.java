/*
 * Screen for the 中介清单列表: it inflates its layout, sets up the action bar with that title, and hands
 * the view to its logic, which builds the rest of the UI.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2GSIntermediaryListFrg extends GszwfwFragment implements V2GSIntermediaryListFrgMaster {

    private V2GSIntermediaryListFrgLogic mlogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v2_main_latest_public, container, false);
        initBuBar(savedInstanceState, view);
        // The logic receives the same inflated view the action bar was set up on and builds its UI
        // before the view is returned to the framework.
        mlogic = new V2GSIntermediaryListFrgLogic(this,view);
        mlogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("中介清单列表");
    }
}
