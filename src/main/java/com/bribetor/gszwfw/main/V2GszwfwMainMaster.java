/*
 * Runs the app's main screen, where five bottom radio tabs switch the fragments shown in one
 * frame. The view holder finds the tab views, sends each click to the logic's showFragment, and
 * starts a notification service (started and bound) and a location service. The logic's onDestroy
 * undoes both. The logic creates each tab's fragment on first use, then only hides and shows it.
 * At startup it asks the server for version data and opens the update activity when the Android
 * version differs. initUI must run first, because it sets the fragment manager and links the view
 * holder to the logic.
 */
package com.bribetor.gszwfw.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bribetor.gszwfw.AppUpdateActivity;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwActivityMaster;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.bmfw.V1MainBianMinFuWuFrg;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.main.index.V2MainIndexFrg;
import com.bribetor.gszwfw.my.MyIndexLatticeFrg;
import com.bribetor.gszwfw.my.SunShineGovermentFrg;
import com.bribetor.gszwfw.notification.NotiBinderHolder;
import com.bribetor.gszwfw.notification.NotificationService;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.service.MyLocationService;
import com.bribetor.gszwfw.service.V2MainServiceWork;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.SystemUtil;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.composer.ComposerLayout;

public interface V2GszwfwMainMaster extends GszwfwActivityMaster {
    final int LEFT_BUTTON = 100;
    final int TOP_BUTTON = 101;
    final int RIGHT_BUTTON = 102;

    /**
     * Passes the caller activity and the V1GszwfwMain activity class to the base go helper.
     */
    public class V2GszwfwMainGo extends GszwfwMaster.GszwfwGo {
        public V2GszwfwMainGo(GszwfwActivity activity) {
            super(activity, V1GszwfwMain.class);
        }
    }

    /**
     * Collapses a ComposerLayout when a broadcast with the collapse action arrives, so any code
     * holding a Context can close the layout without a reference to it.
     */
    public class ComposerLayoutReciver extends BroadcastReceiver {
        private ComposerLayout composerLayout;
        private Context mContext;
        /**
         * register and sendCollapaseBroad each repeat this action string as a literal instead of
         * using ACTION, so all three must stay identical or broadcasts will stop reaching the
         * receiver.
         */
        private final static String ACTION = "com.bribetor.gszwfw.main.ComposerLayout_collapse_ACTION";

        private ComposerLayoutReciver(Context mContext,
                                      ComposerLayout composerLayout) {
            this.mContext = mContext;
            this.composerLayout = composerLayout;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives while the layout is already collapsed does nothing.
            if (composerLayout.isShow()) {
                composerLayout.collapse();
            }
        }

        /**
         * Broadcasts are delivered only between register and unRegister, and both calls use the
         * same stored context. Android throws IllegalArgumentException when unregisterReceiver is
         * given a receiver that is not registered.
         */
        public void register() {
            mContext.registerReceiver(this, new IntentFilter(
                    "com.bribetor.gszwfw.main.ComposerLayout_collapse_ACTION"));
        }

        public void unRegister() {
            mContext.unregisterReceiver(this);
        }

        /**
         * Sends an implicit broadcast with the collapse action, so every registered instance
         * collapses its own layout.
         */
        public static void sendCollapaseBroad(Context context) {
            Intent intent = new Intent(
                    "com.bribetor.gszwfw.main.ComposerLayout_collapse_ACTION");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Holds the five tab fragments; each is null until its tab is first shown. It also runs the
     * update check and forwards lifecycle events to the view holder.
     */
    public class V2GszwfwMainLogic extends GszwfwMaster.GszwfwLogic<V2GszwfwMainViewHolder> {
        /**
         * Index of the service tab, shared by showFragment and the show*Page helpers.
         */
        private static final int THE_SENCODE_PAGE = 1;
        /**
         * Request code for the update activity, matched again in onActivityResult.
         */
        private static final int UPDATE_REQUEST = 120;
        private V2MainIndexFrg riskIndexFrg;
        private V2MainServiceWork serviceFrg;// 服务
        private SunShineGovermentFrg mV2MainSearch;// 搜索
        private V1MainBianMinFuWuFrg mV1MainBianMinFuWuFrg;// 便民
        private MyIndexLatticeFrg myIndexLatticeFrg;// 新版我的
        private FragmentManager fragmentManager;

        private long exitTime = 0;

        public V2GszwfwMainLogic(GszwfwActivity activity) {
            super(activity, new V2GszwfwMainViewHolder(activity));
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            // The manager must be set before showFragment(0) begins a transaction on it. The view
            // holder's initUI stores this logic before any tab click can call back.
            fragmentManager = mActivity.getSupportFragmentManager();
            mViewHolder.initUI(this);
            showFragment(0);

            // Starts the version check in the background; its results come back through appUpdate.
            new LoadDataAsync(getActivity(), appUpdate, false, null)
                    .execute(new String[]{});
        }

        LoadDataAsync.LoadDataSetting appUpdate = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                // Reports the client type, version, OS and OS version. The numeric client version
                // becomes a string by concatenating it with "".
                Map<String, String> map = new HashMap<String, String>();
                map.put("clientType", SystemUtil.getClientType());
                map.put("clientVersion", "" + SystemUtil.getClientVersion(mActivity));
                map.put("mobileOs", SystemUtil.getMobileOs());
                map.put("osVersion", SystemUtil.getOsVersion());
                return BaseClient.updateApp(map);
            }

            @SuppressWarnings({"unchecked"})
            @Override
            public void onSuccess(Map<String, Object> result, String flag) {
                // The server replies with a list of version records under "data", each holding
                // string fields.
                List<Map<String, String>> ListResult = (List<Map<String, String>>) result.get("data");
                for (int i = 0; i < ListResult.size(); i++) {
                    Map<String, String> map = ListResult.get(i);
                    // Only records whose VER_TYPE is "Android" are considered. The first whose
                    // VER_CODE is not equal, as a string, to the installed versionName starts the
                    // update and ends the loop. Example: server "2.1.0" against installed "2.0.3"
                    // updates. Server "2.0.3" does not. An older server version also counts as
                    // different.
                    if (map.get("VER_TYPE").equals("Android")) {
                        if (!map.get("VER_CODE").equals(getVersion())) {
                            /************** 需要APP更新 ***************/
                            toUpdate(map.get("VER_CODE"), map.get("VER_DESC"),
                                    map.get("VER_URL"), map.get("CLIENT_SIZE"),
                                    map.get("UPDATE_FLAGE"));
                            break;
                        }
                    }
                }
            }

            // A failed check is ignored, and the user stays on the main screen.
            @Override
            public void onFail(String errorMsg, String flag) {

            }
        };

        /**
         * 获取APP版本名称
         */
        public String getVersion() {
            // Returns the versionName from the package manager. If the lookup throws, it returns
            // "1.0.0", and that value is then compared with VER_CODE.
            try {
                PackageManager manager = getActivity().getPackageManager();
                PackageInfo info = manager.getPackageInfo(getActivity()
                        .getPackageName(), 0);
                String version = info.versionName;
                return version;
            } catch (Exception e) {
                e.printStackTrace();
                return "1.0.0";
            }
        }

        /**
         * 前往更新
         *
         * @param mIsForceUpd 0:不强制更新 其他：强制更新
         */
        public void toUpdate(String mUpdVer, String mUpdMsg, String mUpdUrl,
                             String mUpdSize, String mIsForceUpd) {
            Intent intent = new Intent(getActivity(), AppUpdateActivity.class);
            String tUpdVer = mUpdVer;
            String tUpdMsg = mUpdMsg;
            String tUpdUrl = mUpdUrl;
            String tUpdSize = mUpdSize;
            intent.putExtra("updVer", tUpdVer);
            intent.putExtra("updMsg", tUpdMsg);
            intent.putExtra("updUrl", tUpdUrl + "?" + tUpdVer.replaceAll("\\.", ""));
            intent.putExtra("updSize", tUpdSize);
            // Only the exact string "0" means optional. Any other value, such as "1", forces the
            // update.
            intent.putExtra("updForce", mIsForceUpd.equals("0") ? false : true);
            // The dialog answers with its message (a failed download), shown in onActivityResult.
            getActivity().startActivityForResult(intent, UPDATE_REQUEST);
        }

        @Override
        protected void onDestroy() {
            // Undoes the initNotiService and startLocationService calls made in the view holder's
            // initUI.
            super.onDestroy();
            (mViewHolder).unbindNotiService();
            mViewHolder.stopLocationService();
        }

        @Override
        protected void onPause() {
            // While paused, the frame's listener consumes its touch events by returning true.
            super.onPause();
            // 暂停时拦截主区域的触摸事件
            mViewHolder.fl_main.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Returning false on resume hands the frame's touches back to its normal handling,
            // undoing the onPause listener.
            mViewHolder.fl_main.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode,
                                        Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The toast appears only for the update request and only when the returned message is
            // not empty.
            if (requestCode == UPDATE_REQUEST && data != null && !StringUtil.isEmptyString(data.getStringExtra("message"))) {
                ToastUtil.show(data.getStringExtra("message"));
            }
            // Every result, whatever its request code, is also forwarded to the "my" fragment once
            // it exists.
            if (null != myIndexLatticeFrg) {
                myIndexLatticeFrg.onActivityResult(requestCode, resultCode, data);
            }
        }

        /**
         * Hides every fragment already created, then adds the selected tab's fragment if new or
         * shows it if it exists. It commits, checks the matching radio button and logs the tab. An
         * index outside 0–4 leaves all fragments hidden and no button checked.
         */
        public void showFragment(int index) {
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            hideFragment(transaction);
            switch (index) {
                case 0:
                    if (null == riskIndexFrg) {
                        riskIndexFrg = V2MainIndexFrg.newInstence();// 首页
                        transaction.add(R.id.fl_main, riskIndexFrg);
                    } else {
                        transaction.show(riskIndexFrg);
                    }
                    // When this config flag is true, tabs 0, 2, 3 and 4 store "0" under key "0";
                    // the service tab does not.
                    if (mActivity.getResources().getBoolean(R.bool.config_personal_or_legal_person_online)) {
                        CacheUtils.setStringConfig(mActivity, "0", "0");
                    }
                    break;
                case THE_SENCODE_PAGE:
                    if (null == serviceFrg) {
                        serviceFrg = new V2MainServiceWork();// 服务
                        transaction.add(R.id.fl_main, serviceFrg);
                    } else {
                        // Only a service fragment that is shown again reacts to serviceType "3"
                        // here; a new one is just added.
                        if (GlobalBean.getInstance().serviceType.equals("3")) {
                            serviceFrg.showMarketPage();
                        }
                        transaction.show(serviceFrg);
                    }
                    break;
                case 2:
                    if (null == mV2MainSearch) {
                        mV2MainSearch = SunShineGovermentFrg.getInstence();// 搜索
                        transaction.add(R.id.fl_main, mV2MainSearch);
                    } else {
                        transaction.show(mV2MainSearch);
                    }
                    if (mActivity.getResources().getBoolean(R.bool.config_personal_or_legal_person_online)) {
                        CacheUtils.setStringConfig(mActivity, "0", "0");
                    }
                    break;
                case 3:

                    if (null == mV1MainBianMinFuWuFrg) {
                        mV1MainBianMinFuWuFrg = V1MainBianMinFuWuFrg
                                .newInstence(); // 便民
                        transaction.add(R.id.fl_main, mV1MainBianMinFuWuFrg);
                    } else {
                        transaction.show(mV1MainBianMinFuWuFrg);
                    }
                    if (mActivity.getResources().getBoolean(R.bool.config_personal_or_legal_person_online)) {
                        CacheUtils.setStringConfig(mActivity, "0", "0");
                    }
                    break;
                case 4:
                    // When config_my_index_lattice is false, nothing is added for tab 4, so the
                    // frame shows no fragment while tab 4 is checked.
                    if (mActivity.getResources().getBoolean(R.bool.config_my_index_lattice)) {
                        // 新版我的
                        if (null == myIndexLatticeFrg) {
                            myIndexLatticeFrg = MyIndexLatticeFrg
                                    .getInstence();// 我的
                            transaction.add(R.id.fl_main, myIndexLatticeFrg);
                        } else {
                            transaction.show(myIndexLatticeFrg);
                        }
                    }
                    if (mActivity.getResources().getBoolean(R.bool.config_personal_or_legal_person_online)) {
                        CacheUtils.setStringConfig(mActivity, "0", "0");
                    }
                    break;
                default:
                    break;
            }
            transaction.commit();
            // rg_tab needs at least five children, with the button for each index at the same
            // position. The loop checks only child index, so the group unchecks the rest.
            for (int i = 0; i < 5; i++) {
                int id = mViewHolder.rg_tab.getChildAt(i).getId();
                if (i == index) {
                    mViewHolder.rg_tab.check(id);
                }
            }

            // Records the bottom-menu action as index+1 followed by "_1". Example: index 2 logs
            // "3_1".
            UseractionHolder.getInstance().initData(mActivity, "底部菜单",
                    String.valueOf(index + 1) + "_1");
        }

        /**
         * 隐藏所有fragment
         *
         * @param transaction
         */
        public void hideFragment(FragmentTransaction transaction) {
            if (null != riskIndexFrg) {
                transaction.hide(riskIndexFrg);
            }
            if (null != serviceFrg) {
                transaction.hide(serviceFrg);// 服务
            }
            if (null != mV2MainSearch) {
                transaction.hide(mV2MainSearch);
            }
            // myIndexLatticeFrg is only ever created when this flag is true, so the same flag
            // decides whether it can be hidden.
            if (mActivity.getResources().getBoolean(R.bool.config_my_index_lattice)) {
                if (null != myIndexLatticeFrg) {
                    transaction.hide(myIndexLatticeFrg);
                }
            }
            if (null != mV1MainBianMinFuWuFrg) {
                transaction.hide(mV1MainBianMinFuWuFrg);
            }

        }

        public void showPage(int index) {
            showFragment(index);
        }

        public void showPersonPage() {
            // showPage runs first so that serviceFrg exists for the call below. serviceType is
            // changed only afterwards, so showFragment sees the old value: if that was "3",
            // showMarketPage runs before showPersonPage.
            showPage(THE_SENCODE_PAGE);
            GlobalBean.getInstance().serviceType = "1";
            // A service tab shown again switches at once; a new one switches in its onResume.
            serviceFrg.showPersonPage();
        }

        public void showMarketPage() {
            // Set before showPage, which switches a service tab shown again only to type "3".
            GlobalBean.getInstance().serviceType = "3";
            showPage(THE_SENCODE_PAGE);
        }

        public void showLegalPage() {
            // Same order as showPersonPage: the fragment exists before showLegalPage is called,
            // and showFragment still sees the previous serviceType.
            showPage(THE_SENCODE_PAGE);
            GlobalBean.getInstance().serviceType = "2";
            // A service tab shown again switches at once; a new one switches in its onResume.
            serviceFrg.showLegalPage();
        }

        /**
         * The index argument is ignored; this always opens tab 3.
         */
        public void showFuwuPage(int index) {
            showPage(3);
        }

        public void showMyPage() {
            showPage(4);
        }

        public void refresh() {
            // Needs tab 0 to have been shown, which initUI does through showFragment(0). Otherwise
            // riskIndexFrg is null.
            riskIndexFrg.refreshHotWorkLogic();
        }
    }


    /**
     * Finds the tab views and routes their clicks to the logic. It also starts and stops the
     * notification and location services for the logic.
     */
    public class V2GszwfwMainViewHolder extends
            GszwfwMaster.GszwfwViewHolder implements View.OnLongClickListener {
        private RadioButton radioIndex;
        private RadioButton radioService;
        private RadioButton radioSearch;
        private RadioButton main_fuwu_btn;
        private RadioButton radioMy;
        private RadioGroup rg_tab;
        private FrameLayout fl_main;
        private RelativeLayout btm_tab_bar;
        private V2GszwfwMainLogic riskMainLogic;

        public V2GszwfwMainViewHolder(GszwfwActivity activity) {
            super(activity);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true marks any long click delivered here as handled.
            return true;
        }

        @Override
        public void onClick(View v) {
            // These ids map to indices 0–4, matching the child order that showFragment uses to
            // check the tab.
            switch (v.getId()) {
                case R.id.main_index_btn:
                    riskMainLogic.showFragment(0);
                    break;
                case R.id.main_service_btn:
                    riskMainLogic.showFragment(1);
                    break;
                case R.id.main_search_btn:
                    riskMainLogic.showFragment(2);
                    break;
                case R.id.main_fuwu_btn:
                    riskMainLogic.showFragment(3);
                    break;
                case R.id.main_my_btn:
                    riskMainLogic.showFragment(4);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // logic must be a V2GszwfwMainLogic. The click handler and the service helpers all go
            // through riskMainLogic, so it is set first.
            riskMainLogic = (V2GszwfwMainLogic) logic;
            CacheUtils.getUserInfo(riskMainLogic.getActivity());
            fl_main = (FrameLayout) mT.findViewById(R.id.fl_main);
            rg_tab = (RadioGroup) mT.findViewById(R.id.rg_tab);
            radioIndex = (RadioButton) mT.findViewById(R.id.main_index_btn);
            radioService = (RadioButton) mT.findViewById(R.id.main_service_btn);
            radioSearch = (RadioButton) mT.findViewById(R.id.main_search_btn);
            radioMy = (RadioButton) mT.findViewById(R.id.main_my_btn);
            main_fuwu_btn = (RadioButton) mT.findViewById(R.id.main_fuwu_btn);
            btm_tab_bar = (RelativeLayout) mT.findViewById(R.id.btm_tab_bar);

            // Only these five buttons get this click listener; rg_tab and btm_tab_bar get none
            // here.
            radioIndex.setOnClickListener(this);
            radioService.setOnClickListener(this);
            radioSearch.setOnClickListener(this);
            radioMy.setOnClickListener(this);
            main_fuwu_btn.setOnClickListener(this);

            // 通知服务初始化
            initNotiService();
            // Both services start on each initUI call, and the logic's onDestroy stops them.
            startLocationService();
        }


        /*
         * 初始化通知服务
         */
        private void initNotiService() {
            // 启动服务
            Intent service = new Intent(riskMainLogic.getActivity(),
                    NotificationService.class);
            // A service that is both started and bound keeps running after unbindService until it
            // is stopped. BIND_AUTO_CREATE creates it if the start has not yet done so.
            service.addCategory(Intent.CATEGORY_DEFAULT);
            riskMainLogic.getActivity().startService(service);
            // 定义了服务Service后需要调用bindService启动服务
            riskMainLogic.getActivity().bindService(service,
                    NotiBinderHolder.connection, Context.BIND_AUTO_CREATE);
        }

        /*
         * 解绑通知服务
         */
        private void unbindNotiService() {
            // The binding is released only while the shared connection is non-null. Android throws
            // IllegalArgumentException when unbinding a connection that was never bound.
            if (null != NotiBinderHolder.connection) {
                riskMainLogic.getActivity().unbindService(
                        NotiBinderHolder.connection);
            }
        }

        /*
         * 启动获取定位服务
         */
        private void startLocationService() {
            // 启动服务
            Intent locationservice = new Intent(
                    riskMainLogic.getActivity(),
                    MyLocationService.class);
            // Uses an explicit intent for MyLocationService; stopLocationService builds the same
            // intent to stop it.
            riskMainLogic.getActivity().startService(locationservice);

        }

        /*
         * 停止获取定位服务
         */
        private void stopLocationService() {
            // 停止服务
            Intent locationservice = new Intent(
                    riskMainLogic.getActivity(),
                    MyLocationService.class);
            // Stops the service even if it is still running work.
            riskMainLogic.getActivity().stopService(locationservice);

        }
    }
}
