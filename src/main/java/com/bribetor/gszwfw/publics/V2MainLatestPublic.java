/*
 * Hosts the latest-announcements screen: onCreateView inflates the layout and sets up the action
 * bar, then hands the view to V2MainLatestPublicLogic, which loads and lists the items. onResume
 * and onPause bracket the visible period with MobclickAgent page-start and page-end calls.
 */
package com.bribetor.gszwfw.publics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.umeng.analytics.MobclickAgent;

import org.bu.android.widget.BuActionBar;

public class V2MainLatestPublic extends GszwfwFragment implements V2MainLatestPublicMaster {

    private V2MainLatestPublicLogic latestPublicLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v2_main_latest_public, container, false);
        initBuBar(savedInstanceState, view);
        latestPublicLogic = new V2MainLatestPublicLogic(this, view);
		latestPublicLogic.initUI(savedInstanceState);
		return view;
	}

    @Override
    public void initBuBar(BuActionBar bar) {
        super.initBuBar(bar);
        bar.setTitle("最新公告");
    }
	
	@Override
    public void onResume() {
	    super.onResume();
	    // The page name must equal the one passed to onPageEnd in onPause so the two calls pair
	    // up.
	    MobclickAgent.onPageStart("最新公告");
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("最新公告");
	}
	
}
