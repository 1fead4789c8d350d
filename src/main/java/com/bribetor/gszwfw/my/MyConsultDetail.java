/*
 * Consult-detail fragment: each onCreateView inflates its layout and hands it to a new
 * MyConsultDetailLogic, which sets up the views. It takes no parent fragment, does not change the
 * soft input mode, and declares MyComplaintDetailMaster as its interface.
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
public class MyConsultDetail extends GszwfwFragment implements MyComplaintDetailMaster {
	private MyConsultDetailMaster.MyConsultDetailLogic mcdLogic;
	public MyConsultDetail() {
	}

	public static MyConsultDetail newInstence() {
		return new MyConsultDetail();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v1_my_consult_detail, container, false);
		this.mcdLogic = new MyConsultDetailMaster.MyConsultDetailLogic(this, view);
		this.mcdLogic.initUI(savedInstanceState);
		return view;
	}
}
