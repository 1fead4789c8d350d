package com.bribetor.gszwfw.bmfw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

/**
 * Shows one level of the category list. Its title and starting parent id come from the arguments
 * BmfwCommonFrgGo sets.
 */
public class V1MainBmfwCommonFrg extends GszwfwFragment {
    private V1MainBmfwCommonFrgMaster.BmfwCommonFrgLogic mBmfwCommonFrgLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_bmfw_v1detail, container, false);
        initBuBar(savedInstanceState, v);
        mBmfwCommonFrgLogic = new V1MainBmfwCommonFrgMaster.BmfwCommonFrgLogic(this, v);
        mBmfwCommonFrgLogic.initUI(savedInstanceState);
        return v;
    }

    @Override
    public void initBuBar(BuActionBar mActionBar) {
        super.initBuBar(mActionBar);
        // The title is the one BmfwCommonFrgGo put in the arguments.
        V1MainBmfwCommonFrgMaster.BmfwCommonFrgLogic.setTitle(mActionBar, getArguments());
    }
}
