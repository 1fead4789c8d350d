/*
 * Implements the second step of the online application: a form for project and contact details
 * plus a checklist of required materials, which is validated and then sent to the server on
 * submit. WorkOnlineStep2ViewHolder builds the widgets and a material adapter whose constructor
 * fills two shared fields, mChecked with one flag per material and sb with the material names
 * joined by a separator. Taps on rows or checkboxes update mChecked. examine checks the form in
 * order and, only when every material is ticked, runs LoadDataAsync with the logic's
 * SubmitTysbMsg. That request reads the form widgets and sb straight from the holder, so the
 * holder must be initialised first.
 */
package com.bribetor.gszwfw.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.IDcard;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuLabelEditText;

public interface V2WorkOnlineStep2Master extends GszwfwFrgMaster {
    class WorkOnlineStep2Logic extends GszwfwFrgLogic<WorkOnlineStep2ViewHolder> {
        V2WorkOnlineStep3 step3 = V2WorkOnlineStep3.getInstence();
        /**
         * param is rebuilt on every request, so values from an earlier submission never carry
         * over.
         */
        HashMap param;

        public WorkOnlineStep2Logic(GszwfwFragment mt, View view) {
            super(mt, new WorkOnlineStep2ViewHolder(view), view);
            mConvertView = view;
        }

        @SuppressLint("ValidFragment")
        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        /**
         * 提交给后台申报
         */
        private LoadDataAsync.LoadDataSetting SubmitTysbMsg = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {

                param = new HashMap();
                param.put("servCode", GlobalBean.getInstance().code);// 服务编码
                param.put("applicantItemName",
                        mViewHolder.declare_project_name.getDis()); // 申请事项名称
                param.put("caseApplicantAddress", mViewHolder.declare_address.getDis()); // 办件申请地址

                param.put("caseLinkmanName", mViewHolder.contacts_compellation.getDis());// 联系人姓名
                param.put("caseLinkmanMobile", mViewHolder.contacts_phone.getDis());// 联系人电话
                param.put("caseLinkmanPaperCode",
                        mViewHolder.contacts_identity_card.getDis());// 联系人证件号码
                param.put("caseLinkmanAddress", mViewHolder.contacts_address.getDis());// 联系人地址
                // The names in sb end with a trailing separator, which is cut here: for materials
                // A and B, sb is AhanwebBhanweb and clName becomes AhanwebB. With no materials,
                // lastIndexOf returns -1 and substring throws.
                param.put("clName", mViewHolder.sb.substring(0, mViewHolder.sb.lastIndexOf("hanweb")));// 所有所需材料
                param.put("accountName", mViewHolder.mUserInfoBean.getmUserName());
                String type = mViewHolder.mUserInfoBean.getmUserType();

                param.put("loginType",
                        type);// 申请类别员0是企业，1是个人
                // type must not be null here, since equals is called on it. Only the value 1 sends
                // identityNumber read from the cached key_persion_cardid; any other value sends
                // chargePersonIdentity read from legal_person_chargePersonIdentity.
                if (type.equals("1")) {
                    param.put("identityNumber",
                            CacheUtils.getStringConfig(getContext(),
                                    "key_persion_cardid", ""));

                } else {
                    param.put("chargePersonIdentity",
                            CacheUtils.getStringConfig(getContext(),
                                    "legal_person_chargePersonIdentity", ""));
                }


                return BaseClient.getSubmitTysbMsg(param);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
            }

            @Override
            public void onFail(String msg, String resCode) {
                // A failed submission only shows the failure message it receives, as a toast.
                ToastUtil.show(msg);
            }
        };
    }

    class WorkOnlineStep2ViewHolder extends GszwfwFrgViewHolder {
        private WorkOnlineStep2Logic logic;
        private BuLabelEditText contacts_compellation;
        private BuLabelEditText declare_project_name;
        private BuLabelEditText declare_address;
        private BuLabelEditText contacts_phone;
        private BuLabelEditText contacts_identity_card;
        private BuLabelEditText contacts_address;
        private Button step2_conmmit;
        private Context context;
        private Button back;
        private FragmentManager fm;

        private UserInfoBean mUserInfoBean;

        private HashMap<String, String> mDocument = new HashMap<String, String>();

        /**
         * Public because the logic's request reads it. The adapter constructor fills it.
         */
        public StringBuilder sb = new StringBuilder();

        private ListView step2_mate;

        private TextView tv_online_step2_beizhu;

        /**
         * One flag per material, indexed by list position. Flags are appended only in the Adapter
         * constructor and later changed with set, never cleared, so a second Adapter on the same
         * holder would append a second run of flags.
         */
        List<Boolean> mChecked = new ArrayList<Boolean>();

        /**
         * Collects the 1-based positions of unticked materials during examine, and is cleared at
         * the start of each check.
         */
        List<Integer> listItemID = new ArrayList<Integer>();

        public WorkOnlineStep2ViewHolder(View t) {
            super(t);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == step2_conmmit.getId()) {
                examine();
            } else if (v.getId() == back.getId()) {
                declare_project_name.setDis("");
                declare_address.setDis("");
                contacts_compellation.setDis("");
                contacts_phone.setDis("");
                contacts_identity_card.setDis("");
                contacts_address.setDis("");
                tv_online_step2_beizhu
                        .setText("");
                fm.popBackStack();
            }
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {

            this.logic = (WorkOnlineStep2Logic) logic;
            mUserInfoBean = CacheUtils.getUserInfo(this.logic.getContext());
            context = this.logic.getContext();
            fm = this.logic.getContext().getSupportFragmentManager();
            step2_conmmit = (Button) mT.findViewById(R.id.step2_conmmit);
            step2_mate = (ListView) mT.findViewById(R.id.step2_mate);
            back = (Button) mT.findViewById(R.id.work_online_step2_back);
            step2_conmmit.setOnClickListener(this);
            back.setOnClickListener(this);
            step2_mate.setOnItemClickListener(new OnItemClick());
            // The adapter is created here, before the form widgets are looked up. Its constructor
            // is what fills mChecked and sb, which examine and the submit request both depend on.
            step2_mate.setAdapter(new Adapter(context, OnLineBean.getInstance().mateData, R.layout.v2_item_work_online_step2));
            declare_project_name = (BuLabelEditText) mT
                    .findViewById(R.id.declare_project_name);
            declare_address = (BuLabelEditText) mT
                    .findViewById(R.id.declare_address);
            contacts_compellation = (BuLabelEditText) mT
                    .findViewById(R.id.contacts_compellation);
            contacts_phone = (BuLabelEditText) mT
                    .findViewById(R.id.contacts_phone);
            contacts_identity_card = (BuLabelEditText) mT
                    .findViewById(R.id.contacts_identity_card);
            contacts_address = (BuLabelEditText) mT
                    .findViewById(R.id.contacts_address);
            tv_online_step2_beizhu = (TextView) mT
                    .findViewById(R.id.tv_online_step2_beizhu);
            declare_project_name.setDis("");
            declare_address.setDis("");
            contacts_compellation.setDis("");
            contacts_phone.setDis("");
            contacts_identity_card.setDis("");
            contacts_address.setDis("");
            tv_online_step2_beizhu
                    .setText("");

        }

        /**
         * Checks the fields in a fixed order and stops at the first problem, so each tap shows at
         * most one message: project name, address, contact name, phone presence, phone format, ID
         * card, contact address, then the materials.
         */
        public void examine() {

            if (declare_project_name.getDis().toString().trim().equals("")) {
                ToastUtil.show("请填写申报项目名称");
            } else if (declare_address.getDis().toString().trim().equals("")) {
                ToastUtil.show("请填写申报单位地址");
            } else if (contacts_compellation.getDis().toString().trim()
                    .equals("")) {
                ToastUtil.show("请填写联系人姓名");

            } else if (contacts_phone.getDis().toString().trim().equals("")) {
                ToastUtil.show("请填写联系人手机");
            } else {

                // Accepts 11-digit numbers that start with one of the listed prefixes and end in
                // eight digits; for 13812345678, 138 matches the first group and 12345678 the
                // eight digits.
                String regexMobile = "^((13[0-9])|(14[5,7,9])|(15[^4,\\D])|(17[5-8])|(18[0-9]))\\d{8}$";
                Pattern p = Pattern.compile(regexMobile);
                Matcher m = p.matcher(contacts_phone.getText().toString());


                if (!m.matches()) {

                    // A format error is reported by calling focus with the message on the phone
                    // field, not through a toast.
                    contacts_phone.focus("电话号码错误");
                } else {
                    // 对身份证进行校验
                    String idmark = IDcard.IDCardValidate(contacts_identity_card.getText().toString());

                    if (idmark != "") {
                        contacts_identity_card.focus(idmark);
                    } else {

                        if (contacts_address.getDis().toString().trim().equals("")) {
                            ToastUtil.show("请填写联系人地址");
                        } else {
                            // Example: with mChecked true, false, false, listItemID becomes 2, 3,
                            // the local builder holds 2,3, and the trailing comma is cut so the
                            // toast asks for items 2,3.
                            listItemID.clear();
                            for (int i = 0; i < mChecked.size(); i++) {
                                if (mChecked.get(i) == false) {
                                    listItemID.add(i + 1);
                                }
                            }
                            if (listItemID.size() != 0) {
                                // This local sb shadows the holder field sb, which must keep the
                                // material names for clName; appending the item numbers to the
                                // field would corrupt the submitted list.
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < listItemID.size(); i++) {
                                    sb.append(listItemID.get(i)).append(",");
                                }
                                ToastUtil.show("请填写第"
                                        + sb.toString().substring(0,
                                        sb.length() - 1) + "项申报材料");

                            } else {
                                // Submission runs only when listItemID is empty, that is when
                                // every flag in mChecked is true. With no materials at all the
                                // loop adds nothing, so this branch is reached at once.
                                new LoadDataAsync(context,
                                        logic.SubmitTysbMsg, true, null)
                                        .execute();
                            }
                        }
                    }
                }
            }
        }

        class OnItemClick implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // arg2 is the tapped row's adapter position and is used as the index into
                // mChecked; the row's checkbox is flipped and its new state stored, keeping the
                // list and the flags in step.
                CheckBox cb = (CheckBox) arg1.findViewById(R.id.cb_work_online_step2);
                TextView v = (TextView) arg1
                        .findViewById(R.id.item_work_online_step2_tv);
                if (!cb.isChecked()) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
                mChecked.set(arg2, cb.isChecked());
            }
        }

        class Adapter extends CommonAdapter<Map> {
            String name = "";

            public Adapter(Context context, List<Map> mDatas, int itemLayoutId) {
                super(context, mDatas, itemLayoutId);
                for (int i = 0; i < mDatas.size(); i++) {
                    mChecked.add(false);
                    // NAME must be present in every material, as toString is called on it. A name
                    // is appended only when it differs from the one just before it, so consecutive
                    // duplicates collapse: A, A, B, A gives AhanwebBhanwebAhanweb. mChecked still
                    // gets one flag per row, duplicates included.
                    String n = mDatas.get(i).get("NAME").toString();
                    if (!n.equals(name)) {
                        sb.append(n).append("hanweb");
                        name = n;
                    }
                }
            }

            @Override
            public void convert(ViewHolder holder, Map item) {
                CheckBox cb = holder.getView(R.id.cb_work_online_step2);

                // Row views are recycled, so the box is reset from mChecked on every bind instead
                // of keeping the state of the row it showed last.
                cb.setChecked(mChecked.get(holder.getPosition()));
                StringBuilder builder = new StringBuilder();
                builder.append(holder.getPosition() + 1).append("、")
                        .append(item.get("NAME").toString());

                // DETAIL_REQUIREMENT must be present here, since toString is called on it with no
                // null check; a value equal to [] prints nothing.
                String detail = item.get("DETAIL_REQUIREMENT").toString();
                if (!StringUtil.isEmptyString(detail) && !"[]".equals(detail)) {
                    builder.append("(");
                    builder.append(detail);
                    builder.append(")");
                }
                holder.setText(R.id.item_work_online_step2_tv, builder.toString());

                // The position is captured in a final local so the listener writes the flag of the
                // row it was bound for; rebinding the view installs a fresh listener with the new
                // position.
                final int p = holder.getPosition();

                cb.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        mChecked.set(p, cb.isChecked());
                    }
                });
            }
        }
    }
}
