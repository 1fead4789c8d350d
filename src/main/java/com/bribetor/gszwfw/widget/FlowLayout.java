package com.bribetor.gszwfw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in rows, starting a new row when the next child does not
 * fit (hot search tags).
 */
public class FlowLayout extends ViewGroup {

	/** Gap between two children of a row, in px. */
	private int horizontalSpace;
	/** Gap between two rows, in px. */
	private int verticalSpace;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Gaps between children in px: horizontal within a row, vertical between rows.
	 */
	public void setSpace(int horizontalSpace, int verticalSpace) {
		this.horizontalSpace = horizontalSpace;
		this.verticalSpace = verticalSpace;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// An unbounded width keeps everything on one row.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		int usedHeight = 0;
		boolean firstLine = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			if (lineWidth > 0 && lineWidth + horizontalSpace + childWidth > maxLineWidth) {
				// Close the row and start a new one with this child.
				usedWidth = Math.max(usedWidth, lineWidth);
				usedHeight += (firstLine ? 0 : verticalSpace) + lineHeight;
				firstLine = false;
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
		}
		if (lineWidth > 0) {
			usedWidth = Math.max(usedWidth, lineWidth);
			usedHeight += (firstLine ? 0 : verticalSpace) + lineHeight;
		}

		int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			if (left > getPaddingLeft() && left + childWidth > maxRight) {
				left = getPaddingLeft();
				top += lineHeight + verticalSpace;
				lineHeight = 0;
			}
			child.layout(left, top, left + childWidth, top + childHeight);
			left += childWidth + horizontalSpace;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}
}
