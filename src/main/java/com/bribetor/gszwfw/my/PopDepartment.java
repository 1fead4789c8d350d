/*
 * Fragment for the department popup: when its view is created it inflates popup_department and
 * hands the view, with the saved state, to a PopDepartmentLogic that does the rest of the setup.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

public class PopDepartment extends GszwfwFragment
{

    private PopDepartmentMaster.PopDepartmentLogic Logic;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        softInputAdjustResize();
        View view = inflater.inflate(R.layout.popup_department, container, false);

        Logic = new PopDepartmentMaster.PopDepartmentLogic(this, view);
        Logic.initUI(savedInstanceState);

        return view;
    }

}
