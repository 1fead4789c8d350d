/*
 * Measures and empties the app's internal cache directory and its external cache directory, the
 * external one only while storage is mounted. getTotalCacheSize sums file lengths recursively
 * through getFolderSize and formats the total with getFormatSize. clearAllCache empties the same
 * directories through deleteDir.
 */
package com.bribetor.gszwfw.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清除：应用内部缓存目录和外部存储上的缓存目录
 */
public class DataCleanManager {

	/**
	 * 缓存总大小，如"1.25MB"；没有缓存时为""
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// getExternalCacheDir can still return null here; getFolderSize counts null as 0.
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	/**
	 * 清除内部和外部缓存目录下的全部文件
	 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/**
	 * Deletes what the folder holds; the folder itself stays.
	 */
	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			deleteDir(child);
			// Each child is emptied first because File.delete removes a directory only when it is
			// empty.
			child.delete();
		}
	}

	/**
	 * 0 for a missing folder.
	 */
	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		// A null listing, as for an unreadable folder, adds 0 bytes.
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/**
	 * Bytes as B, KB, MB or GB with at most two decimals, e.g. 1536 gives "1.5KB"; 0 gives "".
	 */
	private static String getFormatSize(long size) {
		if (size <= 0) {
			return "";
		}
		if (size < 1024) {
			return size + "B";
		}
		String[] units = { "KB", "MB", "GB" };
		double value = size / 1024d;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		// Rounds half up to two decimals, then drops trailing zeros. For example, 5000000 bytes is
		// 4882.8 KB, and one more division gives 4.768, printed "4.77MB". toPlainString prints
		// 10.00 as "10" rather than "1E+1".
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
	}
}
