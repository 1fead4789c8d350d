package org.bu.android.boot;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.image.ImageLoaderHolder;

/**
 * Application基类：全局实例、页面登记及图片加载初始化
 */
public abstract class BuApplication extends Application {

	private static BuApplication application;

	private final List<Activity> activities = new ArrayList<Activity>();

	public BuApplication() {
		super();
	}

	public static BuApplication getApplication() {
		return application;
	}

	public static void setApplication(BuApplication app) {
		application = app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set here already, so framework code run from onCreate (the image cache dir) finds it
		// before the subclass calls setApplication.
		setApplication(this);
		ImageLoaderHolder.init(this);
	}

	/**
	 * 框架文件的根目录名
	 */
	public abstract String getFileRoot();

	/**
	 * The system's ANDROID_ID, or "" when there is none.
	 */
	public String getDeviceId_2() {
		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * 关闭全部已登记的页面
	 */
	public void finsh() {
		List<Activity> open;
		synchronized (activities) {
			open = new ArrayList<Activity>(activities);
			activities.clear();
		}
		for (Activity activity : open) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * Called by BuActivity.onCreate.
	 */
	public void addActivity(Activity activity) {
		synchronized (activities) {
			activities.add(activity);
		}
	}

	/**
	 * Called by BuActivity.onDestroy.
	 */
	public void removeActivity(Activity activity) {
		synchronized (activities) {
			activities.remove(activity);
		}
	}
}
