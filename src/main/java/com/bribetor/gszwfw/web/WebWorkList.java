/*
 * Adds a search popup to the action bar for the online-services list page, with a text search and
 * an online-only checkbox, each forwarded to the WebView page as a JavaScript call. init stores
 * isOnline and posts run to the UI thread. run inflates the popup, restores the checkbox from
 * GlobalBean and hooks the action bar's right button to toggle the popup; there is no data to load
 * first.
 */
package com.bribetor.gszwfw.web;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.misc.GszwfwPopupWindow;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.ViewHelper;
import com.bribetor.gszwfw.widget.SearchLayout;

import org.bu.android.widget.BuActionBar;

/**
 * @Package com.bribetor.gszwfw.web
 * @Description: 网上办事条件
 */
public class WebWorkList implements View.OnClickListener, Runnable {

    private Handler handler;
    private Activity mActivity;
    private BuActionBar actionBar;
    private GszwfwPopupWindow popupWindow;
    private SearchLayout searchLayout;
    private String isOnline;                    //查询类型（网上办事）
    private CheckBox onLine;

    public WebWorkList(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void init(String isOnline) {
        this.isOnline = isOnline;
        // run inflates and finds views, so it is posted to the UI thread.
        mActivity.runOnUiThread(this);
    }

    @Override
    public void onClick(View v) {
        // This listener is registered at the end of run, after popupWindow has been created.
        popupWindow.toggle();
    }

    @Override
    public void run() {
        actionBar = (BuActionBar) mActivity.findViewById(R.id.actionbar);
        LinearLayout pupView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.v2_web_search_work_pop, null);
        searchLayout = (SearchLayout) pupView.findViewById(R.id.search);
        searchLayout.setSearchListener(searchListene);
        onLine = (CheckBox) pupView.findViewById(R.id.online);
        // The saved state is set before the listener is attached, so restoring it sends no call to
        // the page.
        onLine.setChecked(GlobalBean.getInstance().mIsOnLine);
        onLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved globally so the next time the popup is built it shows the same state.
                GlobalBean.getInstance().mIsOnLine = onLine.isChecked();
                // The page's getOnlineWork receives '1' when checked and '0' when unchecked, then
                // the popup closes.
                if (isChecked) {
                    getWebView().loadUrl("javascript:getOnlineWork('" + "1" + "')");
                } else {
                    getWebView().loadUrl("javascript:getOnlineWork('" + "0" + "')");
                }
                popupWindow.close();
            }
        });

        popupWindow = new GszwfwPopupWindow(mActivity, pupView, actionBar, mActivity.findViewById(R.id.container));
        actionBar.setRightImgSrcId(R.drawable.smart_bus_search_icon);
        ViewHelper.setViewSize(actionBar.getRightBtn(), 24, 24);
        actionBar.setRightOnclickListener(this);

    }


    /**
     * @Title: search
     * @Description: 实现SearchListener
     */
    SearchLayout.SearchListener searchListene = new SearchLayout.SearchListener() {
        @Override
        public void onBack() {
            popupWindow.close();
        }

        @Override
        public void search(String editContent) {
            // The typed text is escaped so it stays inside the single-quoted argument of
            // searchItem.
            getWebView().loadUrl("javascript:searchItem('" + escapeJs(editContent) + "')");
            popupWindow.close();
        }

        @Override
        public void clearText() {

        }
    };

    /**
     * 转义单引号字符串中的反斜杠和单引号
     */
    private static String escapeJs(String text) {
        // Backslashes are doubled before quotes are escaped, so a'b\c becomes a\'b\\c.
        return text == null ? null : text.replace("\\", "\\\\").replace("'", "\\'");
    }

    public WebView getWebView() {
        WebView webView = null;
        // The WebView is taken as the first child of this container and is looked up again on
        // every call.
        ViewGroup contentView = (ViewGroup) mActivity.findViewById(R.id.webview_extends_ll);
        webView = (WebView) contentView.getChildAt(0);
        return webView;
    }

}
