package org.bu.android.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import org.bu.android.R;
import org.bu.android.acty.BuActivity;
import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

/**
 * Fragment基类：标题栏查找与Home按钮设置
 */
public abstract class BuFragment extends Fragment {

	/**
	 * Set by initBuBar(Bundle, View, boolean); null when the root view has no R.id.actionbar.
	 */
	protected BuActionBar wmActionBar;

	public BuFragment() {
		super();
	}

	public void initBuBar(Bundle savedInstanceState, View rootView) {
		initBuBar(savedInstanceState, rootView, true);
	}

	/**
	 * 查找rootView中的标题栏；找到时在返回前同步回调initBuBar(bar)。requestCodesDirect未使用
	 */
	public void initBuBar(Bundle savedInstanceState, View rootView, boolean requestCodesDirect) {
		wmActionBar = (BuActionBar) rootView.findViewById(R.id.actionbar);
		if (wmActionBar != null) {
			initBuBar(wmActionBar);
		}
	}

	public abstract void initBuBar(BuActionBar bar);

	/**
	 * Same as BuActivity.setActionBarHomeAction; callback receives getActivity(). A null bar is
	 * ignored.
	 */
	public void setActionBarHomeAction(BuActionBar bar, final BuActivityHolder.OnOptionListener l) {
		if (bar == null || l == null) {
			return;
		}
		bar.setHomeAction(l.getResId(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = getActivity();
				l.callback(activity);
			}
		});
	}

	/**
	 * 宿主窗口随软键盘调整大小
	 */
	public void softInputAdjustResize() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	/**
	 * The host activity; throws ClassCastException if it is not a BuActivity.
	 */
	public BuActivity getBuActivity() {
		return (BuActivity) getActivity();
	}

	public Looper getMainLooper() {
		return Looper.getMainLooper();
	}
}
