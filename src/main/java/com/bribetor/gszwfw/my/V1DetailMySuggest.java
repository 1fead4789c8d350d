/*
 * Fragment shell for the suggestion detail screen. It inflates the layout, sets up the action bar
 * and builds a V1DetailMySuggestLogic that fills the views. The back key, the action bar home
 * button and onBackPressed all leave the screen by popping the parent fragment manager's back
 * stack.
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
public class V1DetailMySuggest extends GszwfwFragment implements
        V1DetailMySuggestMaster {
	
	private V1DetailMySuggestLogic dmcLogic;

	private FragmentManager parentFrgManager;
	
	/**
	 * Every exit path pops the back stack of the manager passed in here.
	 */
	public V1DetailMySuggest(FragmentManager fm){
		this.parentFrgManager = fm; 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.v1_detail_my_suggest, container, false);
		// The action bar is set up before the logic binds the view's children.
		initBuBar(savedInstanceState, mView);
		dmcLogic = new V1DetailMySuggestLogic(this, mView);
		dmcLogic.initUI(savedInstanceState);
		return mView;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and hold focus for its key listener to receive the back
        // key.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only key-up is handled, so one press pops once instead of on both down and up.
                // Other keys return false and are passed on.
                if (event.getAction() == KeyEvent.ACTION_UP) {// 扶起按键

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            parentFrgManager.popBackStack();
                            result = true;
                            break;
                    }
                }
                return result;
            }
        });
    }
	
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("我的建议");
		setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener() {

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

    public void onBackPressed() {
        parentFrgManager.popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the logic, which runs the one-time collapse check.
        dmcLogic.onResume();
    }

}
