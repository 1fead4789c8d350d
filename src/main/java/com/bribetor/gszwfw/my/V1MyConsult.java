/*
 * A fragment that inflates the consult screen layout and hands the view to a MyConsultLogic, which
 * builds the screen in its initUI.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/**
 * 我的咨询
 *
 */
@SuppressLint("ValidFragment")
public class V1MyConsult extends GszwfwFragment implements V1MyConsultMaster {
	private MyConsultLogic mcLogic;
    protected GszwfwFragment parentFrg = null;
    /**
     * Keeps the parent fragment for the logic to reach; the no-argument constructor below leaves
     * it null.
     */
    public V1MyConsult(GszwfwFragment m) {
		super();
		parentFrg = m;
	}
    public V1MyConsult() {
		super();
	}
    public static V1MyConsult newInstence(GszwfwFragment m){
		return new V1MyConsult(m);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        softInputAdjustResize();
		View view = inflater.inflate(R.layout.v1_my_consult, container, false);

		// A new logic is created on each onCreateView call and set up at once, before the view is
		// returned.
		mcLogic= new MyConsultLogic(this, view);
		mcLogic.initUI(savedInstanceState);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
