package org.bu.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.bu.android.R;

/**
 * Input row: a label and an EditText (layout bu_label_edit). From XML it reads the Bu_Label_Dis_Arrow
 * attributes bu_label, bu_dis, bu_inputType, bu_dis_hint, bu_append and bu_dis_gravity.
 * setEnabled and setFocusable are passed on to the EditText, so a prefilled row can be made read-only.
 */
public class BuLabelEditText extends RelativeLayout {

	protected TextView label;
	protected TextView append;
	protected EditText dis;
	protected ImageView opt_iv;

	public BuLabelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.bu_label_edit, this);
		label = (TextView) findViewById(R.id.label);
		append = (TextView) findViewById(R.id.append);
		dis = (EditText) findViewById(R.id.dis);
		opt_iv = (ImageView) findViewById(R.id.opt_iv);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Bu_Label_Dis_Arrow);
		label.setText(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_label));
		dis.setText(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_dis));
		dis.setHint(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_dis_hint));
		append.setText(a.getString(R.styleable.Bu_Label_Dis_Arrow_bu_append));
		if (a.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_inputType)) {
			dis.setInputType(a.getInt(R.styleable.Bu_Label_Dis_Arrow_bu_inputType, InputType.TYPE_CLASS_TEXT));
		}
		if (a.hasValue(R.styleable.Bu_Label_Dis_Arrow_bu_dis_gravity)) {
			dis.setGravity(a.getInt(R.styleable.Bu_Label_Dis_Arrow_bu_dis_gravity, dis.getGravity()));
		}
		a.recycle();
	}

	/** The EditText's live text. */
	public Editable getText() {
		return dis.getText();
	}

	/** The current text as a String ("" when empty). */
	public String getDis() {
		return dis.getText().toString();
	}

	public void setDis(String text) {
		dis.setText(text);
	}

	public void setLabel(String text) {
		label.setText(text);
	}

	/** Shows the message as the EditText's error and moves the focus there. */
	public void focus(String errorMsg) {
		dis.setError(errorMsg);
		dis.requestFocus();
	}

	/** Moves the focus to the EditText. */
	public void focus() {
		dis.requestFocus();
	}

	/** Phone-number keyboard. */
	public void inputPhone() {
		dis.setInputType(InputType.TYPE_CLASS_PHONE);
	}

	/** Digits-only keyboard (codes, numbers). */
	public void inputDecimal() {
		dis.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	/** The inner EditText. */
	public EditText get() {
		return dis;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (dis != null) {
			dis.setEnabled(enabled);
		}
	}

	/** Applies to the EditText only (touch mode included); the row itself never takes the focus. */
	@Override
	public void setFocusable(boolean focusable) {
		if (dis != null) {
			dis.setFocusable(focusable);
			dis.setFocusableInTouchMode(focusable);
		}
	}
}
