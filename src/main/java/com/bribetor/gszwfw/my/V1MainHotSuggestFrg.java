/*
 * Hosts the suggestion screen. onCreateView inflates the hot-interaction layout shared with the
 * consultation screen, sets the action bar and builds the logic that fills the pager. The Back key
 * and the home button both finish the entire activity.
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

public class V1MainHotSuggestFrg extends GszwfwFragment implements V1MainHotSuggestFrgMaster {
	
	private V1MainHotSuggestFrgLogic hotSuggestFrgLogic;
	
    public static V1MainHotSuggestFrg getInstence() {
    	V1MainHotSuggestFrg frg = new V1MainHotSuggestFrg();
        return frg;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
    	View view = inflater.inflate(R.layout.v1_interact_hot_frg, container, false);
    	initBuBar(savedInstanceState, view);
    	
    	hotSuggestFrgLogic =new V1MainHotSuggestFrgLogic(this, view);
    	hotSuggestFrgLogic.initUI(savedInstanceState);
        return view;
    }
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The view must be focusable in touch mode and must be focused, or the key listener never
		// receives key events.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled only on key-up, which finishes the activity and consumes the
                // event. All other keys and actions return false.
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
		actionBar.setTitle("我要建议");
		// The home action uses the back drawable and closes the activity, matching the Back key.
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
		// The null check covers calls that arrive before onCreateView has created the logic. The
		// logic's onResume override is empty.
		if(null!=hotSuggestFrgLogic)
			hotSuggestFrgLogic.onResume();
	}
	
	public void onBackPressed() {
		getActivity().finish();
	}
}
