/*
 * Top-level poverty list screen. It inflates its layout, sets up the action bar and creates the
 * logic; the logic's initUI starts the data load. The bar title is the current site name from
 * CitiesHolder followed by "扶贫清单".
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.db.CitiesHolder;

import org.bu.android.widget.BuActionBar;

public class V3MainIndexPovertyStyleFrg extends GszwfwFragment implements V3MainIndexPovertyStyleFrgMaster {

    private V3MainIndexPovertyStyleFrgLogic mlogic;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v3mainpovertystylelist, container, false);
        // Kept in a field because the title override below needs a context to look up the site
        // name.
        context = inflater.getContext();
        initBuBar(savedInstanceState, view);
        mlogic = new V3MainIndexPovertyStyleFrgLogic(this, view);
        mlogic.initUI(savedInstanceState);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        // The parent setup runs first, and then the title is replaced with the site-specific one.
        actionBar.setTitle(CitiesHolder.getInstance().getWebName(context) + "扶贫清单");
    }
}
