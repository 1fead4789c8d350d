package com.bribetor.gszwfw.bmfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.SunshineSteps;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.main.city.V4SelectCityMaster;
import com.bribetor.gszwfw.web.BuWebActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 便民 tab, its categories, groups and entries. */
@RunWith(RobolectricTestRunner.class)
public class BianminJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	private static View top(V1GszwfwMain main) {
		// Lists are looked up in the top screen's view, so an id used by several stacked screens
		// resolves to the one shown.
		Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.container);
		return top.getView();
	}

	/** Taps child c of group g of the expandable list, as a finger on that row would. */
	private static void tapChild(ExpandableListView groups, int g, int c) {
		ExpandableListAdapter adapter = groups.getExpandableListAdapter();
		// Expanding first puts the child into the flat list, so the position computed below points
		// at a shown row.
		groups.expandGroup(g);
		// A new row view is built from the adapter with no view to reuse, and it stands in for the
		// touched row.
		View row = adapter.getChildView(g, c, false, null, groups);
		// Packs group and child into one position, then turns it into the flat index the click
		// expects; the id passed is 0.
		groups.performItemClick(row, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
	}

	@Test
	public void categoriesFromTheServerOpenGroupsAndEntries() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		main.findViewById(R.id.main_fuwu_btn).performClick();
		app.idle();

		GridView grid = main.findViewById(R.id.view_gv);
		List<String> categories = AppDriver.texts(grid);
		assertEquals(List.of("教育培训", "就医保健", "交通旅游", "社会保险", "房屋租售", "纳税缴费", "场馆设施", "司法公正"), categories);
		// Each category takes the icon of its name.
		ImageView icon = grid.getChildAt(1).findViewById(R.id.iv_main_fuwu_icon);
		// Position 1 is 就医保健, and its icon must have been created from bianmin4.
		assertEquals(R.drawable.bianmin4, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// 教育培训 → 学校查询 → 幼儿园: the first entries, each opening its page.
		grid.performItemClick(null, 0, 0);
		app.idle();
		ExpandableListView groups = top(main).findViewById(R.id.elv_bmfw_detail);
		assertEquals(List.of("学校查询", "幼儿园", "中小学校", "招生考试"), AppDriver.texts(groups));
		tapChild(groups, 0, 0);
		app.idle();
		ListView entries = top(main).findViewById(R.id.lv_bmfw_detail);
		// populateItems makes the list create its row views, so their texts can be read.
		shadowOf(entries).populateItems();
		assertEquals(List.of("兰州市城关区第一幼儿园", "兰州市七里河区实验幼儿园", "甘肃省直属机关第二幼儿园"), AppDriver.texts(entries));
		// Position 1 picks the second entry; started() returns the last intent launched, here the
		// in-app browser.
		entries.performItemClick(null, 1, 0);
		Intent web = SunshineSteps.started();
		assertEquals(BuWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("兰州市七里河区实验幼儿园", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("url").endsWith("/art/bmfw/art_2.html"));

		// 招生考试 → 普通高考: entries with a file open it in the system browser.
		main.onBackPressed();
		app.idle();
		groups = top(main).findViewById(R.id.elv_bmfw_detail);
		tapChild(groups, 1, 0);
		app.idle();
		entries = top(main).findViewById(R.id.lv_bmfw_detail);
		shadowOf(entries).populateItems();
		assertEquals(2, entries.getAdapter().getCount());
		// The first 普通高考 entry has a file, so it starts a system ACTION_VIEW rather than the
		// in-app browser.
		entries.performItemClick(null, 0, 0);
		Intent file = SunshineSteps.started();
		assertEquals(Intent.ACTION_VIEW, file.getAction());
		assertTrue(file.getDataString().endsWith("files/doc/bmfw_7.txt"));
	}

	@Test
	public void deeperLevelsOpenTheCommonListThenTheEntries() throws Exception {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		main.findViewById(R.id.main_fuwu_btn).performClick();
		app.idle();
		((GridView) main.findViewById(R.id.view_gv)).performItemClick(null, 1, 0);
		app.idle();

		// 就医保健 → 医疗机构 → 社区卫生服务中心 has no table: its own levels follow.
		tapChild((ExpandableListView) top(main).findViewById(R.id.elv_bmfw_detail), 0, 1);
		app.idle();
		ListView levels = top(main).findViewById(R.id.lv_bmfw_detail);
		shadowOf(levels).populateItems();
		assertEquals(List.of("城关区", "七里河区"), AppDriver.texts(levels));
		// Position 1 is 七里河区; its entries replace the levels under the same list id, hence the
		// fresh lookup.
		levels.performItemClick(null, 1, 0);
		app.idle();
		ListView entries = top(main).findViewById(R.id.lv_bmfw_detail);
		shadowOf(entries).populateItems();
		assertEquals(List.of("七里河区西湖社区卫生服务中心"), AppDriver.texts(entries));
		entries.performItemClick(null, 0, 0);
		assertTrue(SunshineSteps.started().getStringExtra("url").endsWith("/art/bmfw/art_17.html"));

		// Brought back in a new process, each screen shows what it was opened for.
		main = inNewProcess(app, main);
		entries = top(main).findViewById(R.id.lv_bmfw_detail);
		shadowOf(entries).populateItems();
		assertEquals(List.of("七里河区西湖社区卫生服务中心"), AppDriver.texts(entries));
		main.onBackPressed();
		app.idle();
		levels = top(main).findViewById(R.id.lv_bmfw_detail);
		shadowOf(levels).populateItems();
		assertEquals(List.of("城关区", "七里河区"), AppDriver.texts(levels));
		// The restored levels screen keeps its title as well as its rows.
		assertEquals("社区卫生服务中心", ((TextView) top(main).findViewById(R.id.actionbar_title)).getText().toString());
		main.onBackPressed();
		app.idle();
		assertEquals(List.of("医疗机构", "三甲医院", "社区卫生服务中心", "疾病预防"),
				AppDriver.texts(top(main).findViewById(R.id.elv_bmfw_detail)));
	}

	/**
	 * The system ends the process while the screen is shown and brings the screen back from its saved
	 * state: the static fields of the screens' Go classes start over, as in a new process.
	 */
	private static V1GszwfwMain inNewProcess(AppDriver app, V1GszwfwMain main) throws Exception {
		Bundle state = new Bundle();
		// The same order of callbacks Android runs when the system ends a shown activity, with its
		// state kept in the bundle.
		app.controller(main).pause().saveInstanceState(state).stop().destroy();
		new AppDriver();
		for (Class<?> go : new Class<?>[] { V1MainBmfwTwoFrgMaster.BmfwDetailGo.class,
				V1MainBmfwCommonFrgMaster.BmfwCommonFrgGo.class, V1MainBmfwDetailFrgMaster.BmfwDetailGo.class }) {
			for (Field f : go.getDeclaredFields()) {
				// Final statics are skipped; every other static field must be a String or accept a
				// Double, or Field.set throws IllegalArgumentException.
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					f.set(null, f.getType() == String.class ? "" : (Object) 0.0);
				}
			}
		}
		// setup(state) creates the screen from the saved bundle with the original intent and
		// brings it to resumed.
		V1GszwfwMain again = Robolectric.buildActivity(V1GszwfwMain.class, main.getIntent()).setup(state).get();
		// Lets the restored screens reload their data before they are read.
		app.idle();
		return again;
	}

	@Test
	public void aGroupWithoutEntriesBelowOpensItsOwnList() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		main.findViewById(R.id.main_fuwu_btn).performClick();
		app.idle();
		((GridView) main.findViewById(R.id.view_gv)).performItemClick(null, 2, 0);
		app.idle();

		// 交通旅游: 出行提示, after 驾驶培训, has no entries below it and shows none of 驾驶培训's.
		ExpandableListView groups = top(main).findViewById(R.id.elv_bmfw_detail);
		// Group 2 (出行提示) has no children, so the click below goes to the group row itself.
		assertEquals(0, groups.getExpandableListAdapter().getChildrenCount(2));
		// A packed group position turned into its flat index.
		groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)), 0);
		app.idle();
		ListView entries = top(main).findViewById(R.id.lv_bmfw_detail);
		shadowOf(entries).populateItems();
		assertEquals(List.of("兰州市春运出行提示"), AppDriver.texts(entries));
	}

	@Test
	public void aGroupLanzhouLeavesOutTakesItsEntriesAlong() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		// A null district picks the city itself as the site.
		SunshineSteps.site(app, main, "兰州市", null);
		main.findViewById(R.id.main_fuwu_btn).performClick();
		app.idle();
		GridView grid = main.findViewById(R.id.view_gv);
		// The category is found by its text because 兰州's grid holds an extra category and the
		// positions move.
		grid.performItemClick(null, AppDriver.texts(grid).indexOf("兰州特色服务"), 0);
		app.idle();

		// 兰州 hides 残疾人服务, so 牛肉面地图 is the first group, with its own entries.
		ExpandableListView groups = top(main).findViewById(R.id.elv_bmfw_detail);
		assertEquals(List.of("牛肉面地图", "老字号名店"), AppDriver.texts(groups));
	}

	@Test
	public void aTapBeforeTheCategoriesArriveShowsThemWhenTheyCome() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		main.findViewById(R.id.main_fuwu_btn).performClick();
		// Runs the tab switch without idling, so the categories reply has not arrived and the grid
		// still holds its 25 placeholders.
		main.getSupportFragmentManager().executePendingTransactions();
		GridView grid = main.findViewById(R.id.view_gv);
		assertEquals(25, grid.getAdapter().getCount());
		// A placeholder asks again, and the grid shows the categories that come.
		grid.performItemClick(null, 1, 0);
		app.idle();
		assertEquals("就医保健", AppDriver.texts(grid).get(1));

		// So it does after a city change: 兰州市 has a category of its own.
		new V4SelectCityMaster.V4SelectCity(main).go();
		Activity city = app.follow();
		shadowOf((ListView) city.findViewById(R.id.lv_v4_selectcity)).performItemClick(1);
		app.idle();
		shadowOf((ListView) city.findViewById(R.id.lv_v4_selectcity_district)).performItemClick(0);
		app.idle();
		assertEquals(4, CitiesHolder.getInstance().getWebId(main));
		main.findViewById(R.id.main_index_btn).performClick();
		app.idle();
		main.findViewById(R.id.main_fuwu_btn).performClick();
		app.idle();
		// The grid found before the city change still shows the new category, so the tab's view is
		// reused and refilled, not recreated.
		assertTrue(AppDriver.texts(grid).contains("兰州特色服务"));
	}
}
