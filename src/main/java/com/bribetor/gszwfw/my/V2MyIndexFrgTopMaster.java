/*
 * Drives the header block of the "my" page: the login-dependent name and badges, the head picture
 * and three entry rows. The fragment builds the logic with its view, and the logic's constructor
 * creates the view holder and an upload helper. initUI hands the logic to the holder, which binds
 * views and helpers, so it must run before onResume, restUIData or onActivityResult. A picked
 * picture goes from the holder's image helper to the logic's uploadImage. A successful upload
 * evicts the cached head from the image loader's memory and disk caches. Login state comes from a
 * global flag plus the cached user info, re-read on each resume and each tap.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.LoginMaster;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.RiskPactMaster;
import com.bribetor.gszwfw.UploadImagePactMaster;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.model.ProfileInfo;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageLoaderHolder;
import org.bu.android.image.ImageProcessMaster;
import org.bu.android.misc.BuFileHolder;
import org.bu.android.misc.BuJSON;

public interface V2MyIndexFrgTopMaster extends GszwfwFrgMaster {
	/**
	 * Logic half of the header: it owns the upload helper, refreshes the login-dependent labels on
	 * resume and forwards profile and activity results to the view holder.
	 */
	@SuppressLint("UseSparseArrays")
	public static class MainMyIndexFrgTopLogic
			extends
			GszwfwFrgLogic<MainMyIndexFrgTopViewHolder> implements UploadImagePactMaster {
		/**
		 * Built in the constructor with the main looper; its success callback only evicts cached
		 * images and does not redraw the head itself.
		 */
		private UploadImagePactLogic uploadImagePactLogic;
		/**
		 * Last profile passed to restUIData; null until that is first called.
		 */
		private ProfileInfo profileInfo = null;
		
		public MainMyIndexFrgTopLogic(
				GszwfwFragment t, View view) {
			super(t, new MainMyIndexFrgTopViewHolder(view), view);
			mConvertView = view;
			
			uploadImagePactLogic =new UploadImagePactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mzjActivity) {
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
					// The head URL is read from the cached "head" config, the same value the
					// view holder displays.
					String head = CacheUtils.getStringConfig(
							MainMyIndexFrgTopLogic.this.getContext(), "head", "");
					// The disk cache is keyed by a file path (picture directory plus a name
					// derived from the URL), while the memory cache below is keyed by the URL
					// itself, so each eviction needs its own key.
					String cacheFile = BuFileHolder.DIR_PIC
							+ ImageLoaderHolder.getFileName(head);
					// Evicting from both caches means the next displayImage call for the same URL
					// has to fetch the picture again instead of showing the old head.
					MemoryCacheUtil.removeFromCache(head,
							ImageLoader.getInstance().getMemoryCache());
					DiscCacheUtil.removeFromCache(cacheFile,
							ImageLoader.getInstance().getDiscCache());
				}
			});
		}

		/**
		 * 上传图片
		 * @param url
		 */
		private void uploadImage(String url) {
			// The loading indicator is shown before the upload starts. Exceptions thrown while
			// starting it are only printed. The uid is the cached login account name, an empty
			// string when none is stored.
			mzjActivity.showLoading();		
			try {
				uploadImagePactLogic.uploadPhoto(url,CacheUtils.getStringConfig(
						getContext(), "key_login_accountName", ""));
			} catch (Exception e) {			
				e.printStackTrace();
			}		
		}
		
		@SuppressLint("ValidFragment")
		@Override
		public void initUI(final Bundle savedInstanceState, Object... objects) {
			// All view binding and listener wiring happens in the holder; this must run before
			// onResume touches the holder's views.
			mViewHolder.initUI(this);
		}
		private void refreshTopInfo() {
			String cuid = mActivity.cuid;			
		}
		@Override
		protected void onResume() {			
			// User info is re-read from the cache on every resume, so a login or logout done on
			// another screen shows up when the user returns.
			mViewHolder.mUserInfoBean = CacheUtils
					.getUserInfo(mzjActivity);
			// The user counts as logged out only when both the global load flag and the user
			// info's loading flag are false. For example, loadstate false with ismIsLoading true
			// still takes the else branch and shows the account name.
			if(!GlobalBean.getInstance().loadstate&&!mViewHolder.mUserInfoBean.ismIsLoading()){
				mViewHolder.my_name.setText("未登录");
				mViewHolder.iv_my_name_state.setVisibility(View.GONE);
				mViewHolder.iv_ifIdCaed.setVisibility(View.GONE);
			}else{
				mViewHolder.my_name.setText(CacheUtils
						.getStringConfig(getContext(), "key_login_accountName", ""));
				mViewHolder.iv_my_name_state.setVisibility(View.VISIBLE);
				// User type "1" gets the geren label; every other type gets the faren label.
				if(mViewHolder.mUserInfoBean.getmUserType().equals("1")){
					mViewHolder.iv_my_name_state.setImageResource(R.drawable.geren_label);
				}else{
					mViewHolder.iv_my_name_state.setImageResource(R.drawable.faren_label);
				}
				
				if(mViewHolder.mUserInfoBean.ifIdCard){
					mViewHolder.iv_ifIdCaed.setVisibility(View.VISIBLE);
				}else{
					mViewHolder.iv_ifIdCaed.setVisibility(View.GONE);
				}
				
			}
		}
		/**
		 * Stores the profile and redraws the head; the holder reads the head URL from cached
		 * config, not from this profile.
		 */
		protected void restUIData(ProfileInfo profileInfo) {
			this.profileInfo = profileInfo;
			mViewHolder.restUIData(profileInfo);
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The base class sees the result first, then the holder passes it to the image helper
			// that started the picker.
			super.onActivityResult(requestCode, resultCode, data);
			mViewHolder.onActivityResult(requestCode, resultCode, data);
		}
		
	}

	/**
	 * View half of the header: it binds the views, acts as their click listener and holds the
	 * image-picking helper whose result feeds the logic's upload.
	 */
	public static class MainMyIndexFrgTopViewHolder extends GszwfwFrgViewHolder implements ImageProcessMaster{
		private ImageProcessLogic imageProcessLogic;
		private MainMyIndexFrgTopLogic myIndexTopLogic;
		private TextView my_name;
		private ImageView iv_my_name_state,iv_ifIdCaed;
		private RelativeLayout my_work_rl, my_interact_rl;
		private RelativeLayout my_info_rl,certification_rl;
		
		/**
		 * Cached user info, reloaded on every tap so the login check uses current state.
		 */
		private UserInfoBean mUserInfoBean;
		public MainMyIndexFrgTopViewHolder(View t) {
			super(t);
		}
		private ImageView my_icon;
		@Override
		public void initUI(BuMaster.BuLogic<?,?> logic) {
			// The logic passed in must be a MainMyIndexFrgTopLogic, or this cast throws
			// ClassCastException.
			myIndexTopLogic = (MainMyIndexFrgTopLogic) logic;
			mUserInfoBean = CacheUtils.getUserInfo(myIndexTopLogic
					.getContext());
			my_icon = (ImageView) mT.findViewById(R.id.iv_my_frg_top);
			my_name = (TextView) mT.findViewById(R.id.my_name);
			iv_my_name_state = (ImageView) mT.findViewById(R.id.iv_my_name_state);
			my_work_rl = (RelativeLayout) mT.findViewById(R.id.my_work_rl);
			my_interact_rl = (RelativeLayout) mT
					.findViewById(R.id.my_interact_rl);
			iv_ifIdCaed = (ImageView) mT.findViewById(R.id.iv_ifIdCaed);
			my_info_rl = (RelativeLayout) mT.findViewById(R.id.my_info_rl);
			my_work_rl.setOnClickListener(this);
			my_interact_rl.setOnClickListener(this);
			my_info_rl.setOnClickListener(this);
			// A tap on the head picks a picture, which is uploaded as the new head.
			imageProcessLogic = new ImageProcessLogic(myIndexTopLogic.getFragment(), new ImageProcessLogic.OnImageListener() {
				@Override
				public void onImage(String path) {
					myIndexTopLogic.uploadImage(path);
				}
			});
			my_icon.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			// Reloaded here as well as in initUI, because login state may have changed since the
			// header was bound.
			mUserInfoBean = CacheUtils.getUserInfo(myIndexTopLogic
					.getContext());
			// The head picks a picture. All three rows use the same gate. When logged out, login
			// opens with 101 as the second argument; otherwise the row's own screen opens.
			if (v.getId() == my_icon.getId()) {
				imageProcessLogic.pickPhoto();
			} else if (v.getId() == my_info_rl.getId()) {
				if(!GlobalBean.getInstance().loadstate&&!mUserInfoBean.ismIsLoading()){
					new LoginMaster.LoginGo(myIndexTopLogic
							.getContext()).go(new Bundle(),Constant.V2MyIndexFrgTopMasterProgress);
				}else{
					new V2MyDataEditMaster.MyDataEditGo(myIndexTopLogic
							.getContext()).go();
				}
				
			} else if (v.getId() == my_work_rl.getId()) {				
				if(!GlobalBean.getInstance().loadstate&&!mUserInfoBean.ismIsLoading()){
					new LoginMaster.LoginGo(myIndexTopLogic
							.getContext()).go(new Bundle(),Constant.V2MyIndexFrgTopMasterProgress);
				}else{
					new V1MainMyWorkMaster.MyWorkGo(myIndexTopLogic
							.getContext()).go();
				}				
			} else if (v.getId() == my_interact_rl.getId()) {				
				if(!GlobalBean.getInstance().loadstate&&!mUserInfoBean.ismIsLoading()){
					new LoginMaster.LoginGo(myIndexTopLogic
							.getContext()).go(new Bundle(),Constant.V2MyIndexFrgTopMasterProgress);
				}else{
					new V1MainMyInteractMaster.MyInteractGo(myIndexTopLogic
							.getContext()).go();
				}				
			} 
		}
		/**
		 * imageProcessLogic is created in initUI, so this requires initUI to have run first.
		 */
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			imageProcessLogic.onActivityResult(requestCode, resultCode, data);
		}
		protected void restUIData(ProfileInfo profileInfo) {
			CacheUtils.getStringConfig(
					myIndexTopLogic.getContext(), "head", "");
			// With no cached head URL nothing is loaded, and the icon keeps whatever image the
			// layout gives it.
			if (!StringUtil.isEmptyString(CacheUtils.getStringConfig(
					myIndexTopLogic.getContext(), "head", ""))) {
				try {
					ImageLoaderHolder.displayImage(
						CacheUtils.getStringConfig(	myIndexTopLogic.getContext(), "head", ""),
						my_icon, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
							}								
									
							@Override
							public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
								// Only a failed load swaps in the default head; start, completion
								// and cancellation leave the view to the image loader.
								my_icon.setImageResource(R.drawable.ic_user_default_head);					
							}								
							@Override
							public void onLoadingComplete(String arg0, View arg1,
									Bitmap arg2) {	
							}						
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {						
							}
						});
				} catch (Exception e) {				
					// Any exception while starting the load is printed and otherwise ignored.
					e.printStackTrace();
				}			
			}			
		} 
		
	}
}
