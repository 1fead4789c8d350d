/*
 * Personal-center fragment: onCreateView inflates the page and builds V1MainMyIndexFrgLogic, and
 * the fragment forwards onResume and onActivityResult to that logic. onResume and onPause report
 * page start and end, and session timing, to MobclickAgent under the page name "个人中心".
 */
package com.bribetor.gszwfw.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.umeng.analytics.MobclickAgent;

import org.bu.android.widget.BuActionBar;

/**
 * 位置：首页-我的-个人中心
 */
public class V2MyIndexFrg extends GszwfwFragment implements V2MyIndexFrgMaster {

    private V2MyIndexFrgMaster.V1MainMyIndexFrgLogic debtIndexLogic;

    /**
     * Each call returns a new fragment with no arguments set.
     */
    public static V2MyIndexFrg getInstence(){
        V2MyIndexFrg f = new V2MyIndexFrg();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.v2_main_my_frg, container, false);
        initBuBar(savedInstanceState, view);
        debtIndexLogic = new V2MyIndexFrgMaster.V1MainMyIndexFrgLogic(this, view);
        debtIndexLogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar ab) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if(debtIndexLogic!=null){
            debtIndexLogic.onResume();
        }

        // Must use the same page name as onPageEnd in onPause, so each visible period is counted
        // for one page.
        MobclickAgent.onPageStart("个人中心"); //统计页面
        MobclickAgent.onResume(debtIndexLogic.getContext());          //统计时长
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("个人中心");
        // Ends the timing started in onResume, using the same logic's context.
        MobclickAgent.onPause(debtIndexLogic.getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once onCreateView has created the logic.
        if(debtIndexLogic!=null){
            debtIndexLogic.onActivityResult(requestCode,resultCode,data);
        }
    }
}
