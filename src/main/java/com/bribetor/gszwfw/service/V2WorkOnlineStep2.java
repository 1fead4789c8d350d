/*
 * Fragment that inflates its layout unattached in onCreateView and builds a WorkOnlineStep2Logic
 * on this fragment and the view, whose initUI then gets the saved state; a new logic object
 * replaces the old one each time the view is recreated.
 */
package com.bribetor.gszwfw.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/**
 * 在线申报第二步：申报及联系人信息、材料清单、提交
 */
public class V2WorkOnlineStep2 extends GszwfwFragment implements V2WorkOnlineStep2Master {
	private WorkOnlineStep2Logic workOnlineStep2Logic;

	/**
	 * Returns a new fragment on every call; no instance is shared.
	 */
	public static V2WorkOnlineStep2 getInstence() {
		return new V2WorkOnlineStep2();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v2_work_online_step2, container, false);
		workOnlineStep2Logic = new WorkOnlineStep2Logic(this, view);
		workOnlineStep2Logic.initUI(savedInstanceState);
		return view;
	}
}
