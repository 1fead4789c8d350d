/*
 * Builds the legal hot-theme grid and opens a theme's service list when its cell is tapped. The
 * fragment's logic creates the view holder. Its initUI stores the logic, reads the cached user
 * info, finds the grid and posts a request with themeType 2. On success the returned list goes
 * into GlobalBean and into initThemeInfo. That method keeps the FarenBean themes whose description
 * matches a returned HOTWORKNAME, pads the list to a multiple of four and binds the adapter. A
 * city change repeats the request, and each success rebuilds the grid.
 */
package com.bribetor.gszwfw.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.adapter.LegalWorkThemeAdapter;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.ThemeHolder;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

/**
 * 功能描述：v2版本子主页面
 */
public interface V2MainServiceWorkThemeLegalMaster extends GszwfwFrgMaster {
    /**
     * Owns the request settings and passes lifecycle, click and city events to the view holder it
     * creates.
     */
    class V2MainServiceWorkThemeLegalLogic extends GszwfwFrgLogic<V2MainServiceWorkThemeLegalViewHolder> {
        /**
         * Callbacks used by the LoadDataAsync that asyn starts; requestList posts the holder's
         * map, which asyn fills just before execute.
         */
        public LoadDataAsync.LoadDataSetting loadBaseDataSetting = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                // The parameters are read when the request runs, so they reflect the most recent
                // asyn call.
                return BaseClient.doPostRequest("qlsxtheme/getHotWorkItems", mViewHolder.map);
            }

            // If "data" is missing, list is null; initThemeInfo then matches nothing and binds an
            // empty grid, since 0 % 4 == 0 adds no padding.
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Map<String, Object> dataObj, String responseInfo) {
                // The list is cached in GlobalBean for other screens to read.
                List<Map<String, String>> list = (List<Map<String, String>>) dataObj.get("data");
                GlobalBean.getInstance().hotThemelegal = list;
                mViewHolder.initThemeInfo(list);

            }

            // Failures are ignored, so the grid keeps whatever adapter it had, or stays empty on
            // the first load.
            @Override
            public void onFail(String errorInfo, String flag) {

            }

        };


        /**
         * The view holder is built from the same view passed to super, and that view is also kept
         * in mConvertView.
         */
        public V2MainServiceWorkThemeLegalLogic(GszwfwFragment fragment, View view) {
            super(fragment, new V2MainServiceWorkThemeLegalViewHolder(view), view);
            mConvertView = view;
        }

        @Override
        protected void onResume() {
            super.onResume();

        }

        @Override
        protected void onPause() {
            super.onPause();
        }

        @Override
        public void onClick(View v) {


        }


        @Override
        public void onCityChanged(int webId, String code, String webName,
                                  String webUrl) {
            // Requests the hot themes again for the changed city. The grid is rebuilt on success.
            mViewHolder.asyn();
        }

        /**
         * Delegates to the view holder, whose initUI sends the first request.
         */
        @SuppressLint("ValidFragment")
        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

    }

    /**
     * Holds the grid, the request parameters and the list of cells shown.
     */
    class V2MainServiceWorkThemeLegalViewHolder extends GszwfwFrgViewHolder {


        /**
         * Set in initUI; asyn and the click handler use it for the context, so neither may run
         * before initUI.
         */
        private V2MainServiceWorkThemeLegalLogic workThemeLogic;
        private GridView common_gridview;
        /**
         * Theme name/value pairs loaded in initThemeInfo; getThemeIdString searches them.
         */
        private List<Map<String, String>> themeFaRenMapList;
        public Map<String, String> postThemeMap = new HashMap<String, String>();
        /**
         * Rebuilt on each successful load and read by the click handler by grid position, so
         * positions match the adapter's list.
         */
        List<themeInfo> ThemeList = new ArrayList<themeInfo>();
        /**
         * Reused for every request; each asyn call overwrites the same four keys.
         */
        Map<String, String> map = new HashMap<String, String>();
        /**
         * Read once in initUI, so taps use the user info as it was when the screen was set up.
         */
        private UserInfoBean mUserInfoBean;

        public V2MainServiceWorkThemeLegalViewHolder(View view) {
            super(view);
        }



        /**
         * Refreshes the request parameters from the current city, then starts the asynchronous
         * load that ends in onSuccess.
         */
        public void asyn() {
            map.put("loginType", "2");
            // The numeric web id is turned into a string by concatenating it with "".
            map.put("webId", CitiesHolder.getInstance().getWebId( workThemeLogic.getContext())+"");
            map.put("areaCode", CitiesHolder.getInstance().getCode( workThemeLogic.getContext()));
            map.put("themeType", "2");
            LoadDataAsync loadData = new LoadDataAsync( workThemeLogic.getContext(), workThemeLogic.loadBaseDataSetting, true, null);
            loadData.execute();
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> bl) {
            workThemeLogic = (V2MainServiceWorkThemeLegalLogic) bl;
            mUserInfoBean = CacheUtils.getUserInfo(workThemeLogic.getContext());
             common_gridview = (GridView) mT.findViewById(R.id.work_theme_gridview);
            asyn();
        }

        /**
         * 功能描述：主题默认查询法人部分主题
         */
        public void initThemeInfo(List<Map<String, String>> list) {
            /**
             * 所有的主题班团对象
             */
            List<FarenBean> themeInfoBackInfoList = FarenBean.getApps();

            // Clearing first keeps a repeated load, such as after a city change, from adding to
            // the previous cells.
            ThemeList.clear();
            themeFaRenMapList = ThemeHolder.getInstance().getLegalData(mT.getContext());

            // The outer loop runs over the fixed theme order, so cells follow getApps order, not
            // the server's order. A name the server returns twice adds that theme twice.
            for (int i = 0; i < themeInfoBackInfoList.size(); i++) {
                FarenBean bean = themeInfoBackInfoList.get(i);
                for (int j = 0; list != null && j < list.size(); j++) {
                    if((list.get(j).get("HOTWORKNAME")).equals(bean.desc)){
                        int themeID = bean.index;
                        String themeName = bean.desc;
                        int themeIcon = bean.icon;
                        ThemeList.add(new themeInfo(themeID, themeName, themeIcon));
                    }
                }
            }

            //主题数不是4的倍数时用空白项补齐
           if ((ThemeList.size() % 4) != 0) {
               // Example: 10 matches gives 10 % 4 = 2, so blackCnt = 2 and the grid has 12 cells.
               int blackCnt = 4 - (ThemeList.size() % 4);
                for (int j = 0; j < blackCnt; j++) {
                    // The lookup finds the Black11 entry, whose description is empty, so padding
                    // cells get its transparent icon. Their index is 0 and their description is
                    // empty.
                    int themeIcon = FarenBean.getIconByName("");
                    ThemeList.add(new themeInfo(0, "", themeIcon));
                }
            }

            // A new adapter and listener replace the old ones on every load.
            LegalWorkThemeAdapter adapter = new LegalWorkThemeAdapter(workThemeLogic.getContext(), ThemeList);
            common_gridview.setAdapter(adapter);
            common_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String usetype;
                    // A user who is logged in, or whose info is marked as loading, uses the stored
                    // user type; everyone else gets "0".
                    if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
                        usetype = mUserInfoBean.getmUserType();
                    } else {//没登陆
                        usetype = "0";
                    }
                    // The user type is saved before the padding check, so tapping a blank cell
                    // still stores it.
                    CacheUtils.setStringConfig(workThemeLogic.getContext(), "key_uset_type", usetype);
                    // Padding cells have an empty description, so tapping them opens nothing.
                    if (!"".equals(ThemeList.get(position).getDesc())) {

                        String serviceList = Constant.SERVICELIST;
                        String code = CitiesHolder.getInstance().getCode(workThemeLogic.getContext());
                        // An empty string is returned when the name is not in the legal theme
                        // data.
                        String theme = getThemeIdString( ThemeList.get(position).getDesc());
                        String desc = ThemeList.get(position).getDesc();
                        // userType is fixed at 2 for this grid, while loginType carries the value
                        // chosen above.
                        BuWebHolder.getInstance().toBrowser(mT.getContext(), ThemeList.get(position).getDesc(), serviceList + "areaCode=" + code + "&userType=2&theme=" + theme + "&pageNo=1&pageSize=20&titleName="+desc+ "&loginType=" + usetype);
                        StringBuffer stringBuffer = new StringBuffer();
                        // Action code is "2.3", then the theme index, then "_2"; for example,
                        // index 5 gives "2.35_2".
                        stringBuffer.append("2.3").append(ThemeList.get(position).getIndex()).append("_2");
                        UseractionHolder.getInstance().initData(mT.getContext(),ThemeList.get(position).getDesc(),stringBuffer.toString() );
                    }
                }
            });

        }

        /**
         * 功能描述：获取主题ID
         */
        public String getThemeIdString(String themeName) {
            // Linear search over the list loaded in initThemeInfo; the first entry with a matching
            // name wins, otherwise the result stays empty.
            String themeId = "";
            for (int i = 0; i < themeFaRenMapList.size(); i++) {
                String nametemp = themeFaRenMapList.get(i).get("name");
                if (nametemp.equals(themeName)) {
                    themeId = themeFaRenMapList.get(i).get("value");
                    break;
                }
            }
            return themeId;
        }


    }


    /**
     * Fixed theme table: each entry holds an index, the description that is matched against
     * HOTWORKNAME, and an icon resource.
     */
    enum FarenBean {
        shelibiangeng(1, "设立变更", R.drawable.ic_l_setup_change),
        zhunyingzhunban(2, "准营准办", R.drawable.ic_l_business_certificate),
        touzishenpi(3, "投资审批", R.drawable.ic_l_investment_approval),
        zhiliangrenzheng(4, "资质认证", R.drawable.ic_l_qualification),
        nianjianyanchu(5, "年检延续", R.drawable.ic_l_annual_inspection_continuation),
        renlishebao(6, "人力社保", R.drawable.ic_l_social_security),
        yiliaoweisheng(7, "医药卫生", R.drawable.ic_l_health_care),
        jiaoyukeji(8, "教育科技", R.drawable.ic_l_educational_technology),
        wenhuatiyu(9, "文化体育", R.drawable.ic_l_culture_sports),
        chubanguangdian(10, "出版广电", R.drawable.ic_l_publish_radio),
        wenwubaohu(11, "文物保护", R.drawable.ic_l_historic_preservation),
        jiaotongyunshu(12, "交通运输", R.drawable.ic_l_traffic),
        huanbaolvhua(13, "环保绿化", R.drawable.ic_l_environmental_protection),
        guotujianshe(14, "国土建设", R.drawable.ic_l_construction),
        gongyeshengchan(15, "工业生产", R.drawable.ic_l_industrial_manufacture),
        xinxichanye(16, "信息产业", R.drawable.ic_l_it_industry),
        shangmaofuwu(17, "商贸服务", R.drawable.ic_l_commerce_trade),
        zhaobiaopaimai(18, "招标拍卖", R.drawable.ic_l_bidding_auction),
        zhishichanquan(19, "知识产权", R.drawable.ic_l_intellectual_property),
        shuifeicaiwu(20, "税费财务", R.drawable.ic_l_tax_finance),
        rongzixindai(21, "融资信贷", R.drawable.ic_l_credit_financing),
        anquanfanghu(22, "安全防护", R.drawable.ic_l_safety_protection),
        zhiliangbiaozhun(23, "质量标准", R.drawable.ic_l_quality_criterion),
        jianyanjianyi(24, "检验检疫", R.drawable.ic_l_inspection_quarantine),
        gonganxiaofang(25, "公安消防", R.drawable.ic_l_police_fire_protection),
        sifagongzheng(26, "司法公证", R.drawable.ic_l_justice),
        haiguankouan(27, "海关口岸", R.drawable.ic_l_customs_port),
        duiwaijiaoliu(28, "对外交流", R.drawable.ic_l_foreign_exchange),
        mingzuzongjiao(29, "民族宗教", R.drawable.ic_l_national_religion),
        nonglinmuyu(30, "农林牧渔", R.drawable.ic_l_animal_husbandry_fishery),
        shuilishuiwu(31, "水利水务", R.drawable.ic_l_water_affairs),
        pochanzhuxiao(32, "破产注销", R.drawable.ic_l_cancellation_bankruptcy),
        other(33, "其他", R.drawable.ic_other),
        /**
         * getApps leaves this entry out; padding cells get its icon through getIconByName("").
         */
        Black11(34, "", R.color.transparent);

        int index = 0;
        String desc = "";
        int icon;

        private FarenBean(int index, String title, int icon) {
            this.index = index;
            this.desc = title;
            this.icon = icon;
        }

        /**
         * 功能描述：根据序号获取图标
         */
        public static int getIcon(int index) {
            for (FarenBean w : values()) {
                if (w.index == index) {
                    return w.icon;
                }
            }
            return R.drawable.ic_black;
        }

        /**
         * Matches the description exactly; an unknown name falls back to ic_black.
         */
        public static int getIconByName(String name_t) {
            for (FarenBean w : values()) {
                if (w.desc.equals(name_t)) {
                    return w.icon;
                }
            }
            return R.drawable.ic_black;
        }

        /**
         * Returns a new list on each call with 33 entries in declaration order, leaving out
         * Black11. This order sets the order of the grid.
         */
        public static List<FarenBean> getApps() {
            List<FarenBean> apps = new ArrayList<FarenBean>();
            apps.add(FarenBean.shelibiangeng);
            apps.add(FarenBean.zhunyingzhunban);
            apps.add(FarenBean.touzishenpi);
            apps.add(FarenBean.zhiliangrenzheng);
            apps.add(FarenBean.nianjianyanchu);
            apps.add(FarenBean.renlishebao);
            apps.add(FarenBean.yiliaoweisheng);
            apps.add(FarenBean.jiaoyukeji);
            apps.add(FarenBean.wenhuatiyu);
            apps.add(FarenBean.chubanguangdian);
            apps.add(FarenBean.wenwubaohu);
            apps.add(FarenBean.jiaotongyunshu);
            apps.add(FarenBean.huanbaolvhua);
            apps.add(FarenBean.guotujianshe);
            apps.add(FarenBean.gongyeshengchan);
            apps.add(FarenBean.xinxichanye);
            apps.add(FarenBean.shangmaofuwu);
            apps.add(FarenBean.zhaobiaopaimai);
            apps.add(FarenBean.zhishichanquan);
            apps.add(FarenBean.shuifeicaiwu);
            apps.add(FarenBean.rongzixindai);
            apps.add(FarenBean.anquanfanghu);
            apps.add(FarenBean.zhiliangbiaozhun);
            apps.add(FarenBean.jianyanjianyi);
            apps.add(FarenBean.gonganxiaofang);
            apps.add(FarenBean.sifagongzheng);
            apps.add(FarenBean.haiguankouan);
            apps.add(FarenBean.duiwaijiaoliu);
            apps.add(FarenBean.mingzuzongjiao);
            apps.add(FarenBean.nonglinmuyu);
            apps.add(FarenBean.shuilishuiwu);
            apps.add(FarenBean.pochanzhuxiao);
            apps.add(FarenBean.other);
            return apps;

        }
    }

    /**
     * Data for one grid cell; padding cells use index 0 and an empty description.
     */
    class themeInfo {
        int index = 0;
        String desc = "";
        int icon;

        private themeInfo(int index, String title, int icon) {
            this.index = index;
            this.desc = title;
            this.icon = icon;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }

}
