/*
 * Fragment that inflates the work-process layout and hands it, together with its parent fragment
 * and click listener, to V1PreAcceptanceLogic.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

@SuppressLint("ValidFragment")
public class V1PreAcceptance extends GszwfwFragment implements V1PreAcceptanceMaster{

	public V1PreAcceptanceLogic preAcceptanceLogic;
	protected GszwfwFragment parentFrg = null;
	private PreClickListener preClickListener;
	public V1PreAcceptance() {
	}

	public V1PreAcceptance(GszwfwFragment parentFrg) {
		this.parentFrg = parentFrg;
	}

	public static V1PreAcceptance newInstence(GszwfwFragment parentFrg){
		return new V1PreAcceptance(parentFrg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		softInputAdjustResize();
		// The no-argument constructor leaves parentFrg null, so the enclosing fragment is used
		// instead.
		if (parentFrg == null) {
			parentFrg = (GszwfwFragment) getParentFragment();
		}
		View v = inflater.inflate(R.layout.v1_work_process, container, false);
		// The listener is read only here, so setpreClickListener must run before the view is
		// created for the logic to receive it.
		preAcceptanceLogic = new V1PreAcceptanceLogic(this,v,preClickListener);
		preAcceptanceLogic.initUI(savedInstanceState);
		return v;
	}


	/**
	 * Receives a status and a tab type; the logic decides when to call it.
	 */
	public interface PreClickListener{
		void onPreBtnClick(int status, int tabType);
	}

	public void setpreClickListener(PreClickListener preClickListener) {
		this.preClickListener =preClickListener;
	}
}
