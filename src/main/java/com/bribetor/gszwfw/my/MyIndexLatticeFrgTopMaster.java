/*
 * Fills the top block of the "my" page with the signed-in user's account name, a user-type badge
 * and a head image, and sends taps on that block to the login screen when nobody is signed in. The
 * logic's constructor builds the view holder, initUI binds the views through it, and onResume
 * repaints them from CacheUtils each time the page comes back. A user counts as signed in when
 * either GlobalBean's loadstate or the cached UserInfoBean's ismIsLoading() is true; the click
 * handler and onResume both test this same pair.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.LoginMaster;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.UploadImagePactMaster;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;

import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageProcessMaster;

public interface MyIndexLatticeFrgTopMaster extends
        GszwfwFrgMaster {
	
	public class MainMyIndexLatticeFrgTopViewHolder
		extends GszwfwFrgViewHolder
		implements ImageProcessMaster
	{
		private MainMyIndexLatticeFrgTopLogic myIndexTopLogic;
		private ImageView my_icon;
		private TextView my_name;
		private ImageView iv_my_name_state;//个人实名/法人图标状态
		private UserInfoBean mUserInfoBean;
		private RelativeLayout my_info_rl;
		public MainMyIndexLatticeFrgTopViewHolder(View t)
		{
			super(t);
		}
		
		@Override
		public void initUI(BuMaster.BuLogic<?,?> logic)
		{
			this.myIndexTopLogic = (MainMyIndexLatticeFrgTopLogic)logic;	
			
			// Cached user info is read here once, then read again on every click and every resume
			// so that the badge and the login test follow the current cache.
			mUserInfoBean = CacheUtils.getUserInfo(myIndexTopLogic.getContext());
			
			my_icon = (ImageView) mT.findViewById(R.id.iv_my_frg_top);
			my_name = (TextView) mT.findViewById(R.id.my_name);
			iv_my_name_state = (ImageView) mT.findViewById(R.id.iv_my_name_state);
			my_info_rl = (RelativeLayout) mT.findViewById(R.id.my_info_rl);
			my_info_rl.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v)
		{
			// Re-reads the cache before testing, so a sign-in finished after initUI keeps the tap
			// from opening login again.
			mUserInfoBean = CacheUtils.getUserInfo(myIndexTopLogic.getContext());
			//未登录时跳转登录
			if(v.getId() == my_info_rl.getId() && !GlobalBean.getInstance().loadstate && !mUserInfoBean.ismIsLoading()){
				// Opens login with an empty Bundle and request code 101, only when both sign-in
				// flags are false.
				new LoginMaster.LoginGo(myIndexTopLogic.getContext()).go(new Bundle(), 101);
			}
		}	
	}
	
	@SuppressLint("UseSparseArrays")
	public class MainMyIndexLatticeFrgTopLogic
	extends GszwfwFrgLogic<MainMyIndexLatticeFrgTopViewHolder>
	implements UploadImagePactMaster
	{
		public MainMyIndexLatticeFrgTopLogic(com.bribetor.gszwfw.app.GszwfwFragment t,View view)
		{
			super(t,new MainMyIndexLatticeFrgTopViewHolder(view),view);
			mConvertView = view;
		}
		

		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState,Object... params)
		{
			mViewHolder.initUI(this);
		}
		
		@Override
		protected void onResume()
		{
			// Runs on every resume, so a sign-in or sign-out done on another screen shows up when
			// this page returns.
			mViewHolder.mUserInfoBean = CacheUtils.getUserInfo(mzjActivity);
			if (GlobalBean.getInstance().loadstate||mViewHolder.mUserInfoBean.ismIsLoading()) {//已登录
				//用户名
				mViewHolder.my_name.setText(CacheUtils.getStringConfig(getContext(), "key_login_accountName", ""));
				mViewHolder.iv_my_name_state.setVisibility(View.VISIBLE);
				// Only user type "1" gets geren_label; every other value, including an empty type,
				// falls to faren_label.
				if(mViewHolder.mUserInfoBean.getmUserType().equals("1")){//个人
					mViewHolder.iv_my_name_state.setImageResource(R.drawable.geren_label);
				}else{//法人
					mViewHolder.iv_my_name_state.setImageResource(R.drawable.faren_label);
				}
				//用户图像
				if (mActivity.getResources().getBoolean(R.bool.config_my_index_icon)) {

					// Starts at 1 (odd), so an empty or one-character ID number shows
					// ic_user_default_head. Example: an ID ending "37" takes "3", 3 % 2 == 1,
					// default head; one ending "48" takes "4", female head.
					int temp_gender = 1;
					String idNumber = CacheUtils.getStringConfig(getContext(), "key_persion_cardid", "");
					int len = idNumber.length();
					//身份证号倒数第二位为性别位，奇数为男
					String gender = len >= 2 ? idNumber.substring(len - 2,len - 1) : "";
					if (!gender.equals("")) {
						temp_gender = Integer.valueOf(gender).intValue();
					}
					if (temp_gender % 2 == 1) {
						mViewHolder.my_icon.setImageResource(R.drawable.ic_user_default_head);
					} else {
						mViewHolder.my_icon.setImageResource(R.drawable.ic_user_female_head);
					}
				}
			} else { //未登录
				// Signed out: the badge is hidden, and the head image keeps whatever it last
				// showed.
				mViewHolder.my_name.setText("未登录");
				mViewHolder.iv_my_name_state.setVisibility(View.GONE);
			}
		}
		
		@Override
		protected void onActivityResult(int reqCode,int resultCode,Intent intent)
		{
			super.onActivityResult(reqCode, resultCode, intent);
		}
		
		private void refreshTopInfo()
		{
			String cuid = mActivity.cuid;
		}
	}
	
}
