/*
 * Robolectric tests that drive the app through AppDriver and open pages in BuWebActivity. Each
 * test calls the page's bridge by reflection on the interface object the WebView registered under
 * BuWebActivity.JS_NAME. Outcomes are read back from the WebView's last loaded URL, where bridge
 * replies arrive as "javascript:" URLs. They are also read from the next started intent, the
 * latest dialog or toast, and AppDriver's current popup. server() must run before any test so that
 * Constant's URLs point at the server the tests expect. The helpers below are shared by every
 * test, so most tests begin with themePage and then make bridge calls with js() or call().
 */
package com.bribetor.gszwfw.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.Login;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.my.V1MainHotComplaintFrg;
import com.bribetor.gszwfw.my.V1MainHotConsultFrg;
import com.bribetor.gszwfw.my.V1MainHotSuggestFrg;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.service.V2WorkOnline;
import com.bribetor.gszwfw.util.CacheUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bu.android.image.BuImageBrowser;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's browser (BuWebHolder, BuWebActivity) and the page's JavaScript bridge
 * (AndroidJsInteraction with WebCollect, WebQzList, WebQzDetail, WebWorkList). Each bridge call is
 * made as the page makes it: on the interface object the WebView holds, with the page's JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

	/**
	 * Two matter codes the server data knows. Tests expect them back unchanged as the "qlsxId"
	 * extra and in GlobalBean.code.
	 */
	private static final String MATTER = "6200000000000138976540XK00001001";
	private static final String MATTER2 = "6200000000000000103002QR00001002";

	/**
	 * JUnit builds a new test instance for each test method, so each test gets a fresh driver.
	 */
	private final AppDriver app = new AppDriver();

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before any test, and before Constant is first read by consultPage and the
		// tests.
		AppDriver.useStandInServer();
	}

	// ---- helpers: the start, the page, the bridge as a page calls it ----

	/** Service tab, personal matters by theme: the list page of the theme at the position. */
	private BuWebActivity themePage(V1GszwfwMain main, int position) {
		main.findViewById(R.id.main_service_btn).performClick();
		app.idle();
		GridView themes = (GridView) main.findViewById(R.id.work_theme_gridview);
		// The clicked view is null because only the position matters. Position 0 opens theme=1 and
		// position 1 opens theme=2, so the theme number is the position plus one.
		themes.performItemClick(null, position, 0);
		app.idle();
		// The cast fails if the click started anything other than the app's browser.
		return (BuWebActivity) app.follow();
	}

	/** A page opened in the app's browser by the call the app's screens make. */
	private BuWebActivity page(Activity from, String title, String url) {
		BuWebHolder.getInstance().toBrowser(from, title, url);
		return (BuWebActivity) app.follow();
	}

	private static WebView web(Activity page) {
		// The WebView must be the first child of webview_extends_ll; any other view there makes
		// the cast fail.
		return (WebView) ((ViewGroup) page.findViewById(R.id.webview_extends_ll)).getChildAt(0);
	}

	private static String loaded(Activity page) {
		// Replies to the page are loaded as "javascript:" URLs, so this returns either the latest
		// script or the page URL.
		return shadowOf(web(page)).getLastLoadedUrl();
	}

	/** The page's script calls the bridge method with one JSON string. */
	private static void js(Activity page, String method, String json) {
		Throwable t = call(page, method, json);
		if (t != null) {
			throw new AssertionError(method, t);
		}
	}

	/** As js(); an exception of the method goes back to the page (as the WebView does) and is returned. */
	private static Throwable call(Activity page, String method, String json) {
		// The WebView only lets a page reach public methods annotated with @JavascriptInterface,
		// so the annotation is asserted as well as the method's existence.
		Object bridge = shadowOf(web(page)).getJavascriptInterface(BuWebActivity.JS_NAME);
		try {
			Method m = bridge.getClass().getMethod(method, String.class);
			assertNotNull(method, m.getAnnotation(JavascriptInterface.class));
			m.invoke(bridge, json);
			return null;
		} catch (InvocationTargetException e) {
			return e.getCause();
		} catch (ReflectiveOperationException e) {
			// A missing or inaccessible method is a test error, not a page error.
			throw new AssertionError(e);
		}
	}

	/** Runs what the bridge posted, one task at a time, and returns each script sent to the page. */
	private static List<String> scripts(Activity page) {
		List<String> out = new ArrayList<String>();
		String last = loaded(page);
		// Runs at most 100 tasks, so a task that keeps posting more cannot hang the test. The loop
		// stops as soon as the main looper is idle.
		for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			String now = loaded(page);
			// Each script is a new string, so the same text sent twice counts twice.
			if (now != last && now.startsWith("javascript:")) {
				// Page loads that are not scripts are skipped.
				out.add(now);
			}
			last = now;
		}
		return out;
	}

	private static Intent started() {
		// Each call takes the next started intent off Robolectric's queue, or returns null when
		// there is none. Tests therefore use assertNull(started()) to show a call opened nothing.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void assertLogin(int req) {
		Intent login = started();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		// A missing "req" extra reads as 0 and fails the check.
		assertEquals(req, login.getIntExtra("req", 0));
	}

	private static AlertDialog dialog(String message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// Guards against matching an older dialog that has already been closed or that carries
		// another message.
		assertEquals(message, shadowOf(d).getMessage().toString());
		return d;
	}

	private void press(AlertDialog d, int button) {
		// Takes DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. The idle lets whatever the
		// click posted run before the test checks.
		d.getButton(button).performClick();
		app.idle();
	}

	private static View rightButton(Activity page) {
		return page.findViewById(R.id.actionbar_right_btn);
	}

	private static int icon(Activity page) {
		// Gives the drawable resource the background was created from, which is compared with
		// R.drawable.collect and R.drawable.collected.
		return shadowOf(rightButton(page).getBackground()).getCreatedFromResId();
	}

	private void search(String text) {
		// Fills the search box of the popup that is currently open, then presses its search
		// button.
		View pop = AppDriver.popup().getContentView();
		((EditText) pop.findViewById(R.id.search_edit)).setText(text);
		pop.findViewById(R.id.tv_back_search).performClick();
	}

	/** The consultation notice page (Constant is read after the server is set). */
	private static String consultPage() {
		return Constant.SERVER_URL + "resources/zwfww/html/main/index/consult_instruction.html";
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	// ---- the browser ----

	/** Pages that screens open load the URL they build, titled, with the bridge; files go to the system browser. */
	@Test
	public void screensOpenTheirPagesInTheAppsBrowserAndFilesInTheSystemOne() {
		V1GszwfwMain main = app.mainScreen();
		BuWebActivity first = themePage(main, 0);
		// With no one logged in, position 0 yields theme=1, titleName=生育收养 and loginType=0.
		assertEquals(Constant.SERVICELIST + "areaCode=620000000000&userType=1&theme=1&pageNo=1&pageSize=20&titleName=生育收养&loginType=0", loaded(first));
		assertTrue(AppDriver.texts(first.findViewById(R.id.actionbar)).contains("生育收养"));
		assertNotNull(shadowOf(web(first)).getJavascriptInterface(BuWebActivity.JS_NAME));
		first.finish();
		BuWebActivity second = themePage(main, 1);
		assertTrue(loaded(second).contains("&theme=2&") && loaded(second).endsWith("&loginType=0"));

		// A portal page opened as an external link gets the same bridge: the search robot's link page wraps the work guide.
		String portal = Constant.JROBOT_URL + "jrobot/plugin/link/show.do?type=1&url=" + Constant.HANDLINGGUIDELINE + MATTER + "&loginType=0";
		// This is the external-link entry point rather than toBrowser; the page must still get the
		// bridge.
		BuWebHolder.getInstance().startWebViewActivity(main, "办事指南", portal);
		BuWebActivity linked = (BuWebActivity) app.follow();
		assertEquals(portal, loaded(linked));
		assertNotNull(shadowOf(web(linked)).getJavascriptInterface(BuWebActivity.JS_NAME));
		// Its link to another site opens a page of its own, which gets no bridge.
		String outside = "http://www.portal.example/art/1.html";
		// True means the client handles the URL itself, here by starting a new browser activity
		// instead of loading it in the same view.
		assertTrue(shadowOf(web(linked)).getWebViewClient().shouldOverrideUrlLoading(web(linked), outside));
		BuWebActivity other = (BuWebActivity) app.follow();
		assertEquals(outside, loaded(other));
		assertNull(shadowOf(web(other)).getJavascriptInterface(BuWebActivity.JS_NAME));

		BuWebHolder.getInstance().toSysBrowser(RuntimeEnvironment.getApplication(), "http://127.0.0.1/files/guide.pdf");
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/files/guide.pdf", view.getDataString());
		// Starting an activity from the application context, not from an activity, requires
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	// ---- dial, login type, download ----

	@Test
	public void dialsTheNumbersThePageSendsAndIgnoresABlankOne() {
		BuWebActivity page = themePage(app.mainScreen(), 0);
		for (String number : new String[] {"0931-8800721", "12345"}) {
			// Each number is sent as the page's "obj" field and must come back unchanged after
			// "tel:" in an ACTION_DIAL intent.
			js(page, "woYaoCallTelPhone", "{\"obj\":\"" + number + "\"}");
			Intent dial = started();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:" + number, dial.getDataString());
		}
		// A number made only of spaces starts nothing.
		js(page, "woYaoCallTelPhone", "{\"obj\":\"  \"}");
		assertNull(started());
	}

	@Test
	public void tellsThePageTheLoginType() throws Exception {
		V1GszwfwMain main = app.mainScreen();
		BuWebActivity page = themePage(main, 0);
		// The reply is 0 when no one is logged in.
		js(page, "getUserType", "{}");
		assertEquals(Arrays.asList("javascript:GSZWFW.sendResponse('login',0)"), scripts(page));
		// A login with the last flag false gives 1; one with the flag true, as for "huaxin", gives
		// 2.
		app.login(AppDriver.newUser(), "abc12345", false);
		js(page, "getUserType", "{}");
		assertEquals(Arrays.asList("javascript:GSZWFW.sendResponse('login',1)"), scripts(page));
		app.login("huaxin", "abc12345", true);
		js(page, "getUserType", "{}");
		assertEquals(Arrays.asList("javascript:GSZWFW.sendResponse('login',2)"), scripts(page));
	}

	@Test
	public void downloadsOpenTheFileInTheSystemBrowser() {
		BuWebActivity page = themePage(app.mainScreen(), 0);
		for (String file : new String[] {"http://127.0.0.1/files/form.doc", "http://127.0.0.1/files/guide.pdf"}) {
			js(page, "wangyeDownLoad", "{\"obj\":\"" + file + "\"}");
			Intent view = started();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(file, view.getDataString());
		}
		// woYaoDownLoad starts nothing and sends the page no script.
		js(page, "woYaoDownLoad", "{\"obj\":\"http://127.0.0.1/files/form.doc\"}");
		assertNull(started());
		assertEquals(new ArrayList<String>(), scripts(page));
		// A failed download tells the page why.
		js(page, "wangyeDownLoad", "not json");
		List<String> sent = scripts(page);
		assertEquals("javascript:GSZWFW.responseErrMsg('解析JSON 异常')", sent.get(0));
		assertTrue(sent.get(1).startsWith("javascript:GSZWFW.responseErrMsg('下载失败；"));
		assertNull(started());
	}

	// ---- consultation, suggestion, complaint ----

	@Test
	public void formsOpenOnThePageWhenLoggedInElseTheLogin() throws Exception {
		V1GszwfwMain main = app.mainScreen();
		BuWebActivity page = themePage(main, 0);
		// Without a login, both the consultation and the complaint form send the user to Login
		// with req 102.
		js(page, "woYaoZiXun", "{\"obj\":\"zixun\"}");
		assertLogin(102);
		js(page, "woYaoZiXun", "{\"obj\":\"tousu\"}");
		assertLogin(102);

		app.login(AppDriver.newUser(), "abc12345", false);
		Object[][] forms = {{"zixun", V1MainHotConsultFrg.class}, {"jianyi", V1MainHotSuggestFrg.class}, {"tousu", V1MainHotComplaintFrg.class}};
		for (Object[] form : forms) {
			js(page, "woYaoZiXun", "{\"obj\":\"" + form[0] + "\"}");
			app.idle();
			// Each form is a fragment placed in R.id.container of the browser activity itself, not
			// a new screen.
			Fragment shown = ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.container);
			assertEquals(form[1], shown.getClass());
			// The form covers the whole page, the page's own bar included.
			assertEquals(page.findViewById(android.R.id.content).getHeight(), shown.getView().getHeight());
		}
		// Anything else is the consultation notice.
		js(page, "woYaoZiXun", "{\"obj\":\"须知\",\"department\":\"62000003\"}");
		assertEquals(consultPage(), loaded(app.follow()));
	}

	/** Consulting and applying for a matter of both user types ask a logged-in user which way to go. */
	@Test
	public void userTypeDialogsOfConsultingAndApplying() throws Exception {
		V1GszwfwMain main = app.mainScreen();
		app.login(AppDriver.newUser(), "abc12345", false);
		BuWebActivity page = themePage(main, 0);
		// A personal login stores "1" under config key "0" before the dialogs below appear.
		assertEquals("1", CacheUtils.getStringConfig(main, "0", "0"));

		js(page, "woYaoZiXun", "{\"obj\":\"个人法人\"}");
		// For a personal user browsing personal matters, the negative button carries on as is:
		// consulting opens the notice and applying opens V2WorkOnline.
		press(dialog(str(R.string.personal_switch_personal)), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(consultPage(), loaded(app.follow()));
		js(page, "woYaoBanLi", "{\"obj\":\"" + MATTER + "\",\"type\":\"个人法人\",\"isonline\":\"tysb\",\"weburl\":\"\"}");
		press(dialog(str(R.string.personal_switch_personal)), DialogInterface.BUTTON_NEGATIVE);
		Intent apply = started();
		assertEquals(V2WorkOnline.class.getName(), apply.getComponent().getClassName());
		assertEquals(MATTER, apply.getStringExtra("qlsxId"));

		// The user now browses the legal persons' matters.
		main.findViewById(R.id.v2_work_l_btn).performClick();
		app.idle();
		js(page, "woYaoZiXun", "{\"obj\":\"个人法人\"}");
		press(dialog(str(R.string.personal_switch_legal_person)), DialogInterface.BUTTON_POSITIVE);
		assertLogin(102);
		js(page, "woYaoBanLi", "{\"obj\":\"" + MATTER + "\",\"type\":\"个人法人\",\"isonline\":\"tysb\",\"weburl\":\"\"}");
		press(dialog(str(R.string.personal_switch_legal_person)), DialogInterface.BUTTON_POSITIVE);
		assertLogin(103);

		// A legal persons' matter for a personal user.
		js(page, "woYaoZiXun", "{\"obj\":\"法人\"}");
		// A legal-person-only matter shown to a personal user leads to the legal-person login with
		// req 103.
		press(dialog(str(R.string.onlg_legal_person)), DialogInterface.BUTTON_POSITIVE);
		assertLogin(103);
	}

	// ---- apply online ----

	@Test
	public void applyOnlineOpensTheApplicationWithTheMatterOrTheLogin() throws Exception {
		V1GszwfwMain main = app.mainScreen();
		BuWebActivity page = themePage(main, 0);
		// Without a login, applying opens Login with req 103 and passes the matter code as
		// "qlsxId", so the application can go on after login.
		js(page, "woYaoBanLi", "{\"obj\":\"" + MATTER + "\",\"type\":\"个人\",\"isonline\":\"tysb\",\"weburl\":\"\"}");
		Intent login = started();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		assertEquals(103, login.getIntExtra("req", 0));
		assertEquals(MATTER, login.getStringExtra("qlsxId"));

		app.login(AppDriver.newUser(), "abc12345", false);
		// A "type" of 个人 and an empty "type" both open the online application directly. The screen
		// must show the matter's name as loaded from the server.
		String[][] matters = {{MATTER, "个人", "内地居民往来港澳通行证签发"}, {MATTER2, "", "户口迁移（省内）"}};
		for (String[] m : matters) {
			js(page, "woYaoBanLi", "{\"obj\":\"" + m[0] + "\",\"type\":\"" + m[1] + "\",\"isonline\":\"tysb\",\"weburl\":\"\"}");
			Activity online = app.follow();
			assertTrue(online instanceof V2WorkOnline);
			assertEquals(m[0], GlobalBean.getInstance().code);
			assertTrue(AppDriver.texts(online.getWindow().getDecorView()).contains(m[2]));
		}
		// Only legal persons may apply for this one.
		js(page, "woYaoBanLi", "{\"obj\":\"" + MATTER + "\",\"type\":\"法人\",\"isonline\":\"tysb\",\"weburl\":\"\"}");
		press(dialog(str(R.string.onlg_legal_person)), DialogInterface.BUTTON_POSITIVE);
		assertLogin(103);
	}

	@Test
	public void mattersThatCannotBeAppliedForHereSaySo() {
		BuWebActivity page = themePage(app.mainScreen(), 0);
		// "isonline" must be "tysb" to apply here. Both "" and "wsbs" with no weburl give the same
		// refusal.
		js(page, "woYaoBanLi", "{\"obj\":\"" + MATTER + "\",\"type\":\"个人\",\"isonline\":\"\",\"weburl\":\"\"}");
		dialog("该事项不能在线办理");
		js(page, "woYaoBanLi", "{\"obj\":\"" + MATTER + "\",\"type\":\"个人\",\"isonline\":\"wsbs\",\"weburl\":\"\"}");
		dialog("该事项不能在线办理");
		// When a weburl is given, the dialog also holds the URL in an EditText, and nothing is
		// started.
		js(page, "woYaoBanLi", "{\"obj\":\"" + MATTER2 + "\",\"type\":\"个人\",\"isonline\":\"wsbs\",\"weburl\":\"http://portal.example/work/1002\"}");
		AlertDialog elsewhere = dialog("该事项不支持手机端办理，请在电脑端登录“甘肃政务服务网”进行办理");
		assertEquals("http://portal.example/work/1002", ((EditText) shadowOf(elsewhere).getView()).getText().toString());
		assertNull(started());
	}

	// ---- power list, matter list ----

	/** 阳光政务 → 权责清单 → a department: its power list page, filtered by type and searched from the bar. */
	@Test
	public void powerListPageFiltersByTypeAndSearches() {
		V1GszwfwMain main = app.mainScreen();
		main.findViewById(R.id.main_search_btn).performClick();
		app.idle();
		ListView lists = (ListView) main.findViewById(R.id.sunshine_goverment_list);
		lists.performItemClick(null, 0, 0);
		app.idle();
		ListView departs = (ListView) main.findViewById(R.id.lv_qzqd_depart);
		// The department list fills in asynchronously, so the test waits until its adapter has
		// rows before clicking the first one.
		assertTrue(app.until(() -> departs.getAdapter() != null && departs.getAdapter().getCount() > 0));
		departs.performItemClick(null, 0, 0);
		app.idle();
		BuWebActivity page = (BuWebActivity) app.follow();
		assertTrue(loaded(page).startsWith(Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/list_qz.html?regionCode=620000000000&departCode=62000001&"));

		// This sends the department's name and code. The idle lets the power-type data load before
		// the right button is pressed.
		js(page, "qzqdSearch", "{\"obj\":\"甘肃省发展和改革委员会\",\"type\":\"62000001\"}");
		app.idle();
		rightButton(page).performClick();
		assertTrue(AppDriver.popup().isShowing());
		GridView types = (GridView) AppDriver.popup().getContentView().findViewById(R.id.grid_view);
		// The server reports 8 power types for this department. Each cell shows the type name and
		// its count in parentheses.
		assertEquals(8, types.getAdapter().getCount());
		View second = types.getAdapter().getView(1, null, types);
		assertEquals(Arrays.asList("行政处罚", "(46条)"), AppDriver.texts(second));
		// Choosing a type sends queryType with the type name to the page and closes the popup.
		types.performItemClick(second, 1, 0);
		assertEquals("javascript:queryType('行政处罚')", loaded(page));
		assertFalse(AppDriver.popup().isShowing());
		rightButton(page).performClick();
		search("项目审批");
		assertEquals("javascript:searchItem('项目审批')", loaded(page));
	}

	@Test
	public void powerTypePopupWaitsForTheTypeData() {
		V1GszwfwMain main = app.mainScreen();
		BuWebActivity page = page(main, "甘肃省教育厅", Constant.BYDEPARTMENT + "620000000000&departCode=62000002&deptName=甘肃省教育厅&titleName=甘肃省教育厅&loginType=0");
		js(page, "qzqdSearch", "{\"obj\":\"甘肃省教育厅\",\"type\":\"62000002\"}");
		rightButton(page).performClick();
		// Before the type data has arrived, pressing the button opens no popup at all.
		assertNull(AppDriver.popup());
		app.idle();
		rightButton(page).performClick();
		GridView types = (GridView) AppDriver.popup().getContentView().findViewById(R.id.grid_view);
		assertEquals(Arrays.asList("行政许可", "(27条)"), AppDriver.texts(types.getAdapter().getView(0, null, types)));
		assertEquals(6, types.getAdapter().getCount());
	}

	@Test
	public void matterListPageSearchesAndFiltersOnlineMatters() {
		V1GszwfwMain main = app.mainScreen();
		BuWebActivity page = themePage(main, 0);
		// An empty "obj" is enough to set up the matter-list search and filter button.
		js(page, "workSearch", "{\"obj\":\"\"}");
		rightButton(page).performClick();
		assertTrue(AppDriver.popup().isShowing());
		search("出生医学证明");
		assertEquals("javascript:searchItem('出生医学证明')", loaded(page));
		assertFalse(AppDriver.popup().isShowing());

		rightButton(page).performClick();
		((CheckBox) AppDriver.popup().getContentView().findViewById(R.id.online)).setChecked(true);
		assertEquals("javascript:getOnlineWork('1')", loaded(page));
		assertFalse(AppDriver.popup().isShowing());
		page.finish();

		// The next list page remembers the filter.
		BuWebActivity next = themePage(main, 1);
		js(next, "workSearch", "{\"obj\":\"\"}");
		rightButton(next).performClick();
		CheckBox online = (CheckBox) AppDriver.popup().getContentView().findViewById(R.id.online);
		assertTrue(online.isChecked());
		online.setChecked(false);
		assertEquals("javascript:getOnlineWork('0')", loaded(next));
		assertFalse(GlobalBean.getInstance().mIsOnLine);
	}

	/** The keyword goes into a single-quoted script string: backslashes, then quotes are escaped. */
	@Test
	public void workSearchEscapesTheKeyword() {
		BuWebActivity page = themePage(app.mainScreen(), 0);
		js(page, "workSearch", "{\"obj\":\"\"}");
		// Backslashes are doubled first and quotes escaped after. For a\'b this gives a\\ then
		// a\\\'b. Escaping quotes first would give a\\'b and then a\\\\'b, which leaves the quote
		// unescaped.
		String[][] keys = {{"it's", "it\\'s"}, {"a\\b", "a\\\\b"}, {"a\\'b", "a\\\\\\'b"}, {"'", "\\'"}};
		for (String[] key : keys) {
			rightButton(page).performClick();
			search(key[0]);
			assertEquals("javascript:searchItem('" + key[1] + "')", loaded(page));
		}
	}

	// ---- share ----

	@Test
	public void sharePopupOffersTheTargets() {
		BuWebActivity page = themePage(app.mainScreen(), 0);
		// "share" and "start_write" both make the right button open the same share popup with five
		// targets and a cancel button.
		for (String call : new String[] {"share", "start_write"}) {
			js(page, call, "{\"obj\":\"" + MATTER + "\"}");
			rightButton(page).performClick();
			PopupWindow share = AppDriver.popup();
			assertTrue(share.isShowing());
			GridView grid = (GridView) share.getContentView().findViewById(R.id.share_grid_view);
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				names.addAll(AppDriver.texts(grid.getAdapter().getView(i, null, grid)));
			}
			assertEquals(Arrays.asList("朋友圈", "QQ空间", "QQ", "新浪微博", "微信"), names);
			View cancel = share.getContentView().findViewById(R.id.cancel);
			assertEquals("取消", AppDriver.texts(cancel).get(0));
			cancel.performClick();
			assertFalse(share.isShowing());
		}
	}

	// ---- fresh login, back to the main screen ----

	@Test
	public void freshLoginAndFeedbackLeadBackToTheMainScreen() throws Exception {
		V1GszwfwMain main = app.mainScreen();
		String user = AppDriver.newUser();
		app.login(user, "abc12345", false);
		BuWebActivity page = themePage(main, 0);
		// With type "1", the call clears the user's loading flag and stores "1" under "change
		// password". It then opens Login with req 104 showing the user name.
		js(page, "woYaoLogin", "{\"obj\":\"" + user + "\",\"type\":\"1\"}");
		assertFalse(CacheUtils.getUserInfo(page).ismIsLoading());
		assertEquals("1", CacheUtils.getStringConfig(page, "change password", "0"));
		Activity login = app.follow();
		assertEquals(104, login.getIntent().getIntExtra("req", 0));
		assertTrue(AppDriver.texts(login.getWindow().getDecorView()).contains(user));
		// Backing out of that login screen returns to the main screen, not to the page.
		login.onBackPressed();
		assertEquals(V1GszwfwMain.class.getName(), started().getComponent().getClassName());

		// Type "2" opens the legal-person login for the given name.
		js(page, "woYaoLogin", "{\"obj\":\"huaxin\",\"type\":\"2\"}");
		Activity legal = app.follow();
		assertTrue(AppDriver.texts(legal.getWindow().getDecorView()).contains("huaxin"));

		// "feedback" also goes back to the main screen.
		js(page, "feedback", "{\"obj\":\"\"}");
		assertEquals(V1GszwfwMain.class.getName(), started().getComponent().getClassName());
	}

	// ---- collect ----

	@Test
	public void collectsAMatterOnceAndSaysSoTheSecondTime() throws Exception {
		V1GszwfwMain main = app.mainScreen();
		String guide = Constant.HANDLINGGUIDELINE + MATTER + "&titleName=内地居民往来港澳通行证签发&loginType=0";
		BuWebActivity page = page(main, "办事指南", guide);
		String matter = "{\"obj\":\"内地居民往来港澳通行证签发\",\"rp_id\":\"" + MATTER + "\"}";
		// The collect call sets the button to the not-collected icon. Pressing it without a login
		// opens Login with req 100.
		js(page, "collect", matter);
		app.idle();
		assertEquals(R.drawable.collect, icon(page));
		rightButton(page).performClick();
		assertLogin(100);

		app.login(AppDriver.newUser(), "abc12345", false);
		// After login, the first press collects the matter and switches the icon. A second press
		// only reports that it is already collected.
		rightButton(page).performClick();
		app.idle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.collected, icon(page));
		rightButton(page).performClick();
		app.idle();
		assertEquals("你已经收藏该条内容", ShadowToast.getTextOfLatestToast());

		BuWebActivity other = page(main, "办事指南", Constant.HANDLINGGUIDELINE + MATTER2);
		js(other, "collect", "{\"obj\":\"户口迁移（省内）\",\"rp_id\":\"" + MATTER2 + "\"}");
		app.idle();
		assertEquals(R.drawable.collect, icon(other));
		rightButton(other).performClick();
		app.idle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		// Opened again, the page shows the matter as collected.
		BuWebActivity again = page(main, "办事指南", guide);
		// The collected state is looked up again when the page is reopened, so the icon starts as
		// collected.
		js(again, "collect", matter);
		app.idle();
		assertEquals(R.drawable.collected, icon(again));
	}

	// ---- image, error text ----

	@Test
	public void showsWebAndFileImagesFullScreenOnly() {
		BuWebActivity page = themePage(app.mainScreen(), 0);
		// Only http and file URLs open BuImageBrowser, with the path passed unchanged.
		for (String path : new String[] {"http://127.0.0.1/files/a.png", "file:///sdcard/b.jpg"}) {
			js(page, "browseImage", "{\"path\":\"" + path + "\"}");
			app.idle();
			Activity image = app.follow();
			assertTrue(image instanceof BuImageBrowser);
			assertEquals(path, image.getIntent().getStringExtra("path"));
		}
		// A bare path, an ftp URL and an empty path start nothing.
		for (String path : new String[] {"/sdcard/c.jpg", "ftp://127.0.0.1/d.png", ""}) {
			js(page, "browseImage", "{\"path\":\"" + path + "\"}");
			app.idle();
			assertNull(started());
		}
	}

	@Test
	public void errorTextGoesBackToThePage() {
		BuWebActivity page = themePage(app.mainScreen(), 0);
		// responseErrMsg takes plain text, not JSON. The text goes back escaped the same way as
		// search keywords: its quote becomes \' and its backslash becomes \\.
		js(page, "responseErrMsg", "办理失败");
		js(page, "responseErrMsg", "it's a\\b");
		assertEquals(Arrays.asList("javascript:GSZWFW.responseErrMsg('办理失败')",
				"javascript:GSZWFW.responseErrMsg('it\\'s a\\\\b')"), scripts(page));
	}

	/** Every call that reads JSON tells the page "解析JSON 异常" when it cannot, and does nothing else. */
	@Test
	public void everyCallReportsJsonItCannotParse() {
		BuWebActivity page = themePage(app.mainScreen(), 0);
		String[] calls = {"woYaoCallTelPhone", "wangyeDownLoad", "woYaoDownLoad", "woYaoZiXun", "woYaoBanLi", "qzqdSearch",
				"workSearch", "woYaoLogin", "feedback", "collect", "browseImage"};
		for (String call : calls) {
			// call() is used instead of js(), so an exception thrown after the report does not
			// fail the test. Only the first script and the absence of a started activity are
			// checked.
			call(page, call, "{obj:");
			List<String> sent = scripts(page);
			assertEquals(call, "javascript:GSZWFW.responseErrMsg('解析JSON 异常')", sent.get(0));
			assertNull(call, started());
		}
	}
}
