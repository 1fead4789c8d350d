/*
 * Fragment for the security settings screen: it adjusts soft input, inflates the layout, sets up
 * the titled action bar, then creates the logic whose view holder prefills the fields from cached
 * config.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2MySafeSetting extends GszwfwFragment implements V2MySafeSettingMaster {
	/**********************************************字段 *********************************************/
	private MySafeSettingLogic logic;
	
	/**********************************************控制 *********************************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		softInputAdjustResize();
		View view = inflater.inflate(R.layout.v2_my_safe_setting, container, false);
		initBuBar(savedInstanceState, view);
		
		// The logic is created after inflation because its view holder finds the fields inside
		// this view.
		logic = new MySafeSettingLogic(this,view);
		logic.initUI(savedInstanceState);
		
		return view;
	}
	/********************************************界面 --标题*********************************************/
	@Override
	public void initBuBar(BuActionBar buBar) {
		// The base setup runs first, and then the title is set.
		super.initBuBar(buBar);
		buBar.setTitle("安全设置");
	}
}
