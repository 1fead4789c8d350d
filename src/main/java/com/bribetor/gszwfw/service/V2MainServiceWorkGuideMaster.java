/*
 * Builds the work-guide search screen from a logic class, a view holder, a navigator and an enum
 * of theme codes. Each picker button sets mPopupTag on the logic and shows a popup of strings. One
 * shared item listener reads mPopupTag to pick which text view gets the chosen entry, then closes
 * the popup. The search button reads those text views back, maps theme and department names to
 * codes from the holder data, and opens a browser page with the built query.
 */
package com.bribetor.gszwfw.service;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.DepartmentsHolder;
import com.bribetor.gszwfw.db.ThemeHolder;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.TakePhotoPopWin;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuActionBar;

public interface V2MainServiceWorkGuideMaster extends GszwfwFrgMaster {

    /**
     * Display labels that the code compares against text view contents; the personal/legal choice
     * is found by string equality with these, so the picker entries must use exactly these
     * strings.
     */
    static String FA_REN_BAN_SHI = "法人办事";
    static String GE_REN_BAN_SHI = "个人办事";
    static String BANSHI_ZHUTI_XUANZE = "请选择主题";
    static String BANSHI_BUMEN_XUANZE = "请选择单位";

    class V2MainServiceWorkGuideLogic extends GszwfwFrgLogic<V2MainServiceWorkGuideViewHolder> {

        private boolean isView = false;
        //判断是那个菜单 0,显示个人或者法人菜单 1，显示主题菜单 2，显示单位菜单
        private int mPopupTag = 0;
        GszwfwFragment fragment;
        TakePhotoPopWin takePhotoPopWin;

        public V2MainServiceWorkGuideLogic(GszwfwFragment frag, View convertView) {
            super(frag, new V2MainServiceWorkGuideViewHolder(convertView), convertView);
            this.fragment = frag;
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

        /**
         * Static, so the title can be set on an action bar without a logic instance.
         */
        static void setTitle(BuActionBar actionBar) {
            actionBar.setTitle("办事指南");
        }

        private void onPageChanged(int p) {
        }

        /**
         * 点击弹出框的监听事件
         */
        public AdapterView.OnItemClickListener onPopupItemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mPopupTag was set by whichever picker button opened the popup; each case
                // subtracts one from position before indexing the list that was shown, so in a
                // theme list [请选择主题, themeA, themeB] a click at position 2 reads index 1, themeA.
                switch (mPopupTag) {
                    case 0:
                        // Here the list is mPersionAndLegal, [个人办事, 法人办事], so position 1 gives
                        // 个人办事 and position 2 gives 法人办事.
                        mViewHolder.chose_pl_text.setText(mViewHolder.mPersionAndLegal.get(position - 1));
                        //设置mViewHolder.PlString:法人或个人
                        if (mViewHolder.chose_pl_text.getText().toString().equals(GE_REN_BAN_SHI))
                            mViewHolder.PlString = "1";
                        else
                            mViewHolder.PlString = "2";

                        // isGerenAndFaren holds the last applied choice; theme, department and
                        // search are cleared only when the choice really changes, so re-picking
                        // the same value keeps earlier selections.
                        if(!mViewHolder.PlString.equals(mViewHolder.isGerenAndFaren)) {
                            //不相同重置主题和单位
                            mViewHolder.isGerenAndFaren = mViewHolder.PlString;
                            mViewHolder.chose_theme_text.setText(BANSHI_ZHUTI_XUANZE);
                            // This reset text is not BANSHI_BUMEN_XUANZE, but getInputData turns
                            // both texts into an empty department.
                            mViewHolder.chose_dept_text.setText("请选择部门");
                            //重置搜索
                            mViewHolder.search_text.setText("");
                        }
                        break;
                    case 1:
                        // Picks the same list the theme button built from the current label, so
                        // the index matches the popup that is on screen.
                        if (mViewHolder.getPLdata().equals(GE_REN_BAN_SHI))
                            mViewHolder.chose_theme_text.setText(mViewHolder.mThemePersonList.get(position - 1));
                        else
                            mViewHolder.chose_theme_text.setText(mViewHolder.themeLegalList.get(position - 1));
                        break;
                    case 2:
                        mViewHolder.chose_dept_text.setText(mViewHolder.deptList.get(position - 1));
                        break;

                }
                // Every selection, from any of the three menus, closes the popup.
                disPopFormBottom();
            }
        };

        public void showPopFormBottom(List<String> list) {

            // A new popup is made on each call and stored, so disPopFormBottom dismisses the
            // latest one.
            takePhotoPopWin = new TakePhotoPopWin(mzjActivity, onPopupItemClick, list);
            WindowManager wm = mzjActivity.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            // Anchored to the outer layout with center gravity; half the display height is passed
            // as the x offset and the full width as the y offset.
            takePhotoPopWin.showAtLocation(mViewHolder.ll_v2_main_service_work_guide,
                    Gravity.CENTER, height/2, width);

        }

        /**
         * 隐藏弹出框menu
         */
        public void disPopFormBottom() {
            // Needs showPopFormBottom to have run first, because takePhotoPopWin stays null until
            // then.
            takePhotoPopWin.dismiss();
        }

    }

    class V2MainServiceWorkGuideGo extends GszwfwFrgGo {

        /**
         * One fragment instance is made per navigator and reused on every go() call.
         */
        private V2MainServiceWorkGuide myCredit = new V2MainServiceWorkGuide();

        public V2MainServiceWorkGuideGo(GszwfwActivity fity) {
            super(fity);
        }

        @Override
        public void go() {
            super.go(myCredit);
        }

    }

    /**
     * Holds the views and the picker state: PlString is "1" for personal and "2" for legal, and
     * ThemeString and DeptString are filled by getInputData just before a search.
     */
    class V2MainServiceWorkGuideViewHolder extends GszwfwFrgViewHolder {

        private TextView chose_pl_text;
        private TextView chose_theme_text;
        private TextView chose_dept_text;
        private ImageView chose_pl_btn;
        private ImageView v2_chose_theme_btn;
        private ImageView chose_dept_btn;
        private EditText search_text;
        private Button v2_search_btn;
        private Button v2_search_all_btn;
        private String PlString = "";
        //用户的身份
        private String isGerenAndFaren = "";
        private String ThemeString = "";
        private String DeptString = "";
        private List<String> mThemePersonList;
        private List<String> themeLegalList;
        private List<String> deptList;
        /**
         * Theme and department data are loaded once, when the holder is built; theme maps are read
         * by their "name" and "value" keys and department maps by "name" and "id".
         */
        private List<Map<String, String>> themePersonMapList = ThemeHolder.getInstance().getPersonData(mT.getContext());
        private List<Map<String, String>> themeLegalMapList = ThemeHolder.getInstance().getLegalData(mT.getContext());
        List<Map<String, String>> deptMapList = DepartmentsHolder.getInstance().getData(mT.getContext());
        //判断用户是否登录以及用户信息
        private UserInfoBean mUserInfoBean;
        //最外层布局
        private LinearLayout ll_v2_main_service_work_guide;

        private Context context;
        private FragmentManager fragmentManager;

        public V2MainServiceWorkGuideViewHolder(View view) {
            super(view);
        }

        @Override
        public void initUI(final BuMaster.BuLogic<?, ?> logic) {
            // Must run before any click, because the listeners and getHindden use WorkGuideLogic
            // and context set here.
            this.WorkGuideLogic = (V2MainServiceWorkGuideLogic) logic;
            mUserInfoBean = CacheUtils.getUserInfo(WorkGuideLogic.getContext());
            this.context = WorkGuideLogic.getContext();
            //个人办事和法人办事 弹出选择
            v2_chose_theme_btn = (ImageView) mT.findViewById(R.id.v2_chose_theme_btn);
            chose_dept_btn = (ImageView) mT.findViewById(R.id.v2_chose_dept_btn);
            chose_pl_btn = (ImageView) mT.findViewById(R.id.v2_chose_pl_btn);
            chose_theme_text = (TextView) mT.findViewById(R.id.v2_chose_theme_text);
            chose_dept_text = (TextView) mT.findViewById(R.id.v2_chose_dept_text);
            chose_pl_text = (TextView) mT.findViewById(R.id.v2_chose_pl_text);
            search_text = (EditText) mT.findViewById(R.id.v2_search_input);
            v2_search_btn = (Button) mT.findViewById(R.id.v2_search_btn);
            v2_search_all_btn = (Button) mT.findViewById(R.id.v2_search_all_btn);
            ll_v2_main_service_work_guide = (LinearLayout) mT.findViewById(R.id.ll_v2_main_service_work_guide);
            //个人：UserType = 1
            if (mUserInfoBean.getmUserType().equals("1")) {
                chose_pl_text.setText(GE_REN_BAN_SHI);
                PlString = "1";
                isGerenAndFaren = "1";
            }
            //法人
            else {
                chose_pl_text.setText(FA_REN_BAN_SHI);
                PlString = "2";
                isGerenAndFaren = "2";
            }
            // Entries are appended, not replaced, each time initUI runs.
            mPersionAndLegal.add(GE_REN_BAN_SHI);
            mPersionAndLegal.add(FA_REN_BAN_SHI);

            chose_pl_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WorkGuideLogic.mPopupTag = 0;
                    WorkGuideLogic.showPopFormBottom(mPersionAndLegal);
                    // Hides the soft keyboard for the search field while the popup is open.
                    getHindden();
                }
            });

            v2_chose_theme_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPLdata().equals(GE_REN_BAN_SHI)) {
                        // The list is rebuilt on each click with the prompt at index 0 and then
                        // names in holder order, so a theme's list index is its map index plus
                        // one.
                        mThemePersonList = new ArrayList<>();
                        mThemePersonList.add(BANSHI_ZHUTI_XUANZE);
                        for (int i = 0; i < themePersonMapList.size(); i++)
                            mThemePersonList.add(themePersonMapList.get(i).get("name"));
                        WorkGuideLogic.mPopupTag = 1;
                        WorkGuideLogic.showPopFormBottom(mThemePersonList);
                    } else {
                        themeLegalList = new ArrayList<>();
                        themeLegalList.add(BANSHI_ZHUTI_XUANZE);
                        for (int i = 0; i < themeLegalMapList.size(); i++)
                            themeLegalList.add(themeLegalMapList.get(i).get("name"));
                        WorkGuideLogic.mPopupTag = 1;
                        WorkGuideLogic.showPopFormBottom(themeLegalList);
                    }
                    getHindden();
                }
            });

            chose_dept_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built the same way as the theme list: the prompt first, then department
                    // names in holder order.
                    deptList = new ArrayList<>();
                    deptList.add(BANSHI_BUMEN_XUANZE);
                    for (int i = 0; i < deptMapList.size(); i++)
                        deptList.add(deptMapList.get(i).get("name"));
                    WorkGuideLogic.mPopupTag = 2;
                    WorkGuideLogic.showPopFormBottom(deptList);
                    getHindden();
                }
            });
            v2_search_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String themeId = "";
                    String url = Constant.SERVICELIST;
                    // Must come first, because it refreshes PlString, ThemeString and DeptString
                    // from the text views.
                    getInputData();
                    String isLoging;
                    // The login type sent is the user's type when either the global load state or
                    // the cached user flag is set, otherwise "0"; the same value is cached under
                    // key_uset_type.
                    if((GlobalBean.getInstance().loadstate == true)||(mUserInfoBean.ismIsLoading() == true))
                    {
                        isLoging=mUserInfoBean.getmUserType();
                    }
                    else
                    {
                        isLoging="0";
                    }
                    CacheUtils.setStringConfig(WorkGuideLogic.getContext(), "key_uset_type", isLoging);
                    // Turns the theme name into its code; a name that matches nothing, including
                    // the emptied prompt, gives "".
                    themeId = getThemeId(PlString, ThemeString);
                    // Only the search key is URL-encoded; the other values go in as they are, so a
                    // personal search with theme code x, no department and key abc yields
                    // ...userType=1&theme=x&pageNo=1&pageSize=20&deptCode=&searchKey=abc....
                    url = Constant.SERVICELIST + "areaCode="+ CitiesHolder.getInstance().getCode(context)+"&userType=" + PlString + "&theme=" + themeId + "&pageNo=1&pageSize=20" + "&deptCode=" + DeptString + "&searchKey=" + URLEncoder.encode(search_text.getText().toString().trim()) + "&titleName=办事列表&loginType=" + isLoging;
                    BuWebHolder.getInstance().toBrowser(mT.getContext(),
                            "办事列表",
                            url);
                }
            });
        }

        public void getHindden() {
            // Uses the context stored in initUI.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search_text.getWindowToken(), 0);
        }

        /**
         * 获取主题id
         *
         * @param pl    个人或法人标识
         * @param theme 主题名称
         * @return 主题id，未找到时为空字符串
         */
        private String getThemeId(String pl, String theme) {
            String themeCurrent;
            // pl chooses which list to search, and the first entry whose name equals theme wins; a
            // pl other than "1" or "2" skips both loops and returns "".
            if (pl.equals("1")) {
                for (int i = 0; i < themePersonMapList.size(); i++) {
                    themeCurrent = themePersonMapList.get(i).get("name");
                    if (theme.equals(themeCurrent)) {
                        return themePersonMapList.get(i).get("value");
                    }
                }
            } else if (pl.equals("2")) {
                for (int i = 0; i < themeLegalMapList.size(); i++) {
                    themeCurrent = themeLegalMapList.get(i).get("name");
                    if (theme.equals(themeCurrent)) {
                        return themeLegalMapList.get(i).get("value");
                    }
                }
            }
            return "";
        }

        /**
         * 获取个人或法人选项文本
         *
         * @return 个人或法人选项文本
         */
        private String getPLdata() {

            return chose_pl_text.getText().toString();
        }

        /**
         * 功能描述：获取底部自动义webview
         */
        public WebView getWebView() {

            // Expects webview_extends_ll to hold a WebView as its first child, or the cast fails.
            return ((WebView) ((ViewGroup) mT.findViewById(R.id.webview_extends_ll)).getChildAt(0));
        }

        private void getInputData() {
            if (chose_pl_text.getText().toString().equals(GE_REN_BAN_SHI))
                PlString = "1";
            else
                PlString = "2";
            ThemeString = chose_theme_text.getText().toString();
            // An empty theme or the prompt text both become "", so no theme filter is sent.
            if (ThemeString.isEmpty() || ThemeString.equals(BANSHI_ZHUTI_XUANZE))
                ThemeString = "";
            DeptString = chose_dept_text.getText().toString();

            //get Dept data
            for (int i = 0; i < deptMapList.size(); i++) {
                if (deptMapList.get(i).get("name").equals(DeptString)) {
                    DeptString = deptMapList.get(i).get("id");
                    return;
                }
            }
            if (DeptString.isEmpty() || DeptString.equals(BANSHI_BUMEN_XUANZE) || DeptString.equals("请选择部门"))
                DeptString = "";
        }

        private Boolean isAllInputEmpty() {
            // True only when both theme and department are empty after getInputData.
            return ThemeString.isEmpty() && DeptString.isEmpty() ? true : false;
        }

        class MyConsultAdapter extends CommonAdapter<String> {

            public MyConsultAdapter(Context context, List<String> mDatas, int itemLayoutId) {
                super(context, mDatas, itemLayoutId);
            }

            @Override
            public void convert(ViewHolder helper, String item) {
                // Binds each string to the item's R.id.text view.
                helper.setText(R.id.text, item);
            }
        }

        //个人办事、法人办事选项
        private List<String> mPersionAndLegal = new ArrayList<>();

        private V2MainServiceWorkGuideLogic WorkGuideLogic;
    }

    /**
     * 主题信息
     */
    enum WorkThemeInfo {
        /**
         * Each constant pairs a two-digit code string, a display name and an icon; the last three
         * have empty names and share one icon.
         */
        ShengYuShouYang("01", "生育收养", R.drawable.ic_famil_adoption),
        HuJi("02", "户籍", R.drawable.ic_household_register),
        JiaoYuKeYan("03", "教育科研", R.drawable.ic_education_research),
        JiuYeChuangYe("04", "就业创业", R.drawable.ic_employment_entrepreneurs),
        HunYin("05", "婚姻", R.drawable.ic_marriage),
        ZhuFang("06", "住房", R.drawable.ic_housing),
        YiLiaoWeiSheng("07", "医疗卫生", R.drawable.ic_medical_health),
        SheBaoJiuZhu("08", "社保救助", R.drawable.ic_social_security_assistance),
        JiaoTong("09", "交通", R.drawable.ic_traffic),
        LvYou("10", "旅游", R.drawable.ic_tourism),
        ChuJingRuJing("11", "出境入境", R.drawable.ic_exit_and_entry),
        NaShuiJiaoShui("12", "纳税缴费", R.drawable.ic_tax_payment),
        ZhiYeZiGe("13", "职业资格", R.drawable.ic_occupation_qualification),
        ZhengJianBanLi("14", "证件办理", R.drawable.ic_documents),
        ZhiShiChangQuan("15", "知识产权", R.drawable.ic_intellectual_property_right),
        XiaoFeiWeiQuan("16", "消费维权", R.drawable.ic_consumer_rights),
        SiFaGongZheng("17", "司法公正", R.drawable.ic_judicial_justice),
        MinZuZongJiao("18", "民族宗教", R.drawable.ic_national_religion),
        WenHuaTiYu("19", "文化体育", R.drawable.ic_culture_sports),
        HuanJingQiXiang("20", "环境气象", R.drawable.ic_meteorological_environment),
        BingYi("21", "兵役", R.drawable.ic_military_service),
        GongAn("22", "公安", R.drawable.ic_police),
        TuiXiu("23", "退休", R.drawable.ic_retire),
        SiWangBinZang("24", "死亡殡葬", R.drawable.ic_death),
        QiTa("25", "其他", R.drawable.ic_other),
        Black11("26", "", R.drawable.ic_black),
        Black12("27", "", R.drawable.ic_black),
        Black13("28", "", R.drawable.ic_black);

        String index = "";
        String desc = "";
        int icon;

        WorkThemeInfo(String index, String desc, int icon) {
            this.index = index;
            this.desc = desc;
            this.icon = icon;
        }


        /**
         * Linear search by display name that returns the first match's code, or "27" when nothing
         * matches; an empty desc matches Black11 first and gives "26", and a null desc matches
         * none and gives "27".
         */
        public static String getIndex(String desc) {
            for (WorkThemeInfo w : WorkThemeInfo.values()) {
                if (w.desc.equals(desc)) {
                    return w.index;
                }

            }
            return "27";
        }

    }

}
