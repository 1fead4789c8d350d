package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Umeng share SDK's WeChat callback screen (com.umeng.weixin.callback.WXCallbackActivity),
 * which the app's wxapi.WXEntryActivity extends. WeChat is not rebuilt, so the screen just closes.
 */
public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
