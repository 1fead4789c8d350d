package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent: the calls the app makes, all without effect
 * (analytics is not rebuilt, nothing is recorded or sent).
 */
public class MobclickAgent {

	/** Kinds of app the SDK can be told about; the app only uses the normal one. */
	public enum EScenarioType {
		E_UM_NORMAL
	}

	public static void openActivityDurationTrack(boolean enable) {
	}

	public static void setScenarioType(Context context, EScenarioType type) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}
}
