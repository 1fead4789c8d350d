/*
 * Shows the detail page of one completed application in the detail layout and closes it by popping
 * a FragmentManager's back stack. The manager is the one given to the constructor or, after
 * recreation through the no-argument constructor, the one from getFragmentManager. Once the view
 * holds focus, the back key pops it, and so does the action bar home button.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

/**
 * The lint suppression covers the constructor taking a manager, since Android recreates fragments
 * through the no-argument one.
 */
@SuppressLint("ValidFragment")
public class V1WorkCompleteDetailFrg extends GszwfwFragment implements
		V1WorkCompleteDetailFrgMaster {

	private V1WorkCompleteDetailFrgLogic mcdLogic;
	private FragmentManager parentFrgManager;
	
	public V1WorkCompleteDetailFrg() {
	}

	public V1WorkCompleteDetailFrg(FragmentManager frgManager) {
		
		this.parentFrgManager = frgManager;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.softInputAdjustResize(); // 控制软键盘弹不弹边距
		View convertview = inflater.inflate(R.layout.v1_my_work_detail,
				container, false);

		initBuBar(savedInstanceState, convertview);
		// Created after the action bar is set up; the logic takes the inflated view and fills it
		// in initUI.
		mcdLogic = new V1WorkCompleteDetailFrgLogic(this, convertview);
		mcdLogic.initUI(savedInstanceState);
		return convertview;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (parentFrgManager == null) {
			parentFrgManager = getFragmentManager();
		}
		// Focus lets the root view receive key events for the listener below.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean b=false;
				// Only the key-up of BACK pops the stack and is consumed; all other events return
				// false.
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					parentFrgManager.popBackStack();
					b = true;
				}
				return b;
			}
		});
	}

	@Override
	public void initBuBar(BuActionBar bubar) {
		super.initBuBar(bubar);
		bubar.setTitle("办件详情");
		super.setActionBarHomeAction(bubar,
				new BuActivityHolder.OnOptionListener() {
					@Override
					public void callback(Activity mActivity) {
						// Pops the same manager as the back key, so both ways out close the page
						// alike.
						parentFrgManager.popBackStack();
					}

					@Override
					public int getResId() {
						return R.drawable.v1_back_btn;
					}
				});
	}

}
