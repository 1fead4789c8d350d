/*
 * A complaint screen fragment that inflates the hot-interact layout, sets up the action bar with a
 * title and a back icon, and hands the view to its logic. The action bar's home action, the
 * hardware back key and onBackPressed all close the hosting activity instead of returning to a
 * previous fragment.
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

public class V1MainHotComplaintFrg extends GszwfwFragment implements V1MainHotComplaintFrgMaster {

		/**
		 * Returns a new fragment on every call; no instance is kept.
		 */
		public static V1MainHotComplaintFrg getInstence(){
			return new V1MainHotComplaintFrg();
		}
		private V1MainHotComplaintFrgLogic hotComplaintFrgLogic;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);
			View view = inflater.inflate(R.layout.v1_interact_hot_frg, container,false);
			
			// The bar is initialized from the inflated view before the logic takes that view.
			initBuBar(savedInstanceState, view);
			
			hotComplaintFrgLogic = new V1MainHotComplaintFrgLogic(this, view);
			hotComplaintFrgLogic.initUI(savedInstanceState);
			
			return view;
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// The root view needs focus for its key listener to receive back key events. Only the
			// release of back is consumed, and it finishes the activity.
			getView().setFocusableInTouchMode(true);
		    getView().requestFocus();
		    getView().setOnKeyListener(new View.OnKeyListener() {
                 @Override
                 public boolean onKey(View v, int keyCode, KeyEvent event) {
                	 if (event.getAction() == KeyEvent.ACTION_UP
                			 && keyCode == KeyEvent.KEYCODE_BACK) {
                		 getActivity().finish();
                		 return true;
                	 }
                	return false;
                 }
		    });
		}
		
		@Override
	    public void initBuBar(BuActionBar buBar) {
			super.initBuBar(buBar);
			buBar.setTitle("我要投诉");
			// The home action shows the back drawable and finishes the activity that holds this
			// fragment.
			setActionBarHomeAction(buBar, new BuActivityHolder.OnOptionListener(){

				@Override
				public int getResId() {
					return R.drawable.v1_back_btn;
				}

				@Override
				public void callback(Activity mActivity) {
					V1MainHotComplaintFrg.this.getActivity().finish();
				}
				
			});

		}
		
		/**
		 * Same outcome as the back key: the whole activity closes.
		 */
		public void onBackPressed() {
			this.getActivity().finish();
		}
		
}
