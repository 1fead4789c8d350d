/*
 * Shows search results in an activity with a fixed action bar title and a home button that
 * finishes it. The layout is set through initBuBar, and the screen content is handed to a
 * SearchLogic built on this activity.
 */
package com.bribetor.gszwfw.search;

import android.app.Activity;
import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class V2SearchResult extends GszwfwActivity implements V2SearchResultMaster{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBuBar(R.layout.v2_main_index_frg_search);
        new SearchLogic(this).initUI(savedInstanceState);
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("搜索结果");
        setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener() {

            @Override
            public void callback(Activity mActivity) {
                // Back only finishes this activity, returning to whatever started it.
                mActivity.finish();
            }

            @Override
            public int getResId() {
                return R.drawable.v1_back_btn;
            }
        });
    }
}
