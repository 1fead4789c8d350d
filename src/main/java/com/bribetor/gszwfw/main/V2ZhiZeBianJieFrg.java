/*
 * Shows a paged list of duty-boundary entries: it keeps the parent fragment given to its
 * constructor, inflates its layout in onCreateView and passes the view to its logic, which loads
 * and shows the list.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

@SuppressLint("ValidFragment")
public class V2ZhiZeBianJieFrg extends GszwfwFragment implements V2ZhiZeBianJieFrgMaster {

    protected GszwfwFragment parentFrg = null;

    private V2ZhiZeBianJieFrgLogic mLogic;

    /**
     * The no-arg constructor leaves parentFrg null; the logic uses it for the child fragment
     * manager.
     */
    public V2ZhiZeBianJieFrg() {
    }

    public V2ZhiZeBianJieFrg (GszwfwFragment frg){
        parentFrg = frg;
    }
    public static V2ZhiZeBianJieFrg newInstence(GszwfwFragment parentFrg) {
        return new V2ZhiZeBianJieFrg(parentFrg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        softInputAdjustResize();
        View view = inflater.inflate(R.layout.v1_work_process, container, false);
        mLogic = new V2ZhiZeBianJieFrgLogic(this, view);
        mLogic.initUI(savedInstanceState);
        return view;
    }



}
