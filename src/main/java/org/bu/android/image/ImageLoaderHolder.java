/*
 * Wraps the Universal Image Loader singleton. init configures it once, with an unlimited disc
 * cache in DIR_PIC and memory plus disc caching by default. Every display call goes through
 * loader, which runs init on demand once the application exists. Cache files are named by MD5 of
 * the URL.
 */
package org.bu.android.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;

import org.bu.android.boot.BuApplication;
import org.bu.android.misc.BuFileHolder;

/**
 * Universal Image Loader的入口。磁盘缓存在BuFileHolder.DIR_PIC，
 * 图片url的缓存文件即 DIR_PIC + getFileName(url)。
 */
public class ImageLoaderHolder {

	private static final FileNameGenerator MD5 = new Md5FileNameGenerator();

	/**
	 * Names cache files by getFileName(uri). A key that already is a path under DIR_PIC keeps its
	 * file name, so DiscCacheUtil.removeFromCache(DIR_PIC + getFileName(url), discCache) removes
	 * the file cached for url.
	 */
	private static final FileNameGenerator NAMES = new FileNameGenerator() {
		@Override
		public String generate(String imageUri) {
			// For example, DIR_PIC + "abc" yields "abc", the file stored for the URL that hashes
			// to "abc".
			if (imageUri != null && imageUri.startsWith(BuFileHolder.DIR_PIC)) {
				return imageUri.substring(BuFileHolder.DIR_PIC.length());
			}
			return getFileName(imageUri);
		}
	};

	/**
	 * 初始化；BuApplication.onCreate调用
	 */
	public static synchronized void init(Context context) {
		// Repeated calls return here, so the first configuration stays in place.
		if (ImageLoader.getInstance().isInited()) {
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.build();
		// The application context is used so that the singleton never holds an activity.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.discCache(new UnlimitedDiscCache(new File(BuFileHolder.DIR_PIC), NAMES))
				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
	}

	private static ImageLoader loader() {
		// Initialises on demand if an image is displayed before init ran; with no application yet,
		// it returns the loader without initialising it.
		if (!ImageLoader.getInstance().isInited() && BuApplication.getApplication() != null) {
			init(BuApplication.getApplication());
		}
		return ImageLoader.getInstance();
	}

	/**
	 * Null options use the defaults set in init (memory and disc cache).
	 */
	public static void displayImage(String url, ImageView iv, DisplayImageOptions opts) {
		loader().displayImage(url, iv, opts);
	}

	public static void displayImage(String url, ImageView iv, ImageLoadingListener l) {
		loader().displayImage(url, iv, l);
	}

	/**
	 * 缓存文件名：url的MD5
	 */
	public static String getFileName(String url) {
		// Null is hashed as the empty string, so every null URL maps to the same file name.
		return MD5.generate(url == null ? "" : url);
	}
}
