/*
 * Fragment for the poverty-relief list: it inflates its layout, sets up the action bar, then
 * creates its logic object and calls initUI on it.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.search.GlobalBean;

import org.bu.android.widget.BuActionBar;

public class V2MainGSPovertyListFrg extends GszwfwFragment implements V2MainGSPovertyListFrgMaster{ //扶贫列表

    private V2MainGSPovertyListFrgMaster.V2MainGSPovertyListFrgLogic mlogic;

    public V2MainGSPovertyListFrg() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v2_main_latest_public, container, false);
        // The action bar title comes from GlobalBean.povertyname at setup time, so that value must
        // already be set before this fragment is shown.
        this.initBuBar(savedInstanceState, view);
        mlogic = new V2MainGSPovertyListFrgMaster.V2MainGSPovertyListFrgLogic(this, view);
        mlogic.initUI(savedInstanceState);
        return view;
    }
    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle(GlobalBean.getInstance().povertyname);
    }
}
