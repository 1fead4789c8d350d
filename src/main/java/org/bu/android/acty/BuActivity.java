package org.bu.android.acty;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.bu.android.R;
import org.bu.android.boot.BuApplication;
import org.bu.android.widget.BuActionBar;

/**
 * Activity基类：布局连同标题栏一起装载，并向BuApplication登记，以便finsh()关闭全部页面
 */
public abstract class BuActivity extends FragmentActivity {

	/**
	 * Main-looper handler, ready once super.onCreate has returned. Messages nobody handles are
	 * simply dropped.
	 */
	protected Handler mHandler;

	private BuActionBar mBuActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				return false;
			}
		});
		if (getApplication() instanceof BuApplication) {
			((BuApplication) getApplication()).addActivity(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (getApplication() instanceof BuApplication) {
			((BuApplication) getApplication()).removeActivity(this);
		}
		super.onDestroy();
	}

	/**
	 * 装载布局；布局中有BuActionBar(R.id.actionbar)时，返回前同步回调initBuBar(bar)
	 */
	public void initBuBar(int layoutResId) {
		setContentView(layoutResId);
		mBuActionBar = (BuActionBar) findViewById(R.id.actionbar);
		if (mBuActionBar != null) {
			initBuBar(mBuActionBar);
		}
	}

	/**
	 * Same as initBuBar(int); every caller passes true and the flag changes nothing.
	 */
	public void initBuBar(int layoutResId, boolean flag) {
		initBuBar(layoutResId);
	}

	/**
	 * 默认的标题栏：Home按钮为返回，点击关闭当前页面
	 */
	public void initBuBar(BuActionBar bar) {
		setActionBarHomeAction(bar, new BuActivityHolder.OnOptionListener() {
			@Override
			public void callback(Activity activity) {
				activity.finish();
			}

			@Override
			public int getResId() {
				return R.drawable.v1_back_btn;
			}
		});
	}

	/**
	 * Sets the home button's icon and click; a later call replaces an earlier one. A null bar is
	 * ignored.
	 */
	public void setActionBarHomeAction(BuActionBar bar, final BuActivityHolder.OnOptionListener l) {
		if (bar == null || l == null) {
			return;
		}
		bar.setHomeAction(l.getResId(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				l.callback(BuActivity.this);
			}
		});
	}

	/**
	 * The bar found by initBuBar(int), or null.
	 */
	public BuActionBar getBuActionBar() {
		return mBuActionBar;
	}

	/**
	 * 返回并关闭，不带切换动画
	 */
	protected void onBackPressedWithoutAnimation() {
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * 退出应用：关闭全部已登记的页面
	 */
	protected void exit() {
		if (getApplication() instanceof BuApplication) {
			((BuApplication) getApplication()).finsh();
		} else {
			finish();
		}
	}
}
