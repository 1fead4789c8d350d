/*
 * Builds a fragment that inflates v2_main_lz_duty_dept_list_frg and sets up the action bar from
 * the view and the saved state. It then creates V2MainBYSCatalogStyleFrgLogic over that view and
 * calls its initUI before returning the view to Android.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2MainBYSCatalogStyleFrg extends GszwfwFragment implements V2MainBYSCatalogStyleFrgMaster {

    private V2MainBYSCatalogStyleFrgLogic mlogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v2_main_lz_duty_dept_list_frg, container, false);
        initBuBar(savedInstanceState, view);
        mlogic = new V2MainBYSCatalogStyleFrgLogic(this,view);
        mlogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar buActionBar) {
        super.initBuBar(buActionBar);
        // The fixed title is set after the base class has prepared the bar.
        buActionBar.setTitle("白银市收费项目中央省级目录清单");
    }

}
