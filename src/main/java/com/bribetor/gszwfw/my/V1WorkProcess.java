/*
 * Hosts the in-progress work list: onCreateView inflates v1_work_process and builds a
 * WorkProcessLogic from this fragment, the view and the click listener. The listener is passed to
 * the logic only at that moment, so setWorkProcessClickListener must be called before the view is
 * created. When the fragment is created without a parent, the parent is taken from
 * getParentFragment.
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
public class V1WorkProcess extends GszwfwFragment implements V1WorkProcessMaster {

	public V1WorkProcessMaster.WorkProcessLogic wpLogic;
	protected GszwfwFragment parentFrg = null;
	private WorkProcessClickListener preClickListener;
	/**
	 * 工作回调接口
	 */
	public interface WorkProcessClickListener {
		void onWorkProcessBtnClick(int indexID,int num);
	}

	/**
	 * Leaves parentFrg null; onCreateView then uses the fragment's actual parent fragment.
	 */
	public V1WorkProcess() {
	}

	public V1WorkProcess(GszwfwFragment frg) {
		super();
		parentFrg = frg;
	}

	public static V1WorkProcess newInstence(GszwfwFragment frg) {
		V1WorkProcess obj = new V1WorkProcess(frg);
		return obj;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		softInputAdjustResize();
		if (parentFrg == null) {
			parentFrg = (GszwfwFragment) getParentFragment();
		}
		View view = inflater.inflate(R.layout.v1_work_process, container, false);
		// The logic receives the listener held at this moment; a listener set later never reaches
		// it.
		wpLogic = new V1WorkProcessMaster.WorkProcessLogic(this, view, preClickListener);
		wpLogic.initUI(savedInstanceState);
		return view;
	}

	public void setWorkProcessClickListener(WorkProcessClickListener preClickListener){
		this.preClickListener = preClickListener;
	}
}
