/*
 * Fragment for a grid page: onCreateView inflates the layout, sets up the action bar from the
 * view, then creates MainMyIndexLatticeFrgLogic and runs its initUI. onResume and onActivityResult
 * forward to that logic once it exists.
 */
package com.bribetor.gszwfw.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

/**
 * 位置：首页-我的(宫格版)
 */
public class MyIndexLatticeFrg extends GszwfwFragment implements MyIndexLatticeFrgMaster {

	private MainMyIndexLatticeFrgLogic myIndexLatticeLogic;

	public static MyIndexLatticeFrg getInstence() {
		return new MyIndexLatticeFrg();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.my_index_lattice_frg, container, false);
		initBuBar(savedInstanceState, view);
		myIndexLatticeLogic = new MainMyIndexLatticeFrgLogic(this, view);
		myIndexLatticeLogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The logic is null until onCreateView has run, so forwarding is skipped before the view
		// exists.
		if (myIndexLatticeLogic != null) {
			myIndexLatticeLogic.onResume();
		}
	}

	/**
	 * The main screen hands on its results here, so login results reach the page.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Same guard as in onResume, for a result that arrives before the view is created.
		if (myIndexLatticeLogic != null) {
			myIndexLatticeLogic.onActivityResult(requestCode, resultCode, data);
		}
	}
}
