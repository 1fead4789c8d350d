package com.bribetor.gszwfw.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that colours every occurrence of a keyword (search highlight, counts).
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Shows text with every occurrence of keyword in color. A null or empty keyword shows the
	 * plain text.
	 */
	public void setSpecifiedTextsColor(String text, String keyword, int color) {
		if (text == null || keyword == null || keyword.length() == 0) {
			setText(text);
			return;
		}
		SpannableString styled = new SpannableString(text);
		int start = text.indexOf(keyword);
		while (start != -1) {
			int end = start + keyword.length();
			styled.setSpan(new ForegroundColorSpan(color), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = text.indexOf(keyword, end);
		}
		setText(styled);
	}
}
