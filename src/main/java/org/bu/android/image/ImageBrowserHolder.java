package org.bu.android.image;

import android.content.Context;
import android.content.Intent;

import org.bu.android.misc.BuStartHelper;

/**
 * 看图入口
 */
public class ImageBrowserHolder {

	/**
	 * Opens BuImageBrowser full screen on path (an http, https or file URL).
	 */
	public static void toBrowser(Context ctx, String path) {
		Intent intent = new Intent(ctx, BuImageBrowser.class);
		intent.putExtra(BuImageBrowser.EXTRA_PATH, path);
		BuStartHelper.startActivity(ctx, intent);
	}
}
