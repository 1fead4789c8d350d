/*
 * Hosts the main screen, forwarding lifecycle events and page-switch requests to a
 * V2GszwfwMainLogic that owns the UI. The activity itself posts a cached mobile number on start,
 * checks for updates, clears notifications and handles back presses. The logic object is created
 * in onCreate, so every forwarding method checks it for null first.
 */
package com.bribetor.gszwfw.main;

import android.content.Intent;
import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.model.ApkVersion;
import com.bribetor.gszwfw.push.NoticHolder;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.Map;

import org.bu.android.widget.BuActionBar;

public class V1GszwfwMain extends GszwfwActivity implements V2GszwfwMainMaster {
	private V2GszwfwMainLogic mV2GszwfwMainLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initBuBar(R.layout.v2_gszwfw_main);
		mV2GszwfwMainLogic = new V2GszwfwMainLogic(this);
		mV2GszwfwMainLogic.initUI(savedInstanceState);
		// The stored mobile number is posted to the inherited handler as message 1001 only when it
		// is non-empty; the config is read three times with the same default.
		if(CacheUtils.getStringConfig(this, "key_persion_mobile", "")!=null && !"".equals(CacheUtils.getStringConfig(this, "key_persion_mobile", ""))){
			mHandler.sendMessage(mHandler.obtainMessage(1001, CacheUtils.getStringConfig(this, "key_persion_mobile", "")) );
		}
		//检查线上版本
		new LoadDataAsync(this, download, true, null).execute();
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {

	}

	@Override
	protected void onResume() {
		// Also called in onPause, so the clearing happens both when this screen is entered and
		// when it is left.
		NoticHolder.clearAll();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		NoticHolder.clearAll();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mV2GszwfwMainLogic != null) {
			mV2GszwfwMainLogic.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mV2GszwfwMainLogic != null) {
			mV2GszwfwMainLogic.onDestroy();
		}
	}

	@Override
	public void onBackPressed() {
		// 如果存在多个子Fragment则不销毁当前页
		if (!getSupportFragmentManager().popBackStackImmediate()) {
			// popBackStackImmediate returns false when the fragment back stack is empty, so exit
			// runs only when no child fragment is left to pop.
			exit();
		}
	}

	public void showPage(int index) {
		if (mV2GszwfwMainLogic != null) {
			mV2GszwfwMainLogic.showPage(index);
		}
	}

	public void showFuwuPage(int index) {
		if (mV2GszwfwMainLogic != null) {
			mV2GszwfwMainLogic.showFuwuPage(index);
		}
	}

	public void showPersonPage() {
		if (mV2GszwfwMainLogic != null) {
			mV2GszwfwMainLogic.showPersonPage();
		}
	}
	
	public void showMarketPage() {
		if (mV2GszwfwMainLogic != null) {
			mV2GszwfwMainLogic.showMarketPage();
		}
	}

	public void showLegalPage() {
		if (mV2GszwfwMainLogic != null) {
			mV2GszwfwMainLogic.showLegalPage();
		}
	}

	public void showMyPage() {
		if (mV2GszwfwMainLogic != null) {
			mV2GszwfwMainLogic.showMyPage();
		}
	}


	/**
	 * 版本升级检查
     */
	private LoadDataAsync.LoadDataSetting download = new LoadDataAsync.LoadDataSetting() {
		@Override
		public ResponseObject requestList() throws Exception {
			// Supplies the request that LoadDataAsync runs for the version check started in
			// onCreate; a failure is reported with a toast.
			return BaseClient.checkUpdate();
		}
		@Override
		public void onSuccess(Map<String, Object> result, String msg) {


		}
		@Override
		public void onFail(String msg, String resCode) {
			ToastUtil.show("检查更新失败，请稍后再试！");
		}
	};
	// 值接收
	private ApkVersion apkVersion;

}
