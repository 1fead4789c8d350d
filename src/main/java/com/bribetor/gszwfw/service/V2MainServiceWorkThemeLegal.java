/*
 * Fragment for the legal work-theme grid. onCreateView inflates the layout and creates the logic,
 * which starts the hot-theme request. onResume forwards to the logic once it exists.
 */
package com.bribetor.gszwfw.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/**
 * 功能描述：v2版本子主页面
 */
public class V2MainServiceWorkThemeLegal extends GszwfwFragment implements V2MainServiceWorkThemeLegalMaster {

	private V2MainServiceWorkThemeLegalLogic V2MainServiceWorkThemeLegalLogic;

	public static V2MainServiceWorkThemeLegal newInstence() {
		return new V2MainServiceWorkThemeLegal();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		this.softInputAdjustResize();
		// This is the same layout the other work-theme fragment uses; the view holder looks up
		// work_theme_gridview in it.
		View view = inflater.inflate(R.layout.v2_main_service_work_theme,
				container, false);
		V2MainServiceWorkThemeLegalLogic = new V2MainServiceWorkThemeLegalLogic(this, view);
		V2MainServiceWorkThemeLegalLogic.initUI(savedInstanceState);
		this.toggerLogo(View.VISIBLE);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The logic is only assigned in onCreateView, so this check skips forwarding if the view
		// was never created.
		if (V2MainServiceWorkThemeLegalLogic != null) {
			V2MainServiceWorkThemeLegalLogic.onResume();
		}
	}

}
