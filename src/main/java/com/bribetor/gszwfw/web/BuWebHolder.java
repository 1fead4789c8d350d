/*
 * Lazily created singleton that starts web pages. toBrowser and startWebViewActivity open
 * BuWebActivity with the title and URL as extras, and toSysBrowser hands the URL to whatever app
 * handles ACTION_VIEW.
 */
package com.bribetor.gszwfw.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.bu.android.misc.BuStartHelper;

/**
 * 网页入口：应用内浏览器或系统浏览器
 */
public class BuWebHolder {

	private static BuWebHolder instance;

	private BuWebHolder() {
	}

	/**
	 * synchronized so that two threads calling at the same time get the same instance.
	 */
	public static synchronized BuWebHolder getInstance() {
		if (instance == null) {
			instance = new BuWebHolder();
		}
		return instance;
	}

	/**
	 * 应用内浏览器打开网页
	 */
	public void toBrowser(Context context, String title, String url) {
		startWebViewActivity(context, title, url);
	}

	/**
	 * 应用内浏览器打开外部网页(门户、链接页)；这些页面也包着本应用的办事页面，同样可调用 AndroidJsInteraction
	 */
	public void startWebViewActivity(Context context, String title, String url) {
		Intent intent = new Intent(context, BuWebActivity.class);
		// The keys are BuWebActivity's TITLE and URL, which that activity reads in onCreate and
		// initBuBar.
		intent.putExtra(BuWebActivity.TITLE, title);
		intent.putExtra(BuWebActivity.URL, url);
		BuStartHelper.startActivity(context, intent);
	}

	/**
	 * 系统浏览器打开(文件下载等)
	 */
	public void toSysBrowser(Context context, String url) {
		BuStartHelper.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
