/*
 * Fragment for the user's suggestions that inflates its layout and passes the view to
 * MySuggestLogic, which sets up the screen.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/**
 * The fragment can receive its parent through a constructor with an argument, which this
 * lint check would otherwise flag.
 */
@SuppressLint("ValidFragment")
public class V1MySuggest extends GszwfwFragment implements
        V1MySuggestMaster {

    private MySuggestLogic msLogic;
    /**
     * Parent fragment, given only through the one-argument constructor or newInstence; it stays
     * null when the no-argument constructor is used.
     */
    protected GszwfwFragment parentFrg = null;

    public V1MySuggest() {
    }

    public V1MySuggest(GszwfwFragment parentFrg) {
        this.parentFrg = parentFrg;
    }

    /**
     * Gives the parent to the new fragment through that constructor.
     */
    public static V1MySuggest newInstence(GszwfwFragment parentFrg) {
        return new V1MySuggest(parentFrg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.softInputAdjustResize();
        View view = inflater.inflate(R.layout.v1_my_suggest, container, false);
        // The logic is created on each onCreateView call and is given this fragment and the
        // freshly inflated view before initUI runs with the saved state.
        msLogic = new MySuggestLogic(this, view);
        msLogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
