/*
 * Shows the public-affairs screen: it inflates the layout, sets the action bar title, then creates
 * the logic object and initialises it. It also reports page start and end to Umeng analytics on
 * resume and pause, and refreshes the logic when the fragment is shown again.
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

/**
 * 政务公开-主界面
 */
public class V2PublicIndex extends GszwfwFragment implements V2PublicIndexMaster {
	private V2PublicIndexLogic mV2PublicIndexLogic;
	
	/**
	 * Returns a new fragment on every call.
	 */
	public static V2PublicIndex getInstence() {
		return new V2PublicIndex();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.v2_main_search, container,
				false);
		initBuBar(savedInstanceState, view);
		
		// Created after the bar is set up, on the freshly inflated view.
		mV2PublicIndexLogic = new V2PublicIndexLogic(this, view);//初始化逻辑层
		mV2PublicIndexLogic.initUI(savedInstanceState);//初始化界面
		
		return view;
	}
	@Override
	public void initBuBar(BuActionBar actionBar) {
		actionBar.setTitle("政务公开");
	}
	
	@Override
	public void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("政务公开");
    	// Uses the logic's context, so onCreateView must have run before the fragment resumes.
    	MobclickAgent.onResume(mV2PublicIndexLogic.getContext());
    }

    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("政务公开");
    	MobclickAgent.onPause(mV2PublicIndexLogic.getContext());
    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The null check skips refreshing when visibility changes before onCreateView has built
		// the logic.
		if (!hidden && mV2PublicIndexLogic != null) {
			mV2PublicIndexLogic.refreshView();
		}
	}

}
