/*
 * Shows the details of one list record: onCreateView inflates the detail layout, sets up the
 * action bar and builds the logic object, whose view holder fills the layout's text views from the
 * record map.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2PovertyListDetailsFrg extends GszwfwFragment implements V2PovertyListDetailsFrgMaster {


    private V2PovertyListDetailsFrgLogic mlogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.v2_poverty_list_detali_frg, container, false);
        initBuBar(savedInstanceState, view);
        mlogic = new V2PovertyListDetailsFrgLogic(this, view);
        mlogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar bar) {
        super.initBuBar(bar);
        // The title is fixed text, the same for every record shown.
        bar.setTitle("扶贫清单详情");
    }
}
