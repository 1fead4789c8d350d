package org.bu.android.misc;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class BuKeyboardUtil {

	/**
	 * Hides the soft keyboard of the activity's focused view, if any.
	 */
	public static void hideSoftKeyBoard(Activity a) {
		View focus = a.getCurrentFocus();
		if (focus == null) {
			focus = a.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
