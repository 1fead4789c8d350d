/*
 * Drives older My-tab screens through Robolectric. Each test opens the main screen with
 * MyTab.open, pushes a screen by calling a Go object's go(), lets pending work run with
 * MyTab.settle or app.until, and then reads the top fragment's texts and views. Server data is
 * seeded before the screen opens: MyTab.asked stores a question, with an answer or with null, and
 * returns its code. That data is read back afterwards with MyTab.rows, so assertions can compare
 * what the UI shows or sends with the stored rows. The class-level setup runs before any test,
 * because every test talks to the server through AppDriver.
 */
package com.bribetor.gszwfw.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bribetor.gszwfw.AppDriver;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.notification.Noticefication;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * The older My-tab screens that the running UI no longer reaches, each
 * from its own entry (its Go) on the main screen of the running app.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensJobsTest {

	/**
	 * Runs once before any test in the class, so the server is ready before the first AppDriver is
	 * created.
	 */
	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	/** On the old My page a tap on the head picks a picture, which becomes the user's avatar. */
	@Test
	public void uploadAnAvatarFromTheOldMyPage() throws Exception {
		// A fresh user per test keeps avatar() unambiguous, because it matches rows by account
		// name.
		final String user = AppDriver.newUser();
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, user);
		new V2MyIndexFrgMaster.V2MyIndexFrgGo(main).go();
		MyTab.settle(app);
		Fragment page = MyTab.top(main);
		assertTrue(AppDriver.texts(page.getView()).contains(user));
		// Clears earlier started intents, so the next one read is the picker launched by the tap
		// and not something started while the tab opened.
		shadowOf(main).clearNextStartedActivities();
		page.getView().findViewById(R.id.iv_my_frg_top).performClick();
		// The tap must start an activity for result; the returned record keeps the intent needed
		// to feed the picked image back through receiveResult.
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());

		// A real 4x4 JPEG in the app's files directory gives the upload a readable file behind a
		// file Uri.
		File photo = new File(main.getFilesDir(), "me.jpg");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		// Answers the picker with RESULT_OK and the photo's Uri; the page must then show its
		// loading state.
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertTrue(main.isLoading());
		// Polls until this user's row gets a head value; the upload is asynchronous, so a direct
		// read could still see null.
		assertTrue(app.until(() -> avatar(user) != null));
		assertTrue(avatar(user).contains("files/uploads/"));
		assertTrue(avatar(user).endsWith("head.jpg"));
		// The answer closes the loading dialog.
		assertTrue(app.until(() -> {
			// Settle runs inside each poll so that queued work, including the response, gets a
			// chance to run between checks.
			MyTab.settle(app);
			return !main.isLoading();
		}));

		// Logged in again, the page opened anew shows that picture, loaded from the stand-in.
		// Frames run again, else the login's answer waits behind a paused frame.
		ShadowChoreographer.setPaused(false);
		app.wait(Duration.ofMillis(100));
		app.login(user, "abc12345", false);
		new V2MyIndexFrgMaster.V2MyIndexFrgGo(main).go();
		MyTab.settle(app);
		// The stored head holds a {BASE} placeholder; the cached head config must equal it with
		// that placeholder replaced by the gszwfw.server_url system property.
		assertEquals(avatar(user).replace("{BASE}", System.getProperty("gszwfw.server_url")), CacheUtils.getStringConfig(main, "head", ""));
		ImageView head = (ImageView) MyTab.top(main).getView().findViewById(R.id.iv_my_frg_top);
		assertTrue(app.until(() -> {
			MyTab.settle(app);
			// A BitmapDrawable whose created-from resource id is -1 was not inflated from a
			// resource, so it is the downloaded picture rather than the layout's default image.
			return head.getDrawable() instanceof BitmapDrawable && shadowOf(head.getDrawable()).getCreatedFromResId() == -1;
		}));
	}

	/**
	 * Returns the head of the first users row with this account name and a non-null head, or null
	 * while none exists. Checked exceptions are rethrown as IllegalStateException so the method
	 * can run inside the until lambdas.
	 */
	private static String avatar(String user) {
		try {
			for (Map<String, Object> row : MyTab.rows("users")) {
				if (user.equals(row.get("accountName")) && row.get("head") != null) {
					return (String) row.get("head");
				}
			}
			return null;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The hot consultations, paged to their end, and one of them with its answer. */
	@Test
	public void hotConsultationsToTheEndAndOneAnswer() throws Exception {
		String user = AppDriver.newUser();
		// The answered question's code is kept to find its row later; the second question stays
		// unanswered.
		String answered = MyTab.asked(user, "新生儿落户需要什么材料", "请携带出生医学证明和父母户口簿到派出所办理。");
		MyTab.asked(user, "社保卡丢失如何补办", null);
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, user);
		// The hot list's Go takes the main hot-consult fragment as its host, so that host is
		// pushed and read from the top first.
		new V1MainHotConsultFrgMaster.V1MainHotConsultFrgGo(main).go();
		MyTab.settle(app);
		GszwfwFragment host = (GszwfwFragment) MyTab.top(main);
		new V1HotConsultFrgMaster.V1HotConsultFrgGo(main, host).go();
		MyTab.settle(app);
		Fragment hot = MyTab.top(main);
		ListView list = (ListView) hot.getView().findViewById(R.id.v1_hot_frgscrollview);
		// Row count before paging; the count after paging is compared against it.
		int rows = list.getAdapter().getCount();
		assertTrue(rows >= 2);
		// Taps 查看更多 at most five times and stops once the latest toast says there is no more. The
		// bound ends the loop even if that toast never appears, and the assert after it then
		// fails.
		for (int i = 0; i < 5 && !"亲，没有更多信息了".equals(ShadowToast.getTextOfLatestToast()); i++) {
			MyTab.click(app, AppDriver.withText(hot.getView(), "查看更多"));
		}
		assertEquals("亲，没有更多信息了", ShadowToast.getTextOfLatestToast());
		assertTrue(list.getAdapter().getCount() >= rows);

		// Finds the answered question by its questioncode in the adapter's map items. With no
		// break, the last match wins, and -1 means it never appeared.
		int at = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (answered.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("questioncode"))) {
				at = i;
			}
		}
		assertTrue(at >= 0);
		// Position and id are both the found index; the detail screen must then be on top.
		list.performItemClick(list.getChildAt(at), at, at);
		MyTab.settle(app);
		assertTrue(MyTab.top(main) instanceof V1HotDetailsFrg);
		List<String> shown = AppDriver.texts(MyTab.top(main).getView());
		assertTrue(shown.contains("新生儿落户需要什么材料"));
		// The detail shows the question code itself as text, along with the question and part of
		// the answer.
		assertTrue(shown.contains(answered));
		assertTrue(shown.stream().anyMatch(t -> t.contains("出生医学证明")));
	}

	/** My messages, two fixed notices, each opening the notice screen. */
	@Test
	public void myMessagesFixedList() throws Exception {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, AppDriver.newUser());
		new V2MyMessageMaster.MyMessageGo(main).go();
		MyTab.settle(app);
		View page = MyTab.top(main).getView();
		assertTrue(AppDriver.texts(page).contains("我的消息"));
		// findList is used instead of an id lookup.
		ListView list = findList(page);
		assertEquals(2, list.getAdapter().getCount());
		// Clicking the second of the two notices must start the Noticefication activity, which
		// app.follow returns.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(app.follow() instanceof Noticefication);
	}

	/**
	 * Depth-first search that returns the view itself if it is a ListView, otherwise the first
	 * ListView among its children in order, or null when the tree has none.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The older detail, instruction, department and help screens, each from its Go. */
	@Test
	public void olderScreensFromTheirEntries() throws Exception {
		String user = AppDriver.newUser();
		String code = MyTab.asked(user, "居住证办理", "可在社区服务中心办理。");
		AppDriver app = new AppDriver();
		V1GszwfwMain main = MyTab.open(app, user);

		// The detail screen takes its row as a map keyed by these field names: code, subject,
		// time, body, reply content and reply date.
		Map<String, String> item = new HashMap<String, String>();
		item.put("questioncode", code);
		item.put("consult_item", "居住证办理");
		item.put("consult_time", "2024-05-06");
		item.put("consult_cnt", "旧的内容");
		item.put("capplycontent", "可在社区服务中心办理。");
		item.put("capplydate", "2024-05-07");
		new V1DetailMyConsultMaster.V1DetailMyConsultGo(main, item, main.getSupportFragmentManager()).go();
		MyTab.settle(app);
		List<String> shown = AppDriver.texts(MyTab.top(main).getView());
		assertTrue(shown.contains("居住证办理"));
		// The expected question line is consult_item followed by a fixed phrase; consult_cnt's
		// text is not checked.
		assertTrue(shown.contains("居住证办理，请问怎么办理？"));
		assertTrue(shown.contains("可在社区服务中心办理。"));

		Map<String, String> suggestion = new HashMap<String, String>();
		suggestion.put("suggest_item", "增加自助机");
		suggestion.put("suggest_time", "2024-05-06");
		suggestion.put("suggest_cnt", "大厅自助机太少");
		// An empty reply content gives a suggestion with no answer; only the title, subject and
		// body are checked.
		suggestion.put("capplycontent", "");
		new V1DetailMySuggestMaster.V1DetailMySuggestGo(main, suggestion, main.getSupportFragmentManager()).go();
		MyTab.settle(app);
		shown = AppDriver.texts(MyTab.top(main).getView());
		assertTrue(shown.containsAll(List.of("我的建议", "增加自助机", "大厅自助机太少")));

		new V1ConsultInstructionFrgMaster.V1ConsultInstructionFrgGo(main).go();
		MyTab.settle(app);
		assertTrue(AppDriver.texts(MyTab.top(main).getView()).contains("咨询须知"));
		// The start-consult button must push the main hot-consult screen.
		MyTab.click(app, MyTab.top(main).getView().findViewById(R.id.start_consult_btn));
		assertTrue(MyTab.top(main) instanceof V1MainHotConsultFrg);

		new PopDepartmentMaster.PopDepartmentGo(main).go();
		MyTab.settle(app);
		// The department page's list is found without knowing its id and must hold more than one
		// row from the server.
		ListView departments = findList(MyTab.top(main).getView());
		assertNotNull(departments);
		assertTrue(departments.getAdapter().getCount() > 1);

		new V1MyWorkDetailMaster.MyWorkDetailGo(main).go();
		MyTab.settle(app);
		assertTrue(AppDriver.texts(MyTab.top(main).getView()).contains("申报号"));

		// The title passed to this Go must appear on the pushed page.
		new MyConsultDetailsMaster.MyConsultDetailsGo(main, "咨询详情").go();
		MyTab.settle(app);
		assertTrue(AppDriver.texts(MyTab.top(main).getView()).contains("咨询详情"));

		new V2MainIndexFrgUseHelpMaster.V2MainIndexFrgUseHelpGo(main).go();
		MyTab.settle(app);
		assertTrue(AppDriver.texts(MyTab.top(main).getView()).contains("使用帮助"));
	}
}
