package org.bu.android.misc;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */
public class BuVersionHolder {

	/**
	 * The app's versionName, or "" when it cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * True when serverVersion is higher than the installed versionName, comparing dot-separated
	 * numbers one by one ("1.10" > "1.9"); a part that is not a number counts as 0.
	 */
	public static boolean hasNewVersion(Context context, String serverVersion) {
		if (serverVersion == null || serverVersion.trim().length() == 0) {
			return false;
		}
		String[] server = serverVersion.trim().split("\\.");
		String[] local = getVersionName(context).trim().split("\\.");
		int n = Math.max(server.length, local.length);
		for (int i = 0; i < n; i++) {
			int s = i < server.length ? toInt(server[i]) : 0;
			int l = i < local.length ? toInt(local[i]) : 0;
			if (s != l) {
				return s > l;
			}
		}
		return false;
	}

	private static int toInt(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
