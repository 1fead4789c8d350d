package com.bribetor.gszwfw.selectfile;

import java.io.File;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtil {
	private static final int SIZETYPE_B = 1;
	private static final int SIZETYPE_KB = 2;
	private static final int SIZETYPE_MB = 3;
	private static final int SIZETYPE_GB = 4;

	/**
	 * The size of a file, or of everything under a folder, in the unit sizeType names: 1 B, 2 KB,
	 * 3 MB, 4 GB (1024 steps). A missing path gives 0.
	 */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		long size = getSize(new File(filePath));
		switch (sizeType) {
		case SIZETYPE_KB:
			return size / 1024d;
		case SIZETYPE_MB:
			return size / (1024d * 1024);
		case SIZETYPE_GB:
			return size / (1024d * 1024 * 1024);
		default:
			return size;
		}
	}

	private static long getSize(File file) {
		if (file.isDirectory()) {
			long size = 0;
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					size += getSize(child);
				}
			}
			return size;
		}
		return file.exists() ? file.length() : 0;
	}
}
