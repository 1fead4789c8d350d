package com.igexin.download;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

/**
 * Stand-in for the Getui SDK's update thread (com.igexin.download.f): DownloadService starts it in
 * ensureScheduler. While updates are pending it reads the downloads table (Downloads.a) in id order
 * and brings DownloadService.mDownloads in line with it, row by row, through insertDownload,
 * updateDownload and removeDownload (which start the workers), and scans media where it can. When
 * no update is pending any more it clears mScheduler, sets an alarm for the next retry that waits,
 * and stops the service when nothing is left to run.
 */
class f extends Thread {

	private final DownloadService mService;

	f(DownloadService service) {
		super("DownloadService");
		mService = service;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		// Both are worked out afresh on each pass over the table.
		boolean keepService = false;
		long wakeUp = Long.MAX_VALUE;
		for (;;) {
			synchronized (mService) {
				if (!mService.mUpdatePending) {
					mService.mScheduler = null;
					if (wakeUp != Long.MAX_VALUE) {
						scheduleAlarm(wakeUp);
					}
					if (!keepService) {
						mService.stopSelf();
					}
					return;
				}
				mService.mUpdatePending = false;
			}
			keepService = false;
			wakeUp = Long.MAX_VALUE;

			ConnectivityManager cm = (ConnectivityManager) mService.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			boolean networkAvailable = info != null && info.isConnected();
			boolean meteredAllowed = info != null && !info.isRoaming();
			long now = System.currentTimeMillis();

			Cursor cursor = mService.getContentResolver().query(Downloads.a, null, null, null, Downloads._ID);
			if (cursor == null) {
				continue;
			}
			try {
				int idColumn = cursor.getColumnIndexOrThrow(Downloads._ID);
				boolean afterLast = !cursor.moveToFirst();
				int index = 0;
				// Both the cursor and the list are in id order: an entry whose row is gone is removed,
				// a row not yet listed is inserted, a row listed already is updated.
				while (!afterLast || index < mService.mDownloads.size()) {
					if (afterLast) {
						mService.removeDownload(index);
						continue;
					}
					int id = cursor.getInt(idColumn);
					if (index < mService.mDownloads.size()
							&& ((DownloadInfo) mService.mDownloads.get(index)).mId < id) {
						mService.removeDownload(index);
						continue;
					}
					if (index < mService.mDownloads.size()
							&& ((DownloadInfo) mService.mDownloads.get(index)).mId == id) {
						mService.updateDownload(cursor, index, networkAvailable, meteredAllowed, now);
					} else {
						mService.insertDownload(cursor, index, networkAvailable, meteredAllowed, now);
					}
					if (mService.needsMediaScan(index) && mService.hasMediaScanner()) {
						mService.tryScanMedia(cursor, index);
					}
					long delay = mService.getRestartDelay(index, now);
					if (delay == 0) {
						keepService = true;
					} else if (delay > 0 && now + delay < wakeUp) {
						wakeUp = now + delay;
					}
					index++;
					afterLast = !cursor.moveToNext();
				}
			} finally {
				cursor.close();
			}
		}
	}

	/** Starts the service again at the given time, so that a download waiting to retry runs then. */
	private void scheduleAlarm(long when) {
		AlarmManager alarms = (AlarmManager) mService.getSystemService(Context.ALARM_SERVICE);
		if (alarms == null) {
			return;
		}
		Intent intent = new Intent(mService, DownloadService.class);
		PendingIntent pending = PendingIntent.getService(mService, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarms.set(AlarmManager.RTC_WAKEUP, when, pending);
	}
}
