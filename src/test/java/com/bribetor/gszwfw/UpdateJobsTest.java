package com.bribetor.gszwfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.bribetor.gszwfw.main.V1GszwfwMain;

import com.sun.net.httpserver.HttpServer;

import gszwfw.server.StandInServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import org.bu.android.file.download.BuDLFileInfo;
import org.bu.android.file.download.BuDownload;
import org.bu.android.file.download.BuDownloadHelper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The update offered at start, the silent check and the framework's download screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	/** The update offer that the start opened beside the main screen; null if none. */
	private static Intent offer(AppDriver app) {
		return app.besideMain.isEmpty() ? null : app.besideMain.get(0);
	}

	/** What the user sees once the dialog has closed: Android hands its result to the main screen. */
	private static String seen(V1GszwfwMain main, Activity dialog) {
		shadowOf(main).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		return ShadowToast.getTextOfLatestToast();
	}

	/** The stand-in's 1.1 against the app's 1.0 is offered; 下次再说 shows only when UPDATE_FLAGE is "0". */
	@Test
	public void updateIsOfferedAndLaterFollowsTheUpdateFlag() {
		AppDriver app = new AppDriver();
		app.mainScreen();
		Activity offer = app.open(offer(app));
		assertTrue(offer instanceof AppUpdateActivity);
		assertTrue(AppDriver.texts(offer.getWindow().getDecorView()).contains("发现新版本[1.1] (2.1M)"));
		View later = offer.findViewById(R.id.file_app_update_skip_tv);
		assertEquals(View.VISIBLE, later.getVisibility());
		later.performClick();
		assertTrue(offer.isFinishing());

		Intent forced = new Intent(offer.getIntent()).putExtra("updForce", true);
		assertEquals(View.GONE, app.open(forced).findViewById(R.id.file_app_update_skip_tv).getVisibility());
	}

	/** 升级 downloads the package with progress and opens the installer; no SD card or a bad address stops it with a message. */
	@Test
	public void upgradeDownloadsThePackageAndOpensTheInstaller() throws Exception {
		AppDriver app = new AppDriver();
		V1GszwfwMain main = app.mainScreen();
		Intent offered = offer(app);

		Activity noCard = app.open(offered);
		noCard.findViewById(R.id.file_app_update_update_tv).performClick();
		assertEquals("升级文件下载失败！请检查您的SD卡是否正常。", seen(main, noCard));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity badUrl = app.open(new Intent(offered).putExtra("updUrl", "files/app/gszwfw-1.1.apk"));
		badUrl.findViewById(R.id.file_app_update_update_tv).performClick();
		assertTrue(app.until(badUrl::isFinishing));
		assertEquals("下载地址不正确，文件下载失败！", seen(main, badUrl));

		Activity upgrade = app.open(offered);
		upgrade.findViewById(R.id.file_app_update_update_tv).performClick();
		assertTrue(app.until(upgrade::isFinishing));
		app.idle();
		assertEquals("升级包下载完成", ((TextView) upgrade.findViewById(R.id.common_loading_dialog_tv)).getText().toString());
		Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(Environment.getExternalStorageDirectory(), "gszwwfw/gszwfw-1.1.apk");
		assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
		assertEquals(Files.size(new File("stubs/server/data/files/app/gszwfw-1.1.apk").toPath()), apk.length());
		// A download that went well has no message to show.
		int shown = ShadowToast.shownToastCount();
		seen(main, upgrade);
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	/** A package sent without its length stops with that message; nothing is saved or opened after it. */
	@Test
	public void upgradeOfAPackageWithoutLengthStopsWithAMessage() throws Exception {
		HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		chunked.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(new byte[4096]);
			ex.close();
		});
		chunked.start();
		try {
			AppDriver app = new AppDriver();
			V1GszwfwMain main = app.mainScreen();
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			String url = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/gszwfw-1.2.apk";
			Activity upgrade = app.open(new Intent(offer(app)).putExtra("updUrl", url));
			upgrade.findViewById(R.id.file_app_update_update_tv).performClick();
			assertTrue(app.until(upgrade::isFinishing));
			app.wait(Duration.ofSeconds(1));
			assertEquals("无法获知文件大小，请重试！", seen(main, upgrade));
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			assertFalse(new File(Environment.getExternalStorageDirectory(), "gszwwfw/gszwfw-1.2.apk").exists());
		} finally {
			chunked.stop(0);
		}
	}

	/** Version comparison: any installed name other than the stand-in's "1.1", even "1.1.0", is offered the update. */
	@Test
	public void onlyTheSameVersionNameIsNotOfferedAnUpdate() {
		Application context = RuntimeEnvironment.getApplication();
		String[] installed = {"1.1", "1.1.0"};
		for (String version : installed) {
			shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = version;
			AppDriver app = new AppDriver();
			app.mainScreen();
			assertEquals(!version.equals("1.1"), offer(app) != null);
		}
	}

	/** The second check at start shows nothing when it succeeds and a toast when it fails. */
	@Test
	public void silentCheckAtStartToastsOnlyOnFailure() {
		AppDriver app = new AppDriver();
		app.mainScreen();
		assertNull(ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(null);
		app.open(new Intent(RuntimeEnvironment.getApplication(), V1GszwfwMain.class));
		assertEquals("检查更新失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
	}

	/** The framework's download screen, started by BuDownloadHelper: two files with progress, a finished one not fetched again. */
	@Test
	public void buDownloadFetchesFilesWithProgressOnce() throws Exception {
		AppDriver app = new AppDriver();
		Application context = RuntimeEnvironment.getApplication();
		String base = StandInServer.shared().getBaseUrl() + "files/";
		String[] files = {"app/gszwfw-1.1.apk", "doc/bmfw_7.txt"};
		for (String name : files) {
			BuDLFileInfo info = BuDLFileInfo.build(context.getCacheDir().getPath(), base + name);
			BuDownloadHelper.getInstance().startDownload(context, info);
			Activity screen = app.follow();
			TextView progress = (TextView) screen.findViewById(R.id.down_load_progrs_tv);
			assertTrue(app.until(() -> "下载完成！".equals(progress.getText().toString())));
			app.wait(Duration.ofSeconds(1));
			assertEquals("下载完成！", progress.getText().toString());
			File saved = info.buildSaveFile();
			long size = Files.size(new File("stubs/server/data/files/" + name).toPath());
			assertEquals(size, saved.length());
			assertEquals(100, ((android.widget.ProgressBar) screen.findViewById(R.id.downloadProgressBar)).getProgress());

			// Opened again, the finished file is shown as done without a new download.
			long written = saved.lastModified();
			saved.setLastModified(written - 5000);
			BuDownloadHelper.getInstance().startDownload(context, info);
			Activity again = app.follow();
			app.wait(Duration.ofSeconds(1));
			assertEquals("下载完成！", ((TextView) again.findViewById(R.id.down_load_progrs_tv)).getText().toString());
			assertEquals(written - 5000, saved.lastModified());
		}
		// Started without a file, the screen downloads nothing.
		Activity empty = app.open(new Intent(context, BuDownload.class));
		assertFalse(empty.isFinishing());
		assertEquals(View.GONE, empty.findViewById(R.id.bu_setup).getVisibility());
	}

	@Test
	public void buDownloadShowsTheFailureWhenTheFileCannotBeSaved() throws Exception {
		AppDriver app = new AppDriver();
		Application context = RuntimeEnvironment.getApplication();
		File missing = new File(context.getCacheDir(), "no-such-folder");
		BuDLFileInfo info = BuDLFileInfo.build(missing.getPath(), StandInServer.shared().getBaseUrl() + "files/doc/bmfw_7.txt");
		BuDownloadHelper.getInstance().startDownload(context, info);
		Activity screen = app.follow();
		app.idle();
		assertEquals("下载失败！", ((TextView) screen.findViewById(R.id.down_load_progrs_tv)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bu_setup).getVisibility());
	}
}
