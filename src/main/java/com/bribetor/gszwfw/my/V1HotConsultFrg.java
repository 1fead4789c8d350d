/*
 * Fragment for the hot consultation list. onCreateView inflates the list layout, builds a
 * V1HotConsultFrgLogic over it and runs its initUI, which sets up the widgets and starts the first
 * load.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

@SuppressLint("ValidFragment")
public class V1HotConsultFrg extends GszwfwFragment implements V1HotConsultFrgMaster {

    /**
     *  The logic of the fragment. 
     */
    private V1HotConsultFrgLogic hotConsultFrgLogic;
    /**
     *  To store fragment parent
     */
    protected GszwfwFragment parentFrg = null;

    /**
     * Leaves parentFrg null.
     */
    public V1HotConsultFrg() {

    }

    /**
     * Keeps the parent that the Go class passes through newInstence.
     */
    public V1HotConsultFrg(GszwfwFragment parentFrg) {

        this.parentFrg = parentFrg;
    }

    public static V1HotConsultFrg newInstence(GszwfwFragment parentFrg) {

        return new V1HotConsultFrg(parentFrg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        softInputAdjustResize();
        View view = inflater.inflate(R.layout.v1_hot_listview, container, false);
        // A new logic, and with it a new view holder, is built for every view, so a recreated view
        // starts paging again at page 1.
        hotConsultFrgLogic = new V1HotConsultFrgLogic(this, view);
        hotConsultFrgLogic.initUI(savedInstanceState);

        return view;
    }

}
