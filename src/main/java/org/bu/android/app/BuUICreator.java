/*
 * Base for page launchers: it keeps the starting page and the activity class that subclasses open.
 */
package org.bu.android.app;

/**
 * 页面跳转(Go)的基类：保存发起页面和目标类
 */
public abstract class BuUICreator<A> {

	protected A mActivity;
	protected Class<?> actyClass;

	public BuUICreator(A activity, Class<?> actyClass) {
		this.mActivity = activity;
		this.actyClass = actyClass;
	}
}
