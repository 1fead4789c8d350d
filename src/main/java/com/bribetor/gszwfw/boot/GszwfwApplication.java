/*
 * Sets up the application process and holds a few values shared across the app. The constructor
 * registers the sharing platform keys. onCreate registers this instance with BuApplication, loads
 * city, department and theme data on a background thread, and configures analytics and sharing.
 * Static fields hold a FragmentManager and a login-auth flag that other code sets and reads.
 * getCurrentUser and getDeviceId_2 each fall back to a default when their primary source is empty.
 */
package com.bribetor.gszwfw.boot;

import android.os.Vibrator;
import android.support.v4.app.FragmentManager;

import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.DepartmentsHolder;
import com.bribetor.gszwfw.db.SystemParamHolder;
import com.bribetor.gszwfw.db.ThemeHolder;
import com.bribetor.gszwfw.db.UserInfoHolder;
import com.bribetor.gszwfw.model.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import org.bu.android.boot.BuApplication;
import org.bu.android.misc.BuStringUtils;

/**
 * Application
 */
public class GszwfwApplication extends BuApplication {

    public GszwfwApplication(){
        super();
        //配置微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //配置qq
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Shared static slot: it is null until setmFragmentManager is called, and the last caller's
     * value replaces any earlier one.
     */
    private static FragmentManager mFragmentManager;

    public static FragmentManager getmFragmentManager() {
        return mFragmentManager;
    }

    public static void setmFragmentManager(FragmentManager mFragmentManager) {
        GszwfwApplication.mFragmentManager = mFragmentManager;
    }

    public Vibrator mVibrator;
    @Override
    public void onCreate() {
        super.onCreate();
        // Registration happens before the background loading thread below is started.
        BuApplication.setApplication(this);

        // The three holders load one after another on a single worker thread. Code that reads
        // their data before this finishes may find it unset; CitiesHolder.getData, for one, then
        // loads synchronously on the caller's thread.
        new Thread() { public void run() {
            CitiesHolder.getInstance().initData(GszwfwApplication.this);
            DepartmentsHolder.getInstance().initData(GszwfwApplication.this);
            ThemeHolder.getInstance().initData(GszwfwApplication.this);

        }}.start();

        // 友盟统计：关闭默认的 Activity 页面时长统计
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        UMShareAPI.get( this );

    }

    @Override
    public String getFileRoot() {
        return "gszwfw";
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Never returns null: when UserInfoHolder has no last user, a new empty UserInfo is returned
     * instead.
     */
    public static UserInfo getCurrentUser(){
        UserInfo user = UserInfoHolder.getInstance().lastUser();
        if(user == null){
            user = new UserInfo();
        }
        return user;
    }


    @Override
    public String getDeviceId_2() {
        String deviceId2 =  super.getDeviceId_2();
        // An empty id from the base class is replaced by the driver id from SystemParamHolder.
        if(BuStringUtils.isEmpety(deviceId2)){
            deviceId2 = SystemParamHolder.getDriverId();
        }
        return deviceId2;
    }


    /**
     * 是否登录认证
     */
    private static boolean userAuthed = false;


    /**
     * Held only in a static field, so it starts as false in every new process until
     * setUserAuthed(true) is called.
     */
    public static boolean isUserAuthed() {
        return userAuthed;
    }

    public static void setUserAuthed(boolean userAuthed) {
        GszwfwApplication.userAuthed = userAuthed;
    }

}
