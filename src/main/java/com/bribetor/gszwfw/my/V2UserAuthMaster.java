/*
 * Identity check screen: the user types a name and an ID number, the view holder validates them
 * locally, and only then does LoadDataAsync run the getIdetify setting, which sends both values
 * through BaseClient. On a positive answer the cached UserInfoBean is marked as verified, saved
 * back, and the activity closes; otherwise a toast asks for correct input. The logic's initUI must
 * run before any click, because it wires the view holder and loads the cached user that the
 * success path writes to.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.IDcard;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuLabelEditText;

public interface V2UserAuthMaster extends GszwfwMaster {

    /**
     * Navigation helper whose target activity is UserAuth.
     */
    public class V2UserAuthGO extends GszwfwGo {

        public V2UserAuthGO(GszwfwActivity t) {
            super(t, UserAuth.class);
        }
    }

    public class V2UserAuthLogic extends GszwfwLogic<V2UserAuthViewHolder> {

        /**
         * Loaded from the cache in initUI; onSuccess edits it and writes it back, so the success
         * path depends on initUI having run first.
         */
        private UserInfoBean mUserInfoBean;

        public V2UserAuthLogic(GszwfwActivity t) {
            super(t, new V2UserAuthViewHolder(t));
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            super.initUI(savedInstanceState, params);
            mViewHolder.initUI(this);

            mUserInfoBean = CacheUtils.getUserInfo(mActivity);
        }

        /**
         * Request setting handed to LoadDataAsync by subMit: requestList makes the call, then
         * onSuccess or onFail handles the outcome. It reads the view holder's private fields
         * directly, which Java allows between classes nested in the same interface.
         */
        private LoadDataAsync.LoadDataSetting getIdetify = new LoadDataAsync.LoadDataSetting() {

            @Override
            public ResponseObject requestList() throws Exception {
                Map<String, String> map = new HashMap<String, String>();

                // Values are trimmed but sent as typed, without the lower-casing that subMit
                // applies when validating.
                map.put("name", mViewHolder.user_name.getDis().toString().trim());
                map.put("idNumber", mViewHolder.user_pin.getDis().toString().trim());

                return BaseClient.getIdetify(map);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {

                // Expects a Boolean under data; the cast unboxes it, and only true takes the
                // success branch.
                boolean data = (boolean) result.get("data");
                if (data == true) {
                    ToastUtil.show("验证成功");
                    // Marks the cached user as verified and stores it before closing the screen.
                    mUserInfoBean.ifIdCard = true;
                    CacheUtils.putUserInfoBean(getActivity(),mUserInfoBean);
                    getActivity().finish();
                } else {
                    ToastUtil.show("验证失败,请输入正确的姓名和身份证号码");
                }
            }

            @Override
            public void onFail(String msg, String resCode) {
                ToastUtil.show("服务器异常,请稍后再试");
            }
        };

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }
    }

    public class V2UserAuthViewHolder extends GszwfwViewHolder {

        private V2UserAuthLogic mV2UserAuthLogic;

        private BuLabelEditText user_name;
        private BuLabelEditText user_pin;
        private Button user_pin_btn;


        public V2UserAuthViewHolder(GszwfwActivity t) {
            super(t);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            super.initUI(logic);
            mV2UserAuthLogic = (V2UserAuthLogic) logic;

            user_name = (BuLabelEditText) mT.findViewById(R.id.user_name);
            user_pin = (BuLabelEditText) mT.findViewById(R.id.user_pin);
            user_pin_btn = (Button) mT.findViewById(R.id.user_pin_btn);
            // Clicks go to this view holder's onClick, not to the logic's empty onClick.
            user_pin_btn.setOnClickListener(this);
        }


        /**
         * Checks run in order and stop at the first failure, focusing that field with a message:
         * empty name, then empty ID number, then IDcard.IDCardValidate, whose non-empty return is
         * shown as the error. The request starts only when all three pass.
         */
        public void subMit() {
            if (user_name.getDis().toString().trim().equals("")) {
                user_name.focus("姓名不能为空");
            } else if (user_pin.getDis().toString().trim().equals("")) {
                user_pin.focus("身份证号不能为空");
            } else {
                // Lower-casing means an upper-case check letter X is validated as x.
                String ifIdCard = IDcard.IDCardValidate(user_pin.getDis().toString().trim().toLowerCase());
                if(!"".equals(ifIdCard)){
                    user_pin.focus(ifIdCard);
                }else {
                    // Relies on initUI having set mV2UserAuthLogic.
                    new LoadDataAsync(this.mV2UserAuthLogic.getActivity(), this.mV2UserAuthLogic.getIdetify, true, "").execute();
                }
            }
        }

        @Override
        public void onClick(View v) {
           super.onClick(v);
            switch (v.getId()) {
                case R.id.user_pin_btn:
                    subMit();
                    break;
            }
        }
    }

}
