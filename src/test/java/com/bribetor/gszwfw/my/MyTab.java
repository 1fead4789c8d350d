package com.bribetor.gszwfw.my;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.MeasureSpec;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.main.V1GszwfwMain;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowChoreographer;

/** Helpers of the My-tab tests: the way to tab 4, settling screens, rows of the stand-in. */
final class MyTab {

	private MyTab() {
	}

	/**
	 * From the launcher through the guide to the main screen; logged in as user (if any), tab 4
	 * shown. From then on frames are drawn only as the clock runs (see settle).
	 */
	static V1GszwfwMain open(AppDriver app, String user) {
		V1GszwfwMain main = app.mainScreen();
		if (user != null) {
			app.login(user, "abc12345", false);
		}
		main.findViewById(R.id.main_my_btn).performClick();
		app.idle();
		settle(app);
		return main;
	}

	/**
	 * Lets screens settle: background work and timers run while every window is measured and laid
	 * out a few times, as frames would do, but nothing is drawn. Frames stay paused:
	 * Robolectric's clock stands still while it idles, so a fragment's slide or the home tab's
	 * flipping notices would otherwise draw frames forever.
	 */
	static void settle(AppDriver app) {
		ShadowChoreographer.setPaused(true);
		for (int pass = 0; pass < 3; pass++) {
			app.wait(Duration.ofMillis(500));
			for (View window : windows()) {
				if (window.getWidth() > 0 && window.getHeight() > 0) {
					window.measure(MeasureSpec.makeMeasureSpec(window.getWidth(), MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(window.getHeight(), MeasureSpec.EXACTLY));
					window.layout(window.getLeft(), window.getTop(), window.getRight(), window.getBottom());
				}
			}
		}
		app.wait(Duration.ofMillis(500));
	}

	/** The root views of every window shown (activities, dialogs, popups). */
	@SuppressWarnings("unchecked")
	private static List<View> windows() {
		try {
			Class<?> global = Class.forName("android.view.WindowManagerGlobal");
			Object instance = global.getMethod("getInstance").invoke(null);
			Field views = global.getDeclaredField("mViews");
			views.setAccessible(true);
			return new ArrayList<View>((List<View>) views.get(instance));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Clicks a view and lets the screen settle. */
	static void click(AppDriver app, View v) {
		v.performClick();
		settle(app);
	}

	/** The fragment shown in R.id.container of the main screen. */
	static Fragment top(V1GszwfwMain main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** The live rows of one data file of the stand-in (its store is the server's own state). */
	static List<Map<String, Object>> rows(String name) throws Exception {
		return AppDriver.standInData("rows", name);
	}

	/** A public message of the user to a provincial department: a consultation (sysid 3) or a suggestion (2). */
	static String sent(String user, String sysid, String title) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("sysid", sysid);
		form.put("flowroleid", "101");
		form.put("title", title);
		form.put("content", title + "，请问怎么办理？");
		form.put("loginname", user);
		form.put("usertype", "1");
		form.put("isopen", "1");
		return (String) BaseClient.myConsultCommitList(form).getData().get("transactno");
	}

	/** A public consultation of the user to a provincial department; with a reply when one is given. */
	static String asked(String user, String title, String reply) throws Exception {
		String code = sent(user, "3", title);
		if (reply != null) {
			for (Map<String, Object> ask : rows("interactions")) {
				if (code.equals(ask.get("questioncode"))) {
					ask.put("capplycontent", reply);
					ask.put("capplydate", ask.get("submittime"));
					ask.put("endstate", "3");
				}
			}
		}
		return code;
	}

	/**
	 * Gives the user an application in a state (1, 2, 3, X) on the stand-in: the app has no way to
	 * move an application on, so the server's data takes it, as a seed row with the user's name.
	 */
	static String give(String user, String state, String project) throws Exception {
		List<Map<String, Object>> apps = rows("applications");
		synchronized (apps) {
			Map<String, Object> app = new LinkedHashMap<String, Object>(apps.get(0));
			String id = "62" + System.nanoTime();
			app.put("PROJID", id);
			app.put("PROJECTNAME", project);
			app.put("handleState", state);
			app.put("loginname", user);
			app.put("finishTime", app.get("ACCEPTTIME"));
			app.remove("eval");
			apps.add(app);
			return id;
		}
	}
}
