/*
 * A fragment that inflates the v2_main_service_work_theme layout and hands it to
 * V2MainServiceWorkHotLogic, which builds its UI. onCreateView asks for resize-on-soft-input,
 * creates and initialises the logic with the saved state, then calls toggerLogo(0) before
 * returning the view.
 */
package com.bribetor.gszwfw.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

public class V2MainServiceWorkHot extends GszwfwFragment implements V2MainServiceWorkHotMaster{

    private V2MainServiceWorkHotMaster.V2MainServiceWorkHotLogic V2MainServiceWorkHotLogic;

    /**
     * Returns a plain instance with no arguments bundle.
     */
    public static V2MainServiceWorkHot newInstence() {
        V2MainServiceWorkHot frg = new V2MainServiceWorkHot();
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        softInputAdjustResize();
        final View view = inflater.inflate(R.layout.v2_main_service_work_theme, container, false);
        V2MainServiceWorkHotLogic = new V2MainServiceWorkHotMaster.V2MainServiceWorkHotLogic(this, view);
        V2MainServiceWorkHotLogic.initUI(savedInstanceState);

        toggerLogo(0);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
