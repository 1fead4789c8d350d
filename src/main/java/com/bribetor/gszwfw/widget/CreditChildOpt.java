/*
 * Clickable text option inflated from a layout, with a tip view beside it. setText sets the label
 * and its click listener and returns the view for chaining. setColor paints the text and the tip's
 * background the same color.
 */
package com.bribetor.gszwfw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;

public class CreditChildOpt extends FrameLayout{
	
	private TextView textView;
	private TextView tip;
	
	public CreditChildOpt(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.credits_list_child_opt, this);
		textView = (TextView) findViewById(R.id.text);
		tip = (TextView) findViewById(R.id.tip);
	}
	
	public CreditChildOpt(Context context){
		this(context,null);
	}
	
	public CreditChildOpt setText(String text ,View.OnClickListener listener){
		textView.setText(text);
		textView.setOnClickListener(listener);
		return this;
	}
	
	/**
	 * color is a resolved ARGB int, not a resource id.
	 */
	public void setColor(int color){
		textView.setTextColor(color);
		tip.setBackgroundColor(color);
	}

}
