/*
 * Fragment for the my-work screen: it inflates the detail layout, sets up the action bar, then
 * hands the view to MyWorkDetailLogic, whose initUI runs before the view is returned.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

//我的－我的办事
public class V1MyWorkDetail extends GszwfwFragment implements V1MainMyWorkMaster{
    private V1MyWorkDetailMaster.MyWorkDetailLogic mydLogic;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		softInputAdjustResize();
		View v = inflater.inflate(R.layout.v1_my_work_detail, container,false);
		initBuBar(savedInstanceState, v);
		mydLogic = new V1MyWorkDetailMaster.MyWorkDetailLogic(this,v);
		mydLogic.initUI(savedInstanceState);
		return v;
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("我的办事");
	}

}
