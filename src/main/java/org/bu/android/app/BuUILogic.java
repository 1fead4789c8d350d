package org.bu.android.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 界面逻辑基类：持有页面、ViewHolder及主线程Handler
 */
public class BuUILogic<A, V> implements View.OnClickListener {

	protected A mActivity;
	protected V mViewHolder;
	/**
	 * On the main looper; every message goes to mHandleMessage. The framework itself sends no
	 * message codes, so subclasses may use any (BuDownloadMaster uses 0x10B-0x10D).
	 */
	protected Handler mHandler;

	public BuUILogic(A activity, V viewHolder) {
		mActivity = activity;
		mViewHolder = viewHolder;
		mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				return mHandleMessage(msg);
			}
		});
	}

	/**
	 * No-op; it does not initialise the ViewHolder, callers do that themselves after super.
	 */
	public void initUI(Bundle savedInstanceState, Object... params) {
	}

	public boolean mHandleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
	}
}
