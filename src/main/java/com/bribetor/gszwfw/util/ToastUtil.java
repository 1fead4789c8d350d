/*
 * Shows short toasts. The overloads without a Context resolve the text and context through
 * BuApplication.getApplication and end in showMessage.
 */
package com.bribetor.gszwfw.util;

import android.content.Context;
import android.widget.Toast;

import org.bu.android.boot.BuApplication;

/**
 * 短提示；不带Context的方法使用Application
 */
public class ToastUtil {

	public static void show(String msg) {
		showMessage(msg, BuApplication.getApplication());
	}

	public static void show(int resId) {
		show(BuApplication.getApplication().getString(resId));
	}

	public static void showMessage(String msg, Context context) {
		// Must run on a thread with a Looper, normally the main thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
