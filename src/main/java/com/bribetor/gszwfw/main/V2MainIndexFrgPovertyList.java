/*
 * Shows the poverty-alleviation list screen as a fragment: it inflates v2_main_latest_public,
 * titles the action bar 扶贫清单列表, and hands the view to V2MainIndexFrgPovertyListLogic.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2MainIndexFrgPovertyList extends GszwfwFragment implements V2MainIndexFrgPovertyListMaster{

	private V2MainIndexFrgPovertyListLogic mlogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int resId = R.layout.v2_main_latest_public;
		View view = inflater.inflate(resId, container, false);
		//XXX 初始化Bubar
		initBuBar(savedInstanceState, view);
		//XXX 其它初始化
		//1. logic
		mlogic = new V2MainIndexFrgPovertyListLogic(this, view);
		//2.UI
		mlogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("扶贫清单列表");
	}
}
