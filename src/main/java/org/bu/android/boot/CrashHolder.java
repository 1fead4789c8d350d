package org.bu.android.boot;

import org.bu.android.log.BuLog;

/**
 * 捕获异常的记录
 */
public class CrashHolder {

	private static final String TAG = "CrashHolder";
	private static CrashHolder instance;

	private CrashHolder() {
	}

	public static synchronized CrashHolder getInstance() {
		if (instance == null) {
			instance = new CrashHolder();
		}
		return instance;
	}

	/**
	 * Logs a caught exception with its stack trace.
	 */
	public void handleException(Throwable e) {
		BuLog.e(TAG, e);
	}
}
