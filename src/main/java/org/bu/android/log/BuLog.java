/*
 * Writes error logs through android.util.Log; given only a Throwable, its message becomes the
 * text, written as "null" when the message is missing.
 */
package org.bu.android.log;

import android.util.Log;

/**
 * 日志
 */
public class BuLog {

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	public static void e(String tag, Throwable tr) {
		Log.e(tag, tr == null ? "" : String.valueOf(tr.getMessage()), tr);
	}
}
