package com.igexin.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Getui SDK's download worker (com.igexin.download.g): fetches one row's uri over
 * HTTP and writes it to the row's file (_data), or to a file it picks from the hint, the address
 * and the destination. It resumes a partial file when the server allows it, and keeps the row up to
 * date: _data, mimetype, etag and total_bytes when the answer comes, current_bytes as the data
 * arrives, and at the end status, numfailed, method (retry delay) and lastmod. It stops early when
 * the download is paused (control) or removed (status 490). At the very end it clears
 * mHasActiveThread, so that the service may start a worker for the row again.
 */
class g extends Thread {

	/** Failures after which a download gives up instead of waiting to retry. */
	private static final int MAX_RETRIES = 5;
	private static final int TIMEOUT_MS = 20000;
	private static final int BUFFER_SIZE = 8192;
	/** current_bytes is written at most this often. */
	private static final long PROGRESS_MS = 500;
	private static final String DOWNLOAD_DIR = "download";

	private final DownloadService mService;
	private final DownloadInfo mInfo;

	g(DownloadService service, DownloadInfo info) {
		super("DownloadThread-" + info.mId);
		mService = service;
		mInfo = info;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		DownloadInfo di = mInfo;
		Uri row = ContentUris.withAppendedId(Downloads.a, di.mId);
		int status = Downloads.STATUS_UNKNOWN_ERROR;
		int numFailed = di.mNumFailed;
		int retryAfter = 0;
		File file = null;
		HttpURLConnection conn = null;
		try {
			file = targetFile(di);
			long existing = file.exists() ? file.length() : 0;
			// A partial file is resumed only when it is the one the row counted and the server
			// can be held to the same content (an ETag), or the row waives that check.
			boolean resume = existing > 0 && existing == di.mCurrentBytes && (di.mETag != null || di.mNoIntegrity);

			conn = (HttpURLConnection) new URL(di.mUri).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (di.mUserAgent != null) {
				conn.setRequestProperty("User-Agent", di.mUserAgent);
			}
			if (di.mCookies != null) {
				conn.setRequestProperty("Cookie", di.mCookies);
			}
			if (di.mReferer != null) {
				conn.setRequestProperty("Referer", di.mReferer);
			}
			if (resume) {
				conn.setRequestProperty("Range", "bytes=" + existing + "-");
				if (di.mETag != null) {
					conn.setRequestProperty("If-Match", di.mETag);
				}
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_UNAVAILABLE) {
				// The server is busy: wait as long as it asks, or back off, a few times.
				numFailed++;
				retryAfter = retryAfterMs(conn);
				status = numFailed < MAX_RETRIES ? Downloads.STATUS_WAITING : code;
			} else if (code == HttpURLConnection.HTTP_OK || (resume && code == HttpURLConnection.HTTP_PARTIAL)) {
				boolean append = code == HttpURLConnection.HTTP_PARTIAL;
				long length = conn.getContentLength();
				int total = length < 0 ? -1 : (int) (append ? existing + length : length);
				int current = append ? (int) existing : 0;
				String mimeType = di.mMimeType != null ? di.mMimeType : stripParams(conn.getContentType());
				String eTag = conn.getHeaderField("ETag");

				ContentValues values = new ContentValues();
				values.put(Downloads._DATA, file.getAbsolutePath());
				values.put(Downloads.MIMETYPE, mimeType);
				values.put(Downloads.ETAG, eTag);
				values.put(Downloads.TOTAL_BYTES, total);
				values.put(Downloads.CURRENT_BYTES, current);
				mService.getContentResolver().update(row, values, null, null);
				di.mFileName = file.getAbsolutePath();
				di.mMimeType = mimeType;
				di.mETag = eTag;
				di.mTotalBytes = total;
				di.mCurrentBytes = current;

				status = transfer(conn, file, append, row);
				if (status == Downloads.STATUS_SUCCESS && di.mTotalBytes < 0) {
					di.mTotalBytes = di.mCurrentBytes;
				}
			} else {
				// 4xx and 5xx end the download, a resume the server refused (412, 416) as well.
				status = code >= 400 && code < 600 ? code : Downloads.STATUS_UNKNOWN_ERROR;
			}
		} catch (IOException ex) {
			// No link, a timeout or a broken transfer: wait and try again, a few times.
			numFailed++;
			status = numFailed < MAX_RETRIES ? Downloads.STATUS_WAITING : Downloads.STATUS_HTTP_DATA_ERROR;
		} catch (RuntimeException ex) {
			// e.g. an address that is no URL
			status = Downloads.STATUS_UNKNOWN_ERROR;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			finish(row, file, status, numFailed, retryAfter);
		}
	}

	/**
	 * Reads the answer's body into the file.
	 *
	 * @return STATUS_SUCCESS, STATUS_WAITING when paused, or STATUS_CANCELED when the row was removed
	 */
	private int transfer(HttpURLConnection conn, File file, boolean append, Uri row) throws IOException {
		DownloadInfo di = mInfo;
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(file, append);
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			long lastProgress = System.currentTimeMillis();
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				di.mCurrentBytes += n;
				if (di.mStatus == Downloads.STATUS_CANCELED) {
					return Downloads.STATUS_CANCELED;
				}
				synchronized (di) {
					if (di.mControl == Downloads.CONTROL_PAUSED) {
						return Downloads.STATUS_WAITING;
					}
				}
				long now = System.currentTimeMillis();
				if (now - lastProgress >= PROGRESS_MS) {
					lastProgress = now;
					ContentValues values = new ContentValues();
					values.put(Downloads.CURRENT_BYTES, di.mCurrentBytes);
					mService.getContentResolver().update(row, values, null, null);
				}
			}
			if (di.mTotalBytes >= 0 && di.mCurrentBytes != di.mTotalBytes) {
				throw new IOException("closed at " + di.mCurrentBytes + " of " + di.mTotalBytes + " bytes");
			}
			return Downloads.STATUS_SUCCESS;
		} finally {
			out.close();
			in.close();
		}
	}

	/** Writes the outcome to the row, after clearing mHasActiveThread. */
	private void finish(Uri row, File file, int status, int numFailed, int retryAfter) {
		DownloadInfo di = mInfo;
		di.mHasActiveThread = false;
		if (status == Downloads.STATUS_CANCELED) {
			// The row is gone; a partial file that would have gone with it is deleted.
			if (file != null && di.mDestination != Downloads.DESTINATION_EXTERNAL) {
				file.delete();
			}
			return;
		}
		if (Downloads.isStatusCompleted(status) && !Downloads.isStatusSuccess(status) && file != null
				&& di.mDestination != Downloads.DESTINATION_EXTERNAL) {
			file.delete();
		}
		ContentValues values = new ContentValues();
		values.put(Downloads.STATUS, status);
		values.put(Downloads.NUMFAILED, numFailed);
		values.put(Downloads.METHOD, (di.mRedirectCount << 28) | (retryAfter & 0xfffffff));
		values.put(Downloads.LASTMOD, System.currentTimeMillis());
		values.put(Downloads.CURRENT_BYTES, di.mCurrentBytes);
		values.put(Downloads.TOTAL_BYTES, di.mTotalBytes);
		mService.getContentResolver().update(ContentUris.withAppendedId(Downloads.a, di.mId), values, null, null);
	}

	/** The row's file, else a new one named from the hint or the address, in the destination's folder. */
	private File targetFile(DownloadInfo di) {
		if (di.mFileName != null) {
			return new File(di.mFileName);
		}
		String name = null;
		if (di.mHint != null) {
			Uri hint = Uri.parse(di.mHint);
			if ("file".equals(hint.getScheme()) && hint.getPath() != null) {
				File hinted = new File(hint.getPath());
				hinted.getParentFile().mkdirs();
				return hinted;
			}
			name = hint.getLastPathSegment();
		}
		if (name == null || name.length() == 0) {
			name = Uri.parse(di.mUri).getLastPathSegment();
		}
		if (name == null || name.length() == 0) {
			name = "download-" + di.mId;
		}
		File dir = null;
		if (di.mDestination == Downloads.DESTINATION_EXTERNAL) {
			dir = mService.getExternalFilesDir(DOWNLOAD_DIR);
		}
		if (dir == null) {
			dir = new File(mService.getCacheDir(), DOWNLOAD_DIR);
		}
		dir.mkdirs();
		// Another download's file of the same name is left alone: "a.apk" becomes "a-1.apk".
		File file = new File(dir, name);
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String ext = dot > 0 ? name.substring(dot) : "";
		for (int i = 1; file.exists(); i++) {
			file = new File(dir, base + "-" + i + ext);
		}
		return file;
	}

	/** Retry-After in seconds, as ms; 0 when absent or not a number. */
	private static int retryAfterMs(HttpURLConnection conn) {
		String value = conn.getHeaderField("Retry-After");
		if (value == null) {
			return 0;
		}
		try {
			return Math.max(0, Integer.parseInt(value.trim())) * 1000;
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/** "text/html; charset=utf-8" gives "text/html". */
	private static String stripParams(String contentType) {
		if (contentType == null) {
			return null;
		}
		int semi = contentType.indexOf(';');
		return (semi < 0 ? contentType : contentType.substring(0, semi)).trim();
	}
}
