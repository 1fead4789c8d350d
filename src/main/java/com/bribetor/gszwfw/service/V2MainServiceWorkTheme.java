/*
 * Fragment that inflates the work-theme layout, hands the view to a logic object that builds the
 * screen from the saved state, and then shows the logo. onResume only calls the superclass and
 * does not forward the call to the logic object.
 */
package com.bribetor.gszwfw.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

public class V2MainServiceWorkTheme extends GszwfwFragment implements V2MainServiceWorkThemeMaster {

	private V2MainServiceWorkThemeLogic V2MainServiceWorkThemeLogic;

	public static V2MainServiceWorkTheme newInstence() {
		return new V2MainServiceWorkTheme();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		this.softInputAdjustResize();
		View view = inflater.inflate(R.layout.v2_main_service_work_theme,
				container, false);
		// The logic object is created only after the layout is inflated, because it needs the view
		// to build the UI.
		V2MainServiceWorkThemeLogic = new V2MainServiceWorkThemeLogic(this, view);
		V2MainServiceWorkThemeLogic.initUI(savedInstanceState);
		this.toggerLogo(View.VISIBLE);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
