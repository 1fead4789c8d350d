package com.bribetor.gszwfw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.main.V1GszwfwMain;

import gszwfw.server.StandInServer;

import org.bu.android.widget.BuLabelEditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app under Robolectric as Android would: the stand-in server on 127.0.0.1 set as the
 * app's server, activities started from the intents the app sends, background work waited for.
 */
public class AppDriver {

	/**
	 * Points the app at the stand-in server; must run before the application starts (a test class's
	 * {@code @BeforeClass}). One server serves the whole JVM.
	 */
	public static void useStandInServer() throws Exception {
		if (System.getProperty("gszwfw.server_url") == null) {
			String base = StandInServer.shared().getBaseUrl();
			System.setProperty("gszwfw.server_url", base);
			System.setProperty("gszwfw.jrobot_url", base.replace("app-service/", ""));
			// The file server of the online application's uploads is the stand-in too, at its root.
			System.setProperty("gszwfw.fileserver_url", base.replace("app-service/", ""));
		}
	}

	/**
	 * The live content of one data file of the stand-in (its store is the server's own state), read
	 * through the store's {@code rows} (a file of rows) or {@code doc} (a file of one object).
	 */
	@SuppressWarnings("unchecked")
	public static <T> T standInData(String read, String name) throws Exception {
		Field field = StandInServer.class.getDeclaredField("store");
		field.setAccessible(true);
		Object store = field.get(StandInServer.shared());
		Method method = store.getClass().getDeclaredMethod(read, String.class);
		method.setAccessible(true);
		return (T) method.invoke(store, name);
	}

	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	/** AsyncTask work of the app, on real threads, counted so that idle() can wait for it. */
	private static final AtomicInteger running = new AtomicInteger();
	private static final ExecutorService pool = Executors.newCachedThreadPool();

	/**
	 * The app's process-wide state (singletons and caches), cleared as a new process would have it:
	 * Robolectric gives each test a new application, but the app's static fields live on.
	 */
	private static final String[][] PROCESS_STATE = {
			{"db.CitiesHolder", "instance"}, {"db.DepartmentsHolder", "instance"}, {"db.DepartmentsHolder", "departments"},
			{"db.ThemeHolder", "personData"}, {"db.ThemeHolder", "legalData"}, {"db.UserInfoHolder", "instance"},
			{"db.ProfileInfoHolder", "instance"}, {"db.AccountInfoHolder", "instance"}, {"db.GszwfwCommonInfoHolder", "instance"},
			{"search.GlobalBean", "instance"}, {"main.matter.HotMatterBean", "instance"}, {"bmfw.BmfwGlobalBean", "instance"},
			{"service.OnLineBean", "instance"}, {"util.CacheUtils", "list"}, {"util.CacheUtils", "sp"}, {"util.CacheUtils", "set"},
			{"notification.NotiBinderHolder", "iNofiService"}};

	public AppDriver() {
		try {
			for (String[] state : PROCESS_STATE) {
				Field field = Class.forName("com.bribetor.gszwfw." + state[0]).getDeclaredField(state[1]);
				field.setAccessible(true);
				field.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(final Runnable task) {
				running.incrementAndGet();
				pool.execute(new Runnable() {
					@Override
					public void run() {
						try {
							task.run();
						} finally {
							running.decrementAndGet();
						}
					}
				});
			}
		});
	}

	/** Launches the launcher activity and lets its timers run until it moves on. */
	public Activity start() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return open(launcher);
	}

	/** Creates, starts and resumes the activity the intent names. */
	@SuppressWarnings("unchecked")
	public <A extends Activity> A open(Intent intent) {
		try {
			Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
			ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
			screens.add(c);
			idle();
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** What the start opened beside the main screen (the update offer), left unopened by mainScreen(). */
	public final List<Intent> besideMain = new ArrayList<Intent>();

	/**
	 * From the launcher, through the first-run guide when it shows, to the main screen. What else
	 * the start opened (the update offer) is left unopened, in besideMain.
	 */
	public V1GszwfwMain mainScreen() {
		start();
		wait(Duration.ofSeconds(1));
		Activity next = follow();
		if (next instanceof FeatureGuide) {
			ViewPager pages = (ViewPager) next.findViewById(R.id.guidePages);
			while (pages.getCurrentItem() < pages.getAdapter().getCount() - 1) {
				swipeLeft(pages);
			}
			next.findViewById(R.id.ib_login_btn).performClick();
			idle();
			next = follow();
		}
		Intent other;
		while ((other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			besideMain.add(other);
		}
		return (V1GszwfwMain) next;
	}

	/** A finger's swipe from right to left across the view (to the next page of a pager). */
	public void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		float width = view.getWidth(), y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, width * (0.9f - 0.1f * i), y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
		idle();
	}

	/** The controller that opened the activity (to pause, resume or destroy it). */
	@SuppressWarnings("unchecked")
	public <A extends Activity> ActivityController<A> controller(A activity) {
		for (ActivityController<? extends Activity> c : screens) {
			if (c.get() == activity) {
				return (ActivityController<A>) c;
			}
		}
		return null;
	}

	/** Opens the activity the app started last, if any. */
	public Activity follow() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : open(next);
	}

	/** Lets background tasks finish and runs what they post back, until nothing is left. */
	public void idle() {
		long end = System.currentTimeMillis() + 20000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			finishBackground(end);
			shadowOf(Looper.getMainLooper()).idle();
		} while ((running.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
	}

	/**
	 * Waits for the background tasks, leaving what they post queued on the main looper, so that
	 * a step can be taken before their answers arrive, as with Android's one-at-a-time AsyncTasks.
	 */
	public void finishBackground(long end) {
		while (running.get() > 0 && System.currentTimeMillis() < end) {
			Thread.yield();
		}
	}

	/** Idles until the condition holds; false if it does not within ten seconds. */
	public boolean until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			idle();
		}
		return true;
	}

	/** Runs the main looper's clock forward, e.g. past a splash delay. */
	public void wait(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
		idle();
	}

	/**
	 * Registers a new personal user (password abc12345) through the app's BaseClient and returns
	 * its account name.
	 */
	public static String newUser() throws Exception {
		String name = "u" + Long.toString(System.nanoTime(), 36);
		Map<String, String> form = new HashMap<String, String>();
		form.put("accountName", name);
		form.put("password", "abc12345");
		form.put("name", "测试" + name);
		form.put("phone", "13800000000");
		form.put("email", name + "@example.com");
		form.put("identityNumber", "620102199001011233");
		if (!"true".equals(BaseClient.regisPerson(form).getSuccess())) {
			throw new IllegalStateException("registration refused");
		}
		return name;
	}

	/** Logs in through the login screen as a personal (or legal-person) user. */
	public void login(String name, String password, boolean legal) {
		Activity login = open(new Intent(RuntimeEnvironment.getApplication(), Login.class));
		((BuLabelEditText) login.findViewById(R.id.user_name)).setDis(name);
		((BuLabelEditText) login.findViewById(R.id.user_pwd)).setDis(password);
		login.findViewById(legal ? R.id.ll_load_faren : R.id.ll_load_geren).performClick();
		login.findViewById(R.id.login_btn).performClick();
		idle();
		if (!login.isFinishing()) {
			throw new IllegalStateException("login refused");
		}
	}

	/** The first shown view under root with exactly this text, or null. */
	public static View withText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The popup the app showed last, or null. */
	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Every shown text on the screen, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
