/*
 * Shows the static usage-help page as a fragment, with an action bar titled "使用帮助". The fragment
 * keeps the manager it should pop when it is closed: the manager is passed in, or taken from
 * getFragmentManager when none was given. The back button in the bar and the hardware back key
 * both pop that manager.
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

/**
 * The fragment also has a constructor that takes an argument, so the lint check for a default
 * constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class V2MainIndexFrgUseHelp extends GszwfwFragment implements V2MainIndexFrgUseHelpMaster {

    /**
     * The logic built for each created view; it only hands itself to the view holder.
     */
    private V2MainIndexFrgUseHelpMaster.V2MainIndexFrgUseHelpLogic latestPublicLogic;
    /**
     * The manager popped on close. It may be null until onCreateView, where it falls back to the
     * fragment's own manager.
     */
    private FragmentManager parentFrgManager;

    public V2MainIndexFrgUseHelp() {
    }

    public V2MainIndexFrgUseHelp(FragmentManager fragmentManager) {
        this.parentFrgManager = fragmentManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-argument constructor, and the Go that passes a null manager, both reach this
        // fallback.
        if (parentFrgManager == null) {
            parentFrgManager = getFragmentManager();
        }
        View v = inflater.inflate(R.layout.v2_main_index_use_help, container, false);
        // The action bar is set up before the logic is created; initBuBar below sets the title and
        // the home action.
        initBuBar(savedInstanceState, v);
        this.latestPublicLogic = new V2MainIndexFrgUseHelpLogic(this, v);
        this.latestPublicLogic.initUI(savedInstanceState);
        return v;
    }

    @Override
    public void initBuBar(BuActionBar actionbar) {
        super.initBuBar(actionbar);
        actionbar.setTitle("使用帮助");
        setActionBarHomeAction(actionbar, new BuActivityHolder.OnOptionListener() {
            @Override
            public void callback(Activity mActivity) {
                // The home action pops the parent manager, the same one the back
                // key uses.
                parentFrgManager.popBackStack();
            }

            @Override
            public int getResId() {
                return R.drawable.v1_back_btn;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and focused, or its key listener never receives the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release pops the manager, so one press pops once. Returning true
                // stops the activity from also handling back.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {//这里处理返回键
                        parentFrgManager.popBackStack();
                        return true;
                    }
                }

                return false;
            }

        });
    }
}
