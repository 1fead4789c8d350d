/*
 * Hosts the third-level poverty list: inflates v3mainpovertylist, sets up the action bar with the
 * title kept in GlobalBean, then builds a V3MainIndexPovertyListFrg3Logic and runs its initUI.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.search.GlobalBean;

import org.bu.android.widget.BuActionBar;

public class V3MainIndexPovertyListFrg3 extends GszwfwFragment implements V3MainIndexPovertyListFrg3Master{
	private V3MainIndexPovertyListFrg3Logic mlogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.v3mainpovertylist, container,false);
		// The action bar is set up before mlogic exists, which works because the override below
		// never uses mlogic.
		initBuBar(savedInstanceState,inflate);
		mlogic = new V3MainIndexPovertyListFrg3Logic(this, inflate);
		mlogic.initUI(savedInstanceState);
		return inflate;
	}

	@Override
	public void initBuBar(BuActionBar buActionBar) {
		super.initBuBar(buActionBar);
		// V3MainIndexPovertyListFrg2 writes povertyname only before opening a leaf list, not
		// before opening this one, so the title is the last name stored by any screen.
		buActionBar.setTitle(GlobalBean.getInstance().povertyname);
	}
}
