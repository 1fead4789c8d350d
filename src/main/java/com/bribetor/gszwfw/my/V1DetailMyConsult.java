/*
 * Shows one consultation's details in a fragment with a "我的咨询" action bar title. The layout is
 * bound by V1DetailMyConsultLogic, and onResume is forwarded to it. The hardware back key and the
 * action-bar home button both pop the back stack of the FragmentManager given to the constructor.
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
 * Lint is suppressed because the constructor takes an argument instead of the framework's
 * no-argument recreation path.
 */
@SuppressLint("ValidFragment")
public class V1DetailMyConsult extends GszwfwFragment {

	private V1DetailMyConsultMaster.V1DetailMyConsultLogic dmcLogic;

	private FragmentManager parentFrgManager;
	public V1DetailMyConsult(FragmentManager parentFrgManager){
		this.parentFrgManager=parentFrgManager;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.v1_detail_my_consult, container , false);
		initBuBar(savedInstanceState, v);
		dmcLogic = new V1DetailMyConsultMaster.V1DetailMyConsultLogic(this, v);
		dmcLogic.initUI(savedInstanceState);
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Focus in touch mode is needed for the key listener to receive the back key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		// 解决Fragment返回问题
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_UP of back is consumed, so each press pops the parent stack once.
				boolean onThis = false;
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					onThis = true;
					parentFrgManager.popBackStack();
				}
				return onThis;
			}
		});
	}

	@Override
	public void initBuBar(BuActionBar buBar) {
		super.initBuBar(buBar);
		buBar.setTitle("我的咨询");
		setActionBarHomeAction(buBar, new BuActivityHolder.OnOptionListener() {

			@Override
			public int getResId() {
				return R.drawable.v1_back_btn;
			}

			@Override
			public void callback(Activity activity) {
				parentFrgManager.popBackStack();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// dmcLogic is set in onCreateView, which runs before onResume.
		dmcLogic.onResume();
	}

}
