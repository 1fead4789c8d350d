/*
 * Hosts the consultation screen. onCreateView inflates the shared hot-interaction layout, sets up
 * the action bar and builds the logic that fills the pager. Both onActivityCreated and the home
 * action make Back close the whole activity rather than just this fragment.
 */
package com.bribetor.gszwfw.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class V1MainHotConsultFrg extends GszwfwFragment implements V1MainHotConsultFrgMaster {
	
	
	private V1MainHotConsultFrgLogic hotConsultLogic;
	
    public static V1MainHotConsultFrg getInstence() {
    	V1MainHotConsultFrg frg = new V1MainHotConsultFrg();
        return frg;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
    	View view = inflater.inflate(R.layout.v1_interact_hot_frg, container, false);
    	initBuBar(savedInstanceState, view);
    	
    	hotConsultLogic = new V1MainHotConsultFrgLogic(this, view);
    	hotConsultLogic.initUI(savedInstanceState);
        return view;
    }
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The root view must be focusable and must hold focus, or the key listener below never
		// receives the Back key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up event for Back finishes the activity and is consumed. Every
                // other event returns false, so normal handling continues.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                	getActivity().finish();
                	return true;
                } else {
                    return false;
                }
            }
        });
	}
    @Override
    public void initBuBar(BuActionBar actionBar) {
    	super.initBuBar(actionBar);
		actionBar.setTitle("我要咨询");
		// The home button shows the back icon and finishes the activity, the same as pressing the
		// Back key.
		setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener() {
			@Override
			public void callback(Activity mActivity) {
				getActivity().finish();
			}
			@Override
			public int getResId() {
				return R.drawable.v1_back_btn;
			}
		});
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// The logic exists only after onCreateView, so this check skips the call before a view has
		// been built. The logic's onResume override has an empty body.
		if(null!=hotConsultLogic)
			hotConsultLogic.onResume();
	}
	
	public void onBackPressed() {
		getActivity().finish();
	}
}
