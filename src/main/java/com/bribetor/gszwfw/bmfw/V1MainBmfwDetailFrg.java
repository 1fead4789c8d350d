/*
 * Fragment for one detail list: it takes its action-bar title from the arguments and inflates the
 * list layout, then lets BmfwDetailLogic read id and table name from the same arguments and load
 * the rows.
 */
package com.bribetor.gszwfw.bmfw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V1MainBmfwDetailFrg extends GszwfwFragment {
    private V1MainBmfwDetailFrgMaster.BmfwDetailLogic mBmfwDetailLogic;
    private String title = "";

    /**
     * The title travels in the arguments under key "V1MainBmfwDetailFrg". BmfwDetailGo adds the id
     * and table name to them.
     */
    public static V1MainBmfwDetailFrg newInstence(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("V1MainBmfwDetailFrg", str);
        V1MainBmfwDetailFrg v1MainBmfwDetailFrg = new V1MainBmfwDetailFrg();
        v1MainBmfwDetailFrg.setArguments(bundle);
        return v1MainBmfwDetailFrg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The title has to be read here, before initBuBar(BuActionBar) puts it on the bar;
            // with no arguments it stays empty.
            title = bundle.getString("V1MainBmfwDetailFrg");
        }
        View v = inflater.inflate(R.layout.frg_bmfw_v1detail, container, false);
        initBuBar(savedInstanceState, v);
        mBmfwDetailLogic = new V1MainBmfwDetailFrgMaster.BmfwDetailLogic(this, v);
        mBmfwDetailLogic.initUI(savedInstanceState);
        return v;
    }

    @Override
    public void initBuBar(BuActionBar mActionBar) {
        super.initBuBar(mActionBar);
        mActionBar.setTitle(title);
    }
}
