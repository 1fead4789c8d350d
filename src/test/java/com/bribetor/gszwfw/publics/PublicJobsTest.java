/*
 * Opens the 政务公开 index and the 政务超市 page through their Go classes after a site is chosen with
 * SunshineSteps.site. It then taps the latest-announcement and latest-release entries and checks
 * their rows, the page each row opens and the toast at the end of paging. SunshineSteps helpers
 * read the shown fragment, the list rows and the last opened page. latest() re-reads whatever
 * fragment is shown, so every call after a navigation sees the new screen's list.
 */
package com.bribetor.gszwfw.publics;

import static com.bribetor.gszwfw.SunshineSteps.back;
import static com.bribetor.gszwfw.SunshineSteps.list;
import static com.bribetor.gszwfw.SunshineSteps.loadMore;
import static com.bribetor.gszwfw.SunshineSteps.page;
import static com.bribetor.gszwfw.SunshineSteps.rows;
import static com.bribetor.gszwfw.SunshineSteps.shown;
import static com.bribetor.gszwfw.SunshineSteps.site;
import static com.bribetor.gszwfw.SunshineSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.market.V2MarketIndex;
import com.bribetor.gszwfw.market.V2MarketIndexMaster;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Latest announcements and releases from the 政务公开 and 政务超市 pages, opened by their
 * own Go classes (nothing in the app opens them).
 */
@RunWith(RobolectricTestRunner.class)
public class PublicJobsTest {

	/**
	 * Runs once before any test in the class, ahead of the first AppDriver.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	/**
	 * Looked up again on each call because the shown fragment changes between steps.
	 */
	private static ListView latest(V1GszwfwMain main) {
		return list(shown(main).getView(), R.id.latest_public_listView);
	}

	@Test
	public void latestAnnouncementsAndReleasesToTheEndOfTheList() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "甘肃省", null);
		new V2PublicIndexMaster.V2PublicIndexGo(main).go();
		app.idle();
		List<String> index = AppDriver.texts(shown(main).getView());
		assertTrue(index.toString(), index.contains("关于调整政务服务中心工作时间的公告"));
		assertTrue(index.contains("我省深化“放管服”改革优化营商环境"));
		assertTrue(index.contains("权责清单、财政清单、扶贫清单、中介清单"));

		shown(main).getView().findViewById(R.id.rl_new_gonggao).performClick();
		app.idle();
		assertTrue(shown(main) instanceof V2MainLatestPublic);
		// The 甘肃省 site has eight announcements, all on the first page.
		assertEquals(8, rows(latest(main)).size());
		assertTrue(rows(latest(main)).get(0).startsWith("关于调整政务服务中心工作时间的公告"));
		tapRow(app, latest(main), 1);
		assertEquals("http://www.govservice.example/art/zxgg/art_102.html", page());
		// Loading more at the end shows the end toast and leaves the count at eight.
		loadMore(app, shown(main).getView());
		assertEquals("已经到底啦", ShadowToast.getTextOfLatestToast());
		assertEquals(8, rows(latest(main)).size());

		// Back returns to the index so its release entry can be tapped.
		main.onBackPressed();
		app.idle();
		shown(main).getView().findViewById(R.id.rl_web_publish).performClick();
		app.idle();
		assertTrue(shown(main) instanceof V2MainlLatestRelease);
		assertTrue(rows(latest(main)).get(0).startsWith("我省深化“放管服”改革优化营商环境"));
		tapRow(app, latest(main), 7);
		assertEquals("http://www.govservice.example/art/zxfb/art_116.html", page());

		// The market page of another site leads to that site's lists.
		back(app, main);
		// After switching to 兰州市, the market page and its lists show that site's items, each title
		// prefixed with the city name.
		site(app, main, "兰州市", null);
		new V2MarketIndexMaster.V2MarketIndexGo(main).go();
		app.idle();
		assertTrue(shown(main) instanceof V2MarketIndex);
		assertTrue(AppDriver.texts(shown(main).getView()).contains("兰州市关于调整政务服务中心工作时间的公告"));
		// The market view is kept so its entries can be tapped again after back, without reading
		// shown() again.
		View market = shown(main).getView();
		market.findViewById(R.id.rl_new_gonggao).performClick();
		app.idle();
		// That site has four announcements.
		assertEquals(4, rows(latest(main)).size());
		main.onBackPressed();
		app.idle();
		market.findViewById(R.id.rl_web_publish).performClick();
		app.idle();
		assertTrue(shown(main) instanceof V2MainlLatestRelease);
		assertTrue(rows(latest(main)).get(0).startsWith("兰州市我市深化“放管服”改革优化营商环境"));
	}
}
