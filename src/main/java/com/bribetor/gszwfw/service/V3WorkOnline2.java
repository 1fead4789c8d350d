/*
 * Runs the second step of an online application. It shows the service item's title, code and
 * required materials from OnLineBean and prefills the contact fields from the cached user. For
 * each material the user either keeps option a or uploads a file as option b. mWorkOnLineUpLoad
 * holds one upload record per material, in the same order as OnLineBean's mateData, and tag holds
 * the row whose pick or upload is in progress. examine validates the form, flattens the records
 * into "hanweb"-joined strings and runs SubmitTysbMsg. A successful submit shows the result panel
 * and runs step3, which fills in office details and sets the activity result.
 */
package com.bribetor.gszwfw.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.bean.V3WorkOnlineResult;
import com.bribetor.gszwfw.bean.WorkOnLineUpLoad;
import com.bribetor.gszwfw.bean.WorkOnLineUpLoadBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.http.SAXManageUtil;
import com.bribetor.gszwfw.http.UploadFileTools;
import com.bribetor.gszwfw.http.UploadTaskListener;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.selectfile.FileSizeUtil;
import com.bribetor.gszwfw.selectfile.FileUtils;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.IDcard;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.util.ViewHolderUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bu.android.widget.BuActionBar;
import org.bu.android.widget.BuLabelEditText;

public class V3WorkOnline2 extends GszwfwActivity implements View.OnClickListener,
        UploadTaskListener {
    /**
     * Request code for the file chooser; onActivityResult acts only on results carrying this
     * value.
     */
    private static final int REQUEST_CODE = 6384;
    private ListView step2_mate;
    private LinearLayout geren_workonline;
    private LinearLayout faren_workonline;
    private FrameLayout online_step3;
    private LinearLayout ll_online_submit;
    private UpLoadAdapter mUpLoadAdapter;
    private Button back;
    private Button step2_conmmit;
    /**
     * Filled by examine with each material's NAME and MATERIALGUID, each followed by the
     * separator, and read by SubmitTysbMsg as clName once the trailing separator is cut off.
     */
    public StringBuilder sb = new StringBuilder();
    private TextView dept;
    private TextView time;
    private TextView address;
    private TextView windowAddress;
    private TextView work_online_step3_phone;
    private TextView tv_online_step3name;
    private TextView tv_online_step3_content;
    private TextView tv_online_step_number;
    private TextView tv_online_step_password;

    private HashMap<String, String> mDocument = new HashMap<String, String>();
    /**
     * One upload record per material, created by UpLoadAdapter's constructor, so index i matches
     * mateData entry i and list row i. The row listeners set rb_id to 0 for option a and to 1 for
     * option b.
     */
    private List<WorkOnLineUpLoad> mWorkOnLineUpLoad = new ArrayList<WorkOnLineUpLoad>();
    /**
     * Local path of the last picked file. onTaskPostExecute reads it to get the uploaded file's
     * name, so it must still hold that file when the upload ends.
     */
    private String path;
    /**
     * Row index of the material last touched, with -1 until a row is used. onActivityResult uses
     * it to pick the record to reset and passes it to the upload, which returns it as position in
     * the task callbacks.
     */
    private int tag = -1;
    /**
     * These three buffers are rebuilt by examine on every submit: one "1" or "2" per material,
     * then the file names and the server paths of option-b rows, each entry followed by the
     * separator.
     */
    private StringBuffer submitType = new StringBuffer();
    private StringBuffer fileName = new StringBuffer();
    private StringBuffer filePath = new StringBuffer();
    private ScrollView sv_online_step2;
    private UserInfoBean mUserInfoBean;
    private WorkOnLineUpLoadBean mWorkOnLineUpLoadBean;

    /**
     * Request parameters of the last submit, rebuilt on each call of SubmitTysbMsg.requestList.
     */
    HashMap param;

    private TextView work_online_title;
    private TextView work_online_code;
    private TextView step2_name;
    private BuLabelEditText declare_project_name;
    private BuLabelEditText declare_address;
    private BuLabelEditText contacts_compellation;
    private BuLabelEditText contacts_phone;
    private BuLabelEditText contacts_identity_card;
    private BuLabelEditText contacts_address;
    private BuLabelEditText faren_reporting_unit;
    private BuLabelEditText faren_declare_project_name;
    private BuLabelEditText faren_contact_name;
    private BuLabelEditText faren_address;
    private BuLabelEditText faren_phone;
    private BuLabelEditText faren_business_registration_number;
    private BuLabelEditText faren_legal_person;
    private BuLabelEditText faren_identity_card;
    /**
     * Extra fields sent with each file upload. They are filled at the end of onCreate, before any
     * pick can start an upload.
     */
    private Map<String, String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initBuBar(R.layout.v3_work_online2);
        sv_online_step2 =(ScrollView) findViewById(R.id.sv_online_step2);

        // initView must run before initData because it loads mUserInfoBean, which initData reads
        // for the greeting.
        initView();
        initData();
        initClick();
        online_step3 = (FrameLayout) findViewById(R.id.online_step3);
        ll_online_submit = (LinearLayout) findViewById(R.id.ll_online_submit);
        params = new HashMap<>();
        params.put("bizType", "001");
        params.put("bizId","001");
        params.put("setId","1");
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("在线办理");
    }

    /**
     * Binds the personal form, prefilling the name from the cached user and the phone and ID card
     * from cached settings, then builds the material list. Only geren_workonline is made visible
     * here, and examine and the submit read only the personal fields.
     */
    public void initView() {
        mUserInfoBean = CacheUtils.getUserInfo(this);
        geren_workonline = (LinearLayout) findViewById(R.id.geren_workonline);
        faren_workonline = (LinearLayout) findViewById(R.id.faren_workonline);

        geren_workonline.setVisibility(View.VISIBLE);
        declare_project_name = (BuLabelEditText) findViewById(R.id.declare_project_name);
        declare_address = (BuLabelEditText) findViewById(R.id.declare_address);
        contacts_compellation = (BuLabelEditText) findViewById(R.id.contacts_compellation);
        contacts_phone = (BuLabelEditText) findViewById(R.id.contacts_phone);
        contacts_identity_card = (BuLabelEditText) findViewById(R.id.contacts_identity_card);
        contacts_address = (BuLabelEditText) findViewById(R.id.contacts_address);
        declare_project_name.setDis("");
        declare_address.setDis("");
        contacts_compellation.setDis(mUserInfoBean.getName());
        contacts_phone.setDis(CacheUtils.getStringConfig(
                V3WorkOnline2.this, "key_persion_mobile", ""));
        contacts_identity_card.setDis(CacheUtils.getStringConfig(
                V3WorkOnline2.this, "key_persion_cardid", ""));
        contacts_address.setDis("");

        step2_conmmit = (Button) findViewById(R.id.step2_conmmit);
        step2_mate = (ListView) findViewById(R.id.step2_mate);
        step2_name = (TextView) findViewById(R.id.step2_name);
        back = (Button) findViewById(R.id.work_online_step2_back);

        work_online_title = (TextView) findViewById(R.id.work_online_title);
        work_online_code = (TextView) findViewById(R.id.work_online_code);
        step2_conmmit.setOnClickListener(this);
        back.setOnClickListener(this);
        step2_name.setText(OnLineBean.getInstance().titlte);
        work_online_title.setText(OnLineBean.getInstance().titlte);
        work_online_code.setText("事项编码:" + OnLineBean.getInstance().code);

        // Creating the adapter fills mWorkOnLineUpLoad with one blank record per material, so
        // those records exist before examine can run. addData then hands the same mateData list to
        // the adapter for display.
        mUpLoadAdapter = new UpLoadAdapter(this);
        step2_mate.setAdapter(mUpLoadAdapter);
        mUpLoadAdapter.addData(OnLineBean.getInstance().mateData);
    }

    /**
     * Looks up the result-panel views that SubmitTysbMsg and step3 fill after a successful submit,
     * and sets the greeting from the user's name.
     */
    public void initData() {
        dept = (TextView) findViewById(R.id.work_online_step3_dept);
        time = (TextView) findViewById(R.id.work_online_step3_time);
        address = (TextView) findViewById(R.id.work_online_step3_address);
        work_online_step3_phone = (TextView) findViewById(R.id.work_online_step3_phone);
        windowAddress = (TextView) findViewById(R.id.work_online_step3_window_address);
        tv_online_step3name = (TextView) findViewById(R.id.tv_online_step3name);
        tv_online_step3name.setText("尊敬的" + mUserInfoBean.getName() + ":");
        tv_online_step3_content = (TextView) findViewById(R.id.tv_online_step3_content);
        tv_online_step_number = (TextView) findViewById(R.id.tv_online_step_number);
        tv_online_step_password = (TextView) findViewById(R.id.tv_online_step_password);
    }

    public void initClick() {
    }

    /**
     * Checks the fields in a fixed order and focuses the first failing one with its message, so a
     * tap shows only one error. Only when every check passes does it build the material strings
     * and start the submit.
     */
    public void examine() {
        if (declare_project_name.getDis().toString().trim().equals("")) {
            declare_project_name.focus("请填写申报项目名称");
        } else if (declare_address.getDis().toString().trim().equals("")) {
            declare_address.focus("请填写申报单位地址");
        } else if (contacts_compellation.getDis().toString().trim().equals("")) {
            contacts_compellation.focus("请填写联系人姓名");
        } else if (contacts_phone.getDis().toString().trim().equals("")) {
            contacts_phone.focus("请填写联系人手机");
        } else {

            // Eleven digits with a fixed set of three-digit prefixes. For example, "13812345678"
            // passes as "138" followed by eight digits, while "15412345678" fails because the 15
            // group excludes 4.
            Pattern p = Pattern
                    .compile("^((13[0-9])|(14[5,7,9])|(15[^4,\\D])|(17[5-8])|(18[0-9]))\\d{8}$");
            Matcher m = p.matcher(contacts_phone.getText().toString());
            if (!m.matches()) {
                contacts_phone.focus("电话号码错误");
            } else {
                // Whatever IDCardValidate returns, unless it is the empty literal, is shown as the
                // error on the ID card field and stops the submit.
                String idmark = IDcard.IDCardValidate(contacts_identity_card
                        .getText().toString());
                if (idmark != "") {
                    contacts_identity_card.focus(idmark);
                } else if (contacts_address.getDis().toString().trim()
                        .equals("")) {
                    contacts_address.focus("请填写联系人地址");
                } else {
                    // Values of each material are joined with the "hanweb" separator.
                    submitType.setLength(0);
                    fileName.setLength(0);
                    filePath.setLength(0);
                    sb.setLength(0);
                    // Walks mWorkOnLineUpLoad and reads mateData at the same index, which relies
                    // on both lists having the same size. For example, with two materials where
                    // the first is left at a and the second has x.doc uploaded, submitType becomes
                    // "1hanweb2hanweb".
                    for (int i = 0; i < mWorkOnLineUpLoad.size(); i++) {
                        Map item = (Map) OnLineBean.getInstance().mateData.get(i);
                        if (mWorkOnLineUpLoad.get(i).rb_id == 0) {
                            submitType.append("1").append("hanweb");
                        } else {
                            submitType.append("2").append("hanweb");
                            // filepath holds names each ending in ';', such as "a.doc;b.doc;".
                            // Cutting at the last ';' gives "a.doc;b.doc", followed by the
                            // separator, the MATERIALGUID and the separator. Math.max keeps the
                            // end index at 0 when no ';' is found.
                            fileName.append(
                                    mWorkOnLineUpLoad.get(i).filepath
                                            .substring(
                                                    0,
                                                    Math.max(0, mWorkOnLineUpLoad.get(i).filepath
                                                            .lastIndexOf(";"))))
                                    .append("hanweb")
                                    .append(item.get("MATERIALGUID")
                                            .toString()).append("hanweb");
                            // fileServerPath already joins several server paths with the separator
                            // when the row received more than one upload.
                            filePath.append(
                                    mWorkOnLineUpLoad.get(i).fileServerPath)
                                    .append("hanweb");
                        }
                        sb.append(item.get("NAME").toString()).append("hanweb")
                                .append(item.get("MATERIALGUID").toString())
                                .append("hanweb");
                    }
                    // LoadDataAsync calls requestList to send the request, then passes the reply
                    // to onSuccess or onFail.
                    new LoadDataAsync(V3WorkOnline2.this, SubmitTysbMsg, true, "")
                            .execute();
                }
            }

        }
    }

    /**
     * Settings for the submit request. requestList reads the form and the buffers built by
     * examine, so it must only run after examine has filled them.
     */
    private LoadDataAsync.LoadDataSetting SubmitTysbMsg = new LoadDataAsync.LoadDataSetting() {
        @Override
        public ResponseObject requestList() throws Exception {
            param = new HashMap();
            param.put("servCode", GlobalBean.getInstance().code);
            param.put("applicantItemName", declare_project_name.getDis());
            param.put("caseApplicantAddress",
                    declare_address.getDis());
            param.put("caseLinkmanName",
                    contacts_compellation.getDis());
            param.put("caseLinkmanMobile", contacts_phone.getDis());
            param.put("caseLinkmanPaperCode",
                    contacts_identity_card.getDis());
            param.put("caseLinkmanAddress",
                    contacts_address.getDis());
            // Drops the trailing separator; for example, "AhanwebG1hanweb" becomes "AhanwebG1".
            param.put("clName", sb.substring(0, sb.lastIndexOf("hanweb")));
            param.put("accountName", mUserInfoBean.getmUserName());


            // A loginType of "1" sends identityNumber, and any other type sends
            // chargePersonIdentity. In both branches the cached value is used unless it is the
            // empty string, in which case the ID card typed into the form is sent.
            String type = mUserInfoBean.getmUserType();
            param.put("loginType", type);
            if (type.equals("1")) {
                if (!""
                        .equals(CacheUtils.getStringConfig(V3WorkOnline2.this,
                                "key_persion_cardid", ""))) {
                    param.put("identityNumber", CacheUtils
                            .getStringConfig(V3WorkOnline2.this,
                                    "key_persion_cardid", ""));
                } else {
                    param.put("identityNumber", contacts_identity_card.getDis());
                }
            } else {
                if (""
                        .equals(CacheUtils
                                .getStringConfig(V3WorkOnline2.this,
                                        "legal_person_chargePersonIdentity", ""))) {
                    param.put("chargePersonIdentity",
                            contacts_identity_card.getDis());
                } else {
                    param.put("chargePersonIdentity", CacheUtils
                            .getStringConfig(V3WorkOnline2.this,
                                    "legal_person_chargePersonIdentity", ""));
                }
            }
            // Each joined buffer loses its trailing separator, and an empty buffer is sent as an
            // empty string. submitType is not empty once at least one material exists, because
            // each material adds one entry.
            if ((fileName != null) && (fileName.toString().length() > 0)) {
                param.put("fileName", fileName.toString().substring(0,
                        fileName.lastIndexOf("hanweb")));

            } else
                param.put("fileName", "");

            if ((filePath != null) && (filePath.toString().length() > 0))
                param.put("filePath", filePath.toString().substring(0,
                        filePath.lastIndexOf("hanweb")));
            else
                param.put("filePath", "");
            if ((submitType != null) && (submitType.toString().length() > 0))
                param.put("submitType", submitType.toString().substring(0,
                        submitType.lastIndexOf("hanweb")));

            else
                param.put("submitType", submitType.toString());
            return BaseClient.getSubmitTysbMsg(param);
        }

        @Override
        public void onSuccess(Map<String, Object> result, String msg) {

            // The reply carries its JSON as a quoted, escaped string, and these replacements
            // unwrap it. The first removes the quote before an escaped opening brace, the second
            // removes the quote after the closing brace, and the last drops every backslash. For
            // example, "{\"caseNo\":\"1\"}" with its outer quotes becomes {"caseNo":"1"}.
            msg = msg.replace("\"{\\\"", "{\\\"").replace("\"}\"", "\"}")
                    .replace("\\", "");

            Gson gson = new Gson();
            Type type = new TypeToken<V3WorkOnlineResult>() {
            }.getType();
            V3WorkOnlineResult jsonBean = gson.fromJson(msg, type);

            // success is compared with the string "false"; any other value is treated as a
            // successful submit.
            if (jsonBean != null) {
                if(jsonBean.success.equals("false")){
                    ToastUtil.show("服务器异常，请稍后再试");
                }else{
                // Shows the result panel and hides both the form and the submit bar, so the form
                // cannot be sent again from this screen.
                online_step3.setVisibility(View.VISIBLE);
                ll_online_submit.setVisibility(View.GONE);
                sv_online_step2.setVisibility(View.GONE);
                StringBuffer content = new StringBuffer();
                content.append("您好,您申报的[")
                        .append(jsonBean.data.applicantItemName)
                        .append("]办件已经申报成功!");
                tv_online_step3_content.setText(content.toString());
                // A missing or empty case number or search number is shown as a placeholder text
                // instead.
                if ((jsonBean.data.caseNo != null)
                        && !"".equals(jsonBean.data.caseNo)) {
                    tv_online_step_number.setText(jsonBean.data.caseNo);
                } else {
                    tv_online_step_number.setText("暂无");
                }
                if ((jsonBean.data.searchNo != null)
                        && !"".equals(jsonBean.data.searchNo)) {
                    tv_online_step_password.setText(jsonBean.data.searchNo);
                } else {
                    tv_online_step_password.setText("暂无");
                }
                // step3 runs only after the submit succeeds, and it fetches office details for the
                // same item code.
                new LoadDataAsync(V3WorkOnline2.this, step3, true, null)
                        .execute();
            }
            } else {
                ToastUtil.show("服务器异常,请稍后再试");
            }
        }

        @Override
        public void onFail(String msg, String resCode) {
            // A message of "FAIL" becomes a generic server-error toast; any other message is shown
            // as it was received.
            if (msg.toString().trim().equals("FAIL"))
                ToastUtil.show("服务器异常，请稍后再试");
            else
                ToastUtil.show(msg);
        }

    };

    /**
     * Loads the handling details for the item and fills the office part of the result panel.
     */
    private LoadDataAsync.LoadDataSetting step3 = new LoadDataAsync.LoadDataSetting() {
        @Override
        public ResponseObject requestList() throws Exception {
            HashMap<String, String> param = new HashMap<String, String>();
            // The same GlobalBean code that the submit sends as servCode is sent here as qlsxId.
            param.put("qlsxId", GlobalBean.getInstance().code);
            return BaseClient.doPostRequest("qlsx/QlsxDetailBlxx", param);
        }

        @Override
        public void onSuccess(Map<String, Object> result, String msg) {
            dept.setText(StringUtil.toString(result.get("blbm")));
            // Shows the two phone values joined by ';'.
            work_online_step3_phone.setText(StringUtil
                    .toString(result.get("zxdh")) + ";"
                    + StringUtil.toString(result.get("tsdh")));
            // blddxx holds a JSON string. Its ACCEPT_ADDRESSES array is read, and the first entry
            // supplies both the address and the opening hours.
            List<Map> list = (List<Map>) JSON.parseObject(result.get("blddxx").toString(),
                    Map.class).get("ACCEPT_ADDRESSES");
            Map info = list.get(0);
            address.setText(StringUtil.toString(info.get("ADDRESS")));
            time.setText(StringUtil.toString(info.get("ACCEPT_TIMEDESC")));
            // This value is set as the result here, so it is 100 only when both the submission
            // and the office lookup succeeded.
            OnLineBean.getInstance().resultCode = 100;
            // The Intent only accompanies the code; onDestroy sets the same result again when the
            // activity closes.
            setResult(OnLineBean.getInstance().resultCode,
                    new Intent(V3WorkOnline2.this, V2WorkOnline.class));
        }

        @Override
        public void onFail(String msg, String resCode) {
        }
    };

    @Override
    public void onClick(View v) {

        // Submit runs the checks in examine. Back clears the six personal fields and then closes
        // the screen.
        if (v.getId() == step2_conmmit.getId()) {
            examine();
        } else if (v.getId() == back.getId()) {
            declare_project_name.setDis("");
            declare_address.setDis("");
            contacts_compellation.setDis("");
            contacts_phone.setDis("");
            contacts_identity_card.setDis("");
            contacts_address.setDis("");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets OnLineBean's current resultCode as the activity result, together with an Intent naming
     * V2WorkOnline.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(V3WorkOnline2.this, V2WorkOnline.class);
        setResult(OnLineBean.getInstance().resultCode, intent);
    }

    /**
     * Formats each material as a numbered line: the position plus one, then NAME, then
     * DETAIL_REQUIREMENT in brackets when it is present. For example, position 0 with NAME X and
     * detail Y gives "1、X(Y)".
     */
    class MaterialAdapter extends CommonAdapter<Map> {
        StringBuilder builder = new StringBuilder();

        public MaterialAdapter(Context context, List<Map> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, Map item) {
            StringBuilder builder = new StringBuilder();
            builder.append(holder.getPosition() + 1).append("、")
                    .append(item.get("NAME").toString());
            String detail = (String) item.get("DETAIL_REQUIREMENT");
            if (!StringUtil.isEmptyString(detail)) {
                builder.append("(").append(detail).append(")");
            }
            holder.setText(R.id.item_work_online_tv, builder.toString());
        }
    }

    /**
     * Shows one row per material with options a and b, a file-name line and a progress bar. Each
     * row's state is kept in mWorkOnLineUpLoad rather than in the views, because the views are
     * recycled.
     */
    private class UpLoadAdapter extends BaseAdapter {
        private Context mContext;
        private List<Map> mDatas;

        public UpLoadAdapter(Context mContext) {
            this.mContext = mContext;

            // Records are built from mateData here, before addData runs, so both must refer to the
            // same list for the indexes to line up.
            for (int i = 0; i < OnLineBean.getInstance().mateData.size(); i++) {
                WorkOnLineUpLoad workOnLineUpLoad = new WorkOnLineUpLoad();
                workOnLineUpLoad.isCheckA = false;
                workOnLineUpLoad.isCheckBLoading = false;
                workOnLineUpLoad.filepath = "";
                // A positio of -1 marks a row that has had no upload yet. onTaskPostExecute
                // compares positio with the row index to decide whether to append to the row's
                // file data or replace it.
                workOnLineUpLoad.positio = -1;
                workOnLineUpLoad.fileServerPath = "";
                mWorkOnLineUpLoad.add(workOnLineUpLoad);
            }
        }

        private void addData(List<Map> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // With no list, or an empty one, the count is 0 and no rows are drawn.
            return mDatas != null && mDatas.size() > 0 ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled convertView still carries another row's listeners and tags, so every tag,
            // listener and visible state below is set again for this position.
            if (convertView == null) {
                convertView = View.inflate(mContext,
                        R.layout.item_v3workonline2_adapter, null);
            }
            StringBuilder builder = new StringBuilder();
            Map item = mDatas.get(position);
            builder.append(item.get("NAME").toString());

            // DETAIL_REQUIREMENT must be present, because toString is called on it directly. A
            // value of "[]" is treated as having no detail.
            String detail = item.get("DETAIL_REQUIREMENT").toString();
            if (!StringUtil.isEmptyString(detail)
                    && !"[]".equals(detail)) {
                builder.append("(").append(detail).append(")");
            }
            TextView item_work_online_step2_tv = ViewHolderUtils.get(
                    convertView, R.id.item_work_online_step2_tv);
            final TextView tv_workonline2_filename = ViewHolderUtils.get(convertView, R.id.tv_workonline2_filename);
            item_work_online_step2_tv.setText(builder.toString());
            final RadioGroup rg_workonline = ViewHolderUtils.get(convertView, R.id.rg_workonline);
            final RadioButton rb_workonline_a = ViewHolderUtils.get(convertView, R.id.rb_workonline_a);
            final RadioButton rb_workonline_b = ViewHolderUtils.get(convertView, R.id.rb_workonline_b);
            // Only option a is checked from the record here; option b is checked further down when
            // a file name is shown.
            if (mWorkOnLineUpLoad.get(position).rb_id == 0) {
                rb_workonline_a.setChecked(true);
            }
            // The row index is stored as the group's tag, so the listener reads its row from the
            // view it is given.
            rg_workonline.setTag(position);
            rg_workonline
                    .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group,
                                                     int checkedId) {
                            tag = (Integer) group.getTag();
                            if (rg_workonline == group) {
                                switch (checkedId) {
                                    case R.id.rb_workonline_a:
                                        // Switching to a while an option-b upload is still running
                                        // leaves the record at b.
                                        if (mWorkOnLineUpLoad.get((Integer) group.getTag()).rb_id == 1
                                                && mWorkOnLineUpLoad.get((Integer) group.getTag()).isCheckBLoading) {
                                            break;
                                        }
                                        mWorkOnLineUpLoad
                                                .get((Integer) group.getTag()).rb_id = 0;
                                        mWorkOnLineUpLoad
                                                .get((Integer) group.getTag()).isCheckBLoading = false;
                                        break;
                                    case R.id.rb_workonline_b:
                                        // rb_id becomes 1 before any file is picked;
                                        // onActivityResult and the failure callback set it back to
                                        // 0 when the pick or the upload fails.
                                        mWorkOnLineUpLoad
                                                .get((Integer) group.getTag()).rb_id = 1;
                                        break;
                                    default:
                                        break;
                                }
                            }

                        }
                    });
            rb_workonline_b.setTag(position);
            rb_workonline_b.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int position = (Integer) v.getTag();
                    tag = (Integer) v.getTag();
                    if (mWorkOnLineUpLoad.get(position).isCheckBLoading) {
                        ToastUtil.show("正在上传,请稍后...");
                    } else {
                        // The chooser's answer arrives in onActivityResult, where tag identifies
                        // this row.
                        showChooser();
                    }
                    // This flag stays set once the chooser opens and is cleared when the upload
                    // finishes or fails, or the pick is refused or cancelled. While it is set,
                    // tapping either option on the row only shows the uploading toast.
                    mWorkOnLineUpLoad.get(position).isCheckBLoading = true;
                }
            });

            rb_workonline_a.setTag(position);
            rb_workonline_a.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int position = (Integer) v.getTag();
                    tag = (Integer) v.getTag();
                    if (mWorkOnLineUpLoad.get(position).isCheckBLoading) {
                        ToastUtil.show("正在上传,请稍后...");
                        // The check is undone so that option a stays unchecked while the upload
                        // runs.
                        rb_workonline_a.setChecked(false);
                    } else {
                        // Only filepath is cleared; fileServerPath keeps its earlier server paths,
                        // but examine sends them only for rows left at option b.
                        tv_workonline2_filename.setVisibility(View.GONE);
                        mWorkOnLineUpLoad.get(position).filepath = "";
                    }

                }
            });

            // A non-empty file name shows the name line and then checks option b, which keeps a
            // recycled row in step with its record.
            if ((mWorkOnLineUpLoad.get(position).filepath != null)
                    && (!"".equals(mWorkOnLineUpLoad.get(position).filepath))) {
                tv_workonline2_filename.setVisibility(View.VISIBLE);
                tv_workonline2_filename.setText(mWorkOnLineUpLoad.get(position).filepath);
            } else {
                tv_workonline2_filename.setVisibility(View.GONE);
            }

            if ((tv_workonline2_filename.getVisibility() == View.VISIBLE)
                    && (!"".equals(tv_workonline2_filename.getText().toString().trim()))) {
                rb_workonline_b.setChecked(true);
            }

            return convertView;
        }
    }


    /**
     * Opens a system chooser for the content picker. If no app can handle it, the
     * ActivityNotFoundException is caught and nothing opens.
     */
    private void showChooser() {
        Intent target = FileUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(target, "Lorem ipsum");
        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * A picked file must end in one of five extensions, be local, and have a size above 0 and
     * below 100 in the unit the toast names. Any failure shows a toast and resets row tag to
     * option a with loading cleared. For example, "/sdcard/a.doc" of 50 is uploaded, while
     * "/sdcard/a.pdf" gets the unsupported-type toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        final Uri uri = data.getData();
                        try {
                            path = FileUtils.getPath(this, uri);
                            // The type test looks only at the end of the path, so a folder name
                            // cannot make a file pass.
                            if (path.endsWith(".docx") || path.endsWith(".doc") || path.endsWith(".txt") || path.endsWith(".xls") || path.endsWith(".xlsx")) {
                                if (path != null && FileUtils.isLocal(path)) {
                                    if (FileSizeUtil.getFileOrFilesSize(path, 2) > 0 && FileSizeUtil.getFileOrFilesSize(path, 2) < 100) {
                                        // params adds the fixed bizType, bizId and setId fields to
                                        // every file. The row index in tag comes back as position
                                        // in the task callbacks. The file server is a setting, the
                                        // system property gszwfw.fileserver_url.
                                        UploadFileTools.uploadSingleFile(path, tag, System.getProperty("gszwfw.fileserver_url", "https://api.gszwfw.gov.cn/") + "gszwfw-tysb-fileserver/tysb/front/submitFile.do", params, V3WorkOnline2.this);
                                    } else {
                                        ToastUtil.show("上传的文件必须大于0KB，小于100KB");
                                        // A refused size returns the row to option a, ready for
                                        // another pick, as a refused type does.
                                        mWorkOnLineUpLoad.get(tag).rb_id = 0;
                                        mWorkOnLineUpLoad.get(tag).isCheckBLoading = false;
                                        mUpLoadAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    ToastUtil.show("无法读取该文件");
                                    mWorkOnLineUpLoad.get(tag).rb_id = 0;
                                    mWorkOnLineUpLoad.get(tag).isCheckBLoading = false;
                                    mUpLoadAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.show("暂不支持上传该类型的文件");
                                mWorkOnLineUpLoad.get(tag).rb_id = 0;
                                mWorkOnLineUpLoad.get(tag).isCheckBLoading = false;
                                mUpLoadAdapter.notifyDataSetChanged();
                                return;

                            }
                        } catch (Exception e) {
                            ToastUtil.show("无法读取该文件");
                            mWorkOnLineUpLoad.get(tag).rb_id = 0;
                            mWorkOnLineUpLoad.get(tag).isCheckBLoading = false;
                            mUpLoadAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A cancelled pick also returns the row to option a and clears its loading
                    // flag.
                    mWorkOnLineUpLoad.get(tag).rb_id = 0;
                    mWorkOnLineUpLoad.get(tag).isCheckBLoading = false;
                    mUpLoadAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onTaskPreExecute(Integer position) {
    }

    /**
     * Parses the upload reply with SAXManageUtil and hides the row's progress bar when the row is
     * on screen. For a parsed reply, it takes the file name after the last '/' of path, so
     * "/sdcard/docs/a.doc" gives "a.doc".
     */
    @Override
    public void onTaskPostExecute(String result, Integer position) {

        mWorkOnLineUpLoadBean = SAXManageUtil.getParseInstance().onGetObject(result,
                WorkOnLineUpLoadBean.class);
        // getChildAt takes an index among the visible rows, so the first visible position is
        // subtracted. A row scrolled off screen gives null and is skipped.
        View child = position == null ? null
                : step2_mate.getChildAt(position - step2_mate.getFirstVisiblePosition());
        if (child != null) {
            ProgressBar pb = (ProgressBar) child.findViewById(R.id.pb_workonline2);
            pb.setVisibility(View.GONE);
        }
        if (mWorkOnLineUpLoadBean == null) {
            ToastUtil.show("服务器异常，请稍后再试");
            mWorkOnLineUpLoad.get(position).rb_id = 0;
        } else {
            mWorkOnLineUpLoad.get(position).rb_id = 1;
            String filepath = path.substring(path.lastIndexOf("/") + 1,
                    path.length());
            // When positio already equals this row, the row had an earlier upload, so the name is
            // appended and the server path is added after a separator. For example, a first upload
            // of "a.doc" gives "a.doc;", and a second upload of "b.doc" gives "a.doc;b.doc;".
            if (mWorkOnLineUpLoad.get(position).positio == position) {
                mWorkOnLineUpLoad.get(position).filepath += (filepath + ";");
                mWorkOnLineUpLoad.get(position).fileServerPath += "hanweb"
                        + mWorkOnLineUpLoadBean.message;
            } else {
                mWorkOnLineUpLoad.get(position).filepath = filepath + ";";
                mWorkOnLineUpLoad.get(position).fileServerPath += mWorkOnLineUpLoadBean.message;
            }
            // Marks that this row has received an upload, so the next upload for it appends
            // instead of replacing.
            mWorkOnLineUpLoad.get(position).positio = position;
            mWorkOnLineUpLoad.get(position).isCheckBLoading = false;
        }
        mUpLoadAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskCancel(Integer position) {


    }

    @Override
    public void onTaskProgressUpdate(Integer value) {

    }

    /**
     * Shows and advances the progress bar of the uploading row, but only while that row is on
     * screen.
     */
    @Override
    public void onTaskProgressUpdate(Integer value, Integer position) {

        View child = step2_mate.getChildAt(position - step2_mate.getFirstVisiblePosition());
        if (child != null) {
            ProgressBar pb = (ProgressBar) child.findViewById(R.id.pb_workonline2);
            pb.setVisibility(View.VISIBLE);
            pb.setProgress(value);
        }

    }

    @Override
    public void onTaskRetry(int retryNo, Integer position) {

    }

    /**
     * Hides the row's progress bar, clears its loading flag and returns it to option a, so the
     * user can pick a file again.
     */
    @Override
    public void onTaskFailure(String result, Integer position) {
        ToastUtil.show("服务器异常，请稍后再试");
        View child = step2_mate.getChildAt(position - step2_mate.getFirstVisiblePosition());
        if (child != null) {
            ProgressBar pb = (ProgressBar) child.findViewById(R.id.pb_workonline2);
            pb.setVisibility(View.GONE);
        }
        mWorkOnLineUpLoad.get(position).isCheckBLoading = false;
        mWorkOnLineUpLoad.get(position).rb_id = 0;
        mUpLoadAdapter.notifyDataSetChanged();
    }
}
