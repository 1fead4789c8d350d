/*
 * Lets horizontal drags inside the home page's ScrollView reach its children: a move that has gone
 * farther sideways than up or down since the touch began is not intercepted, and everything else
 * is left to ScrollView.
 */
package com.bribetor.gszwfw.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 首页滚动容器：横向滑动多于纵向时不拦截，留给其中的轮播和横向列表
 */
public class ScrollViewExtend extends ScrollView {

	private float lastX;
	private float lastY;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Only the down position is kept, so each move is compared with where the touch began,
			// not with the previous move.
			lastX = ev.getX();
			lastY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - lastX) > Math.abs(ev.getY() - lastY)) {
			// For example, 30 px across and 10 px down gives false, and the carousel or horizontal
			// list keeps the drag.
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
