/*
 * Fragment for the convenience-services screen. On view creation it inflates the layout, sets up
 * the action bar and builds the logic object that owns data loading and the grid. onResume and
 * onPause report page start and end to Umeng analytics through the logic's context, so they depend
 * on onCreateView having run. When the fragment is shown again, it compares the cached webId
 * config with the last value it saw and asks the logic to reload if they differ.
 */
package com.bribetor.gszwfw.bmfw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.util.CacheUtils;
import com.umeng.analytics.MobclickAgent;

import org.bu.android.widget.BuActionBar;

public class V1MainBianMinFuWuFrg extends GszwfwFragment implements
		V1MainBianMinFuWuFrgMaster {

	private V1MainBianMinFuWuLogic mV1MainBianMinFuWuLogic;
	//城市配置
	private String webId = "1";
	public static V1MainBianMinFuWuFrg newInstence() {
		V1MainBianMinFuWuFrg frg = new V1MainBianMinFuWuFrg();
		return frg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_bianminfuwu, container, false);
		initBuBar(savedInstanceState, view);
		mV1MainBianMinFuWuLogic = new V1MainBianMinFuWuLogic(this, view);
		mV1MainBianMinFuWuLogic.initUI(savedInstanceState);
		return view;
	}

	@Override
	public void initBuBar(BuActionBar bar) {
		super.initBuBar(bar);
		bar.setTitle("便民服务");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("便民服务");
		MobclickAgent.onResume(mV1MainBianMinFuWuLogic.getContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("便民服务");
		MobclickAgent.onPause(mV1MainBianMinFuWuLogic.getContext());
	}
	/**
	 * 处理切换城市时刷新
	 */
	@Override
	public void onHiddenChanged(boolean hidden){
		super.onHiddenChanged(hidden);
		if(!hidden){
			// E.g. the stored config is 3 and the held value is "1": the strings differ, so webId
			// becomes "3" and onCityChange reloads. A later show with 3 still stored does nothing.
			if(!webId.equals(String.valueOf(CacheUtils.getIntConfig(mV1MainBianMinFuWuLogic.getContext(), "webId", 1)))){
				webId = String.valueOf(CacheUtils.getIntConfig(mV1MainBianMinFuWuLogic.getContext(), "webId", 1));
				mV1MainBianMinFuWuLogic.onCityChange();
			}
		}
	}
	@Override
	public void popBackStack() {
		// The null check covers a back press before onCreateView has built the logic.
		if (mV1MainBianMinFuWuLogic != null) {
			mV1MainBianMinFuWuLogic.onPressBack();
		}
		super.popBackStack();
	}

}
