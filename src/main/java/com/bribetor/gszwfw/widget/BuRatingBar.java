/*
 * Five-star rating row with a label, an icon and trailing text, inflated from a layout and set up
 * from styled attributes. Tapping a star selects it and every star with a lower tag, so the
 * selected stars always form a run from the lowest. getStart reads back the highest selected star.
 */
package com.bribetor.gszwfw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;

import java.util.ArrayList;
import java.util.List;

public class BuRatingBar extends RelativeLayout implements View.OnClickListener {
	
	private ImageView icon;
	private TextView label;
	private TextView append;
	
	private TextView start_1;
	private TextView start_2;
	private TextView start_3;
	private TextView start_4;
	private TextView start_5;
	
	/**
	 * Holds all five stars for onClick to walk. Their order here does not matter, because each
	 * star is compared by its own tag.
	 */
	private List<TextView> starts = new ArrayList<TextView>();

	public BuRatingBar(Context context,AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context,AttributeSet attrs){
		LayoutInflater.from(context).inflate(R.layout.mzj_rating_bar, this);
		icon = (ImageView) findViewById(R.id.icon);
		label = (TextView) findViewById(R.id.label);
		append = (TextView) findViewById(R.id.append);
		start_1 = (TextView) findViewById(R.id.start_1);
		start_2 = (TextView) findViewById(R.id.start_2);
		start_3 = (TextView) findViewById(R.id.start_3);
		start_4 = (TextView) findViewById(R.id.start_4);
		start_5 = (TextView) findViewById(R.id.start_5);
		
		starts.add(start_5);
		starts.add(start_1);
		starts.add(start_2);
		starts.add(start_3);
		starts.add(start_4);
		
		// All stars share this view as their listener, so onClick tells them apart only by the
		// tapped view's tag.
		start_5.setOnClickListener(this);
		start_1.setOnClickListener(this);
		start_2.setOnClickListener(this);
		start_3.setOnClickListener(this);
		start_4.setOnClickListener(this);
		
		
		
		// Indices into Bu_Label_Dis_Arrow: 0 = label, 5 = icon, 4 = append
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.Bu_Label_Dis_Arrow);
		if(typedArray.hasValue(0)){
			CharSequence text = typedArray.getString(0);
			label.setText(text);
		}
		
		if(typedArray.hasValue(5)){
			icon.setImageDrawable(typedArray.getDrawable(5));
		}else{
			// Without an icon attribute the translate1x1 drawable is shown.
			icon.setImageResource(R.drawable.translate1x1);
		}
		
		if(typedArray.hasValue(4)){
			append.setText(typedArray.getString(4));
		}else{
			append.setText("");
		}
		
		if (typedArray != null) { typedArray.recycle(); }
		
	}
	
	/**
	 * Checks the stars from 5 down, so the highest selected star wins. Returns -1 when no star is
	 * selected yet.
	 */
	public int getStart(){
		int start_tag = -1;
		if(start_5.isSelected()){
			start_tag = 5;//评价了5星
		}else if(start_4.isSelected()){
			start_tag = 4;
		}else if(start_3.isSelected()){
			start_tag = 3;
		}else if(start_2.isSelected()){
			start_tag = 2;
		}else if(start_1.isSelected()){
			start_tag = 1;
		}
		return start_tag;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must parse as an integer or valueOf throws NumberFormatException. Example:
		// tapping the star tagged 3 selects the stars tagged 1, 2 and 3 and deselects 4 and 5.
		int start_tag = Integer.valueOf(v.getTag().toString());
		
		for(TextView text:starts){
			int current = Integer.valueOf(text.getTag().toString());
			text.setSelected(current <= start_tag ? true : false);
		}
		
	}

	@Override
	public void setEnabled(boolean enabled) {
	}
	/**
	 * 获得label
	 */
	public String getLabel(){
		return label.getText().toString();
	}
	/**
	 * 设置label
	 */
	public void setLabel(String text){
		label.setText(text);
	}
	/**
	 * 设置append
	 */
	public void setAppend(CharSequence text){
		append.setText(text);
	}
	
}
