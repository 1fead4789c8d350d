/*
 * Fetches the hot work items for the current city from the server and shows them as a grid of
 * theme icons that open a service list page when tapped. The logic class fills a shared parameter
 * map and runs LoadDataAsync. On success it stores the returned list in GlobalBean and passes it
 * to the view holder. The view holder's initUI must run first: it loads the cached user info,
 * starts the request and looks up the grid. initThemeInfo then matches server names against the
 * fixed theme table, pads the cell list and sets up clicks that open the browser and record a user
 * action.
 */
package com.bribetor.gszwfw.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.adapter.PersonalWorkHotAdapter;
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

public interface V2MainServiceWorkHotMaster extends GszwfwFrgMaster {
    class V2MainServiceWorkHotLogic extends GszwfwFrgMaster.GszwfwFrgLogic<V2MainServiceWorkHotViewHolder> {
        /**
         * Request parameters shared with requestList. asyn writes the same four keys on every
         * call, so a repeat call overwrites the values instead of adding entries.
         */
        Map<String ,String > map=new HashMap<>();
        public V2MainServiceWorkHotLogic(GszwfwFragment t, View convertView) {
            super(t, new V2MainServiceWorkHotViewHolder(convertView), convertView);
            this.mConvertView = convertView;
        }

        /**
         * Reads the web id and area code from CitiesHolder at call time, so a request made after a
         * city change uses the new city. requestList reads the map when the task runs.
         */
        public void asyn() {
            map.put("loginType","1");
            map.put("webId", "" + CitiesHolder.getInstance().getWebId(getContext()));
            map.put("areaCode", CitiesHolder.getInstance().getCode(getContext()));
            map.put("themeType","1");
            new LoadDataAsync(this.getContext(), loadBaseDataSetting, false, null).execute();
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
        public void onCityChanged(int webId, String code, String webName, String webUrl) {

        }

        @SuppressLint("ValidFragment")
        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            this.mViewHolder.initUI(this);
        }

        /**
         * Request callbacks: requestList posts the shared map to the hot work items endpoint, and
         * onSuccess feeds the result to the view holder.
         */
        public LoadDataAsync.LoadDataSetting loadBaseDataSetting = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.doPostRequest("qlsxtheme/getHotWorkItems", map);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                // The "data" entry is expected to be a list of maps. If it is absent, apps is null
                // and initThemeInfo shows no cells and adds no padding, because zero is a multiple
                // of four.
                List<Map<String, String>> apps = (List<Map<String, String>>) result.get("data");
                // Kept globally as well so other code can reach the latest hot list.
                GlobalBean.getInstance().hotTheme = apps;
                mViewHolder.initThemeInfo(apps);
            }

            // Failures are ignored, so the grid keeps whatever it showed before, or stays empty.
            @Override
            public void onFail(String msg, String resCode) {
            }
        };
    }

    /**
     * One grid cell. index is the WorkThemeInfo index, desc is the label shown and matched on
     * click, and icon is a resource id.
     */
    class HotInfo {
        int index = 0;
        String desc = "";
        int icon;

        private HotInfo(int index, String desc, int icon) {
            this.index = index;
            this.desc = desc;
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

    /**
     * Fixed table of 25 themes indexed 0 to 24, plus a blank entry at 25 with an empty label and a
     * transparent color, used as padding.
     */
    enum WorkThemeInfo {
        ShengYuShouYang(0, "生育收养", R.drawable.ic_famil_adoption),
        HuJi(1, "户籍", R.drawable.ic_household_register),
        JiaoYuKeYan(2, "教育科研", R.drawable.ic_education_research),
        JiuYeChuangYe(3, "就业创业", R.drawable.ic_employment_entrepreneurs),
        HunYin(4, "婚姻", R.drawable.ic_marriage),
        ZhuFang(5, "住房", R.drawable.ic_housing),
        YiLiaoWeiSheng(6, "医疗卫生", R.drawable.ic_medical_health),
        SheBaoJiuZhu(7, "社保救助", R.drawable.ic_social_security_assistance),
        JiaoTong(8, "交通", R.drawable.ic_traffic),
        LvYou(9, "旅游", R.drawable.ic_tourism),
        ChuJingRuJing(10, "出境入境", R.drawable.ic_exit_and_entry),
        NaShuiJiaoShui(11, "纳税缴费", R.drawable.ic_tax_payment),
        ZhiYeZiGe(12, "职业资格", R.drawable.ic_occupation_qualification),
        ZhengJianBanLi(13, "证件办理", R.drawable.ic_documents),
        ZhiShiChangQuan(14, "知识产权", R.drawable.ic_intellectual_property_right),
        XiaoFeiWeiQuan(15, "消费维权", R.drawable.ic_consumer_rights),
        SiFaGongZheng(16, "司法公正", R.drawable.ic_judicial_justice),
        MinZuZongJiao(17, "民族宗教", R.drawable.ic_national_religion),
        WenHuaTiYu(18, "文化体育", R.drawable.ic_culture_sports),
        HuanJingQiXiang(19, "环境气象", R.drawable.ic_meteorological_environment),
        BingYi(20, "兵役", R.drawable.ic_military_service),
        GongAn(21, "公安", R.drawable.ic_police),
        TuiXiu(22, "退休", R.drawable.ic_retire),
        SiWangBinZang(23, "死亡殡葬", R.drawable.ic_death),
        QiTa(24, "其他", R.drawable.ic_other),
        Black11(25, "", R.color.transparent);

        int index = 0;
        String desc = "";
        int icon;

        WorkThemeInfo(int index, String desc, int icon) {
            this.index = index;
            this.desc = desc;
            this.icon = icon;
        }

        /**
         * Linear scan by index. An index with no entry falls back to ic_black.
         */
        public static int getIcon(int index) {
            for (WorkThemeInfo w : WorkThemeInfo.values()) {
                if (w.index == index) {
                    return w.icon;
                }
            }
            return R.drawable.ic_black;
        }

        /**
         * Exact label match. Passing "" matches the blank entry and yields its transparent color,
         * which is how padding cells get an invisible icon. A null label matches nothing and
         * yields ic_black.
         */
        public static int getIconByName(String desc) {
            for (WorkThemeInfo w : WorkThemeInfo.values()) {
                if (w.desc.equals(desc)) {
                    return w.icon;
                }
            }
            return R.drawable.ic_black;
        }

        /**
         * Returns the 25 real themes in index order, leaving out the blank entry. initThemeInfo
         * walks this list, so cells appear in table order, not in the server's order.
         */
        public static List<WorkThemeInfo> getApps() {
            List<WorkThemeInfo> apps = new ArrayList<>();
            apps.add(ShengYuShouYang);
            apps.add(HuJi);
            apps.add(JiaoYuKeYan);
            apps.add(JiuYeChuangYe);
            apps.add(HunYin);
            apps.add(ZhuFang);
            apps.add(YiLiaoWeiSheng);
            apps.add(SheBaoJiuZhu);
            apps.add(JiaoTong);
            apps.add(LvYou);
            apps.add(ChuJingRuJing);
            apps.add(NaShuiJiaoShui);
            apps.add(ZhiYeZiGe);
            apps.add(ZhengJianBanLi);
            apps.add(ZhiShiChangQuan);
            apps.add(XiaoFeiWeiQuan);
            apps.add(SiFaGongZheng);
            apps.add(MinZuZongJiao);
            apps.add(WenHuaTiYu);
            apps.add(HuanJingQiXiang);
            apps.add(BingYi);
            apps.add(GongAn);
            apps.add(TuiXiu);
            apps.add(SiWangBinZang);
            apps.add(QiTa);
            return apps;
        }
    }

    class V2MainServiceWorkHotViewHolder extends GszwfwFrgMaster.GszwfwFrgViewHolder {
        /**
         * Cell list shared with the adapter and the click handler. It is cleared and rebuilt on
         * each initThemeInfo call.
         */
        List<HotInfo> hotList = new ArrayList<>();
        private V2MainServiceWorkHotLogic workHotLogic;
        private GridView common_gridview;
        private UserInfoBean mUserInfoBean;

        public V2MainServiceWorkHotViewHolder(View t) {
            super(t);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            workHotLogic = (V2MainServiceWorkHotLogic) logic;
            mUserInfoBean = CacheUtils.getUserInfo(workHotLogic.getContext());
            workHotLogic.asyn();
            common_gridview = (GridView) mT.findViewById(R.id.work_theme_gridview);


        }
        /**
         * Theme name and value pairs from ThemeHolder. They are loaded in initThemeInfo, so
         * getThemeIdString only works after that has run.
         */
        private List<Map<String,String>> themePersonMapList;
        public void initThemeInfo(List<Map<String, String>> apps) {
            List<WorkThemeInfo> themeInfoBackInfoList = WorkThemeInfo.getApps();
            hotList.clear();
            themePersonMapList = ThemeHolder.getInstance().getPersonData(mT.getContext());
            // Every table theme is compared with every server item. Server names not in the table
            // are dropped, and a name the server sends twice gives two cells. For example, server
            // items 婚姻 and 户籍 produce cells with index 1, then index 4.
            for (int i = 0; i < themeInfoBackInfoList.size(); i++) {
                WorkThemeInfo info = themeInfoBackInfoList.get(i);
                int j = 0;
                int themeIdInt;
                String themeName;
                int themeIcon;
                while (apps != null && j < apps.size()) {
                     // Each server item must carry a HOTWORKNAME value, because equals is called
                     // on it directly.
                     if (apps.get(j).get("HOTWORKNAME").equals(info.desc)) {
                         themeIdInt=info.index;
                         themeName=info.desc;
                         themeIcon=info.icon;
                         hotList.add(new HotInfo(themeIdInt, themeName, themeIcon));

                    }
                    j++;

                }
            }

            // Pad with blank items so the grid always ends with a full row of four
            if (hotList.size() % 4 != 0) {
                // Example: 6 matched themes give 6 % 4 = 2, so blackCnt = 4 - 2 = 2 and the grid
                // holds 8 cells.
                int blackCnt = 4 - hotList.size() % 4;
                int j = 0;
                while (j < blackCnt) {
                    int icon = WorkThemeInfo.getIconByName("");
                    hotList.add(new HotInfo(0, "", icon));
                    j++;
                }
            }
            PersonalWorkHotAdapter adapter = new PersonalWorkHotAdapter(workHotLogic.getContext(), hotList);
            common_gridview.setAdapter(adapter);
            common_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The user type defaults to "0". It uses the cached user info's type when
                    // either the global load state or the user info's loading flag is set. It is
                    // saved under the config key even when a blank cell is tapped.
                    String usetypeString = "0";
                    if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
                        usetypeString = mUserInfoBean.getmUserType();
                    }
                    CacheUtils.setStringConfig(workHotLogic.getContext(), "key_uset_type", usetypeString);
                    // Padding cells have an empty label, so tapping one opens nothing.
                    if (!"".equals(hotList.get(position).getDesc())) {
                        String  s = Constant.SERVICELIST;
                        String wbidString = CitiesHolder.getInstance().getCode(workHotLogic.getContext());
                        // Converts the label into the theme value the service list expects, or ""
                        // if there is no match.
                        String themeIdString = getThemeIdString(hotList.get(position).getDesc());
                        String themeIdIntString = hotList.get(position).getDesc();
                        // areaCode takes the city code, userType is fixed at 1, loginType carries
                        // the saved user type, and titleName repeats the label shown.
                        s += "areaCode=" + wbidString + "&userType=1&theme=" + themeIdString + "&pageNo=1&pageSize=20&titleName=" + themeIdIntString + "&loginType=" + usetypeString;
                        BuWebHolder.getInstance().toBrowser( mT.getContext(), hotList.get(position).getDesc(), s);
                        StringBuffer stringBuffer = new StringBuffer();
                        // Action code is "2.1", then the theme index, then "_2". For example,
                        // index 4 gives "2.14_2".
                        stringBuffer.append("2.1").append(hotList.get(position).getIndex()).append("_2");
                        UseractionHolder.getInstance().initData(mT.getContext(), hotList.get(position).getDesc(), stringBuffer.toString());
                    }
                }
            });


        }
        /**
         * Looks up the server value for a theme label in the person theme list and returns "" when
         * nothing matches. The table label 司法公正 is replaced with 司法公证 before the search, so that
         * theme is found under that spelling in the list.
         */
        public String getThemeIdString(String themeName) {
            if (themeName.equals("司法公正")) {
                themeName = "司法公证";
            }
            String s;
            for(int i=0;i<themePersonMapList.size();i++){
                String nametemp = themePersonMapList.get(i).get("name");
                if(nametemp.equals(themeName)){
                    s = themePersonMapList.get(i).get("value");
                    return s;
                }
            }
            return "";
        }

    }

}
