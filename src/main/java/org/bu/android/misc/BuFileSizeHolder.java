package org.bu.android.misc;

import java.io.File;

/**
 * 文件大小
 */
public class BuFileSizeHolder {

	/**
	 * The file's length in bytes; 0 when it does not exist.
	 */
	public static long getFileSizes(File f) {
		return (f != null && f.exists()) ? f.length() : 0;
	}

	/**
	 * Bytes below 1024 ("512B"), otherwise whole kilobytes, truncated ("177k", "35315k").
	 */
	public static String formatFileSize(long bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		}
		return (bytes / 1024) + "k";
	}
}
