/*
 * Hosts the search home screen as a fragment that inflates its layout and hands all view setup and
 * behaviour to a SearchIndexLogic. Each getInstence call builds a new fragment.
 */
package com.bribetor.gszwfw.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2SearchIndex extends GszwfwFragment implements V2SearchIndexMaster {

	public static V2SearchIndex getInstence() {
		return new V2SearchIndex();
	}

	private SearchIndexLogic fragmentLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.v2_search_index, container, false);
		initBuBar(savedInstanceState, rootView);
		fragmentLogic = new SearchIndexLogic(this, rootView);
		fragmentLogic.initUI(savedInstanceState);
		return rootView;
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		actionBar.setTitle("");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards the resume so the history list reloads and, on the first resume only, the
		// keyboard opens.
		if (fragmentLogic != null)
			fragmentLogic.onResume();
	}
}
