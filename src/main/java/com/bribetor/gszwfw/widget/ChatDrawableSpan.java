/*
 * Text span that draws an arbitrary view as an image inside text. The view is wrapped in a
 * FrameLayout. Each getDrawable call measures that frame, lays it out at its natural size,
 * snapshots it through the drawing cache and returns the bitmap as a drawable.
 */
package com.bribetor.gszwfw.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.FrameLayout;

public class ChatDrawableSpan extends DynamicDrawableSpan {

	/**
	 * UNSPECIFIED with size 0 lets the frame take whatever size its child asks for.
	 */
	private static final int MESEASURE_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	private final Context mContext;
	private final Resources mResource;
	private final FrameLayout mFrame;
	
	public ChatDrawableSpan(Context context, View button) {
		mContext = context;
		mResource = mContext.getResources();
		mFrame = new FrameLayout(context);
		mFrame.addView(button);	
		mFrame.setDrawingCacheEnabled(true);
	}
	
	/**
	 * 给包裹按钮的FrameLayout设置点击事件
	 */
	public void setOnclick(View.OnClickListener l) {
		mFrame.setOnClickListener(l);
	}
	
	@Override
	public Drawable getDrawable() {
		int widthSpec = MESEASURE_SPEC;
		int heightSpec = MESEASURE_SPEC;
		
		mFrame.measure(widthSpec, heightSpec);
		
		int w = mFrame.getMeasuredWidth();
		int h = mFrame.getMeasuredHeight();
		
		// Layout must follow measure before the drawing cache is read; otherwise the frame has no
		// size to draw into.
		mFrame.layout(0, 0, w, h);
		
		Bitmap bitmap = mFrame.getDrawingCache();
		BitmapDrawable d = new BitmapDrawable(mResource, bitmap);

		int width = d.getIntrinsicWidth();
		int height = d.getIntrinsicHeight();
		d.setBounds(0, 0, width, height);
		
		return d;
	}

}
