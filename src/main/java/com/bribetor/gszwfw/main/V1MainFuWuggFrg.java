/*
 * Builds one page of the service tab: onCreateView inflates v1_main_fuwu_gg_frg without attaching
 * it, builds a V1MainFuWuggLogic on this fragment and that view, runs its initUI with the saved
 * state, then returns the view.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/**
 * 主页签-服务-公共服务：服务页签的第一页，公共服务宫格
 */
public class V1MainFuWuggFrg extends GszwfwFragment implements V1MainFuWuggFrgMaster {

	private V1MainFuWuggLogic mV1MainFuWuggLogic;

	/**
	 * A new instance on every call.
	 */
	public static V1MainFuWuggFrg newInstence() {
		return new V1MainFuWuggFrg();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v1_main_fuwu_gg_frg, container, false);
		mV1MainFuWuggLogic = new V1MainFuWuggLogic(this, view);
		mV1MainFuWuggLogic.initUI(savedInstanceState);
		return view;
	}
}
