/*
 * Bridges JavaScript in a WebView to native screens, dialogs and intents in the app. Each
 * @JavascriptInterface method takes a JSON string from the page and parses it with paserJson,
 * which reports parse failures back to the page. It then reads fields such as "obj" and "type" and
 * either opens a native screen, shows a dialog or answers the page. Answers go through
 * callbackJsFunction, which posts a javascript: URL onto mHandler's thread. Login state is read
 * again from CacheUtils and GlobalBean on every call that needs it and kept in the shared
 * mUserInfoBean field.
 */
package com.bribetor.gszwfw.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.bribetor.gszwfw.LoginMaster;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.boot.GszwfwApplication;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.my.V1MainHotComplaintFrgMaster;
import com.bribetor.gszwfw.my.V1MainHotConsultFrgMaster;
import com.bribetor.gszwfw.my.V1MainHotSuggestFrgMaster;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.service.V2WorkOnlineMaster;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;

import java.lang.ref.WeakReference;

import org.bu.android.boot.CrashHolder;
import org.bu.android.image.ImageBrowserHolder;
import org.bu.android.misc.BuJSON;
import org.json.JSONObject;

public class AndroidJsInteraction {
    /**
     * Bound to the Looper of the thread that runs the constructor; every page callback and image
     * browse is posted through it.
     */
    private Handler mHandler;
    /**
     * Cast to GszwfwActivity, so the constructor throws ClassCastException for any other Activity
     * type.
     */
    private GszwfwActivity mActivity;
    private WebView mWebView;
    private PopupWindow promptbox;
    /**
     * Overwritten from CacheUtils at the start of each bridge method that checks login, so it
     * reflects the cache as of the latest call.
     */
    private UserInfoBean mUserInfoBean;

    private String usertype = "0";


    /**
     * Must run on a thread with a Looper, normally the UI thread, because Handler(Callback) binds
     * to the current thread's Looper and WebView.loadUrl must later run there.
     */
    public AndroidJsInteraction(Activity activity, WebView webView) {
        mActivity = (GszwfwActivity) new WeakReference(activity)
                .get();
        this.mWebView = webView;
        mHandler = new Handler(
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(
                            Message msg) {
                        // Returning false leaves messages to Handler's default handling; only
                        // Runnables queued by post() are used here.
                        return false;
                    }
                });
    }

    /**
     * A unit of work that mHandlerPost runs later on mHandler's thread.
     */
    public interface PostDoListener {
        void post();
    }

    /**
     * Queues the work and returns at once, so it runs after the calling bridge method has returned
     * to the page.
     */
    public void mHandlerPost(
            final PostDoListener postDoListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                postDoListener.post();
            }
        });
    }


    /**
     * Opens the dialer prefilled with the "obj" number; ACTION_DIAL shows the number without
     * placing the call, and a blank or whitespace-only value does nothing.
     */
    @JavascriptInterface
    public void woYaoCallTelPhone(String json) {
        BuJSON bujson = paserJson(json);
        if (bujson == null) return;
        String num = bujson.getString("obj");
        if (num.trim().length() != 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + num));
            // The intent is started from the application context, not an Activity, which requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GszwfwApplication.getApplication().startActivity(intent);
        }
    }
    
    /**
     * Answers the page with sendResponse('login', N); the argument is ignored. N is the cached
     * user type when either GlobalBean.loadstate or the cached loading flag is true, otherwise
     * "0".
     */
    @JavascriptInterface
    public void getUserType(String json) {
    	mUserInfoBean= CacheUtils.getUserInfo(mActivity);
    	
    	String num="0";
    	if(GlobalBean.getInstance().loadstate||mUserInfoBean.ismIsLoading()){
    		 num=mUserInfoBean.getmUserType();
    	}
    	
    	// N is inserted without quotes, so a cached type "2" produces sendResponse('login',2) and
    	// the page receives it as a JS number.
    	String function = "sendResponse('login',"+num+")";
    	callbackJsFunction(function);
    }

    /**
     * Passes the "obj" URL to the system browser. If parsing fails, bujson is null, and the
     * resulting exception is caught and also reported, so the page gets two error messages.
     */
    @JavascriptInterface
    public void wangyeDownLoad(String json) {
        try{
            BuJSON bujson = paserJson(json);
            String url = bujson.getString("obj");
            BuWebHolder.getInstance().toSysBrowser(GszwfwApplication.getApplication(), url);
        }catch(Exception e){
            responseErrMsg("下载失败；"+e.getMessage());
        }
    }

    /**
     * Any exception is logged and reported to the page with the 下载失败 prefix.
     */
    @JavascriptInterface
    public void woYaoDownLoad(String json) {
        try {
            BuJSON bujson = paserJson(json);
            bujson.getString("obj");
        }catch(Exception e){
            Log.e("下载失败","EEEEE",e);
            responseErrMsg("下载失败；"+e.getMessage());
        }
    }

    /**
     * Confirm dismisses and opens login with request code 103; cancel only dismisses.
     */
    private void dialog1(String content){
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(mActivity);
        alertDialog.setTitle("提示");
        alertDialog.setMessage(content);
        alertDialog.setIcon(R.drawable.v2_noti_warn);
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new LoginMaster.LoginGo(mActivity).go(new Bundle(), 103);
            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * 重新登录 opens login with request code 102; 继续 opens the consult_instruction page under
     * Constant.SERVER_URL in the in-app browser.
     */
    private void dialog2(String content){
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(mActivity);
        alertDialog.setTitle("提示");
        alertDialog.setMessage(content);
        alertDialog.setIcon(R.drawable.v2_noti_warn);
        alertDialog.setPositiveButton("重新登录", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new LoginMaster.LoginGo(mActivity).go(new Bundle(), 102);
            }
        });
        alertDialog.setNegativeButton("继续", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                String url = Constant.SERVER_URL;
                BuWebHolder.getInstance().toBrowser(mActivity, "咨询须知", url + "resources/zwfww/html/main/index/consult_instruction.html");
            }
        });
        alertDialog.create().show();
    }

    /**
     * temp_bundle is final so the 继续 listener can capture it and pass it on to V2WorkOnlineMaster;
     * 重新登录 opens login with request code 103.
     */
    private void dialog3(String content,final Bundle temp_bundle){
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(mActivity);
        alertDialog.setTitle("提示");
        alertDialog.setMessage(content);
        alertDialog.setIcon(R.drawable.v2_noti_warn);
        alertDialog.setPositiveButton("重新登录", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new LoginMaster.LoginGo(mActivity).go(new Bundle(), 103);
            }
        });
        alertDialog.setNegativeButton("继续", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new V2WorkOnlineMaster.WorkOnlineGo(mActivity).go(temp_bundle);
            }
        });
        alertDialog.create().show();
    }

    /**
     * Two flows, chosen by the config_personal_or_legal_person_online boolean resource. In both,
     * an "obj" of zixun, jianyi or tousu opens the hot consult, suggest or complaint screen when
     * logged in. Any other value leads to the consult_instruction page, possibly after type checks
     * or a dialog.
     */
    @JavascriptInterface
    public void woYaoZiXun(final String json){
        if(mActivity.getResources().getBoolean(R.bool.config_personal_or_legal_person_online)){
            BuJSON bujson = paserJson(json);
            if (bujson == null) return;
            String obj = bujson.getString("obj");
            // type starts as the same "obj" value as obj and is then mapped through
            // CacheUtils.getUserType.
            String type = bujson.getString("obj");
            type = CacheUtils.getUserType(type);
            Bundle bundle=new Bundle();
            bundle.putString("type",type);

            mUserInfoBean= CacheUtils.getUserInfo(mActivity);
            String userType=mUserInfoBean.getmUserType();
            // Read from the string config with key "0" and default "0"; only "1" and "2" select a
            // dialog below.
            String legal_person_psw_type=CacheUtils.getStringConfig(mActivity, "0", "0");
            // 判断用户是否已登录,如果已登录则获取相应的登录类型
            if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
                if(obj.equals("zixun")){
                    new V1MainHotConsultFrgMaster.V1MainHotConsultFrgGo(mActivity).go();
                }else if(obj.equals("jianyi")){
                    new V1MainHotSuggestFrgMaster.V1MainHotSuggestFrgGo(mActivity).go();
                }else if(obj.equals("tousu")){
                    new V1MainHotComplaintFrgMaster.V1MainHotComplaintFrgGo(mActivity).go();
                }else{
                    // Type "0" or a type equal to the user's goes straight to the instructions.
                    // For example, user "1", type "3" and config "2" shows dialog2 with
                    // personal_switch_legal_person. A user type other than "1" or "2" shows
                    // nothing.
                    if(!userType.equals(type)&&!type.equals("0")){
                        if(type.equals("3")){
                            if(userType.equals("1")){
                                if(legal_person_psw_type.equals("1")){
                                    dialog2(mActivity.getString(R.string.personal_switch_personal));
                                }else if(legal_person_psw_type.equals("2")){
                                    dialog2(mActivity.getString(R.string.personal_switch_legal_person));
                                }else{
                                    String url = Constant.SERVER_URL;
                                    BuWebHolder.getInstance().toBrowser(mActivity, "咨询须知", url + "resources/zwfww/html/main/index/consult_instruction.html");
                                }
                            }else if(userType.equals("2")){
                                if(legal_person_psw_type.equals("1")){
                                    dialog2(mActivity.getString(R.string.legal_person_switch_person));
                                }else if(legal_person_psw_type.equals("2")){
                                    dialog2(mActivity.getString(R.string.legal_person_switch_legal_person));
                                }else{
                                    String url = Constant.SERVER_URL;
                                    BuWebHolder.getInstance().toBrowser(mActivity, "咨询须知", url + "resources/zwfww/html/main/index/consult_instruction.html");
                                }
                            }
                        }else if(userType.equals("1")){
                            dialog1(mActivity.getString(R.string.onlg_legal_person));
                        }else if(userType.equals("2")){
                            dialog1(mActivity.getString(R.string.onlg_personal));
                        }
                    }else{
                        String url = Constant.SERVER_URL;
                        BuWebHolder.getInstance().toBrowser(mActivity, "咨询须知", url + "resources/zwfww/html/main/index/consult_instruction.html");
                    }
                }
            } else {
                //弹出登录框
                new LoginMaster.LoginGo(mActivity).go(bundle, Constant.woyaozixun);
            }
        }else{
            BuJSON bujson = paserJson(json);
            if (bujson == null) return;
            String obj = bujson.getString("obj");
            String department="";
            // Null, empty or the literal "undefined" that JS yields for an unset value all clear
            // GlobalBean.department to ""; otherwise the value is stored globally and sent as a
            // query parameter.
            if(bujson.getString("department")!=null&&!"".equals(bujson.getString("department"))&&!"undefined".equals(bujson.getString("department"))){
                department=bujson.getString("department");
                GlobalBean.getInstance().department=department;
            }else{
                GlobalBean.getInstance().department="";
            }
            Bundle bundle=new Bundle();
            mUserInfoBean= CacheUtils.getUserInfo(mActivity);
            //判斷用戶是否已登錄,如果已登錄則獲取相應的登錄類型
            if(!GlobalBean.getInstance().loadstate&&!mUserInfoBean.ismIsLoading()){
                //彈出登錄框
                if(obj.equals("zixun")){
                    new LoginMaster.LoginGo(mActivity).go(bundle,Constant.ZIXUN);
                }else if(obj.equals("jianyi")){
                    new LoginMaster.LoginGo(mActivity).go(bundle,Constant.JIANYI);
                }else if(obj.equals("tousu")){
                    new LoginMaster.LoginGo(mActivity).go(bundle,Constant.TOUSU);
                }else{
                    String url = Constant.SERVER_URL;
                    // With department "abc" the URL ends consult_instruction.html?department=abc;
                    // an empty department still appends "?department=".
                    BuWebHolder.getInstance().toBrowser(mActivity, "咨询须知", url + "resources/zwfww/html/main/index/consult_instruction.html"+"?department="+department);
                }
            }else{
                if(obj.equals("zixun")){
                    new V1MainHotConsultFrgMaster.V1MainHotConsultFrgGo(mActivity).go();
                }else if(obj.equals("jianyi")){
                    new V1MainHotSuggestFrgMaster.V1MainHotSuggestFrgGo(mActivity).go();
                }else if(obj.equals("tousu")){
                    new V1MainHotComplaintFrgMaster.V1MainHotComplaintFrgGo(mActivity).go();
                }else{
                    String url = Constant.SERVER_URL;
                    BuWebHolder.getInstance().toBrowser(mActivity, "咨询须知", url + "resources/zwfww/html/main/index/consult_instruction.html"+"?department="+department);
                }
            }
        }
    }

    /**
     * "obj" is stored as qlsxId. An "isonline" of "tysb" takes the online path, "" shows a
     * cannot-handle alert and any other value shows a desktop-only alert. These three conditions
     * are mutually exclusive, so exactly one of them runs for a non-null value.
     */
    @JavascriptInterface
    public void woYaoBanLi(String json) {
        if(mActivity.getResources().getBoolean(R.bool.config_personal_or_legal_person_online)){
            BuJSON bujson = paserJson(json);
            if (bujson == null) return;
            String obj = bujson.getString("obj");
            String type = bujson.getString("type");
            String isonline = bujson.getString("isonline");
            String weburl = bujson.getString("weburl");
            Bundle bundle=new Bundle();
            bundle.putString("qlsxId", obj);
            bundle.putString("type", type);
            // The bundle already holds the raw "type", so WorkOnline and login receive the
            // unmapped value while the checks below use the mapped one.
            type = CacheUtils.getUserType(type);

            mUserInfoBean = CacheUtils.getUserInfo(mActivity);
            String userType=mUserInfoBean.getmUserType();
            String legal_person_psw_type=CacheUtils.getStringConfig(mActivity, "0", "0");
            //線上辦理
            if(isonline.equals("tysb")){
                //判断用户是否已登录,如果已登录则获取相应的登录类型
                if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
                    // Type "0" or a type equal to the user's opens WorkOnline directly. Type "3"
                    // chooses a dialog3 message from user type and config, and other mismatches
                    // show dialog1.
                    if(type.equals("0")||userType.equals(type)){
                        new V2WorkOnlineMaster.WorkOnlineGo(mActivity).go(bundle);
                    }else{
                        if(type.equals("3")){
                            if(userType.equals("1")){
                                if(legal_person_psw_type.equals("1")){
                                    dialog3(mActivity.getString(R.string.personal_switch_personal),bundle);
                                }else if(legal_person_psw_type.equals("2")){
                                    dialog3(mActivity.getString(R.string.personal_switch_legal_person), bundle);
                                }else{
                                    new V2WorkOnlineMaster.WorkOnlineGo(mActivity).go(bundle);
                                }
                            }else if(userType.equals("2")){
                                if(legal_person_psw_type.equals("1")){
                                    dialog3(mActivity.getString(R.string.legal_person_switch_person),bundle);
                                }else if(legal_person_psw_type.equals("2")){
                                    dialog3(mActivity.getString(R.string.legal_person_switch_legal_person), bundle);
                                }else{
                                    new V2WorkOnlineMaster.WorkOnlineGo(mActivity).go(bundle);
                                }
                            }
                        }else if(userType.equals("1")){
                            // A user type other than "1" or "2" falls through every branch, and
                            // nothing is shown.
                            dialog1(mActivity.getString(R.string.onlg_legal_person));
                        }else if(userType.equals("2")){
                            dialog1(mActivity.getString(R.string.onlg_personal));
                        }
                    }
                } else {
                    //弹出登录框
                    new LoginMaster.LoginGo(mActivity).go(bundle, Constant.zaixianbanli);
                }
            }
            if(isonline.equals("")){
                new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("该事项不能在线办理" +	weburl).setPositiveButton("确定", null).show();
            }

            if(!isonline.equals("tysb") && !isonline.equals("")){
                //无事项链接
                if(weburl.equals("")){
                    new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("该事项不能在线办理" +	weburl).setPositiveButton("确定", null).show();
                }else{
                    // The item URL is shown in an editable field inside the dialog so the user can
                    // select and copy it.
                    final EditText editText = new EditText(mActivity);
                    editText.setText(weburl);
                    new AlertDialog.Builder(mActivity).setTitle("提示").setView(editText).setMessage("该事项不支持手机端办理，请在电脑端登录“甘肃政务服务网”进行办理").setPositiveButton("确定", null).show();
                }
            }
        }else{
            // weburl is fixed at "" in this flow, so the cannot-handle message carries no URL.
            BuJSON bujson = paserJson(json);
            if (bujson == null) return;
            String obj = bujson.getString("obj");
            String type = bujson.getString("type");
            String isonline = bujson.getString("isonline");
            String weburl="";
            Bundle bundle=new Bundle();
            bundle.putString("qlsxId", obj);
            bundle.putString("type", type);
            type = CacheUtils.getUserType(type);
            mUserInfoBean = CacheUtils.getUserInfo(mActivity);
            String userType=mUserInfoBean.getmUserType();
            //線上辦理
            if(isonline.equals("tysb")){
                //判断用户是否已登录,如果已登录则获取相应的登录类型
                if (GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()) {
                    // Types "0" and "3" are accepted for any user. Otherwise a mismatch toasts:
                    // for example, mapped type "2" with user "1" shows 只有法人可以办理, and any user type
                    // other than "1" gets the second message.
                    if(!(type.equals("0")||type.equals("3"))&&!userType.equals(type)){
                        if(userType.equals("1")){
                            ToastUtil.show("只有法人可以办理");
                        }else{
                            ToastUtil.show("只有个人可以办理");
                        }

                    }else{
                        new V2WorkOnlineMaster.WorkOnlineGo(mActivity).go(bundle);
                    }
                } else {
                    //弹出登录框
                    new LoginMaster.LoginGo(mActivity).go(bundle, Constant.zaixianbanli);
                }
            }

            if(isonline.equals("")){
                new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("该事项不能在线办理" +	weburl).setPositiveButton("确定", null).show();
            }
            if(!isonline.equals("tysb") && !isonline.equals("")){
                new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("该事项不支持手机端办理，请在电脑端登录“甘肃政务服务网”进行办理").setPositiveButton("确定", null).show();
            }
        }
    }

    /**
     * "obj" is the department and "type" the department code prefix, both handed to
     * WebQzList.init.
     */
    @JavascriptInterface
    public void qzqdSearch(String json) {
        BuJSON bujson = paserJson(json);
        if (bujson == null) return;
        String depart = bujson.getString("obj");
        String departCodePre = bujson.getString("type");
        WebQzList qzList=new WebQzList(mActivity);
        qzList.init(depart, departCodePre);
    }

    /**
     * "obj" is the search keyword handed to WebWorkList.init.
     */
    @JavascriptInterface
    public void workSearch(String json) {
        BuJSON bujson = paserJson(json);
        if (bujson == null) return;
        String key = bujson.getString("obj");
        WebWorkList workList=new WebWorkList(mActivity);
        workList.init(key);
    }

    /**
     * Passes the raw JSON string to WebQzDetail.init without parsing it here; start_write below
     * does the same.
     */
    @JavascriptInterface
    public void share(String json) {
        WebQzDetail qzDetail=new WebQzDetail(mActivity);
        qzDetail.init(json);
    }

    @JavascriptInterface
    public void start_write(String json ) {
        WebQzDetail qzDetail=new WebQzDetail(mActivity);
        qzDetail.init(json);
    }

    /**
     * Clears the remembered-password and logged-in flags and saves them before opening login.
     * Afterwards getUserType reports "0" unless GlobalBean.loadstate is still true.
     */
    @JavascriptInterface
    public void woYaoLogin(String json) {
        mUserInfoBean = CacheUtils.getUserInfo(mActivity);

		BuJSON bujson = paserJson(json);
		if (bujson == null) return;
		String username = bujson.getString("obj");
		String type = bujson.getString("type");

        Bundle bundle = new Bundle();
        bundle.putString("obj", username);
        bundle.putString("type", type);
        //初始化用户中心
        mUserInfoBean.setmRemeberPassword(false);
        mUserInfoBean.setmIsLoading(false);
        CacheUtils.putUserInfoBean(mActivity, mUserInfoBean);
        // Sets config "change password" to "1" before login opens with request code 104, carrying
        // "obj" and "type" in the bundle.
        CacheUtils.setStringConfig(mActivity, "change password", "1");
        new LoginMaster.LoginGo(mActivity).go(bundle,
                104);
    }

    @JavascriptInterface
    public void feedback(String json) {
        BuJSON bujson = paserJson(json);
        if (bujson == null) return;
        bujson.getString("obj");
        // Started from the Activity itself, so unlike the dialer intent no FLAG_ACTIVITY_NEW_TASK
        // is set.
        Intent intent = new Intent(mActivity, V1GszwfwMain.class);
        mActivity.startActivity(intent);
    }

    /**
     * The "obj" title and "rp_id" go to WebCollect.init.
     */
    @JavascriptInterface
    public void collect(String json) {
        BuJSON bujson = paserJson(json);
        if (bujson == null) return;
        String collectTitle = bujson.getString("obj");  //	事项主题名称
        String rp_id = bujson.getString("rp_id");
        WebCollect collect = new WebCollect(mActivity);
        collect.init(collectTitle, rp_id);
    }

    /**
     * Parsing happens on the calling thread, while the path check and the browser launch run on
     * mHandler's thread. If parsing fails, nothing is posted.
     */
    @JavascriptInterface
    public void browseImage(final String json) {
        final
        BuJSON buJSON = paserJson(json);
        if(buJSON!=null) {
            mHandlerPost(new PostDoListener() {
                @Override
                public void post() {
                    String path = buJSON.getString("path");
                    if (!StringUtil.isEmptyString(path) && (
                            path.toLowerCase().startsWith("http://")
                                    || path.toLowerCase().startsWith("https://")
                                    || path.toLowerCase().startsWith("file://"))) {

                        ImageBrowserHolder.toBrowser(mActivity, path);
                    }
                }
            });
        }
    }

    /**
     * Also exposed to the page, and used internally to report parse and download failures.
     */
    @JavascriptInterface
    public void responseErrMsg(String errMsg) {
        String function = "responseErrMsg('%s')";
        // escape the message so it stays inside the JS string literal
        String safeMsg = errMsg == null ? null : errMsg.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        callbackJsFunction(String.format(function,safeMsg));
    }

    private void callbackJsFunction(final String function) {
        mHandlerPost(new PostDoListener() {
            @Override
            public void post() {
                // The function string must be a call on the page's GSZWFW object, for example
                // GSZWFW.sendResponse('login',0).
                String jsUrl = String.format("javascript:GSZWFW.%s", function);
                try {
                	mWebView.loadUrl(jsUrl);
                } catch (Exception e) {
                    // A failing loadUrl is passed to CrashHolder instead of being thrown on the
                    // handler thread.
                    CrashHolder.getInstance().handleException(e);
                }
            }
        });
    }

    /**
     * Any exception, malformed JSON included, sends a fixed error to the page and returns null, so
     * every caller checks for null before reading fields.
     */
    private BuJSON paserJson(String json) {
        BuJSON bujson=null;
        try{
            bujson = new BuJSON(new JSONObject(json));
        }catch(Exception e){
            responseErrMsg("解析JSON 异常");
        }
        return bujson;
    }
}
