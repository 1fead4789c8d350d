/*
 * Drives the collect button in the activity's action bar for one piece of content. init stores the
 * title and content id, reads cached user info and posts run to the UI thread. When the user is
 * logged in, run fetches the user's collection list and shows a collected or uncollected icon. A
 * click while logged in fetches the list again and saves only if the title is not already there;
 * otherwise it opens login. The two parameter maps carry the request bodies that the asynOperate
 * methods fill just before each request.
 */
package com.bribetor.gszwfw.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bribetor.gszwfw.LoginMaster;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.TimeHelper;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.util.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.widget.BuActionBar;

/**
 * One instance serves as both the UI-thread task and the action bar click handler.
 */
public class WebCollect implements View.OnClickListener, Runnable {

	private BuActionBar actionBar;
	/**
	 * Body of the save request, rebuilt in full by asynOperate before each save.
	 */
	Map<String, String> collcetMap = new HashMap<String, String>();
	/**
	 * Body of both list queries, holding only userPkId and userType.
	 */
	Map<String, String> collcetMap_has = new HashMap<String, String>();

	String rp_id;
	String dept_name;
	String collectionTitle;
	String type;

	private Activity mActivity;
	private UserInfoBean mUserInfoBean;

	public WebCollect(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Must be called before any click, because run and onClick read mUserInfoBean, which is loaded
	 * here before run is posted.
	 */
	public void init(String collectTitle, String rp_id) {
		this.collectionTitle = collectTitle;
		this.rp_id = rp_id;

		mUserInfoBean = CacheUtils.getUserInfo(mActivity);
		mActivity.runOnUiThread(this);
	}

	@Override
	public void run() {
		actionBar = (BuActionBar) mActivity.findViewById(R.id.actionbar);
		actionBar.setRightImgSrcId(R.drawable.collect);
		// Logged in means either the global load flag or the user info flag is set; only then is
		// the list queried to pick the icon.
		if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
			asynOperatehas();
		} else {
			actionBar.setRightImgSrcId(R.drawable.collect);
		}
		// The resize happens after the icon is set.
		ViewHelper.setViewSize(actionBar.getRightBtn(), 24, 24);
		actionBar.setRightOnclickListener(this);

	}

	/**
	 * On success the icon changes to collected; the save runs only after contentlist_has has found
	 * no matching title.
	 */
	private LoadDataAsync.LoadDataSetting contentlist = new LoadDataAsync.LoadDataSetting() {

		public ResponseObject requestList() throws Exception {
			return BaseClient.saveCollectList(collcetMap);
		}

		public void onSuccess(Map<String, Object> result, String msg) {
			actionBar.setRightImgSrcId(R.drawable.collected);
			ToastUtil.show("收藏成功");
		}

		public void onFail(String msg, String resCode) {
			ToastUtil.show("收藏失败");
		}

	};

	/**
	 * Click path: the title is saved through asynOperate only when it is absent from the fetched
	 * list; otherwise the icon is marked collected and the user is told.
	 */
	private LoadDataAsync.LoadDataSetting contentlist_has = new LoadDataAsync.LoadDataSetting() {

		String hascollectionTitle = "";

		public ResponseObject requestList() throws Exception {
			return BaseClient.doPostRequest("UserCollection/getUserCollectionList", collcetMap_has);
		}

		public void onSuccess(Map<String, Object> result, String msg) {
			List<Map<String, Object>> collectListResult = (List<Map<String, Object>>) result.get("data");
			List list = new ArrayList();
			for (int i = 0; i < collectListResult.size(); i++) {

				Map<String, Object> collectDataMap = collectListResult.get(i);
				// An entry without a collectionTitle adds the last title seen, or "" before any,
				// because hascollectionTitle outlives both the loop and the call.
				if (null != collectDataMap.get("collectionTitle")) {
					hascollectionTitle = collectDataMap.get("collectionTitle").toString();
				}
				list.add(hascollectionTitle);
			}
			// contains uses equals, so only an exact match counts: "News" does not match "News ".
			if (list.contains(collectionTitle)) {
				actionBar.setRightImgSrcId(R.drawable.collected);
				ToastUtil.show("你已经收藏该条内容");
			} else {
				asynOperate();
			}
		}

		public void onFail(String msg, String resCode) {
			ToastUtil.show("收藏列表获取失败");
		}

	};

	// 读取收藏列表，用来判断是否收藏过该文章。
	private LoadDataAsync.LoadDataSetting contentlisthas = new LoadDataAsync.LoadDataSetting() {

		String hascollectionTitle = "";

		public ResponseObject requestList() throws Exception {
			return BaseClient.doPostRequest("UserCollection/getUserCollectionList", collcetMap_has);
		}

		public void onSuccess(Map<String, Object> result, String msg) {
			List<Map<String, Object>> collectListResult = (List<Map<String, Object>>) result.get("data");
			List list = new ArrayList();
			for (int i = 0; i < collectListResult.size(); i++) {
				Map<String, Object> collectDataMap = collectListResult.get(i);
				if (null != collectDataMap.get("collectionTitle")) {
					hascollectionTitle = collectDataMap.get("collectionTitle").toString();
				}
				list.add(hascollectionTitle);
			}

			// The startup check only sets the icon, with no toast and no save.
			if (list.contains(collectionTitle)) {
				actionBar.setRightImgSrcId(R.drawable.collected);
			} else {
				actionBar.setRightImgSrcId(R.drawable.collect);
			}
		}

		public void onFail(String msg, String resCode) {
			ToastUtil.show("收藏列表获取失败");
		}

	};

	/**
	 * A blank account name or user type becomes "1", so an empty cached account sends userPkId
	 * "1".
	 */
	private void asynOperate() {
		String accountName = CacheUtils.getStringConfig(mActivity, "key_login_accountName",
				"");
		if ("".equals(accountName)) {
			accountName = "1";
		}
		String userType = mUserInfoBean.getmUserType();
		if ("".equals(userType)) {
			userType = "1";
		}
		collcetMap.put("userPkId", accountName);
		collcetMap.put("userType", userType);
		collcetMap.put("collectionTitle", collectionTitle);
		collcetMap.put("collectionType", type);
		collcetMap.put("contentId", rp_id);
		collcetMap.put("deptName", dept_name);
		// The collection time is taken when the request is built, not when it succeeds.
		collcetMap.put("collectionTime", TimeHelper.getCurrentTime());
		collcetMap.put("regionCode", CitiesHolder.getInstance().getCode(mActivity));
		new LoadDataAsync(mActivity, contentlist, true, null).execute();
	}

	/**
	 * Builds the same list parameters as asynOperatehas; the two differ only in the callback they
	 * run.
	 */
	private void asynOperate_has() {
		String accountName = CacheUtils.getStringConfig(mActivity, "key_login_accountName",
				"");
		if ("".equals(accountName)) {
			accountName = "1";
		}
		String type = mUserInfoBean.getmUserType();
		if ("".equals(type)) {
			type = "1";
		}
		collcetMap_has.put("userPkId", accountName);
		collcetMap_has.put("userType", type);
		new LoadDataAsync(mActivity, contentlist_has, true, null).execute();
	}

	private void asynOperatehas() {
		String accountName = CacheUtils.getStringConfig(mActivity, "key_login_accountName",
				"");
		if ("".equals(accountName)) {
			accountName = "1";
		}
		String type = mUserInfoBean.getmUserType();
		if ("".equals(type)) {
			type = "1";
		}
		collcetMap_has.put("userPkId", accountName);
		collcetMap_has.put("userType", type);
		new LoadDataAsync(mActivity, contentlisthas, true, null).execute();
	}

	@Override
	public void onClick(View v) {
		// Uses the same login test as run; without a login it opens the login screen with request
		// code 100.
		if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
			asynOperate_has();
		} else {
			new LoginMaster.LoginGo((GszwfwActivity) mActivity).go(new Bundle(), 100);
		}

	}

}
