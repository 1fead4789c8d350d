/*
 * Fragment showing a case's details, whose back navigation pops the back stack of the fragment
 * manager given at construction. The hardware back key and the action bar home button both call
 * popBackStack on that manager, so the manager passed in decides which screen the back actions
 * return to.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

@SuppressLint("ValidFragment")
public class V1PreAcceptanceFrgDetail extends GszwfwFragment implements V1PreAcceptanceFrgDetailMaster {

    private FragmentManager parentFrgManager;
    private V1PreAcceptanceFrgDetailLogic preAcceptanceFrgDetailLogic;

    public V1PreAcceptanceFrgDetail(FragmentManager parentFrgManager) {
        this.parentFrgManager = parentFrgManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        softInputAdjustResize();
        View v = inflater.inflate(R.layout.v1_my_work_detail, container, false);
        initBuBar(savedInstanceState, v);
        preAcceptanceFrgDetailLogic = new V1PreAcceptanceFrgDetailLogic(this, v);
        preAcceptanceFrgDetailLogic.initUI(savedInstanceState);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The root view must be focusable in touch mode and hold focus, or its key listener would
        // not receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Only the key-up of back is consumed; key-down and all other keys return false
                // and go on to normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    parentFrgManager.popBackStack();
                    ret =true;
                }
                return ret;
            }
        });
    }
    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        actionBar.setTitle("办件详情");
        // The home button pops the same back stack as the back key and shows the v1_back_btn icon.
        setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener() {
            @Override
            public void callback(Activity mActivity) {
                //返回事件
                parentFrgManager.popBackStack();
            }

            @Override
            public int getResId() {
                return R.drawable.v1_back_btn;
            }
        });
    }

}
