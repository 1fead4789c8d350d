/*
 * Shows the market home page as a fragment. onCreateView inflates the layout and hands it to
 * V2MarketIndexLogic, which loads the data and fills the page. The fragment reports page start and
 * end to MobclickAgent on resume and pause, and asks the logic to refresh whenever the fragment is
 * shown again.
 */
package com.bribetor.gszwfw.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.umeng.analytics.MobclickAgent;

import org.bu.android.widget.BuActionBar;

/**
 * 市场首页界面
 * 
 * 
 */
public class V2MarketIndex extends GszwfwFragment implements
        V2MarketIndexMaster {

    private V2MarketIndexLogic mV2MarketIndexLogic;

    /**
     * Creates a fresh fragment on every call; no instance is cached.
     */
    public static V2MarketIndex getInstence() {
        return new V2MarketIndex();
    }

    /**
     * Builds the view and the page logic; mV2MarketIndexLogic stays null until this runs.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.v2_main_market, container,
                false);
        initBuBar(savedInstanceState, convertView);
        mV2MarketIndexLogic = new V2MarketIndexLogic(this, convertView);
        mV2MarketIndexLogic.initUI(savedInstanceState);

        return convertView;
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        // The same title string is used as the analytics page name in onResume and onPause.
        actionBar.setTitle("政务超市");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("政务超市");
        MobclickAgent.onResume(mV2MarketIndexLogic.getContext());
    };

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("政务超市");
        MobclickAgent.onPause(mV2MarketIndexLogic.getContext());
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The null check covers a visibility change that arrives before onCreateView has built
            // the logic.
            if( mV2MarketIndexLogic != null)
                mV2MarketIndexLogic.refreshView();
        }
    }

}
