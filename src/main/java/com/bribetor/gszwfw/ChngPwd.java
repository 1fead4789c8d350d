/*
 * Screen for changing the password: inflates chng_pwd inside the shared action bar layout titled
 * 修改密码 and hands view setup, clicks and requests to ChngPwdLogic.
 */
package com.bribetor.gszwfw;

import android.os.Bundle;

import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.widget.BuActionBar;

/**
 * 
 * 修改密码界面展示类
 *
 */
public class ChngPwd extends GszwfwActivity implements ChngPwdMaster
{
    private ChngPwdLogic chngPwdLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initBuBar(R.layout.chng_pwd);
        chngPwdLogic = new ChngPwdLogic(this);
        chngPwdLogic.initUI(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Lets the logic cancel its countdown timer once the activity is gone.
        chngPwdLogic.onDestroy();
    }

    @Override
    public void initBuBar(BuActionBar actionBar)
    {
        super.initBuBar(actionBar);

        actionBar.setTitle("修改密码");

    }

}
