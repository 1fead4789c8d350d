/*
 * A fragment that inflates the work-process layout, resizes for the soft keyboard, and passes the
 * view to V2DuiWaiZhiZeFrgLogic for setup. It can hold a parent fragment given through
 * newInstence.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/** 对外职责
 */
@SuppressLint("ValidFragment")
public class V2DuiWaiZhiZeFrg extends GszwfwFragment implements V2DuiWaiZhiZeFrgMaster{
	
	private V2DuiWaiZhiZeFrgLogic mLogic;
	
	public static V2DuiWaiZhiZeFrg newInstence(GszwfwFragment parentFrg){
		V2DuiWaiZhiZeFrg frg = new V2DuiWaiZhiZeFrg(parentFrg);
		return frg;
	}
	
	protected GszwfwFragment parentFrg = null;
	
	/**
	 * Leaves parentFrg null. The parent is set only by the other constructor and is not stored in
	 * arguments.
	 */
	public  V2DuiWaiZhiZeFrg(){
	}
	
	public  V2DuiWaiZhiZeFrg(GszwfwFragment parentFrg){
		this.parentFrg = parentFrg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 键盘顶起来
		softInputAdjustResize();
		View view = inflater.inflate(R.layout.v1_work_process, container, false);
		mLogic = new V2DuiWaiZhiZeFrgLogic(this, view);
		mLogic.initUI(savedInstanceState);
		return view;
	}
	
}
