/*
 * Builds the "my evaluation" list screen: it inflates the my_evaluation_process layout and hands
 * that view to a MyEvaluationLogic, which builds the content. It then sets up the action bar
 * titled my_evaluation_title. When the fragment is destroyed it sets the shared OnLineBean
 * isEvaluation flag to true.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.service.OnLineBean;

import org.bu.android.widget.BuActionBar;

/**
 * 我的评价
 * */
public class MyEvaluation extends GszwfwFragment implements MyEvaluationMaster{
	private MyEvaluationLogic mLogic;
	public MyEvaluation() {
		
	}
	public static MyEvaluation getInstence(){
		return new MyEvaluation();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_evaluation_process, container, false);
		// A new logic object is made each time the view is inflated, so it is bound to the current
		// view only.
		mLogic = new MyEvaluationLogic(this, view);
		mLogic.initUI(savedInstanceState);
		initBuBar(savedInstanceState,view);
		return view;

	}
	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle(R.string.my_evaluation_title);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Raised on every destroy, whether or not an evaluation was submitted.
		OnLineBean.getInstance().isEvaluation = true;
	}
}
