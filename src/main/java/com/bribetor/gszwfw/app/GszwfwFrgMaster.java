/*
 * Base classes for fragment pages. GszwfwFrgGo switches the visible fragment inside the current
 * activity through FragmentHolder. GszwfwFrgLogic drives one fragment: it wraps the fragment's
 * root view, takes touches on it, and can register with the CitiesHolder singleton for region
 * changes. It unregisters when back is pressed or on destroy. GszwfwFrgViewHolder is the empty
 * view holder that fragment UIs extend.
 */
package com.bribetor.gszwfw.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bribetor.gszwfw.Login;
import com.bribetor.gszwfw.TempUseInfoHolder;
import com.bribetor.gszwfw.boot.GszwfwApplication;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.UserInfoHolder;
import com.bribetor.gszwfw.misc.FragmentHolder;

import org.bu.android.app.BuActyListener;
import org.bu.android.app.BuMaster;
import org.bu.android.app.IBuUI;
import org.bu.android.misc.BuStartHelper;

public interface GszwfwFrgMaster extends GszwfwMaster {
	/**
	 * Targets GszwfwFragment.class; the go overloads taking a fragment replace content through
	 * FragmentHolder in the activity's support FragmentManager instead of starting an activity.
	 */
	abstract class GszwfwFrgGo extends GszwfwGo {
		public GszwfwFrgGo(GszwfwActivity activity) {
			super(activity, GszwfwFragment.class);
		}

		public void go(GszwfwFragment _fragment) {
			FragmentManager mFragmentManager = mActivity.getSupportFragmentManager();
			FragmentHolder.go(mFragmentManager, _fragment);
		}

		public void go(GszwfwFragment _fragment, boolean isHide) {
			FragmentManager mFragmentManager = mActivity.getSupportFragmentManager();
			FragmentHolder.go(mFragmentManager, _fragment, isHide);
		}

		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			
		}
	}

	/**
	 * In this class the inherited mActivity field holds the fragment, not an activity; getFragment
	 * returns it, and getContext returns the host activity.
	 */
	abstract class GszwfwFrgLogic<V> extends BuMaster.BuLogic<GszwfwFragment, V> implements IBuUI,
			View.OnTouchListener, CitiesHolder.OnCityChangedlistener{
		protected GszwfwActivity mzjActivity;
		protected View mConvertView;

		/**
		 * The fragment must already be attached, since getActivity is cast here, and convertView
		 * must be non-null. enableCityChange is called from this constructor, so an override runs
		 * before the subclass's own fields are initialised and must not depend on them.
		 */
		public GszwfwFrgLogic(GszwfwFragment fragment, V value, View convertView) {
			super(fragment, value);
			mConvertView = convertView;
			mzjActivity = (GszwfwActivity) fragment.getActivity();
			mConvertView.setOnTouchListener(this);
			if(enableCityChange()){
				// The singleton keeps this logic until onPressBack or onDestroy removes it.
				CitiesHolder.getInstance().addLogic(GszwfwFrgLogic.this);
			}
		}
		
		public GszwfwActivity getContext() {
			return mzjActivity;
		}

		public GszwfwFragment getFragment() {
			return mActivity;
		}

		/**
		 * Runs the listener on mHandler as soon as possible and passes 0 as its delay, the same
		 * way mHandlePostDelayed passes the delay it waited.
		 */
		public void mHandlePost(final BuActyListener.DelayDoListener delayDoListener) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					delayDoListener.delayDo(0);
				}
			});
		}
		/**
		 * 提示信息
		 */
		public void showToast(String msg) {
			if (mzjActivity != null) {
				Toast.makeText(mzjActivity, msg, Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
		}

		
		/**
		 * 是否是临时用户
		 */
		public boolean isTempUser() {
			// Reads the host activity's user, so the result follows the activity's last
			// resetCurrentUser, not this fragment's copy.
			return mzjActivity.currentUserInfo.isTempUser();
		}

		/**
		 * 登录弹出框
		 */
		public void showLoginDailog() {
			TempUseInfoHolder.getInstance().showLoginDailog(mzjActivity, false);
		}

		/**
		 * 去登录
		 */
		public void gotoLogin() {
			// Order: first the stored user is cleared, then GszwfwApplication.finsh is called, and
			// then the Login activity is started from the still-referenced host activity.
			UserInfoHolder.getInstance().exit();
			GszwfwApplication.getApplication().finsh();
			BuStartHelper.startActivity(mzjActivity, Login.class);
		}

		@Override
		public void mHandlePostDelayed(
				BuActyListener.DelayDoListener delayDoListener, long delayMillis) {
			super.mHandlePostDelayed(delayDoListener, delayMillis);
		}

		@Override
		public boolean mHandleMessage(Message msg) {
			return super.mHandleMessage(msg);
		}

		@Override
		public void onClick(View v) {
			
		}
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Returns true, consuming the event, when the touched view has the same id as
			// mConvertView.
			return view.getId() == mConvertView.getId();
		}
		
		public void onPressBack() {
			// Unregisters only when enableCityChange is true, matching the condition under which
			// the constructor registered this logic.
			if(enableCityChange()){
				CitiesHolder.getInstance().removeLogic(this);
			}
		}
		
		/**
		 * 从地区选择页面选择新地区后的回调
		 */
		@Override
		public void onCityChanged(int flag, String currentCityCode,
				String currentCityName, String currentCityUrl) {
			
		}
		
		/**
		 * 是否监听城市改变
		 */
		@Override
		public boolean enableCityChange(){
			// Default is false, so a logic is registered with CitiesHolder only when a subclass
			// overrides this to return true.
			return false;
		}

		@Override
		protected void onPause() {
			super.onPause();
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		protected void onStop() {
			super.onStop();
		}

		@Override
		protected void onDestroy() {
			// Removes the registration before super.onDestroy so the singleton does not keep
			// calling onCityChanged on a destroyed page.
			if(enableCityChange()){
				CitiesHolder.getInstance().removeLogic(this);
			}
			super.onDestroy();
		}

		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}

		@Override
		protected void onRestoreInstanceState(Bundle savedInstanceState) {
			super.onRestoreInstanceState(savedInstanceState);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Holds a fragment's root View rather than an activity; click and initUI do nothing unless
	 * overridden.
	 */
	abstract class GszwfwFrgViewHolder extends BuMaster.BuViewHolder<View> implements
			View.OnClickListener {

		public GszwfwFrgViewHolder(View view) {
			super(view);
		}

		@Override
		public void onClick(View v) {
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
		}
	}

}
