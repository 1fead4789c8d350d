/*
 * A full-width popup that drops below an anchor view while fading a separate shade view in to a
 * translucent black tint, then fades the shade back to transparent when closed. open() notifies
 * the listener, shows the window and starts the fade-in; close() first dismisses a showing window,
 * and the dismiss listener re-enters close(), so the onClose callback and the fade-out run after
 * the window is gone. toggle() chooses between the two from isShowing().
 */
package com.bribetor.gszwfw.misc;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.bribetor.gszwfw.R;

public class GszwfwPopupWindow extends PopupWindow {

	private View mAnchor;
	private View mShadeView;
	private OpenCloseListener mListener;
	private Activity mActivity;
	
	private View mContentView;


	public GszwfwPopupWindow(Activity activity, View contentView,View anchor, View shadeView) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.mActivity = activity;
		this.mContentView = contentView;
		this.mAnchor = anchor;
		this.mShadeView = shadeView;
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.mContentView.setBackgroundResource(0);
		this.mContentView.setFocusableInTouchMode(true);
	
		// A background drawable, here fully transparent, is set so that touches outside the window
		// can dismiss it; PopupWindow needs one for that on older Android versions.
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setAnimationStyle(R.style.popupWindowAnimation);
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				close();
			}
		});
	}

	public void open() {
		if (mListener != null)
			mListener.onOpen();
		Rect frame = new Rect();
		mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is taken as the status-bar height; with a 24-pixel status
		// bar and a 100-pixel anchor, the window's top lands 124 pixels down.
		int statusBarHeight = frame.top;
		int pad =(int) mActivity.getResources().getDimension(R.dimen.Default_Padding);
		// show just below the anchor, offset by the status bar
		this.showAtLocation(mAnchor, Gravity.TOP, 0, statusBarHeight+ mAnchor.getHeight());
		this.mShadeView.setBackgroundColor(Color.parseColor("#38000000"));
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		mShadeView.startAnimation(animation);
	}

	/**
	 * Calling this while the window is already hidden still fires onClose and runs the fade-out.
	 */
	public void close() {
		if (this.isShowing()) {
			// the dismiss listener calls close() again once the window is gone
			this.dismiss();
			return;
		}
		if (mListener != null)
			mListener.onClose();
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(300);
		animation.setAnimationListener(animationListener);
		this.mShadeView.startAnimation(animation);
	}

	public void toggle() {
		if (this.isShowing())
			close();
		else
			open();
	}

	/**
	 * Clears the tint only once the fade ends; the animation changes alpha, not the background, so
	 * without this the shade would snap back to the tinted color when the animation stops.
	 */
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {

		}

		public void onAnimationRepeat(Animation animation) {

		}

		public void onAnimationEnd(Animation animation) {
			mShadeView.setBackgroundColor(Color.TRANSPARENT);
		}
	};

	/**
	 * Package-private, so only classes in this package can implement it and register through
	 * setGszwfwPopListener.
	 */
	interface OpenCloseListener {
		public void onOpen();

		public void onClose();
	}

	public void setGszwfwPopListener(OpenCloseListener mListener) {
		this.mListener = mListener;
	}

}
