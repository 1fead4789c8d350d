/*
 * Shows the user's collection page as a fragment. The fragment builds its logic on the inflated
 * view, then sets up the action bar. The bar's right button is replaced by a titled delete action
 * that asks the logic to clear the collection.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2MyCollection extends GszwfwFragment implements V2MyCollectionMaster{

    private V2MyCollectionMaster.MyCollectionLogic mLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        softInputAdjustResize();
        View view = inflater.inflate(R.layout.v2_my_collection, container, false);
        // The logic is created first so that it is set when the action bar setup calls
        // mLogic.setTitle.
        mLogic = new V2MyCollectionMaster.MyCollectionLogic(this,view);
        mLogic.initUI(savedInstanceState);
        initBuBar(savedInstanceState,view);
        return view;
    }

    @Override
    public void initBuBar(BuActionBar actionbar) {
        super.initBuBar(actionbar);
        mLogic.setTitle(actionbar);
        // The default right button is hidden, and the top-right delete action below is shown
        // instead.
        actionbar.getRightBtn().setVisibility(View.GONE);
        actionbar.initTopRight("我的收藏", R.drawable.ic_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before the logic exists are ignored.
                if (null != mLogic){
                    mLogic.clear();
                }
            }
        });
    }
}
