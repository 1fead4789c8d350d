/*
 * A fragment that inflates the v1_work_process layout and hands it, together with the click
 * listener, to a V1WorkBackLogic. The parent fragment either comes in through the constructor or
 * newInstence, or is taken from getParentFragment when the view is created. The logic is given the
 * listener held when the view is created, so setWorkBackClickListener has to be called before then
 * for that logic to receive it.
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
 * One constructor takes the parent fragment, hence the lint suppression; the default constructor
 * is kept for the framework to recreate the fragment.
 */
@SuppressLint("ValidFragment")
public class V1WorkBack extends GszwfwFragment implements V1WorkBackMaster {
	
	/**
	 * Null unless setWorkBackClickListener ran before onCreateView, and then null is what the
	 * logic receives.
	 */
	private WorkBackClickListener mWorkBackClickListener;
	
	private V1WorkBackLogic workBackLogic;
	
	protected GszwfwFragment parentFrg = null;

	public V1WorkBack() {
	}

	public V1WorkBack(GszwfwFragment parentFrg) {
		this.parentFrg = parentFrg;
	}
	
	public static V1WorkBack newInstence(GszwfwFragment parentFrg) {
		return new V1WorkBack(parentFrg);
	}
	@Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        softInputAdjustResize();
        // When the fragment was created through the default constructor, the parent is taken from
        // the fragment that hosts it.
        if (parentFrg == null) {
            parentFrg = (GszwfwFragment) getParentFragment();
        }
        View view = inflater.inflate(R.layout.v1_work_process, container, false);
        // The listener is passed by reference at this moment; setting a new one afterwards does
        // not change what this logic already holds.
        workBackLogic = new V1WorkBackLogic(this, view ,mWorkBackClickListener);

        workBackLogic.initUI(savedInstanceState);
        return view;
    }
	
	public void setWorkBackClickListener(WorkBackClickListener l){
		this.mWorkBackClickListener = l;
	}

	/**
	 * Callback taking a position and a state, passed to the logic when the view is created.
	 */
	public interface WorkBackClickListener{
		void onWorkBackClick(int position,int state);
	}
}
