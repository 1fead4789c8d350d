/*
 * Runs BaseClient.doPostRequest inside LoadDataAsync under Robolectric and checks which callback
 * each answer reaches. The load helper turns alternating key/value arguments into a form map,
 * starts the launcher screen with AppDriver, and performs the request in requestList. Whatever
 * onSuccess or onFail receives goes into a one-slot array, which app.until polls. The
 * networkGoesAfterAnswer field lets a test drop the active network after the answer has arrived
 * but before LoadDataAsync handles it.
 */
package com.bribetor.gszwfw.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.bribetor.gszwfw.AppDriver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BaseClient over the app's HttpClient, through LoadDataAsync as the screens run it. */
@RunWith(RobolectricTestRunner.class)
public class LoadDataAsyncTest {

	@BeforeClass
	public static void server() throws Exception {
		// Static and run once per class, so the server setting is in place before any test builds
		// an AppDriver.
		AppDriver.useStandInServer();
	}

	/** Set by a test: the network goes once the answer has come. */
	private boolean networkGoesAfterAnswer;

	/** Runs one request on the launcher screen; the data on success, else "fail:" + message. */
	private Object load(final String path, String... form) {
		final Map<String, String> map = new HashMap<String, String>();
		// Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on
		// form[i + 1]; ("cityName", "兰州市") gives one entry.
		for (int i = 0; i < form.length; i += 2) {
			map.put(form[i], form[i + 1]);
		}
		AppDriver app = new AppDriver();
		final Activity screen = app.start();
		// A one-element array lets the anonymous callbacks write a result that this method can
		// read back; null means no callback has run yet.
		final Object[] answer = {null};
		new LoadDataAsync(screen, new LoadDataAsync.LoadDataSetting() {
			public ResponseObject requestList() throws Exception {
				ResponseObject res = BaseClient.doPostRequest(path, map);
				// The network is cleared only after doPostRequest has returned, so any
				// connectivity check LoadDataAsync makes afterwards sees no active network even
				// though the answer is already in hand.
				if (networkGoesAfterAnswer) {
					shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
				}
				return res;
			}

			public void onSuccess(Map<String, Object> data, String msg) {
				answer[0] = data;
			}

			public void onFail(String msg, String success) {
				// The prefix keeps a failure distinguishable from a data map in the single result
				// slot.
				answer[0] = "fail:" + msg;
			}
		}, true, null).execute();
		// The test fails unless app.until reports that one of the callbacks has filled the slot.
		assertTrue(app.until(() -> answer[0] != null));
		return answer[0];
	}

	@Test
	public void successReachesOnSuccessWithTheParsedData() {
		Map<?, ?> data = (Map<?, ?>) load("weather/getWeather", "cityName", "兰州市");
		// The weather answer's "data" entry is a list of maps; the first map carries currentCity.
		Map<?, ?> first = (Map<?, ?>) ((List<?>) data.get("data")).get(0);
		assertEquals("兰州市", first.get("currentCity"));
	}

	@Test
	public void refusalAndUnreadableAnswerReachOnFail() {
		assertEquals("fail:用户名或密码错误", load("login/userLogin", "accountName", "zhangsan", "password", "wrong-pass"));
		// The second request goes to a file path and is expected to end in onFail with the
		// network-error text rather than a server message.
		assertEquals("fail:网络连接错误,请检查您的网络！", load("files/app/gszwfw-1.1.apk"));
	}

	@Test
	public void anAnswerThatCameBeforeTheNetworkWentStillReachesOnSuccess() {
		networkGoesAfterAnswer = true;
		Object answer = load("weather/getWeather", "cityName", "兰州市");
		// The string form of the answer is the failure message, so a "fail:" result shows what
		// went wrong.
		assertTrue(String.valueOf(answer), answer instanceof Map);
	}
}
