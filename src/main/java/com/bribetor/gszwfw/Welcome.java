/*
 * Shows the welcome layout and, after a one-second delay, hands startup to WelcomeLogic, reporting
 * resume and pause to Umeng analytics.
 */
package com.bribetor.gszwfw;

import android.os.Bundle;
import android.os.Handler;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.umeng.analytics.MobclickAgent;

public class Welcome extends GszwfwActivity implements WelcomeMaster {
	private WelcomeMaster.WelcomeLogic welcomeLogic;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.welcome);

		// savedInstanceState is final so the delayed runnable can pass it to initUI.
		handler.postDelayed(new Runnable() {
			public void run() {
				welcomeLogic = new WelcomeLogic(Welcome.this);

					welcomeLogic.initUI(savedInstanceState);
			}
		}, 1000);
	}

	private void onPressed() {
		onBackPressedWithoutAnimation();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Dropping every queued callback keeps the delayed startup from running after the activity
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
