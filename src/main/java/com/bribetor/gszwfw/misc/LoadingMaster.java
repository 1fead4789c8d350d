package com.bribetor.gszwfw.misc;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.Toast;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;

/**
 * 加载提示
 */
public interface LoadingMaster {

	interface LoadingListener {
		void showLoading(String msg);

		void showLoading(int msgId);

		void showError(String msg);

		void showError(int msgId);

		void showLoading();

		void dismissLoading();

		boolean isLoading();
	}

	/**
	 * A loading dialog over one activity. Every method may be called from any thread; the dialog
	 * is only touched on the main thread.
	 */
	class LoadingLogic extends GszwfwMaster.GszwfwLogic<Object> implements LoadingListener {

		private ProgressDialog dialog;

		public LoadingLogic(GszwfwActivity activity) {
			super(activity, null);
		}

		private void onMain(Runnable task) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				task.run();
			} else {
				mHandler.post(task);
			}
		}

		@Override
		public void showLoading(final String msg) {
			onMain(new Runnable() {
				@Override
				public void run() {
					if (mActivity.isFinishing()) {
						return;
					}
					if (dialog == null) {
						dialog = new ProgressDialog(mActivity);
						dialog.setCanceledOnTouchOutside(false);
					}
					dialog.setMessage(msg);
					dialog.show();
				}
			});
		}

		@Override
		public void showLoading(int msgId) {
			showLoading(mActivity.getString(msgId));
		}

		@Override
		public void showLoading() {
			showLoading("正在加载数据...");
		}

		/**
		 * Hides the dialog and shows the message.
		 */
		@Override
		public void showError(final String msg) {
			dismissLoading();
			onMain(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void showError(int msgId) {
			showError(mActivity.getString(msgId));
		}

		/**
		 * Harmless when nothing is showing, so it may be called more than once.
		 */
		@Override
		public void dismissLoading() {
			onMain(new Runnable() {
				@Override
				public void run() {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		}

		@Override
		public boolean isLoading() {
			return dialog != null && dialog.isShowing();
		}
	}
}
