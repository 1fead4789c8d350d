/*
 * Builds the latest-release screen from the same layout as V2MainLatestPublic, sets up the action
 * bar, then passes the view to V2MainlLatestReleaseLogic to initialise. The action bar gets its
 * own title, and no MobclickAgent page calls are made here.
 */
package com.bribetor.gszwfw.publics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2MainlLatestRelease extends GszwfwFragment implements V2MainlLatestReleaseMaster {

    private V2MainlLatestReleaseLogic latestPublicLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v2_main_latest_public, container, false);
        initBuBar(savedInstanceState, view);
        latestPublicLogic = new V2MainlLatestReleaseLogic(this, view);
		latestPublicLogic.initUI(savedInstanceState);
		return view;
	}

    @Override
    public void initBuBar(BuActionBar bar) {
        super.initBuBar(bar);
        bar.setTitle("最新发布");
      }
	
}
