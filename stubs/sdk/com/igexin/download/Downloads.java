package com.igexin.download;

import android.net.Uri;

/**
 * Stand-in for the Getui SDK's download contract (com.igexin.download.Downloads): the content URI
 * of the downloads table, its column names, the status, destination, visibility and control values
 * that DownloadService and the classes beside it use, and the status tests. The table is served by
 * DownloadProvider under AUTHORITY.
 */
public final class Downloads {

	public static final String AUTHORITY = "com.bribetor.gszwfw.downloads";

	/** All downloads; one row is ContentUris.withAppendedId(a, id). */
	public static final Uri a = Uri.parse("content://" + AUTHORITY + "/download");

	public static final String _ID = "_id";
	public static final String URI = "uri";
	public static final String NO_INTEGRITY = "no_integrity";
	public static final String HINT = "hint";
	/** The file the download is written to. */
	public static final String _DATA = "_data";
	public static final String MIMETYPE = "mimetype";
	public static final String DESTINATION = "destination";
	public static final String VISIBILITY = "visibility";
	public static final String CONTROL = "control";
	public static final String STATUS = "status";
	public static final String NUMFAILED = "numfailed";
	/** Retry delay in ms in the low 28 bits, redirect count above them. */
	public static final String METHOD = "method";
	public static final String LASTMOD = "lastmod";
	public static final String CREATEMOD = "createmod";
	public static final String EXTRAS = "extras";
	public static final String COOKIEDATA = "cookiedata";
	public static final String USERAGENT = "useragent";
	public static final String REFERER = "referer";
	public static final String TOTAL_BYTES = "total_bytes";
	public static final String CURRENT_BYTES = "current_bytes";
	public static final String ETAG = "etag";
	/** data_1 to data_9 are free texts; data_9 "wifi" keeps a download to Wi-Fi. */
	public static final String DATA_1 = "data_1";
	public static final String DATA_2 = "data_2";
	public static final String DATA_3 = "data_3";
	public static final String DATA_4 = "data_4";
	public static final String DATA_5 = "data_5";
	public static final String DATA_6 = "data_6";
	public static final String DATA_7 = "data_7";
	public static final String DATA_8 = "data_8";
	public static final String DATA_9 = "data_9";
	/** A number. */
	public static final String DATA_10 = "data_10";
	public static final String ISWEBICON = "iswebicon";
	/** 1 once the media scanner knows the file. */
	public static final String SCANNED = "scanned";

	public static final int STATUS_PENDING = 190;
	public static final int STATUS_RUNNING = 192;
	/** Waiting to retry after a failure, or paused by the control column. */
	public static final int STATUS_WAITING = 193;
	public static final int STATUS_SUCCESS = 200;
	/** The connection failed. */
	public static final int STATUS_HTTP_DATA_ERROR = 495;
	// Other completed states carry the HTTP status code of the failed response (4xx, 5xx).

	// Destination 0 is external storage, whose file stays when its row is removed; any other is the app's cache.
	/** In the app's cache, and only over a link that is not roaming. */
	public static final int DESTINATION_CACHE_NOROAMING = 3;

	/** A notice is wanted when done. */
	public static final int VISIBILITY_VISIBLE_NOTIFY_COMPLETED = 1;

	/** Holds the download; 0 lets it run. */
	public static final int CONTROL_PAUSED = 1;

	private Downloads() {
	}

	/** Finished, well or not: 2xx, 4xx or 5xx. */
	public static boolean isStatusCompleted(int status) {
		return (status >= 200 && status < 300) || (status >= 400 && status < 600);
	}

	public static boolean isStatusSuccess(int status) {
		return status >= 200 && status < 300;
	}
}
