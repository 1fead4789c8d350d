/*
 * Inflates its layout and sets up the action bar, then hands the view to a logic object from the
 * master interface and runs its UI setup. The title is read from the shared GlobalBean when the
 * bar is set up, with a fixed suffix appended.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.search.GlobalBean;

import org.bu.android.widget.BuActionBar;

public class V2MainAnqActionPlanListFrg extends GszwfwFragment implements V2MainAnqActionPlanListFrgMaster{
	private V2MainAnqActionPlanListFrgLogic mlogic;
    public V2MainAnqActionPlanListFrg() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	View v = inflater.inflate(R.layout.v2_main_latest_public, container,false);
    	initBuBar(savedInstanceState, v);
        // The logic object is created after the bar setup and before initUI, which receives the
        // saved state.
        mlogic  = new V2MainAnqActionPlanListFrgMaster.V2MainAnqActionPlanListFrgLogic(this, v);
        mlogic.initUI(savedInstanceState);
        return v;
    }
    
    @Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle(GlobalBean.getInstance().actionplantitle+"列表");
	}
}
