/*
 * Search bar container that takes its edit box, clear icon and cancel/search button from the
 * layout inflated into it. A text watcher switches the button between 取消 (cancel) and 搜索 (search)
 * and shows the clear icon while text is present. The click handler then decides what to do by
 * reading that button text back. Actions are reported to a SearchListener, and each text change is
 * reported to an OnTextChangeListener.
 */
package com.bribetor.gszwfw.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;

public class SearchLayout extends LinearLayout implements View.OnClickListener {
	private int textState = BACK;
	static final int BACK = 0;
	static final int SEARCH = BACK + 1;

	EditText searchEdit = null;
	ImageView deleteIcon = null;
	/**
	 * Null until setSearchListener is called. Each use checks for null, so events are dropped
	 * until a listener is set.
	 */
	SearchListener searchListener = null;
	TextView serachBtn = null;
	TextView backOrSearch;
	OnTextChangeListener onTextChangeListener;

	public interface SearchListener {
		void search(String text);

		void onBack();
		
		void clearText();
	}
	
	public interface OnTextChangeListener {
		void onTextChange(CharSequence s);
	}

	/**
	 * Runs on the keyboard's search action. It hides the keyboard first, then forwards the
	 * untrimmed text only when it is non-empty. The context is cast to Activity, so the layout
	 * must live in an Activity context.
	 */
	private OnClickListener searchBtnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			InputMethodManager im = (InputMethodManager) ((Activity)SearchLayout
					 .this.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(searchEdit.getWindowToken(),
			 InputMethodManager.HIDE_NOT_ALWAYS);
			if (searchListener != null) {
				String text = searchEdit.getText().toString();
				if (text != null && !"".equals(text))
				 searchListener.search(text);
			}
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the edit box rather than s. Empty text means the button reads 取消 and the clear
			// icon is hidden; INVISIBLE keeps the icon's space.
			if (!searchEdit.getText().toString().equals("")) {
				deleteIcon.setVisibility(View.VISIBLE);
				backOrSearch.setText("搜索");
				backOrSearch.setTextColor(SearchLayout.this.getResources().getColor(R.color.search_input_text_search));
				if (SearchLayout.this.getChildCount() != 2) {
				}
			} else {
				deleteIcon.setVisibility(View.INVISIBLE);
				backOrSearch.setText("取消");
				backOrSearch.setTextColor(SearchLayout.this.getResources().getColor(android.R.color.black));
			}
			// Called after the UI is updated, for every change, including setText calls from code.
			if (onTextChangeListener != null) {
				onTextChangeListener.onTextChange(s);
			}
		}
	};

	public SearchLayout(Context context) {
		super(context);
	}

	public SearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Expects the first child to be a LinearLayout that holds search_edit, iv_delete and
		// tv_back_search. onFinishInflate is the first point where the inflated children exist.
		LinearLayout linearLayout = (LinearLayout) this.getChildAt(0);
		searchEdit = (EditText) linearLayout.findViewById(R.id.search_edit);
		deleteIcon = (ImageView) linearLayout.findViewById(R.id.iv_delete);
		backOrSearch = (TextView) linearLayout.findViewById(R.id.tv_back_search);

		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();

		deleteIcon.setOnClickListener(this);
		backOrSearch.setOnClickListener(this);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchBtnListener.onClick(v);
				}
				// Returning false lets the editor also run its default handling for the action.
				return false;
			}
		});
	}

	public void openSoftInput() {
		InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		im.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
	}

	public void closeSoftInput() {
		InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void initSerachBtn() {
		serachBtn = new TextView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				 LinearLayout.LayoutParams.FILL_PARENT);

		lp.leftMargin = 15;
		serachBtn.setLayoutParams(lp);
		serachBtn.setGravity(Gravity.CENTER);
		serachBtn.setText("搜索");
		serachBtn.setTextColor(getResources().getColor(R.color.white));
		serachBtn.setPadding(25, 0, 25, 0);
		serachBtn.setOnClickListener(searchBtnListener);
	}

	@Override
	public void onClick(View v) {
		// The button's text is the state: with 取消 it calls onBack, and with 搜索 it sends the
		// trimmed text. Example: input "  " is not empty, so the button shows 搜索, and tapping it
		// sends "".
		if (v.getId() == backOrSearch.getId()) {
			if (backOrSearch.getText().toString().trim().equals("取消")) {
				if (searchListener != null) {
					searchListener.onBack();
				}
			} else if (backOrSearch.getText().toString().trim().equals("搜索")) {
				if (searchListener != null) {
					searchListener.search(searchEdit.getText().toString().trim());
				}
			}
		} else if (v.getId() == deleteIcon.getId()) {
			// Clearing the text fires the watcher first, which hides the clear icon and switches
			// the button back to 取消. Only then is clearText reported.
			searchEdit.setText("");
			if (searchListener != null) {
				searchListener.clearText();
			}
		}
	}

	public void setSearchListener(SearchListener searchListener) {
		this.searchListener = searchListener;
	}
	
	public void setSearchOnTextChange(OnTextChangeListener onTextChangeListener) {
		this.onTextChangeListener = onTextChangeListener;
	}

	public void setSearchHint(String text) {
		// searchEdit is null until onFinishInflate runs, so calls made before then are ignored.
		if (searchEdit != null) {
			searchEdit.setHint(text);
		}
	}

	public void setSearchText(String text) {
		if (searchEdit != null) {
			searchEdit.setText(text);
		}
	}
}
