package org.bu.android.file.download;

/**
 * 文件名工具
 */
public class BuFileUtils {

	/**
	 * The text after the last dot of the file name, without the dot; "" when there is none.
	 */
	public static String getExtFromFilename(String path) {
		if (path == null) {
			return "";
		}
		String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}
