package com.bribetor.gszwfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.ThemeHolder;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.search.V2SearchIndex;
import com.bribetor.gszwfw.util.CacheUtils;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the launcher to the main screen and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	/** Splash, then the guide; its start button shows on the last page only and opens the main screen. */
	private V1GszwfwMain throughGuide(AppDriver app) {
		app.start();
		// Lets one second of app time pass so the splash can hand over before follow reads the
		// next started screen.
		app.wait(Duration.ofSeconds(1));
		Activity guide = app.follow();
		assertTrue(guide instanceof FeatureGuide);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		View start = guide.findViewById(R.id.ib_login_btn);
		// On the first page the start button is hidden; it must only appear after the swipes
		// below.
		assertEquals(View.GONE, start.getVisibility());
		// Starting at 1 swipes count-1 times: with 3 pages it checks pages 1 and 2, so a swipe
		// that fails to move fails at once.
		for (int page = 1; page < pages.getAdapter().getCount(); page++) {
			app.swipeLeft(pages);
			assertEquals(page, pages.getCurrentItem());
		}
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		app.idle();
		// The guide must finish itself, or back on the main screen would return to it.
		assertTrue(guide.isFinishing());
		return (V1GszwfwMain) app.follow();
	}

	@Test
	public void firstRunShowsTheGuideLaterRunsTheMainScreen() {
		assertNotNull(throughGuide(new AppDriver()));
		// A second driver in the same test goes straight to the main screen, so this relies on the
		// first run having gone through the guide.
		AppDriver again = new AppDriver();
		again.start();
		again.wait(Duration.ofSeconds(1));
		assertTrue(again.follow() instanceof V1GszwfwMain);
	}

	@Test
	public void startLoadsCitiesDepartmentsAndThemes() {
		final AppDriver app = new AppDriver();
		final Activity splash = app.start();
		// The 25 themes are asserted without waiting, so they must be ready as soon as the splash
		// exists.
		assertEquals(25, ThemeHolder.getInstance().getPersonData(splash).size());
		// The local city table holds the province and its cities; the stand-in's refresh adds the districts.
		assertTrue(app.until(() -> CitiesHolder.getInstance().getData(splash).size() == 19));
		// The province's departments are cached for its site (webId 1).
		assertTrue(app.until(() -> CacheUtils.getIncrementDeptListResult(splash, "1").size() == 15));
		Map<String, String> first = CacheUtils.getIncrementDeptListResult(splash, "1").get(0);
		assertEquals("甘肃省发展和改革委员会", first.get("name"));
		assertEquals("101", first.get("deptid"));
	}

	@Test
	public void tabsShowTheirPageCreatedOnceAndBackClosesOverlaysFirst() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = throughGuide(app);
		// tabs and shown are parallel: shown[i] must appear in the page that tabs[i] opens.
		int[] tabs = {R.id.main_index_btn, R.id.main_service_btn, R.id.main_search_btn, R.id.main_fuwu_btn, R.id.main_my_btn};
		String[] shown = {"办件公示", "按主题", "扶贫清单", "便民服务", "未登录"};
		Fragment[] pages = new Fragment[tabs.length];
		// (i + 1) % tabs.length wraps, so the last tab is compared with the first.
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			app.idle();
			pages[i] = visibleTab(main);
			assertTrue(AppDriver.texts(pages[i].getView()).contains(shown[i]));
			// The open tab looks different from the others.
			assertNotEquals(((TextView) main.findViewById(tabs[i])).getCurrentTextColor(),
					((TextView) main.findViewById(tabs[(i + 1) % tabs.length])).getCurrentTextColor());
		}
		main.findViewById(R.id.main_index_btn).performClick();
		app.idle();
		// assertSame proves the first tab's fragment is reused, and the count below proves none of
		// the five was created twice.
		assertSame(pages[0], visibleTab(main));
		assertEquals(tabs.length, main.getSupportFragmentManager().getFragments().size());

		main.findViewById(R.id.iv_city_search).performClick();
		app.idle();
		// The search screen goes into R.id.container over the tabs.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof V2SearchIndex);
		// The first back only removes the search overlay; the second one finishes the activity.
		main.onBackPressed();
		assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof V2SearchIndex);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	private static Fragment visibleTab(FragmentActivity main) {
		List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
		for (Fragment f : fragments) {
			if (f.isVisible()) {
				return f;
			}
		}
		// Returns null when no fragment is visible, and callers then fail on getView.
		return null;
	}
}
