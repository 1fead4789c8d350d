/*
 * Drives the home tab's search page and the screens it leads to: results in three sections, answer
 * details, categories, the 阳光政务 list and the keyword history. searchPage() backs out of a search
 * page that is still shown and opens a new one from the home tab, so each call starts on a fresh
 * page. search() types a keyword, presses 搜索 and returns the result activity. GlobalBean's
 * titlecontent and serviceType hold the searched keyword and the chosen user type, and the tests
 * check them directly. History builds up across searches within a test, so its assertions depend
 * on the order of earlier searches.
 */
package com.bribetor.gszwfw.search;

import static com.bribetor.gszwfw.SunshineSteps.forgetStarted;
import static com.bribetor.gszwfw.SunshineSteps.list;
import static com.bribetor.gszwfw.SunshineSteps.page;
import static com.bribetor.gszwfw.SunshineSteps.red;
import static com.bribetor.gszwfw.SunshineSteps.row;
import static com.bribetor.gszwfw.SunshineSteps.rows;
import static com.bribetor.gszwfw.SunshineSteps.shown;
import static com.bribetor.gszwfw.SunshineSteps.site;
import static com.bribetor.gszwfw.SunshineSteps.started;
import static com.bribetor.gszwfw.SunshineSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.main.V1MainYGZW;
import com.bribetor.gszwfw.main.V3MainIndexPovertyStyleFrg;
import com.bribetor.gszwfw.main.qzqd.V1QzqdDepart;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.service.V2MainServiceWork;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search page, its results, categories, the 阳光政务 list and the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	/**
	 * Runs once before any test in the class, ahead of the first AppDriver.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	/** The home tab's search button, as a fresh search page. */
	private static View searchPage(AppDriver app, V1GszwfwMain main) {
		// Backing out first keeps a stale search page from being reused; the assert confirms the
		// new one is on top.
		if (shown(main) instanceof V2SearchIndex) {
			main.onBackPressed();
		}
		main.findViewById(R.id.main_index_btn).performClick();
		app.idle();
		main.findViewById(R.id.iv_city_search).performClick();
		app.idle();
		assertTrue(shown(main) instanceof V2SearchIndex);
		return shown(main).getView();
	}

	/** Types into the search box and presses 搜索; returns the result screen. */
	private static Activity search(AppDriver app, View page, String keyword) {
		((EditText) page.findViewById(R.id.search_edit)).setText(keyword);
		page.findViewById(R.id.tv_back_search).performClick();
		app.idle();
		Activity result = app.follow();
		assertTrue(result instanceof V2SearchResult);
		return result;
	}

	/**
	 * The row's TextView whose red spans red() returns.
	 */
	private static TextView text(ListView list, int position) {
		return (TextView) row(list, position).findViewById(R.id.tv_mytv);
	}

	/**
	 * History rows as strings, newest first.
	 */
	private static List<String> history(View page) {
		return rows(list(page, R.id.history_lv));
	}

	@Test
	public void searchPageResultsFaqAnswerGuideAndConvenienceHits() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "甘肃省", null);

		// Hot words, the four categories and the history list.
		View page = searchPage(app, main);
		// Hot words come in this fixed order.
		assertEquals(Arrays.asList("新常态", "GDP", "创新", "三农", "一带一路", "十大重点绿化工程", "“331”工程"),
				AppDriver.texts(page.findViewById(R.id.search_hot)));
		assertTrue(AppDriver.texts(page).containsAll(Arrays.asList("个人办事", "法人办事", "常见问题", "阳光政务")));
		assertTrue(list(page, R.id.history_lv).getAdapter() instanceof SearchIndexAdapter);
		InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard opens along with the page.
		assertTrue(shadowOf(keyboard).isSoftInputVisible());

		// Three sections of at most three rows, the keyword in red.
		Activity result = search(app, page, "身份证");
		ListView faq = list(result.getWindow().getDecorView(), R.id.lv_v2_main_index_frg_search);
		ListView guides = list(result.getWindow().getDecorView(), R.id.lv_bszn);
		ListView convenience = list(result.getWindow().getDecorView(), R.id.lv_bmfw);
		assertEquals(Arrays.asList("办理居民身份证需要哪些材料？", "身份证丢失了怎么补领？", "失业了如何领取失业保险金？"), rows(faq));
		assertEquals(Arrays.asList("居民身份证换领?"), rows(guides));
		assertEquals(Arrays.asList("居民身份证办理须知?", "居民身份证首次申领?", "居民身份证换领?"), rows(convenience));
		// Only the first row of each section is checked, and each has exactly one 身份证 span in red.
		assertEquals(Arrays.asList("身份证"), red(text(faq, 0)));
		assertEquals(Arrays.asList("身份证"), red(text(guides, 0)));
		assertEquals(Arrays.asList("身份证"), red(text(convenience, 0)));
		// All three sections have rows, so none of their no-result labels shows.
		for (int id : new int[] { R.id.tv_cjwt_noresult, R.id.tv_bszn_noresult, R.id.tv_bmfw_noresult }) {
			assertEquals(View.GONE, result.findViewById(id).getVisibility());
		}

		// Two answers.
		tapRow(app, faq, 1);
		Activity detail = app.follow();
		assertTrue(detail instanceof V2SearchResultDetail);
		String shown = AppDriver.texts(detail.getWindow().getDecorView()).toString();
		for (String part : new String[] { "详情", "甘肃省公安厅", "身份证丢失了怎么补领？", "持户口簿到户籍所在地或居住地公安机关户政窗口申请补领，也可在网上预约。" }) {
			assertTrue(shown, shown.contains(part));
		}
		tapRow(app, faq, 0);
		detail = app.follow();
		shown = AppDriver.texts(detail.getWindow().getDecorView()).toString();
		assertTrue(shown, shown.contains("办理居民身份证需要哪些材料？") && shown.contains("本人户口簿原件，现场采集照片；16周岁以下的由监护人陪同办理。"));

		// A guide opens its work guide; 便民 rows open through the link plugin, a 行政审批
		// row only with its guide id (field_1997).
		tapRow(app, guides, 0);
		// The guide link is Constant.HANDLINGGUIDELINE followed by the rpId and the plain title.
		assertEquals(Constant.HANDLINGGUIDELINE + "6200000000000000103003QT00001003&titleName=居民身份证换领", page());
		// Clicking the row's text view starts the link handling; the first 便民 row goes through
		// Constant.JROBOT_URL's link plugin with its target percent-encoded.
		text(convenience, 0).performClick();
		assertEquals(Constant.JROBOT_URL + "jrobot/plugin/link/show.do?type=1&url=http%3A%2F%2Fwww.govservice.example%2Fart%2Fbmfw%2Fsfz.html",
				page());
		text(convenience, 1).performClick();
		// started() is null, so this row starts nothing.
		assertNull(started());
		text(convenience, 2).performClick();
		// The title travels URL-encoded (居民身份证换领).
		assertTrue(page().endsWith("?rpId=6200000000000000103003QT00001003&titleName=%E5%B1%85%E6%B0%91%E8%BA%AB%E4%BB%BD%E8%AF%81%E6%8D%A2%E9%A2%86&tag=智能问答&loginType=1"));

		// Another keyword fills every section to its three rows.
		result = search(app, searchPage(app, main), "登记");
		// For 登记, each section holds exactly three rows, and the second row contains the keyword.
		for (int id : new int[] { R.id.lv_v2_main_index_frg_search, R.id.lv_bszn, R.id.lv_bmfw }) {
			ListView section = list(result.getWindow().getDecorView(), id);
			assertEquals(3, section.getAdapter().getCount());
			assertTrue(rows(section).get(1).contains("登记"));
		}

		// A hot word is searched as it is.
		AppDriver.withText(searchPage(app, main), "GDP").performClick();
		app.idle();
		assertTrue(app.follow() instanceof V2SearchResult);
		assertEquals("GDP", GlobalBean.getInstance().titlecontent);
	}

	@Test
	public void categoriesOpenServicesFaqPageAndSunshineList() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "甘肃省", null);

		// 个人办事 and 法人办事 show tab 1 for that user type and close the search page.
		searchPage(app, main).findViewById(R.id.tv_search_geren).performClick();
		app.idle();
		assertEquals("1", GlobalBean.getInstance().serviceType);
		assertTrue(visibleTab(main) instanceof V2MainServiceWork);
		assertNull(shown(main));
		searchPage(app, main).findViewById(R.id.tv_search_faren).performClick();
		app.idle();
		assertEquals("2", GlobalBean.getInstance().serviceType);
		assertTrue(visibleTab(main) instanceof V2MainServiceWork);
		assertNull(shown(main));
		searchPage(app, main).findViewById(R.id.tv_search_cjwt).performClick();
		// 常见问题 opens a page at Constant.COMMONPROBLEM with 1 appended.
		assertEquals(Constant.COMMONPROBLEM + "1", page());

		// The site's 阳光政务 lists with their counts; each opens its screen.
		searchPage(app, main).findViewById(R.id.tv_search_ygzw).performClick();
		V1MainYGZW sunshine = (V1MainYGZW) app.follow();
		ListView items = list(sunshine.getWindow().getDecorView(), R.id.ll_main_ygzw);
		// Each list title carries its count in brackets.
		assertEquals(Arrays.asList("权责清单(1274)", "财政清单(26)", "扶贫清单(24)", "中介清单(12)"), rows(items));
		// Row 0 pushes the 权责清单 department screen and row 2 the poverty screen inside the 阳光政务
		// activity; back pops the first screen before the second row is tapped.
		row(items, 0).performClick();
		app.idle();
		assertTrue(shown(sunshine) instanceof V1QzqdDepart);
		sunshine.onBackPressed();
		row(items, 2).performClick();
		app.idle();
		assertTrue(shown(sunshine) instanceof V3MainIndexPovertyStyleFrg);

		// A site without lists shows the empty layout.
		site(app, main, "兰州市", "安宁区");
		searchPage(app, main).findViewById(R.id.tv_search_ygzw).performClick();
		sunshine = (V1MainYGZW) app.follow();
		assertEquals(Collections.emptyList(), rows(list(sunshine.getWindow().getDecorView(), R.id.ll_main_ygzw)));
		assertEquals(View.VISIBLE, sunshine.findViewById(R.id.emptyLayout).getVisibility());
	}

	@Test
	public void historyKeepsKeywordsNewestFirstReusesAndDeletesThem() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		search(app, searchPage(app, main), "公积金");
		search(app, searchPage(app, main), "社保");
		View page = searchPage(app, main);
		// Newest first, so the second search leads; subList(0, 2) ignores any older entries.
		assertEquals(Arrays.asList("社保", "公积金"), history(page).subList(0, 2));

		// A tapped keyword is searched again and moves to the front.
		tapRow(app, list(page, R.id.history_lv), 1);
		assertTrue(app.follow() instanceof V2SearchResult);
		assertEquals("公积金", GlobalBean.getInstance().titlecontent);
		page = searchPage(app, main);
		assertEquals(Arrays.asList("公积金", "社保"), history(page).subList(0, 2));

		// Its delete button clears one keyword; searching the other again does not repeat it.
		row(list(page, R.id.history_lv), 0).findViewById(R.id.iv_search_history_delete).performClick();
		assertEquals("社保", history(page).get(0));
		assertFalse(history(page).contains("公积金"));
		search(app, searchPage(app, main), "社保");
		page = searchPage(app, main);
		// Searching a kept keyword again moves it rather than adding a second copy.
		assertEquals(1, Collections.frequency(history(page), "社保"));
		assertFalse(history(page).contains("公积金"));

		// Only the equal keyword moves, not those that start with it.
		for (String keyword : new String[] {"护照办理", "护照", "结婚", "护照"}) {
			search(app, searchPage(app, main), keyword);
		}
		assertEquals(Arrays.asList("护照", "结婚", "护照办理", "社保"), history(searchPage(app, main)));
	}

	@Test
	public void keywordIsMarkedEveryTimeItOccursAndMissingSectionsSayNoResult() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		Activity result = search(app, searchPage(app, main), "失业");
		ListView faq = list(result.getWindow().getDecorView(), R.id.lv_v2_main_index_frg_search);
		assertEquals(Arrays.asList("失业了如何领取失业保险金？"), rows(faq));
		// 失业 occurs twice in the one FAQ row, and each occurrence is marked red on its own.
		assertEquals(Arrays.asList("失业", "失业"), red(text(faq, 0)));
		assertEquals(View.GONE, result.findViewById(R.id.tv_cjwt_noresult).getVisibility());
		// A section with no hits shows the 暂无相关结果 label instead.
		assertEquals("暂无相关结果", ((TextView) result.findViewById(R.id.tv_bszn_noresult)).getText().toString());
		assertEquals(View.VISIBLE, result.findViewById(R.id.tv_bszn_noresult).getVisibility());
		assertEquals(View.VISIBLE, result.findViewById(R.id.tv_bmfw_noresult).getVisibility());
	}

	@Test
	public void blankSearchIsNeitherKeptNorMarked() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		View page = searchPage(app, main);
		List<String> before = history(page);
		// Spaces only: titlecontent becomes empty, the FAQ still lists three rows with nothing in
		// red, and the history stays unchanged.
		Activity result = search(app, page, "   ");
		assertEquals("", GlobalBean.getInstance().titlecontent);
		ListView faq = list(result.getWindow().getDecorView(), R.id.lv_v2_main_index_frg_search);
		assertEquals(3, faq.getAdapter().getCount());
		assertEquals(Collections.emptyList(), red(text(faq, 0)));
		assertEquals(before, history(searchPage(app, main)));
		forgetStarted();
	}

	/**
	 * Returns the first visible fragment hosted in R.id.fl_main, or null when none is visible.
	 */
	private static Fragment visibleTab(V1GszwfwMain main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.isVisible() && f.getId() == R.id.fl_main) {
				return f;
			}
		}
		return null;
	}
}
