/*
 * An activity that sets its layout through initBuBar, titles the bar, then builds
 * V1MainWorkProgressLogic over itself and lets it wire the views. Activity results are passed to
 * that logic, which opens the user's work list after a login returns.
 */
package com.bribetor.gszwfw.main;

import android.content.Intent;
import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.widget.BuActionBar;

/**
 * 办件进度查询
 * Activity　
 */
public class V1MainWorkProgress  extends GszwfwActivity implements V1MainWorkProgressMaster{
    private V1MainWorkProgressMaster.V1MainWorkProgressLogic progressLogic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBuBar(R.layout.v1_main_work_progress);
        progressLogic = new V1MainWorkProgressMaster.V1MainWorkProgressLogic(this);
        progressLogic.initUI(savedInstanceState);
    }
    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("办件进度");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // progressLogic is only assigned in onCreate, so a result that arrives before that is
        // skipped.
        if(progressLogic!=null){
            progressLogic.onActivityResult(requestCode, resultCode, data);
        }
    }
}
