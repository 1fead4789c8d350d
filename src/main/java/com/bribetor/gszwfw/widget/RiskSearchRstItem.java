/*
 * Result row with a label and a value. setDis marks the value with a red arrow and one color when
 * gt is true, and otherwise with a green arrow and another color. Both setters return the view for
 * chaining.
 */
package com.bribetor.gszwfw.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;

public class RiskSearchRstItem extends RelativeLayout{
	
	private TextView rst_label;
	private TextView rst_value;

	public RiskSearchRstItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.v2_risk_search_rst_item, this);
		rst_label = (TextView) findViewById(R.id.rst_label);
		rst_value = (TextView) findViewById(R.id.rst_value);
	}
	
	public RiskSearchRstItem(Context context){
		this(context,null);
	}
	
	public RiskSearchRstItem setText(CharSequence lable) {
		rst_label.setText(lable);
		return this;
	}

	public RiskSearchRstItem setDis(boolean gt ,String value) {
		int res =R.drawable.v2_doc_arrow_green;
		int color = R.color.mzj_debt_query_rst_lt;
		if(gt){
			res =R.drawable.v2_doc_arrow_red;
			color = R.color.mzj_debt_query_rst_gt;
		}
		Drawable left = getResources().getDrawable(res);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// intrinsic size first or the arrow would not show.
		left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
		rst_value.setCompoundDrawables(left, null, null, null);
		// color holds a color resource id, so it is resolved to an ARGB value here.
		rst_value.setTextColor(getContext().getResources().getColor(color));
		rst_value.setText(value);
		return this;
	}

}
