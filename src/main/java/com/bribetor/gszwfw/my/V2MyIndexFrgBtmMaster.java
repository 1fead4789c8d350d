/*
 * Builds the bottom half of the "my" page, where signed-in users reach their screens and can log
 * out. V2MyIndexFrgBtmLogic owns the name and status views and shows or hides the exit button. The
 * view holder binds each list row and routes its clicks: rows that need a login open their screen
 * when either login flag is set, and otherwise open the login screen with request code 100; the
 * other rows open web pages or screens directly. The exit button opens a full-screen confirm
 * popup. Confirming it clears both login flags, saves the user bean through CacheUtils, resets the
 * name views and calls exit() again.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.gszwfw.LoginMaster;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.main.V1MainWorkProgressMaster;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.model.ApkVersion;
import com.bribetor.gszwfw.model.BankInfo;
import com.bribetor.gszwfw.model.ProfileInfo;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.setting.SettingsMaster;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuAlertDailog;
import org.bu.android.widget.BuLabelValueArrow;

/**
 * 首页我的界面的底部Fragment 部分的Master类
 */
public interface V2MyIndexFrgBtmMaster extends GszwfwFrgMaster {

	/**
	 * Shares the fragment's layout with its view holder. The name and status views are looked up
	 * only after the holder has been initialised.
	 */
	@SuppressLint("UseSparseArrays")
	public class V2MyIndexFrgBtmLogic extends
			GszwfwFrgLogic<V2MyIndexFrgBtmViewHolder> {
		/**
		 * Source of the name that toBindBankInfo checks and copies onto the bank record.
		 */
		private ProfileInfo profileInfo = null;
		
		private ApkVersion apkVersion ;

		/**
		 * This view and the two image views below are reset to the logged-out state by the
		 * holder's logout handler.
		 */
		private TextView my_name ;
		
		private ImageView iv_my_name_state ;
		
		private ImageView iv_ifIdCaed ;
		
		/**
		 * Creates its own view holder over the same view, and keeps mConvertView so that initUI
		 * can find the name views in it.
		 */
		public V2MyIndexFrgBtmLogic(GszwfwFragment t, View view) {
			super(t, new V2MyIndexFrgBtmViewHolder(view), view);
			this.mConvertView = view;
		}

		@Override
		public void onClick(View view) {
		}

		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState, Object... params) {
			// The holder must run first, because it loads mUserInfoBean and then calls exit(),
			// which reads that bean.
			mViewHolder.initUI(this);
			my_name = (TextView) this.mConvertView.findViewById(R.id.my_name) ;
			iv_my_name_state = (ImageView) this.mConvertView.findViewById(R.id.iv_my_name_state) ;
			iv_ifIdCaed = (ImageView) this.mConvertView.findViewById(R.id.iv_ifIdCaed) ;
		}

		@Override
		protected void onResume() {
		}

		/**
		 * The exit button is visible if either the global flag or the cached bean's flag is set.
		 * For example, loadstate false with the bean flag true still gives VISIBLE. It runs at
		 * holder init, on the parent's onResume and after logout.
		 */
		protected void exit(){
			if (GlobalBean.getInstance().loadstate || mViewHolder.mUserInfoBean.ismIsLoading()) {
				mViewHolder.exit.setVisibility(View.VISIBLE) ;
			} else {
				mViewHolder.exit.setVisibility(View.GONE) ;
			}
			
		}

		/**
		 * 去绑定银行卡信息
		 */
		private void toBindBankInfo() {
			// An empty name only shows a dialog with a custom confirm label. Otherwise the profile
			// name is copied onto a bank record that is marked as the user's own.
			if (BuStringUtils.isEmpety(profileInfo.getName())) {
				BuAlertDailog.builder(mzjActivity, "",
						"\u8bf7\u5148\u5b9e\u540d\u8ba4\u8bc1\uff0c\u7136\u540e\u624d\u80fd\u7ed1\u5b9a\u94f6\u884c\u5361!",
						new BuAlertDailog.BuAlertlListener() {
							@Override
							public String getConfirmTxt() {
								return "\u53bb\u8ba4\u8bc1";
							}

							@Override
							public void onConfirm(Context context, Dialog dialog) {
								super.onConfirm(context, dialog);
							}
						}).show();

			} else {
				// Because bankInfos is null, the size check fails and the new BankInfo is kept.
				List<BankInfo> bankInfos = null;
				BankInfo bankInfo = new BankInfo();
				if (null != bankInfos && bankInfos.size() > 0) {
					bankInfo = bankInfos.get(0);
				}
				bankInfo.setMyInfo(true);
				bankInfo.setAccountName(profileInfo.getName());
			}

		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Binds the page rows and acts as the click listener for all of them and for the exit button.
	 */
	class V2MyIndexFrgBtmViewHolder extends GszwfwFrgViewHolder {
		private V2MyIndexFrgBtmLogic logic;
		private LinearLayout ll_v2_my_frg_bottom;
		
		private BuLabelValueArrow my_data_workprogress ;//-------我的工作进度

		private BuLabelValueArrow my_data_edit; // ------个人资料编辑

		private BuLabelValueArrow my_safe_setting; // ------安全修改密码

		private BuLabelValueArrow my_collect; // 我的收藏

		private BuLabelValueArrow my_evaluation; // -----我的评价

		private BuLabelValueArrow myMessage; // -----消息
		
		private BuLabelValueArrow opinion; // -------意见反馈

		private BuLabelValueArrow bva_frgbtm_setting; // -------设置
		
		private Button exit;

		private RelativeLayout top_bar ;
		
		private BuLabelValueArrow message_replies;
		
		/**
		 * Cached user record. It is reread at init and on every click, so flag changes written to
		 * the cache elsewhere are seen.
		 */
		private UserInfoBean mUserInfoBean ;

		public V2MyIndexFrgBtmViewHolder(View t) {
			super(t);
		}
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			this.logic = (V2MyIndexFrgBtmLogic) logic;
			 // Must be loaded before logic.exit() is called further down, because exit()
			 // dereferences it.
			 mUserInfoBean = CacheUtils. getUserInfo(this.logic.getContext());



			// 绑定控件
			top_bar = (RelativeLayout) mT.findViewById(R.id.rl_v2_main_my_index) ;
			
			my_data_workprogress = (BuLabelValueArrow) mT.findViewById(R.id.my_data_workprogress);			
			my_data_edit = (BuLabelValueArrow) mT.findViewById(R.id.my_data_edit);
			my_safe_setting = (BuLabelValueArrow) mT.findViewById(R.id.my_safe_setting);
			my_collect = (BuLabelValueArrow) mT.findViewById(R.id.my_collect);
			my_evaluation = (BuLabelValueArrow) mT.findViewById(R.id.my_evaluation);
			myMessage = (BuLabelValueArrow) mT.findViewById(R.id.my_message);
			opinion = (BuLabelValueArrow) mT.findViewById(R.id.opinion);
			bva_frgbtm_setting = (BuLabelValueArrow) mT.findViewById(R.id.bva_frgbtm_setting);
			message_replies = (BuLabelValueArrow) mT.findViewById(R.id.message_replies);
			ll_v2_my_frg_bottom = (LinearLayout) mT.findViewById(R.id.ll_v2_my_frg_bottom) ;
			
			exit = (Button) mT.findViewById(R.id.exit);

			// Runs after the exit button has been looked up, because it sets that button's
			// visibility.
			this.logic.exit(); 
			my_data_workprogress.setOnClickListener(this);
			my_data_edit.setOnClickListener(this);
			my_safe_setting.setOnClickListener(this);
			my_collect.setOnClickListener(this);
			my_evaluation.setOnClickListener(this);
			myMessage.setOnClickListener(this);
			opinion.setOnClickListener(this);
			exit.setOnClickListener(this);
			bva_frgbtm_setting.setOnClickListener(this);
			message_replies.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// Reloaded on each click so the login checks below use the latest cached flags.
			mUserInfoBean = CacheUtils.getUserInfo(logic.getContext());

            if (v.getId() == my_data_edit.getId()) {// ------个人资料编辑
                //----需要登录
				if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
					new V2MyDataEditMaster.MyDataEditGo(logic.getContext()).go();
				}else{
					// Request code 100 comes back through onActivityResult, which the parent logic
					// forwards to this page. Nothing here checks the code.
					new LoginMaster.LoginGo(logic.getContext()).go(new Bundle(), 100);
				}
			} else if (v.getId() == my_safe_setting.getId()) {// ------安全修改密码
                //---需要登录

				if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
					// The page URL is the server base plus a fixed path, with username and
					// usertype from the bean as query parameters and an empty password parameter.
					String appname = Constant.SERVER_URL;
					String userName = mUserInfoBean.getmUserName();
					String userType = mUserInfoBean.getmUserType();


					BuWebHolder.getInstance().toBrowser(
							logic.getContext(),
							"\u4fee\u6539\u5bc6\u7801",
							appname + "resources/zwfww/html/main/index/changepwd.html?username="
									+ userName + "&usertype="
									+ userType + "&password="  );
				}else{
					new LoginMaster.LoginGo(logic.getContext()).go(new Bundle(), 100);
				}
			} else if (v.getId() == my_collect.getId()) {// 我的收藏
                //---需要登录
				if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
					new V2MyCollectionMaster.MyCollectionGo(logic.getContext()).go();
				}else{
					new LoginMaster.LoginGo(logic.getContext()).go(new Bundle(), 100);
				}
			} else if (v.getId() == myMessage.getId()) {// -----消息
                //----需要登录
                if(GlobalBean.getInstance().loadstate){
                    Toast.makeText(logic.getContext(), "\u6b63\u5728\u5efa\u8bbe\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85", Toast.LENGTH_SHORT).show() ;
                }else{
                    if(mUserInfoBean.ismIsLoading()){
                        Toast.makeText(logic.getContext(), "\u6b63\u5728\u5efa\u8bbe\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85", Toast.LENGTH_SHORT).show() ;
                    }else {
                        new LoginMaster.LoginGo(logic.getContext()).go(new Bundle(), 100);
                    }
                }
			} else if (v.getId() == opinion.getId()) {// -------意见反馈
                // Constant.feedback is appended to the server base with no separator added.
                String appname = Constant.SERVER_URL ;

                // 意见反馈的连接
                String feedback = Constant.feedback;

                BuWebHolder.getInstance().toBrowser(logic.getContext(),
                            "\u610f\u89c1\u53cd\u9988", appname + feedback);
            } else if (v.getId() == exit.getId()) {// ------退出
				// Logging out only happens through the popup's confirm button.
				showPopFormBottom() ;
			} else if (v.getId() == bva_frgbtm_setting.getId()) {// -------设置
				new SettingsMaster.SettingsGo(logic.getContext()).go();
			} else if (v.getId() == my_data_workprogress.getId()) {// ---我的工作进度
				new V1MainWorkProgressMaster.V1MainWorkProgressGo(logic.getContext()).go();
			} else if (v.getId() == (message_replies.getId())) {// 留言回复
				messageRepliesLink() ;
			} else if (v.getId() == my_evaluation.getId()) {// 我的评价
				if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
					new MyEvaluationMaster.MyEvaluationGo(logic.getContext()).go();
				}else{
					new LoginMaster.LoginGo(logic.getContext()).go(new Bundle(), 100);
				}
			}
		}

		private void messageRepliesLink() {
			// The target URL comes from a string resource rather than from the server base.
			String url = logic.getContext().getString(R.string.message_replies_link) ;
			BuWebHolder.getInstance().toBrowser(logic.getContext(), "\u7559\u8a00\u56de\u590d", ""+url);

			
		} 
		

		/**
		 * -----------------以下部分为弹出退出框相关---------------------
		 */
		TextView tv_exit_loading_exit;
		TextView tv_exit_loading_cancle;
		PopupWindow takePhotoPopWin;
		View takeView;

		/**
		 * 设置背景alpha透明度
		 *
		 * @param bgAlpha
		 *            透明度的范围是0-1
		 */
		public void backgroundAlpha(float bgAlpha) {
			// getContext() must return an activity here, because its window attributes are
			// changed.
			WindowManager.LayoutParams lp = logic.getContext()
					.getWindow().getAttributes();
			lp.alpha = bgAlpha;
			logic.getContext().getWindow().setAttributes(lp);
		}

		/**
		 * 弹出退出登录确认框
		 */
		public void showPopFormBottom() {
			// Each call inflates a new view and creates a new popup, replacing the fields from any
			// earlier call.
			takeView = LayoutInflater.from(mT.getContext()).inflate(
					R.layout.exit_loading, null);
			tv_exit_loading_exit = (TextView) takeView
					.findViewById(R.id.tv_exit_loading_exit);
			tv_exit_loading_cancle = (TextView) takeView
					.findViewById(R.id.tv_exit_loading_cancle);

			// WindowManager.LayoutParams.FILL_PARENT 全屏
			// WindowManager.LayoutParams.WRAP_CONTENT 包里面的内容
			takePhotoPopWin = new PopupWindow(takeView,
					WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.FILL_PARENT, true);

			// The popup fills the screen and takes focus, and touches outside it are off, so input
			// goes to the popup until it is dismissed.
			takePhotoPopWin.setTouchable(true);

			takePhotoPopWin.setFocusable(true);
			takePhotoPopWin.setOutsideTouchable(false);

			WindowManager wm = logic.getContext()
					.getWindowManager();

			takePhotoPopWin.setBackgroundDrawable(new BitmapDrawable());

			// Keeps the window fully opaque; the dismiss listener sets the same value again.
			backgroundAlpha(1f);
			takePhotoPopWin.setOnDismissListener(new poponDismissListener());

			// The screen size from the default display becomes the offset pair passed to
			// showAtLocation below.
			int width = wm.getDefaultDisplay().getWidth();

			int height = wm.getDefaultDisplay().getHeight();

			// The bottom layout serves only as the anchor whose window hosts the popup.
			takePhotoPopWin.showAtLocation(
					ll_v2_my_frg_bottom,
					Gravity.CENTER, height, width);

			// 取消
			tv_exit_loading_cancle
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							takePhotoPopWin.dismiss();
						}
					});

			// 退出
			tv_exit_loading_exit
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Logout clears the global flag and the bean's login and remember
							// flags, then saves the bean. It writes "0" to the user-type config
							// and resets the name views. With both flags now false, exit() hides
							// the button.
							takePhotoPopWin.dismiss();
							//全局变量值清除
							GlobalBean.getInstance().loadstate = false;
							mUserInfoBean.setmIsLoading(false);
							mUserInfoBean.setmRemeberPassword(false);
							mUserInfoBean.setmUserType(mUserInfoBean.getmUserType());
							CacheUtils. putUserInfoBean(logic.getContext(), mUserInfoBean);
							CacheUtils.setStringConfig(logic.getContext(), "key_uset_type", "0");

							takePhotoPopWin.dismiss();
							logic.my_name.setText("\u672a\u767b\u5f55");
							logic.iv_my_name_state.setVisibility(View.GONE);
							logic.iv_ifIdCaed.setVisibility(View.GONE);
							logic.exit();

						}
					});

		}
		/**
		 * Restores window alpha to 1 whenever the exit popup closes, whether it was cancelled or
		 * confirmed.
		 */
		class poponDismissListener implements PopupWindow.OnDismissListener {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}

		}

	}
}
