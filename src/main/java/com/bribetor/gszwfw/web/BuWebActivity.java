package com.bribetor.gszwfw.web;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.main.index.MyWebView;

import org.bu.android.widget.BuActionBar;

/**
 * 应用内浏览器：标题栏加网页，页面中的链接仍在本页打开。
 * 网页通过 JS_NAME 调用 AndroidJsInteraction；WebCollect/WebQzList/WebQzDetail/WebWorkList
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
		initBuBar(R.layout.bu_topbar_webview);
		webView = new MyWebView(this);
		((ViewGroup) findViewById(R.id.webview_extends_ll)).addView(webView, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new AndroidJsInteraction(this, webView), JS_NAME);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return webView.shouldOverrideUrlLoading(view, url);
			}
		});
		webView.loadUrl(getIntent().getStringExtra(URL));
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
