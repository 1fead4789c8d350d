package org.bu.android.misc;

import java.io.File;

import org.bu.android.boot.BuApplication;

/**
 * 框架文件目录
 */
public class BuFileHolder {

	/**
	 * 图片缓存目录，以分隔符结尾：应用文件目录下的 getFileRoot()/pic/ 。
	 * Fixed when the class is first used; before the application exists it falls back to the
	 * system temp directory.
	 */
	public static final String DIR_PIC = root() + "pic" + File.separator;

	private static String root() {
		BuApplication app = BuApplication.getApplication();
		File base;
		String name;
		if (app != null) {
			base = app.getFilesDir();
			name = app.getFileRoot();
		} else {
			base = new File(System.getProperty("java.io.tmpdir"));
			name = "bu";
		}
		return new File(base, name).getAbsolutePath() + File.separator;
	}
}
