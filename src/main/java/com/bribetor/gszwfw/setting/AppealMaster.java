/*
 * Supports the Appeal screen: AppealGo opens the activity, AppealViewHolder holds the text field
 * and button, and AppealLogic finds both views in initUI and handles the button click. initUI has
 * to run before any click, since onClick reads feed_btn.
 */
package com.bribetor.gszwfw.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.util.ToastUtil;

import org.bu.android.app.BuActyListener;
import org.bu.android.misc.BuStringUtils;

public interface AppealMaster extends GszwfwMaster {

	class AppealGo extends GszwfwGo {

		@SuppressWarnings("unused")
		public AppealGo(GszwfwActivity t) {
			super(t, Appeal.class);
			
		}

	}

	class AppealViewHolder extends GszwfwViewHolder {

		EditText feed_cnt;
		Button feed_btn;

		public AppealViewHolder(GszwfwActivity t) {
			super(t);
		}
	}

	class AppealLogic extends
			GszwfwLogic<AppealViewHolder> {

		public AppealLogic(GszwfwActivity t) {
			super(t,new AppealViewHolder(t));
		}
		
		@Override
		public void onClick(View v) {
			super.onClick(v);
			if (v.getId() == mViewHolder.feed_btn.getId()) {
				// Text that is blank after trimming puts an error on the field and stops here.
				if (BuStringUtils.isEmpety(mViewHolder.feed_cnt.getText()
						.toString().trim())) {
					mViewHolder.feed_cnt.setError("请填写内容!");
					return;
				} 
				mActivity.showLoading();
				// After a 1000 ms delay the toast is shown, the loading indicator is dismissed and
				// the activity is finished, so the loading indicator stays up for that second.
				mHandlePostDelayed(new BuActyListener.DelayDoListener() {
					
					@Override
					public void delayDo(long delayMillis) {
						ToastUtil.show("已记录，谢谢您的反馈！");
						mActivity.dismissLoading();
						mActivity.finish();
					}
				}, 1000);
			}
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.feed_cnt = (EditText) mActivity
					.findViewById(R.id.feed_cnt);
			mViewHolder.feed_btn = (Button) mActivity
					.findViewById(R.id.feed_btn);
			mViewHolder.feed_btn.setOnClickListener(this);
		}
	}
}
