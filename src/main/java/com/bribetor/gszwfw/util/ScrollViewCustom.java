package com.bribetor.gszwfw.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动条，滚动停止后报告到达的边缘。第一个子View是横向的内容布局
 */
public class ScrollViewCustom extends HorizontalScrollView {

	/** Interval between two checks of the scroll position. */
	private static final int CHECK_DELAY = 100;

	private OnScrollStopListner onScrollStopListner;
	private int initialPosition;
	private Runnable scrollerTask;

	public ScrollViewCustom(Context context) {
		this(context, null);
	}

	public ScrollViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollerTask = new Runnable() {
			@Override
			public void run() {
				int newPosition = getScrollX();
				if (initialPosition != newPosition) {
					// Still moving: check again later.
					initialPosition = newPosition;
					postDelayed(scrollerTask, CHECK_DELAY);
					return;
				}
				if (onScrollStopListner == null) {
					return;
				}
				onScrollStopListner.onScrollStoped();
				if (newPosition <= 0) {
					onScrollStopListner.onScrollToLeftEdge();
				} else if (newPosition >= getMaxScrollX()) {
					onScrollStopListner.onScrollToRightEdge();
				} else {
					onScrollStopListner.onScrollToMiddle();
				}
			}
		};
	}

	/**
	 * Starts polling the position (after the finger is lifted); once it stops changing the
	 * listener hears where it stopped.
	 */
	public void startScrollerTask() {
		initialPosition = getScrollX();
		removeCallbacks(scrollerTask);
		postDelayed(scrollerTask, CHECK_DELAY);
	}

	/** Scrolls to the right end. */
	public void scrollToBottom() {
		smoothScrollTo(getMaxScrollX(), 0);
	}

	/** Scrolls back to the left start. */
	public void scrollToTop() {
		smoothScrollTo(0, 0);
	}

	public void setOnScrollStopListner(OnScrollStopListner listner) {
		this.onScrollStopListner = listner;
	}

	private int getMaxScrollX() {
		View child = getChildAt(0);
		if (child == null) {
			return 0;
		}
		return Math.max(0, child.getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	public interface OnScrollStopListner {
		void onScrollToRightEdge();

		void onScrollToMiddle();

		void onScrollToLeftEdge();

		void onScrollStoped();
	}
}
