/*
 * Activity for the online-handling screen of one item: it sets the v2_work_online layout through
 * initBuBar, titles the bar and passes setup to WorkOnlineLogic. Activity results are forwarded to
 * the logic, which may finish this activity.
 */
package com.bribetor.gszwfw.service;

import android.content.Intent;
import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.widget.BuActionBar;

public class V2WorkOnline extends GszwfwActivity implements V2WorkOnlineMaster {

    private WorkOnlineLogic logic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initBuBar(R.layout.v2_work_online);
        logic = new WorkOnlineLogic(this);
        logic.initUI(savedInstanceState);
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("在线办理");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logic.onActivityResult(requestCode,resultCode,data);
	}
}
