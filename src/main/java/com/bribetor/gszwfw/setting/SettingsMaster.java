/*
 * Runs the settings screen. SettingsGo opens the Settings activity, and SettingLogic pairs it with
 * a SettingViewHolder, whose initUI finds the rows, shows the app version and makes the holder the
 * click listener for every row. Clicks open feedback, run an update check through a LoadDataAsync
 * using SettingLogic.download, open the about page through BuWebHolder, offer to clear the cache,
 * or show a logout popup. The logout path clears the login flags in GlobalBean and in the cached
 * UserInfoBean, saves them, and then has SettingLogic.exit update the exit button.
 */
package com.bribetor.gszwfw.setting;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.misc.GszwfwAlertDailog;
import com.bribetor.gszwfw.model.ApkVersion;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.DataCleanManager;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuLabelValueArrow;

public interface SettingsMaster extends GszwfwMaster {
	class SettingsGo extends GszwfwGo {

		public SettingsGo(GszwfwActivity t) {
			super(t, Settings.class);
		}
	}

	class SettingViewHolder extends GszwfwViewHolder {

		/**
		 * Rows of the setting layout; each is wired to this holder's onClick in initUI.
		 */
		private BuLabelValueArrow opinion, bva_version, about_us,
				clear_cache;
		/**
		 * User info read from CacheUtils once in initUI; the logout handler edits and saves this
		 * same object.
		 */
		private UserInfoBean mUserInfoBean;
		private RelativeLayout rl_v2_main_my_index;
		private Button exit;
		private TextView tv_setting_version;
		/**
		 * Set first in initUI, because getVersion and every click path reach the activity through
		 * it.
		 */
		private SettingLogic settingLogic;

		public SettingViewHolder(GszwfwActivity t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The cast means initUI accepts only a SettingLogic; any other logic throws
			// ClassCastException.
			settingLogic = (SettingLogic) logic;
			mUserInfoBean = CacheUtils.getUserInfo(settingLogic.getActivity());
			opinion = (BuLabelValueArrow) mT.findViewById(R.id.opinion);
			bva_version = (BuLabelValueArrow) mT.findViewById(R.id.bva_version);
			about_us = (BuLabelValueArrow) mT.findViewById(R.id.about_us);
			clear_cache = (BuLabelValueArrow) mT.findViewById(R.id.clear_cache);
			tv_setting_version=(TextView) mT.findViewById(R.id.tv_setting_version);
			tv_setting_version.setText(getVersion());
			rl_v2_main_my_index=(RelativeLayout) mT.findViewById(R.id.rl_v2_main_my_index);
			exit = (Button) mT.findViewById(R.id.exit);

			opinion.setOnClickListener(this);
			about_us.setOnClickListener(this);
			clear_cache.setOnClickListener(this);
			bva_version.setOnClickListener(this);
			exit.setOnClickListener(this);
		}
		public String getVersion() {
			// Fallback text returned when the package lookup throws; otherwise it is replaced with
			// the installed versionName.
			String rezult="版本号:1.0.0";
			try {
				PackageManager manager =settingLogic.getActivity().getPackageManager();
				PackageInfo info = manager.getPackageInfo(settingLogic.getActivity().getPackageName(), 0);
				String version = info.versionName;
				rezult="版本号:"+version;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return rezult;
		}
		@Override
		public void onClick(View v) {
			super.onClick(v);
			if (v.getId() == opinion.getId()) {
                new FeedbackMaster.FeedbackGo(settingLogic.getActivity()).go();
                // Each tracked click logs a label and a code string through UseractionHolder after
                // the navigation call.
                UseractionHolder.getInstance().initData(settingLogic.getActivity(), "意见反馈", "5.9.2_3");


            } else if (v.getId() == bva_version.getId()) {
				// Runs the update check defined by SettingLogic.download.
				new LoadDataAsync(settingLogic.getActivity(), settingLogic.download, true, null)
						.execute();
			} else if (v.getId() == about_us.getId()) {
                BuWebHolder.getInstance().toBrowser(settingLogic.getActivity(), "关于我们", Constant.AboutUser);
                UseractionHolder.getInstance().initData(settingLogic.getActivity(), "关于我们", "5.9.3_3");
            } else if (v.getId() == clear_cache.getId()) {
                dataClearManagerDialog();
                UseractionHolder.getInstance().initData(settingLogic.getActivity(), "清除缓存", "5.9.4_3");
            } else if (v.getId() == exit.getId()) {
                showPopFormBottom();
			}
		}
		 PopupWindow takePhotoPopWin;
		 View takeView;
		 TextView tv_exit_loading_exit,tv_exit_loading_cancle;
		 /**
		  * Builds a new full-screen, focusable popup from the exit_loading layout on each call,
		  * with a background drawable set and a dismiss listener that resets the window alpha to
		  * 1.0.
		  */
		 public void showPopFormBottom() {  
		     takeView = LayoutInflater.from(settingLogic.getActivity()).inflate(R.layout.exit_loading, null);  
		     tv_exit_loading_exit=(TextView) takeView.findViewById(R.id.tv_exit_loading_exit);
			 tv_exit_loading_cancle=(TextView) takeView.findViewById(R.id.tv_exit_loading_cancle);
		     takePhotoPopWin = new PopupWindow(takeView, LayoutParams.MATCH_PARENT,  
		       LayoutParams.MATCH_PARENT, true);  
		     takePhotoPopWin.setTouchable(true);  
		     takePhotoPopWin.setFocusable(true);  
		     takePhotoPopWin.setOutsideTouchable(false);
		     WindowManager m = settingLogic.getActivity().getWindowManager();
		     takePhotoPopWin.setBackgroundDrawable(new BitmapDrawable());   
		     backgroundAlpha(1.0f);
			 takePhotoPopWin.setOnDismissListener(new poponDismissListener());  
		     int height = m.getDefaultDisplay().getWidth();  
		     int width = m.getDefaultDisplay().getHeight();
		     takePhotoPopWin.showAtLocation(rl_v2_main_my_index,  
		       Gravity.CENTER, width,height);  
		     // Cancel only dismisses the popup; the login data stays as it was.
		     tv_exit_loading_cancle.setOnClickListener(new View.OnClickListener() {  

		            @Override  
		            public void onClick(View arg0) {  
		            	takePhotoPopWin.dismiss();
		            }  
		       });  
		     tv_exit_loading_exit.setOnClickListener(new View.OnClickListener() {

                 @Override
                 public void onClick(View arg0) {
                     takePhotoPopWin.dismiss();
                     // Clears the global and cached login flags, writes "0" to key_uset_type and
                     // saves the bean, then calls exit, which reads those same flags.
                     GlobalBean.getInstance().loadstate = false;
                     mUserInfoBean.setmIsLoading(false);
                     mUserInfoBean.setmRemeberPassword(false);
                     mUserInfoBean.setmUserType(mUserInfoBean.getmUserType());
                     CacheUtils.setStringConfig(settingLogic.getActivity(), "key_uset_type", "0");
                     CacheUtils.putUserInfoBean(settingLogic.getActivity(), mUserInfoBean);
                     takePhotoPopWin.dismiss();
                     settingLogic.exit();
                 }
             });
		 }
		public void dataClearManagerDialog() {
			// Stays empty if getTotalCacheSize throws, so a failed lookup takes the same branch as
			// an empty size string.
			String cacheSize = "";
			try {
				cacheSize = DataCleanManager
						.getTotalCacheSize(settingLogic.getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if ("".equals(cacheSize)) {
				ToastUtil.show("暂时没有可以删除的缓存");
			} else {
				// Confirmation dialog showing the size; hindBtn returns View.GONE to the dialog,
				// and confirming clears all cache and then shows a toast.
				GszwfwAlertDailog.builder(settingLogic.getActivity(), "提醒", "是否清空缓存("
						+ cacheSize + ")", new GszwfwAlertDailog.OnRiskAlertEditDailogListener() {
					@Override
					public int hindBtn() {
						return View.GONE;
					}

					@Override
					public void onComfrim(EditText editText, Dialog dialog) {
						super.onComfrim(editText, dialog);
						DataCleanManager.clearAllCache(settingLogic.getActivity());
						ToastUtil.show("清除成功");
					}
				}).show();

			}
		}			
		
		/** 
		 * backgroundAlpha(改变背景透明度)
		 *  
		 */  
		public void backgroundAlpha(float bgAlpha) {
				 // Changes the alpha of the whole activity window, not just the popup, by
				 // rewriting its layout attributes.
				 WindowManager.LayoutParams lp =settingLogic.getActivity().getWindow().getAttributes();
				 lp.alpha = bgAlpha; // 0.0-1.0
				 settingLogic.getActivity().getWindow().setAttributes(lp);
		}
		class poponDismissListener implements PopupWindow.OnDismissListener {
		
			public void onDismiss() {
				// popupWindow隐藏时恢复屏幕正常透明度
					backgroundAlpha(1.0f);
			}
				 		
		}
	}

	class SettingLogic extends
			GszwfwLogic<SettingViewHolder> {

		private ApkVersion apkVersion;

		public SettingLogic(GszwfwActivity t) {
			super(t, new SettingViewHolder(t));
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
			
		}
		
		public void showUpdateDialog(String version, String url,
				 String message, String upgrade) {
			
		}

		// 检查更新
		private LoadDataAsync.LoadDataSetting download = new LoadDataAsync.LoadDataSetting() {

			// Called when LoadDataAsync runs this setting after a click on the version row; onFail
			// shows a toast.
			@Override
			public ResponseObject requestList() throws Exception {
				return BaseClient.checkUpdate();
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
			}

			@Override
			public void onFail(String msg, String resCode) {
				ToastUtil.show("检查更新失败，请稍后再试！");
			}

		};
		/**
		 * Shows the exit button when either the global loadstate or the cached user's loading flag
		 * is set, and hides it otherwise; after the logout handler clears both, the button is
		 * hidden.
		 */
		protected void exit() {
			if(GlobalBean.getInstance().loadstate|| mViewHolder.mUserInfoBean.ismIsLoading()){
				mViewHolder.exit.setVisibility(View.VISIBLE);	
			}else {
				mViewHolder.exit.setVisibility(View.GONE);
			}
		}
	}
}
