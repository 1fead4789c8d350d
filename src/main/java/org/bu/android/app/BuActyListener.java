/*
 * Declares the callback that BuLogic.mHandlePostDelayed runs on the main looper after its delay.
 */
package org.bu.android.app;

/**
 * 容器类：页面逻辑用到的回调接口
 */
public interface BuActyListener {

	/**
	 * 延时任务；delayMillis为安排时的延时
	 */
	interface DelayDoListener {
		void delayDo(long delayMillis);
	}
}
