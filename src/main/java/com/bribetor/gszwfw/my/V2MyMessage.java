/*
 * Fragment for the message list: it inflates the message layout, sets up the action bar with its
 * title, then creates the message logic, whose view holder binds the list inside the inflated
 * view.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2MyMessage extends GszwfwFragment implements V2MyMessageMaster {

	/**********************************************字段 *********************************************/
	private MyMessageLogic Logic;
	
	/**********************************************控制 *********************************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v2_my_message, container, false);
		
		initBuBar(savedInstanceState,view);
		
		// The logic is created after inflation because its view holder looks up the list view
		// inside this view.
		Logic = new MyMessageLogic(this,view);
		Logic.initUI(savedInstanceState);
		
		return view;
	}
	/********************************************界面 --标题*********************************************/
	@Override
	public void initBuBar(BuActionBar buBar) {
		// The base setup runs first, and then the title is set on the same bar.
		super.initBuBar(buBar);
		buBar.setTitle("我的消息");
	}
}
