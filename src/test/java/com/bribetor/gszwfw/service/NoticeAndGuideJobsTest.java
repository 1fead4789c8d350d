/*
 * Drives two home-screen cards: the public-notice list, checked for paging, row links and keyword
 * search, and the service-guide screen, checked for the list URL its identity, theme, unit and
 * keyword pickers build. Each test builds a fresh AppDriver and main screen, then opens a card
 * with card. After each step the test lets queued work finish with app.idle before it asserts. The
 * opened web page is read back through ServiceTabJobsTest.webUrl, so each check sees the page
 * started by the click just before it.
 */
package com.bribetor.gszwfw.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.util.CacheUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.bu.android.widget.BuActionBar;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Public notices (办件公示) and service guides (办事指南), from the home cards. */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndGuideJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before any test of the class, so every request the screens make goes to the
		// server AppDriver sets up.
		AppDriver.useStandInServer();
	}

	/**
	 * The click replaces the fragment in the container, and idle lets that transaction and its
	 * loading finish. The returned view is therefore the new screen's, not the home screen's.
	 */
	private static View card(V1GszwfwMain main, AppDriver app, int card) {
		main.findViewById(card).performClick();
		app.idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
	}

	/** Taps the scroll view's footer ("查看更多") and waits out the second the footer takes to close. */
	private static void loadMore(View notices, AppDriver app) {
		ArrayList<View> footer = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text. get(0) needs the
		// footer to be present and throws IndexOutOfBoundsException otherwise.
		notices.findViewsWithText(footer, "查看更多", View.FIND_VIEWS_WITH_TEXT);
		footer.get(0).performClick();
		app.idle();
		app.wait(Duration.ofSeconds(1));
	}

	@Test
	public void noticesArePagedAndSearchedByKeyword() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		View notices = card(main, app, R.id.deal_RL);
		assertTrue(AppDriver.texts(notices).contains("办件公示"));
		assertTrue(((TextView) notices.findViewById(R.id.textView_todaynum)).getText().toString().startsWith("今日受理"));
		ListView list = notices.findViewById(R.id.work_notice_list_view);
		// The first page holds 20 rows. The next page is appended rather than swapped in, so after
		// loadMore the count is 40.
		assertEquals(20, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertTrue(ServiceTabJobsTest.webUrl().contains("work_info.html?doId=62"));
		loadMore(notices, app);
		assertEquals(40, list.getAdapter().getCount());

		((BuActionBar) notices.findViewById(R.id.actionbar)).getRightBtn().performClick();
		// The action bar's right button opens the search popup, which AppDriver.popup returns.
		View search = AppDriver.popup().getContentView();
		((EditText) search.findViewById(R.id.search_edit)).setText("新生儿入户");
		search.findViewById(R.id.tv_back_search).performClick();
		app.idle();
		// The search replaces the 40 paged rows with only its 3 matches.
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals("新生儿入户", ((V2MainServiceWorkNoticeMaster.workInfo) list.getAdapter().getItem(i)).getTitle());
		}
		// The keyword becomes the latest history entry, at index 0.
		assertEquals("新生儿入户", CacheUtils.getHistory(main, 0));
		loadMore(notices, app);
		// All 3 matches are already shown, so loading more only toasts and the count stays 3.
		assertEquals("亲，没有更多信息了", ShadowToast.getTextOfLatestToast());
		assertEquals(3, list.getAdapter().getCount());
	}

	/** Picks the entry of the guide's picker list (after its placeholder, entry 1 is the first). */
	private static void pick(View guide, AppDriver app, int button, String entry) {
		guide.findViewById(button).performClick();
		ListView entries = AppDriver.popup().getContentView().findViewById(R.id.lv_layout);
		// Robolectric builds no child rows until populateItems, so texts would find no entries
		// without it.
		shadowOf(entries).populateItems();
		// An entry not in the list gives indexOf -1, so the click lands on position 0, the
		// placeholder.
		entries.performItemClick(null, AppDriver.texts(entries).indexOf(entry) + 1, 0);
		app.idle();
	}

	private static String text(View guide, int id) {
		return ((TextView) guide.findViewById(id)).getText().toString();
	}

	@Test
	public void guidesByIdentityThemeUnitAndKeyword() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		View guide = card(main, app, R.id.info_RL);
		// The guide opens on the personal identity.
		assertEquals("个人办事", text(guide, R.id.v2_chose_pl_text));

		pick(guide, app, R.id.v2_chose_theme_btn, "户籍");
		pick(guide, app, R.id.v2_chose_dept_btn, "甘肃省公安厅");
		((EditText) guide.findViewById(R.id.v2_search_input)).setText("身份证");
		guide.findViewById(R.id.v2_search_btn).performClick();
		// The keyword goes out percent-encoded as UTF-8 while titleName stays raw. The picked
		// theme must give theme a non-empty value.
		String url = ServiceTabJobsTest.webUrl();
		assertTrue(url, url.contains("list_work.html?areaCode=620000000000&userType=1&theme=")
				&& url.contains("&pageNo=1&pageSize=20&deptCode=62000003&searchKey=%E8%BA%AB%E4%BB%BD%E8%AF%81&titleName=办事列表"));
		assertTrue(url, !url.contains("theme=&"));

		// Another identity resets theme, unit and keyword; the placeholders go out empty.
		pick(guide, app, R.id.v2_chose_pl_btn, "法人办事");
		assertEquals(List.of("法人办事", "请选择主题", "请选择部门", ""), List.of(text(guide, R.id.v2_chose_pl_text),
				text(guide, R.id.v2_chose_theme_text), text(guide, R.id.v2_chose_dept_text), text(guide, R.id.v2_search_input)));
		guide.findViewById(R.id.v2_search_btn).performClick();
		// The cleared pickers and keyword are sent as empty theme, deptCode and searchKey, with
		// userType 2 for legal persons.
		assertTrue(ServiceTabJobsTest.webUrl().contains("userType=2&theme=&pageNo=1&pageSize=20&deptCode=&searchKey=&titleName=办事列表"));
		pick(guide, app, R.id.v2_chose_theme_btn, "设立变更");
		guide.findViewById(R.id.v2_search_btn).performClick();
		// The pattern needs at least one non-& character after theme=, so the newly picked theme
		// must reach the URL.
		assertTrue(ServiceTabJobsTest.webUrl().matches(".*userType=2&theme=[^&]+&pageNo=1.*"));
	}
}
