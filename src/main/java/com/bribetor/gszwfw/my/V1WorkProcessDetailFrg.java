/*
 * Shows the detail view of a work item: onCreateView inflates v1_my_work_detail, sets up the
 * action bar and builds V1WorkProcessDetailFrgLogic to fill the view. Both the Back key and the
 * action-bar home button pop the back stack of parentFrgManager. That manager comes from the
 * constructor or, when none was given, from this fragment's own getFragmentManager.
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
public class V1WorkProcessDetailFrg extends GszwfwFragment implements V1WorkProcessDetailFrgMaster {

    private V1WorkProcessDetailFrgMaster.V1WorkProcessDetailFrgLogic workProcessDetailFrgLogic;

    private FragmentManager parentFrgManager;


    public V1WorkProcessDetailFrg(FragmentManager parentFrgManager) {
        this.parentFrgManager = parentFrgManager;
    }

    public V1WorkProcessDetailFrg() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed when the no-argument constructor was used, because both back paths call
        // popBackStack on this manager.
        if (parentFrgManager == null) parentFrgManager = getFragmentManager();
        softInputAdjustResize();
        View view = inflater.inflate(R.layout.v1_my_work_detail, container, false);
        initBuBar(savedInstanceState, view);
        workProcessDetailFrgLogic = new  V1WorkProcessDetailFrgMaster.V1WorkProcessDetailFrgLogic(this, view);
        workProcessDetailFrgLogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and focused to receive the key events handled below.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Back is consumed and pops the stack; the press and all other
                // keys return false and are handled elsewhere.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        parentFrgManager.popBackStack();
                        return true;
                    }
                }
                return false;
            }
        });
    }
    @Override
    public void initBuBar(BuActionBar bar) {
        super.initBuBar(bar);
        // The title is fixed text, and the home button below uses v1_back_btn and goes back like
        // the Back key.
        bar.setTitle("办件详情");
        setActionBarHomeAction(bar, new BuActivityHolder.OnOptionListener() {
            @Override
            public void callback(Activity mActivity) {
                parentFrgManager.popBackStack();
            }

            @Override
            public int getResId() {
                return R.drawable.v1_back_btn;
            }
        });
    }
}
