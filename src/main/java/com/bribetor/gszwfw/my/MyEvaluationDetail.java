/*
 * Shows one evaluation item: it inflates my_evaluation_view and passes it to a
 * MyEvaluationDetailLogic, which fills the fields and handles submitting. The action bar gets a
 * fixed title. onResume is forwarded to the logic once the view exists.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

/**
 * 我的评价-详情
 * */
public class MyEvaluationDetail extends GszwfwFragment implements MyEvaluationDetailMaster{
	private MyEvaluationDetailLogic meLogic;
	public MyEvaluationDetail() {
		
	}
	public static MyEvaluationDetail getInstence(){
		return new MyEvaluationDetail();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs before the layout is inflated, so the window setting is in place before the view is
		// built.
		softInputAdjustResize();
		View view = inflater.inflate(R.layout.my_evaluation_view, container, false);
		meLogic = new MyEvaluationDetailLogic(this, view);
		meLogic.initUI(savedInstanceState);
		initBuBar(savedInstanceState,view);
		return view;
	}
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("评价详情");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// meLogic is only set in onCreateView, so a resume before the view is created does not
		// forward the call.
		if(meLogic!=null){
			meLogic.onResume();
		}
	}
}
