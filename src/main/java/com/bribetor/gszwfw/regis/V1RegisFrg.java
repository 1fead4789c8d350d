/*
 * Registration fragment that inflates R.layout.personage_register and sets up its action bar from
 * the new view. It then hands the view to V1RegisLogic, which binds the form fields and click
 * handlers; initBuBar titles the bar "注册".
 */
package com.bribetor.gszwfw.regis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V1RegisFrg extends GszwfwFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.personage_register, container, false);
        initBuBar(savedInstanceState, v);
        // A new logic is created on each onCreateView, so a recreated view gets a fresh logic
        // bound to it.
        mV1RegisLogic = new V1RegisFrgMaster.V1RegisLogic(this, v);
        mV1RegisLogic.initUI(savedInstanceState);
        return v;
    }
    private V1RegisFrgMaster.V1RegisLogic mV1RegisLogic;

    @Override
    public void initBuBar(BuActionBar bar) {
        super.initBuBar(bar);
        bar.setTitle("注册");
    }
}
