/*
 * Builds a detail fragment with two tabs above one ListView. Each tab restyles the tab text and
 * underline views, then swaps the list's contents between two fixed one-item string arrays.
 * Tapping any row opens a fixed web page through an ACTION_VIEW intent. V1MainFuWuDetailTwoGo
 * hands a prebuilt fragment to the navigation base class, and the Logic builds the view holder
 * around the inflated view. The Logic's initUI passes itself to the holder, which casts it back to
 * read the Context, so the holder must only be initialised with a V1MainFuWuDetailTwoLogic.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.util.ViewHolderUtils;

import org.bu.android.app.BuMaster;

/**
 * 服务-机构详情 Master
 */
public interface V1MainFuWuDetailTwoFrgMaster extends GszwfwFrgMaster {

	class V1MainFuWuDetailTwoGo extends GszwfwFrgGo {
		/**
		 * Created once per Go object, so calling go() again on the same object passes the same
		 * fragment instance.
		 */
		private V1MainFuWuDetailTwoFrg mV1MainFuWuDetailTwoFrg = new V1MainFuWuDetailTwoFrg();

		public V1MainFuWuDetailTwoGo(GszwfwActivity t) {
			super(t);
		}

		@Override
		public void go() {
			super.go(mV1MainFuWuDetailTwoFrg);
		}

	}

	class V1MainFuWuDetailTwoLogic extends GszwfwFrgLogic<V1MainFuWuDetailTwoViewHolder> {
		public V1MainFuWuDetailTwoLogic(GszwfwFragment t, View convertView) {
			super(t, new V1MainFuWuDetailTwoViewHolder(convertView), convertView);
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			super.initUI(savedInstanceState, params);
			// Must follow super.initUI; the holder casts this logic back to
			// V1MainFuWuDetailTwoLogic to get its Context.
			mViewHolder.initUI(this);
		}
	}

	@SuppressWarnings("all")
	class V1MainFuWuDetailTwoViewHolder extends GszwfwFrgViewHolder {
		private V1MainFuWuDetailTwoLogic mV1MainFuWuDetailTwoLogic;
		private Context context;
		private ListView lv_fuwu_detailtwo;
		private MyAdapter mMyAdapter;
		private String[] datas1 = new String[] { "甘肃省保育院" };
		private String[] datas2 = new String[] { "甘肃省幼儿园办园行为规范" };
		private TextView tv_youeryuan;
		private TextView tv_wenjian;
		private TextView tv_line_youeryuan;
		private TextView tv_line_wenjian;

		public V1MainFuWuDetailTwoViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			super.initUI(logic);
			mV1MainFuWuDetailTwoLogic = (V1MainFuWuDetailTwoLogic) logic;
			context = mV1MainFuWuDetailTwoLogic.getContext();
			initView();

			// The listener ignores the list, row and position, so every row in either tab opens
			// the same page.
			lv_fuwu_detailtwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					Uri uri = Uri.parse("http://www.gszwfw.gov.cn/art/2015/7/29/art_3535_349.html");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					mV1MainFuWuDetailTwoLogic.getContext().startActivity(it);
				}
			});
		}

		/**
		 * 初始化控件
		 */
		private void initView() {
			lv_fuwu_detailtwo =  (ListView) mT.findViewById(R.id.lv_fuwu_detailtwo);
			mMyAdapter = new MyAdapter();
			lv_fuwu_detailtwo.setAdapter(mMyAdapter);
			// The list starts on the first tab's data; the tab colours at this point come from the
			// layout, as onClick is the only place that changes them.
			mMyAdapter.addData(datas1);
			
			tv_youeryuan = (TextView) mT.findViewById(R.id.tv_youeryuan);
			tv_wenjian = (TextView) mT.findViewById(R.id.tv_wenjian);
			tv_line_youeryuan = (TextView) mT.findViewById(R.id.tv_line_youeryuan);
			tv_line_wenjian = (TextView) mT.findViewById(R.id.tv_line_wenjian);
			
			// Both tabs route to this holder's onClick, which tells them apart by view id.
			tv_youeryuan.setOnClickListener(this);
			tv_wenjian.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.tv_youeryuan:
				tv_youeryuan.setTextColor(Color.parseColor("#333333"));
				tv_wenjian.setTextColor(Color.parseColor("#999999"));
				tv_line_youeryuan.setBackgroundColor(Color.parseColor("#ff5151"));
				tv_line_wenjian.setBackgroundColor(Color.parseColor("#f0f0f0"));
				// Replaces rather than appends, so the list always shows exactly the selected
				// tab's array, here one row.
				mMyAdapter.addData(datas1);
				break;
			case R.id.tv_wenjian:
				tv_youeryuan.setTextColor(Color.parseColor("#999999"));
				tv_wenjian.setTextColor(Color.parseColor("#333333"));
				tv_line_youeryuan.setBackgroundColor(Color.parseColor("#f0f0f0"));
				tv_line_wenjian.setBackgroundColor(Color.parseColor("#ff5151"));
				mMyAdapter.addData(datas2);
				break;
			}
		}
		
		/**
		 * 适配器
		 */
		private class MyAdapter extends BaseAdapter{

			private String[] data;
			
			/**
			 * Stores the caller's array reference and asks the ListView to redraw; a null array is
			 * allowed and yields zero rows.
			 */
			public void addData(String[] data) {
				this.data = data;
				notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				// Null and empty arrays both give 0, so the ListView never asks getView for a row
				// that does not exist.
				return ((data != null && data.length > 0) ? data.length : 0);
			}

			@Override
			public Object getItem(int position) {
				// Positions at or past the count give null; with a one-item array, position 0
				// returns that item and position 1 returns null.
				return ((position < getCount()) ? data[position] : null);
			}

			@Override
			public long getItemId(int position) {
				// All rows share id 0, so row ids cannot tell items apart; the click handler does
				// not use them.
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row view when the ListView provides one and inflates the
				// single-TextView row layout only for new rows.
				if (convertView == null) {
					convertView = View.inflate(mV1MainFuWuDetailTwoLogic.getContext(), R.layout.view_textview, null);
				}
				TextView tv_totol = (TextView) ViewHolderUtils.get(convertView, R.id.tv_totol);
				tv_totol.setText((CharSequence) getItem(position));
				return convertView;
			}
			
		}
	}

}
