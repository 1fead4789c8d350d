/*
 * Hosts the work-notice screen: it inflates the layout, sets up the action bar and hands the view
 * to a logic object. The action bar's right button is a 24×24 search icon that opens the logic's
 * search frame.
 */
package com.bribetor.gszwfw.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.util.ViewHelper;

import org.bu.android.widget.BuActionBar;

public class V2MainServiceWorkNotice extends GszwfwFragment implements
		V2MainServiceWorkNoticeMaster {
	private V2MainServiceWorkNoticeLogic v2MainServiceWorkNoticeLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		softInputAdjustResize();
		View view = inflater.inflate(R.layout.v2_main_service_work_notice,
				container, false);
		initBuBar(savedInstanceState, view);

		v2MainServiceWorkNoticeLogic = new V2MainServiceWorkNoticeLogic(this, view);
		v2MainServiceWorkNoticeLogic.initUI(savedInstanceState);

		return view;
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		V2MainServiceWorkNoticeLogic.setTitle(actionBar);
		actionBar.setRightImgSrcId(R.drawable.search_white);
		ViewHelper.setViewSize(actionBar.getRightBtn(), 24, 24);
		// The listener reads the logic field at click time. The logic is only created after
		// initBuBar returns, so the click does not depend on the field being set during setup.
		actionBar.setRightOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				v2MainServiceWorkNoticeLogic.showsearchfarme();
			}
		});
		actionBar.getRightBtn().setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		// Only defers to the base class; this screen adds nothing on resume.
		super.onResume();
	}
	
}
