/*
 * Drives a two-step registration form for legal-person accounts: the Go class opens the fragment,
 * the view holder binds the form views and click handlers, and the logic class holds the async
 * request settings and the shared list popup. Step one collects the organisation and its
 * responsible person, checking each field in order before the second layout is shown. Step two
 * collects the login name, password, email and phone. Submitting copies every field into the
 * shared mLegalPerson map, posts it through postRegInfo, caches the result and opens login two
 * seconds later, while leaving the user-name field triggers a server check that toggles the ok and
 * ng icons.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.bribetor.gszwfw.LoginMaster;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.boot.GszwfwApplication;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.IDcard;
import com.bribetor.gszwfw.util.TakePhotoPopWin;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuKeyboardUtil;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.widget.BuActionBar;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuLabelValueArrow;

/**
 * 法人户注册
 */

public interface v1MainRegisterLegalMaster extends GszwfwFrgMaster {
    /**
     * Opens the registration fragment; the fragment instance is created once per Go object and
     * handed to the base go().
     */
    public class v1MainRegisterLegalGo extends GszwfwFrgMaster.GszwfwFrgGo {
        private v1MainRegisterLegal myCredit = new v1MainRegisterLegal();

        public v1MainRegisterLegalGo(GszwfwActivity activity) {
            super(activity);
        }

        static int position;

        @Override
        public void go() {
            super.go(myCredit);
        }

    }

    public final static int WOYAOZIXUN = 2;
    public final static int WOYAOTOUSU = 3;

    /**
     * Holds the request settings the view holder executes and the shared list popup; mPopupTag
     * must be set before showPopFormBottom so onPopupItemClick knows which field the picked row
     * fills.
     */
    public class v1MainRegisterLegalLogic extends
            GszwfwFrgMaster.GszwfwFrgLogic<v1MainRegisterLegalViewHoler> {

        /**
         * Selects which field the shared popup fills: 0 writes the legal-person type and 1 writes
         * the nation; the view holder's click listeners set it just before opening the popup.
         */
        private int mPopupTag = 0;// 0法人类型;1民族
        private boolean isView = false;

        GszwfwFragment mFragment;
        TakePhotoPopWin takePhotoPopWin;

        public v1MainRegisterLegalLogic(GszwfwFragment gszwfwFragment,
                                        View convertView) {
            super(gszwfwFragment, new v1MainRegisterLegalViewHoler(
                    convertView), convertView);
            mFragment = gszwfwFragment;
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Shows the loading indicator only when validate passes; validate returns true for any
         * argument, so every call reaches showLoading.
         */
        protected void save() {

            if (validate(true)) {
                mzjActivity.showLoading();
            }
        }

       /* 注册信息验证*/

        public boolean validate(boolean validate) {

            return true;
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);

        }

        /**
         * Marks the user as not authenticated in the application before running save.
         */
        protected void updateconsult() {

            GszwfwApplication.setUserAuthed(false);
            save();
        }

        /**
         * Static, so a caller can set the title without a logic instance.
         */
        static void setTitle(BuActionBar actionBar) {

            actionBar.setTitle("法人用户注册");
        }

        /**
         * Builds a new TakePhotoPopWin on every call, replacing any earlier one, with
         * onPopupItemClick as its row handler. It is shown centred on the root layout with x
         * offset half the display height and y offset the full display width; a 1080x1920 display
         * gives offsets 960 and 1080.
         */
        public void showPopFormBottom(List<String> entity) {
            /**
             * 设置显示的popupWindow
             */
            takePhotoPopWin = new TakePhotoPopWin(mzjActivity, onPopupItemClick, entity);
            WindowManager wm = mzjActivity.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            // 设置layout在PopupWindow中显示的位置
            takePhotoPopWin.showAtLocation(mViewHolder.ll_v1_main_register_legal,
                    Gravity.CENTER, height / 2, width);
        }

        /**
         * Dismisses the most recently created popup; showPopFormBottom must have run first, or
         * takePhotoPopWin is still null.
         */
        public void disPopFormBottom() {

            takePhotoPopWin.dismiss();
        }

        private LoadDataAsync.LoadDataSetting LegalPersonPegister = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                return null;
            }

            @Override
            public void onSuccess(Map<String, Object> resultData, String resDesc) {
            }

            @Override
            public void onFail(String resDesc, String resCode) {
            }
        };

        // popup响应事件
        public AdapterView.OnItemClickListener onPopupItemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A row maps to list index position - 1, so position 1 picks the first entry. For
                // the type list, picking 企业法人 matches FrlxString[0] and relabels the fields with
                // enterprise wording; any other entry gets institution wording. The popup is
                // dismissed after either case, and also when mPopupTag holds another value.
                switch (mPopupTag) {
                    case 0:// 法人类型
                        mViewHolder.reg_frlx_choise.setDis(mViewHolder.mEntity.get(position - 1));
                        if(mViewHolder.FrlxString[0].equals(mViewHolder.reg_frlx_choise.getDis())){
                            mViewHolder.setQyInfo();
                        }else {
                            mViewHolder.setJgInfo();
                        }
                        break;
                    case 1:
                        // Reads from NationString, the same array passed to the popup, so the
                        // index lines up with the rows shown.
                        mViewHolder.regQyjgChargeNation.setDis(Arrays.asList(mViewHolder.NationString).get(position - 1));
                        break;
                }
                disPopFormBottom();
            }

        };


        /**
         * Posts mLegalPerson, which setRegMap fills right before this request is executed.
         */
        private LoadDataAsync.LoadDataSetting postRegInfo = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.regLegalPerson(mViewHolder.mLegalPerson);
            }

            @Override
            public void onSuccess(Map<String, Object> resultData, String resDesc) {
                ToastUtil.show("(" + resDesc + ")注册成功，稍后为您跳转登陆");
                // Marks the cached user as type 2 and stores it before the individual fields are
                // saved.
                mViewHolder.mUserInfoBean.setmUserType("2");
                CacheUtils.putUserInfoBean(getContext(), mViewHolder.mUserInfoBean);
                // The account name comes from the text field rather than the map, trimmed of
                // surrounding spaces.
                CacheUtils.setStringConfig(mzjActivity, "key_login_accountName", mViewHolder.reg_user_name.getText().toString().trim());

                // Copies each submitted field from mLegalPerson into config under a legal_person_
                // prefix; the phone is stored under the key legal_person_mobile.
                CacheUtils.setStringConfig(mzjActivity, "legal_person_regisType", mViewHolder.mLegalPerson.get("regisType"));
                CacheUtils.setStringConfig(mzjActivity, "legal_person_businessName", mViewHolder.mLegalPerson.get("businessName"));
                CacheUtils.setStringConfig(mzjActivity, "legal_person_businessCode", mViewHolder.mLegalPerson.get("businessCode"));
                CacheUtils.setStringConfig(mzjActivity, "legal_person_chargePersonName", mViewHolder.mLegalPerson.get("chargePersonName"));
                CacheUtils.setStringConfig(mzjActivity, "legal_person_chargePersonSex", mViewHolder.mLegalPerson.get("chargePersonSex"));
                CacheUtils.setStringConfig(mzjActivity, "legal_person_chargePersonNation", mViewHolder.mLegalPerson.get("chargePersonNation"));
                CacheUtils.setStringConfig(mzjActivity, "legal_person_chargePersonIdentity", mViewHolder.mLegalPerson.get("chargePersonIdentity"));
                CacheUtils.setStringConfig(mzjActivity, "legal_person_accountName", mViewHolder.mLegalPerson.get("accountName"));
                CacheUtils.setStringConfig(mzjActivity, "legal_person_password", mViewHolder.mLegalPerson.get("password"));
                CacheUtils.setStringConfig(mzjActivity, "legal_person_mobile", mViewHolder.mLegalPerson.get("phone"));
                CacheUtils.setStringConfig(mzjActivity, "legal_person_email", mViewHolder.mLegalPerson.get("email"));

                // Opens the login screen 2000 ms after success, as the toast announces.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new LoginMaster.LoginGo(getContext()).go();
                    }
                }, 2000L);

            }

            @Override
            public void onFail(String resDesc, String resCode) {
                ToastUtil.show(resDesc);
            }
        };


        /**
         * Checks whether the name in userNameMap is available; the focus listener fills that map
         * just before executing this.
         */
        private LoadDataAsync.LoadDataSetting checkAccountName = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.regCheckUserName(mViewHolder.userNameMap);
            }

            @Override
            public void onSuccess(Map<String, Object> resultData, String resDesc) {

                // Success shows only the ok icon and failure only the ng icon plus the server
                // message, so after any check just one of the two is visible.
                mViewHolder.ng.setVisibility(View.GONE);
                mViewHolder.ok.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String resDesc, String resCode) {

                mViewHolder.ok.setVisibility(View.GONE);
                mViewHolder.ng.setVisibility(View.VISIBLE);
                ToastUtil.show(resDesc);
            }
        };


        /**
         * Requests an SMS check code for the numbers in userTelMap and shows the returned code in
         * a toast; a failure shows nothing.
         */
        private LoadDataAsync.LoadDataSetting getCheckCode = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.regGetCheckCode(mViewHolder.userTelMap);
            }

            @Override
            public void onSuccess(Map<String, Object> resultData, String resDesc) {
                // Expects an smsContent entry in the result; without it toString is called on null
                // and throws.
                String checkcode = resultData.get("smsContent").toString();
                ToastUtil.show(checkcode);
            }

            @Override
            public void onFail(String resDesc, String resCode) {

            }
        };

    }

    /**
     * Binds the form views, keeps collected values in mLegalPerson and the request maps, and
     * switches between the two step layouts; initUI must run before any listener or setRegMap
     * touches the view fields.
     */
    public class v1MainRegisterLegalViewHoler extends
            GszwfwFrgMaster.GszwfwFrgViewHolder {

        private Button reg_next_step;
        private Button stepLastBtnButton;
        private Button reg_post;
        private PopupWindow SexChoisePopupWindow;
        private LinearLayout SexChoisePupView;
        private ListView czlist;
        private LinearLayout regStep1Layout;
        private LinearLayout regStep2Layout;
        private LinearLayout ll_v1_main_register_legal;
        private RadioGroup rg_entity_sex;
        private BuLabelValueArrow reg_frlx_choise;
        private BuLabelEditText regQyjgName;//机构名称
        private BuLabelEditText regQyjgCode;//机构组织代码
        private BuLabelEditText regQyjgChargeName;//机构负责人姓名
        private BuLabelValueArrow regQyjgChargeSex;//机构负责人性别
        private BuLabelValueArrow regQyjgChargeNation;//机构负责人民族
        private BuLabelEditText regQyjgChargeId;//机构负责人身份证号码
        private BuLabelEditText reg_user_name;//用户名
        private BuLabelEditText regUserPsw1;//密码
        private BuLabelEditText regUserPsw2;//密码再次确认
        private BuLabelEditText regUserMail;//用户邮箱
        private BuLabelEditText regUserTel;//用户电话
        private ImageView ok;
        private ImageView ng;
        private String checkCode;

        private LinearLayout FrlxChoisePupView;
        private PopupWindow FrlxChoisePopupWindow;
        private PopupWindow NationChoisePopupWindow;
        private LinearLayout NationChoisePupView;
        /**
         * Loaded from the cache in initUI and written back with user type 2 after a successful
         * registration.
         */
        private UserInfoBean mUserInfoBean;

        public v1MainRegisterLegalViewHoler(View mTarget) {
            super(mTarget);
        }

        /**
         * Registration request body: cleared by the next-step button, given regisType there, and
         * rewritten by setRegMap on submit.
         */
        private Map<String, String> mLegalPerson = new HashMap<String, String>();
        /**
         * Body for the name check, refilled with accountType 2 and the current name on each focus
         * loss.
         */
        public Map<String, String> userNameMap = new HashMap<>();
        public Map<String, String> userTelMap = new HashMap<>();
        private v1MainRegisterLegalLogic myRegLegalLogic;

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // The logic passed in must be a v1MainRegisterLegalLogic, since its request settings
            // and popup are used directly.
            myRegLegalLogic = (v1MainRegisterLegalLogic) logic;
            mUserInfoBean = CacheUtils.getUserInfo(myRegLegalLogic.getContext());
            regStep1Layout = (LinearLayout) mT.findViewById(R.id.reg_step1_layout);
            regStep2Layout = (LinearLayout) mT.findViewById(R.id.reg_step2_layout);
            /*************************************按钮*每个步骤里都有***************************************************************************/
            reg_next_step = (Button) mT.findViewById(R.id.reg_next_step);
            stepLastBtnButton = (Button) mT.findViewById(R.id.reg_last_step);
            reg_post = (Button) mT.findViewById(R.id.reg_post);
            ll_v1_main_register_legal = (LinearLayout) mT.findViewById(R.id.ll_v1_main_register_legal);
            /*************************************控件*******************************************************************************/
            rg_entity_sex = (RadioGroup) mT.findViewById(R.id.rg_entity_sex);
            reg_frlx_choise = (BuLabelValueArrow) mT.findViewById(R.id.reg_frlx_choise);//法人类型
            regQyjgName = (BuLabelEditText) mT.findViewById(R.id.reg_qyjg_name);//企业机构名称
            regQyjgCode = (BuLabelEditText) mT.findViewById(R.id.reg_qyjg_code);//企业机构标识码
            regQyjgChargeName = (BuLabelEditText) mT.findViewById(R.id.reg_qyjg_charge_name);//负责人姓名
            regQyjgChargeSex = (BuLabelValueArrow) mT.findViewById(R.id.reg_qyjg_charge_sex);//性别
            regQyjgChargeNation = (BuLabelValueArrow) mT.findViewById(R.id.reg_qyjg_charge_Nation);//民族
            regQyjgChargeId = (BuLabelEditText) mT.findViewById(R.id.reg_qyjg_charge_id);//负责人身份证号码
            reg_user_name = (BuLabelEditText) mT.findViewById(R.id.reg_user_name);//用户名、即登陆名
            regUserPsw1 = (BuLabelEditText) mT.findViewById(R.id.reg_user_psw);//密码
            regUserPsw2 = (BuLabelEditText) mT.findViewById(R.id.reg_user_psw2);//密码
            regUserMail = (BuLabelEditText) mT.findViewById(R.id.reg_user_email);//用户邮箱
            regUserTel = (BuLabelEditText) mT.findViewById(R.id.reg_user_tel);//用户电话
            ok = (ImageView) mT.findViewById(R.id.reg_userName_ok);//用户名可用标志
            ng = (ImageView) mT.findViewById(R.id.reg_userName_ng);//用户名不可用标志
            /*************************************数据*******************************************************************************/
            regUserTel.inputPhone();//输入手机验证
            //第二步
            regStep2Layout.setVisibility(View.GONE);
            // Each picker starts on the first entry of its array; step two is hidden so the form
            // opens on step one.
            reg_frlx_choise.setDis(FrlxString[0]);
            regQyjgChargeSex.setDis(SexString[0]);
            regQyjgChargeNation.setDis(NationString[0]);
            // Holds the same two type names as FrlxString in the same order, so a picked row
            // compares correctly against FrlxString[0].
            mEntity = new ArrayList<String>();
            mEntity.add("企业法人");
            mEntity.add("非企业法人");

            /***************************************************************
             * 注册信息需要填写
             ***************************************************************/
            //验证用户名是否存在
            reg_user_name.get().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only losing focus sends the check, and it is sent on every focus loss even
                    // when the name is unchanged.
                    if (!hasFocus) {
                        userNameMap.put("accountType", "2");
                        userNameMap.put("accountName", reg_user_name.getDis());
                        new LoadDataAsync(myRegLegalLogic.getContext(), myRegLegalLogic.checkAccountName, false, null).execute(new String[0]);
                    }
                }
            });

            //核实法人信息
            reg_next_step.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    BuKeyboardUtil.hideSoftKeyBoard(myRegLegalLogic.getContext());
                    // Clears earlier request data; fields are then checked top to bottom and only
                    // the first empty or invalid one gets focus, leaving the step unchanged.
                    mLegalPerson.clear();

                    //企业名称
                    if ("".equals(regQyjgName.getDis())) {
                        regQyjgName.focus();
                    }
                    //组织机构代码
                    else if ("".equals(regQyjgCode.getDis())) {
                        regQyjgCode.focus();
                    }
                    //负责人姓名
                    else if ("".equals(regQyjgChargeName.getDis())) {
                        regQyjgChargeName.focus();
                    }
                    //负责人民族
                    else if ("".equals(regQyjgChargeNation.getDis())) {
                        regQyjgChargeNation.focus();
                    }
                    //身份证
                    else if ("".equals(regQyjgChargeId.getDis())) {
                        regQyjgChargeId.focus();
                    }
                    //验证身份证
                    else if (!"".equals(IDcard.IDCardValidate(regQyjgChargeId.getDis()))) {
                        // IDCardValidate returns an empty string for a valid number; any other
                        // text counts as invalid and focus returns to the ID field.
                        regQyjgChargeId.focus();
                    } else {
                        // regisType is 1 for the enterprise type and 2 for any other; setRegMap
                        // sets it again on submit.
                        if("企业法人".equals(reg_frlx_choise.getDis())){
                            mLegalPerson.put("regisType","1");
                        }else {
                            mLegalPerson.put("regisType","2");
                        }
                        // Step two is shown only after every step-one check has passed.
                        regStep1Layout.setVisibility(View.GONE);
                        regStep2Layout.setVisibility(View.VISIBLE);
                    }

                }
            });

            //上一步
            stepLastBtnButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BuKeyboardUtil.hideSoftKeyBoard(myRegLegalLogic.getContext());
                    // Returns to step one without clearing any entries, so the user can edit and
                    // press next again.
                    regStep2Layout.setVisibility(View.GONE);
                    regStep1Layout.setVisibility(View.VISIBLE);
                }
            });

            //提交
            reg_post.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BuKeyboardUtil.hideSoftKeyBoard(myRegLegalLogic.getContext());

                    // Checks stop at the first failure in this order: empty name, empty password,
                    // empty confirmation, mismatched passwords, empty email, bad email format,
                    // empty phone.
                    if ("".equals(reg_user_name.getDis())) {
                        reg_user_name.focus();
                    } else if ("".equals(regUserPsw1.getDis())) {
                        regUserPsw1.focus();
                    } else if ("".equals(regUserPsw2.getDis())) {
                        regUserPsw2.focus();
                    } else if (!regUserPsw2.getDis().equals(regUserPsw1.getDis())) {
                        regUserPsw2.focus();
                    }
                    else if ("".equals(regUserMail.getDis())) {
                        regUserMail.focus();
                    } else if (!BuRegExpValidator.isEmail(regUserMail.getDis())) {
                        regUserMail.focus();
                    } else if ("".equals(regUserTel.getDis())) {
                        regUserTel.focus();
                    } else {
                        // Nothing is sent until the user confirms; the negative button only closes
                        // the dialog.
                        Dialog dialog = new AlertDialog.Builder(mT.getContext()).setTitle("提交确认").setMessage("您确定填写信息无误并注册吗？")
                                .setPositiveButton("没问题,注册~", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // setRegMap must run before the request so postRegInfo
                                        // reads the current field values.
                                        setRegMap();
                                        new LoadDataAsync(myRegLegalLogic.getContext(), myRegLegalLogic.postRegInfo, true, null).execute(new String[0]);

                                    }
                                }).setNegativeButton("稍等,再改改~", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();
                        dialog.show();

                    }

                }
            });

            // Opens the shared popup with the two legal-person types; mPopupTag 0 routes the
            // picked row to reg_frlx_choise.
            reg_frlx_choise.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BuKeyboardUtil.hideSoftKeyBoard(myRegLegalLogic.getContext());
                    myRegLegalLogic.mPopupTag = 0;
                    myRegLegalLogic.showPopFormBottom(mEntity);
                }
            });


            // The sex field uses its own popup window rather than the shared list popup.
            regQyjgChargeSex.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPop_SexChoise();
                }
            });

            // Opens the shared popup with the nation list; mPopupTag 1 routes the picked row to
            // regQyjgChargeNation.
            regQyjgChargeNation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BuKeyboardUtil.hideSoftKeyBoard(myRegLegalLogic.getContext());
                    myRegLegalLogic.mPopupTag = 1;
                    myRegLegalLogic.showPopFormBottom(Arrays.asList(NationString));
                }
            });
        }


        /**
         * Picks each character independently from 26 lowercase letters and 10 digits; length 4
         * gives four draws of nextInt(36), and a length of 0 or less returns an empty string.
         */
        public static String getRandomString(int length) { // length表示生成字符串的长度
            String base = "abcdefghijklmnopqrstuvwxyz0123456789";
            Random random = new Random();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < length; i++) {
                int number = random.nextInt(base.length());
                sb.append(base.charAt(number));
            }
            return sb.toString();
        }

        /**
         * Copies every form field into mLegalPerson, overwriting existing keys, plus the cached
         * clientId, or an empty string when none is stored. The sex is 1 when the checked radio
         * button's tag equals the string 1 and 0 otherwise, so one button in rg_entity_sex must be
         * checked.
         */
        public void setRegMap() {
            if ("企业法人".equals(reg_frlx_choise.getDis())) {
                mLegalPerson.put("regisType", "1");
            } else {
                mLegalPerson.put("regisType", "2");
            }
            mLegalPerson.put("businessName", regQyjgName.getDis());
            mLegalPerson.put("businessCode", regQyjgCode.getDis());
            mLegalPerson.put("chargePersonName", regQyjgChargeName.getDis());
            if (mT.findViewById(rg_entity_sex.getCheckedRadioButtonId()).getTag().equals("1")) {
                mLegalPerson.put("chargePersonSex", "1");
            } else {
                mLegalPerson.put("chargePersonSex", "0");
            }
            mLegalPerson.put("chargePersonNation", regQyjgChargeNation.getDis());
            mLegalPerson.put("chargePersonIdentity", regQyjgChargeId.getDis());
            mLegalPerson.put("accountName", reg_user_name.getDis());
            mLegalPerson.put("password", regUserPsw1.getDis());
            mLegalPerson.put("phone", regUserTel.getDis());
            mLegalPerson.put("email", regUserMail.getDis());
            mLegalPerson.put("clientId", CacheUtils.getStringConfig(myRegLegalLogic.getContext(), "clientId", ""));
        }

        /**
         * FrlxString[0] is the enterprise type; onPopupItemClick compares against it to choose the
         * label set.
         */
        String FrlxString[] = {"企业法人", "非企业法人"};
        String SexString[] = {"男", "女"};
        /**
         * Also serves as the row list for the nation popup.
         */
        String NationString[] = {"汉族", "壮族", "回族", "满族", "维吾尔族", "苗族", "彝族", "土家族", "藏族", "蒙古族", "侗族", "朝鲜族", "赫哲族", "达斡尔族", "鄂温克族", "鄂伦春族", "东乡族", "土族", "撒拉族", "保安族", "裕固族", "哈萨克族", "柯尔克孜族", "锡伯族", "塔吉克族", "乌孜别克族", "俄罗斯族", "塔塔尔族", "门巴族", "珞巴族", "羌族", "白族", "哈尼族", "傣族", "傈僳族", "佤族", "拉祜族", "纳西族", "景颇族", "布朗族", "阿昌族", "普米族", "怒族", "德昂族", "独龙族", "基诺族", "布依族", "水族", "仡佬族", "瑶族", "仫佬族", "毛南族", "京族", "黎族", "畲族", "高山族"};
        private List<String> mEntity;

        /**
         * Relabels the shared fields with enterprise wording; setJgInfo changes only the labels of
         * the same fields, so values typed before a type change are kept.
         */
        private void setQyInfo() {
            reg_frlx_choise.setLabel("法人类型:");
            regQyjgName.setLabel("企业名称:");
            regQyjgCode.setLabel("企业工商注册号:");
            regQyjgChargeName.setLabel("企业法人姓名:");
            regQyjgChargeSex.setLabel("企业法人性别:");
            regQyjgChargeNation.setLabel("企业法人民族:");
            regQyjgChargeId.setLabel("企业法人身份证号码:");
        }

        private void setJgInfo() {
            reg_frlx_choise.setLabel("法人类型:");
            regQyjgName.setLabel("机构名称:");
            regQyjgCode.setLabel("组织机构代码:");
            regQyjgChargeName.setLabel("机构负责人姓名:");
            regQyjgChargeSex.setLabel("机构负责人性别:");
            regQyjgChargeNation.setLabel("机构负责人民族:");
            regQyjgChargeId.setLabel("机构负责人身份证号码:");
        }


        private void foucusOfcontent() {

        }

        /**
         * FrlxChoisePopupWindow must already be set, or dismiss is called on null.
         */
        private void closePop_FrlxChoise() {
            FrlxChoisePopupWindow.dismiss();
        }

        /**
         * 显示pop
         */
        private void showPop_SexChoise() {
            // 获取状态栏高度
            Rect frame = new Rect();
            myRegLegalLogic.getContext().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int top = frame.top;

            // The popup is placed at the left edge at the sex field's own screen y coordinate.
            int[] location = new int[2];
            // 获得位置
            regQyjgChargeSex.getLocationOnScreen(location);

            // Does nothing while SexChoisePopupWindow is null.
            if (SexChoisePopupWindow != null) {
                SexChoisePopupWindow.showAtLocation(regQyjgChargeSex, 0, 0, location[1]);
            }

        }

        /**
         * 关闭popup
         */
        private void closePop_SexChoise() {

            SexChoisePopupWindow.dismiss();
        }

        /**
         * 点击
         */
        void togglePopup_SexChoise() {

            // Unlike showPop_SexChoise, this needs SexChoisePopupWindow to be non-null before it
            // can read isShowing.
            if (SexChoisePopupWindow.isShowing()) {
                closePop_SexChoise();
            } else {
                showPop_SexChoise();
            }
        }

        private void closePop_NationChoise() {
            NationChoisePopupWindow.dismiss();
        }

        /**
         * 显示pop
         */
        private void showPop_NationChoise() {
            // 获取状态栏高度
            Rect frame = new Rect();
            myRegLegalLogic.getContext().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;

            int[] location = new int[2];
            // 获得位置
            regQyjgChargeNation.getLocationOnScreen(location);
            // Placed at y equal to the field height plus the status bar height; a 120 px field
            // under a 60 px status bar opens at y 180.
            NationChoisePopupWindow.showAtLocation(regQyjgChargeNation, 0, 0, regQyjgChargeNation.getHeight() + statusBarHeight);
        }

        /**
         * 点击
         */
        void togglePopup_NationChoise() {

            // NationChoisePopupWindow must be non-null here, since both branches and the check use
            // it.
            if (NationChoisePopupWindow.isShowing()) {
                closePop_NationChoise();
            } else {
                showPop_NationChoise();
            }
        }

    }

}
