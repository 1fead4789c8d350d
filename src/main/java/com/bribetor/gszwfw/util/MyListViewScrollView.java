package com.bribetor.gszwfw.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView inside a ScrollView: measures all its rows, so it is as tall as its content and does
 * not scroll by itself.
 */
public class MyListViewScrollView extends ListView {

	public MyListViewScrollView(Context context) {
		super(context);
	}

	public MyListViewScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListViewScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
