/*
 * Activity that sets its content through initBuBar with the v2_user_auth layout, then passes
 * itself to V2UserAuthLogic and runs initUI with the saved state; its bar hook keeps the base
 * set-up and adds a title.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.widget.BuActionBar;

/**
 * 实名认证：姓名与身份证号核验(V2UserAuthLogic)，成功后记入缓存用户并关闭
 */
public class UserAuth extends GszwfwActivity implements UserAuthMaster, V2UserAuthMaster {

	private V2UserAuthLogic v2UserAuthLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.v2_user_auth);
		v2UserAuthLogic = new V2UserAuthLogic(this);
		v2UserAuthLogic.initUI(savedInstanceState);
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("实名认证");
	}
}
