/*
 * Builds the consultation submission screen: a form that collects name, department, title, phone,
 * email and content, checks them on the device and posts them to the server. MyConsultDetailGo
 * opens the MyConsultDetail fragment. MyConsultDetailLogic owns the department picker popup and
 * the network callbacks. MyConsultDetailViewHolder binds the widgets, fills them from cached user
 * data and validates on send. On send the view holder fills its shared map field, then starts
 * LoadDataAsync with the logic's loadBaseDataSetting, whose requestList reads that same map.
 * initUI must run before send, because send reads the user info and widgets that initUI assigns.
 */
package com.bribetor.gszwfw.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.DepartmentsHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.FragmentHolder;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.TakePhotoPopWin;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuLabelEditText;
import org.bu.android.widget.BuLabelValueArrow;

public interface MyConsultDetailMaster extends GszwfwFrgMaster
{

    class MyConsultDetailGo extends GszwfwFrgGo
    {

        /**
         * One fragment instance is created per Go object, and every go() call hands over that same
         * instance.
         */
        private MyConsultDetail obj = new MyConsultDetail();

        public MyConsultDetailGo(GszwfwActivity gszwfwActivity)
        {
            super(gszwfwActivity);
        }

        @Override
        public void go()
        {
            super.go(obj);
        }

    }

    /**
     * Drives the form fragment: the view holder calls into it to show the department popup and to
     * reach loadBaseDataSetting, and popup clicks come back here through onPopupItemClick.
     */
    class MyConsultDetailLogic extends GszwfwFrgLogic<MyConsultDetailViewHolder>
    {

        TakePhotoPopWin takePhotoPopWin;

        public MyConsultDetailLogic(MyConsultDetail frgMyConsultDetail, View convertView)
        {
            super(frgMyConsultDetail, new MyConsultDetailViewHolder(convertView), convertView);
            mConvertView = convertView;
        }

        private FragmentManager getManager()
        {
            return mActivity.getFragmentManager();
        }

        @Override
        protected void onResume()
        {
            super.onResume();
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... args)
        {
            mViewHolder.initUI(this);
        }
        /**
         * Selects how onPopupItemClick treats a pick; the department click sets it to 0, which is
         * the only value handled.
         */
        private int mPopupTag = 0;

        /**
         * Request settings that LoadDataAsync runs after send. requestList posts the view holder's
         * map, so that map must be fully built before execute is called.
         */
        private LoadDataAsync.LoadDataSetting loadBaseDataSetting = new LoadDataAsync.LoadDataSetting()
        {
            @Override
            public ResponseObject requestList() throws Exception
            {
                return BaseClient.myConsultCommitList(mViewHolder.map);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Map<String, Object> responseObject, String msg)
            {
                // The submission number and query code from the response are stored in GlobalBean,
                // and default_page is set to "1", before the success fragment replaces the form in
                // container_fl.
                GlobalBean.getInstance().transactno = (String) responseObject.get("transactno");
                GlobalBean.getInstance().querycode = (String) responseObject.get("querycode");
                GlobalBean.getInstance().default_page = "1";
                //跳转到提交成功
                Fragment fragment = new V1InteractSuccessFrg();
                FragmentHolder.replaceItm(R.id.container_fl, getManager(), fragment);
            }

            @Override
            public void onFail(String msg, String resultCode)
            {
                //未从服务器取回数据
                ToastUtil.show("服务器异常，请稍后再试");
            }
        };

        /**
         * Requires an earlier showPopFormBottom call, which is what assigns takePhotoPopWin.
         */
        public void disPopFormBottom()
        {
            takePhotoPopWin.dismiss();
        }

        /**
         * Builds a new popup over the given list on each call, replacing the previous reference,
         * and routes its row clicks to onPopupItemClick.
         */
        public void showPopFormBottom(List<String> deptlist)
        {

            // 实例化TakePhotoPopWin
            takePhotoPopWin = new TakePhotoPopWin(mzjActivity, onPopupItemClick, deptlist);
            // 显示窗口
            WindowManager wm = mzjActivity.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth(); // 屏幕宽（像素，如：480px）
            int height = wm.getDefaultDisplay().getHeight(); // 屏幕高（像素，如：800p）
            takePhotoPopWin.showAtLocation(mViewHolder.ll_v1_my_consult_detail,
                    Gravity.CENTER, height / 2, width);
        }

        public AdapterView.OnItemClickListener onPopupItemClick = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // 根据弹窗类型处理选中项
                switch (mPopupTag)
                {
                    case 0:
                        // Reads deptList at position - 1 and writes that name into the department
                        // field; send later maps the name back to a deptid.
                        mViewHolder.consult_deptment.setDis(mViewHolder.deptList.get(position - 1));
                        break;

                    default:
                        break;
                }
                // The popup closes after any pick, including picks under an unhandled tag.
                disPopFormBottom();
            }
        };
    }

    /**
     * Holds the form widgets and the submission steps: initUI binds and fills them, onClick
     * dispatches send and help, and send validates and then posts.
     */
    class MyConsultDetailViewHolder extends GszwfwFrgViewHolder
    {
        private BuLabelEditText username;
        private BuLabelValueArrow consult_deptment;
        private BuLabelEditText consult_title;
        private EditText editText_cnt;
        private BuLabelEditText phone_number;

        private Button btn;
        private TextView ask_help;
        private RelativeLayout ll_v1_my_consult_detail;
        private BuLabelEditText email_number;
        private LinearLayout deptChoisePupView;
        /**
         * Raw request map reused for every submission; send clears and refills it, and
         * loadBaseDataSetting.requestList reads it.
         */
        Map map = new HashMap();
        private MyConsultDetailLogic wProcessLogic;
        private PopupWindow detpChoisePopupWindow;
        /**
         * Department names for the popup, rebuilt on each department click with the please-select
         * prompt at index 0.
         */
        private List<String> deptList;
        /**
         * Department records with "name" and "deptid" keys, loaded once when the view holder is
         * constructed; both the popup list and send's name-to-id lookup read it.
         */
        List<Map<String, String>> deptMapList = DepartmentsHolder.getInstance().getData(mT.getContext());
        private List<Map<String, String>> mData;
        /**
         * Department id sent as flowroleid; it starts empty and keeps its last value when no
         * record matches the chosen name.
         */
        private String deptId = "";
        private UserInfoBean muUserInfoBean;
        public Map<String, String> postMap = new HashMap<String, String>();

        public MyConsultDetailViewHolder(View convertView)
        {
            super(convertView);

        }

        /**
         * Used when the content is empty: it focuses the content box, selects all of its text and
         * shows the error there.
         */
        private void foucusOfcontent()
        {
            editText_cnt.setFocusable(true);
            editText_cnt.requestFocus();
            Selection.setSelection(editText_cnt.getText(), 0, editText_cnt.getText().length());
            editText_cnt.setError("咨询内容为空");
        }

        /**
         * 功能:判断字符串是否包含非法字符　
         *
         * @param str
         * @return 不包含返回true
         */
        private boolean illegal(String str)
        {
            // Scans for each filter word with a case-sensitive indexOf and stops at the first hit,
            // so any match gives false. For example, "my order" contains "order" at index 3 and
            // returns false, while "Select" passes because the list holds lowercase "select".
            // Words inside longer words also match, as "order" in "border".
            boolean flag = true;
            boolean filterFlag = true;
            String[] filterString = {"and", "exec", "'", "execute", "insert", "select", "delete", "update",
                    "count", "master", "truncate", "declare", "union", "order"};
            int k = filterString.length;
            for (int i = 0; i < k; i++)
            {
                String str1 = filterString[i];
                int j = str.indexOf(str1);
                if (j != -1)
                {
                    flag = false;
                    break;
                } else
                {
                    flag = true;
                }
            }
            filterFlag = flag;
            return filterFlag;
        }

        @Override
        public void onClick(View v)
        {
            // Both checks run on their own; a view that matches neither id does nothing.
            if (v.getId() == btn.getId())
            {
                // 发送
                send();
            }
            if (v.getId() == ask_help.getId())
            {
                wProcessLogic.getContext().startActivity(new Intent(wProcessLogic.getContext(), V2MainIndexFrgUseHelpActivity.class));
            }

        }

        /**
         * Validates in a fixed order: department, title, phone, email (only for user type "1"),
         * then content. The first failure shows a toast or field error and returns without
         * sending.
         */
        private void send()
        {
            // 发送验证

            String username_value = username.getText().toString();
            String consult_deptment_value = consult_deptment.getDis();
            // Maps the chosen department name to its deptid, falling back to the name itself when
            // that record's deptid is null or empty; the first matching name wins.
            for (int i = 0; i < deptMapList.size(); i++)
            {
                if (consult_deptment_value.equals(deptMapList.get(i).get("name")))
                {
                    if ((deptMapList.get(i).get("deptid") == null) || "".equals(deptMapList.get(i).get("deptid")))
                    {
                        deptId = consult_deptment_value;
                    } else
                    {
                        deptId = String.valueOf(deptMapList.get(i).get("deptid"));
                    }
                    break;
                }
            }
            String consult_title_value = consult_title.getText().toString();
            String phone_number_value = phone_number.getText().toString();
            String consult_cnt_value = editText_cnt.getText().toString();
            String email_number_value = email_number.getText().toString();
            // 部门是否未填写
            if (StringUtil.isEmptyString(consult_deptment_value)
                    || consult_deptment_value.equals(wProcessLogic.getContext().getResources().getString(R.string.please_select_department)))
            {
                ToastUtil.show(wProcessLogic.getContext().getResources().getString(R.string.please_select_department));
                return;
            }
            //处理标题
            if (StringUtil.isEmptyString(consult_title_value))
            {
                consult_title.focus("咨询标题不能为空");
                return;// 标题不能为空
            } else
            {
                if (consult_title_value != null)
                {
                    boolean flag = illegal(consult_title_value);
                    if (flag != true)
                    {
                        ToastUtil.show("咨询标题包含非法字符");
                        return;
                    }
                }
            }
            //处理手机号码
            if (StringUtil.isEmptyString(phone_number_value))
            {
                phone_number.focus("手机号码不能为空");
                return;// 手机号码不能为空
            } else
            {
                if (phone_number_value != null)
                {
                    // Accepts 11 digits that start with an allowed prefix: 13x, 145/147/149, 15x
                    // except 154, 175 to 178, or 18x. For example, "13812345678" matches 13, then
                    // 8, then eight digits, while "15412345678" fails.
                    Pattern p = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15[^4,\\D])|(17[5-8])|(18[0-9]))\\d{8}$");
                    Matcher m = p.matcher(phone_number_value);
                    if (!m.matches())
                    {
                        phone_number.focus("手机号码错误");
                        return;
                    }
                }
            }
            // Only user type "1" must enter an email; other types send the cached
            // legal_person_email instead.
            if (muUserInfoBean.getmUserType().equals("1"))
            {
                if (StringUtil.isEmptyString(email_number_value))
                {
                    email_number.focus("邮箱号码不能为空");
                    return;// 邮箱号码不能为空
                } else
                {
                    if (email_number_value != null)
                    {
                        Pattern p = Pattern.compile("^([\\w-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([\\w-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
                        Matcher m = p.matcher(email_number_value);
                        if (!m.matches())
                        {
                            email_number.focus("请输入正确的邮箱号");
                            return;
                        }
                    }
                }
            }
            //咨询内容
            if (StringUtil.isEmptyString(consult_cnt_value))
            {
                foucusOfcontent();
                return;// 咨询内容不能为空
            } else
            {
                if (consult_cnt_value != null)
                {
                    boolean flag = illegal(consult_cnt_value);
                    if (flag != true)
                    {
                        ToastUtil.show("咨询内容包含非法字符");
                        return;
                    }
                }
            }
            // 发送服务请求
            map.clear();
            map.put("sysid", "3");//系统标识
            map.put("itemid", "");

            //填写部门的流水号
            map.put("flowroleid", deptId);

            //提交日期
            map.put("submitdate", "");
            //问题条理号
            map.put("questioncode", "");

            //姓名
            map.put("name", username_value);
            //手机号码
            map.put("mphone", phone_number_value);
            //是否公开
            map.put("isopen", "1");
            //提问标题
            map.put("title", consult_title_value);
            //提问内容
            map.put("content", consult_cnt_value);
            //用户类型
            map.put("usertype", muUserInfoBean.getmUserType());
            //用户登录名
            map.put("loginname", muUserInfoBean.getmUserName());

            map.put("idCard", muUserInfoBean.getIdCard());

            // lxdzbg is taken from the cached legal_person_address whatever the user type.
            map.put("lxdzbg", CacheUtils
                    .getStringConfig(wProcessLogic.getContext(), "legal_person_address", ""));
            //如果是自然人
            if (muUserInfoBean.getmUserType().equals("1"))
            {
                //邮件
                map.put("e_mail", email_number_value);
            } else
            {
                //如果是法人
                map.put("e_mail", CacheUtils.getStringConfig(wProcessLogic.getContext(), "legal_person_email", ""));
            }

            // The request runs away from the form; its result is handled by loadBaseDataSetting's
            // onSuccess or onFail.
            new LoadDataAsync(wProcessLogic.getContext(), wProcessLogic.loadBaseDataSetting, true, null).execute();
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic)
        {
            // The logic is kept so that send and the click handlers can reach the context, the
            // popup and loadBaseDataSetting.
            wProcessLogic = ((MyConsultDetailLogic) logic);
            username = (BuLabelEditText) mT.findViewById(R.id.username);

            consult_deptment = (BuLabelValueArrow) mT.findViewById(R.id.consult_deptment);
            //部门
            if (!"".equals(GlobalBean.getInstance().department))
            {
                consult_deptment.setDis(GlobalBean.getInstance().department);
            }

            consult_title = (BuLabelEditText) mT.findViewById(R.id.consult_title);
            editText_cnt = (EditText) mT.findViewById(R.id.consult_cnt);

            phone_number = (BuLabelEditText) mT.findViewById(R.id.phone_number);

            email_number = (BuLabelEditText) mT.findViewById(R.id.email_number);
            btn = (Button) mT.findViewById(R.id.send_btn);
            ask_help = (TextView) mT.findViewById(R.id.ask_help);

            //法人自然人的手机，邮箱号码自动填充。
            muUserInfoBean = CacheUtils.getUserInfo(wProcessLogic.getContext());
            // User type "1" fills name and email from the key_persion_* entries; any other type
            // uses the legal_person_* entries. The phone is filled from key_persion_mobile in both
            // cases.
            if (muUserInfoBean.getmUserType().equals("1"))
            {
                username.setDis(CacheUtils.getStringConfig(wProcessLogic.getContext(), "key_persion_name", ""));
                email_number.setDis(CacheUtils.getStringConfig(wProcessLogic.getContext(), "key_persion_email", ""));
            } else
            {
                username.setDis(CacheUtils
                        .getStringConfig(wProcessLogic.getContext(), "legal_person_chargePersonName", ""));
                email_number.setDis(CacheUtils.getStringConfig(wProcessLogic.getContext(), "legal_person_email", ""));
            }
            //名称不可编辑
            username.setFocusable(false);
            username.setEnabled(false);
            phone_number.setDis(CacheUtils
                    .getStringConfig(wProcessLogic.getContext(), "key_persion_mobile", ""));

            ll_v1_my_consult_detail = (RelativeLayout) mT.findViewById(R.id.ll_v1_my_consult_detail);
            ask_help.setOnClickListener(this);
            btn.setOnClickListener(this);
            consult_deptment.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    InputMethodManager imm = (InputMethodManager) wProcessLogic.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the title field's window token so that it does not
                    // cover the popup.
                    imm.hideSoftInputFromWindow(consult_title.get().getWindowToken(), 0);
                    // Rebuilds the list from deptMapList on every click, prompt first, then sets
                    // the tag to 0 so that onPopupItemClick writes the pick into the department
                    // field.
                    deptList = new ArrayList<String>();
                    deptList.add(wProcessLogic.getContext().getResources().getString(R.string.please_select_department));
                    for (int i = 0; i < deptMapList.size(); i++)
                    {
                        deptList.add(deptMapList.get(i).get("name"));
                    }
                    wProcessLogic.mPopupTag = 0;
                    wProcessLogic.showPopFormBottom(deptList);
                }
            });
        }

        /**
         * Adapter that binds each string to the row's R.id.text view.
         */
        class MyConsultAdapter extends CommonAdapter<String>
        {

            public MyConsultAdapter(Context context, List<String> datas, int layoutId)
            {
                super(context, datas, layoutId);
            }

            @Override
            public void convert(ViewHolder helper, String item)
            {
                //设置TextView的值
                helper.setText(R.id.text, item);
            }
        }

    }
}
