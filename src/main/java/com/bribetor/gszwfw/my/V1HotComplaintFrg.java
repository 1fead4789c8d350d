/*
 * Fragment that inflates the hot list layout and hands the inflated view to a
 * V1HotComplaintFrgLogic, while keeping a reference to the fragment that created it.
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
public class V1HotComplaintFrg extends GszwfwFragment implements V1HotComplaintFrgMaster {

    private V1HotComplaintFrgMaster.V1HotComplaintFrgLogic hotComplaintFrgLogic;
    protected GszwfwFragment parentFrg = null;

    /**
     * The parent is stored as given, with no null check.
     */
    public V1HotComplaintFrg(GszwfwFragment parentFrg) {
        this.parentFrg = parentFrg;
    }


    /**
     * Factory that only calls the constructor with the same parent.
     */
    public static V1HotComplaintFrg newInstence(GszwfwFragment parentFrg) {
		return new V1HotComplaintFrg(parentFrg);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs before the layout is inflated and before the logic that binds it is built.
        softInputAdjustResize();
        View v = inflater.inflate(R.layout.v1_hot_listview, container, false);
        this.hotComplaintFrgLogic = new V1HotComplaintFrgMaster.V1HotComplaintFrgLogic(this, v);
        this.hotComplaintFrgLogic.initUI(savedInstanceState);
        return v;
    }


}
