/*
 * Two static file helpers: deleteFile removes a file under the external storage root and reports a
 * missing file as FileNotFoundException, and getMIMEType maps a file name's extension to a MIME
 * type.
 */
package com.bribetor.gszwfw.util;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 文件工具：SD卡上的文件删除，文件名对应的MIME类型
 */
public class FileHelper {

	/**
	 * 删除SD卡上的文件，path相对SD卡根目录（如"/gszwwfw/a.apk"）
	 *
	 * @throws FileNotFoundException when there is no such file
	 */
	public static boolean deleteFile(String path) throws FileNotFoundException {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		if (!file.exists()) {
			throw new FileNotFoundException(file.getAbsolutePath());
		}
		return file.delete();
	}

	/**
	 * 按扩展名取MIME类型；apk为安装包类型，未知的为任意类型
	 */
	public static String getMIMEType(String fileName) {
		int dot = fileName.lastIndexOf(".");
		// Only the text after the last dot counts, in lower case: "a.tar.GZ" gives "gz", and a
		// name without a dot gives "".
		String end = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
		if ("apk".equals(end)) {
			return "application/vnd.android.package-archive";
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
		return type == null ? "*/*" : type;
	}
}
