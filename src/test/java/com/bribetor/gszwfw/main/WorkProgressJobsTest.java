/*
 * Drives the progress query screen, reached from the home card, through Robolectric. It fills the
 * number and password fields, clicks the query button, and reads the state from the result
 * fragment that replaces the container's content. query tells a refused query apart by the
 * container's fragment: if it is unchanged after the click, query returns null.
 */
package com.bribetor.gszwfw.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The progress query (办件进度) with number and password, and the states it shows. */
@RunWith(RobolectricTestRunner.class)
public class WorkProgressJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		// Runs once for the class, before any AppDriver is built, so every screen here talks to
		// the server AppDriver sets up.
		AppDriver.useStandInServer();
	}

	/** The home's 办件进度 card, from the launcher. */
	static Activity progressScreen(AppDriver app) {
		Activity main = app.mainScreen();
		main.findViewById(R.id.speed_RL).performClick();
		// Lets the card click's queued work run before the screen it opened is taken up.
		app.idle();
		return app.follow();
	}

	/** Queries number and password; the state shown, or null when the query was refused. */
	public static String query(Activity progress, AppDriver app, String number, String password) {
		((EditText) progress.findViewById(R.id.declare_num)).setText(number);
		((EditText) progress.findViewById(R.id.inquiry_pwd)).setText(password);
		FragmentManager screens = ((FragmentActivity) progress).getSupportFragmentManager();
		// Kept so the fragment in the container after the click can be compared by identity with
		// this one.
		Fragment before = screens.findFragmentById(R.id.container);
		progress.findViewById(R.id.inquiry_work_process_btn).performClick();
		app.idle();
		// The same instance means no result page was pushed. The caller reads the toast to learn
		// why.
		if (screens.findFragmentById(R.id.container) == before) {
			return null;
		}
		View result = screens.findFragmentById(R.id.container).getView();
		// Checks that the result page shown belongs to this number and is not a stale one.
		assertEquals(number, ((TextView) result.findViewById(R.id.declare_number)).getText().toString());
		return ((TextView) result.findViewById(R.id.work_state)).getText().toString();
	}

	@Test
	public void progressOfApplicationsByNumberAndPassword() {
		AppDriver app = new AppDriver();
		Activity progress = progressScreen(app);
		assertTrue(progress instanceof V1MainWorkProgress);

		// Both fields are still empty here, so the number is checked before the password.
		progress.findViewById(R.id.inquiry_work_process_btn).performClick();
		assertEquals("请填写申报号", ShadowToast.getTextOfLatestToast());
		((EditText) progress.findViewById(R.id.declare_num)).setText("620000202405060021");
		progress.findViewById(R.id.inquiry_work_process_btn).performClick();
		assertEquals("请填写查询密码", ShadowToast.getTextOfLatestToast());
		// A wrong password gives null from query, with the toast below.
		assertEquals(null, query(progress, app, "620000202405060021", "000000"));
		assertEquals("申报号/申报密码错误或申报信息没有到预处理阶段", ShadowToast.getTextOfLatestToast());

		assertEquals("正在办理", query(progress, app, "620000202405060021", "135246"));
		View result = ((FragmentActivity) progress).getSupportFragmentManager().findFragmentById(R.id.container).getView();
		assertTrue(AppDriver.texts(result).containsAll(List.of("内地居民往来港澳通行证签发", "甘肃省公安厅", "张三", "暂无")));
		// Each state of the server: 预受理, 在办, 办结 and 退件 (the last two both read 已办结).
		assertEquals("已预受理", query(progress, app, "620000202404180007", "802413"));
		assertEquals("已办结", query(progress, app, "620000202403020013", "417209"));
		assertEquals("已办结", query(progress, app, "620000202402270018", "551902"));
	}
}
