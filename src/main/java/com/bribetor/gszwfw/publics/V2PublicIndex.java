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
	private MainSearch2Logic mMainSearchLogic;
	
	/**
	 * Returns a new fragment on every call. Nothing is cached.
	 */
	public static V2PublicIndex getInstence() {
		V2PublicIndex searchFrg = new V2PublicIndex();
		
		return searchFrg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.v2_main_search, container,
				false);
		initBuBar(savedInstanceState, view);
		
		mMainSearchLogic = new MainSearch2Logic(this, view);//初始化逻辑层
		mMainSearchLogic.initUI(savedInstanceState);//初始化界面
		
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
    	// The logic is created in onCreateView, so this assumes the view was built before
    	// onResume. Page start and end must stay paired with onPause.
    	MobclickAgent.onResume(mMainSearchLogic.getContext());
    }

    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("政务公开");
    	MobclickAgent.onPause(mMainSearchLogic.getContext());
    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The null check covers a hide or show change that arrives before onCreateView. Contents
		// are refreshed only when the fragment becomes visible.
		if (!hidden && mMainSearchLogic != null) {
			mMainSearchLogic.refreshView();
		}
	}

}
