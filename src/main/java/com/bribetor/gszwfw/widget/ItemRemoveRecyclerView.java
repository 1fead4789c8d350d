package com.bribetor.gszwfw.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bribetor.gszwfw.R;

/**
 * 左滑显示删除按钮的列表。行布局的根是横向布局：内容占满整行，其后是R.id.item_delete，
 * 行左滑（scrollX）露出它。点行回调onItemClick，点露出的删除回调onDeleteClick
 */
public class ItemRemoveRecyclerView extends RecyclerView {

	public interface OnItemClickListener {
		void onItemClick(View view, int position);

		void onDeleteClick(int position);
	}

	private OnItemClickListener mListener;
	private final int mTouchSlop;

	private int mDownX;
	private int mDownY;
	private int mLastX;
	private boolean mDragging;

	/**
	 * Row under the current touch, its adapter position and the width of its delete view.
	 */
	private View mItemView;
	private int mPosition = NO_POSITION;
	private int mMaxLength;

	/**
	 * The row whose delete view is showing, or null.
	 */
	private View mOpenItem;

	public ItemRemoveRecyclerView(Context context) {
		this(context, null);
	}

	public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemRemoveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = x;
			mDownY = y;
			mDragging = false;
			mItemView = findChildViewUnder(x, y);
			mPosition = mItemView == null ? NO_POSITION : getChildAdapterPosition(mItemView);
			View delete = mItemView == null ? null : mItemView.findViewById(R.id.item_delete);
			mMaxLength = delete == null ? 0 : delete.getWidth();
			// Touching any other row closes the open one.
			if (mOpenItem != null && mOpenItem != mItemView) {
				close();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && mItemView != null && mMaxLength > 0
					&& Math.abs(x - mDownX) > mTouchSlop && Math.abs(x - mDownX) > Math.abs(y - mDownY)) {
				mDragging = true;
				// The list itself stops tracking this gesture.
				MotionEvent cancel = MotionEvent.obtain(e);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (mDragging) {
				// Follows the finger, kept between closed (0) and fully open (mMaxLength).
				int scrollX = Math.max(0, Math.min(mMaxLength, mItemView.getScrollX() + mLastX - x));
				mItemView.scrollTo(scrollX, 0);
				mLastX = x;
				return true;
			}
			mLastX = x;
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// Settles open when dragged past half the delete width, otherwise closed.
				if (mItemView.getScrollX() >= mMaxLength / 2) {
					mItemView.scrollTo(mMaxLength, 0);
					mOpenItem = mItemView;
				} else {
					mItemView.scrollTo(0, 0);
					mOpenItem = null;
				}
				mDragging = false;
				return true;
			}
			if (mItemView != null && mPosition != NO_POSITION
					&& Math.abs(x - mDownX) <= mTouchSlop && Math.abs(y - mDownY) <= mTouchSlop) {
				onTap(x);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				close();
				mDragging = false;
			}
			break;
		}
		return super.onTouchEvent(e);
	}

	/**
	 * A tap on the open row's delete view deletes; a tap on the open row elsewhere closes it; a tap
	 * on a closed row is an item click.
	 */
	private void onTap(int x) {
		if (mOpenItem == mItemView && mItemView.getScrollX() > 0) {
			// x in the row's own coordinates, counting what the row has scrolled.
			boolean onDelete = x - mItemView.getLeft() + mItemView.getScrollX() >= mItemView.getWidth();
			close();
			if (onDelete && mListener != null) {
				mListener.onDeleteClick(mPosition);
			}
		} else if (mListener != null) {
			mListener.onItemClick(mItemView, mPosition);
		}
	}

	private void close() {
		if (mOpenItem != null) {
			mOpenItem.scrollTo(0, 0);
			mOpenItem = null;
		}
	}
}
