/*
 * Groups the view holder, logic and navigation for the change-password screen. The captcha button
 * checks the phone, starts a 60-second countdown and posts userregis/sendCode. The submit button
 * validates phone, code and password, then posts userregis/modifyPassword. When the countdown ends
 * it sets getCode to "-1", and submits are then refused until a new code is requested. A
 * successful change clears the saved login state, exits the current user and opens the login
 * screen.
 */
package com.bribetor.gszwfw;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.UserInfoHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.bu.android.misc.BuPhoneHolder;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuPasswdEditText;

public interface ChngPwdMaster extends GszwfwMaster
{

    /**
     * 
     * 密码修改页面ViewHolder类
     *
     */
	public static class ChngPwdViewHolder extends GszwfwViewHolder
	{
        /**
         * Filled by ChngPwdLogic.initUI; null until then.
         */
        BuLabelEditText phone;
        BuPasswdEditText user_pwd;
        BuLabelEditText number_captcha;
        Button captcha_btn;
        Button forgot_btn;
        private TextView tv_jiaoyan;

        public ChngPwdViewHolder(GszwfwActivity activity)
        {
            super(activity);
        }

    }

    /**
     * 
     * 修改密码页面商务逻辑类
     *
     */
	 public static class ChngPwdLogic extends GszwfwLogic<ChngPwdViewHolder>
	{
		/**
		 * Cached user read once when the logic is built; its name and type go into the requests.
		 */
		private UserInfoBean mUserInfoBean = CacheUtils
			.getUserInfo(getActivity());
		/**
		 * Null before any request, "0" after a code is requested, "-1" once the countdown has
		 * ended.
		 */
		private String getCode;
		private String getPhone;
		private TimeCount time;
		String user_pwd = "";		
		/**
		 * Parameters for modifyPassword, refilled with the same keys on each submit.
		 */
		Map<String, String> map = new HashMap<String, String>();
		/**
		 * Parameters for sendCode, refilled on each captcha request.
		 */
		Map<String, String> codemap = new HashMap<String, String>();
		public ChngPwdLogic(GszwfwActivity activity)
		{
            super(activity, new ChngPwdViewHolder(activity));
		}

        @Override
        public void onClick(View v)
        {
             // Submit path: validate the fields first, then check code expiry, then send.
             if (v.getId() == mViewHolder.forgot_btn.getId())
             {
                 if (validate())
                {
                String phone = mViewHolder.phone.getText().toString().trim();
                String pwd = mViewHolder.user_pwd.getText().toString().trim();
                String code = mViewHolder.number_captcha.getText().toString()
			    .trim();
                if (getCode == "-1")
                {
                    ToastUtil.show("验证码已过期，请重新获取！");
                }
                else
                {
                    map.put("loginname", mUserInfoBean.getmUserName());
                    map.put("phone", phone);
                    map.put("msgCode", code);
                    map.put("type", mUserInfoBean.getmUserType());
                    map.put("pwd", pwd);
                    map.put("eventname", "4");
                    new LoadDataAsync(getActivity(), getNewPwd, true, null)
                    .execute();
                }
                }    
                
                 
                 
            }
            else if (v.getId() == mViewHolder.captcha_btn.getId())
            {
                String phone = mViewHolder.phone.getText().toString();
                // Here the phone is normalised by BuPhoneHolder before the format check, while
                // validate checks the trimmed text directly.
                if (!BuRegExpValidator.isHandlerPhone(BuPhoneHolder
                        .getPhone(phone)))
                {
                    mViewHolder.phone.focus("请输入手机号码！");
                }
                else
                {
                    // Marks the code as fresh before the countdown starts, so a later submit
                    // passes the expiry check.
                    getCode = "0";
                    // 60000 ms in total with a tick every 1000 ms, relabelling the button each
                    // second.
                    time = new TimeCount(60000, 1000);
                    time.start();
                    codemap.put("loginname", mUserInfoBean.getmUserName());
                    codemap.put("phone", phone);
                    codemap.put("eventname", "4");
                    new LoadDataAsync(getActivity(), getCodes, true, null)
                    .execute();
                }
            }

        }  

		/**
		 * Checks phone, then code, then password, focusing the first bad field with a hint and
		 * returning false; returns true only when all three pass.
		 */
		private boolean validate()
		{
			String phone = mViewHolder.phone.getText().toString().trim();
			String pwd = mViewHolder.user_pwd.getText().toString().trim();
			String code = mViewHolder.number_captcha.getText().toString()
					.trim();
			String lvTv = mViewHolder.tv_jiaoyan.getText().toString().trim();
			if (!BuRegExpValidator.isHandlerPhone(phone))
			{
				mViewHolder.phone.focus("请输入手机号码！");
				return false;
			}
            if (BuStringUtils.isEmpety(code))
            {
                mViewHolder.number_captcha.focus("请输入验证码！");
				return false;
			}
			if (!BuRegExpValidator.IsPassword(pwd))
			{
				mViewHolder.user_pwd.focus("请输入6-16位的密码");
				return false;
			}
			return true;
		}
		
		/**
		 * Shows a strength label for the password once at least 6 characters are typed and clears
		 * it otherwise.
		 */
		private TextWatcher textWatcher = new TextWatcher()
		{
			
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, 
					int arg3)
			{
				// Keeps the latest text so afterTextChanged can read its length.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2, 
					int arg3) 
			{
				
			}

			@Override
			public void afterTextChanged(Editable s) 
			{
				// Cleared when getDis is empty or fewer than 6 characters are present; otherwise
				// checkPassword rates the getDis value.
				if (!("".equals(mViewHolder.user_pwd.getDis()) || temp.length() == 0 || temp.length() < 6))
                {
					mViewHolder.tv_jiaoyan.setText(checkPassword(mViewHolder.user_pwd.getDis()));
				}else
				{
					mViewHolder.tv_jiaoyan.setText("");
				}
			}
		}; 
		
		public LoadDataAsync.LoadDataSetting getCodes = new LoadDataAsync.LoadDataSetting()
		{
			@Override
			public ResponseObject requestList() throws Exception
			{
				return BaseClient.doPostRequest("userregis/sendCode", codemap);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg)
			{
				// Keeps the phone number that the server returns as validated.
				getPhone = (String) result.get("VALIDATE_PHONE");
				ToastUtil.show(msg);
			}

			@Override
			public void onFail(String msg, String resCode)
			{
				ToastUtil.show(msg);
			}
		};

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) 
		{
			// Binds views into the holder and routes both buttons to onClick; must run before any
			// click or text change, since those read these fields.
			mViewHolder.phone = (BuLabelEditText) mActivity.findViewById(R.id.phone_number);
            mViewHolder.user_pwd = (BuPasswdEditText) mActivity.findViewById(R.id.user_pwd);
            mViewHolder.user_pwd.addTextChangedListener(textWatcher);
            mViewHolder.number_captcha = (BuLabelEditText) mActivity.findViewById(R.id.number_captcha);
            mViewHolder.captcha_btn = (Button) mActivity.findViewById(R.id.captcha_btn);
            mViewHolder.forgot_btn = (Button) mActivity.findViewById(R.id.forgot_btn);
            mViewHolder.tv_jiaoyan = (TextView) mActivity.findViewById(R.id.tv_jiaoyan);
            mViewHolder.phone.inputPhone();
            mViewHolder.number_captcha.inputDecimal();
            mViewHolder.captcha_btn.setOnClickListener(this);
            mViewHolder.forgot_btn.setOnClickListener(this);
            
		}
		/**
		 * 
		 * 校验密码强度
		 */
		public String checkPassword(String passwordStr) 
		{
			// Patterns are tried in order and the first full match wins: only digits, only letters
			// or only non-word characters rate weak; no digits, digits with symbols, or word
			// characters only rate medium. The last pattern matches any text, so a label is always
			// returned: 123456 is weak, abc123 medium, abc12! strong.
			String regexZ = "\\d*";
			String regexS = "[a-zA-Z]+";
			String regexT = "\\W+$";
			String regexZT = "\\D*";
			String regexST = "[\\d\\W]*";
			String regexZS = "\\w*";
			String regexZST = "[\\w\\W]*";
			if (passwordStr.matches(regexZ)) 
			{
				passwordStr = "弱,建议更换密码";
			} 
			else if (passwordStr.matches(regexS)) 
			{
				passwordStr = "弱,建议更换密码";
			} 
			else if (passwordStr.matches(regexT)) 
			{
				passwordStr = "弱,建议更换密码";
			} 
			else if (passwordStr.matches(regexZT)) 
			{
				passwordStr = "中";
			} 
			else if (passwordStr.matches(regexST)) 
			{
				passwordStr = "中";
			} 
			else if (passwordStr.matches(regexZS)) 
			{
				passwordStr = "中";
			} 
			else if (passwordStr.matches(regexZST)) 
			{
				passwordStr = "强";
			} 
			return passwordStr;
		}
		/* 定义一个倒计时的内部类  */
	    class TimeCount extends CountDownTimer 
	    {
	        public TimeCount(long millisInFuture, long countDownInterval) 
	        {
	            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
	        }

	        @Override
	        public void onFinish() 
	        {// 计时完毕时触发
	        	// Posted to mHandler so re-enabling the button and expiring getCode happen on that
	        	// handler's thread.
	        	mHandler.post(new Runnable()
				{
					
					@Override
					public void run()
					{
						mViewHolder.captcha_btn.setEnabled(true);
		                mViewHolder.captcha_btn.setText("获取验证码");
		                getCode = "-1";
					}
				});
	            
	        }
	        @Override
	        public void onTick(long millisUntilFinished) 
	        {// 计时过程显示
	            // Each tick disables the button and shows the whole seconds left; 42500 ms left
	            // shows 42秒后可重获.
	            mViewHolder.captcha_btn.setEnabled(false);
	            mViewHolder.captcha_btn.setText(millisUntilFinished / 1000   + "秒后可重获");
	        }
	    }
	    
	    public  LoadDataAsync.LoadDataSetting getNewPwd = new LoadDataAsync.LoadDataSetting()
		{
			@Override
			public ResponseObject requestList() throws Exception
			{
				return BaseClient.doPostRequest("userregis/modifyPassword", map);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg)
			{
                ToastUtil.show("密码修改成功");
                // After success the screen closes, load state and remember-password are cleared,
                // the user type config is reset to "0", the user is saved, the holder exits, and
                // login opens with request code 101.
                mActivity.finish();
                GlobalBean.getInstance().loadstate = false;
                mUserInfoBean.setmIsLoading(false);
                mUserInfoBean.setmRemeberPassword(false);
                mUserInfoBean.setmUserType(mUserInfoBean
                        .getmUserType());
                CacheUtils.setStringConfig((Context) mActivity, "key_uset_type", "0");
                CacheUtils.putUserInfoBean((Context) mActivity, mUserInfoBean);
                UserInfoHolder.getInstance().exit();
                LoginMaster.LoginGo loginGo = new LoginMaster.LoginGo(mActivity);
                loginGo.go(new Bundle(), 101);
			}

			@Override
			public void onFail(String msg, String resCode)
			{
				ToastUtil.show(msg);
			}
		};	    

		@Override
		protected void onDestroy()
		{
			super.onDestroy();
			// time stays null if no code was requested; cancelling stops ticks from touching views
			// after destroy.
			if (time != null)
			{
				time.cancel();
			}
		}
	}

    /**
     * 页面跳转方法
     * 
     *
     */
	public static class ChngPwdGo extends GszwfwMaster.GszwfwGo
	{
        public ChngPwdGo(GszwfwActivity activity)
		{
            // Navigation helper with ChngPwd as the target activity.
            super(activity, ChngPwd.class);
		}
	}
}
