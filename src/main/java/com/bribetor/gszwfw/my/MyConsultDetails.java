/*
 * Hosts the consultation detail screen: onCreateView inflates the layout, builds
 * MyConsultDetailsLogic, sets up the action bar and then the view holder.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class MyConsultDetails extends GszwfwFragment {
    private MyConsultDetailsMaster.MyConsultDetailsLogic myConsultDetailsLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        softInputAdjustResize();
        //加载布局文件
        View view = inflater.inflate(R.layout.v1_my_consult_details, container, false);
        myConsultDetailsLogic = new MyConsultDetailsMaster.MyConsultDetailsLogic(this, view);
        // The logic must exist before initBuBar runs, so that initBuBar's null check passes and
        // setTitle can replace the default title.
        initBuBar(savedInstanceState, view);
        myConsultDetailsLogic.initUI(savedInstanceState);
        return view;
    }
    @Override
    public void initBuBar(BuActionBar actionbar)
    {
        super.initBuBar(actionbar);
        //设置标题
        actionbar.setTitle("我的咨询");

        if (myConsultDetailsLogic != null)
        {
            myConsultDetailsLogic.setTitle(actionbar);
        }
    }
}
