package com.igexin.download;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Getui SDK's download observer (com.igexin.download.d): DownloadService registers
 * it on Downloads.a, and every change of the table makes the service look at the table again.
 */
class d extends ContentObserver {

	private final DownloadService mService;

	d(DownloadService service) {
		super(new Handler(Looper.getMainLooper()));
		mService = service;
	}

	@Override
	public void onChange(boolean selfChange) {
		mService.ensureScheduler();
	}
}
