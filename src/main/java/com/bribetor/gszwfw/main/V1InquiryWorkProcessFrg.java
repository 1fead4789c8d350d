/*
 * Fragment for the work-progress screen of a case inquiry: it inflates the view, hands it to
 * V1InquiryWorkProcessFrgLogic and forwards onResume to that logic.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V1InquiryWorkProcessFrg extends GszwfwFragment implements
		V1InquiryWorkProcessFrgMaster {
	
	private V1InquiryWorkProcessFrgLogic iwpLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		softInputAdjustResize();
		View rootView = inflater.inflate(R.layout.v1_inquiry_work_process,
				container, false);
		// The logic must exist before initUI fills the fields; onResume checks it for null because
		// it is only set here.
		iwpLogic = new V1InquiryWorkProcessFrgLogic(this, rootView);
		initBuBar(savedInstanceState, rootView);
		iwpLogic.initUI(savedInstanceState);
		return rootView;
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("办事进度");
	}
	
	@Override
	 public void onResume() {
	  super.onResume();
	  if (iwpLogic != null) {
	    iwpLogic.onResume();
	  }
	 }

}
