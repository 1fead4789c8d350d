/*
 * Keeps one lazily created holder for guest-user helpers. It persists the temporary user and
 * profile records, tells which activities a guest may open, and prompts a guest to log in before
 * using a feature.
 */
package com.bribetor.gszwfw;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.db.ProfileInfoHolder;
import com.bribetor.gszwfw.db.UserInfoHolder;
import com.bribetor.gszwfw.misc.GszwfwAlertDailog;
import com.bribetor.gszwfw.model.ProfileInfo;
import com.bribetor.gszwfw.model.UserInfo;
import com.bribetor.gszwfw.setting.Settings;

import org.bu.android.misc.BuStartHelper;

public class TempUseInfoHolder {
	private static TempUseInfoHolder instance = null;

	private TempUseInfoHolder() {}

	public static TempUseInfoHolder getInstance() {
		// Created on the first call and reused afterwards.
		if (instance == null) {
			instance = new TempUseInfoHolder();
		}

		return instance;
	}

	public void saveOrUpdateData() {
		UserInfoHolder.getInstance().saveOrUpdate(UserInfo.getTempUserInfo());
		ProfileInfoHolder.getInstance().saveOrUpdate(ProfileInfo.getTempProfileInfo());
	}

	public boolean isTempUsedPage(Activity _this) {
		// True only for the welcome, guide, login, registration, password-recovery and settings
		// screens; any other activity gives false.
		boolean notBus = (_this instanceof Welcome)
				|| (_this instanceof FeatureGuide)
				|| (_this instanceof Login)
				|| (_this instanceof Register)
				|| (_this instanceof ForgotPwd)
				|| (_this instanceof Settings);

		return notBus;
	}

	public void showLoginDailog(final GszwfwActivity mActivity, final boolean finish) {
		Dialog dialog = GszwfwAlertDailog.builder(mActivity, "登录", "该功能登录后才能使用！", new GszwfwAlertDailog.OnRiskAlertEditDailogListener() {
			@Override
			public int hindBtn() { return View.GONE; }
			@Override
			public String getConfirmTxt() { return "登录"; }

			@Override
			public void onComfrim(EditText editText, Dialog dialog) {
				super.onComfrim(editText, dialog);
				BuStartHelper.startActivity(mActivity, Login.class);
				// With finish set, the calling activity closes after either choice, so a guest is
				// not left on a page that needs login.
				if(finish) {
					mActivity.finish();
				}
			}

			@Override
			public void onCancel(EditText editText, Dialog dialog) {
				super.onCancel(editText, dialog);
				if(finish) {
					mActivity.finish();
				}
			}
		});
		// Not cancelable, so the back key cannot dismiss it, leaving the dialog's own buttons as
		// the way out.
		dialog.setCancelable(false);
		dialog.show();
	}
}
