/*
 * A fragment that inflates a list layout and hands it to V1HotSuggestFrgLogic, which builds the
 * UI. It keeps an optional parent fragment given at construction.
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
public class V1HotSuggestFrg extends GszwfwFragment implements V1HotSuggestFrgMaster{

	/**
	 * Factory with the same effect as the one-argument constructor.
	 */
	public static V1HotSuggestFrg newInstence(GszwfwFragment parentFrg) {
		V1HotSuggestFrg frg = new V1HotSuggestFrg(parentFrg);
		return frg;
	}

	private V1HotSuggestFrgLogic hotSuggestFrgLogic;
	protected GszwfwFragment parentFrg = null;

	/**
	 * Leaves parentFrg null.
	 */
	public V1HotSuggestFrg() {
		super();
	}

	public V1HotSuggestFrg(GszwfwFragment parentFrg) {
		super();
		this.parentFrg = parentFrg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs the base class soft-input setup before the layout is inflated.
		softInputAdjustResize();
		View view = inflater.inflate(R.layout.v1_hot_listview, container, false);
		hotSuggestFrgLogic = new V1HotSuggestFrgLogic(this, view);
		hotSuggestFrgLogic.initUI(savedInstanceState);
		return view;
	}

}
