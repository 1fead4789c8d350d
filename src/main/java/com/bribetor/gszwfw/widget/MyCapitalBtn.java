/*
 * Two-line button inflated from a layout that shows a title and a value. Each setter takes a
 * resolved color int and text, so the two lines can be colored independently.
 */
package com.bribetor.gszwfw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;

public class MyCapitalBtn extends LinearLayout {

	TextView title;
	TextView value;
	
	public MyCapitalBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.my_capital_btn, this);
		title = (TextView) findViewById(R.id.title);
		value = (TextView) findViewById(R.id.value);
	}
	
	public MyCapitalBtn(Context context){
		this(context, null);
	}

	public void setTitle(int color,String text){
		title.setTextColor(color);
		title.setText(text);
	}
	
	public void setValue(int color,String text){
		value.setTextColor(color);
		value.setText(text);
	}
}
