/*
 * A password row built on BuLabelEditText. The shown field tracks whether the text is visible, and
 * each tap on opt_iv flips it through showPasswd, which swaps the input type and the eye icon
 * together.
 */
package org.bu.android.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import org.bu.android.R;

/**
 * Password row: a BuLabelEditText whose text is hidden. The eye icon in opt_iv shows or hides it.
 */
public class BuPasswdEditText extends BuLabelEditText {

	private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
	private static final int SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

	private boolean shown = false;

	public BuPasswdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts hidden, replacing any bu_inputType that BuLabelEditText read from XML.
		showPasswd(false);
		opt_iv.setVisibility(View.VISIBLE);
		opt_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPasswd(!shown);
			}
		});
	}

	private void showPasswd(boolean show) {
		shown = show;
		dis.setInputType(show ? SHOWN : HIDDEN);
		// Puts the cursor after the last character once the input type has changed.
		dis.setSelection(dis.getText().length());
		opt_iv.setImageResource(show ? R.drawable.v1_pwd_eye_open : R.drawable.v1_pwd_eye_close);
	}

	public void addTextChangedListener(TextWatcher watcher) {
		dis.addTextChangedListener(watcher);
	}
}
