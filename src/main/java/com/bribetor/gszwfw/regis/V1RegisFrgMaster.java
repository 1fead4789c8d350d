/*
 * Defines the registration screen's launcher, view holder and logic. V1RegisGo pushes a
 * V1RegisFrg, and V1RegisLogic wraps the holder and calls its initUI after the base setup. The
 * holder looks up the phone, verification-code and two password fields, and listens for clicks on
 * the code link and the submit button. The only check in onClick is that a phone number has been
 * entered when the code link is tapped.
 */
package com.bribetor.gszwfw.regis;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;

import org.bu.android.app.BuMaster;

public interface V1RegisFrgMaster  extends GszwfwFrgMaster{
    /**
     * 启动 V1RegisFrg
     *
     */
    class V1RegisGo extends GszwfwFrgGo {
        /**
         * Created together with the Go object, so repeated go() calls on one instance reuse the
         * same fragment.
         */
        private V1RegisFrg mV1RegisFrg = new V1RegisFrg();

        public V1RegisGo(GszwfwActivity activity) {
            super(activity);
        }

        @Override
        public void go() {
            super.go(mV1RegisFrg);
        }
    }
    class V1RegisViewHolder extends GszwfwFrgViewHolder {
        private EditText edt_regis_phone;
        private EditText edt_verificationcode;
        private TextView tv_verificationcode;
        private EditText edt_regis_pasword;
        private EditText edt_regis_pasword_agin;
        private Button btn_regis_submit;


        public V1RegisViewHolder(View v) {
            super(v);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            super.initUI(logic);
            // The views must be found before initClick, which attaches listeners to two of them.
            initView();
            initClick();

        }
        /**
         * 控件初始化
         */
        public void initView(){
            edt_regis_phone= (EditText) mT.findViewById(R.id.edt_regis_phone);
            edt_verificationcode= (EditText) mT.findViewById(R.id.edt_verificationcode);
            tv_verificationcode= (TextView) mT.findViewById(R.id.tv_verificationcode);
            edt_regis_pasword= (EditText) mT.findViewById(R.id.edt_regis_pasword);
            edt_regis_pasword_agin= (EditText) mT.findViewById(R.id.edt_regis_pasword_agin);
            btn_regis_submit= (Button) mT.findViewById(R.id.btn_regis_submit);
        }

        /**
         * 控件点击
         */
        public void initClick(){

            tv_verificationcode.setOnClickListener(this);
            btn_regis_submit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // Runs after super.onClick, and btn_regis_submit has no case here. For the code link,
            // text rejected by StringUtil.checkString shows the "请输入手机号码" toast and returns.
            switch (v.getId()){
                case R.id.tv_verificationcode:
                    String phone = edt_regis_phone.getText().toString();
                    if(!StringUtil.checkString(phone)){
                        ToastUtil.show("请输入手机号码");
                        return;
                    }
                    break;
            }
        }
    }

    class V1RegisLogic extends GszwfwFrgLogic<V1RegisViewHolder> {

        public V1RegisLogic(GszwfwFragment gszwfwFrg, View convertView) {
            super(gszwfwFrg, new V1RegisViewHolder(convertView), convertView);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            super.initUI(savedInstanceState, params);
            // The holder is bound after super.initUI, so its initUI receives this logic.
            mViewHolder.initUI(this);
        }
    }
}
