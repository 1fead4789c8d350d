/*
 * Runs the login screen. LoginGo opens the Login activity, and LoginViewHolder binds its views and
 * sends every click to LoginLogic. LoginLogic fills the account and type from the intent extras,
 * checks the two fields, and puts the credentials into loginMap before starting LoadDataAsync with
 * loginSetting, whose requestList reads that map. On success, saveUser copies the answer into the
 * user bean, the string settings and the user table, then the activity returns the caller's "req"
 * as its result code and finishes. The view holder's initUI must run before showUserType or any
 * field access, because the view fields stay null until then.
 */
package com.bribetor.gszwfw;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.UserInfoHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.main.v1MainRegisterLegalMaster;
import com.bribetor.gszwfw.model.UserInfo;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.bu.android.misc.BuKeyboardUtil;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuPasswdEditText;

public interface LoginMaster extends GszwfwMaster {

	/**
	 * 打开登录页；go(bundle, req)登录成功后以req作为resultCode返回
	 */
	class LoginGo extends GszwfwGo {
		public LoginGo(GszwfwActivity activity) {
			super(activity, Login.class);
		}
	}

	class LoginViewHolder extends GszwfwViewHolder {
		BuLabelEditText user_name;
		BuPasswdEditText user_pwd;
		Button login_btn;
		TextView tv_load_geren;
		TextView tv_load_faren;
		ImageView iv_load_geren;
		ImageView iv_load_faren;

		public LoginViewHolder(GszwfwActivity activity) {
			super(activity);
		}

		@Override
		public void initUI(BuLogic<?, ?> logic) {
			// The logic passed in must implement View.OnClickListener, or this cast throws;
			// LoginLogic's onClick handles each id wired below.
			View.OnClickListener listener = (View.OnClickListener) logic;
			user_name = (BuLabelEditText) mT.findViewById(R.id.user_name);
			user_pwd = (BuPasswdEditText) mT.findViewById(R.id.user_pwd);
			login_btn = (Button) mT.findViewById(R.id.login_btn);
			tv_load_geren = (TextView) mT.findViewById(R.id.tv_load_geren);
			tv_load_faren = (TextView) mT.findViewById(R.id.tv_load_faren);
			iv_load_geren = (ImageView) mT.findViewById(R.id.iv_load_geren);
			iv_load_faren = (ImageView) mT.findViewById(R.id.iv_load_faren);
			login_btn.setOnClickListener(listener);
			mT.findViewById(R.id.ll_load_geren).setOnClickListener(listener);
			mT.findViewById(R.id.ll_load_faren).setOnClickListener(listener);
			mT.findViewById(R.id.login_regis_person).setOnClickListener(listener);
			mT.findViewById(R.id.login_regis_legal).setOnClickListener(listener);
			mT.findViewById(R.id.login_forgot_pwd).setOnClickListener(listener);
		}

		/**
		 * Marks the chosen account type: "1" personal, "2" legal person.
		 */
		void showUserType(String type) {
			// Any value other than "2", null included, is drawn as personal. The chosen row gets
			// black text and the radiobutton image, and the other row gets load_type text and
			// radiobutton_ed.
			boolean legal = "2".equals(type);
			int chosen = mT.getResources().getColor(R.color.black_color);
			int other = mT.getResources().getColor(R.color.load_type);
			tv_load_geren.setTextColor(legal ? other : chosen);
			tv_load_faren.setTextColor(legal ? chosen : other);
			iv_load_geren.setImageResource(legal ? R.drawable.radiobutton_ed : R.drawable.radiobutton);
			iv_load_faren.setImageResource(legal ? R.drawable.radiobutton : R.drawable.radiobutton_ed);
		}
	}

	/**
	 * LoginLogic 登录：账号、密码及用户类型发往login/userLogin，成功后缓存用户并返回调用页
	 */
	class LoginLogic extends GszwfwLogic<LoginViewHolder> {

		/**
		 * Starts as personal, is changed by the "type" extra in initUI and by the two type rows,
		 * and is sent as the "userType" field.
		 */
		private String userType = "1";
		/**
		 * One map is reused for every attempt: login() overwrites the same three keys each time,
		 * and saveUser reads the "password" entry back.
		 */
		private final Map<String, String> loginMap = new HashMap<String, String>();

		public LoginLogic(GszwfwActivity activity) {
			super(activity, new LoginViewHolder(activity));
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			super.initUI(savedInstanceState, params);
			// Has to come first, because user_name and the rows stay null until the holder has
			// looked them up.
			mViewHolder.initUI(this);
			// The web page's login (request 104) names the account and its type.
			Bundle extras = mActivity.getIntent().getExtras();
			// A missing or empty "obj" leaves the name field as the layout set it.
			if (extras != null && !StringUtil.isEmptyString(extras.getString("obj"))) {
				mViewHolder.user_name.setDis(extras.getString("obj"));
			}
			// Any other "type", or none, keeps the default "1".
			if (extras != null && "2".equals(extras.getString("type"))) {
				userType = "2";
			}
			mViewHolder.showUserType(userType);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.login_btn) {
				login();
			} else if (id == R.id.ll_load_geren || id == R.id.ll_load_faren) {
				// Both rows share this branch, so one id check picks "2" for the legal-person row
				// and "1" for the other.
				userType = id == R.id.ll_load_faren ? "2" : "1";
				mViewHolder.showUserType(userType);
			} else if (id == R.id.login_regis_person) {
				new RegisPersonMaster.RegisPersonGo(mActivity).go();
			} else if (id == R.id.login_regis_legal) {
				new v1MainRegisterLegalMaster.v1MainRegisterLegalGo(mActivity).go();
			} else if (id == R.id.login_forgot_pwd) {
				new ForgotPwdMaster.ForgotPwdGo(mActivity).go();
			}
		}

		private void login() {
			// Trimming makes a name of only spaces count as empty, and the trimmed values are the
			// ones sent.
			String name = mViewHolder.user_name.getDis().trim();
			String pwd = mViewHolder.user_pwd.getDis().trim();
			if (name.length() == 0) {
				mViewHolder.user_name.focus("请输入用户名");
			} else if (pwd.length() == 0) {
				mViewHolder.user_pwd.focus("请输入密码");
			} else {
				BuKeyboardUtil.hideSoftKeyBoard(mActivity);
				loginMap.put("accountName", name);
				loginMap.put("password", pwd);
				loginMap.put("userType", userType);
				new LoadDataAsync(mActivity, loginSetting, true, null).execute();
			}
		}

		/**
		 * Built with the logic object, so requestList always reads this instance's loginMap as it
		 * stands at execute time.
		 */
		private final LoadDataAsync.LoadDataSetting loginSetting = new LoadDataAsync.LoadDataSetting() {

			@Override
			public ResponseObject requestList() throws Exception {
				return BaseClient.loginPerson(loginMap);
			}

			@Override
			public void onSuccess(Map<String, Object> data, String msg) {
				saveUser(data);
				ToastUtil.show("登录成功");
				Bundle extras = mActivity.getIntent().getExtras();
				// Without "req" no result is set. Started with req 104, for example, the caller
				// gets resultCode 104 back.
				if (extras != null && extras.containsKey("req")) {
					mActivity.setResult(extras.getInt("req"));
				}
				mActivity.finish();
			}

			@Override
			public void onFail(String msg, String success) {
				// On failure the screen stays open with the entered values, so the user can try
				// again.
				ToastUtil.show(msg);
			}
		};

		/**
		 * Caches the user the way the other screens read it: the user bean, the key_* and
		 * legal_person_* settings, the login flag and the user row. The answer holds the user's
		 * fields as registered: phone is the mobile, telephone the landline.
		 */
		private void saveUser(Map<String, Object> data) {
			// The legal-person branch follows the type in the answer, not the row the user picked.
			// text() turns a numeric 2 into "2", so it matches too.
			boolean legal = "2".equals(text(data.get("userType")));
			// Starts from the cached bean, so fields not set here, such as ifIdCard and
			// mRemeberPassword, keep their earlier values.
			UserInfoBean bean = CacheUtils.getUserInfo(mActivity);
			bean.setmUserId(text(data.get("accountName")));
			bean.setmUserName(text(data.get("accountName")));
			bean.setmUserType(legal ? "2" : "1");
			bean.setToken(text(data.get("token")));
			bean.setmIsLoading(true);
			CacheUtils.setStringConfig(mActivity, "key_persion_mobile", text(data.get("phone")));
			if (legal) {
				bean.setName(text(data.get("chargePersonName")));
				bean.setIdCard(text(data.get("chargePersonIdentity")));
				bean.setBusinessName(text(data.get("businessName")));
				bean.setBusinessCode(text(data.get("businessCode")));
				// Every field the screens read, so none is left from an earlier user.
				for (String key : new String[] { "regisType", "businessName", "businessCode", "chargePersonName",
						"chargePersonSex", "chargePersonIdentity", "scope", "regOrgName", "address", "email" }) {
					// For example, "scope" is stored as "legal_person_scope"; a key missing from
					// the answer is stored as "".
					CacheUtils.setStringConfig(mActivity, "legal_person_" + key, text(data.get(key)));
				}
				CacheUtils.setStringConfig(mActivity, "legal_person_mobile", text(data.get("phone")));
				CacheUtils.setStringConfig(mActivity, "legal_person_phone", text(data.get("telephone")));
			} else {
				bean.setName(text(data.get("name")));
				bean.setIdCard(text(data.get("identityNumber")));
				CacheUtils.setStringConfig(mActivity, "key_persion_name", bean.getName());
				CacheUtils.setStringConfig(mActivity, "key_persion_email", text(data.get("email")));
				// The profile editor reads the rest under their own names ("phone": the landline).
				for (String key : new String[] { "sex", "birthdate", "post", "address", "workunit", "msn", "qq" }) {
					CacheUtils.setStringConfig(mActivity, key, text(data.get(key)));
				}
				CacheUtils.setStringConfig(mActivity, "phone", text(data.get("telephone")));
			}
			// The ID number (a legal person's: the charge person's) gives the My tab's head.
			CacheUtils.setStringConfig(mActivity, "key_persion_cardid", bean.getIdCard());
			// The old My page shows the head picture that the answer names.
			CacheUtils.setStringConfig(mActivity, "head", text(data.get("head")));
			// The bean is stored only after every setter above has run.
			CacheUtils.putUserInfoBean(mActivity, bean);
			CacheUtils.setStringConfig(mActivity, "key_login_accountName", bean.getmUserName());
			CacheUtils.setStringConfig(mActivity, "key_uset_type", bean.getmUserType());
			GlobalBean.getInstance().loadstate = true;

			UserInfo user = new UserInfo();
			user.setId(bean.getmUserName());
			user.setPhone(text(data.get("phone")));
			// The trimmed password sent in the request is what goes into the user row.
			user.setPassword(loginMap.get("password"));
			user.setAccessToken(bean.getToken());
			UserInfoHolder.getInstance().saveOrUpdate(user);
			// Called last, once the bean, the settings and the user row have all been written.
			mActivity.resetCurrentUser();
		}

		private static String text(Object o) {
			// null becomes "" and anything else goes through String.valueOf, so a number 2 reads
			// as "2".
			return o == null ? "" : String.valueOf(o);
		}
	}
}
