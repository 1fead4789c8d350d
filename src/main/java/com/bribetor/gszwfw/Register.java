/*
 * Activity for new-user registration by phone. onCreate makes the keyboard resize the window and
 * start hidden, inflates the register layout through the action bar helper, and then lets
 * RegisterLogic bind the form. The system back key and the action bar home button both end up in
 * RegisterLogic.onBackPressed, which opens login and finishes this activity.
 */
package com.bribetor.gszwfw;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class Register extends GszwfwActivity implements RegisterMaster {

    private RegisterLogic registerLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        initBuBar(R.layout.regist);

        registerLogic = new RegisterLogic(this);
        registerLogic.initUI(savedInstanceState);
    }
    
    /**
     * 初始化栏
     */
    @Override
    public void initBuBar(BuActionBar actionBar) {
    	setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener(){
			@Override
			public void callback(Activity mActivity) {
				Register.this.onBackPressed();
			}

			@Override
			public int getResId() {
				return R.drawable.v1_back_btn;
			}
    	});

		actionBar.setTitle("新用户注册");
		
    }

    @Override
    public void onBackPressed() {
        // The default back handling is replaced, so pressing back returns to login rather than
        // just closing this screen.
        registerLogic.onBackPressed();
    }
}
