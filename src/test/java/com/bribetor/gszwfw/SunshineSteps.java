package com.bribetor.gszwfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.web.BuWebActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Steps of the search and 阳光政务 tests: the main screen from the launcher, the site
 * chosen in the app's own city chooser, rows of the lists tapped as a user does, and what a tap
 * started.
 */
public class SunshineSteps {

	/**
	 * Picks a site in the home tab's city chooser: the city, then its district (or the city itself
	 * when district is null). The site lasts for the JVM, so every test picks its own.
	 */
	public static void site(AppDriver app, V1GszwfwMain main, String city, String district) {
		main.findViewById(R.id.main_index_btn).performClick();
		app.idle();
		forgetStarted();
		main.findViewById(R.id.tv_city_change).performClick();
		app.idle();
		Activity chooser = app.follow();
		tapRow(app, (ListView) chooser.findViewById(R.id.lv_v4_selectcity), city);
		tapRow(app, (ListView) chooser.findViewById(R.id.lv_v4_selectcity_district), district == null ? city : district);
		assertTrue(chooser.isFinishing());
		forgetStarted();
	}

	/** The screen shown on top in the activity's R.id.container. */
	public static Fragment shown(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	public static ListView list(View root, int id) {
		return (ListView) root.findViewById(id);
	}

	/** The row view the list's adapter makes for a position. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The shown texts of every row of the list. */
	public static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		if (list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				out.add(String.join(" ", AppDriver.texts(row(list, i))));
			}
		}
		return out;
	}

	public static void tapRow(AppDriver app, ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		app.idle();
	}

	/** Taps the first row showing the text. */
	public static void tapRow(AppDriver app, ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (AppDriver.texts(row(list, i)).contains(text)) {
				tapRow(app, list, i);
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + rows(list));
	}

	/** The shown view with exactly this text. */
	/** Taps a pull list's footer ("查看更多") and lets its indicator close again. */
	public static void loadMore(AppDriver app, View screen) {
		View footer = AppDriver.withText(screen, "查看更多");
		assertNotNull("no load-more footer", footer);
		footer.performClick();
		app.idle();
		app.wait(Duration.ofMillis(1100));
	}

	/** The intent the app started last, taken off the queue; null when none. */
	public static Intent started() {
		Intent last = null;
		for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null; next = shadowOf(
				RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
			last = next;
		}
		return last;
	}

	public static void forgetStarted() {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** The URL of the in-app browser the app started last; fails when it started no page. */
	public static String page() {
		Intent web = started();
		assertNotNull("no page opened", web);
		assertEquals(BuWebActivity.class.getName(), web.getComponent().getClassName());
		return web.getStringExtra("url");
	}

	/** The title of the in-app browser page of the intent. */
	public static String title(Intent web) {
		return web.getStringExtra("title");
	}

	/** The parts of the text drawn in red (#FF0000), in order. */
	public static List<String> red(TextView view) {
		List<String> out = new ArrayList<String>();
		CharSequence text = view.getText();
		if (text instanceof Spanned) {
			Spanned spanned = (Spanned) text;
			for (ForegroundColorSpan span : spanned.getSpans(0, text.length(), ForegroundColorSpan.class)) {
				if (span.getForegroundColor() == 0xFFFF0000) {
					out.add(text.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
				}
			}
		}
		return out;
	}

	/** Pops every screen shown over the activity's tabs. */
	public static void back(AppDriver app, FragmentActivity activity) {
		while (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
			activity.getSupportFragmentManager().popBackStackImmediate();
		}
		app.idle();
	}
}
