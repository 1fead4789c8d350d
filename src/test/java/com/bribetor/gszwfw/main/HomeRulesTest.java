/*
 * Robolectric tests that drive the app through an AppDriver and check the rules behind the home
 * screens. They cover the weather picture chosen from a weather text, which name is used for the
 * weather request, the air quality level for a pm2.5 value and the pollutant grid's background
 * bands, which of two layouts the main screen shows per site, and how the hot-matter list pages.
 * The shared state lives in the GlobalBean and CitiesHolder singletons, which tests set directly
 * before they open a screen. City switching and scrolling go through changeCity, pullDown,
 * loadMore and overlay from HomeJobsTest.
 */
package com.bribetor.gszwfw.main;

import static com.bribetor.gszwfw.main.HomeJobsTest.changeCity;
import static com.bribetor.gszwfw.main.HomeJobsTest.loadMore;
import static com.bribetor.gszwfw.main.HomeJobsTest.overlay;
import static com.bribetor.gszwfw.main.HomeJobsTest.pullDown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.bean.WheatherResult;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.main.matter.V1HotMatterDetailMaster;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.WeatherUtil;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the home screens rest on: weather city and pictures, AQI levels, the layout switch, hot-matter paging. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

	/**
	 * Runs once before any test in the class, so every AppDriver created later works against the
	 * same server.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	/**
	 * JUnit 4 builds a new instance for each test method, so each test gets its own driver.
	 */
	private final AppDriver app = new AppDriver();

	/**
	 * Robolectric's shadow records the resource id a drawable was created from, so pictures are
	 * compared by id instead of by pixels.
	 */
	private static int drawable(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void weatherPictureFollowsTheWeatherBeforeItsChangeUnknownOnesTheLast() {
		// A weather with a change (转) takes the picture of its first part, so "多云转晴" gives duoyun
		// and "小雨转中雨" gives xiaoyu. As the test name says, a weather outside the mapping falls to
		// the last picture, which here is xuetian for "雾".
		assertEquals(R.drawable.duoyun, WeatherUtil.getImage("多云转晴"));
		assertEquals(R.drawable.qing, WeatherUtil.getImage("晴"));
		assertEquals(R.drawable.xiaoyu, WeatherUtil.getImage("小雨转中雨"));
		assertEquals(R.drawable.baoyu, WeatherUtil.getImage("特大暴雨"));
		assertEquals(R.drawable.xuetian, WeatherUtil.getImage("雾"));
	}

	@Test
	public void provinceSiteAsksForTheWeatherOfLanzhou() {
		// On the province site both the label name and the weather name are 兰州市, and the
		// temperature and picture come from the server's answer for it.
		Activity main = app.mainScreen();
		assertEquals("兰州市", GlobalBean.getInstance().selectname);
		assertEquals("兰州市", GlobalBean.getInstance().weathername);
		assertEquals("26 ~ 12℃", ((TextView) main.findViewById(R.id.tv_temperature)).getText().toString());
		assertEquals(R.drawable.duoyun, drawable((ImageView) main.findViewById(R.id.iv_weather)));
		// a district site asks with its own name and gets its city's weather
		changeCity(app, (V1GszwfwMain) main, 3, 1);
		// After changeCity picks entry 1 of site 3, the label holds the district name and the
		// weather name holds its city, so the two fields can differ.
		assertEquals("白银区", GlobalBean.getInstance().selectname);
		assertEquals("白银市", GlobalBean.getInstance().weathername);
		assertEquals(R.drawable.duoyun, drawable((ImageView) main.findViewById(R.id.iv_weather)));
	}

	/** The site page's air quality level for a pm2.5 value. */
	private String level(int pm25) {
		// The pm2.5 value goes into the GlobalBean singleton before the activity starts, because
		// the Intent carries nothing.
		GlobalBean.getInstance().wheatherResult = new WheatherResult();
		GlobalBean.getInstance().wheatherResult.pm25 = pm25;
		Activity weather = app.open(new Intent(RuntimeEnvironment.getApplication(), V1MainIndexWeatherActivity.class));
		return ((TextView) weather.findViewById(R.id.tv_air_quality_level)).getText().toString();
	}

	@Test
	public void airQualityLevelsAndPollutantBands() {
		// The boundaries traced here are 0 and 50 giving 优, 51 and 100 giving 良, and 101 giving 差,
		// so each band includes its upper end.
		assertEquals("优", level(0));
		assertEquals("优", level(50));
		assertEquals("良", level(51));
		assertEquals("良", level(100));
		assertEquals("差", level(101));
		// the details grid: under 100 low, under 200 middle
		GlobalBean.getInstance().weathername = "兰州市";
		Activity details = app.open(new Intent(RuntimeEnvironment.getApplication(), V1MainIndexWeatherdetailsActivity.class));
		GridView grid = (GridView) details.findViewById(R.id.gv_wuranwu);
		// Cell 0 is AQI and cell 3 is PM10. 78.0 is under 100, so it gets the low background;
		// 105.0 is 100 or more but under 200, so it gets the middle one.
		View aqi = grid.getChildAt(0).findViewById(R.id.tv_aqi_unit);
		View pm10 = grid.getChildAt(3).findViewById(R.id.tv_aqi_unit);
		assertEquals("78.0", ((TextView) aqi).getText().toString());
		assertEquals(R.drawable.diduwuran, shadowOf(aqi.getBackground()).getCreatedFromResId());
		assertEquals("105.0", ((TextView) pm10).getText().toString());
		assertEquals(R.drawable.zhongduwuran, shadowOf(pm10.getBackground()).getCreatedFromResId());
	}

	@Test
	public void detailsGridNamesTheOneHourOzoneCell() {
		GlobalBean.getInstance().weathername = "兰州市";
		Activity details = app.open(new Intent(RuntimeEnvironment.getApplication(), V1MainIndexWeatherdetailsActivity.class));
		View o3 = ((GridView) details.findViewById(R.id.gv_wuranwu)).getChildAt(6);
		assertEquals("O3/1h", ((TextView) o3.findViewById(R.id.tv_aqi)).getText().toString());
		// The name is trimmed before comparing, so whitespace around 臭氧 in the cell text does not
		// fail the check.
		assertEquals("臭氧", ((TextView) o3.findViewById(R.id.tv_quality_index)).getText().toString().trim());
	}

	@Test
	public void provinceSiteShowsTheProvinceLayoutEveryOtherSiteTheCityLayout() {
		// The site is set before the main screen is created, with index 4 and 兰州市, so the screen
		// starts on the city layout.
		CitiesHolder.getInstance().notifyCityChanged(RuntimeEnvironment.getApplication(), 4, "620100000000", "兰州市", "lz.govservice.example");
		V1GszwfwMain main = app.mainScreen();
		assertEquals(View.VISIBLE, main.findViewById(R.id.v1_main_index_frg_scroll_view).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.provice_layout).getVisibility());
		// Choosing entry 0 of group 0 is the province site, which swaps the scroll view for the
		// province layout. Entry 2 of group 4 (麦积区) brings the city layout back.
		changeCity(app, main, 0, 0);
		assertEquals(View.GONE, main.findViewById(R.id.v1_main_index_frg_scroll_view).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.provice_layout).getVisibility());
		changeCity(app, main, 4, 2);
		assertEquals("麦积区", ((TextView) main.findViewById(R.id.tv_city_change)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.v1_main_index_frg_scroll_view).getVisibility());
		// a site without a name changes neither the label nor the layout
		CitiesHolder.getInstance().notifyCityChanged(main, 1, "620000000000", "", "www.govservice.example");
		// Idling lets the change notice reach the screen before the checks. A site with an empty
		// name leaves both the label and the layout unchanged.
		app.idle();
		assertEquals("麦积区", ((TextView) main.findViewById(R.id.tv_city_change)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.v1_main_index_frg_scroll_view).getVisibility());
	}

	@Test
	public void hotMatterListGrowsByTenAndStartsAgainOnRefresh() {
		V1GszwfwMain main = app.mainScreen();
		// Opens the hot-matter page as an overlay fragment and idles, so its first ten rows are in
		// before the list is read.
		new V1HotMatterDetailMaster.V1HotMatterDetailGo(main).go();
		app.idle();
		View page = overlay(main).getView();
		AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.lv_v1_hot_matter_detail);
		View scroll = page.findViewById(R.id.scroll_view);
		// the home's ten rows first, then 20, then the 24 the province has; a refresh starts at ten again
		assertEquals(10, list.getAdapter().getCount());
		// Each load asks for the next page of ten, so 10 grows to 20 and then only to 24, the
		// province's total. The one-second wait lets each answer arrive.
		int[] counts = { 20, 24 };
		for (int count : counts) {
			loadMore(scroll);
			app.wait(Duration.ofSeconds(1));
			assertEquals(count, list.getAdapter().getCount());
		}
		// A refresh goes back to the first page: the count drops to 10, and the next load gives 20
		// rather than continuing past 24.
		pullDown(scroll);
		app.wait(Duration.ofSeconds(1));
		assertEquals(10, list.getAdapter().getCount());
		loadMore(scroll);
		app.wait(Duration.ofSeconds(1));
		assertEquals(20, list.getAdapter().getCount());
	}
}
