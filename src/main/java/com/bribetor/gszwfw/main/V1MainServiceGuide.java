/*
 * Shows the service-guide tab. onCreateView sets the window to resize for the soft keyboard,
 * inflates the guide layout, runs initBuBar on it, then builds V1MainServiceGuideLogic and calls
 * its initUI. The initBuBar override sets the action bar title. onResume forwards to the logic
 * once it exists.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V1MainServiceGuide extends GszwfwFragment{
	private V1MainServiceGuideMaster.V1MainServiceGuideLogic v1MainServiceGuideLogic;
   	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        softInputAdjustResize();
        View view = inflater.inflate(R.layout.v1_main_service_guide, container, false);
        initBuBar(savedInstanceState,view);
		
		v1MainServiceGuideLogic = new V1MainServiceGuideMaster.V1MainServiceGuideLogic(this,view);
		v1MainServiceGuideLogic.initUI(savedInstanceState);
        return view;
    }
    
    @Override
    public void initBuBar(BuActionBar buActionBar){
    	super.initBuBar(buActionBar);
    	buActionBar.setTitle("办事指南");
    }
    
    

    @Override
    public void onResume() {
        super.onResume();
        // The logic is only created in onCreateView, so the check keeps onResume from reaching a
        // null field.
        if(v1MainServiceGuideLogic!=null){
        	v1MainServiceGuideLogic.onResume();
        }
    }
}
