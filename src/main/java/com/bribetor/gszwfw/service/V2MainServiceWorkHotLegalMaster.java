/*
 * Loads the hot work themes for legal persons from the server and shows them as a
 * four-column-aligned grid of icons. The logic's initUI hands control to the view holder, which
 * finds the grid, reads the cached user info and calls asyn. asyn fills the shared request map and
 * runs LoadDataAsync with the logic's loadBaseDataSetting, whose requestList posts that map. On
 * success the list is stored in GlobalBean and passed to initThemeInfo, which keeps only names
 * that match a FarenBean label, pads the list and binds the adapter. Tapping a cell opens a
 * service list page in the in-app browser and records a user action; a city change repeats the
 * request.
 */
package com.bribetor.gszwfw.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.adapter.LegalWorkHotAdapter;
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

public interface V2MainServiceWorkHotLegalMaster extends GszwfwFrgMaster {

    class V2MainServiceWorkHotLegalLogic extends GszwfwFrgLogic<V2MainServiceWorkHotLegalViewHolder> {

        /**
         * requestList reads mViewHolder.map when the request runs, so asyn has to fill the map
         * before calling execute.
         */
        public LoadDataAsync.LoadDataSetting loadBaseDataSetting = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                // The body is the holder's map, holding loginType, webId, areaCode and themeType
                // as set in asyn.
                return BaseClient.doPostRequest(
                        "qlsxtheme/getHotWorkItems", mViewHolder.map);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Map<String, Object> result, String desc) {
                // The list is cached in GlobalBean for other screens to read.
                List<Map<String, String>> apps = (List<Map<String, String>>) result.get("data");
                GlobalBean.getInstance().hotThemelegal = apps;
                mViewHolder.initThemeInfo(apps);
            }

            // A failed request leaves the grid as it was, which is empty on the first load.
            @Override
            public void onFail(String desc, String respCode) {

            }

        };

        /**
         * The holder and the logic share the same inflated view; the holder looks up its widgets
         * in it.
         */
        public V2MainServiceWorkHotLegalLogic(GszwfwFragment t, View view) {
            super(t, new V2MainServiceWorkHotLegalViewHolder(view), view);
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
        public void onCityChanged(int webId, String areaCode, String areaName, String areaUrl) {
            // Requests the hot themes again for the changed city. The grid is rebuilt on success.
            mViewHolder.asyn();
        }

        /**
         * Extra params are ignored; all setup, including the first request, happens in the holder.
         */
        @Override
        @SuppressLint("ValidFragment")
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }
    }

    class V2MainServiceWorkHotLegalViewHolder extends GszwfwFrgViewHolder {

        private GridView common_gridview;
        /**
         * Set in initUI; asyn and the click handler get their Context through it, so initUI must
         * run before asyn.
         */
        private V2MainServiceWorkHotLegalLogic workHotLogic;
        public Map<String, String> postThemeMap = new HashMap<String, String>();
        private UserInfoBean mUserInfoBean;
        /**
         * Grid cells in display order, rebuilt on each successful load; click positions index
         * straight into this list.
         */
        List<HotInfo> hotList = new ArrayList<HotInfo>();
        /**
         * One map reused for every request; each call to asyn overwrites the same four keys.
         */
        Map<String, String> map = new HashMap<String, String>();//请求热点主题参数

        /**
         * name/value pairs from ThemeHolder, loaded in initThemeInfo and searched by
         * getThemeIdString to turn a theme label into its id.
         */
        private List<Map<String, String>> themeFaRenMapList;

        public V2MainServiceWorkHotLegalViewHolder(View t) {
            super(t);
        }

        /**
         * Reads webId and areaCode from CitiesHolder at call time, so a repeat after a city change
         * sends the new area; the webId int becomes a string through concatenation.
         */
        public void asyn() {
            map.put("loginType", "2");
            map.put("webId", CitiesHolder.getInstance().getWebId(workHotLogic.getContext()) + "");
            map.put("areaCode", CitiesHolder.getInstance().getCode(workHotLogic.getContext()));
            map.put("themeType", "2");
            LoadDataAsync async = new LoadDataAsync(workHotLogic.getContext(), workHotLogic.loadBaseDataSetting, true, null);
            async.execute();
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // Stored first because the next lines and asyn get their Context from this logic.
            workHotLogic = (V2MainServiceWorkHotLegalLogic) logic;
            mUserInfoBean = CacheUtils.getUserInfo(workHotLogic.getContext());
            common_gridview = (GridView) mT.findViewById(R.id.work_theme_gridview);
            asyn();
        }

        /**
         * 初始化服务分页数据
         */
        public void initThemeInfo(List<Map<String, String>> apps) {
            // Grid order follows FarenBean.getApps, not the server order. Each server entry whose
            // HOTWORKNAME equals a bean's label adds one cell. Server names with no matching label
            // are dropped, a repeated name adds repeated cells, and a null list adds nothing.
            List<FarenBean> themeInfoBackInfoList = FarenBean.getApps();
            this.hotList.clear();
            // Loaded again on every success, so theme ids always come from the current ThemeHolder
            // data.
            themeFaRenMapList = ThemeHolder.getInstance().getLegalData(mT.getContext());
            int themeID;
            String themeName;
            int themeIcon;
            int blackIcon;
            for (int i = 0; i < themeInfoBackInfoList.size(); i++) {
                FarenBean bean = themeInfoBackInfoList.get(i);
                for (int j = 0; apps != null && j < apps.size(); j++) {
                    if (apps.get(j).get("HOTWORKNAME").equals(bean.desc)) {
                        themeID = bean.index;
                        themeName = bean.desc;
                        themeIcon = bean.icon;
                        this.hotList.add(new HotInfo(themeID, themeName, themeIcon));
                    }
                }
            }

            // Pads the list to a multiple of 4. With 6 matches, 6 % 4 = 2, so blackCnt = 4 - 2 = 2
            // and the grid gets 8 cells. With 8 or 0 matches nothing is added, and 0 matches gives
            // an empty grid.
            if (hotList.size() % 4 != 0) {
                int blackCnt = 4 - hotList.size() % 4;
                for (int j = 0; j < blackCnt; j++) {
                    // An empty name matches Black11, so padding cells get its transparent icon,
                    // index 0 and an empty label.
                    blackIcon = FarenBean.getIconByName("");
                    hotList.add(new HotInfo(0, "", blackIcon));
                }
            }

            LegalWorkHotAdapter adapter = new LegalWorkHotAdapter(workHotLogic.getContext(), this.hotList);
            common_gridview.setAdapter(adapter);
            common_gridview.setOnItemClickListener(new GridView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    String usetypeString = "";
                    // Uses the stored user type when the global load state or the user info
                    // loading flag is set, and "0" otherwise. The value is saved even for padding
                    // cells and is also sent as loginType in the URL.
                    if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
                        usetypeString = mUserInfoBean.getmUserType();
                    } else {
                        usetypeString = "0";
                    }
                    CacheUtils.setStringConfig(workHotLogic.getContext(), "key_uset_type", usetypeString);
                    // Padding cells have an empty label, so a tap on one only saves the user type.
                    if (!"".equals(hotList.get(arg2).getDesc())) {
                        String s = Constant.SERVICELIST;
                        String code = CitiesHolder.getInstance().getCode(workHotLogic.getContext());
                        // Gives "" when the label has no entry in themeFaRenMapList, and the URL
                        // is then built with an empty theme.
                        String themeIdString = getThemeIdString(hotList.get(arg2).getDesc());
                        String desc = hotList.get(arg2).getDesc();
                        // The URL is Constant.SERVICELIST followed by query pairs. For area code
                        // 620000, theme id 5, label L and user type 0 the tail reads
                        // areaCode=620000&userType=2&theme=5&pageNo=1&pageSize=20&titleName=L&loginType=0.
                        BuWebHolder.getInstance().toBrowser(mT.getContext(),
                                hotList.get(arg2).getDesc(),
                                s + "areaCode=" + code +
                                        "&userType=2&theme=" + themeIdString +
                                        "&pageNo=1&pageSize=20&titleName=" + desc +
                                        "&loginType=" + usetypeString);
                        // Action code is "2.3", then the cell index, then "_2"; index 5 gives
                        // "2.35_2".
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("2.3")
                                .append(hotList.get(arg2).getIndex())
                                .append("_2");
                        //操作日志
                        UseractionHolder.getInstance().initData(mT.getContext(), hotList.get(arg2).getDesc(), stringBuffer.toString());
                    }
                }
            });

        }

        /**
         * Linear search that returns the value of the first entry whose name equals themeName, or
         * "" when none matches. It relies on initThemeInfo having loaded the list, and clicks only
         * start after that has happened.
         */
        public String getThemeIdString(String themeName) {
            String s = "";
            for (int i = 0; i < themeFaRenMapList.size(); i++) {
                String nametemp = themeFaRenMapList.get(i).get("name");
                if (nametemp.equals(themeName)) {
                    s = themeFaRenMapList.get(i).get("value");
                    break;
                }
            }
            return s;
        }
    }

    //法人
    enum FarenBean {
        /**
         * Each entry holds an index, a display label matched against the server's HOTWORKNAME, and
         * an icon resource. Black11, with an empty label and a transparent color, serves only as
         * the padding cell and is left out of getApps.
         */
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
        Black11(34, "", R.color.transparent);


        int index = 0;
        String desc = "";
        int icon;

        FarenBean(int index_t, String description_t, int icon_t) {
            this.index = index_t;
            this.desc = description_t;
            this.icon = icon_t;
        }

        /**
         * Returns the icon of the first entry with this index, or R.drawable.ic_black when no
         * index matches.
         */
        public static int getIcon(int index_t) {
            int ret = R.drawable.ic_black;
            for (FarenBean f : FarenBean.values()) {
                if (f.index == index_t) {
                    ret = f.icon;
                    break;
                }
            }
            return ret;
        }

        /**
         * Same lookup, but by label; an empty string matches Black11.
         */
        public static int getIconByName(String name_t) {
            int ret = R.drawable.ic_black;
            for (FarenBean w : FarenBean.values()) {
                if (w.desc.equals(name_t)) {
                    ret = w.icon;
                    break;
                }
            }
            return ret;
        }

        /**
         * Returns a new list on each call with the 33 themed entries, indices 1 to 33, in grid
         * order; Black11 is not included.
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
     * One grid cell: the theme index used in the action code, the label used for the browser title
     * and theme lookup, and the icon resource.
     */
    class HotInfo {
        int index = 0;
        String desc = "";
        int icon;

        private HotInfo(int index, String title, int icon) {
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
