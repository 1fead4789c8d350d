/*
 * Fragment that inflates about_us and sets up its action bar from that inflated view. It then
 * builds an AboutUsLogic over the same view and runs its initUI. The action bar title is
 * overridden with a fixed string.
 */
package com.bribetor.gszwfw.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class AboutUs extends GszwfwFragment implements AboutUsMaster {

	private AboutUsLogic aboutUsLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.about_us, container, false);
		initBuBar(savedInstanceState, view);
		aboutUsLogic =  new AboutUsLogic(this, view);
		aboutUsLogic.initUI(savedInstanceState);
		return view;
	}
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("关于我们");
	}
}
