/*
 * Phone-number registration form behind the Register activity. RegisterGo opens Register.
 * RegisterLogic.initUI looks up the views on the activity, stores them in the view holder's
 * package-visible fields and listens to both buttons, so it must run before any click. The
 * register button runs validate and, when it passes, shows loading and builds a RegisterInfo from
 * the phone, password, captcha and an optional invite code. The captcha button only checks the
 * phone before showing loading.
 */
package com.bribetor.gszwfw;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.model.RegisterInfo;

import org.bu.android.misc.BuKeyboardUtil;
import org.bu.android.misc.BuPhoneHolder;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuPasswdEditText;

public interface RegisterMaster extends GszwfwMaster {

    class RegisterGo extends GszwfwGo {
        public RegisterGo(GszwfwActivity activity) {
            super(activity, Register.class);
        }
    }

    class RegisterLogic extends GszwfwLogic<RegisterViewHolder> {
        public RegisterLogic(GszwfwActivity activity) {
            super(activity, new RegisterViewHolder(activity));
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == mViewHolder.register_btn.getId()) {
                if (validate() == true) {
                    String phone = mViewHolder.user_name.getText().toString().trim();
                    String pwd = mViewHolder.user_pwd.getText().toString().trim();
                    String code = mViewHolder.number_captcha.getText().toString().trim();
                    String invite_code = mViewHolder.invite_code.getText().toString().trim();
                    mActivity.showLoading();
                    RegisterInfo registerInfo = new RegisterInfo(phone, pwd, code);
                    // The invite code is attached only when it is non-empty and numeric; any other
                    // value is left out without a message.
                    if (!BuStringUtils.isEmpety(invite_code) && BuRegExpValidator.IsNumber(invite_code)) {
                        registerInfo.setInviteCode(invite_code);
                    }
                }
            } else if (v.getId() == mViewHolder.captcha_btn.getId()) {
                // Unlike validate, this check passes the untrimmed text through
                // BuPhoneHolder.getPhone before testing it as a phone number.
                String phone = mViewHolder.user_name.getText().toString();
                if (!BuRegExpValidator.isHandlerPhone(BuPhoneHolder.getPhone(phone))) {
                    mViewHolder.user_name.focus("请输入手机号码！");
                    return;
                }
                mActivity.showLoading();
            }
        }

        /**
         * Checks the trimmed phone, then the password, then the captcha, and stops at the first
         * failure by focusing that field with a message; it returns true only when all three pass.
         */
        private boolean validate() {
            boolean isValided = false;
            String phone = mViewHolder.user_name.getText().toString().trim();
            String pwd = mViewHolder.user_pwd.getText().toString().trim();
            String code = mViewHolder.number_captcha.getText().toString().trim();
            if (!BuRegExpValidator.isHandlerPhone(phone)) {
            	mViewHolder.user_name.focus("请输入手机号码！");
            } else if (!BuRegExpValidator.IsPassword(pwd)) {
            	mViewHolder.user_pwd.focus("请输入6-16位的密码");
            } else if (BuStringUtils.isEmpety(code)) {
            	mViewHolder.number_captcha.focus("请输入验证码！");
            } else {
                isValided = true;
            }
            return isValided;
        }

        @Override
        protected void onBackPressed() {
            new LoginMaster.LoginGo(mActivity).go();
            mActivity.finish();
        }


        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
        	mViewHolder.user_name = (BuLabelEditText) mActivity.findViewById(R.id.user_name);
            mViewHolder.user_pwd = (BuPasswdEditText) mActivity.findViewById(R.id.user_pwd);
            mViewHolder.invite_code = (EditText) mActivity.findViewById(R.id.invite_code);
            mViewHolder.number_captcha = (BuLabelEditText) mActivity.findViewById(R.id.number_captcha);
            mViewHolder.captcha_btn = (Button) mActivity.findViewById(R.id.captcha_btn);
            mViewHolder.register_btn = (Button) mActivity.findViewById(R.id.register_btn);
            mViewHolder.bu_scroll_view = (ScrollView) mActivity.findViewById(R.id.bu_scroll_view);
            // Any touch on the scroll area hides the keyboard; returning false leaves the touch to
            // the scroll view, so scrolling still works.
            mViewHolder.bu_scroll_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    BuKeyboardUtil.hideSoftKeyBoard((Activity) mActivity);
                    return false;
                }
            });
            mViewHolder.user_name.inputPhone();
            mViewHolder.number_captcha.inputDecimal();
            mViewHolder.captcha_btn.setOnClickListener(this);
            mViewHolder.register_btn.setOnClickListener(this);
        }

    }


    /**
     * All fields stay null until RegisterLogic.initUI assigns them, and the logic reads them
     * directly in onClick and validate.
     */
    class RegisterViewHolder extends GszwfwViewHolder{

        //输入框
        BuLabelEditText user_name, number_captcha;

        //密码输入框
        BuPasswdEditText user_pwd;

        //验证码按钮
        Button captcha_btn;

        //注册按钮
        Button register_btn;

        //邀请码输入框
        EditText invite_code;

        //页面滚动面板
        ScrollView bu_scroll_view;

        public RegisterViewHolder(GszwfwActivity activity) {
            super(activity);
        }
    }
}
