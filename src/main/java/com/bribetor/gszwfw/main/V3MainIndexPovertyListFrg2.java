/*
 * Hosts the second-level poverty list: inflates v3mainpovertylist, builds a
 * V3MainIndexPovertyListFrg2Logic that reads this fragment's arguments, runs its initUI, then sets
 * up the action bar. The override calls the base setup and then lets the logic set the title.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V3MainIndexPovertyListFrg2 extends GszwfwFragment implements V3MainIndexPovertyListFrg2Master{
	private V3MainIndexPovertyListFrg2Logic mlogic;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.v3mainpovertylist, container,false);
		// mlogic is set before the action-bar setup, because the override below calls
		// mlogic.initBuBar.
		mlogic = new V3MainIndexPovertyListFrg2Logic(this, inflate);
		mlogic.initUI(savedInstanceState);
		initBuBar(savedInstanceState,inflate);
		return inflate;
	}
	@Override
	public void initBuBar(BuActionBar buActionBar) {
		super.initBuBar(buActionBar);
		mlogic.initBuBar(buActionBar);
	}
}
