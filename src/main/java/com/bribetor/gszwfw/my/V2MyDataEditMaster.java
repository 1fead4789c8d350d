/*
 * Edits the signed-in user's profile with one form for individual accounts (user type "1") and
 * another for legal-person accounts, both filled from and saved to string values kept through
 * CacheUtils. MyDataEditLogic drives the screen: its initUI has MyDataEditViewHoler look up and
 * prefill every widget, then refills the visible form from the cache on creation and again on each
 * resume. A save button makes the view holder check the fields and collect them into one of two
 * request maps, which a LoadDataAsync sends through the matching LoadDataSetting. On success the
 * saved values go back into the cache and the fragment is popped. MyDataEditGo opens the screen.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.ProfileInfoHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.model.ProfileInfo;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.DatePickerFragment;
import com.bribetor.gszwfw.util.IDcard;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.TakePhotoPopWin;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuKeyboardUtil;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuLabelValueArrow;

/**
 * 我的资料
 */
public interface V2MyDataEditMaster extends GszwfwFrgMaster {

    /**
     * Screen logic for the profile editor, typed on MyDataEditViewHoler so mViewHolder exposes
     * that holder's widgets and request maps. The two LoadDataSetting fields below are handed to
     * LoadDataAsync by the view holder, and the popup helpers are called from the holder's click
     * handler.
     */
    class MyDataEditLogic extends GszwfwFrgLogic<MyDataEditViewHoler> {

        /**
         * Starts as an empty ProfileInfo and is replaced in onCreateInit by the stored profile for
         * the current cuid, falling back to a new empty one, so validate never sees null here.
         */
        private ProfileInfo profile = new ProfileInfo();
        /**
         * Holds the most recent popup made by showPopFormBottom. disPopFormBottom dismisses
         * whatever this field points at, so a popup must have been shown before that call.
         */
        TakePhotoPopWin takePhotoPopWin;

        /**
         * Builds the view holder around the same convertView that is given to the base logic, so
         * the holder's widget lookups and the logic share one inflated layout.
         */
        public MyDataEditLogic(GszwfwFragment t, View convertView) {
            super(t, new MyDataEditViewHoler(convertView), convertView);
        }

        /**
         * Only the birthday row is handled here. The view holder handles its own buttons, so a
         * click on any other view does nothing in this method.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == mViewHolder.ble_persion_data_edit_birthday.getId()) {
                // The picker is bound to the birthday row, so the chosen date is written back into
                // that row; putPersion later strips its spaces before sending.
                DatePickerFragment datePicker = new DatePickerFragment(mViewHolder.ble_persion_data_edit_birthday);
                datePicker.show(getContext().getFragmentManager(), "");
            }
        }

        //设置并校验
        public boolean validate(boolean validate) {
            // The nickname is always copied into the profile, even when validation is off. With
            // validate false both checks are skipped and the method returns true. With it true, an
            // empty nickname focuses the field and returns false.
            profile.nickname = mViewHolder.nickname.getDis();
            if (BuStringUtils.isEmpety(profile.nickname) && validate) {
                mViewHolder.nickname.focus();
                return false;
            }

            // Age is only checked when it holds text. It must pass the integer check and then lie
            // in 0 to 120 inclusive, so "120" passes while "121" and "-1" return false.
            if (!BuStringUtils.isEmpety(profile.age) && validate) {
                if (!BuRegExpValidator.IsIntNumber(profile.age)) {
                    return false;
                }
                int age = Integer.valueOf(profile.age);
                if (age < 0 || age > 120) {
                    return false;
                }
            }
            return true;
        }



        //UI初始化
        @Override
        public void initUI(Bundle savedInstanceState, Object... objects) {
            // Widget lookup has to happen first: the birthday listener on the next line and the
            // data refill in onCreateInit both read fields that the holder's initUI assigns.
            mViewHolder.initUI(this);
            mViewHolder.ble_persion_data_edit_birthday.setOnClickListener(this);
            onCreateInit();
        }

        /**
         * Refills the form from the cache each time the fragment resumes, so edits that were never
         * saved are replaced by the cached values when the user comes back.
         */
        @Override
        protected void onResume() {
            restUIData();
        }

        //数据初始化
        private void onCreateInit() {
            // Loads the stored profile for the activity's cuid. A missing record gives a fresh
            // ProfileInfo, which keeps later reads of profile free of null checks.
            profile = ProfileInfoHolder.getInstance().query(mActivity.cuid);
            if (profile == null) {
                profile = new ProfileInfo();
            }
            restUIData();
        }

        //UI注入数据
        private void restUIData() {
            // Picks the form by user type: "1" fills the individual form from the individual cache
            // keys, and any other type fills the legal-person form. The same test in the holder's
            // initUI decides which form is visible.
            if (mViewHolder.mUserInfoBean.getmUserType().equals("1")) {
                mViewHolder.v2_my_data_edit_loadname.setDis(mViewHolder.mUserInfoBean.getmUserName());
                mViewHolder.ble_persion_data_edit_mobile.setDis(CacheUtils.getStringConfig(mzjActivity,"key_persion_mobile",""));
                mViewHolder.ble_persion_data_edit_email.setDis(CacheUtils.getStringConfig(mzjActivity,"key_persion_email",""));
                mViewHolder.nickname.setDis(CacheUtils.getStringConfig(mzjActivity,"key_persion_name",""));
                mViewHolder.ble_persion_data_edit_birthday.setDis(CacheUtils.getStringConfig(mzjActivity,"birthdate",""));
                // A missing sex key reads as the default "1", so both a missing value and an
                // explicit "1" or empty value select the first radio button. Any other stored
                // value selects the second. putPersion uses the same first-child rule when it
                // turns the choice back into "1" or "0".
                if (CacheUtils.getStringConfig(mzjActivity,"sex","1").equals("1") || CacheUtils.getStringConfig(mzjActivity,"sex","1").equals("")) {
                    mViewHolder.v2_my_data_edit_sex.check(mViewHolder.v2_my_data_edit_sex.getChildAt(0).getId());
                } else {
                    mViewHolder.v2_my_data_edit_sex.check(mViewHolder.v2_my_data_edit_sex.getChildAt(1).getId());
                }
                // The ID number is only written when the cache holds text, so an empty cache
                // leaves whatever the field already shows.
                String idNumber  = CacheUtils.getStringConfig(mzjActivity, "key_persion_cardid", "");
                if (!StringUtil.isEmptyString(idNumber)) {
                    mViewHolder.ble_persion_data_edit_idcard.setDis(idNumber);
                }
                String phone  = CacheUtils.getStringConfig(mzjActivity, "key_persion_mobile", "");
                if (!StringUtil.isEmptyString(phone)) {
                    mViewHolder.ble_persion_data_edit_mobile.setDis(phone);
                }
				mViewHolder.ble_persion_data_edit_phone.setDis(CacheUtils.getStringConfig(mzjActivity,"phone",""));
				mViewHolder.ble_persion_data_edit_post.setDis(CacheUtils.getStringConfig(mzjActivity,"post",""));
                mViewHolder.v2_my_data_edit_address.setDis(CacheUtils.getStringConfig(mzjActivity,"address",""));
                mViewHolder.v2_my_data_edit_workunit.setDis(CacheUtils.getStringConfig(mzjActivity,"workunit",""));
                mViewHolder.v2_my_data_edit_msn.setDis(CacheUtils.getStringConfig(mzjActivity,"msn",""));
                mViewHolder.v2_my_data_edit_qq.setDis(CacheUtils.getStringConfig(mzjActivity,"qq",""));
            } else {
                mViewHolder.bet_legal_edit_accountName.setDis(CacheUtils.getStringConfig(mzjActivity,"key_login_accountName",""));
                // Only the exact string "1.0" shows 企业法人. Any other stored value, including a
                // missing one, shows 非企业法人.
                if ("1.0".equals(CacheUtils.getStringConfig(mzjActivity,"legal_person_regisType",""))) {
                    mViewHolder.v2_my_data_reg_frlx_choise.setDis("企业法人");
                }else {
                    mViewHolder.v2_my_data_reg_frlx_choise.setDis("非企业法人");
                }
                mViewHolder.v2_my_data_reg_qyjg_name.setDis(CacheUtils.getStringConfig(mzjActivity,"legal_person_businessName",""));
                mViewHolder.v2_my_data_reg_qyjg_code.setDis(CacheUtils.getStringConfig(mzjActivity,"legal_person_businessCode",""));
                mViewHolder.v2_my_data_charge_name.setDis(CacheUtils.getStringConfig(mzjActivity,"legal_person_chargePersonName",""));
                mViewHolder.v2_my_data_legal_edit_mobile.setDis(CacheUtils.getStringConfig(mzjActivity,"key_persion_mobile",""));
                // Unlike the individual form, a missing or empty legal sex value falls to the
                // second radio button, because only the exact string "1" selects the first.
                if ("1".equals(CacheUtils.getStringConfig(mzjActivity,"legal_person_chargePersonSex",""))) {
                    mViewHolder.v2_my_data_legal_sex.check(mViewHolder.v2_my_data_legal_sex.getChildAt(0).getId());
                } else {
                    mViewHolder.v2_my_data_legal_sex.check(mViewHolder.v2_my_data_legal_sex.getChildAt(1).getId());
                }

                mViewHolder.v2_my_data_legal_id.setDis(CacheUtils.getStringConfig(mzjActivity,"legal_person_chargePersonIdentity",""));
                // The phone field shows legal_person_phone.
                mViewHolder.v2_my_data_legal_edit_phone.setDis(CacheUtils.getStringConfig(mzjActivity,"legal_person_phone",""));
                mViewHolder.v2_my_data_legal_address.setDis(CacheUtils.getStringConfig(mzjActivity,"legal_person_address",""));
                mViewHolder.v2_my_data_legal_email.setDis(CacheUtils.getStringConfig(mzjActivity,"legal_person_email",""));

            }
        }

        /**
         * Individual-account save. requestList sends the map that putPersion has just filled, and
         * onSuccess writes that same map back into the cache, so the cache matches what was sent
         * rather than the current field text.
         */
        private LoadDataAsync.LoadDataSetting RegisPersonModify = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
               // Runs whenever LoadDataAsync asks for the response, reading mRegisPersonModify by
               // reference. The map must therefore stay unchanged until the request finishes.
               return BaseClient.regisPersonModify(mViewHolder.mRegisPersonModify);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                // Mobile and cardid in the map were taken from the cache by putPersion, so these
                // two writes store the same values back.
                CacheUtils.setStringConfig(mzjActivity, "key_login_accountName", mViewHolder.mRegisPersonModify.get("loginname"));
                CacheUtils.setStringConfig(mzjActivity, "key_persion_mobile", mViewHolder.mRegisPersonModify.get("mobile"));
                CacheUtils.setStringConfig(mzjActivity, "key_persion_email", mViewHolder.mRegisPersonModify.get("email"));
                CacheUtils.setStringConfig(mzjActivity, "key_persion_name",mViewHolder.mRegisPersonModify.get("name"));
                // Stores the "1" or "0" code that putPersion derived from the radio group, which
                // restUIData turns back into a radio choice on the next refill.
                CacheUtils.setStringConfig(mzjActivity, "sex",mViewHolder.mRegisPersonModify.get("sex"));

                CacheUtils.setStringConfig(mzjActivity, "key_persion_cardid",mViewHolder.mRegisPersonModify.get("cardid"));
                CacheUtils.setStringConfig(mzjActivity, "birthdate",mViewHolder.mRegisPersonModify.get("birthdate"));
                CacheUtils.setStringConfig(mzjActivity, "phone",mViewHolder.mRegisPersonModify.get("phone"));
                CacheUtils.setStringConfig(mzjActivity, "post",mViewHolder.mRegisPersonModify.get("post"));
                CacheUtils.setStringConfig(mzjActivity, "address",mViewHolder.mRegisPersonModify.get("address"));
                CacheUtils.setStringConfig(mzjActivity, "workunit",mViewHolder.mRegisPersonModify.get("workunit"));
                CacheUtils.setStringConfig(mzjActivity, "msn",mViewHolder.mRegisPersonModify.get("msn"));
                // putPersion adds qq only when the field is non-empty, so for an empty field the
                // map's get returns null here.
                CacheUtils.setStringConfig(mzjActivity, "qq",mViewHolder.mRegisPersonModify.get("qq"));

                // After caching, the toast confirms the save and popping the back stack closes
                // this editor.
                Toast.makeText(mzjActivity, "保存成功 ", Toast.LENGTH_SHORT).show();
                mzjActivity.getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onFail(String msg, String resCode) {
                // One specific server message is replaced with a generic "try again later" toast,
                // and every other failure message is shown as the server sent it.
                if (msg.equals("args参数不正确")) {
                    ToastUtil.show("服务器异常，请稍后再试");
                } else {
                    ToastUtil.show(msg);
                }
            }
        };

        /**
         * Legal-person save. requestList sends the map built by putBusinessPersion, but onSuccess
         * caches most values straight from the field text instead of from that map.
         */
        private LoadDataAsync.LoadDataSetting BusinessRegisPersonModify = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.regismodifyBusinessRegisInfo(mViewHolder.mBusinessRegisPersonModify);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                // Because these writes read the fields, a field left empty is still written to the
                // cache as its current text even though putBusinessPersion left its key out of the
                // request.
                CacheUtils.setStringConfig(mzjActivity, "legal_person_address", mViewHolder.v2_my_data_legal_address.getDis());
                CacheUtils.setStringConfig(mzjActivity, "legal_person_regOrgName", mViewHolder.v2_my_data_legal_regorgname.getDis());
                CacheUtils.setStringConfig(mzjActivity, "legal_person_scope", mViewHolder.v2_my_data_legal_scope.getDis());
                CacheUtils.setStringConfig(mzjActivity, "key_login_accountName", mViewHolder.bet_legal_edit_accountName.getDis());
                // The cached type is "1.0" for 企业法人 and "2.0" otherwise, as the login caches
                // the server's number and restUIData reads it.
                if ("企业法人".equals(mViewHolder.v2_my_data_reg_frlx_choise.getDis())) {
                    CacheUtils.setStringConfig(mzjActivity, "legal_person_regisType","1.0");
                } else {
                    CacheUtils.setStringConfig(mzjActivity, "legal_person_regisType","2.0");

                }
                // Business name, code, charge person and ID come from fields that the holder's
                // initUI disables, so these writes store back the values that were loaded into
                // them.
                CacheUtils.setStringConfig(mzjActivity, "legal_person_businessName",mViewHolder.v2_my_data_reg_qyjg_name.getDis());
                CacheUtils.setStringConfig(mzjActivity, "legal_person_businessCode",mViewHolder.v2_my_data_reg_qyjg_code.getDis());
                CacheUtils.setStringConfig(mzjActivity, "legal_person_chargePersonName",mViewHolder.v2_my_data_charge_name.getDis());
                CacheUtils.setStringConfig(mzjActivity, "key_persion_mobile",mViewHolder.v2_my_data_legal_edit_mobile.getDis());
                CacheUtils.setStringConfig(mzjActivity, "legal_person_phone",mViewHolder.v2_my_data_legal_edit_phone.getDis());
                // Sex is read from the map because only the map holds the "1" or "0" code.
                // putBusinessPersion always sets this key, so it is present here after any request
                // that was sent.
                CacheUtils.setStringConfig(mzjActivity, "legal_person_chargePersonSex",mViewHolder.mBusinessRegisPersonModify.get("sex"));
                CacheUtils.setStringConfig(mzjActivity, "legal_person_chargePersonIdentity",mViewHolder.v2_my_data_legal_id.getDis());
                Toast.makeText(mzjActivity, "保存成功 ", Toast.LENGTH_SHORT).show();
                mzjActivity.getSupportFragmentManager().popBackStack();

            }

            @Override
            public void onFail(String msg, String resCode) {
                ToastUtil.show("很抱歉，保存失败");
            }
        };

        /**
         * Selects what onPopupItemClick does with a picked row. Only 0 is handled, and the holder
         * sets it to 0 before opening the legal-type popup.
         */
        int mPopupTag = 0;
        /**
         * Shared listener for every popup made by showPopFormBottom. It applies the pick for the
         * current mPopupTag and then dismisses the popup, so the popup closes on any tag value.
         */
        public AdapterView.OnItemClickListener onPopupItemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                switch (mPopupTag) {
                    case 0:
                        // The row position is shifted down by one before indexing content, so
                        // position 1 shows 企业法人 and position 2 shows 非企业法人.
                        mViewHolder.v2_my_data_reg_frlx_choise.setDis(mViewHolder.content[arg2 - 1]);
                        break;
                }
                disPopFormBottom();
            }
        };

        /**
         * Builds a new popup over the given rows on every call and keeps it in takePhotoPopWin, so
         * only the latest popup can be dismissed through disPopFormBottom.
         */
        public void showPopFormBottom(List<String> list) {
            takePhotoPopWin = new TakePhotoPopWin(mzjActivity, onPopupItemClick, list);
            WindowManager wm = mzjActivity.getWindowManager();
            // Reads the default display's pixel size, which supplies the offsets passed to
            // showAtLocation.
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            // The popup is anchored to the legal-person layout's window with centered gravity, so
            // that layout must already be attached when this is called.
            takePhotoPopWin.showAtLocation(mViewHolder.ll_v2_my_date_legal_edit, Gravity.CENTER, height/2, width);
        }

        /**
         * Dismisses the popup kept by showPopFormBottom. It is reached from the row click, after a
         * popup has been shown.
         */
        public void disPopFormBottom() {
            takePhotoPopWin.dismiss();
        }
    }

    /**
     * Holds every widget of both forms plus the two request maps. initUI must run before any other
     * member is used, since it assigns all the widget fields and the logic reference.
     */
    class MyDataEditViewHoler extends GszwfwFrgViewHolder {
        private BuLabelEditText nickname;
        private BuLabelEditText ble_persion_data_edit_mobile;
        private BuLabelValueArrow ble_persion_data_edit_birthday;
        private BuLabelEditText ble_persion_data_edit_email;
        private BuLabelEditText ble_persion_data_edit_idcard;
        private BuLabelEditText ble_persion_data_edit_phone;
        private BuLabelEditText ble_persion_data_edit_post;
        private BuLabelEditText v2_my_data_edit_address;
        private BuLabelEditText v2_my_data_edit_workunit;
        private BuLabelEditText v2_my_data_edit_loadname;
        private BuLabelEditText v2_my_data_edit_msn;
        private BuLabelEditText v2_my_data_edit_qq;
        private Button btn_v2_my_edit_persion;
        private RadioGroup v2_my_data_edit_sex;
        private MyDataEditLogic myProfileLogic;
        private LinearLayout ll_v2_my_date_legal_edit;
        private BuLabelEditText bet_legal_edit_accountName;
        private BuLabelEditText bet_legal_edit_password;
        private BuLabelEditText bet_legal_edit_confirm_password;
        private BuLabelValueArrow v2_my_data_reg_frlx_choise;
        private BuLabelEditText v2_my_data_reg_qyjg_name;
        private BuLabelEditText v2_my_data_reg_qyjg_code;
        private BuLabelEditText v2_my_data_charge_name;
        private BuLabelEditText v2_my_data_legal_edit_mobile;
        private BuLabelEditText v2_my_data_legal_edit_phone;
        private BuLabelEditText v2_my_data_legal_address;
        private BuLabelEditText v2_my_data_legal_regorgname;
        private BuLabelEditText v2_my_data_legal_scope;
        private RadioGroup v2_my_data_legal_sex;
        private BuLabelEditText v2_my_data_legal_id;
        private BuLabelEditText v2_my_data_legal_email;
        private Button v2_my_data_legal_sure;
        /**
         * Cached login data whose user type chooses between the individual and legal-person forms,
         * here and in restUIData.
         */
        private UserInfoBean mUserInfoBean;
        private ScrollView bu_scroll;


        /**
         * The order of this array is the row order of the legal-type popup and the order that
         * onPopupItemClick indexes with its position minus one.
         */
        String[] content = {"企业法人","非企业法人"};

        public MyDataEditViewHoler(View t) {
            super(t);
        }
        /**
         * Request body for the individual save. putPersion clears and refills it, and the async
         * requestList and onSuccess read it afterwards.
         */
        Map<String, String> mRegisPersonModify = new HashMap<>();
        /**
         * Request body for the legal-person save, cleared at the start of every putBusinessPersion
         * so keys skipped by its empty-field checks never linger from an earlier attempt.
         */
        Map<String, String> mBusinessRegisPersonModify = new HashMap<>();


        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
            // The cast requires the logic passed in to be a MyDataEditLogic. Any other logic type
            // throws ClassCastException here.
            myProfileLogic = (MyDataEditLogic) buLogic;
            mUserInfoBean = CacheUtils.getUserInfo(myProfileLogic.getContext());
            bu_scroll = (ScrollView)mT.findViewById(R.id.bu_scroll);
            nickname = (BuLabelEditText)mT.findViewById(R.id.nickname);
            // The nickname is prefilled from the cached user info and locked. For individual users
            // restUIData later overwrites it with the cached key_persion_name value.
            nickname.setDis(mUserInfoBean.getName());
            nickname.setFocusable(false);
            nickname.setEnabled(false);
            v2_my_data_edit_loadname = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_edit_loadname);
            v2_my_data_edit_loadname.setFocusable(false);
            v2_my_data_edit_loadname.setEnabled(false);
            v2_my_data_edit_loadname.setDis(mUserInfoBean.getmUserName());
            ble_persion_data_edit_mobile = (BuLabelEditText)mT.findViewById(R.id.ble_persion_data_edit_mobile);

            ble_persion_data_edit_phone = (BuLabelEditText)mT.findViewById(R.id.ble_persion_data_edit_phone);
            // The mobile field is filled from the cache and then locked, so putPersion sends the
            // cached mobile instead of reading this field.
            ble_persion_data_edit_mobile.setDis(CacheUtils.getStringConfig(myProfileLogic.getContext(),"key_persion_mobile",""));
            ble_persion_data_edit_mobile.inputDecimal();
            ble_persion_data_edit_mobile.setFocusable(false);
            ble_persion_data_edit_mobile.setEnabled(false);
            ble_persion_data_edit_birthday = (BuLabelValueArrow)mT.findViewById(R.id.ble_persion_data_edit_birthday);
            v2_my_data_edit_address = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_edit_address);
            v2_my_data_edit_workunit = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_edit_workunit);
            ble_persion_data_edit_email = (BuLabelEditText)mT.findViewById(R.id.ble_persion_data_edit_email);
            v2_my_data_edit_sex = (RadioGroup)mT.findViewById(R.id.v2_my_data_edit_sex);
            v2_my_data_edit_qq = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_edit_qq);
            v2_my_data_edit_msn = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_edit_msn);
            ble_persion_data_edit_email.setDis(CacheUtils.getStringConfig(myProfileLogic.getContext(),"key_persion_email",""));
            ble_persion_data_edit_post = (BuLabelEditText)mT.findViewById(R.id.ble_persion_data_edit_post);
            ble_persion_data_edit_idcard = (BuLabelEditText)mT.findViewById(R.id.ble_persion_data_edit_idcard);

            // A non-empty cached ID number is shown in a field that is locked right after,
            // matching putPersion, which sends the cached ID instead of the field text.
            String idNumber  = CacheUtils.getStringConfig(myProfileLogic.getContext(),"key_persion_cardid","");
            if (!StringUtil.isEmptyString(idNumber)) {
                ble_persion_data_edit_idcard.setDis(idNumber);
            }
            String phone  = CacheUtils.getStringConfig(myProfileLogic.getContext(),"key_persion_mobile","");
            if (!StringUtil.isEmptyString(phone)) {
                ble_persion_data_edit_mobile.setDis(phone);
            }

            ble_persion_data_edit_idcard.setFocusable(false);
            ble_persion_data_edit_idcard.setEnabled(false);
			//解决输入框与虚拟键盘的冲突问题：触摸滚动区域时隐藏软键盘。
			mT.findViewById(R.id.bu_scroll).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false lets the scroll view still handle the touch, so it keeps
					// scrolling while the soft keyboard is being hidden.
					BuKeyboardUtil.hideSoftKeyBoard(myProfileLogic.getContext());
					return false;
				}
			});
            // Save button of the individual form, routed through this holder's onClick to
            // putPersion.
            btn_v2_my_edit_persion = (Button)mT.findViewById(R.id.btn_v2_my_edit_persion);
            btn_v2_my_edit_persion.setOnClickListener(this);

            ll_v2_my_date_legal_edit = (LinearLayout)mT.findViewById(R.id.ll_v2_my_date_legal_edit);

            // The legal-person account name, type, business name, code, charge name and mobile are
            // locked, so on that form only the phone, address, registration office, scope and sex
            // remain editable among these fields.
            bet_legal_edit_accountName = (BuLabelEditText)mT.findViewById(R.id.bet_legal_edit_accountName);
            bet_legal_edit_accountName.setFocusable(false);
            bet_legal_edit_accountName.setEnabled(false);
            bet_legal_edit_password = (BuLabelEditText)mT.findViewById(R.id.bet_legal_edit_password);
            bet_legal_edit_confirm_password = (BuLabelEditText)mT.findViewById(R.id.bet_legal_edit_confirm_password);
            v2_my_data_reg_frlx_choise = (BuLabelValueArrow)mT.findViewById(R.id.v2_my_data_reg_frlx_choise);
            v2_my_data_reg_frlx_choise.setFocusable(false);
            v2_my_data_reg_frlx_choise.setEnabled(false);
            v2_my_data_reg_qyjg_name = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_reg_qyjg_name);
            v2_my_data_reg_qyjg_name.setFocusable(false);
            v2_my_data_reg_qyjg_name.setEnabled(false);
            v2_my_data_reg_qyjg_code = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_reg_qyjg_code);
            v2_my_data_reg_qyjg_code.setFocusable(false);
            v2_my_data_reg_qyjg_code.setEnabled(false);
            v2_my_data_charge_name = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_charge_name);
            v2_my_data_charge_name.setFocusable(false);
            v2_my_data_charge_name.setEnabled(false);
            v2_my_data_legal_edit_mobile = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_legal_edit_mobile);
            v2_my_data_legal_edit_mobile.setFocusable(false);
            v2_my_data_legal_edit_mobile.setEnabled(false);
            v2_my_data_legal_edit_phone = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_legal_edit_phone);
            v2_my_data_legal_edit_phone.inputDecimal();
            v2_my_data_legal_address = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_legal_address);
            v2_my_data_legal_regorgname = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_legal_regorgname);
            v2_my_data_legal_scope = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_legal_scope);
            v2_my_data_legal_sex = (RadioGroup)mT.findViewById(R.id.v2_my_data_legal_sex);
            v2_my_data_legal_id = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_legal_id);
            v2_my_data_legal_id.setFocusable(false);
            v2_my_data_legal_id.setEnabled(false);
            v2_my_data_legal_email = (BuLabelEditText)mT.findViewById(R.id.v2_my_data_legal_email);

            // The legal-person save button and the type row share this holder's onClick, which
            // tells them apart by view id.
            v2_my_data_legal_sure = (Button)mT.findViewById(R.id.v2_my_data_legal_sure);
            v2_my_data_legal_sure.setOnClickListener(this);
            v2_my_data_reg_frlx_choise.setOnClickListener(this);

            // Only one form is ever visible. Individual users get the scroll view with the legal
            // layout gone, and other users get the legal layout with the scroll view gone.
            if (mUserInfoBean.getmUserType().equals("1")) {
                ll_v2_my_date_legal_edit.setVisibility(View.GONE);
            } else {
                bu_scroll.setVisibility(View.GONE);
                ll_v2_my_date_legal_edit.setVisibility(View.VISIBLE);

                // Registration office and scope are filled only here, because restUIData does not
                // refill them on resume.
                v2_my_data_legal_address.setDis(CacheUtils.getStringConfig(myProfileLogic.getContext(),"legal_person_address",""));
                v2_my_data_legal_regorgname.setDis(CacheUtils.getStringConfig(myProfileLogic.getContext(),"legal_person_regOrgName",""));
                v2_my_data_legal_scope.setDis(CacheUtils.getStringConfig(myProfileLogic.getContext(),"legal_person_scope",""));

            }
            // These legal-person fields are filled for both account types. For individual users
            // they sit in the hidden layout and are never shown.
            bet_legal_edit_accountName.setDis(mUserInfoBean.getmUserName());
            // Same mapping as restUIData: the exact "1.0" shows 企业法人 and anything else shows
            // 非企业法人.
            if ("1.0".equals(CacheUtils.getStringConfig(myProfileLogic.getContext(),"legal_person_regisType",""))) {
                v2_my_data_reg_frlx_choise.setDis("企业法人");
            }else {
                v2_my_data_reg_frlx_choise.setDis("非企业法人");
            }
            v2_my_data_reg_qyjg_name.setDis(CacheUtils.getStringConfig(myProfileLogic.getContext(),"legal_person_businessName",""));
            v2_my_data_reg_qyjg_code.setDis(CacheUtils.getStringConfig(myProfileLogic.getContext(),"legal_person_businessCode",""));
            v2_my_data_charge_name.setDis(CacheUtils.getStringConfig(myProfileLogic.getContext(),"legal_person_chargePersonName",""));
            v2_my_data_legal_edit_mobile.setDis(CacheUtils.getStringConfig(myProfileLogic.getContext(),"key_persion_mobile",""));
            v2_my_data_legal_edit_phone.setDis(CacheUtils.getStringConfig(myProfileLogic.getContext(),"legal_person_phone",""));
            // As in restUIData, only the exact "1" selects the first radio button and everything
            // else selects the second.
            if ("1".equals(CacheUtils.getStringConfig(myProfileLogic.getContext(),"legal_person_chargePersonSex",""))) {
                v2_my_data_legal_sex.check(v2_my_data_legal_sex.getChildAt(0).getId());
            } else {
                v2_my_data_legal_sex.check(v2_my_data_legal_sex.getChildAt(1).getId());
            }

            v2_my_data_legal_id.setDis(CacheUtils.getStringConfig(myProfileLogic.getContext(),"legal_person_chargePersonIdentity",""));

            v2_my_data_legal_email.setDis(CacheUtils.getStringConfig(myProfileLogic.getContext(),"legal_person_email",""));
            v2_my_data_legal_email.setFocusable(false);
            v2_my_data_legal_email.setEnabled(false);


        }

        /**
         * Routes the three clickable views by id: individual save, legal-person save, and the
         * legal-type row that opens its popup with tag 0.
         */
        @Override
        public void onClick(View v) {

            if (v.getId() == btn_v2_my_edit_persion.getId()) {
                putPersion();
            } else if (v.getId() == v2_my_data_legal_sure.getId()) {
                putBusinessPersion();
            } else if (v.getId() == v2_my_data_reg_frlx_choise.getId()) {
                myProfileLogic.mPopupTag = 0;
                myProfileLogic.showPopFormBottom(Arrays.asList(content));
            }
        }

        /**
         * Checks the individual form and fills mRegisPersonModify in order. Any failed check
         * focuses the field with a message and returns before the request is sent, so only a fully
         * valid form reaches LoadDataAsync.
         */
        public void putPersion() {
            // Clearing first stops keys from an earlier attempt, such as qq, from being sent when
            // the field is now empty.
            mRegisPersonModify.clear();
            // The login name is required and locked, so it only fails when the cached user name is
            // empty.
            if (StringUtil.isEmptyString(v2_my_data_edit_loadname.getDis())) {
                v2_my_data_edit_loadname.focus("用户名不能为空");
            } else {
                mRegisPersonModify.put("loginname", v2_my_data_edit_loadname.getDis());
                mRegisPersonModify.put("mobile", CacheUtils.getStringConfig(myProfileLogic.getContext(), "key_persion_mobile", ""));
                if (!"".equals(ble_persion_data_edit_email.getDis())) {
                    String check = "^([\\w-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([\\w-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
                    Pattern regex = Pattern.compile(check);
                    Matcher matcher = regex.matcher(ble_persion_data_edit_email.getDis());
                    if (!matcher.matches()) {
                        ble_persion_data_edit_email.focus("邮箱错误");
                        return;
                    }
                }
                mRegisPersonModify.put("email", ble_persion_data_edit_email.getDis());
                mRegisPersonModify.put("name", nickname.getDis());
                // Reads the tag of the checked radio button and compares it with the first child's
                // tag. A match sends "1" and anything else sends "0", which restUIData maps back
                // to the same buttons.
                String tag = (String) myProfileLogic.getContext().findViewById(v2_my_data_edit_sex.getCheckedRadioButtonId()).getTag();
                if (v2_my_data_edit_sex.getChildAt(0).getTag().equals(tag)) {
                    mRegisPersonModify.put("sex", "1");

                } else {
                    mRegisPersonModify.put("sex", "0");
                }
                // The ID number is taken from the cache because the ID field is locked. It always
                // carries the cached value.
                mRegisPersonModify.put("cardid", CacheUtils.getStringConfig(myProfileLogic.getContext(), "key_persion_cardid", ""));
                // The picker shows "1990- 3- 5"; the server takes "1990-3-5".
                mRegisPersonModify.put("birthdate", ble_persion_data_edit_birthday.getDis().replace(" ", ""));
                mRegisPersonModify.put("phone", ble_persion_data_edit_phone.getDis());
                if (!"".equals(ble_persion_data_edit_post.getDis())) {
                    // A postcode must be exactly six digits with a non-zero first digit. "730000"
                    // passes and "073000" fails. An empty postcode skips the check and is sent as
                    // empty.
                    String check = "^[1-9][0-9]{5}$";
                    Pattern p;
                    p = Pattern.compile(check);
                    Matcher m = p.matcher(ble_persion_data_edit_post.getDis());
                    if (!m.matches()) {
                        ble_persion_data_edit_post.focus("邮编错误");
                        return;
                    }
                }
                mRegisPersonModify.put("post", ble_persion_data_edit_post.getDis());

                mRegisPersonModify.put("address", v2_my_data_edit_address.getDis());
                mRegisPersonModify.put("workunit", v2_my_data_edit_workunit.getDis());
                mRegisPersonModify.put("msn", v2_my_data_edit_msn.getDis());
                if (!"".equals(v2_my_data_edit_qq.getDis())) {
                    // matches requires the whole input to fit: a non-zero digit followed by five
                    // to nine digits, six to ten digits in all. "123456" passes and "0123456"
                    // fails.
                    Pattern p1 = Pattern.compile("[1-9][0-9]{5,9}");
                    Matcher m1 = p1.matcher(v2_my_data_edit_qq.getDis());
                    if (!m1.matches()) {
                        v2_my_data_edit_qq.focus("请输入5-10位正确的qq号");
                        return;
                    }
                    mRegisPersonModify.put("qq", v2_my_data_edit_qq.getDis());
                }


                // Runs only when every check above passed. The async call reads mRegisPersonModify
                // through RegisPersonModify.
                new LoadDataAsync(myProfileLogic.getContext(), myProfileLogic.RegisPersonModify, true, null).execute();
            }
        }

        /**
         * Builds the legal-person request. Most keys are added only when their field has text,
         * while sex is always added, and the mobile and ID checks can stop the save before any
         * request goes out.
         */
        public void putBusinessPersion() {
            mBusinessRegisPersonModify.clear();
            if (StringUtil.isEmptyString(v2_my_data_reg_frlx_choise.getDis())) {
                v2_my_data_edit_loadname.focus("法人类型不能为空");
            } else {

                // The type is sent as its display text, 企业法人 or 非企业法人, not as the "1.0" or "2.0"
                // code kept in the cache.
                mBusinessRegisPersonModify.put("type", v2_my_data_reg_frlx_choise.getDis());
                if (!StringUtil.isEmptyString(v2_my_data_reg_qyjg_name.getDis())) {
                    mBusinessRegisPersonModify.put("name", v2_my_data_reg_qyjg_name.getDis());
                }
                if (!StringUtil.isEmptyString(v2_my_data_reg_qyjg_code.getDis())) {
                    // The code goes under regnumber only when the type text equals 企业法人. Otherwise
                    // it goes under orgnumber.
                    if ("企业法人".equals(v2_my_data_reg_frlx_choise.getDis())){
                        mBusinessRegisPersonModify.put("regnumber", v2_my_data_reg_qyjg_code.getDis());
                    }else {
                        mBusinessRegisPersonModify.put("orgnumber", v2_my_data_reg_qyjg_code.getDis());
                    }
                }
                if (!StringUtil.isEmptyString(v2_my_data_legal_scope.getDis())) {
                    mBusinessRegisPersonModify.put("scope", v2_my_data_legal_scope.getDis());
                }
                if (!StringUtil.isEmptyString(v2_my_data_legal_regorgname.getDis())) {
                    mBusinessRegisPersonModify.put("regorgname", v2_my_data_legal_regorgname.getDis());
                }
                if (!StringUtil.isEmptyString(bet_legal_edit_accountName.getDis())) {
                    mBusinessRegisPersonModify.put("loginname", bet_legal_edit_accountName.getDis());
                }

                // realname carries the locked charge-person name loaded from the cache.
                if (!StringUtil.isEmptyString(v2_my_data_charge_name.getDis())) {
                    mBusinessRegisPersonModify.put("realname", v2_my_data_charge_name.getDis());
                }
                if (!StringUtil.isEmptyString(v2_my_data_legal_edit_mobile.getDis())) {
                    // Mobile must be eleven digits starting with one of the listed prefixes, such
                    // as 13x, 145, 147, 149, 15x other than 154, 175 to 178, or 18x. "13812345678"
                    // matches and "15412345678" fails.
                    Pattern p = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15[^4,\\D])|(17[5-8])|(18[0-9]))\\d{8}$");
                    Matcher m = p.matcher(v2_my_data_legal_edit_mobile.getDis());
                    if (!m.matches()) {
                        v2_my_data_legal_edit_mobile.focus("电话号码错误");
                        return;
                    }
                    mBusinessRegisPersonModify.put("mobile", v2_my_data_legal_edit_mobile.getDis());
                }
                if (!StringUtil.isEmptyString(v2_my_data_legal_edit_phone.getDis())) {
                    mBusinessRegisPersonModify.put("phone", v2_my_data_legal_edit_phone.getDis());
                }

                    // Same tag comparison as putPersion: the first radio child sends "1" and any
                    // other choice sends "0".
                    String tag = (String) myProfileLogic.getContext().findViewById(v2_my_data_legal_sex.getCheckedRadioButtonId()).getTag();
                if (v2_my_data_legal_sex.getChildAt(0).getTag().equals(tag)) {
                    mBusinessRegisPersonModify.put("sex", "1");

                } else {
                    mBusinessRegisPersonModify.put("sex", "0");
                }

                if (!StringUtil.isEmptyString(v2_my_data_legal_address.getDis())) {
                    mBusinessRegisPersonModify.put("address", v2_my_data_legal_address.getDis());
                }
                if ( !StringUtil.isEmptyString(v2_my_data_legal_id.getDis())) {
                    // The validator returns a message for the ID. Any result other than the empty
                    // literal is shown on the field and stops the save, so the ID is only sent
                    // once it passes.
                    String idmark = IDcard.IDCardValidate(v2_my_data_legal_id.getDis());
                    if (idmark != ""){
                        v2_my_data_legal_id.focus(idmark);
                        return;
                    }
                    mBusinessRegisPersonModify.put("cardid", v2_my_data_legal_id.getDis());
                }

                // Runs only after the mobile and ID checks passed, and sends the map through
                // BusinessRegisPersonModify.
                new LoadDataAsync(myProfileLogic.getContext(), myProfileLogic.BusinessRegisPersonModify, true, null).execute();
            }
        }
    }

    /**
     * Opens this editor by handing a V2MyDataEdit fragment to the base go logic.
     */
    class MyDataEditGo extends GszwfwFrgGo {

        /**
         * Created once per MyDataEditGo, so repeated go calls on the same object pass the same
         * fragment instance.
         */
        private V2MyDataEdit obj = new V2MyDataEdit();

        public MyDataEditGo(GszwfwActivity t) {
            super(t);
        }

        @Override
        public void go() {
            super.go(obj);
        }
    }


}
