/*
 * Declares the home-button contract: setActionBarHomeAction takes the icon from getResId and calls
 * callback on click.
 */
package org.bu.android.acty;

import android.app.Activity;

/**
 * 容器类：标题栏选项的回调接口
 */
public class BuActivityHolder {

	/**
	 * 标题栏Home按钮：getResId给出图标，点击时以宿主Activity回调callback
	 */
	public interface OnOptionListener {
		void callback(Activity activity);

		int getResId();
	}
}
