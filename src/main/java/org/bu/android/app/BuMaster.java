/*
 * Defines the page pattern of a logic object paired with a view holder. BuLogic extends BuUILogic
 * with a delayed post on its main-looper handler and with empty lifecycle hooks that the page
 * forwards to. BuViewHolder keeps the page and builds its views from a logic.
 */
package org.bu.android.app;

import android.content.Intent;
import android.os.Bundle;

/**
 * 页面结构约定：Logic负责逻辑，ViewHolder负责视图
 */
public interface BuMaster {

	/**
	 * 逻辑基类。生命周期方法均为空实现，由页面手动转发
	 */
	class BuLogic<A, V> extends BuUILogic<A, V> {

		public BuLogic(A activity, V viewHolder) {
			super(activity, viewHolder);
		}

		/**
		 * Posts l.delayDo(delayMillis) on mHandler after the delay.
		 */
		public void mHandlePostDelayed(final BuActyListener.DelayDoListener l, final long delayMillis) {
			// The runnable runs on the main looper, so delayDo may touch views; it is handed back
			// the delay it was scheduled with.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					l.delayDo(delayMillis);
				}
			}, delayMillis);
		}

		protected void onPause() {
		}

		protected void onResume() {
		}

		protected void onStop() {
		}

		protected void onDestroy() {
		}

		protected void onSaveInstanceState(Bundle outState) {
		}

		protected void onRestoreInstanceState(Bundle savedInstanceState) {
		}

		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		}

		protected void onBackPressed() {
		}
	}

	/**
	 * 视图持有者；mT在构造时即赋值(早于子类字段初始化)，视图字段由子类自行查找
	 */
	abstract class BuViewHolder<T> {

		protected T mT;

		public BuViewHolder(T t) {
			this.mT = t;
		}

		public abstract void initUI(BuMaster.BuLogic<?, ?> logic);
	}
}
