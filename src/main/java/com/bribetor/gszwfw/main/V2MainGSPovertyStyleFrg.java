/*
 * Screen for the province poverty list: it inflates the list layout, sets up the action bar with a
 * fixed title, then builds its logic on the inflated view and initialises it.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2MainGSPovertyStyleFrg extends GszwfwFragment implements V2MainGSPovertyStyleFrgMaster {
    private V2MainGSPovertyStyleFrgLogic mlogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v2_main_latest_public, container, false);
        // The action bar is set up on the inflated view before the logic is created and
        // initialised.
        initBuBar(savedInstanceState, view);
        mlogic = new V2MainGSPovertyStyleFrgLogic(this, view);
        mlogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        // Fixed title text that the action bar shows on this screen.
        actionBar.setTitle("甘肃省扶贫清单");
    }
}
