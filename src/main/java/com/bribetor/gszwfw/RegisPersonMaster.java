/*
 * Registers a personal account from a fragment form. RegisPersonGo navigates to a RegisPerson
 * fragment, and RegisPersonLogic.initUI hands the logic to the view holder, which looks up the
 * fields and listens to the submit button. On click the holder checks fields in a fixed order and
 * stops at the first bad one by focusing it with a message. Otherwise it fills its shared map and
 * starts LoadDataAsync with the logic's loadBaseDataSetting. On success that callback caches the
 * name, account name and user info, shows a toast and opens the login screen after two seconds.
 */
package com.bribetor.gszwfw;

import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.view.View;
import android.widget.Button;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.boot.GszwfwApplication;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.IDcard;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuPasswdEditText;

public interface RegisPersonMaster extends GszwfwFrgMaster {
	
	class RegisPersonGo extends GszwfwFrgGo{
		/**
		 * The fragment is created once per Go instance, so repeated go() calls on the same
		 * instance pass the same fragment object.
		 */
		private RegisPerson obj = new RegisPerson();
		public RegisPersonGo(GszwfwActivity activity) {
			super(activity);
		}
		@Override
		public void go() {
			super.go(obj);
		}
	}
	
	/**
	 * 配置实现RegisPerson逻辑接口RegisPersonLogic
	 */
	class RegisPersonLogic extends GszwfwFrgLogic<RegisPersonViewHolder>{
		private RegisPersonLogic iurLogic;
		public RegisPersonLogic(GszwfwFragment fragment, View view){
			super(fragment, new RegisPersonViewHolder(view), view);
		}
		@Override
		public void onClick(View v) {
			super.onClick(v);
		}
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// Passes this logic to the view holder, which keeps it to reach the context and the
			// registration callback.
			mViewHolder.initUI(this);
		}
		
		protected void updateProfile() {
			GszwfwApplication.setUserAuthed(false); // 用户认证过的标志
		}
		//注册请求之后的回调
		private LoadDataAsync.LoadDataSetting loadBaseDataSetting = new LoadDataAsync.LoadDataSetting() {
			
			@Override
			public ResponseObject requestList() throws Exception {
				// Sends whatever the view holder last put in its map; the holder clears and
				// refills the map just before starting this request.
				return BaseClient.regisPerson(mViewHolder.map);
			}
			@Override
			public void onSuccess(Map<String, Object> b, String msg){
				
				// The name and account name are read again from the input fields at success time
				// and saved under the keys name and key_login_accountName.
				CacheUtils.setStringConfig(mzjActivity,"name", mViewHolder.personal_name.getText().toString().trim());
				CacheUtils.setStringConfig(mzjActivity,"key_login_accountName", mViewHolder.username.getText().toString().trim());
				// This bean is the one the holder loaded from the cache in initUI; it is marked
				// with user type 1 before being stored back.
				mViewHolder.mUserInfoBean.setmUserType("1");
				CacheUtils.putUserInfoBean(getContext(), mViewHolder.mUserInfoBean);
			    ToastUtil.show("恭喜你注册成功，请登陆");
			    // After 2000 ms the login screen opens and the hosting activity finishes, so the
			    // success toast is visible before the screen changes.
			    new Handler().postDelayed(new Runnable() {
			        @Override
			        public void run() {
			        	new LoginMaster.LoginGo(getContext()).go();
					    getContext().finish();
			        }
			    }, 2000L);
				
			}
			@Override
			public void onFail(String msg, String resCode) {
				// Only the server message is shown; the form keeps its input, so the user can
				// correct it and submit again.
				ToastUtil.show(msg);
			}
		};
		private LoadDataAsync.LoadDataSetting isuserNameRepeat = new LoadDataAsync.LoadDataSetting() {
			
			@Override
			public ResponseObject requestList() throws Exception {
						return BaseClient.regisPerson(mViewHolder.map);
			}
			@Override
			public void onSuccess(Map<String, Object> b, String msg){
				
			}
			@Override
			public void onFail(String msg, String resCode) {
				
			}
		};
		
	}
	
	
	/**
	 * 配置完成RegisPerson视图类实现接口
	 */
	class RegisPersonViewHolder extends GszwfwFrgViewHolder{
		private Button btn;                  //提交按钮
		private BuLabelEditText personal_name; // 姓名输入框
		private BuLabelEditText username; //用户名
		private BuLabelEditText id_number;    // 身份证号输入框
		private BuLabelEditText phone_number;    // 手机号码输入框
		private BuLabelEditText e_meil;    // 邮箱输入框
		private BuPasswdEditText  user_pwd;    // 密码输入框
		private BuPasswdEditText password;
		private UserInfoBean mUserInfoBean;
		private RegisPersonLogic iurLogic;
		
		
		/**
		 * Request body shared with loadBaseDataSetting.requestList, using the keys accountName,
		 * password, name, phone, email, identityNumber and clientId.
		 */
		Map map = new HashMap<String, String>();
		
		public RegisPersonViewHolder(View view){
				super(view);
				
		}
		
		@Override
		public void onClick(View v) {
			// Each failed check focuses its field with a message and ends the click, so only one
			// error shows at a time and the request starts only after every check passes.
			if (v.getId() == btn.getId()) { 
					String username_value = username.getText().toString();
					String password_value = password.getText().toString();
					String user_pwd_value = user_pwd.getText().toString();
					String personal_name_value = personal_name.getText().toString();
					String e_meil_value = e_meil.getText().toString();
					String phone_number_value = phone_number.getText().toString();
					String id_number_value = id_number.getText().toString();
					if (StringUtil.isEmptyString(username_value)) {
						username.focus("用户名不能为空");
					} else if (StringUtil.isEmptyString(password_value)) {
						password.focus("密码不能为空"); 
					} else {
						if (!(password_value == null)) {  //密码规则
						      // The password must be 6 to 16 characters from letters, digits and
						      // @!#$%^&*.~; for example abc123 passes, while abc12 (five
						      // characters) fails.
						      Pattern psw = Pattern.compile("^[A-Za-z0-9\\@\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,16}$"); 
						      Matcher mm = psw.matcher(password_value);   
						      if (!mm.matches()) {
						    	  password.focus("密码格式错误");
						    	  return;
						      }
						}
						if(StringUtil.isEmptyString(user_pwd_value)){
							user_pwd.focus("密码不能为空");
						}  else if(!(user_pwd_value.equals(password_value))){
							user_pwd.focus("两次输入的密码不一致");
						} else if (StringUtil.isEmptyString(personal_name_value)) {
							personal_name.focus("姓名不能为空");
						}  else if(StringUtil.isEmptyString(e_meil_value)){
							e_meil.focus("邮箱不能为空");
						} else {
							if (!(e_meil_value== null)){  //邮箱规则
							      String check = "^([\\w-\\.]+)@((\\[[0-9]{1,3}\\." +
											"[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([\\w-]+\\.)+))" +
											"([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"; 
							      Pattern regex = Pattern.compile(check);
							      Matcher matcher = regex.matcher(e_meil_value);
							      if(!matcher.matches()){
							    	  e_meil.focus("邮箱错误");
							    	  return;
							      }
							}
							if (StringUtil.isEmptyString(phone_number_value)) {
								phone_number.focus("手机号码不能为空");
							} else {
								if(!(phone_number_value == null)) {
									  // Requires eleven digits starting with 13x, 145, 147, 149,
									  // 15x other than 154, 175 to 178 or 18x; for example
									  // 13812345678 passes and 15412345678 fails.
									  Pattern p = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15[^4,\\D])|(17[5-8])|(18[0-9]))\\d{8}$");  
									  Matcher m = p.matcher(phone_number_value);
									  if(!m.matches()){
										phone_number.focus("电话号码错误");
										  return;
									  }
								}
								if (StringUtil.isEmptyString(id_number_value)) {
									id_number.focus("身份证不能为空");
								} else {
									if(!(id_number_value == null)) {
										// The string returned by IDCardValidate is shown on the
										// field as its message, and it stops submission unless it
										// is the empty literal.
										String idmark = IDcard.IDCardValidate(id_number_value);
										if(idmark!=""){
											id_number.focus(idmark);
											return;
										}
									}
									// Removes values left by an earlier attempt before filling the
									// request; clientId falls back to an empty string when none is
									// cached.
									map.clear();
									map.put("accountName", username_value);
									map.put("password", password_value);
									map.put("name", personal_name_value);
									map.put("phone", phone_number_value);
									map.put("email", e_meil_value);
									map.put("identityNumber", id_number_value);
									map.put("clientId", CacheUtils.getStringConfig(iurLogic.getContext(), "clientId", ""));
									// Runs the request asynchronously, and the result arrives
									// through loadBaseDataSetting's onSuccess or onFail.
									new LoadDataAsync(iurLogic.getContext(), iurLogic.loadBaseDataSetting, true, null).execute();
								}
							}
						}
					}
			} 
		}
		
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// initUI must run before any click, because onClick dereferences the logic and every
			// field assigned here.
			iurLogic = (RegisPersonLogic) logic;
			// The user info cached earlier is loaded here and later saved back with type 1 after a
			// successful registration.
			mUserInfoBean = CacheUtils.getUserInfo(iurLogic.getContext());
            btn = (Button) mT.findViewById(R.id.btn_prompt_save);
			username = (BuLabelEditText) mT.findViewById(R.id.username);
			password = (BuPasswdEditText) mT.findViewById(R.id.password);
			user_pwd = (BuPasswdEditText) mT.findViewById(R.id.user_pwd);
			personal_name = (BuLabelEditText) mT.findViewById(R.id.personal_name);
			e_meil = (BuLabelEditText)mT.findViewById(R.id.e_meil);
			phone_number = (BuLabelEditText) mT.findViewById(R.id.phone_number);
			id_number  = (BuLabelEditText) mT.findViewById(R.id.id_number);
			btn.setOnClickListener(this);
			username.get().setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
				}
			});
		}
		
		/**
		 * 首次焦点定位
		 */
		private void foucusOfIntro(){
			username.setFocusable(true);
			username.requestFocus();
			// Selects the whole username text so that typing replaces it.
			Selection.setSelection(username.getText(), 0, username.getText().length());
		}
	}
	
}
