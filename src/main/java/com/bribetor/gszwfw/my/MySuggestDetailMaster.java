/*
 * Builds and submits a user's suggestion form. MySuggestDetailGo creates a MySuggestDetail and
 * opens it; the fragment's logic creates the view holder, whose initUI prefills name, email and
 * phone from CacheUtils by user type and wires the department picker and send button. Picking a
 * department opens a TakePhotoPopWin list, and the chosen row is written back into the department
 * field. On send, the holder checks the fields in a fixed order, fills its shared map and runs
 * LoadDataAsync with the logic's loadBaseDataSetting, which posts that map and, on success,
 * replaces the screen with V1InteractSuccessFrg.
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

public interface MySuggestDetailMaster extends GszwfwFrgMaster {

	/**
	 * The fragment is created once, in the constructor, so every go() call on one instance opens
	 * that same MySuggestDetail.
	 */
	public class MySuggestDetailGo extends GszwfwFrgGo{

		private MySuggestDetail obj = null;

		public MySuggestDetailGo(GszwfwActivity t,GszwfwFragment parentFrg) {
			super(t);
			obj = MySuggestDetail.newInstence(parentFrg);
		}

		public void go(){
			super.go(obj);
		}
	}

	public class MySuggestDetailViewHolder extends GszwfwFrgViewHolder {
		private MySuggestDetailLogic wsdLogic;
		private EditText editText_cnt;
		private Button btn;
		private  TextView xybz_item;
		private BuLabelEditText username;
		private BuLabelEditText phone_number;
		private BuLabelEditText email_number;
		private BuLabelEditText suggest_title;
		private BuLabelValueArrow suggest_deptment;
		private RelativeLayout ll_v1_my_suggest_detail;
		private LinearLayout deptChoisePupView; // 公共部分  pop
		private PopupWindow detpChoisePopupWindow;// 公共部分  pop
		private List<String> deptList;//部门   pop 数据源
		private List<Map<String, String>> mData;//部门列表
		private UserInfoBean muUserInfoBean;//保存当前用户登录信息
		/**
		 * Shared with loadBaseDataSetting.requestList, which posts it; onClick clears and refills
		 * it just before each submission, so it only ever holds the latest form.
		 */
		Map map = new HashMap();
		public Map<String, String> postMap = new HashMap<String, String>();
		/**
		 * Field initializers run after super(t) returns, so this reads mT as the superclass
		 * constructor left it; the list is loaded once per holder and is used both to build the
		 * picker and to look up department ids.
		 */
		List<Map<String, String>> deptMapList = DepartmentsHolder.getInstance().getData(mT.getContext());

		public MySuggestDetailViewHolder(View t) {
			super(t);
		}
		
		@Override
		public void onClick(View v){
			// Checks stop at the first failure, in this order: department, empty title, title
			// keywords, empty phone, phone format, then for user type "1" empty email and email
			// format, then empty content and content keywords; the request is sent only when every
			// check passes.
			if(v.getId()==this.btn.getId()){
				String username_value = username.getText().toString();
				String suggest_deptment_value = suggest_deptment.getDis();
				String suggest_title_value = suggest_title.getText().toString();
				String phone_number_value = phone_number.getText().toString();
				String email_number_value = email_number.getText().toString();
				String suggest_cnt_value =  editText_cnt .getText().toString();
				
				
				// The please_select_department prompt is row 0 of the picker, so choosing it
				// counts the same as choosing nothing.
				if ((StringUtil.isEmptyString(suggest_deptment_value))||(suggest_deptment_value.equals(wsdLogic.getContext().getResources().getString(R.string.please_select_department)))) {
					ToastUtil.show(wsdLogic.getContext().getResources().getString(R.string.please_select_department));
				}else if(StringUtil.isEmptyString(suggest_title_value)) {
					suggest_title.focus("建议标题不能为空");
				}else if(suggest_title_value!=null){//建议标题是否非法 
					boolean flag= illegal(suggest_title_value); //true:合法   false:含非法字符
					if(!flag){ 
						ToastUtil.show("建议标题包含非法字符");
						return;
					}
					if(StringUtil.isEmptyString(phone_number_value)){
						phone_number.focus("手机号码不能为空");
					}else if(phone_number_value!=null){
						//手机合法性判断 
						String pattern="^((13[0-9])|(14[5,7,9])|(15[^4,\\D])|(17[5-8])|(18[0-9]))\\d{8}$";  
					    // Needs exactly 11 digits: a two-digit prefix from the listed 13, 14, 15,
					    // 17 and 18 ranges, then eight digits. Example: 13812345678 matches, while
					    // 12812345678 and any 10-digit number fail.
					    Pattern p = Pattern.compile(pattern);  
					    Matcher m = p.matcher(phone_number_value);
					    
						if(!(m.matches())){
							phone_number.focus("手机号码错误");
						}else{
							//判断邮箱
							if(muUserInfoBean.getmUserType().equals("1")){
								// Only user type "1" has to enter an email; other types go
								// straight to the content check and submit the cached
								// legal_person_email instead.
								if(StringUtil.isEmptyString(email_number_value)){
									email_number.focus("邮箱号码不能为空");
								}else if(email_number_value!=null){
									//验证邮箱格式的正则表达式  
									String pattern_email="^([\\w-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([\\w-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";  
								    Pattern p_email = Pattern.compile(pattern_email);  
								    Matcher m_email = p_email.matcher(email_number_value);
									if(!(m_email.matches())){
										email_number.focus("请输入正确的邮箱号");
									}else {//常规文本框检验通过
										
										//建议内容是否非法
										if(StringUtil.isEmptyString(suggest_cnt_value)) {
											// Content is a plain EditText rather than a
											// BuLabelEditText, so its error goes through
											// foucusOfcontent instead of focus(String).
											foucusOfcontent();
											return;
										}else if(suggest_cnt_value!=null){
											boolean flag1= illegal(suggest_cnt_value);
											if(!flag1){ 
												ToastUtil.show("建议内容包含非法字符");
												return; 
											}
										}
										
										//存部门id
										String deptId = "";
										// Takes the first department whose "name" equals the
										// chosen text and sends its "deptid" as flowroleid, or the
										// name itself when deptid is null or empty. Example: entry
										// {name "A", deptid ""} sends "A", deptid "12" sends "12",
										// and a name that matches no entry leaves deptId as "".
										for (int i = 0; i < deptMapList.size(); i++) {
											
											if(suggest_deptment_value.equals(deptMapList.get(i).get("name"))) {
												if(deptMapList.get(i).get("deptid")==null||"".equals(deptMapList.get(i).get("deptid"))) {
													deptId = suggest_deptment_value;
												}else {
													deptId = String.valueOf(deptMapList.get(i).get("deptid"));
												}
												break;
											}
										}
										//填充 用户个人或法人信息
										map.clear();//清空上次的参数
										// clear() drops keys left from an earlier submission;
										// sysid "2", isopen "2" and empty itemid, submitdate and
										// questioncode go out on every submit.
										map.put("sysid", "2");
										map.put("itemid", "");
										map.put("flowroleid", deptId);
										map.put("submitdate", "");
										map.put("questioncode", "");
										map.put("name", username_value);
										map.put("mphone", phone_number_value);
										map.put("isopen", "2");
										map.put("title", suggest_title_value);
										map.put("content", suggest_cnt_value);
										
										map.put("usertype", muUserInfoBean.getmUserType());
										map.put("loginname",muUserInfoBean.getmUserName());
										map.put("idCard", muUserInfoBean.getIdCard());//证件号码
										map.put("lxdzbg", CacheUtils.getStringConfig(wsdLogic.getContext(), "legal_person_address", ""));
										// A type "1" user sends the email typed in the form; any
										// other type sends the cached legal_person_email.
										if(muUserInfoBean.getmUserType().equals("1")){
											map.put("e_mail", email_number_value);
										}else{
											map.put("e_mail", CacheUtils.getStringConfig(wsdLogic.getContext(), "legal_person_email", ""));
										}
										//提交 后台
										new LoadDataAsync(wsdLogic.getContext(),wsdLogic.loadBaseDataSetting, true,null).execute(); 
									}
								
								}
								
							}else {
								
								//建议内容是否非法
								if(StringUtil.isEmptyString(suggest_cnt_value))
								{
									foucusOfcontent();
									return;
								}else if(suggest_cnt_value!=null){
									boolean flag1= illegal(suggest_cnt_value); //true:合法   false:含非法字符
									if(!flag1){ //含有非法字符
										ToastUtil.show("建议内容包含非法字符");
										return;
									}
								}
								
								//存部门id
								String deptId = "";
								// Same department lookup and map filling as the type "1" branch
								// above, minus the email checks.
								for (int i = 0; i < deptMapList.size(); i++) {
									
									if(suggest_deptment_value.equals(deptMapList.get(i).get("name"))) {
										if(deptMapList.get(i).get("deptid")==null||"".equals(deptMapList.get(i).get("deptid"))) {
											deptId = suggest_deptment_value;
										}else {
											deptId = String.valueOf(deptMapList.get(i).get("deptid"));
										}
										break;
									}
								}
								
								//填充 用户个人或法人信息
								
								map.clear();//清空上次的参数
								map.put("sysid", "2");
								map.put("itemid", "");
								map.put("flowroleid", deptId);
								map.put("submitdate", "");
								map.put("questioncode", "");
								map.put("name", username_value);
								map.put("mphone", phone_number_value);
								map.put("isopen", "2");
								map.put("title", suggest_title_value);
								map.put("content", suggest_cnt_value);
								
								map.put("usertype", muUserInfoBean.getmUserType());
								map.put("loginname",muUserInfoBean.getmUserName());
								map.put("idCard", muUserInfoBean.getIdCard());//证件号码
								map.put("lxdzbg", CacheUtils.getStringConfig(wsdLogic.getContext(), "legal_person_address", ""));
								// In this branch the user type is not "1", so e_mail is taken from
								// the cached legal_person_email.
								if(muUserInfoBean.getmUserType().equals("1")){
									map.put("e_mail", email_number_value);
								}else{
									map.put("e_mail", CacheUtils.getStringConfig(wsdLogic.getContext(), "legal_person_email", ""));
								}
								//提交 后台
								new LoadDataAsync(wsdLogic.getContext(),wsdLogic.loadBaseDataSetting, true,null).execute();
								
							}
							
						}
						
						
					}
					
				}
				
			}
		}

		/**
		 * Focuses the content box, selects all of its text and shows the empty-content error on
		 * it.
		 */
		private void foucusOfcontent() {
			editText_cnt.setFocusable(true);
			editText_cnt.requestFocus();
			Selection.setSelection(editText_cnt.getText(), 0, editText_cnt.getText().length());
			editText_cnt.setError("建议内容不能为空");
		}
		
		/**
		 * 检测输入的字符串是否包含非法字符
		 * @param str 输入框的字符串 
		 * @return true:合法   false:含非法字符
		 */
		private boolean illegal(String str) {
			
			// A plain, case-sensitive substring test: "brandy" is rejected because it contains
			// "and". The method returns true only when no keyword occurs anywhere in the string.
			String [] mString={"and","exec","'","execute","insert","select","delete","update","count","master","truncate","declare","union","order"} ;
			boolean flag =true;
			for(String temp : mString){
				if(str.indexOf(temp)!=-1){
					flag = false;
					break;
					}
				}
			return flag;
		}
		
		
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			this.wsdLogic = (MySuggestDetailLogic) logic;
			username = (BuLabelEditText) mT.findViewById(R.id.username);//建议人
			suggest_deptment = (BuLabelValueArrow) mT.findViewById(R.id.suggest_deptment);
			suggest_title = (BuLabelEditText) mT.findViewById(R.id.suggest_title);
			editText_cnt = (EditText) mT.findViewById(R.id.suggest_cnt);
			phone_number = (BuLabelEditText) mT.findViewById(R.id.phone_number);
			email_number = (BuLabelEditText) mT.findViewById(R.id.email_number);
			btn =(Button) mT.findViewById(R.id.send_btn);
			xybz_item = (TextView) mT.findViewById(R.id.xybz_item);
			ll_v1_my_suggest_detail = (RelativeLayout) mT.findViewById(R.id.ll_v1_my_suggest_detail);
			
			// Read once here; the user type it holds decides both these prefilled fields and which
			// validation path onClick takes.
			muUserInfoBean = CacheUtils.getUserInfo((wsdLogic.getContext()));
			
			if(muUserInfoBean.getmUserType().equals("1")){//个人
				username.setDis(CacheUtils.getStringConfig(wsdLogic.getContext(), "key_persion_name", ""));
				email_number.setDis(CacheUtils.getStringConfig(wsdLogic.getContext(), "key_persion_email", ""));
			}else{//法人
				username.setDis(CacheUtils.getStringConfig(wsdLogic.getContext(), "legal_person_chargePersonName", ""));
				email_number.setDis(CacheUtils.getStringConfig(wsdLogic.getContext(), "legal_person_email", ""));
			}
			// The name is display-only and is submitted exactly as it was prefilled.
			username.setFocusable(false);
			username.setEnabled(false);
			// The phone is prefilled from key_persion_mobile for both user types and can still be
			// edited.
			phone_number.setDis(CacheUtils.getStringConfig(wsdLogic.getContext(), "key_persion_mobile", ""));
			//跳转使用帮助页
			xybz_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					wsdLogic.getContext().startActivity(new Intent(wsdLogic.getContext(), V2MainIndexFrgUseHelpActivity.class));
				}
			});
			
			btn.setOnClickListener(this);
			
			suggest_deptment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Hides the keyboard through suggest_title's window token so that it doesn't
					// cover the popup.
					InputMethodManager imm = (InputMethodManager)wsdLogic.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(suggest_title.get().getWindowToken(), 0); //强制隐藏键盘 
					
					//部门列表显示
					deptList = new ArrayList<String>();
					// Rebuilt on every tap: the prompt sits at index 0 and department names follow
					// in deptMapList order, so deptList index i+1 holds deptMapList entry i.
					deptList.add(wsdLogic.getContext().getResources().getString(R.string.please_select_department));
					for (int i = 0; i < deptMapList.size(); i++) {
						deptList.add(deptMapList.get(i).get("name"));//部门列表:  部门名称
					}
					
					// Tag 0 tells onPopupItemClick to write the pick into the department field; it
					// must be set before the popup can deliver a click.
					wsdLogic.mPopupTag = 0;
					wsdLogic.showPopFormBottom(deptList);
				}
			});
			
		}
		
		
	}
	
	/**
	 * Owns the view holder, the submit callbacks and the bottom popup; the holder calls
	 * loadBaseDataSetting, showPopFormBottom and mPopupTag from its click handlers.
	 */
	public class MySuggestDetailLogic extends GszwfwFrgLogic<MySuggestDetailViewHolder> {
		private GszwfwFragment parentFrg;
		
		public MySuggestDetailLogic(MySuggestDetail t, View view) {
			super(t, new MySuggestDetailViewHolder(view), view);
			mConvertView = view;
			// Copied once at construction; getFragmentManager asks this parent for its child
			// fragment manager.
			parentFrg = t.parentFrg;
		}
		
		private int mPopupTag = 0;
		TakePhotoPopWin takePhotoPopWin;
		
		protected FragmentManager getFragmentManager()
		{
			return parentFrg.getChildFragmentManager();
		}
		
		/**
		 * The activity's fragment manager, which onSuccess uses to replace container_fl; unlike
		 * getFragmentManager, it does not go through the parent fragment.
		 */
		private FragmentManager getManager(){
			return mActivity.getFragmentManager();
		}
		
		@Override
		protected void onResume(){
			super.onResume();
		}
		
		//提交建议
		private LoadDataAsync.LoadDataSetting loadBaseDataSetting = new LoadDataAsync.LoadDataSetting() {
			
			@Override
			public ResponseObject requestList() throws Exception {
				 // Posts the holder's map exactly as the last onClick filled it.
				 return BaseClient.myConsultCommitList(mViewHolder.map);
		        
			}

			@Override
			public void onSuccess(Map<String, Object> map, String rtnMsg) {
				// Stores the returned transactno and querycode in GlobalBean, sets default_page to
				// "2", then swaps container_fl over to V1InteractSuccessFrg.
				GlobalBean.getInstance().transactno = (String) map.get("transactno");
				GlobalBean.getInstance().querycode =  (String) map.get("querycode");
				GlobalBean.getInstance().default_page ="2";
				Fragment _fragment = new V1InteractSuccessFrg();
				FragmentHolder.replaceItm(R.id.container_fl, getManager(), _fragment);
			}

			@Override
			public void onFail(String rtnMsg, String resCode) {
				// Every failure shows the same generic server message; rtnMsg and resCode are not
				// shown to the user.
				ToastUtil.show("服务器异常，请稍后再试");
			}
		};
		
		@Override
		public void initUI(Bundle savedInstanceState,Object... params) {
			mViewHolder.initUI(this);
		}
			
		
		
		/**
		 * Only tag 0 is handled; for any other tag the click just closes the popup.
		 */
		public AdapterView.OnItemClickListener onPopupItemClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				switch (mPopupTag) {
				case 0:
					mViewHolder.suggest_deptment.setDis(mViewHolder.deptList.get(arg2-1));
					break;
				}
				disPopFormBottom();
			}
		};
	
		public void showmysuggest(){
		}
		
		/***********************弹窗UI********************************/
		
		public void disPopFormBottom() {
			// Dismisses the popup made by the most recent showPopFormBottom, so it needs a show to
			// have set takePhotoPopWin first.
			takePhotoPopWin.dismiss();
		}

		public void showPopFormBottom(List<String> list) {
			// Builds a new popup on every call and keeps it in takePhotoPopWin for
			// disPopFormBottom; its rows send clicks to onPopupItemClick.
			takePhotoPopWin = new TakePhotoPopWin(mzjActivity, onPopupItemClick,list);
			//显示窗口
			WindowManager wm = mzjActivity.getWindowManager();
			 
		    @SuppressWarnings("deprecation")
			int width = wm.getDefaultDisplay().getWidth();
		 
		    @SuppressWarnings("deprecation")
			int height = wm.getDefaultDisplay().getHeight();
			
			takePhotoPopWin.showAtLocation(mViewHolder.ll_v1_my_suggest_detail, Gravity.CENTER, height/2, width);
		}
	}
}
