/*
 * Finance style list fragment: inflates its layout, sets up the action bar, then creates its logic
 * and calls initUI with the saved state. Unlike V2MainFinanceListFrg, the action bar title here is
 * a fixed string.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

/*
* 财政清单列表
* */
public class V2MainFinanceStyleListFrg extends GszwfwFragment implements V2MainFinanceStyleListFrgMaster {
	private V2MainFinanceStyleListFrgLogic mlogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
			View vFragment = inflater.inflate(R.layout.v2_finance_style_list, container, false);
			initBuBar(savedInstanceState,vFragment);
			mlogic = new V2MainFinanceStyleListFrgLogic(this, vFragment);
			mlogic.initUI(savedInstanceState);
			return vFragment;

	}
	
	@Override
	public void initBuBar(BuActionBar bar) {
		super.initBuBar(bar);
		bar.setTitle("财政清单");
	}
}
