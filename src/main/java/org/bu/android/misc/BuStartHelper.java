/*
 * Starts activities; both overloads end in the Intent one, which adds FLAG_ACTIVITY_NEW_TASK when
 * the context is not an Activity, as Android requires.
 */
package org.bu.android.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 启动页面
 */
public class BuStartHelper {

	public static void startActivity(Context ctx, Class<?> cls) {
		startActivity(ctx, new Intent(ctx, cls));
	}

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK when ctx is not an Activity.
	 */
	public static void startActivity(Context ctx, Intent intent) {
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}
}
