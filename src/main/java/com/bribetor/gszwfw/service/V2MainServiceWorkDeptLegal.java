/*
 * Fragment for the legal-person department page. It reuses the same department layout as
 * V2MainServiceWorkDept, but drives it with V2MainServiceWorkDeptLegalLogic. Resume events and
 * back presses are forwarded to that logic once it exists, and the back press reaches it before
 * the base class pops the fragment.
 */
package com.bribetor.gszwfw.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

public class V2MainServiceWorkDeptLegal extends GszwfwFragment implements V2MainServiceWorkDeptLegalMaster{
    private V2MainServiceWorkDeptLegalLogic V2MainServiceWorkDeptLegalLogic;


    public static V2MainServiceWorkDeptLegal newInstence(){
        V2MainServiceWorkDeptLegal index =new V2MainServiceWorkDeptLegal();
        return  index;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        softInputAdjustResize();
        // Same layout as the person department page; only the logic class differs.
        View view = inflater.inflate(R.layout.v2_main_service_work_dept, container, false);
        V2MainServiceWorkDeptLegalLogic = new V2MainServiceWorkDeptLegalLogic(this,view);
        V2MainServiceWorkDeptLegalLogic.initUI(savedInstanceState);
        toggerLogo(0);
        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Null until onCreateView has created the logic.
        if(V2MainServiceWorkDeptLegalLogic!= null){
            V2MainServiceWorkDeptLegalLogic.onResume();
        }
    }

    @Override
    public void popBackStack() {
        // The logic sees the back press before the base class pops the fragment.
        if (V2MainServiceWorkDeptLegalLogic!=null){
            V2MainServiceWorkDeptLegalLogic.onPressBack();
        }
        super.popBackStack();
    }
}
