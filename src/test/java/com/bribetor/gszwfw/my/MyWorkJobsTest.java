/*
 * Checks 我的办件 and 我的评价 from tab 4 against applications added with MyTab.give in states 1, 2, 3 and
 * X. V1MainMyWork holds one child fragment per state tab. page finds a child by class, and list
 * reads its my_work_listView. The tests page through results, open details, rate a finished
 * application and see the rating read-only, and switch users to see the evaluation list follow the
 * login. One test changes rows of the shared application data in place and restores them in
 * finally.
 */
package com.bribetor.gszwfw.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.Login;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.util.CacheUtils;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.widget.BuLabelEditText;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 我的办件 and 我的评价, from tab 4 of the running app. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	private static ListView list(Fragment page) {
		return (ListView) page.getView().findViewById(R.id.my_work_listView);
	}

	/**
	 * Returns the first child fragment of the given class, or null if none has been added.
	 */
	private static Fragment page(Fragment host, Class<?> type) {
		for (Fragment f : host.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		return null;
	}

	/** Four state tabs, ten rows a page, more on "查看更多", then the end; a row's detail. */
	@Test
	public void myApplicationsByStatePagedAndOneDetail() throws Exception {
		String user = AppDriver.newUser();
		// Eleven applications in state 1, so the first tab needs a second page. The id of the
		// returned application is kept to check its detail.
		for (int i = 0; i < 11; i++) {
			MyTab.give(user, "1", "预受理" + i);
		}
		MyTab.give(user, "2", "在办甲");
		MyTab.give(user, "3", "办结甲");
		MyTab.give(user, "3", "办结乙");
		String back = MyTab.give(user, "X", "退件甲");
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, user);
		MyTab.click(app, main.findViewById(R.id.my_work_rl));
		Fragment work = MyTab.top(main);
		assertTrue(work instanceof V1MainMyWork);

		Fragment pre = page(work, V1PreAcceptance.class);
		// The first page shows ten rows; 查看更多 adds the eleventh.
		assertEquals(10, list(pre).getAdapter().getCount());
		MyTab.click(app, AppDriver.withText(pre.getView(), "查看更多"));
		assertEquals(11, list(pre).getAdapter().getCount());
		// A third load finds nothing: a toast says so, and the count stays at 11.
		MyTab.click(app, AppDriver.withText(pre.getView(), "查看更多"));
		assertEquals("亲，没有数据了！", ShadowToast.getTextOfLatestToast());
		assertEquals(11, list(pre).getAdapter().getCount());

		int[] tabs = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3};
		Class<?>[] pages = {V1PreAcceptance.class, V1WorkProcess.class, V1WorkComplete.class, V1WorkBack.class};
		// Indexed together with tabs and pages: 11 rows in state 1, one in state 2, two in state
		// 3, one in state X.
		int[] counts = {11, 1, 2, 1};
		// A row's detail shows its application's state; its back button returns to the tabs.
		String[] states = {"预受理", "办理中", "已办结", "退回"};
		Fragment detail = null;
		for (int i = 0; i < tabs.length; i++) {
			// From the second tab on, the previous detail is closed first, so the tab buttons are
			// shown again.
			if (detail != null) {
				MyTab.click(app, detail.getView().findViewById(R.id.actionbar_home_btn));
			}
			MyTab.click(app, work.getView().findViewById(tabs[i]));
			ListView rows = list(page(work, pages[i]));
			assertEquals(counts[i], rows.getAdapter().getCount());
			rows.performItemClick(rows.getChildAt(0), 0, 0);
			MyTab.settle(app);
			// The detail replaces the container inside V1MainMyWork's own child fragments, not the
			// main screen's container.
			detail = work.getChildFragmentManager().findFragmentById(R.id.container);
			assertEquals(states[i], ((TextView) detail.getView().findViewById(R.id.work_state)).getText().toString());
		}
		// The loop ends on the fourth tab, so the last detail opened is the returned
		// application's.
		assertTrue(detail instanceof V1WorkBackDetailFrg);
		List<String> shown = AppDriver.texts(detail.getView());
		assertTrue(shown.contains(back));
		assertTrue(shown.contains("退件甲"));
		assertTrue(shown.contains("内地居民往来港澳通行证签发"));
	}

	/** An application without an accept time (an empty list value) is listed with 暂无 there. */
	@Test
	public void applicationsWithoutAcceptTimeAreListed() throws Exception {
		String user = AppDriver.newUser();
		String pre = MyTab.give(user, "1", "预受理甲");
		String back = MyTab.give(user, "X", "退件甲");
		// Keyed by row identity. Each value is the old ACCEPTTIME that put returned, so finally
		// can restore it.
		Map<Map<String, Object>, Object> given = new IdentityHashMap<Map<String, Object>, Object>();
		for (Map<String, Object> row : MyTab.rows("applications")) {
			if (pre.equals(row.get("PROJID")) || back.equals(row.get("PROJID"))) {
				// An empty list in place of the accept time.
				given.put(row, row.put("ACCEPTTIME", new ArrayList<Object>()));
			}
		}
		try {
			AppDriver app = new AppDriver();
			V1GszwfwMain main = MyTab.open(app, user);
			MyTab.click(app, main.findViewById(R.id.my_work_rl));
			Fragment work = MyTab.top(main);
			ListView rows = list(page(work, V1PreAcceptance.class));
			assertEquals(1, rows.getAdapter().getCount());
			// The empty value is listed as 暂无, both here and on the returned tab.
			assertEquals("暂无", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("acceptTime"));
			MyTab.click(app, work.getView().findViewById(R.id.radio3));
			rows = list(page(work, V1WorkBack.class));
			assertEquals(1, rows.getAdapter().getCount());
			assertEquals("暂无", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("acceptTime"));
		} finally {
			// The stand-in's public notices date every application by its accept time.
			for (Map.Entry<Map<String, Object>, Object> row : given.entrySet()) {
				// Puts back the accept time each row had before the change.
				row.getKey().put("ACCEPTTIME", row.getValue());
			}
		}
	}

	/** Finished applications to rate; no stars is refused, a rating is kept and shown read-only. */
	@Test
	public void rateFinishedApplicationThenViewTheEvaluation() throws Exception {
		String user = AppDriver.newUser();
		MyTab.give(user, "3", "办结甲");
		String rated = MyTab.give(user, "3", "办结乙");
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, user);
		MyTab.click(app, main.findViewById(R.id.my_evaluation));
		Fragment evaluations = MyTab.top(main);
		ListView rows = list(evaluations);
		assertEquals(2, rows.getAdapter().getCount());
		// The order of the two finished rows is not assumed: at is the index of the one that will
		// be rated.
		int at = ((Map<?, ?>) rows.getAdapter().getItem(0)).get("workCode").equals(rated) ? 0 : 1;
		assertEquals("评价", ((TextView) rows.getChildAt(at).findViewById(R.id.evaluation_list_btn)).getText().toString());

		rows.performItemClick(rows.getChildAt(at), at, at);
		MyTab.settle(app);
		View form = MyTab.top(main).getView();
		((EditText) form.findViewById(R.id.text_evaluation)).setText("办理顺利");
		MyTab.click(app, form.findViewById(R.id.evaluation_btn));
		// A comment with no stars is refused by toast before anything is sent.
		assertEquals("请选择评价分数", ShadowToast.getTextOfLatestToast());
		((RatingBar) form.findViewById(R.id.rtbProductRating)).setRating(4);
		MyTab.click(app, form.findViewById(R.id.evaluation_btn));
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		// After success the form is gone, and MyEvaluation is on top again.
		assertTrue(MyTab.top(main) instanceof MyEvaluation);

		// Back on the list (the form popped itself), pulled again: the row now reads 已评价.
		MyTab.click(app, main.findViewById(R.id.main_my_btn));
		MyTab.click(app, main.findViewById(R.id.my_evaluation));
		rows = list(MyTab.top(main));
		assertEquals(main.getString(R.string.already_evaluation),
				((TextView) rows.getChildAt(at).findViewById(R.id.evaluation_list_btn)).getText().toString());
		rows.performItemClick(rows.getChildAt(at), at, at);
		MyTab.settle(app);
		form = MyTab.top(main).getView();
		// Reopened, the form shows the saved 4 stars and comment, with the text disabled and the
		// button hidden.
		assertEquals(4f, ((RatingBar) form.findViewById(R.id.rtbProductRating)).getRating(), 0f);
		assertEquals("办理顺利", ((EditText) form.findViewById(R.id.text_evaluation)).getText().toString());
		assertFalse(form.findViewById(R.id.text_evaluation).isEnabled());
		assertEquals(View.GONE, form.findViewById(R.id.evaluation_btn).getVisibility());

		// Back to tab 4, logged out and in as another user: 我的评价 lists that user's application.
		while (main.getSupportFragmentManager().getBackStackEntryCount() > 0) {
			main.onBackPressed();
		}
		main.findViewById(R.id.exit).performClick();
		// The exit popup's confirm logs the first user out.
		AppDriver.popup().getContentView().findViewById(R.id.tv_exit_loading_exit).performClick();
		String other = AppDriver.newUser();
		String own = MyTab.give(other, "3", "办结丙");
		// The login settles (frames run) so that its answer arrives with frames paused.
		Activity login = app.open(new Intent(main, Login.class));
		((BuLabelEditText) login.findViewById(R.id.user_name)).setDis(other);
		((BuLabelEditText) login.findViewById(R.id.user_pwd)).setDis("abc12345");
		MyTab.click(app, login.findViewById(R.id.login_btn));
		// A successful login finishes the login activity.
		assertTrue(login.isFinishing());
		MyTab.click(app, main.findViewById(R.id.my_evaluation));
		rows = list(MyTab.top(main));
		// Only the second user's own finished application is listed.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(own, ((Map<?, ?>) rows.getAdapter().getItem(0)).get("workCode"));
	}

	/** Rules: the stars chosen are kept as my_evaluation_num; load more after a short page says there is no more. */
	@Test
	public void evaluationCountAndTheEndOfTheList() throws Exception {
		String user = AppDriver.newUser();
		MyTab.give(user, "3", "办结甲");
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, user);
		MyTab.click(app, main.findViewById(R.id.my_evaluation));
		Fragment evaluations = MyTab.top(main);
		// With a single row, load more finds nothing and shows the not_more_values toast.
		MyTab.click(app, AppDriver.withText(evaluations.getView(), "查看更多"));
		assertEquals(main.getString(R.string.not_more_values), ShadowToast.getTextOfLatestToast());

		ListView rows = list(evaluations);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		MyTab.settle(app);
		View form = MyTab.top(main).getView();
		((EditText) form.findViewById(R.id.text_evaluation)).setText("很好");
		((RatingBar) form.findViewById(R.id.rtbProductRating)).setRating(3);
		// Clicked without settling, so the config read below shows the stars saved as soon as the
		// button is clicked: 3 chosen, 3 stored. The toast arrives only after settling.
		form.findViewById(R.id.evaluation_btn).performClick();
		assertEquals(3, CacheUtils.getIntConfig(main, "my_evaluation_num", 0));
		MyTab.settle(app);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
	}
}
