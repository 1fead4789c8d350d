/*
 * A fragment that inflates the search-area layout and hands it to
 * V1MainServicePersonMaster.V1MainServicePersonLogic to set up. It then shows the logo, and it
 * passes each later resume on to that logic once the logic exists.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/** 个人业务
 *  */
public class V1MainServicePerson extends GszwfwFragment implements V1MainServiceGuideMaster {
	private V1MainServicePersonMaster.V1MainServicePersonLogic v1MainServicePersonLogic;

	public static V1MainServicePerson newInstence(){
		V1MainServicePerson frg = new V1MainServicePerson();
		return frg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		softInputAdjustResize();
		View view = inflater.inflate(R.layout.v1_main_service_guide_search_area, container, false);
		v1MainServicePersonLogic = new V1MainServicePersonMaster.V1MainServicePersonLogic(this, view);
		v1MainServicePersonLogic.initUI(savedInstanceState);
		toggerLogo(View.VISIBLE);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The logic is only created in onCreateView, so this check skips a resume that comes
		// before the view has been built.
		if(v1MainServicePersonLogic!=null){
			v1MainServicePersonLogic.onResume();
		}
	}
}
