/*
 * Finance list fragment: inflates a shared layout, sets up the action bar, then creates the logic
 * and calls initUI, which starts the first page request. The title is read from GlobalBean's
 * gs_financelisttitle field.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.search.GlobalBean;

import org.bu.android.widget.BuActionBar;

/*
* 财政清单列表
* */
public class V2MainFinanceListFrg extends GszwfwFragment implements V2MainFinanceListFrgMaster {
	private V2MainFinanceListFrgLogic mlogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

			// This layout must provide the scroll_view that the view holder finds.
			View vFragment = inflater.inflate(R.layout.v2_main_latest_public, container, false);
			initBuBar(savedInstanceState,vFragment);
			mlogic = new V2MainFinanceListFrgLogic(this, vFragment);
			mlogic.initUI(savedInstanceState);

			return vFragment;

	}
	
	@Override
	public void initBuBar(BuActionBar bar) {
		super.initBuBar(bar);
		bar.setTitle(GlobalBean.getInstance().gs_financelisttitle);
	}
}
