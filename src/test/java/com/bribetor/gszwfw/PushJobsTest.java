package com.bribetor.gszwfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.notification.GetuiPushReceiver;
import com.bribetor.gszwfw.notification.Noticefication;
import com.bribetor.gszwfw.notification.NotificationService;
import com.bribetor.gszwfw.util.CacheUtils;

import gszwfw.server.StandInServer;

import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import org.bu.android.widget.BuLabelEditText;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** Push messages and the client id from the Getui receiver, the notification and its tap. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * The shadow of this manager reports how many notifications the app posted and what they hold.
	 */
	private final NotificationManager notifications = context.getSystemService(NotificationManager.class);
	/** NotificationService as Android runs it: one instance, started by the app and bound by the main screen. */
	private final ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();

	/**
	 * Binding to NotificationService now returns this instance's binder instead of creating a
	 * second service.
	 */
	public PushJobsTest() {
		shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, NotificationService.class),
				service.get().onBind(new Intent()));
	}

	/** The Getui SDK's broadcast to the app's receiver, then the service start it leads to, if any. */
	private void push(int action, String key, Object value) {
		Intent intent = new Intent(context, GetuiPushReceiver.class).putExtra("action", action);
		// Payloads travel as byte arrays and client ids as strings; the runtime type of the value
		// picks the extra.
		if (value instanceof byte[]) {
			intent.putExtra(key, (byte[]) value);
		} else {
			intent.putExtra(key, (String) value);
		}
		context.sendBroadcast(intent);
		// Delivering the broadcast needs the main looper to run.
		shadowOf(Looper.getMainLooper()).idle();
		Intent start;
		// Drains every recorded service start; starts of other services are dropped, and each
		// NotificationService start runs on the one built instance with start id 1.
		while ((start = shadowOf(context).getNextStartedService()) != null) {
			if (start.getComponent().getClassName().equals(NotificationService.class.getName())) {
				service.withIntent(start).startCommand(0, 1);
			}
		}
	}

	/** An activity the app started by its action, resolved through the manifest as Android does. */
	private Activity followAction(AppDriver app) {
		// The notification's intent names an action, not a class, so the target is resolved
		// through the manifest and set as the component that AppDriver.open needs.
		Intent next = shadowOf(context).getNextStartedActivity();
		ResolveInfo target = context.getPackageManager().resolveActivity(next, 0);
		return app.open(next.setClassName(context, target.activityInfo.name));
	}

	/** Each message replaces the notification (id 0), an empty one shows none; a tap opens the notice. */
	@Test
	public void pushMessageShowsANotificationWhoseTapOpensTheNotice() throws Exception {
		AppDriver app = new AppDriver();
		app.mainScreen();
		// An empty payload posts no notification.
		push(10001, "payload", new byte[0]);
		assertEquals(0, shadowOf(notifications).size());
		String[] messages = {"您的办件已受理", "您的办件已办结"};
		// After two messages there is still one notification, carrying the text as ticker, title
		// and body, so the second message replaced the first.
		for (String text : messages) {
			push(10001, "payload", text.getBytes());
			List<Notification> shown = shadowOf(notifications).getAllNotifications();
			assertEquals(1, shown.size());
			assertEquals(text, shown.get(0).tickerText.toString());
			assertEquals(text, shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals(text, shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		}

		// The same notification is tapped twice, and its PendingIntent is sent again each time.
		for (int tap = 1; tap <= 2; tap++) {
			// Sending the PendingIntent starts the activity as a tap would, and idling delivers
			// the start.
			shadowOf(notifications).getNotification(0).contentIntent.send();
			shadowOf(Looper.getMainLooper()).idle();
			Activity notice = followAction(app);
			assertTrue(notice instanceof Noticefication);
			List<String> texts = AppDriver.texts(notice.getWindow().getDecorView());
			assertTrue(texts.contains("通知"));
			assertTrue(texts.toString().contains("尊敬的张三用户"));
			// The service stops itself after the second tap.
			assertEquals(tap == 2, shadowOf(service.get()).isStoppedBySelf());
		}
	}

	/** The latest client id is stored and goes with a registration. */
	@Test
	public void clientIdIsStoredAndSentWithARegistration() throws Exception {
		// No main screen is needed here: the receiver alone stores the id, and the later id
		// overwrites the earlier one.
		push(10002, "clientid", "cid-first");
		push(10002, "clientid", "cid-latest");
		assertEquals("cid-latest", CacheUtils.getStringConfig(context, "clientId", ""));

		// The registration starts only after the pushes; the final assert shows the stored id
		// outlives the driver's reset of static state.
		AppDriver app = new AppDriver();
		Activity login = app.open(new Intent(context, Login.class));
		login.findViewById(R.id.login_regis_person).performClick();
		app.idle();
		View form = login.findViewById(R.id.container);
		// A base-36 name taken from the clock keeps registrations distinct on the shared server.
		String name = "c" + Long.toString(System.nanoTime(), 36);
		int[] fields = {R.id.username, R.id.password, R.id.user_pwd, R.id.personal_name, R.id.e_meil, R.id.phone_number, R.id.id_number};
		String[] values = {name, "abc12345", "abc12345", "推送用户", name + "@example.com", "13800000000", "620102199001011233"};
		// fields and values line up by index, and the password is entered twice.
		for (int i = 0; i < fields.length; i++) {
			((BuLabelEditText) form.findViewById(fields[i])).setDis(values[i]);
		}
		form.findViewById(R.id.btn_prompt_save).performClick();
		app.idle();
		assertEquals("恭喜你注册成功，请登陆", ShadowToast.getTextOfLatestToast());
		Map<String, Object> user = null;
		for (Map<String, Object> row : StandInServer.shared().rows("users")) {
			if (name.equals(row.get("accountName"))) {
				user = row;
			}
		}
		assertEquals("cid-latest", user.get("clientId"));
	}

	/** The main screen clears the app's notifications when it comes to the front and when it leaves it. */
	@Test
	public void notificationsAreClearedWhileTheMainScreenIsInFront() {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		push(10001, "payload", "第一条通知".getBytes());
		assertEquals(1, shadowOf(notifications).size());
		// Pausing and resuming through Instrumentation runs the activity's own onPause and
		// onResume.
		Instrumentation host = InstrumentationRegistry.getInstrumentation();
		host.callActivityOnPause(main);
		// Leaving the front clears the one notification.
		assertEquals(0, shadowOf(notifications).size());
		push(10001, "payload", "第二条通知".getBytes());
		assertEquals(1, shadowOf(notifications).size());
		host.callActivityOnResume(main);
		// Coming back to the front clears the notification posted while the screen was paused.
		assertEquals(0, shadowOf(notifications).size());
	}
}
