/*
 * Shows one search hit in full. The activity has a fixed title and a back button that finishes it,
 * and its layout holds the list that ResultDetailLogic fills from GlobalBean.
 */
package com.bribetor.gszwfw.search;

import android.app.Activity;
import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class V2SearchResultDetail extends GszwfwActivity
{
    private V2SearchResultDetailMaster.ResultDetailLogic mResultDetailLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initBuBar(R.layout.search_chanjian_result_detail);
        // The logic is created after the layout is set, because its initUI looks up the list view
        // inside that layout.
        mResultDetailLogic = new V2SearchResultDetailMaster.ResultDetailLogic(this);
        mResultDetailLogic.initUI(savedInstanceState);

    }

    @Override
    public void initBuBar(BuActionBar actionBar)
    {
        super.initBuBar(actionBar);
        actionBar.setTitle("详情");
        setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener()
        {
            @Override
            public void callback(Activity mActivity)
            {
                mActivity.finish();
            }

            @Override
            public int getResId()
            {
                return R.drawable.v1_back_btn;
            }
        });
    }
}
