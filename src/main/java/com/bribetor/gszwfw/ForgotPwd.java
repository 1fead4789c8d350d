/*
 * Screen for resetting a forgotten password: it inflates the forgot_pwd layout, hands view setup
 * and clicks to ForgotPwdLogic, titles the action bar, and forwards onDestroy so the logic can
 * stop its countdown.
 */
package com.bribetor.gszwfw;

import android.os.Bundle;

import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.widget.BuActionBar;

public class ForgotPwd extends GszwfwActivity implements ForgotPwdMaster {

	private ForgotPwdLogic forgotPwdLogic;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.forgot_pwd);
		this.forgotPwdLogic = new ForgotPwdLogic(this);
		this.forgotPwdLogic.initUI(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		forgotPwdLogic.onDestroy();
	}
	
	@Override
	public void initBuBar(BuActionBar buActionBar) {
		super.initBuBar(buActionBar);
		 buActionBar.setTitle("忘记密码");
	}
	
	
}
