/*
 * Builds the complaint form and submits it to the server. MyComplaintDetailGo creates the
 * fragment, and the fragment creates MyComplaintDetailLogic, whose initUI passes itself to the
 * view holder to bind views, prefill cached user data and attach listeners. The department field
 * opens a list popup owned by the logic, and a pick writes back into the holder. Send validates
 * the fields in a fixed order, fills the holder's map and runs LoadDataAsync with the logic's
 * setting. That setting posts the map and, on success, stores the returned codes in GlobalBean and
 * shows the success fragment.
 */
package com.bribetor.gszwfw.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.DepartmentsHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.FragmentHolder;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.TakePhotoPopWin;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuLabelValueArrow;

public interface MyComplaintDetailMaster extends GszwfwFrgMaster {

	/**
	 * Builds the target fragment when constructed, so go() only pushes that ready instance through
	 * the base navigation.
	 */
	class MyComplaintDetailGo extends GszwfwFrgGo {
		private MyComplaintDetail obj = null;

		public MyComplaintDetailGo(GszwfwActivity t, GszwfwFragment parentFrg) {
			super(t);
			this.obj = MyComplaintDetail.newInstence(parentFrg);
		}

		@Override
		public void go() {
			super.go(this.obj);
		}
	}

	class MyComplaintDetailViewHolder extends GszwfwFrgViewHolder {
		/**
		 * Request parameters for the submit call, read by the logic's requestList; it lives on the
		 * holder so the async request can reach it after onClick returns.
		 */
		Map map = new HashMap();
		private UserInfoBean muUserInfoBean ;
		private BuLabelValueArrow complaint_deptment;
		private BuLabelEditText username;
		private BuLabelEditText complaint_title;
		private EditText editText_cnt;
		private BuLabelEditText phone_number;
		private BuLabelEditText email_number;
		private Button btn;
		private TextView complaint_ask;
		private RelativeLayout ll_v1_my_complaint_detail;
		private PopupWindow detpChoisePopupWindow;
		private MyComplaintDetailLogic wcdLogic; 
		public Map<String, String> postMap = new HashMap<String, String>();

		/**
		 * Field initializers run after super(t), so mT is already set when the department list is
		 * loaded here; each entry is read by its "name" and "deptid" keys.
		 */
		List<Map<String, String>> deptMapList = DepartmentsHolder.getInstance().getData(mT.getContext());
		private List<Map<String, String>> mData;
		private LinearLayout deptChoisePupView;
		/**
		 * Popup entries rebuilt on every department click; the popup item handler indexes into
		 * this same list.
		 */
		private List<String> deptList;

		public MyComplaintDetailViewHolder(View t) {
			super(t);
		}
		
		/**
		 *  内容为空时聚焦内容输入框并提示
		 */
		private void foucusOfcontent(){
			editText_cnt.setFocusable(true);
			editText_cnt.requestFocus();
			// Selects the whole current text so that typing replaces it, then attaches an inline
			// error to the field.
			Selection.setSelection(editText_cnt.getText(),0,editText_cnt.getText().length());
			editText_cnt.setError("投诉内容不能为空");
		}
		
		/**
		 * 非法字符验证
		 */
			private boolean illegal(String str){
				// Returns true only when none of the keywords occurs anywhere in str. The match is
				// a case-sensitive substring search, so "standard" is rejected because it contains
				// "and", while "AND" passes.
				boolean flag = true;
				String[] mString = {"and","exec","'","execute","insert","select","delete","update","count","master","truncate"
						,"declare","union","order"};

				for (String temp : mString) {
					if(str.indexOf(temp) != -1){
						flag = false;
						break;
					}
				}
				return flag;
			}

		public void onClick(View v) {
			// Checks run in order and stop at the first failure: department, title, title
			// keywords, phone, phone format, email (user type "1" only), content, content
			// keywords. Only when all pass is the request sent.
			if (v.getId() == this.btn.getId()) {
				String username_value = this.username.getText().toString();
				String complaint_deptment_value = this.complaint_deptment.getDis();
				String complaint_title_value = this.complaint_title.getText().toString();
				String phone_number_value = this.phone_number.getText().toString();
				String email_number_value = this.email_number.getText().toString();
				String complaint_cnt_value = this.editText_cnt.getText().toString();
				// The placeholder string is also the first popup entry, so choosing it counts as
				// no department.
				if (StringUtil.isEmptyString(complaint_deptment_value) || complaint_deptment_value.equals(wcdLogic.getContext().getResources().getString(R.string.please_select_department))) {
					ToastUtil.show(wcdLogic.getContext().getResources().getString(R.string.please_select_department));
				} else if (StringUtil.isEmptyString(complaint_title_value)) {
					this.complaint_title.focus("投诉标题不能为空");
				} else {
					if(complaint_title_value!=null){
				     boolean flag=illegal(complaint_title_value);
				     if(flag==false){
				    	 ToastUtil.show("投诉标题包含非法字符");
				    	 return;
				     }
				    }
				
				if (StringUtil.isEmptyString(phone_number_value)) {
					this.phone_number.focus("手机号码不能为空");
				} else {
					if(phone_number_value!=null){
						// Eleven digits: a prefix of 13x, 145/147/149, 15 followed by any digit
						// but 4, 175 to 178 or 18x, then eight more digits; for example
						// 13812345678 passes and 15412345678 fails.
						String regex = "^((13[0-9])|(14[5,7,9])|(15[^4,\\D])|(17[5-8])|(18[0-9]))\\d{8}$";
						    Pattern p = Pattern.compile(regex);
						    Matcher m = p.matcher(phone_number_value);
						    if(!m.matches()){
						    	this.phone_number.focus("手机号码错误");
		                         return;
						    }
					}
					// Email is required and format-checked only for user type "1"; other users
					// skip straight to the content check.
					if (muUserInfoBean.getmUserType().equals("1")) {
						if (StringUtil.isEmptyString(email_number_value)) {
							this.email_number.focus("邮箱号码不能为空");
							return;
						}
						if(email_number_value!=null){
							String regex1 = "^([\\w-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([\\w-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";//邮箱
							    Pattern p1 = Pattern.compile(regex1);
							    Matcher m1 = p1.matcher(email_number_value);
							    if(!m1.matches()){
							    	this.email_number.focus("请输入正确的邮箱号");
			                         return;
							    }
						}
					}

					if (StringUtil.isEmptyString(complaint_cnt_value)) {
						foucusOfcontent();
					} else {
						if(complaint_cnt_value!=null){
							boolean flag=illegal(complaint_cnt_value);
							if(flag==false){
								ToastUtil.show("投诉内容包含非法字符");
								return;
							}
					    }
                        String deptId="";
                        // Finds the first entry whose name equals the shown department. It uses
                        // that entry's deptid when non-empty, otherwise the department name
                        // itself. If no name matches, deptId stays empty.
                        for(int i=0;i<deptMapList.size();i++){
                        	  if(complaint_deptment_value.equals(deptMapList.get(i).get("name"))){
                        		  if(deptMapList.get(i).get("deptid") != null && !"".equals(deptMapList.get(i).get("deptid"))){
                        			  deptId =String.valueOf(deptMapList.get(i).get("deptid"));
                        		  }else{
                        			  deptId = complaint_deptment_value;
                        		  }
                        		break;
                        	  }
                        }
						// Cleared first because the same map is reused across submissions.
						map.clear();
						map.put("sysid", "4");
						map.put("itemid", "");// 审核流程id
						map.put("flowroleid", deptId);// 部门id
						map.put("submitdate", "");// 申请时间
						map.put("questioncode", "");// 问题编码未定义
						map.put("name", username_value);// 姓名
						map.put("mphone", phone_number_value);// 电话
						map.put("isopen", "1");// 是否公开
						map.put("title", complaint_title_value);
						map.put("content", complaint_cnt_value);
						map.put("usertype", this.muUserInfoBean.getmUserType());
						map.put("loginname", this.muUserInfoBean.getmUserName());
						map.put("idCard", this.muUserInfoBean.getIdCard());
						String zjdz = "";
							zjdz = CacheUtils.getStringConfig(this.wcdLogic.getContext(), "legal_person_address", "");
						map.put("lxdzbg", zjdz);
						// Type "1" users send the typed email; other users send the cached
						// legal-person email instead of the field value.
						if (muUserInfoBean.getmUserType().equals("1")) {
							map.put("e_mail", email_number_value);
						} else {

							map.put("e_mail", CacheUtils.getStringConfig(this.wcdLogic.getContext(), "legal_person_email", ""));
						}
						// Runs the request asynchronously with loadBaseDataSetting, which reads
						// this holder's map; the result is handled in that setting's onSuccess or
						// onFail.
						new LoadDataAsync(this.wcdLogic.getContext(), this.wcdLogic.loadBaseDataSetting, true,
								null).execute();

					}

				}
				}
			}
		}

		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			this.wcdLogic = (MyComplaintDetailLogic) logic;
			this.username = (BuLabelEditText) this.mT.findViewById(R.id.username);
			this.complaint_deptment = (BuLabelValueArrow) this.mT.findViewById(R.id.complaint_deptment);
			this.complaint_title = (BuLabelEditText) this.mT.findViewById(R.id.complaint_title);
			this.editText_cnt = (EditText) this.mT.findViewById(R.id.complaint_cnt);
			this.phone_number = (BuLabelEditText) this.mT.findViewById(R.id.phone_number);
			this.email_number = (BuLabelEditText) this.mT.findViewById(R.id.email_number);
			this.btn = (Button) this.mT.findViewById(R.id.send_btn);
			this.complaint_ask = (TextView) this.mT.findViewById(R.id.complaint_ask);
			this.ll_v1_my_complaint_detail = (RelativeLayout) this.mT.findViewById(R.id.ll_v1_my_complaint_detail);
			muUserInfoBean = CacheUtils.getUserInfo(this.wcdLogic.getContext());
			// User type "1" prefills name and email from the personal cache keys; every other type
			// uses the legal-person keys.
			if (muUserInfoBean.getmUserType().equals("1")) {
				this.username.setDis(CacheUtils.getStringConfig(this.wcdLogic.getContext(), "key_persion_name", ""));
				this.email_number.setDis(CacheUtils.getStringConfig(this.wcdLogic.getContext(), "key_persion_email", ""));
			} else {
				this.username.setDis(CacheUtils.getStringConfig(this.wcdLogic.getContext(), "legal_person_chargePersonName", ""));
				this.email_number.setDis(CacheUtils.getStringConfig(this.wcdLogic.getContext(), "legal_person_email", ""));
			}
			// The name is read-only; the value sent is whatever was prefilled above.
			this.username.setFocusable(false);
			this.username.setEnabled(false);
			this.phone_number.setDis(CacheUtils.getStringConfig(this.wcdLogic.getContext(), "key_persion_mobile", ""));
			this.complaint_ask.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					wcdLogic.getContext().startActivity(
							new Intent(wcdLogic.getContext(), V2MainIndexFrgUseHelpActivity.class));
				}
			});

			this.btn.setOnClickListener(this);
			

			this.complaint_deptment.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					InputMethodManager imm =(InputMethodManager) wcdLogic.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
					// Hides the keyboard opened from the title field so it does not cover the
					// popup.
					imm.hideSoftInputFromWindow(complaint_title.get().getWindowToken(), 0);
					// The placeholder goes in at index 0, ahead of the department names in
					// deptMapList order.
					deptList =  new ArrayList<String>();
					deptList.add(wcdLogic.getContext().getResources().getString(R.string.please_select_department));
					for (int i = 0;i < deptMapList.size();i++) {
						deptList.add(deptMapList.get(i).get("name"));
					}
					// Tag 0 tells onPopupItemClick that this popup chooses a department.
					wcdLogic.mPopupTag = 0;
					wcdLogic.showPopFormBottom(deptList);
					
					
				}
			});
		}
	}
	
	class MyComplaintDetailLogic extends GszwfwFrgLogic<MyComplaintDetailViewHolder> {

		private GszwfwFragment parentFrg;
		TakePhotoPopWin takePhotoPopWin;
		private int mPopupTag = 0;
		public MyComplaintDetailLogic(MyComplaintDetail t, View view) {
			// Creates its own view holder around the inflated view and copies the fragment's
			// parent, which getFragmentManager relies on.
			super(t, new MyComplaintDetailViewHolder(view), view);
			this.mConvertView = view;
			this.parentFrg = t.parentFrg;
		}
		
	     protected FragmentManager getFragmentManager() {
	        // Uses the parent fragment's child manager, so this needs a non-null parent from the
	        // constructor.
	        return this.parentFrg.getChildFragmentManager();
	     }
	     
	     private FragmentManager getManager() {
	 		// The activity's fragment manager; the success handler uses it to swap the main
	 		// container.
	 		return this.mActivity.getFragmentManager();
	 	}

		private LoadDataAsync.LoadDataSetting loadBaseDataSetting = new LoadDataAsync.LoadDataSetting() {
			public ResponseObject requestList() throws Exception {
				// Sends the map that onClick filled just before execute.
				return BaseClient.myConsultCommitList(mViewHolder.map);
			}

			@Override
			public void onSuccess(Map<String, Object> items, String msgInfo) {
				// Stores the transaction and query codes in the GlobalBean singleton, sets its
				// default_page, then replaces container_fl with V1InteractSuccessFrg.
				GlobalBean.getInstance().transactno = (String)items.get("transactno");
				GlobalBean.getInstance().querycode = (String)items.get("querycode");
				
				GlobalBean.getInstance().default_page = "3";
				Fragment _fragment = new V1InteractSuccessFrg();
				FragmentHolder.replaceItm(R.id.container_fl, getManager(),_fragment);
			}

			@Override
			public void onFail(String msgInfo, String resultCode) {
				ToastUtil.show("服务器异常，请稍后再试");
			}

		};
		@Override
		protected void onResume() {
			super.onResume();
		}
		public void showmycomplaint() {
		}
		
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			this.mViewHolder.initUI(this);
		}
		
		public void disPopFormBottom() {
			// Needs showPopFormBottom to have run first, since that is where takePhotoPopWin is
			// assigned.
			takePhotoPopWin.dismiss();
		}
		
		public void showPopFormBottom(List<String> list) {
			// A new popup is built for each call and kept in the field so disPopFormBottom can
			// dismiss it.
			takePhotoPopWin = new TakePhotoPopWin(this.mzjActivity,this.onPopupItemClick,list);
			// 获取屏幕尺寸
			WindowManager wm = this.mzjActivity.getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			// Anchored at the centre of the form's root layout, with offsets taken from the
			// display size.
			takePhotoPopWin.showAtLocation(this.mViewHolder.ll_v1_my_complaint_detail,Gravity.CENTER, height / 2, width);
		}
		public AdapterView.OnItemClickListener onPopupItemClick = new
				AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0,
							View arg1,int arg2,long arg3) {
						// Only tag 0 is handled; it shows the picked department, offset by one
						// into deptList. Any other tag just closes the popup.
						switch (mPopupTag) {
						case 0:
							mViewHolder.complaint_deptment.setDis(mViewHolder.deptList.get(arg2 - 1));
							break;
						default:
							break;
						}
						disPopFormBottom();
					}
		};
	}
}
