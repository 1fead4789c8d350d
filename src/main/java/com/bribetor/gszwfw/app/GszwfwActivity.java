/*
 * Base activity for the app's pages. On creation it reads the current user into public fields and
 * then builds a GszwfwActyLogic from the saved state, in that order. Every later lifecycle, result
 * and loading call goes through a null check on that logic, so calls made before it exists do
 * nothing and isLoading reports false. Leaving the screen or being destroyed closes any loading
 * indicator before the logic hears about the event.
 */
package com.bribetor.gszwfw.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.TempUseInfoHolder;
import com.bribetor.gszwfw.boot.GszwfwApplication;
import com.bribetor.gszwfw.misc.LoadingMaster;
import com.bribetor.gszwfw.model.UserInfo;

import org.bu.android.acty.BuActivity;
import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

/**
 * Activity基类，生命周期及加载提示统一转发给GszwfwActyLogic处理
 */
public abstract class GszwfwActivity extends BuActivity implements GszwfwActivityMaster, LoadingMaster.LoadingListener{

    /**
     * Null until onCreate assigns it; every forwarding method below checks for null rather than
     * assuming onCreate has run.
     */
    protected GszwfwActyLogic mzjLogic;
    public UserInfo currentUserInfo;//当前用户登陆信息
    /**
     * resetCurrentUser does not refresh accessToken; it keeps whatever a subclass writes.
     */
    public String accessToken = "";//当前用户登陆接口参数accessToken
    /**
     * Filled by resetCurrentUser from the user's id; it is null until that runs, because it has no
     * initial value.
     */
    public String cuid; //当前用户的唯一标识ID  建议使用
    private TempUseInfoHolder tempUserHolder = TempUseInfoHolder.getInstance();

    /**
     * Keeps the soft keyboard hidden for this activity's window, including when it first gets
     * focus.
     */
    protected void softInputHindden() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 重新设置当前用户的信息
     */
    public void resetCurrentUser(){
        // Precondition: GszwfwApplication.getCurrentUser must return a non-null user here, or the
        // next line throws a NullPointerException.
        currentUserInfo = GszwfwApplication.getCurrentUser();
        cuid = currentUserInfo.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before the logic is built, so currentUserInfo and cuid are
        // already set when GszwfwActyLogic is constructed and initUI runs.
        resetCurrentUser();
        mzjLogic = new GszwfwActyLogic(this);
        mzjLogic.initUI(savedInstanceState);
    }

    /**
     * Returns the first child of the content frame, which is the root of the layout given to
     * setContentView; getChildAt gives null if no layout has been set.
     */
    public static View getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 设置标题栏返回按钮，点击后关闭当前页面
     */
    @Override
    public void initBuBar(BuActionBar actionBar){
        setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener() {

            @Override
            public void callback(Activity mActivity) {
                mActivity.finish();
                // Called on this activity, not on mActivity, right after finish, so the closing
                // page slides out to the right instead of using the default transition.
                overridePendingTransition(R.anim.lib_slide_right_in, R.anim.lib_slide_right_out);
            }

            @Override
            public int getResId() {
                return R.drawable.v1_back_btn;
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mzjLogic != null) {
            mzjLogic.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mzjLogic != null) {
            mzjLogic.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The indicator is closed first, so a loading dialog never stays up for a page that is no
        // longer visible, whatever the logic's onStop does.
        dismissLoading();
        if (mzjLogic != null) {
            mzjLogic.onStop();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        if (mzjLogic != null) {
            mzjLogic.onDestroy();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mzjLogic != null) {
            mzjLogic.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mzjLogic != null) {
            mzjLogic.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mzjLogic != null) {
            mzjLogic.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading(String msg) {
        if (mzjLogic != null) {
            mzjLogic.showLoading(msg);
        }
    }

    @Override
    public void showLoading(int msgId) {
        if (mzjLogic != null) {
            mzjLogic.showLoading(msgId);
        }
    }

    @Override
    public void showError(String msg) {
        if (mzjLogic != null) {
            mzjLogic.showError(msg);
        }
    }

    @Override
    public void showError(int msgId) {
        if (mzjLogic != null) {
            mzjLogic.showError(msgId);
        }
    }

    @Override
    public void showLoading() {
        if (mzjLogic != null) {
            mzjLogic.showLoading();
        }
    }

    @Override
    public void dismissLoading() {
        if (mzjLogic != null) {
            mzjLogic.dismissLoading();
        }
    }

    @Override
    public boolean isLoading() {
        // Without a logic object (before onCreate) nothing can be loading, so false is returned.
        return mzjLogic != null ? mzjLogic.isLoading() : false;
    }

}
