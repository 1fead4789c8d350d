/*
 * With empty scroll callbacks, onPageSelected is the one method of ViewPager.OnPageChangeListener
 * that subclasses still have to implement.
 */
package com.bribetor.gszwfw.misc;

import android.support.v4.view.ViewPager;

/**
 * ViewPager翻页监听，子类只需实现onPageSelected
 */
public abstract class GszwfwOnPageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
