package com.igexin.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Getui SDK's download worker (com.igexin.download.g): fetches one row's uri over
 * HTTP, writes it to the row's file (_data, else one named by the row's id in the app's cache), and
 * writes _data, the bytes and the status (200, the HTTP code of a failed answer, or 495) to the row.
 * At the end it clears mHasActiveThread, so that the service may start a worker for the row again.
 */
class g extends Thread {

	private final DownloadService mService;
	private final DownloadInfo mInfo;

	g(DownloadService service, DownloadInfo info) {
		super("DownloadThread-" + info.mId);
		mService = service;
		mInfo = info;
	}

	@Override
	public void run() {
		DownloadInfo di = mInfo;
		File file = di.mFileName != null ? new File(di.mFileName)
				: new File(mService.getCacheDir(), "download-" + di.mId);
		int status;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(di.mUri).openConnection();
			status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int n;
				di.mCurrentBytes = 0;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					di.mCurrentBytes += n;
				}
				out.close();
				in.close();
				di.mTotalBytes = di.mCurrentBytes;
			}
			conn.disconnect();
		} catch (IOException ex) {
			status = Downloads.STATUS_HTTP_DATA_ERROR;
		}
		di.mHasActiveThread = false;
		ContentValues values = new ContentValues();
		values.put(Downloads._DATA, file.getAbsolutePath());
		values.put(Downloads.STATUS, status);
		values.put(Downloads.CURRENT_BYTES, di.mCurrentBytes);
		values.put(Downloads.TOTAL_BYTES, di.mTotalBytes);
		Uri row = ContentUris.withAppendedId(Downloads.a, di.mId);
		mService.getContentResolver().update(row, values, null, null);
	}
}
