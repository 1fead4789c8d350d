/*
 * Fragment for personal user registration. onCreateView sets resizing soft input, inflates the
 * registration layout and sets up the action bar with its title. It then builds RegisPersonLogic
 * on the inflated view and calls initUI so the form fields get bound.
 */
package com.bribetor.gszwfw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class RegisPerson extends GszwfwFragment {
	
	private RegisPersonMaster.RegisPersonLogic iurLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		softInputAdjustResize();
		View view = inflater.inflate(R.layout.v1_individual_user_registration, container, false);
		this.initBuBar(savedInstanceState, view);
    	iurLogic = new RegisPersonMaster.RegisPersonLogic(this, view);
		iurLogic.initUI(savedInstanceState);
		return view;
	}
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("个人用户注册");
	}
}
