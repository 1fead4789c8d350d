/*
 * Shows a details screen whose back navigation belongs to the FragmentManager passed in at
 * construction. Both the hardware back key and the action-bar home button pop that manager's back
 * stack. Creating the view inflates the layout and sets up the action bar. It then hands the view
 * to V1HotDetailsFrgLogic, which loads and fills in the content.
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

@SuppressLint("ValidFragment")
public class V1HotDetailsFrg extends GszwfwFragment implements V1HotDetailsFrgMaster{
	private V1HotDetailsFrgLogic mV1HotDetailsFrgLogic;
    private FragmentManager parentFrgManager;
	/**
	 * Keeps the manager whose back stack both back paths pop.
	 */
	public V1HotDetailsFrg(FragmentManager parentFrgManager) {
		this.parentFrgManager = parentFrgManager;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_v1hotdetails, container, false);
		initBuBar(savedInstanceState, view);
		mV1HotDetailsFrgLogic = new V1HotDetailsFrgLogic(this, view);
	    mV1HotDetailsFrgLogic.initUI(savedInstanceState);
	    return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 监听返回按键
		this.getView().setFocusableInTouchMode(true);
		this.getView().requestFocus();
		this.getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				// Only the key-up of back is consumed, so the stack is popped once per press.
				// Key-down and all other keys return false and pass on.
				if (event.getAction() == KeyEvent.ACTION_UP ){
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						parentFrgManager.popBackStack();
						result = true;
					}
				}else{
					return false;
				}
				return result;
			}
		});
	}

    /**
     * Sets the title and replaces the home action with a back icon that pops the stored manager
     * instead of acting on the activity.
     */
    public void initBuBar(BuActionBar buBar) {
        super.initBuBar(buBar);
        buBar.setTitle("详情");
        setActionBarHomeAction(buBar, new BuActivityHolder.OnOptionListener() {
			@Override
			public void callback(Activity mActivity) {
				parentFrgManager.popBackStack();
			}

			@Override
			public int getResId() {
				return R.drawable.v1_back_btn;
			}
		});
    }

}
