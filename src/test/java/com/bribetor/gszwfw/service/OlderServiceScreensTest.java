/*
 * Reaches service screens that the current navigation no longer opens. Some fragments are placed
 * in the main container through show. Others are opened through their Go classes. The first step
 * of the older online application is hosted in Step1, defined here. After each entry the test
 * idles and reads the container's view with top, and reads ViewPager positions with page. The
 * online-application test depends on order: the newer WorkOnlineGo screen is opened and finished
 * before steps one to three are shown, and step two's submit must come before the work-list query
 * and step three.
 */
package com.bribetor.gszwfw.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.SunshineSteps;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.main.V1MainFuWuDetailTwoFrgMaster;
import com.bribetor.gszwfw.main.V1MainFuWuFrg;
import com.bribetor.gszwfw.main.V1MainHandleDetailsMaster;
import com.bribetor.gszwfw.main.V1MainServiceGuideMaster;
import com.bribetor.gszwfw.main.V2MainIndexBlank;
import com.bribetor.gszwfw.misc.FragmentHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.widget.BuLabelEditText;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The older service screens that the running UI no longer reaches, each from its own entry (its
 * Go class, or the fragment's factory shown as the app shows fragments).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderServiceScreensTest {

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before any test of the class, pointing the screens' requests at the server
		// AppDriver sets up.
		AppDriver.useStandInServer();
	}

	/**
	 * FragmentHolder.go puts the fragment in the container the way the app does. Idle finishes
	 * that transaction so top returns the new fragment's view.
	 */
	private static View show(V1GszwfwMain main, AppDriver app, Fragment screen) {
		FragmentHolder.go(main.getSupportFragmentManager(), screen);
		app.idle();
		return top(main);
	}

	/** Step one of the older online application has no fragment of its own: this hosts its logic on its views. */
	public static class Step1 extends GszwfwFragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The layout is inflated without attaching it, because the fragment system attaches
			// the returned view itself.
			View view = inflater.inflate(R.layout.v2_work_online, container, false);
			// WorkOnlineStep1Logic fills and wires the views of this fragment. It needs the
			// inflated view before onCreateView returns it, and it receives savedInstanceState as
			// given.
			new V2WorkOnlineStep1Master.WorkOnlineStep1Logic(this, view).initUI(savedInstanceState);
			return view;
		}
	}

	/**
	 * Reads the container again on every call, since each show or Go replaces the fragment there.
	 */
	private static View top(V1GszwfwMain main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
	}

	/**
	 * Returns the current page of the ViewPager with the given id inside screen. The first page is
	 * 0.
	 */
	private static int page(View screen, int pager) {
		return ((ViewPager) screen.findViewById(pager)).getCurrentItem();
	}

	@Test
	public void publicServicesDetailsGuideAndHandlingPages() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();

		// V1MainFuWuFrg: page 0 the public-services grid, page 1 a blank page.
		View fuwu = show(main, app, V1MainFuWuFrg.newInstence());
		GridView grid = fuwu.findViewById(R.id.view_gv);
		// The grid's nine tiles are checked in their order.
		assertEquals(List.of("爱上美食", "公积金账户", "社保查询", "预约挂号", "医保药品", "身份证验证", "停车场", "企业查询", "献血"), AppDriver.texts(grid));
		// The tab labels switch the pager at once, with no idle: bm goes to page 1 and gg back to
		// page 0.
		fuwu.findViewById(R.id.tv_main_fuwu_bm).performClick();
		assertEquals(1, page(fuwu, R.id.vp_v1_main_fu));
		fuwu.findViewById(R.id.tv_main_fuwu_gg).performClick();
		assertEquals(0, page(fuwu, R.id.vp_v1_main_fu));
		// Tile 2, 社保查询, replaces the screen with the blank index fragment.
		grid.performItemClick(null, 2, 0);
		app.idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof V2MainIndexBlank);

		// V1MainFuWuDetailTwoFrg: 幼儿园 and 相关文件, each row opens its page.
		new V1MainFuWuDetailTwoFrgMaster.V1MainFuWuDetailTwoGo(main).go();
		app.idle();
		ListView rows = top(main).findViewById(R.id.lv_fuwu_detailtwo);
		assertEquals(List.of("甘肃省保育院"), AppDriver.texts(rows));
		// The 相关文件 tab swaps the list's content. populateItems rebuilds the rows so texts reads
		// the new entries.
		top(main).findViewById(R.id.tv_wenjian).performClick();
		shadowOf(rows).populateItems();
		assertEquals(List.of("甘肃省幼儿园办园行为规范"), AppDriver.texts(rows));
		rows.performItemClick(null, 0, 0);
		// A file row hands off with ACTION_VIEW instead of opening a screen of the app.
		assertEquals(Intent.ACTION_VIEW, SunshineSteps.started().getAction());

		// V1MainServiceGuide: 个人办事 and 法人办事 pages.
		new V1MainServiceGuideMaster.V1MainServiceGuideGo(main).go();
		app.idle();
		View guide = top(main);
		assertEquals(0, page(guide, R.id.main_bszn_pager));
		// my_booking_btn turns the guide to its second page, 法人办事.
		guide.findViewById(R.id.my_booking_btn).performClick();
		assertEquals(1, page(guide, R.id.main_bszn_pager));

		// V1MainHandleDetails: three tabs over three pages.
		new V1MainHandleDetailsMaster.HandleDetailsGo(main).go();
		app.idle();
		View details = top(main);
		// radio2 is pressed before radio1. This shows each tab selects its own page rather than
		// stepping to the next.
		details.findViewById(R.id.radio2).performClick();
		assertEquals(2, page(details, R.id.my_work_viewpage));
		details.findViewById(R.id.radio1).performClick();
		assertEquals(1, page(details, R.id.my_work_viewpage));
	}

	@Test
	public void hotThemesOfPersonsAndLegalPersons() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();

		// Tiles are found by their text, so the checks hold whatever the tiles' order.
		GridView themes = show(main, app, V2MainServiceWorkHot.newInstence()).findViewById(R.id.work_theme_gridview);
		List<String> tiles = AppDriver.texts(themes);
		assertTrue(tiles.containsAll(List.of("户籍", "出境入境")));
		themes.performItemClick(null, tiles.indexOf("出境入境"), 0);
		String url = ServiceTabJobsTest.webUrl();
		// userType=1 marks the personal side, and titleName carries the tapped tile's text.
		assertTrue(url, url.contains("userType=1&theme=") && url.contains("titleName=出境入境"));

		themes = show(main, app, V2MainServiceWorkHotLegal.newInstence()).findViewById(R.id.work_theme_gridview);
		tiles = AppDriver.texts(themes);
		assertTrue(tiles.containsAll(List.of("设立变更", "准营准办")));
		themes.performItemClick(null, tiles.indexOf("设立变更"), 0);
		url = ServiceTabJobsTest.webUrl();
		// The legal-person grid sends userType=2.
		assertTrue(url, url.contains("userType=2") && url.contains("titleName=设立变更"));
	}

	@Test
	public void olderOnlineApplicationStepsSubmitAndShowTheOffice() throws Exception {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		// A new user is logged in, because the work list below is queried by that user's id.
		String user = AppDriver.newUser();
		app.login(user, "abc12345", false);
		// The matter's materials, as the newer first step loads them.
		Bundle extras = new Bundle();
		extras.putString("qlsxId", "6200000000000000103003QT00001003");
		new V2WorkOnlineMaster.WorkOnlineGo(main).go(extras);
		// Only the loading is needed: the started screen is finished at once, and the fragment
		// steps below show the same matter.
		app.follow().finish();

		View step1 = show(main, app, new Step1());
		assertEquals("居民身份证有效期满、证件损坏或登记项目变更的本省户籍居民。", ((TextView) step1.findViewById(R.id.step1_condition)).getText().toString());
		// The self-check row is shown because the matter has a condition.
		assertEquals(View.VISIBLE, step1.findViewById(R.id.ll_work_online_check).getVisibility());
		ListView required = step1.findViewById(R.id.step1_mate);
		shadowOf(required).populateItems();
		assertEquals(List.of("1、身份证明(申请人有效居民身份证原件及复印件1份)", "2、照片(现场采集数码照片)", "3、户口簿(户口簿原件)"), AppDriver.texts(required));

		View step2 = show(main, app, V2WorkOnlineStep2.getInstence());
		// The six values pair with the six field ids by index.
		String[] form = { "换领身份证（旧流程）", "兰州市城关区", "测试", "13912345678", "620102199001011233", "兰州市城关区庆阳路1号" };
		int[] fields = { R.id.declare_project_name, R.id.declare_address, R.id.contacts_compellation, R.id.contacts_phone,
				R.id.contacts_identity_card, R.id.contacts_address };
		for (int i = 0; i < fields.length; i++) {
			((BuLabelEditText) step2.findViewById(fields[i])).setDis(form[i]);
		}
		ListView materials = step2.findViewById(R.id.step2_mate);
		shadowOf(materials).populateItems();
		assertEquals(3, materials.getAdapter().getCount());
		step2.findViewById(R.id.step2_conmmit).performClick();
		// With no row ticked the submit is refused, and the toast numbers every missing material
		// from 1.
		assertEquals("请填写第1,2,3项申报材料", ShadowToast.getTextOfLatestToast());
		// Rows tick on a tap of the row or of the box.
		materials.performItemClick(materials.getChildAt(0), 0, 0);
		materials.performItemClick(materials.getChildAt(2), 2, 0);
		step2.findViewById(R.id.step2_conmmit).performClick();
		assertEquals("请填写第2项申报材料", ShadowToast.getTextOfLatestToast());
		((CheckBox) materials.getChildAt(1).findViewById(R.id.cb_work_online_step2)).performClick();
		step2.findViewById(R.id.step2_conmmit).performClick();
		// Idle lets the submit reach the server. The user's work list with handleState 1 is then
		// queried through BaseClient directly.
		app.idle();
		Map<String, String> mine = new HashMap<String, String>();
		mine.put("userId", user);
		mine.put("handleState", "1");
		// The list must contain the project name entered in the form.
		assertTrue(String.valueOf(BaseClient.myWorkList(mine).getData()).contains("换领身份证（旧流程）"));

		View step3 = show(main, app, V2WorkOnlineStep3.getInstence());
		// Step three shows the handling department and its phones.
		assertEquals("甘肃省公安厅", ((TextView) step3.findViewById(R.id.work_online_step3_dept)).getText().toString());
		assertEquals("0931-8800721、12345", ((TextView) step3.findViewById(R.id.work_online_step3_phone)).getText().toString());
		// The office of the matter applied for (its window 4), not of another matter.
		assertTrue(((TextView) step3.findViewById(R.id.work_online_step3_address)).getText().toString().contains("4号窗口"));
		// Step three repeats the same three numbered materials as step one.
		required = step3.findViewById(R.id.step3_mate);
		shadowOf(required).populateItems();
		assertEquals(List.of("1、身份证明(申请人有效居民身份证原件及复印件1份)", "2、照片(现场采集数码照片)", "3、户口簿(户口簿原件)"), AppDriver.texts(required));
	}
}
