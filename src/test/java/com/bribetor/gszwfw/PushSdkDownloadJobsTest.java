package com.bribetor.gszwfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.igexin.download.DownloadService;
import com.igexin.download.Downloads;

import gszwfw.server.StandInServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The push SDK's DownloadService fetches the rows of its download provider from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushSdkDownloadJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		AppDriver.useStandInServer();
	}

	private final Application context = RuntimeEnvironment.getApplication();
	private final AppDriver app = new AppDriver();

	/** Adds a row for a file of the stand-in; the provider starts the service. */
	private Uri request(String file, ContentValues extra) throws Exception {
		ContentValues row = new ContentValues(extra);
		row.put(Downloads.URI, StandInServer.shared().getBaseUrl() + "files/" + file);
		return context.getContentResolver().insert(Downloads.a, row);
	}

	private ContentValues read(Uri row) {
		Cursor c = context.getContentResolver().query(row, null, null, null, null);
		try {
			c.moveToFirst();
			ContentValues values = new ContentValues();
			android.database.DatabaseUtils.cursorRowToContentValues(c, values);
			return values;
		} finally {
			c.close();
		}
	}

	/** Runs the service as Android would: one instance takes every start request, until it stops itself. */
	private void runStartedService() {
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
		Intent start;
		while ((start = shadowOf(context).getNextStartedService()) != null) {
			service.withIntent(start).startCommand(0, 1);
		}
		assertTrue(app.until(() -> shadowOf(service.get()).isStoppedBySelf()));
	}

	private static long size(String file) throws Exception {
		return Files.size(new File("stubs/server/data/files/" + file).toPath());
	}

	/** Pending rows are fetched and marked done; a later start leaves the finished rows alone. */
	@Test
	public void pendingRowsAreFetchedAndFinishedOnesNotAgain() throws Exception {
		String[] files = {"app/gszwfw-1.1.apk", "doc/bmfw_8.txt"};
		Uri[] rows = new Uri[files.length];
		for (int i = 0; i < files.length; i++) {
			rows[i] = request(files[i], new ContentValues());
			assertEquals(Downloads.STATUS_PENDING, (int) read(rows[i]).getAsInteger(Downloads.STATUS));
		}
		runStartedService();
		ContentValues[] done = new ContentValues[files.length];
		for (int i = 0; i < files.length; i++) {
			done[i] = read(rows[i]);
			assertEquals(Downloads.STATUS_SUCCESS, (int) done[i].getAsInteger(Downloads.STATUS));
			assertEquals(size(files[i]), (long) done[i].getAsLong(Downloads.CURRENT_BYTES));
			assertEquals(size(files[i]), new File(done[i].getAsString(Downloads._DATA)).length());
		}

		context.startService(new Intent(context, DownloadService.class));
		runStartedService();
		for (int i = 0; i < files.length; i++) {
			assertEquals(done[i], read(rows[i]));
		}
	}

	/**
	 * Retry delay: a row waiting after failures runs again once lastmod plus its retry delay (method, in ms)
	 * has passed; until then the service leaves it and sets an alarm for that time.
	 */
	@Test
	public void waitingRowsRestartAfterTheirRetryDelay() throws Exception {
		long now = System.currentTimeMillis();
		long[][] waits = {{0, now}, {1, now}, {2, now - 120000}};
		Uri[] rows = new Uri[waits.length];
		for (int i = 0; i < waits.length; i++) {
			ContentValues row = new ContentValues();
			row.put(Downloads.STATUS, Downloads.STATUS_WAITING);
			row.put(Downloads.NUMFAILED, waits[i][0]);
			row.put(Downloads.METHOD, 60000);
			row.put(Downloads.LASTMOD, waits[i][1]);
			rows[i] = request("doc/bmfw_" + (50 + i % 2) + ".txt", row);
		}
		runStartedService();
		assertEquals(Downloads.STATUS_SUCCESS, (int) read(rows[0]).getAsInteger(Downloads.STATUS));
		assertEquals(Downloads.STATUS_WAITING, (int) read(rows[1]).getAsInteger(Downloads.STATUS));
		assertEquals(Downloads.STATUS_SUCCESS, (int) read(rows[2]).getAsInteger(Downloads.STATUS));
		AlarmManager alarms = context.getSystemService(AlarmManager.class);
		assertEquals(now + 60000, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
	}
}
