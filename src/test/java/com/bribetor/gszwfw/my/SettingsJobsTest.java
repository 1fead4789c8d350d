/*
 * Exercises tab 4 and the settings screen through Robolectric. Tests open the main screen with
 * MyTab.open, using a new user or null for a logged-out session, and click entries. They then
 * follow started activities with app.follow, or check the started intent directly with web(). Some
 * steps change server rows (versions, feedback) or shared state (GlobalBean.loadstate, cache
 * files), and each change is checked through the UI, toasts or MyTab.rows. The update test edits a
 * versions row in place and restores it in a finally block.
 */
package com.bribetor.gszwfw.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.setting.AboutUs;
import com.bribetor.gszwfw.setting.AboutUsMaster;
import com.bribetor.gszwfw.setting.Appeal;
import com.bribetor.gszwfw.setting.AppealMaster;
import com.bribetor.gszwfw.setting.Feedback;
import com.bribetor.gszwfw.setting.Settings;
import com.bribetor.gszwfw.web.BuWebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pages of tab 4 and the settings screen, from tab 4 of the running app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * Runs once before any test in the class, ahead of the first AppDriver.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	/**
	 * Takes the next intent started by from, asserts it targets BuWebActivity and returns it so
	 * the caller can check its title and url extras.
	 */
	private static Intent web(V1GszwfwMain main, Activity from) {
		Intent page = shadowOf(from).getNextStartedActivity();
		assertEquals(BuWebActivity.class.getName(), page.getComponent().getClassName());
		return page;
	}

	/** Message replies and usage help open in the in-app browser; the forms' help is native. */
	@Test
	public void messageRepliesAndUsageHelp() throws Exception {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, AppDriver.newUser());
		// 留言回复 must open the in-app browser with its link taken from a string resource.
		MyTab.click(app, main.findViewById(R.id.message_replies));
		Intent replies = web(main, main);
		assertEquals("留言回复", replies.getStringExtra("title"));
		assertEquals(main.getString(R.string.message_replies_link), replies.getStringExtra("url"));
		MyTab.click(app, main.findViewById(R.id.use_help));
		Intent help = web(main, main);
		assertEquals("使用帮助", help.getStringExtra("title"));
		// The help page's URL is Constant.SERVER_URL followed by a fixed path.
		assertEquals(Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/use_help.html", help.getStringExtra("url"));
		// Opening the intent for real checks that the browser's action bar shows the title passed
		// in the extra.
		Activity browser = app.open(help);
		assertTrue(AppDriver.texts(browser.findViewById(R.id.actionbar)).contains("使用帮助"));

		new V1MainHotConsultFrgMaster.V1MainHotConsultFrgGo(main).go();
		MyTab.settle(app);
		// On the hot-consult screen, ask_help starts a native activity rather than the browser.
		MyTab.top(main).getView().findViewById(R.id.ask_help).performClick();
		Activity native_ = app.follow();
		assertTrue(native_ instanceof V2MainIndexFrgUseHelpActivity);
		assertTrue(AppDriver.texts(native_.getWindow().getDecorView()).contains("使用帮助"));
	}

	/**
	 * Settings show the version and, while logged in, 退出登录; feedback needs text, then is
	 * recorded and the screen closes.
	 */
	@Test
	public void settingsVersionAndFeedback() throws Exception {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, AppDriver.newUser());
		main.findViewById(R.id.setting).performClick();
		Activity settings = app.follow();
		assertTrue(settings instanceof Settings);
		List<String> shown = AppDriver.texts(settings.getWindow().getDecorView());
		// The version text must match exactly, with no space after the colon.
		assertTrue(shown.contains("版本号:1.0"));
		assertTrue(shown.containsAll(List.of("意见反馈", "版本更新", "关于我们", "清除缓存", "退出登录")));

		// 退出登录: 取消 keeps the session, 退出 ends it and hides the button; 我的 then reads 未登录.
		settings.findViewById(R.id.exit).performClick();
		PopupWindow ask = AppDriver.popup();
		assertEquals(List.of("退出登录", "取消"), AppDriver.texts(ask.getContentView()));
		// Cancel must leave GlobalBean.loadstate true, so the user is still logged in.
		ask.getContentView().findViewById(R.id.tv_exit_loading_cancle).performClick();
		assertTrue(GlobalBean.getInstance().loadstate);
		settings.findViewById(R.id.exit).performClick();
		// Confirming logs out and hides the exit button on the settings screen itself.
		AppDriver.popup().getContentView().findViewById(R.id.tv_exit_loading_exit).performClick();
		assertEquals(View.GONE, settings.findViewById(R.id.exit).getVisibility());
		settings.onBackPressed();
		// The pause and resume cycle lets main read the login state again; idle runs queued work
		// before the name is read.
		app.controller(main).pause().resume();
		app.idle();
		assertEquals("未登录", ((TextView) main.findViewById(R.id.my_name)).getText().toString());

		settings.findViewById(R.id.opinion).performClick();
		Activity feedback = app.follow();
		assertTrue(feedback instanceof Feedback);
		// An empty submit sets an error on the text field and keeps the screen open.
		feedback.findViewById(R.id.feed_btn).performClick();
		MyTab.settle(app);
		assertEquals("请填写内容!", ((EditText) feedback.findViewById(R.id.feed_cnt)).getError().toString());
		((EditText) feedback.findViewById(R.id.feed_cnt)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.feed_btn).performClick();
		MyTab.settle(app);
		assertEquals("已记录，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		// The newest feedback row is the last one, so its feedback column must hold the submitted
		// text.
		List<Map<String, Object>> rows = MyTab.rows("feedback");
		assertEquals("希望增加夜间模式", rows.get(rows.size() - 1).get("feedback"));
	}

	/** The update check says nothing when it works and tells a failure; about us opens its page. */
	@Test
	public void checkForUpdatesAndAboutUs() throws Exception {
		AppDriver app = new AppDriver();
		// null opens the main screen with no logged-in user.
		V1GszwfwMain main = MyTab.open(app, null);
		main.findViewById(R.id.setting).performClick();
		Activity settings = app.follow();
		// Counting toasts before the click shows that a successful check adds none.
		int toasts = ShadowToast.shownToastCount();
		settings.findViewById(R.id.bva_version).performClick();
		MyTab.settle(app);
		assertEquals(toasts, ShadowToast.shownToastCount());

		// Without a version for android on the server, the check fails.
		Map<String, Object> android = MyTab.rows("versions").get(0);
		// Changing VER_TYPE on the first versions row in place makes the check fail. The finally
		// block puts Android back even if the click throws, so later tests see the original row.
		android.put("VER_TYPE", "none");
		try {
			settings.findViewById(R.id.bva_version).performClick();
			MyTab.settle(app);
		} finally {
			android.put("VER_TYPE", "Android");
		}
		assertEquals("检查更新失败，请稍后再试！", ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.about_us).performClick();
		// About us is started from the settings activity, so web() reads that activity's started
		// intents, not main's.
		Intent about = web(main, settings);
		assertEquals("关于我们", about.getStringExtra("title"));
		assertEquals(Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/about_us.html", about.getStringExtra("url"));
	}

	/** Clearing the cache asks with its size, then empties it; with nothing left it says so. */
	@Test
	public void clearTheCache() throws Exception {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, null);
		main.findViewById(R.id.setting).performClick();
		Activity settings = app.follow();
		// Writes a 2048-byte file under the cache dir so the dialog has a nonzero size to report.
		File cached = new File(settings.getCacheDir(), "pages/page.html");
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[2048]);
		out.close();

		settings.findViewById(R.id.clear_cache).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		String question = ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString();
		// Only the format is matched, an integer or decimal KB figure in brackets, because other
		// cache contents can change the number.
		assertTrue(question, question.matches("是否清空缓存\\(\\d+(\\.\\d+)?KB\\)"));
		ask.findViewById(R.id.confirm).performClick();
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());
		// Once the cache is empty, a second tap shows a toast instead of the dialog.
		settings.findViewById(R.id.clear_cache).performClick();
		assertEquals("暂时没有可以删除的缓存", ShadowToast.getTextOfLatestToast());
	}

	/** The older settings screens from their own entries: Appeal (a local form) and AboutUs. */
	@Test
	public void olderAppealAndAboutUs() throws Exception {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, null);
		new AppealMaster.AppealGo(main).go();
		Activity appeal = app.follow();
		assertTrue(appeal instanceof Appeal);
		appeal.findViewById(R.id.feed_btn).performClick();
		assertEquals("请填写内容!", ((EditText) appeal.findViewById(R.id.feed_cnt)).getError().toString());
		((EditText) appeal.findViewById(R.id.feed_cnt)).setText("申诉内容");
		appeal.findViewById(R.id.feed_btn).performClick();
		// A one-second wait, not settle, gives the submission time to finish before the toast and
		// the finishing state are read.
		app.wait(Duration.ofSeconds(1));
		// Appeal's toast uses 谢谢 where Feedback's uses 感谢.
		assertEquals("已记录，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
		assertTrue(appeal.isFinishing());

		// AboutUs is a fragment pushed onto main, unlike the browser page opened from settings.
		new AboutUsMaster.AboutUsGo(main).go();
		MyTab.settle(app);
		assertTrue(MyTab.top(main) instanceof AboutUs);
		assertTrue(AppDriver.texts(MyTab.top(main).getView()).contains("关于我们"));
	}
}
