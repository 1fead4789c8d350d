/*
 * Complaint page of the interaction screen: it inflates its own layout and passes the view to
 * MyComplaintLogic, which sets up its widgets.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/**
 * 功能：我的互动-投诉
 *
 */
@SuppressLint("ValidFragment")
public class V1MyComplaint extends GszwfwFragment implements V1MyComplaintMaster {
	
	protected GszwfwFragment parentFrg=null;
	private MyComplaintLogic mcLogic;
	
	public V1MyComplaint(){
		super();
	}
	
	/**
	 * Used by newInstence to keep a reference to the hosting fragment.
	 */
	public V1MyComplaint(GszwfwFragment parentFrg){
		super();		
		this.parentFrg = parentFrg;
	}
	
	public static V1MyComplaint newInstence(GszwfwFragment t){
		return new V1MyComplaint(t);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When built through the no-argument constructor, as Android does when it recreates a
		// fragment, parentFrg is still null, so it is taken from the parent fragment if that is a
		// GszwfwFragment.
		if (parentFrg == null && getParentFragment() instanceof GszwfwFragment) {
			parentFrg = (GszwfwFragment) getParentFragment();
		}
		softInputAdjustResize();
		View view = null;
		view = inflater.inflate(R.layout.v1_my_complaint, container, false);	
		mcLogic = new MyComplaintLogic(this, view);
		mcLogic.initUI(savedInstanceState);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
}
