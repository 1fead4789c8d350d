/*
 * Hosts the third step of the online application. getInstence returns a new fragment on each call,
 * and onCreateView inflates the step layout, wraps it in WorkOnlineStep3Logic and calls its
 * initUI, which binds the views and starts loading the office details.
 */
package com.bribetor.gszwfw.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

public class V2WorkOnlineStep3 extends GszwfwFragment implements
		V2WorkOnlineStep3Master {
	private WorkOnlineStep3Logic messageFrgLogic;

	public static V2WorkOnlineStep3 getInstence() {
		V2WorkOnlineStep3 fragment = new V2WorkOnlineStep3();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.v2_work_online_step3, container, false);
		messageFrgLogic = new WorkOnlineStep3Logic(this, view);
		messageFrgLogic.initUI(savedInstanceState);
		return view;
	}

}
