/*
 * Entry screen whose four buttons each open the next screen, passing the chosen title as an extra.
 */
package com.bribetor.gszwfw.siban;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.widget.BuActionBar;

public class SiBanMainActivity extends GszwfwActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.siban_main_layout, true) ;
	}
	@Override
	public void initBuBar(BuActionBar bar) {
		super.initBuBar(bar);
		bar.setTitle("四办") ;


	}

	/**
	 * The first three buttons open SibanItemActivity, which picks its sub-items by matching this
	 * title exactly, so these strings must stay equal to the ones it tests. The fourth button goes
	 * straight to DetailListActivity with a fixed list id. A view with any other id starts
	 * nothing.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(this, SibanItemActivity.class);
		String title ;
		switch (v.getId()) {
		case R.id.siban_first:
			// 党中央国务院精神
			title = "党中央国务院精神" ;
			intent.putExtra("title", title);
			startActivity(intent);
			break;
		case R.id.siban_second:
			// 省委省政府安排部署
			title = "省委省政府安排部署" ;
			intent.putExtra("title", title);
			startActivity(intent);
			break;
		case R.id.siban_three:
			// 四办改革动态
			title = "四办改革动态" ;
			intent.putExtra("title", title);
			startActivity(intent);
			break;
		case R.id.siban_four:
			// 媒体报道
			title = "媒体报道" ;
			Intent intent1 = new Intent(this, DetailListActivity.class);
			intent1.putExtra("id", "408780");
			intent1.putExtra("title", title);
			startActivity(intent1);
			break;
		}
	}
}
