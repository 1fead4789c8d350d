/*
 * Stores a byte length for each downloaded file, keyed by file name, in a private preferences
 * file. Every call needs BuApplication to be set already.
 */
package org.bu.android.db;

import android.content.Context;
import android.content.SharedPreferences;

import org.bu.android.boot.BuApplication;

/**
 * 框架参数：按文件名记录下载文件的字节数，存于应用的SharedPreferences
 */
public class SystemParamHolder {

	private static final String PREFS = "bu_download_length";

	private SystemParamHolder() {
	}

	private static SharedPreferences prefs() {
		return BuApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * The recorded length for fileName, or 0 when none is recorded.
	 */
	public static long getVersionContentLenggth(String fileName) {
		return prefs().getLong(fileName, 0);
	}

	public static void saveVersion(String fileName, long contentLength) {
		// apply writes to disk in the background, yet later reads in the same process already see
		// the new value.
		prefs().edit().putLong(fileName, contentLength).apply();
	}
}
