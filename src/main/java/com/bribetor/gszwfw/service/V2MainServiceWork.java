/*
 * Fragment for the service tab. It inflates its layout, sets up the action bar and creates the
 * logic that builds the UI. On resume it records the "服务" page with MobclickAgent and, based on
 * GlobalBean.serviceType, switches to the person page for "1" or the legal page for "2"; other
 * values keep the current page. The show methods forward to the logic only once it exists, and
 * becoming visible again after being hidden refreshes the view.
 */
package com.bribetor.gszwfw.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.search.GlobalBean;
import com.umeng.analytics.MobclickAgent;

import org.bu.android.widget.BuActionBar;

/**
 * 类的用途:服务中的政务界面
 */

public class V2MainServiceWork extends GszwfwFragment  implements V2MainServiceWorkMaster{

    private V2MainServiceWorkLogic v2MainServiceWorkLogic;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        softInputAdjustResize();
        View view = inflater.inflate(R.layout.v2_main_service_work, container, false);
        initBuBar(savedInstanceState,view);
        v2MainServiceWorkLogic = new V2MainServiceWorkLogic(this,view);
        v2MainServiceWorkLogic.initUI(savedInstanceState);
        return view;
    }
    /**
     * 更新HeaderBar
     * @param actionBar
     */
    @Override
    public void initBuBar(BuActionBar actionBar) {
        // The title is set through a static method of the logic class, so no logic instance is
        // needed.
        V2MainServiceWorkLogic.setTitle(actionBar);
    }

    /**
     * 显示个人
     */
    public void showPersonPage(){
        if(v2MainServiceWorkLogic != null){
            v2MainServiceWorkLogic.showPersonPage();
        }
    }
    /**
     * 显示企业
     */
    public void showLegalPage(){
        if(v2MainServiceWorkLogic != null){
            v2MainServiceWorkLogic.showLegalPage();
        }
    }
    /**
     * 显示市场
     */
    public void showMarketPage(){
        if(v2MainServiceWorkLogic != null){
            v2MainServiceWorkLogic.showMarketPage();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("服务");
        // Reads the logic's context, so onCreateView must have run before the first resume.
        MobclickAgent.onResume(v2MainServiceWorkLogic.getContext());
        //服务管理个人以及企业点击后数据以及UI更新
        if(GlobalBean.getInstance().serviceType.equals("1")){
            showPersonPage();
         }else if(GlobalBean.getInstance().serviceType.equals("2")){
            showLegalPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("服务");
        // Ends the same "服务" page that onResume started.
        MobclickAgent.onPause(v2MainServiceWorkLogic.getContext());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        // Only the switch to visible triggers a refresh; hiding does nothing extra.
        if(!hidden){
            if(v2MainServiceWorkLogic != null){
                v2MainServiceWorkLogic.refreshView();
            }
        }

    }

}
