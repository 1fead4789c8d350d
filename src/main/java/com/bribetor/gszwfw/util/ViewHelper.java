/*
 * Sets a view's width and height from dp values converted to pixels with the screen density. The
 * view must already have layout params.
 */
package com.bribetor.gszwfw.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View操作工具
 */
public class ViewHelper {
  
  /**
   * 设置view的默认尺寸(宽28，高30，单位dp)
   * @param view
   */
  public static void setDefaultViewSize(View view) {
    setViewSize(view, 28, 30);
  }
  
  public static void setViewSize(View view, int width, int height) {
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    float scale = view.getContext().getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds to the nearest pixel: 30 dp at density 1.75 is 52.5,
    // plus 0.5 gives 53.
    layoutParams.height = (int) (height * scale + 0.5f);
    layoutParams.width = (int) (width * scale + 0.5f);
    view.setLayoutParams(layoutParams);
  }
  
}
