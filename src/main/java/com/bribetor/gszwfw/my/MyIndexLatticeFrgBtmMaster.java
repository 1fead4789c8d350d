/*
 * Drives the lower half of the "my" screen. The logic class and the view holder share one fragment
 * view, and between them they run a grid of menu entries, a logout popup, an update check and an
 * APK download. Login-gated entries open at once when GlobalBean.loadstate or the cached
 * UserInfoBean loading flag is set. Otherwise they open LoginMaster with a Constant code, and the
 * logic's onActivityResult matches that code to open the entry once login is done. The logic's
 * initUI has to run before any click, because it is what binds the views the holder reads.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.ChngPwdMaster;
import com.bribetor.gszwfw.LoginMaster;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.main.V1MainWorkProgressMaster;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.misc.GszwfwAlertDailog;
import com.bribetor.gszwfw.model.ApkVersion;
import com.bribetor.gszwfw.model.ProfileInfo;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.setting.SettingsMaster;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.DataCleanManager;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuVersionHolder;
import org.bu.android.widget.BuLabelValueArrow;

/**
 * Groups the bottom logic and its view holder. It declares no members of its own apart from these
 * two nested classes.
 */
public interface MyIndexLatticeFrgBtmMaster extends GszwfwFrgMaster  {
	/**
	 * Holds the name label, state icon and update info that the view holder reads and writes
	 * directly. This works because both classes are nested in the same top-level type.
	 */
	@SuppressLint("UseSparseArrays")
	public static class MyIndexLatticeFrgBtmLogic
			extends GszwfwFrgLogic<MyIndexLatticeFrgBtmMaster.MyIndexLatticeFrgBtmViewHolder> {
		private ProfileInfo profileInfo = null;
		private TextView my_name;
		/**
		 * Filled in by the update-check success callback from the server response, and null until
		 * that callback runs.
		 */
		private ApkVersion apkVersion;
		private ImageView iv_my_name_state;
		/**
		 * Clicks go to the view holder instead, because it registers itself as the listener for
		 * each menu view.
		 */
		@Override
		public void onClick(View arg0) {
		}

		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState, Object... params) {
			// Binds the holder first, because its initUI calls exit(), which uses the holder's
			// exit button.
			mViewHolder.initUI(this);

			// Looked up in the shared convert view so that the logout handler can reset the label
			// and hide the state icon.
			my_name=(TextView)mConvertView.findViewById(R.id.my_name);
			iv_my_name_state=(ImageView)mConvertView.findViewById(R.id.iv_my_name_state);
		}

		@Override
		protected void onResume() {

		}

		/**
		 * Shows the logout button if either the global flag or the argument is true. So
		 * exit(false) hides it only when loadstate has already been cleared, as the logout handler
		 * does before calling this.
		 */
		protected void exit(boolean isLoad) {
			if (GlobalBean.getInstance().loadstate || isLoad) {
				mViewHolder.exit.setVisibility(View.VISIBLE);
			}else {
				mViewHolder.exit.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Switches on resultCode, not requestCode. The login screen must therefore return, as
			// its result, the same constant the holder passed as the request code. Unmatched codes
			// do nothing.
			switch (resultCode) {

				case Constant.V1MainMyWorkMaster:   //待办事宜登录
					new V1MainMyWorkMaster.MyWorkGo(getContext()).go();
					break;
				case Constant.V1MainMyInteractMaster:   //我的互动登录
					new V1MainMyInteractMaster.MyInteractGo(getContext()).go();
					break;
				case Constant.WODESHOUCANG:   //我的收藏登录
					new V2MyCollectionMaster.MyCollectionGo(getContext()).go();
					break;
				case Constant.WODEPINGJIA:   //我的评价登录
					new MyEvaluationMaster.MyEvaluationGo(getContext()).go();
					break;
				case Constant.YONGHUGUANLI:   //用户管理登录
					new V2MyDataEditMaster.MyDataEditGo(getContext()).go();
					break;
				case Constant.XIUGAIMIMA:   //	修改密码登录
					new ChngPwdMaster.ChngPwdGo(getContext()).go();
					break;
			}
		}

		/**
		 * Wraps the same view in a new holder. The holder's fields stay unbound until initUI runs.
		 */
		public MyIndexLatticeFrgBtmLogic(GszwfwFragment t, View view) {
			super(t, new MyIndexLatticeFrgBtmViewHolder(view), view);
			mConvertView = view;
		}

		Runnable downloadTask = new Runnable() {
			@Override
			public void run() {
			}
		};
		/**
		 * Writes the response body to gszwfw.apk, replacing any earlier file. It goes in a gszwfw
		 * folder on external storage when that is mounted, otherwise in the app cache dir, and the
		 * bar is updated after each read of up to 1024 bytes.
		 */
		public File getFileFromServer(String path, ProgressBar pb) throws Exception {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// Total size in megabytes as a float, so that the ratio below keeps its fraction for
			// files under 1 MB.
			float all = 1.0F * conn.getContentLength() / 1024 / 1024;
			InputStream is = conn.getInputStream();
			try {
			Environment.getExternalStorageState();

			File baseDir=null;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  // 判断sd卡是否存在
			{
				baseDir = new File(Environment.getExternalStorageDirectory() + "/gszwfw");
				if (!baseDir.exists()) {
					baseDir.mkdir();
				}
			} else {
				baseDir = getContext().getCacheDir();
			}
			File file = new File(baseDir.getAbsolutePath(), "gszwfw.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			// A read or write error is printed and thrown again after the streams are closed, so
			// no partial download is returned.
			try {
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					//获取当前下载量
					float progress = 1.0F * total / 1024 / 1024;
					// Worked example: a 4 MB body gives all = 4.0, so after 1 MB has been read,
					// progress = 1.0 and bfb = 25.
					int bfb = (int) (progress / all * 100);
					pb.setProgress(bfb);

				}
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} finally {
				fos.close();
				bis.close();
				is.close();
			}
			return file;
			} finally {
				is.close();
				conn.disconnect();
			}
		}

		/**
		 * Closes the update popup on either download outcome. Messages are handled on the looper
		 * of the thread that created this handler.
		 */
		Handler loadHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.what;

				switch (what) {
					case DOWNLOAD_NETWORK_FAIL:
						mViewHolder.closePop();
						break;
					case DOWNLOAD_AND_INSTALL_SUCCESS:
						mViewHolder.closePop();
						break;
				}
			}

		};
		/**
		 * Values for loadHandler's msg.what.
		 */
		private final static int DOWNLOAD_NETWORK_FAIL = 1;
		private final static int DOWNLOAD_AND_INSTALL_SUCCESS = 2;
		/**
		 * Update-check callbacks. requestList fetches version info through BaseClient, onSuccess
		 * copies version, link and versionContent into apkVersion and hands the version to
		 * BuVersionHolder.hasNewVersion, and onFail shows a toast.
		 */
		private LoadDataAsync.LoadDataSetting download = new LoadDataAsync.LoadDataSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				return BaseClient.checkUpdate();
			}

			@Override
			public void onSuccess(Map<String, Object> content, String msg) {
				apkVersion = new ApkVersion();
				apkVersion.setVersion(StringUtil.toString(content.get("version")));
				apkVersion.setLink(StringUtil.toString(content.get("link")));
				apkVersion.setVersionContent(StringUtil.toString(content.get("versionContent")));
				BuVersionHolder.hasNewVersion(getContext(), apkVersion.getVersion());
			}

			@Override
			public void onFail(String msg, String resultCode) {
				ToastUtil.show("检查更新失败，请稍后再试！");
			}
		};

	}

	/**
	 * Binds the menu views and acts as their single click listener. It also owns the logout popup
	 * and changes the logic's label and icon when the user logs out.
	 */
	public class MyIndexLatticeFrgBtmViewHolder extends GszwfwFrgViewHolder {
		private MyIndexLatticeFrgBtmLogic logic;
		/**
		 * Read again from CacheUtils on every click, so that login state saved by other screens is
		 * seen. The logout handler writes this copy back to the cache.
		 */
		private UserInfoBean mUserInfoBean;
		private LinearLayout my_frg_bottom;
		private RelativeLayout top_bar;
		private BuLabelValueArrow change_password, setting;
		private Button exit,version_now_update;
		private LinearLayout my_interact_rl, my_collect, my_work_rl, my_evaluation, office_progess, message_replies, user_management, use_help;
		private TextView versionCodeTv;
		private TextView versionContentTv;
		private View pupView;
		private PopupWindow popupWindow;
		private Button waitBtn;
		private RelativeLayout rl_v2_main_my_index;
		private ProgressBar progressBar;
		View takeView;
		PopupWindow takePhotoPopWin;
		TextView tv_exit_loading_exit, tv_exit_loading_cancle;

		public MyIndexLatticeFrgBtmViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			this.logic = (MyIndexLatticeFrgBtmLogic) logic;
			mUserInfoBean = CacheUtils.getUserInfo(this.logic.getContext());
			my_frg_bottom = (LinearLayout) mT.findViewById(R.id.my_frg_bottom);
			top_bar = (RelativeLayout) mT.findViewById(R.id.main_my_index);
			my_interact_rl = (LinearLayout) mT.findViewById(R.id.my_interact_rl);//我的互动
			my_collect = (LinearLayout) mT.findViewById(R.id.my_collect);//我的收藏
			my_work_rl = (LinearLayout) mT.findViewById(R.id.my_work_rl);//待办事宜
			my_evaluation = (LinearLayout) mT.findViewById(R.id.my_evaluation);//我的评价
			office_progess = (LinearLayout) mT.findViewById(R.id.office_progess);//办件进度
			message_replies = (LinearLayout) mT.findViewById(R.id.message_replies);//留言回复
			user_management = (LinearLayout) mT.findViewById(R.id.user_management);//用户管理
			use_help = (LinearLayout) mT.findViewById(R.id.use_help);//使用帮助
			change_password = (BuLabelValueArrow) mT.findViewById(R.id.change_password);//修改密码
			setting = (BuLabelValueArrow) mT.findViewById(R.id.setting);//设置
			exit = (Button) mT.findViewById(R.id.exit);   //退出登录 Button
			// Has to come after exit is bound, since exit() sets that button's visibility.
			this.logic.exit(mUserInfoBean.ismIsLoading());
			exit.setOnClickListener(this);
			my_interact_rl.setOnClickListener(this);
			my_collect.setOnClickListener(this);
			my_work_rl.setOnClickListener(this);
			my_evaluation.setOnClickListener(this);
			office_progess.setOnClickListener(this);
			message_replies.setOnClickListener(this);
			user_management.setOnClickListener(this);
			use_help.setOnClickListener(this);
			change_password.setOnClickListener(this);
			setting.setOnClickListener(this);
		}

		@Override
		public void onClick(final View v) {
			mUserInfoBean = CacheUtils.getUserInfo(logic.getContext());
			// Each login-gated entry opens directly when either login flag is set. Otherwise
			// LoginMaster opens with the entry's Constant, which the logic's onActivityResult uses
			// to open the entry after login. The usage event is recorded on both paths.
			if (v.getId() == my_work_rl.getId()) {  //待办事宜

				if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
					new V1MainMyWorkMaster.MyWorkGo(logic.getContext()).go();
				} else {
					new LoginMaster.LoginGo(logic.getContext()).go(new Bundle(), Constant.V1MainMyWorkMaster);
				}
				//点击 我的办件
				UseractionHolder.getInstance().initData(logic.getContext(), "我的办件", "5.1_2");

			} else if (v.getId() == my_interact_rl.getId()) {   //我的留言

				if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
					new V1MainMyInteractMaster.MyInteractGo(logic.getContext()).go();
				} else {
					new LoginMaster.LoginGo(logic.getContext()).go(new Bundle(), Constant.V1MainMyInteractMaster);
				}
				//点击 我的留言
				UseractionHolder.getInstance().initData(logic.getContext(), "我的留言", "5.2_2");
			} else if (v.getId() == my_collect.getId()) {      //我的收藏

				if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
					new V2MyCollectionMaster.MyCollectionGo(logic.getContext()).go();
				} else {
					new LoginMaster.LoginGo(logic.getContext()).go(new Bundle(), Constant.WODESHOUCANG);
				}
				//点击 我的收藏
				UseractionHolder.getInstance().initData(logic.getContext(), "我的收藏", "5.3_2");
			} else if (v.getId() == my_evaluation.getId()) {   //我的评价

				if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
					new MyEvaluationMaster.MyEvaluationGo(logic.getContext()).go();
				} else {
					new LoginMaster.LoginGo(logic.getContext()).go(new Bundle(), Constant.WODEPINGJIA);
				}
				//点击 我的评价
				UseractionHolder.getInstance().initData(logic.getContext(), "我的评价", "5.4_2");
			} else if (v.getId() == office_progess.getId()) {      //办件进度跳转

				// Opens with no login check.
				new V1MainWorkProgressMaster.V1MainWorkProgressGo(logic.getContext()).go();
				//点击 办件进度
				UseractionHolder.getInstance().initData(logic.getContext(), "办件进度", "5.5_2");
			} else if (v.getId() == message_replies.getId()) {   //留言回复
				// Opens the link from string resources in the in-app browser, with no login check
				// and no usage event recorded.
				String messageReplies = logic.getContext().getString(R.string.message_replies_link);
				BuWebHolder.getInstance().toBrowser(logic.getContext(), "留言回复", "" + messageReplies);
			} else if (v.getId() == user_management.getId()) {    //用户管理

				if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
					new V2MyDataEditMaster.MyDataEditGo(logic.getContext()).go();
				} else {
					new LoginMaster.LoginGo(logic.getContext()).go(new Bundle(), Constant.YONGHUGUANLI);
				}

				//点击 用户管理
				UseractionHolder.getInstance().initData(logic.getContext(), "用户管理", "5.6_2");
			} else if (v.getId() == use_help.getId()) {          //使用帮助

				String usingHelp = Constant.USINGHELP;
				BuWebHolder.getInstance().toBrowser(logic.getContext(), "使用帮助", "" + usingHelp);
				//点击 使用帮助
				UseractionHolder.getInstance().initData(logic.getContext(), "使用帮助", "5.7_2");
			} else if (v.getId() == change_password.getId()) {       //修改密码

				if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
					new ChngPwdMaster.ChngPwdGo(logic.getContext()).go();
				} else {
					new LoginMaster.LoginGo(logic.getContext()).go(new Bundle(), Constant.XIUGAIMIMA);
				}

				//点击 修改密码
				UseractionHolder.getInstance().initData(logic.getContext(), "修改密码", "5.8_2");
			} else if (v.getId() == setting.getId()) {         //设置

				new SettingsMaster.SettingsGo(logic.getContext()).go();
				//点击 设置
				UseractionHolder.getInstance().initData(logic.getContext(), "设置", "5.9_2");
			} else if (v.getId() == exit.getId()) {           //退出登录

				showPopFormBottom();
			} else if (v.getId() == waitBtn.getId()) {      //取消下载
				closePop();
			} else if (v.getId() == version_now_update.getId()) {    //立即更新
			}
		}

		/*
		 * 获取当前应用程序的版本号
		 */
		public String getVersion() {
			String versionText;
			try {
				PackageManager manager = logic.getContext().getPackageManager();
				PackageInfo info = manager.getPackageInfo(logic.getContext().getPackageName(), 0);
				String version = info.versionName;
				versionText = "版本号:" + version;
			} catch (Exception e) {
				e.printStackTrace();
				versionText = "版本号:1.0.0";
			}
			return versionText;
		}

		/**
		 * 关闭弹出框
		 */
		private void closePop() {
			// popupWindow must be non-null before this runs.
			popupWindow.dismiss();
		}

		/**
		 * 显示版本更新弹出框
		 */
		private void showPop(String versionCode, String versionLink, String versionContent) {
			// Resets the bar to 0 first, so that a repeated show starts empty. The popup is
			// centred over rl_v2_main_my_index and gets a translucent black background.
			versionCodeTv.setText(versionCode);
			versionContentTv.setText(versionContent);
			progressBar.setProgress(0);
			WindowManager manager = (WindowManager) logic.getContext().getSystemService(Context.WINDOW_SERVICE);
			manager.getDefaultDisplay().getWidth();
			manager.getDefaultDisplay().getHeight();
			popupWindow.showAtLocation(rl_v2_main_my_index, Gravity.CENTER, 0, 0);
			pupView.setBackgroundColor(Color.parseColor("#38000000"));
		}

		/*
         * 设置背景透明的方法
         */
		public void backgroundAlpha(float bgAlpha) {
			// getContext() has to return an Activity here, since its window's alpha is set; 0.0 is
			// transparent and 1.0 is opaque.
			WindowManager.LayoutParams lp = logic.getContext().getWindow().getAttributes();
			lp.alpha = bgAlpha; //0.0-1.0
			logic.getContext().getWindow().setAttributes(lp);
		}

		/**
		 * 退出遮罩层PopupWindow事件框
		 */
		public void showPopFormBottom() {
			// Builds a new full-screen, focusable popup on every call, so each tap on logout
			// creates fresh views and listeners.
			takeView = LayoutInflater.from(mT.getContext()).inflate(R.layout.exit_loading, null);
			tv_exit_loading_exit = (TextView) takeView.findViewById(R.id.tv_exit_loading_exit);
			tv_exit_loading_cancle = (TextView) takeView.findViewById(R.id.tv_exit_loading_cancle);
			takePhotoPopWin = new PopupWindow(takeView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
			takePhotoPopWin.setTouchable(true);
			takePhotoPopWin.setFocusable(true);
			takePhotoPopWin.setOutsideTouchable(false);
			// 获取屏幕、位置的宽、高
			@SuppressWarnings("deprecation")
			WindowManager manager = logic.getContext().getWindowManager();
			// On older Android releases a PopupWindow needs a background drawable before the back
			// key can dismiss it.
			takePhotoPopWin.setBackgroundDrawable(new BitmapDrawable());
			// Keeps the window fully opaque, the same value the dismiss listener restores.
			backgroundAlpha(1f);
			takePhotoPopWin.setOnDismissListener(new poponDismissListener());
			@SuppressWarnings("deprecation")
			int width = manager.getDefaultDisplay().getWidth();
			@SuppressWarnings("deprecation")
			int height = manager.getDefaultDisplay().getHeight();
			takePhotoPopWin.showAtLocation(my_frg_bottom, Gravity.CENTER, height, width);
			tv_exit_loading_cancle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					takePhotoPopWin.dismiss();
				}
			});
			// Clears the global and cached login flags, the remember-password flag and the
			// user-type config key, then saves the user info. After that it resets the label,
			// hides the icon and calls exit(false), which hides the button only because loadstate
			// was cleared first.
			tv_exit_loading_exit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					takePhotoPopWin.dismiss();
					GlobalBean.getInstance().loadstate = false;
					mUserInfoBean.setmIsLoading(false);
					mUserInfoBean.setmRemeberPassword(false);
					mUserInfoBean.setmUserType(mUserInfoBean.getmUserType());
					CacheUtils.setStringConfig(logic.getContext(), "key_uset_type", "0");
					CacheUtils.putUserInfoBean(logic.getContext(), mUserInfoBean);
					takePhotoPopWin.dismiss();
					logic.my_name.setText("未登录");
					logic.iv_my_name_state.setVisibility(View.GONE);
					logic.exit(false);
				}
			});

		}

		//添加pop窗口关闭事件
		class poponDismissListener implements PopupWindow.OnDismissListener {

			/**
			 * Restores full opacity whenever the logout popup closes, whatever the cause.
			 */
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		}

		/**
		 * 清除缓存
		 */
		public void dataClearManagerDialog() {

			// If getTotalCacheSize throws, tsize stays empty and the "nothing to clear" toast is
			// shown. Otherwise a confirm dialog shows the size and clears all cache on confirm.
			String tsize = "";
			try {
				tsize = DataCleanManager.getTotalCacheSize(logic.getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}

			if ("".equals(tsize)) {
				ToastUtil.show("暂时没有可以删除的缓存");
			} else {
				GszwfwAlertDailog.builder(logic.getContext(), "提醒", "是否清空缓存(" + tsize + ")", new GszwfwAlertDailog.OnRiskAlertEditDailogListener() {
					@Override
					public void onComfrim(EditText editText, Dialog dialog) {
						super.onComfrim(editText, dialog);
						DataCleanManager.clearAllCache(logic.getContext());
						ToastUtil.show("清除成功");
					}

					@Override
					public int hindBtn() {
						return View.GONE;
					}
				}).show();

			}

		}

	}
}
