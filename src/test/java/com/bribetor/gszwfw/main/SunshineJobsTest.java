/*
 * Robolectric tests for the second tab's lists and for the 阳光政务 list that is reached from the home
 * search. Each test opens the main screen, picks a site with site(), then walks down list screens
 * by tapping rows and compares rows, titles, opened URLs and toasts with the server's data. There
 * are two ways in: tab2 taps a row of the tab's own list, and sunshineList goes through the home
 * city search to a V1MainYGZW activity, where open picks a row by name. Many tests open a second
 * screen of the same kind with overAndBack and then refresh, to show the first screen kept its own
 * arguments. One test edits the server's live data and undoes its edit in a finally block.
 */
package com.bribetor.gszwfw.main;

import static com.bribetor.gszwfw.SunshineSteps.back;
import static com.bribetor.gszwfw.SunshineSteps.list;
import static com.bribetor.gszwfw.SunshineSteps.loadMore;
import static com.bribetor.gszwfw.SunshineSteps.page;
import static com.bribetor.gszwfw.SunshineSteps.row;
import static com.bribetor.gszwfw.SunshineSteps.rows;
import static com.bribetor.gszwfw.SunshineSteps.shown;
import static com.bribetor.gszwfw.SunshineSteps.site;
import static com.bribetor.gszwfw.SunshineSteps.started;
import static com.bribetor.gszwfw.SunshineSteps.tapRow;
import static com.bribetor.gszwfw.SunshineSteps.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bmfw.V1MainBianMinFuWuFrg;
import com.bribetor.gszwfw.main.qzqd.V1QzqdDepart;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.siban.DetailActivity;
import com.bribetor.gszwfw.siban.DetailListActivity;
import com.bribetor.gszwfw.siban.SiBanMainActivity;
import com.bribetor.gszwfw.siban.SibanItemActivity;
import com.bribetor.gszwfw.util.CityIpUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Tab 2 (阳光政务) and its lists: powers, finance, poverty relief, intermediaries,
 * 四办 news, Lanzhou duties, fee catalogs and action plans.
 */
@RunWith(RobolectricTestRunner.class)
public class SunshineJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		// Runs once for the class, before any AppDriver is built.
		AppDriver.useStandInServer();
	}

	/** Tab 2's row, tapped. */
	private static void tab2(AppDriver app, V1GszwfwMain main, int row) {
		// Goes back first, so each call starts from the same place whatever screen the previous
		// step left shown.
		back(app, main);
		main.findViewById(R.id.main_search_btn).performClick();
		app.idle();
		// Row indices 0 to 5 follow the order asserted in tab2OpensEachOfItsSixRows.
		tapRow(app, list(main.findViewById(R.id.fl_main), R.id.sunshine_goverment_list), row);
	}

	/** The site's 阳光政务 list, from the search page's category 阳光政务. */
	private static V1MainYGZW sunshineList(AppDriver app, V1GszwfwMain main) {
		// Each click is followed by idle so that the next view exists. The steps are back, the
		// home tab, the city-search icon, then the 阳光政务 category of the shown fragment. follow()
		// returns the activity that the last click started.
		back(app, main);
		main.findViewById(R.id.main_index_btn).performClick();
		app.idle();
		main.findViewById(R.id.iv_city_search).performClick();
		app.idle();
		shown(main).getView().findViewById(R.id.tv_search_ygzw).performClick();
		app.idle();
		return (V1MainYGZW) app.follow();
	}

	/** Taps the 阳光政务 list's row that starts with the name. */
	private static void open(AppDriver app, V1MainYGZW sunshine, String name) {
		// A row matches only when it starts with the name followed by "(". For example,
		// "行政事业性收费目录" would not match a row that begins "行政事业性收费目录清单(". When nothing matches, the
		// error lists every row so the failure shows what was there.
		ListView items = list(sunshine.getWindow().getDecorView(), R.id.ll_main_ygzw);
		List<String> names = rows(items);
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).startsWith(name + "(")) {
				row(items, i).performClick();
				app.idle();
				return;
			}
		}
		throw new AssertionError(name + " not in " + names);
	}

	private static View screen(FragmentActivity activity) {
		return shown(activity).getView();
	}

	/** The list of a pull screen (XScrollView content). */
	private static ListView pulled(FragmentActivity activity) {
		return list(screen(activity), R.id.latest_public_listView);
	}

	private static String shownTexts(Activity activity) {
		return AppDriver.texts(activity.getWindow().getDecorView()).toString();
	}

	/** Opens a second screen of the same kind over the shown one, then goes back to the first. */
	private static void overAndBack(AppDriver app, FragmentActivity activity, GszwfwFrgMaster.GszwfwFrgGo other) {
		other.go();
		app.idle();
		activity.onBackPressed();
		app.idle();
	}

	/** Pulls the shown list down to refresh it; its rows once the answer is in. */
	private static List<String> refreshed(AppDriver app, FragmentActivity activity) {
		// Idling after the pull lets the refreshed answer arrive, so the rows returned are the
		// first page again.
		HomeJobsTest.pullDown(screen(activity).findViewById(R.id.scroll_view));
		app.idle();
		return rows(pulled(activity));
	}

	@Test
	public void tab2OpensEachOfItsSixRows() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "甘肃省", null);
		main.findViewById(R.id.main_search_btn).performClick();
		app.idle();
		assertEquals(Arrays.asList("工作部门行政权力清单和责任清单", "财政专项资金管理清单", "扶贫清单", "行政审批中介清单", "便民服务目录清单", "四办改革动态"),
				rows(list(main.findViewById(R.id.fl_main), R.id.sunshine_goverment_list)));
		// The first five rows open fragments inside the main screen and are checked by type. The
		// sixth starts SiBanMainActivity, so it is checked through the started intent instead.
		Class<?>[] screens = { V1QzqdDepart.class, V2MainFinanceStyleListFrg.class, V3MainIndexPovertyStyleFrg.class,
				V1MainGSIntermediaryListFrg.class, V1MainBianMinFuWuFrg.class };
		for (int i = 0; i < screens.length; i++) {
			tab2(app, main, i);
			assertTrue(screens[i].getSimpleName(), screens[i].isInstance(shown(main)));
		}
		tab2(app, main, 5);
		assertEquals(SiBanMainActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void powerListByDepartmentOpensTheFirstTypeWithPowers() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "甘肃省", null);
		tab2(app, main, 0);
		ListView departments = list(screen(main), R.id.lv_qzqd_depart);
		// The row counts in brackets come from the server's data for each department.
		assertEquals("甘肃省发展和改革委员会 (113条)", rows(departments).get(0));
		assertEquals("甘肃省民政厅 (147条)", rows(departments).get(3));
		tapRow(app, departments, 0);
		String url = page();
		// The URL carries the area code, the department code and the department name, and ends
		// with the first type that has powers. For the first department that is XK (行政许可); the
		// fourth has no XK, so it opens on CF (行政处罚).
		assertTrue(url, url.startsWith(Constant.BYDEPARTMENT + "620000000000&departCode=62000001&deptName=甘肃省发展和改革委员会"));
		assertTrue(url, url.endsWith("&type=XK&name=行政许可"));
		// 甘肃省民政厅 has no 行政许可: its list opens on 行政处罚.
		tapRow(app, departments, 3);
		assertTrue(page().endsWith("&type=CF&name=行政处罚"));

		// A district without a power list shows the empty layout.
		site(app, main, "兰州市", "安宁区");
		// 安宁区 of 兰州市 has no power list, so the adapter is empty and the empty layout is shown.
		tab2(app, main, 0);
		assertEquals(0, list(screen(main), R.id.lv_qzqd_depart).getAdapter().getCount());
		assertEquals(View.VISIBLE, screen(main).findViewById(R.id.emptyLayout).getVisibility());
	}

	@Test
	public void financeListByTypeAndYearIsPagedToItsEnd() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "甘肃省", null);
		tab2(app, main, 1);
		ListView budget = list(screen(main), R.id.dept_budget_list_view);
		ListView transfer = list(screen(main), R.id.transfer_payment_list_view);
		// Both lists show the years with the newest first.
		assertEquals(Arrays.asList("2024", "2023"), rows(budget));
		assertEquals(Arrays.asList("2024", "2023"), rows(transfer));

		tapRow(app, transfer, 1);
		assertTrue(shown(main) instanceof V2MainFinanceListFrg);
		// The 2023 transfer list has 6 rows. Its first row's text joins the project, the
		// department and the amount in 万元.
		assertEquals(6, rows(pulled(main)).size());
		assertEquals("2023年农村公路养护补助 甘肃省交通运输厅 8032.30万元", rows(pulled(main)).get(0));
		main.onBackPressed();
		app.idle();

		tapRow(app, budget, 0);
		assertTrue(shownTexts(main).contains("部门预算"));
		// The 2024 budget list pages as follows: 10 rows, then 12 after one load. A further load
		// brings nothing, shows the "no more data" toast and leaves 12.
		assertEquals(10, rows(pulled(main)).size());
		loadMore(app, screen(main));
		assertEquals(12, rows(pulled(main)).size());
		assertEquals("2024年自然资源调查监测 甘肃省自然资源厅 3274.90万元", rows(pulled(main)).get(11));
		loadMore(app, screen(main));
		assertEquals("亲，没有数据了！", ShadowToast.getTextOfLatestToast());
		assertEquals(12, rows(pulled(main)).size());
		// The other type's list, opened over it, leaves this one its own type and year.
		overAndBack(app, main, new V2MainFinanceListFrgMaster.V2MainFinanceListFrgGo(main, "2", "2023"));
		assertEquals(10, refreshed(app, main).size());
	}

	@Test
	public void povertyListDrillsDownToItemsAndOtherSitesOpenTheWebList() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "甘肃省", null);
		tab2(app, main, 2);
		assertTrue(shownTexts(main).contains("甘肃省扶贫清单"));
		assertEquals(Arrays.asList("财政专项扶贫资金", "扶贫项目", "贫困县分布图", "扶贫政策文件"), rows(list(screen(main), R.id.poverty_style_list)));

		// Four levels down to the projects; one without a download link opens in the app.
		tapRow(app, list(screen(main), R.id.poverty_style_list), "扶贫项目");
		assertTrue(shown(main) instanceof V3MainIndexPovertyListFrg);
		// Each level, with another list of its kind opened over it, keeps its own rows.
		List<Map<String, Object>> other = Arrays.asList(Collections.<String, Object>singletonMap("vc_cataname", "其他"));
		// Each drill-down level gets its own overAndBack check, and the next tap must still find
		// that level's own rows.
		overAndBack(app, main, new V3MainIndexPovertyListFrgMaster.V3MainIndexPovertyListFrgGo(main, other, "其他"));
		tapRow(app, list(screen(main), R.id.poverty_list), "产业扶贫项目");
		assertTrue(shown(main) instanceof V3MainIndexPovertyListFrg2);
		overAndBack(app, main, new V3MainIndexPovertyListFrg2Master.V3MainIndexPovertyListFrg2Go(main, other, "其他"));
		assertTrue(shownTexts(main).contains("产业扶贫项目"));
		assertEquals(Arrays.asList("种植业项目", "养殖业项目"), rows(list(screen(main), R.id.poverty_list)));
		tapRow(app, list(screen(main), R.id.poverty_list), "种植业项目");
		assertTrue(shown(main) instanceof V3MainIndexPovertyListFrg3);
		overAndBack(app, main, new V3MainIndexPovertyListFrg3Master.V3MainIndexPovertyListFrg3Go(main, other));
		assertEquals(Arrays.asList("马铃薯种植", "中药材种植"), rows(list(screen(main), R.id.poverty_list)));
		tapRow(app, list(screen(main), R.id.poverty_list), "马铃薯种植");
		assertTrue(shown(main) instanceof V2MainGSPovertyListFrg);
		assertTrue(shownTexts(main).contains("马铃薯种植"));
		// 马铃薯种植 has 2 rows, and the refresh after category 58002 is opened over it must still give
		// 2.
		assertEquals(2, rows(pulled(main)).size());
		// Another category's list, opened over it, leaves this one its own category.
		overAndBack(app, main, new V2MainGSPovertyListFrgMaster.V2MainGSPovertyListFrgGo(main, "58002"));
		assertEquals(2, refreshed(app, main).size());
		tapRow(app, pulled(main), 0);
		// A project without a download link opens in the app, at a link/show.do address that wraps
		// the article URL.
		assertEquals("http://www.portal.example/jrobot/plugin/link/show.do?type=1&url=http://www.portal.example/art/fpqd/art_58015_0.html",
				page());

		// The county map is flattened; a project with a download link goes to the system browser.
		tab2(app, main, 2);
		tapRow(app, list(screen(main), R.id.poverty_style_list), "贫困县分布图");
		// The county map is one flat list, with each region's header followed by its counties.
		assertEquals(Arrays.asList("中部地区", "会宁县", "通渭县", "南部地区", "礼县"), rows(list(screen(main), R.id.poverty_list)));
		tapRow(app, list(screen(main), R.id.poverty_list), "会宁县");
		tapRow(app, pulled(main), 0);
		// A project with a download link starts an ACTION_VIEW intent with the article URL, so it
		// opens outside the app.
		Intent browser = started();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.portal.example/art/fpqd/art_58022_0.html", browser.getDataString());

		// Other sites: the web list, or the message when the site has no poverty list.
		site(app, main, "白银市", null);
		tab2(app, main, 2);
		// 白银市 opens the web list with its name, web id 8 and area code in the URL. 兰州市 has no
		// poverty list, so only a toast is shown and no activity is started.
		assertTrue(page().startsWith(Constant.baseUrl_wx + Constant.poverty_list + "白银市&currentwebId=8&currentareaCode=620400000000&webUrl="));
		site(app, main, "兰州市", null);
		tab2(app, main, 2);
		assertEquals("暂无扶贫清单", ShadowToast.getTextOfLatestToast());
		assertNull(started());
	}

	@Test
	public void intermediaryListByDepartmentOpensTheServiceDetail() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "甘肃省", null);
		tab2(app, main, 3);
		ListView departments = list(screen(main), R.id.lz_duty_dept_list_view);
		// These counts are written as "( 3条 )", with spaces, unlike the power list's "(113条)".
		assertEquals(Arrays.asList("甘肃省发展和改革委员会 ( 3条 )", "甘肃省生态环境厅 ( 3条 )", "甘肃省住房和城乡建设厅 ( 12条 )", "甘肃省自然资源厅 ( 2条 )"),
				rows(departments));
		tapRow(app, departments, 1);
		assertTrue(shownTexts(main).contains("中介清单列表"));
		assertEquals(3, rows(pulled(main)).size());
		tapRow(app, pulled(main), 0);
		// The detail page is SERVER_URL plus the detail_zj path, with the row's ms_id.
		assertEquals(Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/detail_zj.html?ms_id=GSZJ02001", page());
		main.onBackPressed();
		app.idle();
		// After going back, the department list is looked up again from the shown screen. Row 3
		// (自然资源厅) has 2 intermediaries.
		tapRow(app, list(screen(main), R.id.lz_duty_dept_list_view), 3);
		assertEquals(Arrays.asList("土地勘测定界", "地质灾害危险性评估"), rows(pulled(main)));
		// Another department's list, opened over it, leaves this one its own department.
		overAndBack(app, main, new V2GSIntermediaryListFrgMaster.V2GSIntermediaryListFrgGo(main, "GSZJ01"));
		assertEquals(Arrays.asList("土地勘测定界", "地质灾害危险性评估"), refreshed(app, main));
	}

	@Test
	public void sibanNewsDownToOneArticle() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		tab2(app, main, 5);
		Activity siban = app.follow();
		// The 四办 screen's texts include its four section labels in order. siban_three opens a
		// SibanItemActivity with five columns, and siban_four opens the 媒体报道 DetailListActivity
		// directly.
		assertTrue(shownTexts(siban).contains("[返回, 四办, 党中央国务院精神, 省委省政府安排部署, 四办改革动态, 媒体报道]"));

		siban.findViewById(R.id.siban_three).performClick();
		Activity columns = app.follow();
		assertTrue(columns instanceof SibanItemActivity);
		assertEquals(Arrays.asList("四办改革简介", "四办改革方案", "“最多跑一次”清单", "部门动态", "市县动态"),
				rows(list(columns.getWindow().getDecorView(), R.id.list_view)));
		tapRow(app, list(columns.getWindow().getDecorView(), R.id.list_view), "部门动态");
		Activity articles = app.follow();
		assertTrue(articles instanceof DetailListActivity);
		ListView titles = list(articles.getWindow().getDecorView(), R.id.list_view);
		// 部门动态 has 3 articles, and tapping row 1 opens a DetailActivity that shows that article's
		// title.
		assertEquals(3, titles.getAdapter().getCount());
		assertTrue(rows(titles).get(1).startsWith("省公安厅推出户政业务“跨省通办”"));
		tapRow(app, titles, 1);
		Activity article = app.follow();
		assertTrue(article instanceof DetailActivity);
		assertTrue(shownTexts(article).contains("省公安厅推出户政业务“跨省通办”"));

		siban.findViewById(R.id.siban_four).performClick();
		articles = app.follow();
		assertTrue(shownTexts(articles).contains("媒体报道"));
		assertTrue(rows(list(articles.getWindow().getDecorView(), R.id.list_view)).get(0).startsWith("人民日报：甘肃“四办”改革让群众少跑腿"));

		// Without a column id the server refuses, and its text is shown.
		app.open(new Intent(RuntimeEnvironment.getApplication(), DetailListActivity.class));
		// The bare Intent gives no column id, and the toast shows the server's refusal text
		// unchanged.
		assertEquals("栏目id不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lanzhouDutiesShowBothTabsOfADepartment() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "兰州市", null);
		V1MainYGZW sunshine = sunshineList(app, main);
		open(app, sunshine, "职责清单");
		assertTrue(shownTexts(sunshine).contains("兰州市市直部门(单位)"));
		ListView departments = list(screen(sunshine), R.id.lz_duty_dept_list_view);
		// Row 0 holds a parent department and its two sub-departments, with their texts in that
		// order.
		View header = row(departments, 0);
		assertEquals(Arrays.asList("中共兰州市委办公厅", "兰州市委机要保密局", "兰州市档案馆"), AppDriver.texts(header));

		// The first row's own name does not navigate; its two sub-departments do.
		header.findViewById(R.id.first_duty_dept).performClick();
		app.idle();
		// Tapping the parent's own name left the department list shown.
		assertTrue(shown(sunshine) instanceof V2MainLZDutyDeptListFrg);
		// Another department list, opened over it, leaves this one its own departments when rebuilt.
		overAndBack(app, sunshine, new V2MainLZDutyDeptListFrgMaster.V2MainLZDutyDeptListFrgGo(sunshine, "0"));
		header = row(list(screen(sunshine), R.id.lz_duty_dept_list_view), 0);
		assertEquals(Arrays.asList("中共兰州市委办公厅", "兰州市委机要保密局", "兰州市档案馆"), AppDriver.texts(header));
		header.findViewById(R.id.second_duty_dept_02).performClick();
		app.idle();
		Fragment duty = shown(sunshine);
		assertTrue(duty instanceof V2MainLZDutyFrg);
		assertTrue(shownTexts(sunshine).contains("职责, 对外职责, 职责边界"));
		// The child fragment manager holds the two tabs in order. Tab 0's rows open
		// lz_duty_dwzz_detail pages and tab 1's rows open lz_duty_zzbj_detail pages, each ending
		// in the row's id.
		List<Fragment> tabs = duty.getChildFragmentManager().getFragments();
		tapRow(app, list(tabs.get(0).getView(), R.id.my_work_listView), 1);
		assertEquals(Constant.SERVER_URL + Constant.lz_duty_dwzz_detail + "620031", page());
		// radio1 moves the pager to page 1, the second tab.
		duty.getView().findViewById(R.id.radio1).performClick();
		app.idle();
		assertEquals(1, ((android.support.v4.view.ViewPager) duty.getView().findViewById(R.id.duty_viewpage)).getCurrentItem());
		tapRow(app, list(tabs.get(1).getView(), R.id.my_work_listView), 0);
		assertEquals(Constant.SERVER_URL + Constant.lz_duty_zzbj_detail + "620040", page());

		// Another department's row opens its own two lists.
		sunshine.onBackPressed();
		app.idle();
		// Unlike row 0's parent name, row 2's first_duty_dept opens a duty screen with two lists,
		// here ids 620070 and 620080.
		row(list(screen(sunshine), R.id.lz_duty_dept_list_view), 2).findViewById(R.id.first_duty_dept).performClick();
		app.idle();
		tabs = shown(sunshine).getChildFragmentManager().getFragments();
		tapRow(app, list(tabs.get(0).getView(), R.id.my_work_listView), 0);
		assertEquals(Constant.SERVER_URL + Constant.lz_duty_dwzz_detail + "620070", page());
		tapRow(app, list(tabs.get(1).getView(), R.id.my_work_listView), 0);
		assertEquals(Constant.SERVER_URL + Constant.lz_duty_zzbj_detail + "620080", page());
	}

	/** The 职责 parents of the stand-in's live data (qingdan.json zzqd), which a test may change and puts back. */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> dutyParents() throws Exception {
		// This is the server's live data object, so a change made here shows in later requests
		// until it is removed.
		return (List<Map<String, Object>>) AppDriver.<Map<String, Object>>standInData("doc", "qingdan").get("zzqd");
	}

	@Test
	public void lanzhouDutiesAfterAnotherParentWithOneSubDepartment() throws Exception {
		// The sub-department has one 对外职责 list, and its parent has no list of its own but does
		// have that sub-department.
		Map<String, Object> sub = Map.of("deptName", "兰州市政府研究室", "qingdan", List.of(Map.of("i_id", "62005", "vc_cataname", "对外职责")));
		Map<String, Object> other = Map.of("i_cataid", "61872", "deptName", "兰州市人民政府办公厅", "qingdan", List.of(), "subDept", List.of(sub));
		// Inserting at index 0 makes the new parent row 0 and pushes the three-name header to row
		// 1. The sub-department tap must still open id 620031.
		dutyParents().add(0, other);
		try {
			AppDriver app = new AppDriver();
			V1GszwfwMain main = app.mainScreen();
			site(app, main, "兰州市", null);
			V1MainYGZW sunshine = sunshineList(app, main);
			open(app, sunshine, "职责清单");
			ListView departments = list(screen(sunshine), R.id.lz_duty_dept_list_view);
			assertEquals(Arrays.asList("兰州市人民政府办公厅"), AppDriver.texts(row(departments, 0)));
			View header = row(departments, 1);
			assertEquals(Arrays.asList("中共兰州市委办公厅", "兰州市委机要保密局", "兰州市档案馆"), AppDriver.texts(header));
			header.findViewById(R.id.second_duty_dept_02).performClick();
			app.idle();
			tapRow(app, list(shown(sunshine).getChildFragmentManager().getFragments().get(0).getView(), R.id.my_work_listView), 1);
			assertEquals(Constant.SERVER_URL + Constant.lz_duty_dwzz_detail + "620031", page());
		} finally {
			// Removes the added parent even when an assertion fails, so other tests see the
			// original data.
			dutyParents().remove(other);
		}
	}

	@Test
	public void baiyinFeeCatalogOpensTheCityPages() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "白银市", null);
		V1MainYGZW sunshine = sunshineList(app, main);
		open(app, sunshine, "收费目录清单");
		assertTrue(shownTexts(sunshine).contains("白银市收费项目中央省级目录清单"));
		ListView catalogs = list(screen(sunshine), R.id.lz_duty_dept_list_view);
		assertEquals(5, catalogs.getAdapter().getCount());
		// Catalog rows open the city's site URL from CityIpUtil plus /col/col<id>/index.html, with
		// the row's text as the title.
		String city = CityIpUtil.getCityUrl(sunshine);
		tapRow(app, catalogs, 0);
		Intent web = started();
		assertEquals("行政事业性收费目录清单（中央级）", title(web));
		assertEquals(city + "/col/col57596/index.html", web.getStringExtra("url"));
		tapRow(app, catalogs, 4);
		assertEquals(city + "/col/col57600/index.html", page());
	}

	@Test
	public void administrativeFeeCatalogOpensTheDetailPage() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "兰州市", null);
		V1MainYGZW sunshine = sunshineList(app, main);
		open(app, sunshine, "行政事业性收费目录");
		assertTrue(shownTexts(sunshine).contains("行政事业性收费项目目录"));
		ListView fees = list(screen(sunshine), R.id.lz_duty_dept_list_view);
		assertEquals(8, fees.getAdapter().getCount());
		// Rows 0 and 3 open art_0 and art_3, each titled with its own row text.
		for (int i : new int[] { 0, 3 }) {
			tapRow(app, fees, i);
			Intent web = started();
			assertEquals(rows(fees).get(i), title(web));
			assertEquals(CityIpUtil.getCityUrl(sunshine) + "/art/xzsf/art_" + i + ".html", web.getStringExtra("url"));
		}
		// Another catalog's screen, opened over it, leaves this one its own catalog when rebuilt.
		overAndBack(app, sunshine, new V2MainLNSCatalogStyleMaster.V2MainLNSCatalogStyleGo(sunshine, "61881"));
		assertEquals(8, list(screen(sunshine), R.id.lz_duty_dept_list_view).getAdapter().getCount());
	}

	@Test
	public void actionPlansByTypeOpenTheirDetails() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "兰州市", null);
		V1MainYGZW sunshine = sunshineList(app, main);
		open(app, sunshine, "城市管理攻坚行动方案");
		ListView types = list(screen(sunshine), R.id.style_name_list_view);
		assertEquals(Arrays.asList("环境卫生整治", "违法建设治理", "交通秩序整治", "市容市貌提升"), rows(types));
		// Another plan's types, opened over them, leave this screen its own when rebuilt.
		overAndBack(app, sunshine, new V2MainAnqActionPlanStyleFrgMaster.V2MainAnqActionPlanStyleFrgGo(sunshine, "0"));
		types = list(screen(sunshine), R.id.style_name_list_view);
		assertEquals(4, rows(types).size());
		tapRow(app, types, 1);
		assertTrue(shownTexts(sunshine).contains("违法建设治理列表"));
		// 违法建设治理 has 2 plans. Row 1 opens art_61902_1 in a page titled 详情.
		assertEquals(2, rows(pulled(sunshine)).size());
		tapRow(app, pulled(sunshine), 1);
		Intent web = started();
		assertEquals("详情", title(web));
		assertEquals(CityIpUtil.getCityUrl(sunshine) + "/art/glfa/art_61902_1.html", web.getStringExtra("url"));
		sunshine.onBackPressed();
		app.idle();
		tapRow(app, list(screen(sunshine), R.id.style_name_list_view), "交通秩序整治");
		assertTrue(shownTexts(sunshine).contains("交通秩序整治列表"));
		tapRow(app, pulled(sunshine), 0);
		assertEquals(CityIpUtil.getCityUrl(sunshine) + "/art/glfa/art_61903_0.html", page());
		// Another type's list, opened over it, leaves this one its own type.
		overAndBack(app, sunshine, new V2MainAnqActionPlanListFrgMaster.V2MainAnqActionPlanListFrgGo(sunshine, "61901"));
		assertEquals(2, refreshed(app, sunshine).size());
	}

	@Test
	public void actionPlanTypesWithoutNetworkShowTheEmptyLayout() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "兰州市", null);
		V1MainYGZW sunshine = sunshineList(app, main);
		// Clearing the active network before opening makes the types screen find no connection, so
		// it shows the empty layout.
		shadowOf(sunshine.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		open(app, sunshine, "城市管理攻坚行动方案");
		assertEquals(View.VISIBLE, screen(sunshine).findViewById(R.id.emptyLayout).getVisibility());
	}

	@Test
	public void homePovertyListKeepsItsCategoryUnderAnother() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		// Opens the home poverty list for category 58002 directly, not through tab 2.
		new V2MainIndexFrgPovertyListMaster.V2MainIndexFrgPovertyListGo(main, "58002").go();
		app.idle();
		assertTrue(rows(pulled(main)).get(0).startsWith("礼县资金分配计划（第1批）"));
		overAndBack(app, main, new V2MainIndexFrgPovertyListMaster.V2MainIndexFrgPovertyListGo(main, "58003"));
		assertTrue(refreshed(app, main).get(0).startsWith("礼县资金分配计划（第1批）"));
		// So does the detail of its first row, with another row's detail opened over it.
		tapRow(app, pulled(main), 0);
		// A detail row whose eight keys all hold 其他. If the first detail took its values from this
		// one, the row title would be missing.
		Map<String, String> other = new HashMap<String, String>();
		for (String key : "vc_name field_2427 field_2428 field_2429 field_2430 field_2431 field_2432 field_2433".split(" ")) {
			other.put(key, "其他");
		}
		overAndBack(app, main, new V2PovertyListDetailsFrgMaster.V2PovertyListDetailsFrgGo(main, other));
		assertTrue(shownTexts(main).contains("礼县资金分配计划（第1批）"));
	}

	@Test
	public void loadMoreAsksTheNextPageAndAnEmptyPageChangesNothing() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "甘肃省", null);
		tab2(app, main, 3);
		tapRow(app, list(screen(main), R.id.lz_duty_dept_list_view), "甘肃省住房和城乡建设厅");
		// 住房和城乡建设厅 has 12 intermediaries: 10, then 12 with 工程监理 last. Another load gets an empty
		// page and the count stays at 12.
		assertEquals(10, rows(pulled(main)).size());
		loadMore(app, screen(main));
		assertEquals(12, rows(pulled(main)).size());
		assertEquals("工程监理", rows(pulled(main)).get(11));
		loadMore(app, screen(main));
		assertEquals(12, rows(pulled(main)).size());

		site(app, main, "兰州市", null);
		V1MainYGZW sunshine = sunshineList(app, main);
		open(app, sunshine, "城市管理攻坚行动方案");
		tapRow(app, list(screen(sunshine), R.id.style_name_list_view), 0);
		// The first action-plan type pages the same way, from 10 to 12.
		assertEquals(10, rows(pulled(sunshine)).size());
		loadMore(app, screen(sunshine));
		assertEquals(12, rows(pulled(sunshine)).size());
	}

	@Test
	public void actionPlanRefreshThenLoadMoreShowsEachRowOnce() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		site(app, main, "兰州市", null);
		V1MainYGZW sunshine = sunshineList(app, main);
		open(app, sunshine, "城市管理攻坚行动方案");
		tapRow(app, list(screen(sunshine), R.id.style_name_list_view), 0);
		assertEquals(10, rows(pulled(sunshine)).size());
		// Load more is asked before the refreshed first page has come back.
		View scroll = screen(sunshine).findViewById(R.id.scroll_view);
		// The background work is run up to 20 seconds ahead before load more is asked. Idling then
		// delivers both answers, and 12 rows means no row is counted twice.
		HomeJobsTest.pullDown(scroll);
		app.finishBackground(System.currentTimeMillis() + 20000);
		HomeJobsTest.loadMore(scroll);
		app.idle();
		assertEquals(12, rows(pulled(sunshine)).size());
	}
}
