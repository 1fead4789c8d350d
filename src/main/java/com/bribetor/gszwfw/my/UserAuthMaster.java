/*
 * Hosts a user-authentication screen inside an activity. UserAuthLogic takes the support
 * FragmentManager in initUI. nextStep then clears the action bar's actions and replaces the
 * content of R.id.fl_cotent with the given fragment. OkAction, labelled "确定", finishes the
 * activity when performed. UserAuthGO opens the UserAuth activity class.
 */
package com.bribetor.gszwfw.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;

import org.bu.android.widget.BuActionBar;

public interface UserAuthMaster extends GszwfwMaster {

	class UserAuthLogic extends GszwfwLogic<UserAuthViewHolder> {
		private FragmentManager fragmentManager;

		public UserAuthLogic(GszwfwActivity t) {
			super(t, new UserAuthViewHolder(t));
		}

		@Override
		public void onClick(View v) {

		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// nextStep uses this manager, so initUI must run before any step switch.
			fragmentManager = mActivity.getSupportFragmentManager();

		}

		private OkAction okAction = new OkAction();

		private class OkAction extends BuActionBar.AbstractAction {

			public OkAction() {
				super("确定");
			}

			@Override
			public void performAction(View view) {
				mActivity.finish();
			}
		}

		/**
		 * 切换下一步
		 */
		private void nextStep(Fragment fragment) {
			// Actions from the previous step are removed so they do not stay on the bar after the
			// fragment is replaced.
			mActivity.getBuActionBar().removeAllActions();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.fl_cotent, fragment);
			transaction.commit();
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	class UserAuthViewHolder extends GszwfwViewHolder {
		public UserAuthViewHolder(GszwfwActivity t) {
			super(t);
		}
	}

	class UserAuthGO extends GszwfwGo {
		public UserAuthGO(GszwfwActivity t) {
			super(t, UserAuth.class);
		}
	}

}
