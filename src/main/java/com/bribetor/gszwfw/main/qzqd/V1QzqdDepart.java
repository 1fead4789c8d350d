/*
 * Fragment that shows the list of departments with power items, titles its bar and hands the
 * inflated layout to V1QzqdDepartLogic.
 */
package com.bribetor.gszwfw.main.qzqd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V1QzqdDepart extends GszwfwFragment implements V1QzqdDepartMaster{
    private V1QzqdDepartLogic v1QzqdDepartLogic;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mView=inflater.inflate(R.layout.v1_qzqd_depart_lv, container,false);
        // The bar is set up before the logic is built. initUI runs before the view is returned, so
        // the list and its data load are wired at creation.
        initBuBar(savedInstanceState,mView);
        v1QzqdDepartLogic=new V1QzqdDepartLogic(this,mView);
        v1QzqdDepartLogic.initUI(savedInstanceState);
        return mView;
    }

    @Override
    public void initBuBar(BuActionBar buActionBar) {

        super.initBuBar(buActionBar);
        buActionBar.setTitle("权责部门列表");
    }
}
