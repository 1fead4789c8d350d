/*
 * Shows the detail page for one returned application and closes it by popping a FragmentManager's
 * back stack. The manager comes from the constructor or, when Android recreates the fragment
 * through the no-argument constructor, from getFragmentManager in onActivityCreated. The hardware
 * back key and the action bar home button both pop that same manager. onCreateView sets up the
 * action bar first, then hands the inflated layout to V1WorkBackDetailFrgLogic, whose view holder
 * fills the fields.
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
 * Android recreates fragments through the no-argument constructor; the extra constructor taking a
 * manager needs the lint suppression.
 */
@SuppressLint("ValidFragment")
public class V1WorkBackDetailFrg extends GszwfwFragment implements
        V1WorkBackDetailFrgMaster {
    private V1WorkBackDetailFrgLogic mbLogic;
    private FragmentManager parentFrgManager;

    public V1WorkBackDetailFrg() {
    }

    public V1WorkBackDetailFrg(FragmentManager frgManager) {
        this.parentFrgManager = frgManager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses this fragment's own manager when it was recreated without the constructor argument,
        // so the back handlers below do not act on a null manager.
        if (parentFrgManager == null) {
            parentFrgManager = getFragmentManager();
        }
        // The root view must be focusable and focused to receive key events; without this the
        // listener below never sees the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean b = false;
                // Only the key-up of BACK is consumed, so one press pops once; every other event
                // returns false and goes on to normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    parentFrgManager.popBackStack();
                    b = true;
                }
                return b;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.softInputAdjustResize(); // 控制软键盘弹不弹边距
        View convertview = inflater.inflate(R.layout.v1_my_work_detail,
                container, false);

        initBuBar(savedInstanceState, convertview);
        mbLogic = new V1WorkBackDetailFrgLogic(this, convertview);
        mbLogic.initUI(savedInstanceState);
        return convertview;
    }

    @Override
    public void initBuBar(BuActionBar bubar) {
        super.initBuBar(bubar);
        bubar.setTitle("办件详情");
        super.setActionBarHomeAction(bubar,
                new BuActivityHolder.OnOptionListener() {
                    @Override
                    public void callback(Activity mActivity) {
                        // Does the same as the back key, so both ways out leave the detail page in
                        // the same way.
                        parentFrgManager.popBackStack();
                    }

                    @Override
                    public int getResId() {
                        return R.drawable.v1_back_btn;
                    }
                });
    }
}
