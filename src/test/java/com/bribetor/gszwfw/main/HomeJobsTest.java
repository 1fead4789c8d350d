/*
 * Exercises the home tab of V1GszwfwMain against the server that AppDriver sets up, on the
 * province layout shown at start and on city or district layouts reached through the city chooser.
 * Static helpers drive the UI (changeCity, tap, pullDown, loadMore) and read the next intent the
 * app asked Robolectric to start (started, web); HomeOlderScreensTest reuses several of them. Each
 * test opens its main screen from the per-instance AppDriver, taps views, and then checks one of
 * three things: the texts on screen, the fragment placed in R.id.container, or the next started
 * intent. Location tests first grant a network fix with locate and then run MyLocationService
 * through runLocationService, which keeps the service intent and a start counter across calls.
 */
package com.bribetor.gszwfw.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.main.matter.V1HotMatterDetail;
import com.bribetor.gszwfw.main.qzqd.V1QzqdDepart;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.service.MyLocationService;
import com.bribetor.gszwfw.service.V2MainServiceWorkGuide;
import com.bribetor.gszwfw.service.V2MainServiceWorkNotice;
import com.bribetor.gszwfw.siban.DetailListActivity;
import com.bribetor.gszwfw.siban.SibanItemActivity;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.web.BuWebActivity;
import com.daimajia.slider.library.SliderLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.bu.android.widget.BuActionBar;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The home tab on the province layout and on a city layout. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	private final AppDriver app = new AppDriver();

	/** Picks a city row, then a district row (0 = the whole city) in the chooser of the home's top bar. */
	static void changeCity(AppDriver app, V1GszwfwMain main, int city, int district) {
		// The click starts the chooser activity; idling lets that start go through before follow
		// picks up the new screen.
		main.findViewById(R.id.tv_city_change).performClick();
		app.idle();
		Activity chooser = app.follow();
		// City rows and district rows are separate lists, and the district list is filled by the
		// city click, so the code idles between the two clicks; for example (1, 1) later shows 城关区
		// on the top bar, and (0, 0) shows 甘肃省.
		shadowOf((ListView) chooser.findViewById(R.id.lv_v4_selectcity)).performItemClick(city);
		app.idle();
		shadowOf((ListView) chooser.findViewById(R.id.lv_v4_selectcity_district)).performItemClick(district);
		app.idle();
		// The chooser finishes itself once a district is picked, so later checks read the main
		// screen after it has applied the choice.
		assertTrue(chooser.isFinishing());
	}

	/** The next activity the app asked to start, or null. */
	static Intent started() {
		// Robolectric removes the intent it returns, so successive calls walk the queue; the
		// assertNull after the toast case relies on every earlier start having been taken.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The title and URL of the in-app browser that the app asked to start next. */
	static String[] web() {
		Intent intent = started();
		// Fails the test when the next start is anything other than the in-app browser; the title
		// and URL come from the "title" and "url" extras.
		assertEquals(BuWebActivity.class.getName(), intent.getComponent().getClassName());
		return new String[] { intent.getStringExtra("title"), intent.getStringExtra("url") };
	}

	static void tap(AppDriver app, AdapterView<?> list, int position) {
		// The row view is built fresh through getView with no recycled view, so items can be
		// tapped whether or not the list has laid out children. The position also serves as the
		// id, so listeners that read the id get the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		app.idle();
	}

	static Fragment overlay(V1GszwfwMain main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	static List<String> overlayTexts(V1GszwfwMain main) {
		return AppDriver.texts(overlay(main).getView());
	}

	static List<String> texts(Activity screen) {
		return AppDriver.texts(screen.getWindow().getDecorView());
	}

	/** The page of the pager's current item (pages sit side by side, one pager width each). */
	static View currentPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// Pages are placed at left = index × pager width, so the current page is the child
			// whose left edge matches; item 1 on a 480-wide pager sits at left 480.
			if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return page;
			}
		}
		return null;
	}

	/** Taps the card of the 阳光政务 carousel whose tag is the list's id. */
	void openCard(V1GszwfwMain main, String id) {
		// The carousel's ViewPager is the first child of the ad_view container.
		ViewPager cards = (ViewPager) ((ViewGroup) main.findViewById(R.id.ad_view)).getChildAt(0);
		for (int i = 0; i < cards.getAdapter().getCount(); i++) {
			// A ViewPager only keeps pages near its current item, so each position is made current
			// and idled before searching for the tagged card.
			cards.setCurrentItem(i, false);
			app.idle();
			View card = cards.findViewWithTag(id);
			if (card != null) {
				card.performClick();
				app.idle();
				return;
			}
		}
		// Reached only when no page carries the tag.
		throw new AssertionError("no card " + id);
	}

	/** Pulls the scroll view down from its top and lets go. */
	static void pullDown(View scroll) {
		// All events share one timestamp: a press at y=10, sixteen moves from 40 to 640 in
		// 40-pixel steps, then a release at 640, which makes a 630-pixel downward drag starting at
		// the top.
		long t = SystemClock.uptimeMillis();
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 40; y <= 640; y += 40) {
			scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 640, 0));
	}

	/** Taps the load-more footer of the scroll view. */
	static void loadMore(View scroll) {
		ArrayList<View> footer = new ArrayList<View>();
		// The footer is found by its label; get(0) throws when no footer with that text is shown.
		scroll.findViewsWithText(footer, "查看更多", View.FIND_VIEWS_WITH_TEXT);
		footer.get(0).performClick();
	}

	/** The host's network location: the network provider's last fix, the permission granted. */
	static void locate(double lat, double lng) {
		Context context = RuntimeEnvironment.getApplication();
		// Coarse location is granted and the fix is stored as the network provider's last known
		// location, which is what the service reads here.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
	}

	private Intent locationService;
	private int starts;

	/** The host runs the location service that the main screen started (each call one start command). */
	void runLocationService() {
		// The started-service queue is consumed until the MyLocationService intent turns up,
		// skipping other services. The intent is kept because Robolectric removes each entry it
		// returns, so later calls reuse the saved intent.
		for (Intent next; locationService == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			if (MyLocationService.class.getName().equals(next.getComponent().getClassName())) {
				locationService = next;
			}
		}
		// Each call builds a new service instance and sends one start command with an increasing
		// start id (1, 2, …), then idles so that its request and answer complete.
		Robolectric.buildService(MyLocationService.class, locationService).create().startCommand(0, ++starts);
		app.idle();
	}

	private static Fragment page(Activity weather, Class<?> type) {
		// Returns the first fragment of the given class in the weather activity, or null when
		// there is none.
		for (Fragment f : ((FragmentActivity) weather).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void locatedCityIsTheSecondWeatherPageWithItsAirQuality() {
		V1GszwfwMain main = app.mainScreen();
		// Without a network location nothing is asked; the weather then has the site city alone
		runLocationService();
		// With no fix the located-city name stays empty.
		assertEquals("", GlobalBean.getInstance().locationtname);
		changeCity(app, main, 1, 0);
		main.findViewById(R.id.rl_weather).performClick();
		Activity weather = app.open(started());
		// Only the site city's page exists before a location is known.
		assertEquals(1, ((ViewPager) weather.findViewById(R.id.vp_main_weather)).getAdapter().getCount());
		assertTrue(texts(weather).containsAll(List.of("兰州市", "良", "57", "多云转晴", "东北风3-4级")));
		weather.finish();
		// The city of the host's location, twice
		locate(36.5, 104.1);
		runLocationService();
		// The coordinates (36.5, 104.1) resolve to 白银市 and (39.7, 98.3) to 嘉峪关市; the second fix
		// replaces the first.
		assertEquals("白银市", GlobalBean.getInstance().locationtname);
		locate(39.7, 98.3);
		runLocationService();
		assertEquals("嘉峪关市", GlobalBean.getInstance().locationtname);
		// Two pages, the site city and the located city
		main.findViewById(R.id.rl_weather).performClick();
		weather = app.open(started());
		ViewPager pages = (ViewPager) weather.findViewById(R.id.vp_main_weather);
		assertEquals(2, pages.getAdapter().getCount());
		// Page 1 is the located city, shown with the "(定位城市)" label.
		pages.setCurrentItem(1, false);
		app.idle();
		assertTrue(texts(weather).containsAll(List.of("嘉峪关市", "(定位城市)", "优", "31", "西风4-5级")));
		// Air quality and stations of the shown city, for either page
		page(weather, V1MainIndexWeatherfrg2.class).getView().findViewById(R.id.rl_weather_details).performClick();
		Activity details = app.open(started());
		// The AQI page's URL carries the city name without the trailing 市.
		assertTrue(shadowOf((WebView) details.findViewById(R.id.web_details_aqi)).getLastLoadedUrl().endsWith("aqi.html?cityName=嘉峪关"));
		assertTrue(texts(details).containsAll(List.of("嘉峪关市", "AQI", "52.0", "PM2.5/1h", "31.0")));
		// Back on page 0, the first weather fragment's details open for the site city 兰州市.
		pages.setCurrentItem(0, false);
		app.idle();
		page(weather, V1MainIndexWeatherfrg1.class).getView().findViewById(R.id.rl_weather_details).performClick();
		details = app.open(started());
		assertTrue(shadowOf((WebView) details.findViewById(R.id.web_details_aqi)).getLastLoadedUrl().endsWith("aqi.html?cityName=兰州"));
		assertTrue(texts(details).containsAll(List.of("兰州市", "78.0", "生物制品所", "榆中兰大校区", "轻度污染")));
	}

	@Test
	public void weatherOpenedAgainAfterTheLocatedPageStartsOnTheSiteCity() {
		V1GszwfwMain main = app.mainScreen();
		locate(39.7, 98.3);
		runLocationService();
		main.findViewById(R.id.rl_weather).performClick();
		Activity weather = app.open(started());
		((ViewPager) weather.findViewById(R.id.vp_main_weather)).setCurrentItem(1, false);
		app.idle();
		weather.finish();
		main.findViewById(R.id.rl_weather).performClick();
		weather = app.open(started());
		assertEquals("兰州市", ((TextView) weather.findViewById(R.id.v2_mian_weather_city_top)).getText().toString());
		assertEquals("(站点城市)", ((TextView) weather.findViewById(R.id.tv_weather_city_location)).getText().toString());
	}

	@Test
	public void bannerSlidesOpenTheirPages() {
		V1GszwfwMain main = app.mainScreen();
		SliderLayout banner = (SliderLayout) main.findViewById(R.id.banner);
		// Switching without animation makes getCurrentSlider return the requested slide at once.
		// Slides 0, 2 and 3 open, in turn, a web page, a SibanItemActivity and a
		// DetailListActivity.
		banner.setCurrentPosition(0, false);
		banner.getCurrentSlider().getView().performClick();
		assertEquals("高考查询", web()[0]);
		banner.setCurrentPosition(2, false);
		banner.getCurrentSlider().getView().performClick();
		Activity siban = app.open(started());
		assertTrue(siban instanceof SibanItemActivity);
		assertTrue(texts(siban).contains("四办改革动态"));
		banner.setCurrentPosition(3, false);
		banner.getCurrentSlider().getView().performClick();
		Intent media = started();
		// The media slide passes its list id in the "id" extra.
		assertEquals("408780", media.getStringExtra("id"));
		Activity list = app.open(media);
		assertTrue(list instanceof DetailListActivity);
		assertTrue(texts(list).contains("媒体报道"));
	}

	@Test
	public void provinceHomeShowsTheMarqueeHotAndSpecialServicesAndCards() {
		V1GszwfwMain main = app.mainScreen();
		// The province layout is visible at start, before any city is chosen.
		assertEquals(View.VISIBLE, main.findViewById(R.id.provice_layout).getVisibility());
		// The first of the site's newest notices scrolls and opens
		TextView marquee = (TextView) main.findViewById(R.id.scroll_TV);
		assertEquals("关于调整政务服务中心工作时间的公告", marquee.getText().toString());
		marquee.performClick();
		assertEquals("最新公告", web()[0]);
		// Ten cells, the last one "全部" leads to the market of tab 1
		AdapterView<?> hot = (AdapterView<?>) main.findViewById(R.id.hot_service);
		// Of the ten cells, indexes 0 and 1 open guides in the browser, and index 9 switches to
		// the service tab.
		assertEquals(10, hot.getAdapter().getCount());
		tap(app, hot, 0);
		String[] page = web();
		assertEquals("港澳通行", page[0]);
		assertTrue(page[1].contains("work_guide.html?rpId=6200000000000138976540XK00001001"));
		tap(app, hot, 1);
		assertEquals("户口迁移", web()[0]);
		tap(app, hot, 9);
		// The last cell sets serviceType to "3", and the service tab then shows the 生活缴费(5)
		// category.
		assertEquals("3", GlobalBean.getInstance().serviceType);
		assertTrue(texts(main).contains("生活缴费(5)"));
		// Returns to the home tab so that the views looked up next are on screen.
		main.findViewById(R.id.main_index_btn).performClick();
		app.idle();
		// Special services
		ViewGroup special = (ViewGroup) main.findViewById(R.id.imageLV);
		special.getChildAt(0).performClick();
		page = web();
		assertEquals("专项服务", page[0]);
		assertTrue(page[1].endsWith("special/gaokao.html"));
		special.getChildAt(1).performClick();
		assertTrue(web()[1].endsWith("special/qykb.html"));
		// The four cards
		assertTrue(texts(main).containsAll(List.of("办件公示", "办件进度", "我要建议", "办事指南")));
		main.findViewById(R.id.deal_RL).performClick();
		app.idle();
		assertTrue(overlay(main) instanceof V2MainServiceWorkNotice);
		// Back removes the overlay fragment before the next card is tapped.
		main.onBackPressed();
		main.findViewById(R.id.speed_RL).performClick();
		assertEquals(V1MainWorkProgress.class.getName(), started().getComponent().getClassName());
		main.findViewById(R.id.suggest_RL).performClick();
		page = web();
		assertEquals("我要建议", page[0]);
		assertTrue(page[1].contains("maininteract.html?sysId=2&areaCode=620000000000&userType="));
		main.findViewById(R.id.info_RL).performClick();
		app.idle();
		assertTrue(overlay(main) instanceof V2MainServiceWorkGuide);
	}

	@Test
	public void sitePicturesPageByThemselvesAndOpenTheirLinks() {
		V1GszwfwMain main = app.mainScreen();
		changeCity(app, main, 1, 0);
		TextView counter = (TextView) main.findViewById(R.id.page_index);
		// The counter starts at 1/3; after three seconds of app time the pictures have advanced to
		// the second slide, and both the counter and the tapped page follow.
		assertEquals("1/3", counter.getText().toString());
		ViewPager pictures = (ViewPager) main.findViewById(R.id.v2_main_ads_row_mViewPager);
		currentPage(pictures).performClick();
		// The slide's link is URL-encoded into the show.do address.
		assertTrue(web()[1].endsWith("show.do?type=1&url=http%3A%2F%2Flz.govservice.example%2Fcol%2Fslide1.html"));
		app.wait(Duration.ofSeconds(3));
		assertEquals("2/3", counter.getText().toString());
		currentPage(pictures).performClick();
		assertTrue(web()[1].endsWith("slide2.html"));
	}

	@Test
	public void sunshineCarouselOpensEachSitesLists() {
		V1GszwfwMain main = app.mainScreen();
		changeCity(app, main, 1, 0);
		assertTrue(texts(main).containsAll(List.of("兰州市", "294")));
		// On city 1 the cards with tags "1", "5" and "8" open overlays; on city 3 card "3" opens a
		// web list and card "6" an overlay.
		openCard(main, "1");
		assertTrue(overlay(main) instanceof V1QzqdDepart);
		main.onBackPressed();
		openCard(main, "5");
		assertTrue(overlayTexts(main).contains("兰州市市直部门(单位)"));
		main.onBackPressed();
		openCard(main, "8");
		assertTrue(overlayTexts(main).contains("城市管理攻坚行动实施方案"));
		main.onBackPressed();
		changeCity(app, main, 3, 0);
		openCard(main, "3");
		String[] page = web();
		assertEquals("扶贫清单", page[0]);
		assertTrue(page[1].contains("currentwebId=8"));
		openCard(main, "6");
		assertTrue(overlayTexts(main).contains("白银市收费项目中央省级目录清单"));
		main.onBackPressed();
		// a site without poverty categories
		changeCity(app, main, 2, 0);
		openCard(main, "3");
		assertEquals("暂无扶贫清单", ShadowToast.getTextOfLatestToast());
		assertNull(started());
	}

	@Test
	public void hotMattersOfTheSiteOpenTheirGuides() {
		V1GszwfwMain main = app.mainScreen();
		changeCity(app, main, 1, 0);
		AdapterView<?> hot = (AdapterView<?>) main.findViewById(R.id.lv_v1_hot_matter);
		// The city home shows three hot matters, each opening a work guide titled with its name.
		assertEquals(3, hot.getAdapter().getCount());
		assertTrue(texts(main).containsAll(List.of("热门事项", "内地居民结婚登记", "7820件", "城乡居民基本养老保险参保登记")));
		tap(app, hot, 0);
		String[] page = web();
		assertEquals("内地居民结婚登记", page[0]);
		assertTrue(page[1].contains("work_guide.html?rpId=") && page[1].endsWith("&titleName=内地居民结婚登记&loginType=0"));
		tap(app, hot, 2);
		assertEquals("城乡居民基本养老保险参保登记", web()[0]);
	}

	@Test
	public void fullHotMatterListRefreshesAndLoadsMoreToItsEnd() {
		V1GszwfwMain main = app.mainScreen();
		changeCity(app, main, 1, 0);
		// The "more" link opens the full list as an overlay holding six rows.
		main.findViewById(R.id.more).performClick();
		app.idle();
		assertTrue(overlay(main) instanceof V1HotMatterDetail);
		assertTrue(overlayTexts(main).containsAll(List.of("热门事项列表", "内地居民结婚登记", "临时救助申请", "530件")));
		AdapterView<?> list = (AdapterView<?>) overlay(main).getView().findViewById(R.id.lv_v1_hot_matter_detail);
		assertEquals(6, list.getAdapter().getCount());
		tap(app, list, 5);
		assertEquals("临时救助申请", web()[0]);
		View scroll = overlay(main).getView().findViewById(R.id.scroll_view);
		// A pull-to-refresh reloads the same six rows rather than adding to them.
		pullDown(scroll);
		app.idle();
		assertEquals(6, list.getAdapter().getCount());
		app.wait(Duration.ofSeconds(1));
		// Loading past the end keeps the six rows instead of clearing or duplicating them.
		loadMore(scroll);
		app.idle();
		// Past the end the answer still holds every row: each row, and each on the home, opens its guide.
		assertEquals(6, list.getAdapter().getCount());
		tap(app, list, 5);
		assertEquals("临时救助申请", web()[0]);
		main.onBackPressed();
		// The home's own hot list still opens guides after the detail overlay has been used.
		tap(app, (AdapterView<?>) main.findViewById(R.id.lv_v1_hot_matter), 0);
		assertEquals("内地居民结婚登记", web()[0]);
	}

	@Test
	public void wantWorkGridOpensTheServiceTabAndGuidesAndProgress() {
		V1GszwfwMain main = app.mainScreen();
		changeCity(app, main, 1, 0);
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.want_work_listView).findViewById(R.id.gv_v3_hot_work);
		assertTrue(texts(main).containsAll(List.of("我要办事", "个人办事", "法人办事", "办事指南", "办件进度")));
		// Cell 1 stores "2" under config key "0" and shows legal-person categories on the service
		// tab; cell 0 stores "1" and shows personal ones.
		tap(app, grid, 1);
		assertEquals("2", CacheUtils.getStringConfig(main, "0", ""));
		assertTrue(texts(main).containsAll(List.of("设立变更", "兰州市发展和改革委员会")));
		main.findViewById(R.id.main_index_btn).performClick();
		app.idle();
		tap(app, grid, 0);
		assertEquals("1", CacheUtils.getStringConfig(main, "0", ""));
		assertTrue(texts(main).containsAll(List.of("户籍", "婚姻")));
		assertFalse(texts(main).contains("设立变更"));
		main.findViewById(R.id.main_index_btn).performClick();
		app.idle();
		tap(app, grid, 2);
		// Cell 2 opens the guide overlay, and cell 3 starts the progress screen.
		assertTrue(overlay(main) instanceof V2MainServiceWorkGuide);
		main.onBackPressed();
		tap(app, grid, 3);
		assertEquals(V1MainWorkProgress.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void interactionGridOpensItsPagesForTheSite() {
		V1GszwfwMain main = app.mainScreen();
		changeCity(app, main, 1, 0);
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gv_v1_frg_interact);
		// Expected title and URL fragment for grid cells 0 to 4 on city 1, whose area code is
		// 620100000000.
		String[][] pages = { { "我要咨询", "maininteract.html?sysId=3&areaCode=620100000000&userType=" },
				{ "我要建议", "maininteract.html?sysId=2&areaCode=620100000000&userType=" },
				{ "我要投诉", "maininteract.html?sysId=4&areaCode=620100000000&userType=" },
				{ "留言回复", "message_replies.html" }, { "智能问答", "smart_robot.html?loginType=0" } };
		for (int i = 0; i < pages.length; i++) {
			tap(app, grid, i);
			String[] page = web();
			assertEquals(pages[i][0], page[0]);
			assertTrue(page[1], page[1].contains(pages[i][1]));
		}
		// After logging in as a legal person the grid sends that user's type.
		app.login("huaxin", "abc12345", true);
		tap(app, grid, 0);
		assertTrue(web()[1].endsWith("&userType=2"));
		tap(app, grid, 4);
		assertTrue(web()[1].endsWith("smart_robot.html?loginType=2"));
	}

	@Test
	public void announcementRowFlipsTheNewestNoticesAndOpensThem() {
		V1GszwfwMain main = app.mainScreen();
		changeCity(app, main, 1, 0);
		ViewGroup flipper = (ViewGroup) main.findViewById(R.id.flipper_scrollTitle);
		// The flipper holds two notice views; each opens its notice's page with the site prefix in
		// the title.
		assertEquals(2, flipper.getChildCount());
		TextView notice = (TextView) flipper.getChildAt(0);
		assertEquals("最新公告", notice.getText().toString());
		notice.performClick();
		String[] page = web();
		assertEquals("兰州市关于调整政务服务中心工作时间的公告", page[0]);
		assertEquals("http://lz.govservice.example/art/zxgg/art_117.html", page[1]);
		flipper.getChildAt(1).performClick();
		assertEquals("兰州市我市深化“放管服”改革优化营商环境", web()[0]);
	}

	@Test
	public void changingCityAndDistrictReloadsTheHomeAndTheServiceTab() {
		V1GszwfwMain main = app.mainScreen();
		main.findViewById(R.id.main_service_btn).performClick();
		app.idle();
		// Before any change the service tab lists province departments.
		assertTrue(texts(main).contains("甘肃省发展和改革委员会"));
		main.findViewById(R.id.main_index_btn).performClick();
		app.idle();
		changeCity(app, main, 1, 1);
		assertEquals("城关区", ((TextView) main.findViewById(R.id.tv_city_change)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.provice_layout).getVisibility());
		// The district's webId is stored as 49; 1 is only the default returned when the key is
		// missing.
		assertEquals(49, CacheUtils.getIntConfig(main, "webId", 1));
		assertEquals("1/3", ((TextView) main.findViewById(R.id.page_index)).getText().toString());
		assertEquals("26 ~ 12℃", ((TextView) main.findViewById(R.id.tv_temperature)).getText().toString());
		// The sunshine carousel is hidden for a district.
		assertEquals(View.GONE, main.findViewById(R.id.ad_view).getVisibility());
		assertTrue(texts(main).containsAll(List.of("灵活就业人员社会保险登记", "临时救助申请")));
		assertFalse(texts(main).contains("内地居民结婚登记"));
		main.findViewById(R.id.main_service_btn).performClick();
		app.idle();
		assertTrue(texts(main).contains("城关区民政局"));
		main.findViewById(R.id.main_index_btn).performClick();
		app.idle();
		// Row (0, 0) returns to the province and shows its layout again.
		changeCity(app, main, 0, 0);
		assertEquals("甘肃省", ((TextView) main.findViewById(R.id.tv_city_change)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.provice_layout).getVisibility());
	}

	/** Drawn text is measured (native graphics), so that the switch's label can be seen to fit on one line. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void departmentChooserOpensEachDepartmentsPowerList() {
		V1GszwfwMain main = app.mainScreen();
		main.findViewById(R.id.tv_city_change).performClick();
		app.idle();
		Activity chooser = app.follow();
		// The department list stays hidden until the action bar's right button is pressed, and the
		// label must fit on one line.
		assertEquals(View.GONE, chooser.findViewById(R.id.recent_city).getVisibility());
		assertEquals(1, ((BuActionBar) chooser.findViewById(R.id.actionbar)).getRightBtn().getLineCount());
		((BuActionBar) chooser.findViewById(R.id.actionbar)).getRightBtn().performClick();
		assertEquals(View.VISIBLE, chooser.findViewById(R.id.recent_city).getVisibility());
		assertEquals(View.GONE, chooser.findViewById(R.id.v4_selectcity_activity).getVisibility());
		AdapterView<?> departments = (AdapterView<?>) chooser.findViewById(R.id.recent_city);
		tap(app, departments, 0);
		String[] page = web();
		assertEquals("甘肃省发展和改革委员会", page[0]);
		// Row 0 opens the first department's 行政许可 list, and row 3 passes departCode 62000004 with
		// its name.
		assertTrue(page[1].contains("list_qz.html?regionCode=620000000000&departCode=62000001&") && page[1].endsWith("&type=XK&name=行政许可"));
		tap(app, departments, 3);
		assertTrue(web()[1].contains("departCode=62000004&deptName=甘肃省民政厅"));
	}
}
