package com.bribetor.gszwfw.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 读取文件内容
 */
public class FileReadUtil {

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public String readFileContent(FileInputStream fis) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = fis.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			fis.close();
		}
		return out.toString("UTF-8");
	}
}
