/*
 * Groups the pieces behind the AboutUs fragment. AboutUsGo navigates to it, and AboutUsLogic pairs
 * the fragment with an AboutUsGoViewHoler over the inflated view. The logic's initUI only forwards
 * to the holder, whose initUI, click and resume handlers do nothing.
 */
package com.bribetor.gszwfw.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;

import org.bu.android.app.BuMaster;

public interface AboutUsMaster extends GszwfwFrgMaster {

	class AboutUsLogic extends
			GszwfwFrgLogic<AboutUsGoViewHoler> {

		public AboutUsLogic(GszwfwFragment t, View convertView) {
			super(t, new AboutUsGoViewHoler(convertView), convertView);
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		@Override
		public void onClick(View v) {

		}

		@Override
		protected void onResume() {

		}

	}

	class AboutUsGoViewHoler extends GszwfwFrgViewHolder {

		public AboutUsGoViewHoler(View t) {
			super(t);
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
		}

		@Override
		public void onClick(View v) {

		}
	}

	class AboutUsGo extends GszwfwFrgGo {

		/**
		 * Created together with the AboutUsGo, so repeated go() calls on one instance pass the
		 * same fragment object.
		 */
		private AboutUs aboutUs = new AboutUs();

		public AboutUsGo(GszwfwActivity t) {
			super(t);
		}

		@Override
		public void go() {
			super.go(aboutUs);
		}
	}
}
