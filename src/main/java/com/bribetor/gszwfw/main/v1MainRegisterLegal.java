/*
 * Fragment for the legal-person registration step. It inflates its layout, builds the action bar
 * and hands the form to v1MainRegisterLegalLogic. The bar's home button asks for confirmation
 * before leaving, and validate and save forward to the logic, which only exists after
 * onCreateView.
 */
package com.bribetor.gszwfw.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class v1MainRegisterLegal extends GszwfwFragment {
    private v1MainRegisterLegalMaster.v1MainRegisterLegalLogic fragmentLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        softInputAdjustResize();
        View rootView = inflater.inflate(R.layout.v1_main_register_legal, container, false);
        initBuBar(savedInstanceState, rootView);
        fragmentLogic = new v1MainRegisterLegalMaster.v1MainRegisterLegalLogic(this,rootView);
        fragmentLogic.initUI(savedInstanceState);
        return rootView;
    }

    /**
     * 定制ActionBar
     */
    @Override
    public void initBuBar(BuActionBar actionBar) {
        // The default home action is replaced by a confirmation dialog, and getResId supplies the
        // back icon shown on the button.
        setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener() {

            @Override
            public void callback(Activity mActivity) {
                // fragmentLogic is read only when the home button is tapped, so it does not have
                // to exist yet when this listener is built.
                Dialog dialog = new AlertDialog.Builder(fragmentLogic.getContext())
                        .setTitle("不注册啦？")
                        .setMessage("您确定放弃注册码？？")
                        .setPositiveButton("不注册了~",new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                // Confirming leaves the registration form by popping this fragment
                                // off the back stack.
                                popBackStack();
                            }
                        })
                        .setNegativeButton("稍等,再想想~",new DialogInterface.OnClickListener(){

                            // The body is empty because an AlertDialog button dismisses the dialog
                            // by itself, which keeps the user on the form.
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                            }

                        }).create();

                dialog.show();

            }

            @Override
            public int getResId() {
                return R.drawable.v1_back_btn;
            }
        });
        // The title comes from a static method on the logic class, so it needs no logic instance.
        v1MainRegisterLegalMaster.v1MainRegisterLegalLogic.setTitle(actionBar);

    }


    public boolean validate() {
        // Returns false until onCreateView has created the logic, so validation cannot pass before
        // the form exists.
        return fragmentLogic != null ?fragmentLogic.validate(true) : false;
    }

    public void save() {
        // Before the view is built there is no logic, and the save is skipped without any error.
        if (fragmentLogic != null) {
            fragmentLogic.save();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentLogic != null) {

        }
    }

}
