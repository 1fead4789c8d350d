/*
 * Second page of the service guide. newInstence returns a fresh fragment. onCreateView sets
 * soft-keyboard resize, inflates the search-area layout, builds V1MainServiceLawLogic on it, runs
 * initUI and then calls toggerLogo(0). onResume forwards to the logic only after onCreateView has
 * created it.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

public class V1MainServiceLaw extends GszwfwFragment implements V1MainServiceGuideMaster {
	private V1MainServiceLawMaster.V1MainServiceLawLogic v1MainServiceLawLogic;
	public static V1MainServiceLaw newInstence() {
		return new V1MainServiceLaw();
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	softInputAdjustResize();
        View view = inflater.inflate(R.layout.v1_main_service_guide_search_area, container, false);
		v1MainServiceLawLogic = new V1MainServiceLawMaster.V1MainServiceLawLogic(this,view);
		v1MainServiceLawLogic.initUI(savedInstanceState);
		toggerLogo(0);
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if(v1MainServiceLawLogic!=null){
        	v1MainServiceLawLogic.onResume();
        }
    }
   
}
