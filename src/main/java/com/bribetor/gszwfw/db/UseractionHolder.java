/*
 * Reports a user action to the server. initData fills a parameter map with city, client type and
 * version, current time, event name, phone OS, signid and login details, then runs a LoadDataAsync
 * whose Setting sends the map through BaseClient.getUseractionsave. Both result callbacks are
 * empty, so the response is not used. One shared instance comes from getInstance.
 */
package com.bribetor.gszwfw.db;

import android.content.Context;

import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.SystemUtil;
import com.bribetor.gszwfw.util.TimeHelper;

import java.util.HashMap;
import java.util.Map;

import org.bu.android.misc.BuVersionHolder;

public class UseractionHolder {
    private static UseractionHolder instance;
    private static Object synObj = new Object();
    /**用户信息*/
    private UserInfoBean mUserInfoBean;

    private UseractionHolder() {
    }

    public static UseractionHolder getInstance() {
        if (instance == null) {
            // Second null check inside the lock ensures only one instance is built.
            synchronized (synObj) {
                if (instance == null) {
                    instance = new UseractionHolder();
                }
            }
        }
        return instance;
    }

    public void initData(Context context,String eventname,String signid) {
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("cityname", CitiesHolder.getInstance().getWebName(context));
        paraMap.put("clienttype", "1"); //客户端类型
        paraMap.put("clientversion",BuVersionHolder.getVersionName(context)); //客户端版本号
        paraMap.put("createdata",TimeHelper.getCurrentTime()); //记录产生日期
        paraMap.put("eventname", eventname); //事件名称
        paraMap.put("phonetype",SystemUtil.getMobileOs()); //手机系统
        paraMap.put("signid", signid); //事务ID
        
        // Both branches put usertype, islogin and loginname, so the request carries the same keys
        // either way: values from cached user info with islogin "1" when logged in, empty strings
        // with islogin "0" otherwise.
        if(GlobalBean.getInstance().loadstate){
            //已登录
            mUserInfoBean = CacheUtils.getUserInfo(context);
            paraMap.put("usertype", mUserInfoBean.getmUserType()); //用户类型
            paraMap.put("islogin","1"); //是否是登录用户: 1是，0否
            paraMap.put("loginname",mUserInfoBean.getmUserName());//登录用户名称
        }else{
            paraMap.put("islogin","0"); //是否是登录用户: 1是，0否
            paraMap.put("usertype", ""); //用户类型
            paraMap.put("loginname", "");//登录用户名称
        }
        
        // Setting supplies the request to LoadDataAsync; initData does nothing with the result.
        LoadDataAsync loadDataAsync = new LoadDataAsync(context, new Setting(
                context, paraMap), false,"");
        loadDataAsync.execute();
            
    }

    /**
     * Carries the context and the parameter map built by initData into the request.
     */
    private class Setting implements LoadDataAsync.LoadDataSetting {
        Context context;
        Map paraMap;

        Setting(Context context, Map paraMap) {
            this.paraMap = paraMap;
            this.context = context;
        }

        @Override
        public ResponseObject requestList() throws Exception {
            // Sends the whole map to the user-action save call and passes its response back
            // unchanged.
            ResponseObject result = BaseClient.getUseractionsave(paraMap);
            return result;
        }

        @Override
        public void onSuccess(Map<String, Object> result, String msg) {

        }

        @Override
        public void onFail(String msg, String resCode) {

        }
    }
}
