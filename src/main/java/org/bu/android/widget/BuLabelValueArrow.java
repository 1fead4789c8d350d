package org.bu.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.bu.android.R;

/**
 * Clickable row: label, value (dis), append text and an arrow (layout bu_label_value_arrow). From XML it
 * reads bu_label, bu_dis, bu_dis_hint, bu_append and bu_arrow (false hides the arrow).
 */
public class BuLabelValueArrow extends RelativeLayout {

	private TextView label;
	private TextView dis;
	private TextView append;
	private View arrow;

	public BuLabelValueArrow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.bu_label_value_arrow, this);
		label = (TextView) findViewById(R.id.label);
		dis = (TextView) findViewById(R.id.dis);
		append = (TextView) findViewById(R.id.append);
		arrow = findViewById(R.id.arrow);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Bu_Label_Dis_Arrow);
		label.setText(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_label));
		dis.setText(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_dis));
		dis.setHint(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_dis_hint));
		append.setText(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_append));
		arrow.setVisibility(a.getBoolean(R.styleable.Bu_Label_Dis_Arrow_bu_arrow, true) ? View.VISIBLE : View.GONE);
		a.recycle();
	}

	/** The value text ("" when empty). */
	public String getDis() {
		return dis.getText().toString();
	}

	public void setDis(String text) {
		dis.setText(text);
	}

	public void setLabel(String text) {
		label.setText(text);
	}

	/** Draws attention to the row: scrolls it into view and focuses it if it is focusable. */
	public void focus() {
		requestRectangleOnScreen(new Rect(0, 0, getWidth(), getHeight()));
		requestFocus();
	}
}
