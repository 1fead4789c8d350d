/*
 * Navigation entry, logic and view holder for the security settings screen. The logic's initUI
 * hands itself to the holder. The holder reads the cached user info and config strings to prefill
 * the nickname, phone and email fields, and it wires the two arrow rows. The password row opens
 * the change-password screen.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bribetor.gszwfw.ChngPwdMaster;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.model.ProfileInfo;
import com.bribetor.gszwfw.util.CacheUtils;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuLabelValueArrow;
import org.bu.android.widget.time.BuTimeSelectorMaster;

public interface V2MySafeSettingMaster extends GszwfwFrgMaster {

	/********************************************定义*********************************************/
	static class MySafeSettingGo extends GszwfwFrgGo{
		/**
		 * The fragment is created once per Go object, so repeated go calls on the same object pass
		 * the same instance.
		 */
		private V2MySafeSetting obj = new V2MySafeSetting();
		public MySafeSettingGo(GszwfwActivity t) {
			super(t);}
		public void go() {
			super.go(obj);}
	}
	
	/********************************************实现*********************************************/
	static class MySafeSettingLogic extends GszwfwFrgLogic<MySafeSettingViewHoler> implements BuTimeSelectorMaster{
		private ProfileInfo profile = new ProfileInfo();
		private BuTimeSelectorLogic buTimeSelectorLogic;
		private boolean isView = false;
		
		public MySafeSettingLogic(GszwfwFragment t, View convertView) {
			super(t, new MySafeSettingViewHoler(convertView), convertView);
		}
		@Override
		public void initUI(final Bundle savedInstanceState, Object... objects) {
			mViewHolder.initUI(this);
		}
		
	}
	
	static class MySafeSettingViewHoler extends GszwfwFrgViewHolder{
		
		private BuLabelEditText phone,nickname,email;
		private MySafeSettingLogic myProfileLogic;
		private Button sure_btn;
		private BuLabelValueArrow change_bind_phone,modify_password;
		private UserInfoBean mUserInfoBean;
		
		public MySafeSettingViewHoler(View t) {
			super(t);
		}
		@Override
		public void onClick(View v) {
			if (v.getId() == change_bind_phone.getId()) {
			}
			if (v.getId() == modify_password.getId()) {		
				new ChngPwdMaster.ChngPwdGo(myProfileLogic.getContext()).go();
			}
		}
		
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public void initUI(BuMaster.BuLogic<?,?> logic) {
			// The logic passed in must be a MySafeSettingLogic, or this cast throws
			// ClassCastException.
			myProfileLogic = (MySafeSettingLogic)logic;
			
			mUserInfoBean = CacheUtils.getUserInfo(myProfileLogic
					.getContext());
			String type = mUserInfoBean.getmUserType();
			String tel = "";
			String post = "";
			// A missing config key gives an empty string, so the matching field shows empty text.
			tel = CacheUtils.getStringConfig(myProfileLogic.getContext(), "key_persion_mobile", "");
			// The email key depends on user type: type "1" reads key_persion_email, and any other
			// value, such as "2", reads legal_person_email.
			if (type.equals("1")) {
				post = CacheUtils.getStringConfig(myProfileLogic.getContext(), "key_persion_email", "");
			} else {
				post = CacheUtils.getStringConfig(myProfileLogic.getContext(), "legal_person_email", "");
			}
			nickname = (BuLabelEditText) mT.findViewById(R.id.nickname);
			String name = CacheUtils.getStringConfig(myProfileLogic.getContext(), "key_login_accountName", "");
			nickname.setDis(name);
			
			phone = (BuLabelEditText) mT.findViewById(R.id.phone);
			// The phone field is set to decimal input before its cached value is shown.
			phone.inputDecimal();
			phone.setDis(tel);
			
			email = (BuLabelEditText) mT.findViewById(R.id.email);
			email.setDis(post);
			
			change_bind_phone = (BuLabelValueArrow) mT.findViewById(R.id.change_bind_phone);
			modify_password = (BuLabelValueArrow) mT.findViewById(R.id.modify_password);
			// Both rows report to this holder, whose onClick tells them apart by view id.
			change_bind_phone.setOnClickListener(this);
			modify_password.setOnClickListener(this);
		}
	}
	
}
