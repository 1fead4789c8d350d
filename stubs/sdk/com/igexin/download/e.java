package com.igexin.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Getui SDK's download notifier (com.igexin.download.e): after each look at the
 * table the update thread (f) hands it the downloads, and it shows the progress of the running ones
 * that are visible and, once, the end of those with VISIBILITY_VISIBLE_NOTIFY_COMPLETED. A
 * notification's id is the row's id.
 */
class e {

	private static final String CHANNEL_ID = "downloads";

	private final DownloadService mService;
	private final NotificationManager mManager;
	/** Ids whose progress is showing. */
	private final Set<Integer> mShowing = new HashSet<Integer>();

	e(DownloadService service) {
		mService = service;
		mManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			mManager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
		}
	}

	/** @param downloads the DownloadInfo entries of DownloadService.mDownloads */
	void updateNotification(List downloads) {
		Set<Integer> running = new HashSet<Integer>();
		for (Object o : new ArrayList(downloads)) {
			DownloadInfo di = (DownloadInfo) o;
			boolean visible = di.mVisibility == Downloads.VISIBILITY_VISIBLE
					|| di.mVisibility == Downloads.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;
			if (di.mStatus == Downloads.STATUS_RUNNING && visible) {
				running.add(di.mId);
				showProgress(di);
			} else if (di.hasCompletionNotification() && !di.mNotice) {
				di.mNotice = true;
				mShowing.remove(di.mId);
				showCompleted(di);
			}
		}
		// Progress of downloads that stopped or went away without a notice of their end is taken down.
		for (Integer id : mShowing) {
			if (!running.contains(id)) {
				mManager.cancel(id);
			}
		}
		mShowing.retainAll(running);
		mShowing.addAll(running);
	}

	private void showProgress(DownloadInfo di) {
		NotificationCompat.Builder b = new NotificationCompat.Builder(mService, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(titleOf(di))
				.setOngoing(true)
				.setOnlyAlertOnce(true);
		if (di.mTotalBytes > 0) {
			b.setProgress(di.mTotalBytes, di.mCurrentBytes, false);
			b.setContentText(di.mCurrentBytes * 100L / di.mTotalBytes + "%");
		} else {
			b.setProgress(0, 0, true);
			b.setContentText("正在下载");
		}
		mManager.notify(di.mId, b.build());
	}

	private void showCompleted(DownloadInfo di) {
		boolean ok = Downloads.isStatusSuccess(di.mStatus);
		NotificationCompat.Builder b = new NotificationCompat.Builder(mService, CHANNEL_ID)
				.setSmallIcon(ok ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_error)
				.setContentTitle(titleOf(di))
				.setContentText(ok ? "下载完成" : "下载失败")
				.setAutoCancel(true);
		mManager.notify(di.mId, b.build());
	}

	/** The file's name, else the last part of the hint or of the address. */
	private static String titleOf(DownloadInfo di) {
		String[] names = {di.mFileName, di.mHint, di.mUri};
		for (String name : names) {
			if (name != null) {
				String last = Uri.parse(name).getLastPathSegment();
				if (last != null && last.length() > 0) {
					return last;
				}
			}
		}
		return "下载";
	}
}
