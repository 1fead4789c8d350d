/*
 * Horizontal swipe row with two children: child 0 is the content, and child 1 is the delete panel,
 * laid out just past the content's right edge. onInterceptTouchEvent takes over mostly horizontal
 * drags. onTouchEvent then scrolls the group between 0 and the delete panel's width. On release,
 * switchScreen starts a Scroller animation toward whichever end is nearer, and computeScroll moves
 * the view frame by frame. Rows that share the list given to onSvOpenListener close each other, so
 * opening one row closes any other row whose currentPage is DELETE. The view must come from layout
 * inflation, because onFinishInflate is where the children and the Scroller are set.
 */
package com.bribetor.gszwfw.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.bribetor.gszwfw.util.StringUtil;

import java.util.List;

/**
 * 侧滑自定义Layout
 *
 */
public class SweepView extends ViewGroup {
	
	/**
	 * downY is used only for the intercept decision; onTouchEvent rewrites downX on every move, so
	 * there it holds the last x and not the press point.
	 */
	private int downX,  downY;//手指点击起始位置
	/** 定义一个内容页 */
	private static final int CONTENT = 0;
	/** 定义一个删除按钮页 */
	private static final int DELETE = 1;
    /**
     * Other SweepViews in the shared list read this field directly to find which rows are open.
     */
    private int currentPage = CONTENT;//当前显示的View
	private Scroller mScroller;//滑动

	private View mContentView;
	private View mDeleteView;
	private List<SweepView> viewlist;

	public SweepView(Context context) {
		super(context);
	}

	public SweepView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * 获取屏幕上View得实例
	 * @see android.view.ViewGroup#onFinishInflate()
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	protected void onFinishInflate() {
		// getChildAt returns null when there are fewer than two children, and onMeasure would then
		// throw on the null view.
		mContentView = getChildAt(CONTENT);
		mDeleteView = getChildAt(DELETE);
		// The Scroller exists only after inflation; computeScroll and switchScreen rely on it
		// being set.
		mScroller = new Scroller(getContext());
	}

	/**
	 * 测量view的宽高
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The content takes the parent's specs unchanged, while the delete panel is measured at
		// exact sizes taken from its LayoutParams, so those must be fixed pixel values.
		mContentView.measure(widthMeasureSpec, heightMeasureSpec);
		ViewGroup.LayoutParams lp = mDeleteView.getLayoutParams();
		int width = MeasureSpec.makeMeasureSpec(lp.width,MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(lp.height,MeasureSpec.EXACTLY);
		mDeleteView.measure(width, height);
	}

	/*
	 * 指定view在viewgroup中的位置
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int contentViewWidth = mContentView.getMeasuredWidth();
		int deleteViewWidth = mDeleteView.getMeasuredWidth();
		// Example: content 1080 px wide and panel 200 px wide put the panel at 1080–1280, off
		// screen until scrollX reaches 200.
		mContentView.layout(0, 0, contentViewWidth,
				mContentView.getMeasuredHeight());
		mDeleteView.layout(contentViewWidth, 0, contentViewWidth + deleteViewWidth,
				mDeleteView.getMeasuredHeight());
	}

	/**
	 * 事件拦截，用于判断用户到底是水平滑动还是垂直上下滑动
	 * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel,
			// so 10.6 becomes 11.
			downX = (int) (ev.getX() + 0.5f);
			downY = (int) (ev.getY() + 0.5f);
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) (ev.getX() + 0.5f);
			int y = (int) (ev.getY() + 0.5f);
			int diffX = Math.abs(x - downX);
			int diffY = Math.abs(y - downY);
			// Example: a move of 12 px across and 5 px down is intercepted, so the child gets
			// ACTION_CANCEL and later events come to onTouchEvent; equal distances are left to the
			// child.
			if (diffX > diffY) {
				return true;
			}
			
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 触摸事件
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) (event.getX() + 0.5f);
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) (event.getX() + 0.5f);
			// A positive difference means the finger moved left, which scrolls the content left
			// and uncovers the panel.
			int diffX = downX - x;
			int scrollX = getScrollX();
			// Example: panel 200, scrollX 180, move 40 gives 220, clamped to 200; a result below 0
			// is clamped to 0.
			if (scrollX + diffX > mDeleteView.getMeasuredWidth()) {
				scrollTo(mDeleteView.getMeasuredWidth(), 0);
			} else if (scrollX + diffX < 0) {
				scrollTo(0, 0);
			} else {
				scrollBy(diffX, 0);
			}
			// Resetting downX makes each move a step from the previous event rather than from the
			// press.
			downX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example: panel 200 gives a threshold of 100; releasing at 99 closes the row, and
			// releasing at 100 opens it.
			boolean shouldMainScreen = getScrollX() < mDeleteView.getMeasuredWidth() / 2;
			switchScreen(shouldMainScreen);
			break;
		}
		// Returning true for every action keeps the whole gesture in this view, including the UP
		// that triggers the snap.
		return true;
	}
	
	/**
	 * 显示/隐藏删除
	 * @param shouldMainScreen 是否回到内容页
	 */
	private void switchScreen(boolean shouldMainScreen) {
		int x,y,dx,dy;
		if (shouldMainScreen) {
			// currentPage changes at once, before the animation ends, so the state other rows read
			// is already final.
			currentPage = CONTENT;
			x = getScrollX();
			y = 0;
			dx = 0-x;
			dy = 0-y;
			// 10 ms per pixel; for example, 120 px takes 1200 ms, and a row already at 0 gets a
			// zero-length scroll.
			int duration = Math.abs(dx) * 10;	//倍率
			mScroller.startScroll(x, y, dx, dy, duration);	//设置起点与偏移量
		} else {
			currentPage = DELETE;
			x = getScrollX();
			y = 0;
			dx = mDeleteView.getMeasuredWidth()-x;
			dy = 0-y;
			int duration = Math.abs(dx) * 10;
			//遍历整个对象，如果当前侧滑是删除页，那么关闭其余已打开的菜单
			if (!StringUtil.isEmptyList(viewlist)) {
				for (int i = 0; i < viewlist.size(); i++) {
					SweepView sv = viewlist.get(i);
					// Only rows marked DELETE are closed, and this row is skipped by reference,
					// because its own currentPage was just set to DELETE.
					if(sv.currentPage == DELETE){
						if(this != viewlist.get(i)){
							viewlist.get(i).close();
						}
					}
				}
			}
			mScroller.startScroll(x, y, dx, dy, duration);
		}
		// The redraw leads to computeScroll, which drives the animation started above.
		invalidate(); //重绘，实现滑动效果
	}
	
	/* 
	 * 滚动事件
	 * @see android.view.View#computeScroll()
	 */
	@Override
	public void computeScroll() {
		// computeScrollOffset stays true until the animation ends, and postInvalidate asks for the
		// next frame each time.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
	
	/**
	 * 打开
	 */
	public void open() {
		switchScreen(false);
	}

	/**
	 * 关闭
	 */
	public void close() {
		switchScreen(true);
	}
	
	/**
	 * 设置同组的侧滑列表，打开时关闭其余已打开的项
	 */
	public void onSvOpenListener(List<SweepView> viewlist){
		// Every row should get the same list instance so that opening one row can reach the
		// others.
		this.viewlist = viewlist;
	}
	
}
