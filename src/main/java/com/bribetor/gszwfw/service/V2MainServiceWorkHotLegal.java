/*
 * Fragment for the legal-person hot theme screen: it inflates the layout, hands the view to
 * V2MainServiceWorkHotLegalLogic, which builds the grid and starts the network load, and passes
 * resume events on to that logic.
 */
package com.bribetor.gszwfw.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/**
 * 热点主题界面
 */
public class V2MainServiceWorkHotLegal extends GszwfwFragment implements V2MainServiceWorkHotLegalMaster {

	private V2MainServiceWorkHotLegalLogic V2MainServiceWorkHotLegalLogic;

	public static V2MainServiceWorkHotLegal newInstence() {
		return new V2MainServiceWorkHotLegal();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		softInputAdjustResize();
		View view = inflater.inflate(R.layout.v2_main_service_work_theme, container, false);
		// The logic must exist before initUI runs, because initUI reaches the view holder through
		// it and starts the first request.
		V2MainServiceWorkHotLegalLogic = new V2MainServiceWorkHotLegalLogic(this, view);
		V2MainServiceWorkHotLegalLogic.initUI(savedInstanceState);
		toggerLogo(0);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The logic is only created in onCreateView, so this check skips forwarding when no view
		// was built.
		if (V2MainServiceWorkHotLegalLogic != null) {
			V2MainServiceWorkHotLegalLogic.onResume();
		}
	}

}
