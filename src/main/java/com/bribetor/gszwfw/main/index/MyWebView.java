package com.bribetor.gszwfw.main.index;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }


    /**
     * Returning true means the URL was handled by loading it in this same view.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Below Android O the URL is loaded here; otherwise the system handles it
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }
}
