/*
 * Builds the "my" screen from a top logic and a bottom logic that share one fragment view. initUI,
 * onResume and onActivityResult are passed to each of them in turn. On resume the bottom logic's
 * logout button is refreshed from the cached user info, so a login or logout made on another
 * screen shows on return.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.util.CacheUtils;

import org.bu.android.app.BuMaster;

public interface MyIndexLatticeFrgMaster extends GszwfwFrgMaster {
	@SuppressLint("UseSparseArrays")
	public static class MainMyIndexLatticeFrgLogic
			extends GszwfwFrgLogic<MainMyIndexLatticeFrgViewHolder>
			implements MyIndexLatticeFrgTopMaster,MyIndexLatticeFrgBtmMaster {

		private MyIndexLatticeFrgTopMaster.MainMyIndexLatticeFrgTopLogic myIndexTopLogic;
		private MyIndexLatticeFrgBtmMaster.MyIndexLatticeFrgBtmLogic myIndexBtmLogic;
		private UserInfoBean mUserInfoBean;

		/**
		 * Both child logics get the same fragment and view, so their holders look up views in a
		 * single layout.
		 */
		public MainMyIndexLatticeFrgLogic(GszwfwFragment t, View view) {
			super(t, new MainMyIndexLatticeFrgViewHolder(view),view);
			mConvertView = view;
			myIndexTopLogic = new MyIndexLatticeFrgTopMaster.MainMyIndexLatticeFrgTopLogic(t,view);
			myIndexBtmLogic = new MyIndexLatticeFrgBtmMaster.MyIndexLatticeFrgBtmLogic(t,view);
		}

		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState,
				Object... params) {
			mViewHolder.initUI(this);
			myIndexTopLogic.initUI(savedInstanceState,params);
			myIndexBtmLogic.initUI(savedInstanceState,params);
		}

		@Override
		protected void onResume() {
			if(myIndexTopLogic!=null) {
				myIndexTopLogic.onResume();
			}
			if(myIndexBtmLogic!=null) {
				// The cache is read again on each resume, since login state may have changed
				// meanwhile.
				mUserInfoBean = CacheUtils.getUserInfo(mzjActivity);
				myIndexBtmLogic.exit(mUserInfoBean.ismIsLoading());
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Both children receive every result, and the bottom logic acts on resultCode alone.
			super.onActivityResult(requestCode, resultCode, data);
			if(myIndexTopLogic!=null){
				myIndexTopLogic.onActivityResult(requestCode, resultCode, data);
			}
			if(myIndexBtmLogic!=null){
				myIndexBtmLogic.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public class MainMyIndexLatticeFrgViewHolder extends GszwfwFrgViewHolder {
		private MainMyIndexLatticeFrgLogic mySwapLogic;
		public MainMyIndexLatticeFrgViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			mySwapLogic = (MainMyIndexLatticeFrgLogic) logic;
		}
	}
}
