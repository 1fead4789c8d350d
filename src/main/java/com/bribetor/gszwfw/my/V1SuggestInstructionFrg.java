/*
 * Shows the notice to read before submitting a suggestion, titled "建议须知". onCreateView inflates
 * the layout and sets up the action bar. It then hands the view to a V1SuggestInstructionFrgLogic,
 * whose initUI fills the texts and wires the button that opens the hot suggestion screen.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

/**
 * 建议须知
 *
 */
public class V1SuggestInstructionFrg extends GszwfwFragment implements V1SuggestInstructionFrgMaster{
    
    private V1SuggestInstructionFrgLogic suggestInstructionFrgLogic;
    
    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        softInputAdjustResize();
        View view = inflater.inflate(R.layout.v1_instructions, container, false);

        initBuBar(savedInstanceState, view);

        // The logic is built only after the layout is inflated, because its view holder looks up
        // child views by id in this view.
        suggestInstructionFrgLogic = new V1SuggestInstructionFrgLogic(this, view);

        suggestInstructionFrgLogic.initUI(savedInstanceState);
        return view;
    }
    
    @Override
    public void initBuBar(BuActionBar actionBar) {
        super.initBuBar(actionBar);
        // The action bar gets the same title that the view holder writes into the page.
        actionBar.setTitle("建议须知");
    }

}
