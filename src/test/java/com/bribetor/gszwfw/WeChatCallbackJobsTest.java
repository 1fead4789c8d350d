package com.bribetor.gszwfw;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bribetor.gszwfw.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WeChat callback screen. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackJobsTest {

	/** WeChat's return reaches the callback screen: the manifest exports it under the name WeChat looks up. */
	@Test
	public void weChatCallbackScreenIsExported() throws Exception {
		Intent callback = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(callback.getComponent(), 0).exported);
	}
}
