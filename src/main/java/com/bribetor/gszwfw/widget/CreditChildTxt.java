/*
 * Plain text row inflated from a layout. setText fills its single TextView and returns the view,
 * so creation and filling can be chained.
 */
package com.bribetor.gszwfw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;

public class CreditChildTxt extends FrameLayout{
	
	private TextView textView;
	
	public CreditChildTxt(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.credits_list_child_txt, this);
		textView = (TextView) findViewById(R.id.text);
	}
	
	public CreditChildTxt(Context context){
		this(context,null);
	}
	
	public CreditChildTxt setText(String text ){
		textView.setText(text);
		return this;
	}
	
}
