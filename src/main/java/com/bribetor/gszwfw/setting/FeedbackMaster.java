/*
 * Sends user feedback. FeedbackViewHolder binds the text field and button, with the logic as the
 * click listener. FeedbackLogic acts as its own LoadDataAsync.LoadDataSetting and starts a
 * LoadDataAsync when the button is clicked with non-blank text. The task calls requestList, which
 * posts the trimmed text with device details through BaseClient.feedBack, and then reports through
 * onSuccess or onFail.
 */
package com.bribetor.gszwfw.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.util.SystemUtil;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuStringUtils;

public interface FeedbackMaster extends GszwfwMaster {

    class FeedbackGo extends GszwfwGo {

        @SuppressWarnings("unused")
        public FeedbackGo(GszwfwActivity t) {
            super(t, Feedback.class);
        }
    }

    class FeedbackViewHolder extends GszwfwViewHolder {

        private EditText feed_cnt;
        private Button feed_btn;

        public FeedbackViewHolder(GszwfwActivity t) {
            super(t);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            feed_cnt = (EditText) mT.findViewById(R.id.feed_cnt);
            feed_btn = (Button) mT.findViewById(R.id.feed_btn);

            // The logic is the listener, so button clicks reach FeedbackLogic.onClick.
            feed_btn.setOnClickListener(logic);
        }

    }

    class FeedbackLogic extends GszwfwLogic<FeedbackViewHolder> implements LoadDataAsync.LoadDataSetting {

        public FeedbackLogic(GszwfwActivity t) {
            super(t, new FeedbackViewHolder(t));
        }


        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (v.getId() == mViewHolder.feed_btn.getId()) {
                // Blank text after trimming only marks the field with an error; no request starts.
                if (BuStringUtils.isEmpety(mViewHolder.feed_cnt.getText()
                        .toString().trim())) {
                    mViewHolder.feed_cnt.setError("请填写内容!");

                } else {
                    new LoadDataAsync(getActivity(), this, true, null).execute();
                }
            }
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

        /**
         * Reads the field again when LoadDataAsync calls this; the map keys are sent exactly as
         * written, including IESI holding the getImsi value.
         */
        @Override
        public ResponseObject requestList() throws Exception {
            String feedback = mViewHolder.feed_cnt.getText().toString().trim();
            Map<String, String> params = new HashMap<String, String>();
            params.put("feedback", feedback);
            params.put("IMEI", SystemUtil.getImei(mActivity));
            params.put("IESI", SystemUtil.getImsi(mActivity));
            params.put("PhoneType", SystemUtil.getMobileOs());
            params.put("PhoneBRAND", SystemUtil.getPhoneBRAND());
            return BaseClient.feedBack(params);
        }

        @Override
        public void onSuccess(Map<String, Object> result, String msg) {
            // The activity is finished after the toast, so the feedback screen closes only on
            // success.
            ToastUtil.show("已记录，感谢您的反馈！");
            mActivity.finish();
        }

        @Override
        public void onFail(String msg, String resCode) {
            // On failure the activity stays open with the text intact, so the user can press the
            // button again.
            ToastUtil.show("反馈失败，请稍后再试！");
        }
    }
}
