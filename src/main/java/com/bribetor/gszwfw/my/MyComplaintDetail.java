/*
 * Shows the complaint form. The constructor keeps the parent fragment, which the logic reads back
 * later. onCreateView switches the soft input to resize mode, inflates the form layout and hands
 * it to a new MyComplaintDetailLogic that binds the views.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

@SuppressLint("ValidFragment")
public class MyComplaintDetail extends GszwfwFragment implements MyComplaintDetailMaster {
	private MyComplaintDetailMaster.MyComplaintDetailLogic mcdLogic;
	protected GszwfwFragment parentFrg =null;
	/**
	 * There is no no-argument constructor, so the parent must be supplied here; the lint
	 * suppression above covers this.
	 */
	public MyComplaintDetail(GszwfwFragment parentFrg) {
		this.parentFrg = parentFrg;
	}

	public static MyComplaintDetail newInstence(GszwfwFragment parentFrg) {
		return new MyComplaintDetail(parentFrg);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		softInputAdjustResize();
		View view = inflater.inflate(R.layout.v1_my_complaint_detail, container, false);
		this.mcdLogic = new MyComplaintDetailMaster.MyComplaintDetailLogic(this, view);
		this.mcdLogic.initUI(savedInstanceState);
		return view;
	}
}
