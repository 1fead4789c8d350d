/*
 * Loads one of three bundled TrueType faces from the app's assets folder for a given Context. Each
 * call builds a new Typeface from the file and nothing is cached here, so a caller that reuses a
 * face should keep the result.
 */
package com.bribetor.gszwfw.misc;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.ref.WeakReference;

public class GszwfwFonts {
	public static Typeface getfangzheng_HEI(Context context) {
		// The parameter still holds the context strongly for the whole call, so get() returns it.
		WeakReference<Context> contextRef = new WeakReference<Context>(context);
		return Typeface.createFromAsset(contextRef.get().getAssets(),
				"fonts/fangzheng_HEI.ttf");
	}

	public static Typeface getfangzheng_lanting_HEI_jianti(Context context) {
		WeakReference<Context> contextRef = new WeakReference<Context>(context);
		return Typeface.createFromAsset(contextRef.get().getAssets(),
				"fonts/fangzheng_lanting_HEI_jianti.ttf");
	}

	public static Typeface getfangzheng_lanting_ZH_HEI_GBK(Context context) {
		WeakReference<Context> contextRef = new WeakReference<Context>(context);
		return Typeface.createFromAsset(contextRef.get().getAssets(),
				"fonts/fangzheng_lanting_ZH_HEI_GBK.ttf");
	}
}
