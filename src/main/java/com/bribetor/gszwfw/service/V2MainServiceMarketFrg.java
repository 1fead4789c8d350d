/*
 * Fragment for the market page under the service tab. It inflates the market layout and hands the
 * view to a V2MainServiceMarketLogic, which builds the UI and starts the department load. Resume
 * events are forwarded to that logic.
 */
package com.bribetor.gszwfw.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/**
 * 类的用途:服务中的市场选媒界面
 */

public class V2MainServiceMarketFrg extends GszwfwFragment implements V2MainServiceMarketMaster{

    private V2MainServiceMarketLogic v2MainServiceMarketLogic;

    /**
     * Returns a fresh fragment each call; no arguments are set.
     */
    public static V2MainServiceMarketFrg getInstence(){
        V2MainServiceMarketFrg marketFrg =new V2MainServiceMarketFrg();
        return  marketFrg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        softInputAdjustResize();
        View view = inflater.inflate(R.layout.v2_main_service_market_theme, container, false);
        // The logic is created per view, so a recreated view gets new logic and a new holder.
        v2MainServiceMarketLogic = new V2MainServiceMarketLogic(this,view);
        v2MainServiceMarketLogic.initUI(savedInstanceState);
        toggerLogo(0);
        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Null until onCreateView has run.
        if(v2MainServiceMarketLogic!= null){
            v2MainServiceMarketLogic.onResume();
        }
    }

}
