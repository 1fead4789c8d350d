package org.bu.android.widget.time;

import android.app.Activity;

/**
 * 时间选择
 */
public interface BuTimeSelectorMaster {

	/**
	 * Holds the activity it will show its selector on; callers only construct and keep it.
	 */
	class BuTimeSelectorLogic {

		protected Activity mActivity;

		public BuTimeSelectorLogic(Activity activity) {
			this.mActivity = activity;
		}
	}
}
