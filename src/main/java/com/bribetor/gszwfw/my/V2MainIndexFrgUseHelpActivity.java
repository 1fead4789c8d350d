/*
 * Shows the usage-help layout as a full activity with a titled action bar, whose back button
 * finishes the activity.
 */
package com.bribetor.gszwfw.my;

import android.app.Activity;
import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class V2MainIndexFrgUseHelpActivity extends GszwfwActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The help layout is passed to initBuBar, which also sets up the action bar configured
        // below.
        initBuBar(R.layout.v2_main_index_use_help);
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("使用帮助");
        setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener() {
            @Override
            public void callback(Activity mActivity) {
                // Finishing the activity returns to whatever screen started it.
                finish();
            }

            @Override
            public int getResId() {
                return R.drawable.v1_back_btn;
            }
        });
    }

}
