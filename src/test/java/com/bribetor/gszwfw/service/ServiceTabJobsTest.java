/*
 * Drives the services tab of the main screen: the personal and legal-person theme grids and
 * department lists, the service market, and department lists after a city change. Tests click
 * through with click, find the child page with page, and read what a tap opened with webUrl, which
 * other test classes also call. DepartmentsHolder and CitiesHolder are singletons shared across
 * tests, so the city test restores its city through notifyCityChanged.
 */
package com.bribetor.gszwfw.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.SunshineSteps;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.DepartmentsHolder;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.main.city.V4SelectCityMaster;
import com.bribetor.gszwfw.service.dept.SortModel;
import com.bribetor.gszwfw.web.BuWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The services tab, personal and legal-person matters by theme and department, the market. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before any test of the class, so the tab's lists come from the server
		// AppDriver sets up.
		AppDriver.useStandInServer();
	}

	/** The last activity the app started since the last call (earlier ones are dropped). */
	/** The web page the app opened last. */
	static String webUrl() {
		// The opened screen must be BuWebActivity. If a tap opened any other screen, or none, the
		// test fails here instead of reading an empty url.
		Intent web = SunshineSteps.started();
		assertEquals(BuWebActivity.class.getName(), web.getComponent().getClassName());
		// The page address travels in the intent's "url" extra.
		return web.getStringExtra("url");
	}

	/**
	 * Searches the child fragments of each top-level fragment, one level deep, and returns the
	 * first instance of cls. If that page was never created the result is null, and the caller's
	 * getView then throws NullPointerException.
	 */
	private static <F extends Fragment> F page(V1GszwfwMain main, Class<F> cls) {
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			for (Fragment f : tab.getChildFragmentManager().getFragments()) {
				if (cls.isInstance(f)) {
					return cls.cast(f);
				}
			}
		}
		return null;
	}

	private static List<String> names(ListView list) {
		// Names are read from the adapter, not from child views, so rows not yet laid out are
		// counted too.
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((SortModel) list.getAdapter().getItem(i)).getName());
		}
		return out;
	}

	private static void click(V1GszwfwMain main, AppDriver app, int id) {
		// Idle lets the tab or page switch, and any loading, finish before the next lookup.
		main.findViewById(id).performClick();
		app.idle();
	}

	@Test
	public void personalMattersByThemeAndByPinyinSortedDepartment() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		click(main, app, R.id.main_service_btn);
		// v2_work_p_btn selects the personal page, whose theme fragment is searched below.
		click(main, app, R.id.v2_work_p_btn);

		GridView themes = page(main, V2MainServiceWorkTheme.class).getView().findViewById(R.id.work_theme_gridview);
		List<String> tiles = AppDriver.texts(themes);
		assertTrue(tiles.containsAll(List.of("生育收养", "户籍", "出境入境")));
		themes.performItemClick(null, tiles.indexOf("户籍"), 0);
		String url = webUrl();
		assertTrue(url, url.contains("list_work.html?areaCode=620000000000&userType=1&theme=") && url.contains("&titleName=户籍"));
		assertFalse(url.contains("theme=&"));
		// The last tile is blank, with an empty desc, and tapping it starts nothing, so started
		// returns null.
		int blank = themes.getAdapter().getCount() - 1;
		assertEquals("", ((V2MainServiceWorkThemeMaster.themeInfo) themes.getAdapter().getItem(blank)).getDesc());
		themes.performItemClick(null, blank, 0);
		assertNull(SunshineSteps.started());

		// The department page is created on this click, so page can find it only afterwards.
		click(main, app, R.id.v2_work_dept);
		ListView depts = page(main, V2MainServiceWorkDept.class).getView().findViewById(R.id.department_list);
		List<String> shown = names(depts);
		// The site has 15 departments; 省审计厅 and 省统计局 are on the hidden list.
		assertEquals(15, DepartmentsHolder.getInstance().getData(main).size());
		assertEquals(13, shown.size());
		assertFalse(shown.contains("省审计厅") || shown.contains("省统计局"));
		// 甘 (gan) before 国 (guo) before 兰 (lan), whatever the server's order.
		assertEquals(List.of("国家税务总局甘肃省税务局", "兰州海关"), shown.subList(11, 13));
		// Row 12 falls under the letter L, the last group here.
		assertEquals("L", ((SortModel) depts.getAdapter().getItem(12)).getSortLetters());
		depts.performItemClick(null, 12, 0);
		// The tapped row's deptCode and name go into the list URL, with userType 1.
		assertTrue(webUrl().contains("userType=1&pageNo=1&pageSize=20&deptCode=62000013&titleName=兰州海关"));
	}

	@Test
	public void legalMattersByThemeAndDepartmentReloadedOnCityChange() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		click(main, app, R.id.main_service_btn);
		click(main, app, R.id.v2_work_l_btn);

		GridView themes = page(main, V2MainServiceWorkThemeLegal.class).getView().findViewById(R.id.work_theme_gridview);
		List<String> tiles = AppDriver.texts(themes);
		assertTrue(tiles.containsAll(List.of("设立变更", "准营准办", "税费财务")));
		themes.performItemClick(null, tiles.indexOf("准营准办"), 0);
		String url = webUrl();
		assertTrue(url, url.contains("userType=2&theme=") && url.contains("titleName=准营准办"));
		// As on the personal side, the trailing blank tile opens nothing.
		themes.performItemClick(null, themes.getAdapter().getCount() - 1, 0);
		assertNull(SunshineSteps.started());

		click(main, app, R.id.v2_work_dept);
		ListView depts = page(main, V2MainServiceWorkDeptLegal.class).getView().findViewById(R.id.department_list);
		assertTrue(names(depts).contains("甘肃省市场监督管理局"));
		depts.performItemClick(null, 0, 0);
		// The province's area code stays in effect, and row 0 has a deptCode beginning 620000.
		assertTrue(webUrl().contains("areaCode=620000000000&userType=2&pageNo=1&pageSize=20&deptCode=620000"));

		// Another site in the city chooser: 兰州市 (the whole city).
		new V4SelectCityMaster.V4SelectCity(main).go();
		Activity city = app.follow();
		// City row 1 is tapped first, and idle loads its districts. District row 0 then picks the
		// whole city and closes the chooser.
		shadowOf((ListView) city.findViewById(R.id.lv_v4_selectcity)).performItemClick(1);
		app.idle();
		shadowOf((ListView) city.findViewById(R.id.lv_v4_selectcity_district)).performItemClick(0);
		app.idle();
		assertTrue(city.isFinishing());
		// The services tab is opened again, so the legal department page is rebuilt for the new
		// city.
		click(main, app, R.id.main_service_btn);
		click(main, app, R.id.v2_work_l_btn);
		click(main, app, R.id.v2_work_dept);
		depts = page(main, V2MainServiceWorkDeptLegal.class).getView().findViewById(R.id.department_list);
		List<String> shown = names(depts);
		// The city has 8 legal departments, and the province's market body is no longer among
		// them.
		assertEquals(8, shown.size());
		assertTrue(shown.contains("兰州市市场监督管理局") && !shown.contains("甘肃省市场监督管理局"));
		depts.performItemClick(null, shown.indexOf("兰州市教育局"), 0);
		// The URL now carries the city's area code, 620100000000, and the department's own code.
		assertTrue(webUrl().contains("areaCode=620100000000&userType=2&pageNo=1&pageSize=20&deptCode=62010002&titleName=兰州市教育局"));
	}

	/** The market asked for while the services tab, made before, was left on the personal page. */
	@Test
	public void theMarketAskedForOpensOnTheServicesTabShownBefore() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		click(main, app, R.id.main_service_btn);
		// The personal page is picked, then the index tab is shown, so the market is requested
		// while the services tab is not in view.
		click(main, app, R.id.v2_work_p_btn);
		click(main, app, R.id.main_index_btn);
		main.showMarketPage();
		app.idle();
		// The market pager becomes visible and the personal pager goes away.
		assertEquals(View.VISIBLE, main.findViewById(R.id.v2_main_service_market_l_pager).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.v2_main_service_work_p_pager).getVisibility());
	}

	/** Back on a city whose departments are kept, a late answer for the city left keeps out of its list. */
	@Test
	public void departmentsOfACityLeftBeforeTheyArriveStayOutOfTheCurrentCity() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		CitiesHolder cities = CitiesHolder.getInstance();
		// The current city's code, name and site are saved so it can be restored with the second
		// notifyCityChanged.
		String code = cities.getCode(main), name = cities.getWebName(main), url = cities.getWebUrl(main);
		// A separate list is kept so it can be compared once the province is current again.
		List<?> province = new ArrayList<Object>(DepartmentsHolder.getInstance().getData(main));
		// The city change and the return to the province both happen before idle. The city's
		// departments are therefore still pending when the province is current again.
		cities.notifyCityChanged(main, 4, "620100000000", "兰州市", "lz.govservice.example");
		cities.notifyCityChanged(main, 1, code, name, url);
		app.idle();
		// Once idle lets the pending answers arrive, the province list still equals the saved one,
		// so the city's answer was kept out.
		assertEquals(province, DepartmentsHolder.getInstance().getData(main));
		cities.notifyCityChanged(main, 4, "620100000000", "兰州市", "lz.govservice.example");
		// Without idle, the city's departments are already there, from the list kept for that
		// city.
		assertTrue(DepartmentsHolder.getInstance().getData(main).toString().contains("兰州市教育局"));
		// The reloads of that last change end here, not in the next test.
		app.idle();
	}

	@Test
	public void serviceMarketShowsEachDepartmentsItems() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		click(main, app, R.id.main_service_btn);
		click(main, app, R.id.v2_work_m_btn);

		View market = page(main, V2MainServiceMarketFrg.class).getView();
		ListView depts = market.findViewById(R.id.market_listview);
		GridView items = market.findViewById(R.id.market_gridview);
		// Each department shows its item count in brackets.
		assertEquals(List.of("生活缴费(5)", "交通出行(4)", "医疗健康(3)", "社保公积金(4)", "教育考试(2)", "公证认证(0)"), AppDriver.texts(depts));
		// The first department is selected at the start, so the grid holds its 5 items.
		assertEquals(5, items.getAdapter().getCount());
		assertTrue(AppDriver.texts(items).contains("水费缴纳"));

		depts.performItemClick(null, 1, 0);
		app.idle();
		// Row 1's four items replace the previous five.
		assertEquals(4, items.getAdapter().getCount());
		assertTrue(AppDriver.texts(items).contains("违章查询"));
		items.performItemClick(null, 0, 0);
		// An item opens its page on the market site.
		assertTrue(webUrl().startsWith("http://market.govservice.example/"));

		// A department without items empties the grid.
		depts.performItemClick(null, 5, 0);
		app.idle();
		// Row 5 reports 0 items, so the grid has no cells.
		assertEquals(0, items.getAdapter().getCount());
		assertFalse(AppDriver.texts(items).contains("违章查询"));
	}
}
