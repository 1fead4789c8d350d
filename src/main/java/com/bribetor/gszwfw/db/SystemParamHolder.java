package com.bribetor.gszwfw.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import org.bu.android.boot.BuApplication;

/**
 * 应用参数：首次运行标志、设备标识
 */
public class SystemParamHolder {

	private static final String PREFS = "gszwfw_system_param";
	private static final String FIRST_RUN = "first_run";
	private static final String DRIVER_ID = "driver_id";

	private static SharedPreferences prefs() {
		return BuApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * True until the feature guide has been gone through once.
	 */
	public static boolean isFristRun() {
		return prefs().getBoolean(FIRST_RUN, true);
	}

	public static void saveFristRunOvered() {
		prefs().edit().putBoolean(FIRST_RUN, false).commit();
	}

	/**
	 * An id made once for this installation and kept.
	 */
	public static synchronized String getDriverId() {
		String id = prefs().getString(DRIVER_ID, "");
		if (id.length() == 0) {
			id = UUID.randomUUID().toString();
			prefs().edit().putString(DRIVER_ID, id).commit();
		}
		return id;
	}
}
