/*
 * Shows the public service page as a grid of nine service entries, each pairing a label with an
 * icon drawable by array index. The Go class hands a prebuilt fragment to the navigation base
 * class. The Logic passes itself to the view holder, which builds MyWorkBean items from the two
 * arrays and hands the list to V1MainFuWuAdatper. Tapping any cell opens the same V2MainIndexBlank
 * screen.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.adapter.V1MainFuWuAdatper;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.MyWorkBean;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;

/**
 * 主页签-服务-公共服务 Master
 */
public interface V1MainFuWuggFrgMaster extends GszwfwFrgMaster {

	class V1MainFuWuggGo extends GszwfwFrgGo {
		private V1MainFuWuggFrg mV1MainFuWuggFrg = new V1MainFuWuggFrg();

		public V1MainFuWuggGo(GszwfwActivity t) {
			super(t);
		}

		@Override
		public void go() {
			super.go(mV1MainFuWuggFrg);
		}

	}

	class V1MainFuWuggLogic extends GszwfwFrgLogic<V1MainFuWuggViewHolder> {
		public V1MainFuWuggLogic(GszwfwFragment t, View convertView) {
			super(t, new V1MainFuWuggViewHolder(convertView), convertView);
		}

		@Override
		public void onCityChanged(int webId, String code, String webName, String webUrl) {
			super.onCityChanged(webId, code, webName, webUrl);
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			super.initUI(savedInstanceState, params);
			mViewHolder.initUI(this);
		}

	}

	@SuppressWarnings("all")
	class V1MainFuWuggViewHolder extends GszwfwFrgViewHolder {
		private V1MainFuWuggLogic mV1MainFuWuggLogic;
		private GridView view_gv;
		private List<MyWorkBean> mMyWorkBean;
		/**
		 * Parallel to desc: label i goes with icon i, so both arrays must keep the same length and
		 * order; initData reads desc at every index of descname.
		 */
		public String[] descname = { "爱上美食", "公积金账户", "社保查询", "预约挂号", "医保药品",
				"身份证验证", "停车场", "企业查询", "献血" };

		public int[] desc = { R.drawable.food, R.drawable.gongjijinzhanghu, R.drawable.shebao, R.drawable.ic_coms_yygh, R.drawable.yibaoyaopin,
				R.drawable.ic_household_register, R.drawable.ic_coms_zhtcc, R.drawable.lw_archives, R.drawable.resize_api };

		private V1MainFuWuAdatper mV1MainFuWuAdatper;

		public V1MainFuWuggViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			super.initUI(logic);
			mV1MainFuWuggLogic = (V1MainFuWuggLogic) logic;
			view_gv = (GridView) mT.findViewById(R.id.view_gv);
			mV1MainFuWuAdatper = new V1MainFuWuAdatper(mV1MainFuWuggLogic.getContext());
			view_gv.setAdapter(mV1MainFuWuAdatper);
			// Runs after the adapter is created and attached, so the adapter is non-null when
			// initData passes it the list.
			initData();
			view_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// The clicked position is not used; every cell leads to the same screen.
					new V2MainIndexBlankMaster.V2MainIndexBlankGo(mV1MainFuWuggLogic.getContext()).go();
				}
			});
		}

		public void initData() {
			mMyWorkBean = new ArrayList<MyWorkBean>();
			for (int i = 0; i < descname.length; i++) {
				MyWorkBean bean = new MyWorkBean();
				// Index runs 0 to 8 for the nine labels, matching each item's position in the
				// list.
				bean.setIndex(i);
				bean.setDesc(descname[i]);
				bean.setIcon(desc[i]);
				mMyWorkBean.add(bean);
			}
			mV1MainFuWuAdatper.addData(mMyWorkBean);
		}
	}

}
