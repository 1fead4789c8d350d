/*
 * Fragment for the department page of the service tab. It inflates the department layout and gives
 * it to a V2MainServiceWorkDeptLogic. When the fragment is popped from the back stack, the logic
 * is told about the back press first.
 */
package com.bribetor.gszwfw.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/**
 * 类的用途:服务中的政务界面中的部门界面
 */

public class V2MainServiceWorkDept extends GszwfwFragment implements V2MainServiceWorkDeptMaster{

    private V2MainServiceWorkDeptLogic V2MainServiceWorkDeptLogic;



    /**
     * Returns a new fragment each call, with no arguments set.
     */
    public static V2MainServiceWorkDept newInstence(){
        V2MainServiceWorkDept index =new V2MainServiceWorkDept();
        return  index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        softInputAdjustResize();
        View view = inflater.inflate(R.layout.v2_main_service_work_dept, container, false);
        V2MainServiceWorkDeptLogic = new V2MainServiceWorkDeptLogic(this,view);
        V2MainServiceWorkDeptLogic.initUI(savedInstanceState);
        toggerLogo(0);

        return view;
    }

    @Override
    public void popBackStack() {
        // The logic handles the back press before the base class pops the fragment.
        if (V2MainServiceWorkDeptLogic!=null){
            V2MainServiceWorkDeptLogic.onPressBack();
        }
        super.popBackStack();
    }
}
