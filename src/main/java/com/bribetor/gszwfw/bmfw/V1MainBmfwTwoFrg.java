/*
 * Fragment that takes a title string from its arguments under the key "bundle" and shows it in the
 * action bar. It builds a BmfwDetailLogic on the frg_bianminfuwudetail layout and calls its initUI
 * once the view is inflated.
 */
package com.bribetor.gszwfw.bmfw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V1MainBmfwTwoFrg extends GszwfwFragment implements V1MainBmfwTwoFrgMaster {
    private String mArgument = "";
    private BmfwDetailLogic mBmfwDetailLogic;

    /**
     * Stores the given string under "bundle"; onCreateView reads it back into mArgument.
     */
    public static V1MainBmfwTwoFrg newInstence(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle", str);
        V1MainBmfwTwoFrg mMainBmfwFrg = new V1MainBmfwTwoFrg();
        mMainBmfwFrg.setArguments(bundle);
        return mMainBmfwFrg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before initBuBar runs, so the bar shows this string; with no arguments the
            // title stays empty.
            mArgument = bundle.getString("bundle");
        }
        View v = inflater.inflate(R.layout.frg_bianminfuwudetail, container, false);
        initBuBar(savedInstanceState, v);
        mBmfwDetailLogic = new BmfwDetailLogic(this, v);
        mBmfwDetailLogic.initUI(savedInstanceState);
        return v;
    }

    @Override
    public void initBuBar(BuActionBar mActionBar) {
        super.initBuBar(mActionBar);
        mActionBar.setTitle(mArgument);
    }
}
