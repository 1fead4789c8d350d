/*
 * Reaches home screens and blocks that the running UI no longer opens, by calling their Go classes
 * or Logic constructors directly on a main screen from AppDriver. Each block logic receives the
 * home tab fragment found by homeTab and a container, either a frame from frame or a plain
 * GridView. initUI(null) fills the container, and the test taps entries and checks overlays or
 * started web pages through HomeJobsTest's helpers. The older city chooser is driven through its
 * located-city row and its search box.
 */
package com.bribetor.gszwfw.main;

import static com.bribetor.gszwfw.main.HomeJobsTest.locate;
import static com.bribetor.gszwfw.main.HomeJobsTest.overlay;
import static com.bribetor.gszwfw.main.HomeJobsTest.overlayTexts;
import static com.bribetor.gszwfw.main.HomeJobsTest.tap;
import static com.bribetor.gszwfw.main.HomeJobsTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.main.city.V3SelectCityMaster;
import com.bribetor.gszwfw.main.index.V2MainIndexFrg;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older home screens that the running UI no longer reaches, each from its own entry. */
@RunWith(RobolectricTestRunner.class)
public class HomeOlderScreensTest {

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	private final AppDriver app = new AppDriver();

	/** Taps the clickable view that holds the text. */
	private void tapText(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		View v = found.get(0);
		// The matched text view may not take clicks itself, so the search climbs to the nearest
		// clickable ancestor.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
		app.idle();
	}

	/** A frame on the screen for a block logic to fill. */
	private FrameLayout frame(V1GszwfwMain main) {
		FrameLayout frame = new FrameLayout(main);
		// addContentView attaches the frame to the window, so the block's views are laid out and
		// can be found by text.
		main.addContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return frame;
	}

	private static GszwfwFragment homeTab(V1GszwfwMain main) {
		// Returns the first V2MainIndexFrg among the main screen's fragments, or null if the home
		// tab is not there.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof V2MainIndexFrg) {
				return (GszwfwFragment) f;
			}
		}
		return null;
	}

	@Test
	public void moreServicesLeadToTheBlankPage() {
		V1GszwfwMain main = app.mainScreen();
		// go() puts the more-services page in the overlay; its row 1 leads to the blank page.
		new V1MainIndexFrgMoreMaster.V1MainIndexFrgMoreGo(main).go();
		app.idle();
		assertTrue(overlayTexts(main).containsAll(List.of("更多服务", "爱上美食", "公积金账户", "企业查询")));
		tap(app, (AdapterView<?>) overlay(main).getView().findViewById(R.id.service_list_view), 1);
		assertTrue(overlay(main) instanceof V2MainIndexBlank);
		assertTrue(overlayTexts(main).containsAll(List.of("甘肃政务服务网", "暂无内容")));
	}

	@Test
	public void olderHomeBlocksShowTheirEntriesAndOpenThem() {
		V1GszwfwMain main = app.mainScreen();
		GszwfwFragment home = homeTab(main);
		GridView tiles = new GridView(main);
		// The tiles block fills a detached GridView with eight tiles: tile 1 opens the
		// legal-person registration overlay, and tile 4 opens a web page.
		new V1MainIndexFrgComsMaster.MainIndexFrgComsLogic(home, tiles).initUI(null);
		assertEquals(8, tiles.getAdapter().getCount());
		tap(app, tiles, 1);
		assertTrue(overlayTexts(main).contains("法人用户注册"));
		main.onBackPressed();
		tap(app, tiles, 4);
		String[] page = web();
		assertEquals("阳光政务", page[0]);
		assertTrue(page[1].endsWith("gov_sun/index.html"));

		FrameLayout hotService = frame(main);
		new V2MainIndexFrgHotServiceMaster.HotServiceLogic(home, hotService).initUI(null);
		app.idle();
		assertTrue(AppDriver.texts(hotService).containsAll(List.of("公共服务", "公积金账户", "献血")));
		// The hot-service block's "more" link opens the V1MainIndexFrgMore overlay.
		hotService.findViewById(R.id.more).performClick();
		app.idle();
		assertTrue(overlay(main) instanceof V1MainIndexFrgMore);
		main.onBackPressed();
		FrameLayout hotWork = frame(main);
		new V2MainIndexFrgHotWorkMaster.HotWorkLogic(home, hotWork).initUI(null);
		app.idle();
		// The 住房 theme opens the hot-work list for the province area with userType=1.
		tapText(hotWork, "住房");
		page = web();
		assertEquals("热门办事", page[0]);
		assertTrue(page[1].contains("list_work.html?areaCode=620000000000&userType=1&theme="));

		FrameLayout interact = frame(main);
		new V2MainIndexFrgInteractMaster.InteractLogic(home, interact).initUI(null);
		app.idle();
		assertTrue(AppDriver.texts(interact).containsAll(List.of("政民互动", "我要投诉", "智能问答")));
		FrameLayout wantWork = frame(main);
		new V2MainIndexFrgWantWorkMaster.WantWorkLogic(home, wantWork).initUI(null);
		app.idle();
		assertTrue(AppDriver.texts(wantWork).containsAll(List.of("我要办事", "办事指南", "常见问题")));
		FrameLayout v3Service = frame(main);
		new V3MainIndexFrgHotServiceMaster.HotServiceLogic(home, v3Service).initUI(null);
		app.idle();
		assertTrue(AppDriver.texts(v3Service).containsAll(List.of("热门服务", "热线服务")));
		FrameLayout v3Work = frame(main);
		new V3MainIndexFrgHotWorkMaster.HotWorkLogic(home, v3Work).initUI(null);
		app.idle();
		assertTrue(AppDriver.texts(v3Work).containsAll(List.of("热门办事", "户籍", "生育收养")));
	}

	@Test
	public void olderCityChooserLocatesSearchesAndChangesTheSite() {
		V1GszwfwMain main = app.mainScreen();
		new V3SelectCityMaster.SelectCityGo(main).go();
		Activity chooser = app.follow();
		ListView list = (ListView) chooser.findViewById(R.id.country_lvcountry);
		TextView located = (TextView) list.getChildAt(0).findViewById(R.id.lng_city);
		// Row 0 of the chooser list holds the located-city view. Without location permission a tap
		// only shows a toast; after locate the same tap fills in 白银市.
		located.performClick();
		assertEquals("定位失败，请先开启定位权限", ShadowToast.getTextOfLatestToast());
		locate(36.5, 104.1);
		located.performClick();
		app.idle();
		assertEquals("白银市", located.getText().toString());
		((EditText) chooser.findViewById(R.id.edit_text)).setText("兰州");
		ListView results = (ListView) chooser.findViewById(R.id.resultList);
		assertEquals(View.VISIBLE, results.getVisibility());
		tap(app, results, 0);
		assertTrue(chooser.isFinishing());
		assertEquals("兰州市", ((TextView) main.findViewById(R.id.tv_city_change)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.provice_layout).getVisibility());
	}

	@Test
	public void olderCityChooserSearchFindsNoSectionHeader() {
		V1GszwfwMain main = app.mainScreen();
		new V3SelectCityMaster.SelectCityGo(main).go();
		Activity chooser = app.follow();
		((EditText) chooser.findViewById(R.id.edit_text)).setText("定位");
		assertEquals(View.GONE, chooser.findViewById(R.id.resultList).getVisibility());
		assertEquals(View.VISIBLE, chooser.findViewById(R.id.tv_noresult).getVisibility());
	}
}
