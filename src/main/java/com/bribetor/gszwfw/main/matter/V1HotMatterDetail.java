/*
 * Fragment for the hot-items list page: onCreateView inflates its layout and sets up the action
 * bar. It then builds V1HotMatterDetailLogic on the view, whose initUI wires the list and either
 * shows cached rows or fetches them.
 */
package com.bribetor.gszwfw.main.matter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

/**
 * 热门事项
 */
public class V1HotMatterDetail extends GszwfwFragment implements
		V1HotMatterDetailMaster {

	private V1HotMatterDetailLogic mV1HotMatterDetailLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.v1_hotmatter_details, container, false);
		
		initBuBar(savedInstanceState, convertView);
		mV1HotMatterDetailLogic = new V1HotMatterDetailLogic(this, convertView);
		mV1HotMatterDetailLogic.initUI(savedInstanceState);
		
		return convertView;
	}

	@Override
	public void initBuBar(BuActionBar buActionTitle) {
		// The base setup runs first, then the title is set to the list page's heading.
		super.initBuBar(buActionTitle);
		buActionTitle.setTitle("热门事项列表");
	}

}
