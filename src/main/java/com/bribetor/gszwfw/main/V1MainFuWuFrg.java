/*
 * Hosts the service tab screen. onCreateView inflates its layout, sets up the action bar titled in
 * initBuBar, then builds V1MainFuWuFrgLogic and runs its initUI, which wires the two-page pager.
 * showFuwuPage forwards to that logic, so it needs onCreateView to have run first.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V1MainFuWuFrg extends GszwfwFragment implements V1MainFuWuFrgMaster {
	private V1MainFuWuFrgLogic mV1MainFuWuFrgLogic;

	public V1MainFuWuFrg() {
	}

	public static V1MainFuWuFrg newInstence() {
		V1MainFuWuFrg f = new V1MainFuWuFrg();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v1_main_fuwu_frg, container, false);
		initBuBar(savedInstanceState, view);
		mV1MainFuWuFrgLogic = new V1MainFuWuFrgLogic(this, view);
		mV1MainFuWuFrgLogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		actionBar.setTitle("便民服务");
	}

	public void showFuwuPage(int position) {
		mV1MainFuWuFrgLogic.showFuwuPage(position);
	}

	@Override
	public void popBackStack() {
		// The logic is null until onCreateView has run, so the back notification is skipped then,
		// while the base pop still happens.
		if (mV1MainFuWuFrgLogic != null) {
			mV1MainFuWuFrgLogic.onPressBack();
		}
		super.popBackStack();
	}


}
