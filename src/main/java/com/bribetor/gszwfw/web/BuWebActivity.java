/*
 * Hosts one web page: onCreate builds a MyWebView, places it first in webview_extends_ll and loads
 * the URL from the intent. ownPage, applied to that starting URL, decides once whether the page
 * gets the JS bridge. A bridged page's links to other hosts open in a new BuWebActivity, and the
 * back key steps through the page history before closing the activity.
 */
package com.bribetor.gszwfw.web;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.main.index.MyWebView;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.util.CityIpUtil;

import org.bu.android.widget.BuActionBar;

/**
 * 应用内浏览器：标题栏加网页，页面中的链接仍在本页打开(带桥的页面里指向别的网站的链接除外)。
 * 本应用服务器上的网页通过 JS_NAME 调用 AndroidJsInteraction；WebCollect/WebQzList/WebQzDetail/WebWorkList
 * 使用本页的 actionbar、container 和 webview_extends_ll 的第一个子视图(网页)。
 */
public class BuWebActivity extends GszwfwActivity {

	static final String TITLE = "title";
	static final String URL = "url";
	/** 网页中调用客户端的对象名，如 android.woYaoBanLi(json) */
	public static final String JS_NAME = "android";

	private MyWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the lookup of webview_extends_ll, which is in the layout passed here.
		initBuBar(R.layout.bu_topbar_webview);
		webView = new MyWebView(this);
		((ViewGroup) findViewById(R.id.webview_extends_ll)).addView(webView, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webView.getSettings().setJavaScriptEnabled(true);
		// Fixed for the activity's life: later navigation neither adds nor removes the bridge.
		final boolean bridge = ownPage(getIntent().getStringExtra(URL));
		if (bridge) {
			webView.addJavascriptInterface(new AndroidJsInteraction(this, webView), JS_NAME);
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 带桥的页面里指向别的网站的链接另开一页，那一页不带桥
				if (bridge && !ownPage(url)) {
					// The new page keeps this title, and since ownPage is false for its URL, it
					// opens without the bridge.
					BuWebHolder.getInstance().startWebViewActivity(BuWebActivity.this, getIntent().getStringExtra(TITLE), url);
					return true;
				}
				// Links in unbridged pages, and same-host links in bridged pages, go to
				// MyWebView's own handling.
				return webView.shouldOverrideUrlLoading(view, url);
			}
		});
		webView.loadUrl(getIntent().getStringExtra(URL));
	}

	/** 本应用服务器(SERVER_URL、JROBOT_URL、CityIpUtil.CITYIP 各站点)上的网页 */
	static boolean ownPage(String url) {
		String host = url == null ? null : Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		if (host.equals(Uri.parse(Constant.SERVER_URL).getHost()) || host.equals(Uri.parse(Constant.JROBOT_URL).getHost())) {
			return true;
		}
		for (String[] city : CityIpUtil.CITYIP) {
			if (host.equals(city[1])) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle(getIntent().getStringExtra(TITLE));
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
