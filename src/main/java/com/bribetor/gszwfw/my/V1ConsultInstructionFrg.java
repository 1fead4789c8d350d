/*
 * Fragment that shows the consultation instructions. It inflates the same v1_instructions layout
 * as the complaint instructions and sets up the action bar. It then lets
 * V1ConsultInstructionFrgLogic fill the view and sets the action bar title to "咨询须知".
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V1ConsultInstructionFrg extends GszwfwFragment implements V1ConsultInstructionFrgMaster {

	private V1ConsultInstructionFrgLogic consultInstructionFrgLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		softInputAdjustResize();
		View view = inflater.inflate(R.layout.v1_instructions, container, false);
		initBuBar(savedInstanceState, view);
		// The logic is created after inflation so its view holder can find views in the layout,
		// and initUI runs before the view is returned.
		consultInstructionFrgLogic = new V1ConsultInstructionFrgLogic(this,view);
		consultInstructionFrgLogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("咨询须知");
	}
}
