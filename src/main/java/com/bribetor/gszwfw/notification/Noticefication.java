/*
 * Activity for the notice screen: it sets the notification layout through initBuBar, titles the
 * bar 通知 (notice), and hands setup to NoticeficationLogic.
 */
package com.bribetor.gszwfw.notification;

import android.os.Bundle;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

import org.bu.android.widget.BuActionBar;

public class Noticefication extends GszwfwActivity implements NoticeficationMaster {

    private NoticeficationMaster.NoticeficationLogic Logic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the logic looks up its views in initUI.
        initBuBar(R.layout.notification);
        Logic = new NoticeficationMaster.NoticeficationLogic(this);
        Logic.initUI(savedInstanceState);
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("通知");
    }
}
