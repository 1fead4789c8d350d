/*
 * Base types for activity pages. GszwfwGo starts a target activity with a Bundle of extras,
 * optionally for a result, and can apply the left-slide transition. GszwfwViewHolder owns a
 * main-thread Handler whose messages go to mHandleMessage and whose delayed tasks report their
 * delay. GszwfwLogic ties a GszwfwActivity to a value and by default does not handle key presses.
 */
package com.bribetor.gszwfw.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.bribetor.gszwfw.R;

import org.bu.android.app.BuActyListener;
import org.bu.android.app.BuMaster;
import org.bu.android.app.BuUICreator;

public interface GszwfwMaster extends BuMaster {
	
	/**
	 * GszwfwGo，页面跳转的父类
	 * 
	 *
	 */
	abstract class GszwfwGo extends BuUICreator<GszwfwActivity> {

		public GszwfwGo(GszwfwActivity activity, Class<?> actyClass) {
			super(activity, actyClass);
		}

		public void go() {
			go(new Bundle());
		}

		/**
		 * The bundle's entries are copied into the Intent's extras, so the target reads them from
		 * getIntent().
		 */
		public void go(Bundle bundle) {
			Intent intent = new Intent(mActivity, actyClass);
			intent.putExtras(bundle);
			mActivity.startActivity(intent);
		}

		public void go(Bundle bundle, int req) {
			Intent intent = new Intent(mActivity, actyClass);
			// The request code is also stored in the extras under "req", so the started activity
			// can read which request opened it; this changes the caller's bundle.
			bundle.putInt("req", req);
			intent.putExtras(bundle);
			mActivity.startActivityForResult(intent, req);
		}

		/**
		 * overridePendingTransition only takes effect when called right after startActivity, so
		 * call this immediately after go.
		 */
		public void startAnimation() {
			mActivity.overridePendingTransition(R.anim.lib_slide_left_in,
					R.anim.lib_slide_left_out);
		}
	}

	/**
	 * GszwfwViewHolder Activity中ViewHolder的父类
	 * 
	 *
	 */
	abstract class GszwfwViewHolder extends BuViewHolder<GszwfwActivity>
			implements View.OnClickListener {
		protected Handler mHandler;
		public GszwfwViewHolder(GszwfwActivity activity) {
			super(activity);
			// Runs posted work on the main thread; the callback delegates to mHandleMessage, and
			// messages it does not handle fall through to the default handler.
			mHandler = new Handler(activity.getMainLooper(), new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					return mHandleMessage(msg);
				}
			});
		}
		
		/**
		 * The listener receives the same delayMillis it waited, so a shared listener can tell
		 * which delay fired.
		 */
		public void mHandlePostDelayed(final BuActyListener.DelayDoListener delayDoListener,
				final long delayMillis) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					delayDoListener.delayDo(delayMillis);
				}
			}, delayMillis);
		}
		/**
		 * Returning false lets the Handler fall back to its own handleMessage; subclasses return
		 * true for messages they consume.
		 */
		public boolean mHandleMessage(Message msg) {
			return false;
		}
		@Override
		public void onClick(View v) {
		}

		@Override
		public void initUI(BuLogic<?, ?> buLogic) {
		}
	}

	/**
	 * GszwfwLogic Activity中Logic的父类
	 * 
	 *
	 */
	public class GszwfwLogic<V> extends BuLogic<GszwfwActivity, V> {

		public GszwfwLogic(GszwfwActivity activity, V v) {
			super(activity, v);
		}

		public GszwfwActivity getActivity() {
			return mActivity;
		}

		/**
		 * Default false reports the key as not handled.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			return false;
		}

	}

}
