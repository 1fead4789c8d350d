/*
 * Decides where the app goes at launch. It opens FeatureGuide while SystemParamHolder reports a
 * first run, and the main page otherwise, then finishes itself so Back does not return here.
 */
package com.bribetor.gszwfw;

import android.content.Intent;
import android.os.Bundle;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.db.SystemParamHolder;
import com.bribetor.gszwfw.main.V2GszwfwMainMaster;

public interface WelcomeMaster extends GszwfwMaster {

	/**
	 * WelcomeLogic 启动页：首次运行进入新手引导，之后直接进入主页面
	 */
	class WelcomeLogic extends GszwfwLogic<Object> {

		public WelcomeLogic(GszwfwActivity activity) {
			// No view holder is given, because this screen shows nothing of its own.
			super(activity, null);
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			super.initUI(savedInstanceState, params);
			if (SystemParamHolder.isFristRun()) {
				mActivity.startActivity(new Intent(mActivity, FeatureGuide.class));
			} else {
				new V2GszwfwMainMaster.V2GszwfwMainGo(mActivity).go();
			}
			mActivity.finish();
		}
	}
}
