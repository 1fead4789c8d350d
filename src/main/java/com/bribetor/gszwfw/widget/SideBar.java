/*
 * Draws 27 letters in equal bands down its height and maps each touch's y to a band.
 * dispatchTouchEvent consumes every event. While a finger is down it tints the background, and on
 * entering a new band it notifies the listener, shows the letter in the setTextView overlay and
 * redraws that letter highlighted. Release or cancel clears the choice, so the next touch on the
 * same letter fires again.
 */
package com.bribetor.gszwfw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧A-Z字母索引条：触摸时报告所在字母，并在提示TextView中显示它，抬起时隐藏
 */
public class SideBar extends View {

	/** Same letters as V3ContainerAdapter.getAlpha gives the cities. */
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/** Index of the touched letter, -1 when none. */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The overlay that shows the touched letter. */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		float singleHeight = (float) height / LETTERS.length;
		float textSize = getResources().getDisplayMetrics().scaledDensity * 12;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.reset();
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextSize(textSize);
			paint.setColor(i == choose ? Color.parseColor("#FF3A8EE6") : Color.parseColor("#FF666666"));
			float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// The baseline sits at the band centre plus half the text size, roughly centring the
			// glyph. With a height of 540, each band is 20 px and "C" (i = 2) centres at 50.
			float yPos = singleHeight * i + singleHeight / 2f + textSize / 2f;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// For example, with height 540 and y 105: 105 / 540 * 27 = 5.25, giving index 5, "F". A
		// touch just above the top truncates toward zero and maps to "A"; one below the bottom
		// gives 27 or more and is ignored.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else {
			setBackgroundColor(Color.parseColor("#33000000"));
			// Fires only when the band changes, so moving within one letter does not repeat the
			// callback.
			if (c != choose && c >= 0 && c < LETTERS.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(LETTERS[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
		}
		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
		// coming to this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
