/*
 * Shows the user's own messages. onCreateView switches the window's soft-input mode, inflates the
 * screen layout, sets the action bar title and builds MyInteractLogic, whose initUI fills the view
 * before it is returned.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

/**
 * 互动类咨询    --我的留言--
 */
@SuppressLint("ValidFragment")
public class V1MainMyInteract extends GszwfwFragment implements V1MainMyInteractMaster {
	
	private MyInteractLogic miLogic;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	softInputAdjustResize();
    	View view = inflater.inflate(R.layout.v1_main_my_interact, container, false);
    	initBuBar(savedInstanceState, view);
    	
    	miLogic = new MyInteractLogic(this, view);
    	miLogic.initUI(savedInstanceState);
        return view;
    }
    @Override
    public void initBuBar(BuActionBar actionBar) {
    	super.initBuBar(actionBar);
		actionBar.setTitle("我的留言");
    }
}
