/*
 * Fragment whose onCreateView inflates its layout, sets up the action bar from that view, then
 * builds SunShineGovermentLogic on the view and runs initUI; initBuBar gives the bar its title.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

/**
 * 位置：首页-阳光政务
 */
public class SunShineGovermentFrg extends GszwfwFragment implements SunShineGovermentMaster {

	private SunShineGovermentLogic sunShineGovermentLogic;

	/**
	 * Returns a fresh fragment on every call; no instance is cached.
	 */
	public static SunShineGovermentFrg getInstence() {
		return new SunShineGovermentFrg();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.sunshine_goverment_frg, container, false);
		initBuBar(savedInstanceState, view);
		sunShineGovermentLogic = new SunShineGovermentLogic(this, view);
		sunShineGovermentLogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		actionBar.setTitle("阳光政务");
	}
}
