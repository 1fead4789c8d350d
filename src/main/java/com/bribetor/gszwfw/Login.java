/*
 * Login screen that sets up its action bar and delegates the layout's behaviour to LoginLogic.
 * Both the back-arrow action and the system back key check a "change password" flag. When it is
 * "1", they reset it and the global load state and open V1GszwfwMain instead of simply leaving.
 */
package com.bribetor.gszwfw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class Login extends GszwfwActivity implements LoginMaster {
	private LoginMaster.LoginLogic loginLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.v3_login);
		loginLogic = new LoginLogic(this);
		loginLogic.initUI(savedInstanceState);
	}
	@Override
	public void initBuBar(final BuActionBar actionBar) {
		actionBar.setTitle("登录");
		/**
		 * 点击ActionBar左按钮
		 */
		setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener() {
			@Override
			public void callback(Activity mActivity) {
				// Read when the button is pressed rather than when it is registered, by which
				// point onCreate has assigned loginLogic.
				if(CacheUtils.getStringConfig(loginLogic.getActivity(),
						"change password", "0").equals("1")) {//密码修改后
					GlobalBean.getInstance().loadstate=false;
					// Resetting the flag to "0" before navigating means a later press takes the
					// plain finish path.
					CacheUtils.setStringConfig(loginLogic.getActivity(), "change password", "0");
					Intent it=new Intent(loginLogic.getActivity(),V1GszwfwMain.class);
					mActivity.startActivity(it);
				}   
				else 
					mActivity.finish();
			}

			@Override
			public int getResId() {
				return R.drawable.v1_back_btn;
			}
		});
	}
	@Override
	public void onBackPressed() {
		if(CacheUtils.getStringConfig(loginLogic.getActivity(),
				"change password", "0").equals("1")) {//密码修改后
			GlobalBean.getInstance().loadstate=false;
			CacheUtils.setStringConfig(loginLogic.getActivity(), "change password", "0");
			Intent it=new Intent(loginLogic.getActivity(),V1GszwfwMain.class);
			loginLogic.getActivity().startActivity(it);
		}   
		else 
		    onBackPressedWithoutAnimation();
	}
	
}
