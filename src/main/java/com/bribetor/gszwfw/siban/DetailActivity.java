/*
 * Activity that shows an HTML extra as formatted text: once the bar layout is set, the content
 * extra passes through StringUtil.toString and Html.fromHtml into the one TextView.
 */
package com.bribetor.gszwfw.siban;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.util.StringUtil;

import org.bu.android.widget.BuActionBar;

/**
 * 四办文章详情：显示DetailListActivity传来的"content"（HTML正文）
 */
public class DetailActivity extends GszwfwActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.siban_detail_layout, true);
		// getStringExtra returns null when the intent has no content extra; the value goes through
		// StringUtil.toString before it reaches Html.fromHtml.
		String content = StringUtil.toString(getIntent().getStringExtra("content"));
		TextView contentTv = (TextView) findViewById(R.id.siban_detail_content);
		contentTv.setText(Html.fromHtml(content));
	}

	@Override
	public void initBuBar(BuActionBar bar) {
		super.initBuBar(bar);
		bar.setTitle("详情");
	}
}
