/*
 * Fragment for the work-guide screen. onCreateView inflates its layout, sets up the action bar
 * from that view, and hands the view to V2MainServiceWorkGuideLogic, whose initUI builds the
 * screen.
 */
package com.bribetor.gszwfw.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2MainServiceWorkGuide extends GszwfwFragment implements V2MainServiceWorkGuideMaster{
	private V2MainServiceWorkGuideLogic v2MainServiceWorkGuideLogic;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		softInputAdjustResize();
		View mContextView = inflater.inflate(R.layout.v2_main_service_work_guide, container, false);
		initBuBar(savedInstanceState, mContextView);
		// The logic object keeps a reference to the inflated view. A new one is created each time
		// the view is created.
		v2MainServiceWorkGuideLogic = new V2MainServiceWorkGuideLogic(this, mContextView);
		v2MainServiceWorkGuideLogic.initUI(savedInstanceState);
		return mContextView;
	}

	@Override
	public void initBuBar(BuActionBar bar) {
		super.initBuBar(bar);
		// The title is set through a static method on the logic class, so it does not depend on
		// the logic instance made in onCreateView.
		V2MainServiceWorkGuideLogic.setTitle(bar);
	}

}
