/*
 * Holds the view holder, logic and navigation for the password-reset screen. ForgotPwdLogic binds
 * the views in initUI, and its onClick covers four views: two rows that pick user type "1" or "2",
 * the captcha button, and the submit button. The captcha button starts a 60-second countdown and
 * posts the login name and phone to userregis/sendCode. Submit validates the form and posts the
 * name, phone, code, type and password to userregis/modifyPassword. The request maps and the
 * getCode flag are fields shared between onClick, the async callbacks and the countdown.
 * ForgotPwdGo opens the ForgotPwd activity.
 */
package com.bribetor.gszwfw;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.bu.android.misc.BuKeyboardUtil;
import org.bu.android.misc.BuPhoneHolder;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuPasswdEditText;

public interface ForgotPwdMaster extends GszwfwMaster {
	/**
	 * Fields are filled by ForgotPwdLogic.initUI and must be bound before any click arrives.
	 */
	public class ForgotPwdViewHolder extends GszwfwViewHolder {
		public ForgotPwdViewHolder(GszwfwActivity activity) {
			super(activity);
		}
		
		BuLabelEditText user_name;
		BuLabelEditText phone;
		BuPasswdEditText user_pwd;
		BuLabelEditText number_captcha;
		Button captcha_btn;
		Button forgot_btn;
		ScrollView bu_scroll_view;
	}
	
	public class ForgotPwdLogic extends GszwfwLogic<ForgotPwdViewHolder> {
		
		public ForgotPwdLogic(GszwfwActivity activity) {
			super(activity, new ForgotPwdViewHolder(activity));
		}
		
		private LinearLayout ll_load_faren;
		private LinearLayout ll_load_geren;
		private TextView tv_load_geren;
		private TextView tv_load_faren;
		private ImageView iv_load_geren;
		private ImageView iv_load_faren;
		/**
		 * Code state: null at first, "0" after sendCode succeeds, "-1" once the countdown ends.
		 * Only "-1" stops a submit.
		 */
		private String getCode;
		/**
		 * Phone number the server returns as VALIDATE_PHONE after sending the code.
		 */
		private String getPhone;
		/**
		 * Loaded from the cache in initUI; its user type, switched by the two type rows, is sent
		 * as "type".
		 */
		private UserInfoBean mUserInfoBean;
		private TimeCount time;
		/**
		 * Request bodies are kept in fields because requestList reads them later, on the async
		 * task. map feeds modifyPassword and codemap feeds sendCode; their keys are overwritten on
		 * each request.
		 */
		Map<String, String> map = new HashMap<String, String>();
		Map<String, String> codemap = new HashMap<String, String>();

		@Override
		public void onClick(View v) {
			if (v.getId() == mViewHolder.forgot_btn.getId()) {
				// validate focuses the first invalid field with a prompt and stops there.
				if (validate()) {
					String user_name = mViewHolder.user_name
							.getText().toString().trim();
					String phone = mViewHolder.phone.getText().toString()
							.trim();
					String pwd = mViewHolder.user_pwd.getText().toString()
							.trim();
					String code = mViewHolder.number_captcha.getText()
							.toString().trim();
					mUserInfoBean.getmUserType(); 
					// A code that expired when the countdown finished blocks submission; any other
					// getCode value lets the request go out.
					if (!"-1".equals(getCode)) {

						map.put("loginname", user_name);
						map.put("phone", phone);
						map.put("code", code);
						map.put("type", mUserInfoBean.getmUserType());  //1为个人，2为法人
						map.put("pwd", pwd);
						new LoadDataAsync(getActivity(), getNewPwd, true, null).execute();

					} else {
						if (getCode == "-1") {
							ToastUtil.show("验证码已过期，请重新获取！");
						} else {
							ToastUtil.show("验证码错误！");
						}
					}
				}
			} else if (v.getId() == mViewHolder.captcha_btn.getId()) {
				String phone = mViewHolder.phone.getText().toString();
				String user_name = mViewHolder.user_name.getText().toString();
				// Phone is checked first, after normalising it with BuPhoneHolder, then login
				// name; the countdown and the request start only when both pass.
				if (!BuRegExpValidator.isHandlerPhone(BuPhoneHolder
						.getPhone(phone))) {
					mViewHolder.phone.focus("请输入手机号码！");
				} else if (StringUtil.isEmptyString(user_name)) {
					mViewHolder.user_name.focus("请输入登录名！");
				} else {
					// 防止多次点击发送请求
					time = new TimeCount(1000 * 60, 1000);
					time.start();

					codemap.put("loginname", user_name);
					codemap.put("phone", phone);
					new LoadDataAsync(getActivity(), getCodes, true, null)
							.execute();
				}

			} else if (v.getId() == R.id.ll_load_geren) {
				// Type "1": this row gets black text and the radiobutton drawable, and the other
				// row is greyed with radiobutton_ed; the "2" branch below mirrors it.
				mUserInfoBean.setmUserType("1");
				tv_load_geren.setTextColor(mActivity.getResources().getColor(
						R.color.black_color));
				tv_load_faren.setTextColor(mActivity.getResources().getColor(
						R.color.load_type));
				iv_load_geren.setImageResource(R.drawable.radiobutton);
				iv_load_faren.setImageResource(R.drawable.radiobutton_ed);

			} else if (v.getId() == R.id.ll_load_faren) {
				mUserInfoBean.setmUserType("2");
				tv_load_faren.setTextColor(mActivity.getResources().getColor(
						R.color.black_color));
				tv_load_geren.setTextColor(mActivity.getResources().getColor(
						R.color.load_type));
				iv_load_faren.setImageResource(R.drawable.radiobutton);
				iv_load_geren.setImageResource(R.drawable.radiobutton_ed);
			}
		}
		
		/**
		 * Checks in order: non-empty login name, phone matching the phone pattern, a password
		 * passing IsPassword (the prompt asks for 6 to 16 characters), and a non-empty code.
		 */
		private boolean validate() {
			String user_name = mViewHolder.user_name.getText().toString().trim();
			String phone = mViewHolder.phone.getText().toString().trim();
			String pwd = mViewHolder.user_pwd.getText().toString().trim();
			String code = mViewHolder.number_captcha.getText().toString().trim();
			if (StringUtil.isEmptyString(user_name)) {
				mViewHolder.user_name.focus("请输入登录名！");
				return false;
			}
			if (!BuRegExpValidator.isHandlerPhone(phone)) {
				mViewHolder.phone.focus("请输入手机号码！");
				return false;
			}
			if (!BuRegExpValidator.IsPassword(pwd)) {
				mViewHolder.user_pwd.focus("请输入6-16位的密码");
				return false;
			}
			if (BuStringUtils.isEmpety(code)) {
				mViewHolder.number_captcha.focus("请输入验证码！");
				return false;
			}
			return true;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... obj) {
			mUserInfoBean = CacheUtils.getUserInfo(mActivity);
			mViewHolder.user_name = (BuLabelEditText) mActivity
					.findViewById(R.id.user_name);
			mViewHolder.phone = (BuLabelEditText) mActivity
					.findViewById(R.id.phone_number);
			mViewHolder.user_pwd = (BuPasswdEditText) mActivity
					.findViewById(R.id.user_pwd);
			mViewHolder.number_captcha = (BuLabelEditText) mActivity
					.findViewById(R.id.number_captcha);
			mViewHolder.captcha_btn = (Button) mActivity
					.findViewById(R.id.captcha_btn);
			mViewHolder.forgot_btn = (Button) mActivity
					.findViewById(R.id.forgot_btn);
			iv_load_faren = (ImageView) mActivity
					.findViewById(R.id.iv_load_faren);
			iv_load_geren = (ImageView) mActivity
					.findViewById(R.id.iv_load_geren);

			ll_load_geren = (LinearLayout) mActivity
					.findViewById(R.id.ll_load_geren);
			ll_load_faren = (LinearLayout) mActivity
					.findViewById(R.id.ll_load_faren);

			tv_load_geren = (TextView) mActivity
					.findViewById(R.id.tv_load_geren);
			tv_load_faren = (TextView) mActivity
					.findViewById(R.id.tv_load_faren);
			ll_load_geren.setOnClickListener(this);
			ll_load_faren.setOnClickListener(this);

			mViewHolder.bu_scroll_view = (ScrollView) mActivity
					.findViewById(R.id.bu_scroll_view);
			// Returning false hides the keyboard but still lets the scroll view handle the touch.
			mViewHolder.bu_scroll_view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// 点击空白处设置软键盘消失
					BuKeyboardUtil
							.hideSoftKeyBoard((Activity) ForgotPwdLogic.this.mActivity);
					return false;
				}
			});

			// Sets input modes for the phone and numeric captcha fields.
			mViewHolder.phone.inputPhone();
			mViewHolder.number_captcha.inputDecimal();
			mViewHolder.captcha_btn.setOnClickListener(this);
			mViewHolder.forgot_btn.setOnClickListener(this);
		}

		public LoadDataAsync.LoadDataSetting getCodes = new LoadDataAsync.LoadDataSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				return BaseClient.doPostRequest("userregis/sendCode", codemap);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				// Marks the code as requested so submit is allowed until the countdown expires.
				getCode = "0";
				getPhone = (String) result.get("VALIDATE_PHONE");
			}

			@Override
			public void onFail(String msg, String resCode) {
				// Every failure shows the name/phone mismatch message, whatever msg says.
				ToastUtil.show("用户名与绑定的手机号不一致");
			}
		};
		public LoadDataAsync.LoadDataSetting getNewPwd = new LoadDataAsync.LoadDataSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				return BaseClient.doPostRequest("userregis/modifyPassword",
						map);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				ToastUtil.show("密码修改成功");
				// Closes the screen after the password is changed.
				ForgotPwdLogic.this.mActivity.finish();
			}

			@Override
			public void onFail(String msg, String resCode) {
				ToastUtil.show(msg);
			}
		};

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// time stays null until the captcha button first starts a countdown.
			if (time != null) {
				time.cancel();
			}
		}

		/* 定义一个倒计时的内部类 */
		class TimeCount extends CountDownTimer {

			public TimeCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			}

			@Override
			public void onFinish() {// 计时完毕时触发
				// Posted through mHandler so the button reset and the "-1" flag run on that
				// handler's thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mViewHolder.captcha_btn.setEnabled(true);
						mViewHolder.captcha_btn.setText("获取验证码");
						getCode = "-1";
					}
				});
				this.cancel();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				mViewHolder.captcha_btn.setEnabled(false);
				// Integer division of the remaining time: 45,300 ms left shows "45秒后可重获".
				mViewHolder.captcha_btn.setText(((millisUntilFinished) / 1000)
						+ "秒后可重获");
			}
		}
	}
	
	/**
	 * Navigation helper that targets the ForgotPwd activity.
	 */
	public class ForgotPwdGo extends GszwfwGo {
		public ForgotPwdGo(GszwfwActivity activity) {
			super(activity, ForgotPwd.class);
		}
	}
}
