/*
 * Collects two matters for a fresh user through BaseClient.saveCollectList, then drives the
 * collections screen reached from tab 4. A tapped row starts BuWebActivity with the matter's guide
 * URL, and a left swipe shows a delete button. The action bar's icon clears everything after a
 * dialog confirms it. collections counts the user's rows in the server's data, so each step in the
 * UI is also checked against what is stored.
 */
package com.bribetor.gszwfw.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.web.BuWebActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My collections from tab 4: list, open, remove one by swiping, clear. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionJobsTest {

	/**
	 * Content ids of the two collected matters; the guide URL of an opened row must carry the
	 * matching one.
	 */
	private static final String PASSPORT = "6200000000000138976540XK00001001";
	private static final String TEACHER = "6200000000000000102006QR00001006";

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	/** Collects a matter as the in-app browser's collect call does. */
	private static void collect(String user, String contentId, String title) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("userPkId", user);
		form.put("userType", "1");
		form.put("contentId", contentId);
		form.put("collectionTitle", title);
		// The reply's success flag comes back as the string "true", not as a boolean.
		assertEquals("true", BaseClient.saveCollectList(form).getSuccess());
	}

	private static long collections(String user) throws Exception {
		// The collections data holds the rows of every user, so it is filtered by userPkId before
		// counting.
		return MyTab.rows("collections").stream().filter(r -> user.equals(r.get("userPkId"))).count();
	}

	/**
	 * Builds a single-pointer event whose down time and event time are both now, and sends it
	 * straight to the list. The event is recycled afterwards because obtain takes it from a shared
	 * pool.
	 */
	private static void touch(RecyclerView list, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		list.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The clickable icon the screen added last to its action bar (after the back icon). */
	private static View actionIcon(View v) {
		// Searches depth-first, and a later match in a child replaces an earlier one. The result
		// is therefore the last clickable ImageView in tree order, or null if there is none.
		View found = v instanceof ImageView && v.hasOnClickListeners() ? v : null;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View inner = actionIcon(((ViewGroup) v).getChildAt(i));
				found = inner == null ? found : inner;
			}
		}
		return found;
	}

	@Test
	public void listOpenRemoveOneAndClearMyCollections() throws Exception {
		String user = AppDriver.newUser();
		collect(user, PASSPORT, "港澳通行证签发");
		collect(user, TEACHER, "教师资格认定");
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, user);
		MyTab.click(app, main.findViewById(R.id.my_collect));
		View screen = MyTab.top(main).getView();
		RecyclerView list = (RecyclerView) screen.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getItemCount());

		// Tapping a row opens its service guide in the in-app browser.
		View first = list.getChildAt(0);
		String title = ((TextView) first.findViewById(R.id.tv_collection_title)).getText().toString();
		// The vertical middle of the first row, used for both the tap and the swipe.
		float y = first.getTop() + first.getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, 40, y);
		touch(list, MotionEvent.ACTION_UP, 40, y);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(BuWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(title, page.getStringExtra("title"));
		// The order of the rows is not assumed: the title picks which id the URL must contain.
		assertTrue(page.getStringExtra("url").contains("work_guide.html?rpId=" + (title.startsWith("教师") ? TEACHER : PASSPORT)));

		// Swiping the row left shows its delete button; tapping it removes the collection.
		float right = list.getWidth() - 10;
		// The swipe starts 10 px from the right edge and moves left in ten steps of 30 px, ending
		// 300 px further left.
		touch(list, MotionEvent.ACTION_DOWN, right, y);
		for (int step = 1; step <= 10; step++) {
			touch(list, MotionEvent.ACTION_MOVE, right - step * 30, y);
		}
		touch(list, MotionEvent.ACTION_UP, right - 300, y);
		// A tap at the starting point now lands on the delete button that the swipe revealed.
		touch(list, MotionEvent.ACTION_DOWN, right, y);
		touch(list, MotionEvent.ACTION_UP, right, y);
		MyTab.settle(app);
		assertEquals(1, list.getAdapter().getItemCount());
		// Checks that the server's data lost the row too, not just the adapter.
		assertEquals(1, collections(user));

		// The action bar's delete asks first, then clears them all; clearing nothing says so.
		actionIcon(screen.findViewById(R.id.actionbar)).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是否清空用户收藏？", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
		MyTab.click(app, ask.findViewById(R.id.confirm));
		assertEquals(0, list.getAdapter().getItemCount());
		assertEquals(0, collections(user));
		// The list is empty now, so confirming the clear a second time only shows a toast.
		actionIcon(screen.findViewById(R.id.actionbar)).performClick();
		MyTab.click(app, ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
		assertEquals("当前无收藏信息", ShadowToast.getTextOfLatestToast());
	}
}
