/*
 * Sets up the service tab's body: a ViewPager with two pages and two header tabs whose backgrounds
 * show which page is current. The Logic owns the first page's fragment and the hosting fragment,
 * whose child fragment manager backs the pager adapter. The view holder reads both back through
 * the cast logic. Page changes from swipes, tab clicks or showFuwuPage all go through the pager,
 * and each tab click also restyles the headers itself.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.misc.GszwfwOnPageChangeListener;

import org.bu.android.app.BuMaster;

/**
 * 主页签-服务 Master
 */
public interface V1MainFuWuFrgMaster extends GszwfwFrgMaster {

	class V1MainFuWuFrgLogic extends GszwfwFrgLogic<V1MainFuWuFrgViewHolder> {
		/**
		 * One instance per logic, returned every time the adapter asks for page 0.
		 */
		private V1MainFuWuggFrg mV1MainFuWuggFrg = V1MainFuWuggFrg.newInstence();
		GszwfwFragment fragment;
		public V1MainFuWuFrgLogic(GszwfwFragment t, View convertView) {
			super(t, new V1MainFuWuFrgViewHolder(convertView), convertView);
			this.fragment = t;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			super.initUI(savedInstanceState, params);
			mViewHolder.initUI(this);
		}

		public void showFuwuPage(int position) {
			// Only valid after initUI has found the pager; position should be 0 or 1, the
			// adapter's page count.
			mViewHolder.vp_v1_main_fu.setCurrentItem(position);
		}
	}

	@SuppressWarnings("all")
	class V1MainFuWuFrgViewHolder extends GszwfwFrgViewHolder {
		private V1MainFuWuFrgLogic mV1MainFuWuFrgLogic;
		private TextView tv_main_fuwu_bm, tv_main_fuwu_gg;
		private ViewPager vp_v1_main_fu;
		private int padding=0;

		public V1MainFuWuFrgViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			super.initUI(logic);
			mV1MainFuWuFrgLogic = (V1MainFuWuFrgLogic) logic;
			// getDimension returns pixels as a float and the cast drops the fraction, so a value
			// of 8.5 px becomes 8.
			padding=(int) mV1MainFuWuFrgLogic.getContext().getResources().getDimension(R.dimen.Default_Padding_8);
			vp_v1_main_fu = (ViewPager) mT.findViewById(R.id.vp_v1_main_fu);
			tv_main_fuwu_gg = (TextView) mT.findViewById(R.id.tv_main_fuwu_gg);
			tv_main_fuwu_bm = (TextView) mT.findViewById(R.id.tv_main_fuwu_bm);
			tv_main_fuwu_bm.setOnClickListener(this);
			tv_main_fuwu_gg.setOnClickListener(this);

			// With only two pages, a limit of 2 keeps both pages alive at all times.
			vp_v1_main_fu.setOffscreenPageLimit(2);// 预加载相邻页面
			FragmentStatePagerAdapter myGeRenAdapter = new FragmentStatePagerAdapter(mV1MainFuWuFrgLogic.fragment.getChildFragmentManager()) {

				@Override
				@SuppressLint("ValidFragment")
				public Fragment getItem(int position) {
					// FragmentStatePagerAdapter calls getItem when it needs to create the fragment
					// for a position, and this delegates that choice to the helper below.
					return getCurrentFragmentFuwu(position);
				}

				@Override
				public int getCount() {
					return 2;
				}
			};
			vp_v1_main_fu.setAdapter(myGeRenAdapter);
			
			 vp_v1_main_fu.setOnPageChangeListener(new GszwfwOnPageChangeListener() {
				@Override
				public void onPageSelected(int index) {
					if(index == 0){
						tv_main_fuwu_gg.setBackgroundResource(R.drawable.title_left_check);
						tv_main_fuwu_bm.setBackgroundResource(R.drawable.title_right_checked);
					}else{
						tv_main_fuwu_gg.setBackgroundResource(R.drawable.title_left_checked);
						tv_main_fuwu_bm.setBackgroundResource(R.drawable.title_right_check);
					}
					// Setting a background resource can replace a view's padding with the
					// drawable's own, so the same padding is put back on both tabs after every
					// background change.
					tv_main_fuwu_gg.setPadding(padding, padding, padding, padding);
					tv_main_fuwu_bm.setPadding(padding, padding, padding, padding);
				}
			});
			
			vp_v1_main_fu.setCurrentItem(0);
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.tv_main_fuwu_gg:// 公共服务
				// Page 0 and the header styles are set together here, matching what onPageSelected
				// applies for index 0.
				vp_v1_main_fu.setCurrentItem(0);
				tv_main_fuwu_gg.setBackgroundResource(R.drawable.title_left_check);
				tv_main_fuwu_bm.setBackgroundResource(R.drawable.title_right_checked);
				tv_main_fuwu_gg.setPadding(padding, padding, padding, padding);
				tv_main_fuwu_bm.setPadding(padding, padding, padding, padding);
				break;
			case R.id.tv_main_fuwu_bm:// 便民服务
				tv_main_fuwu_gg.setBackgroundResource(R.drawable.title_left_checked);
				tv_main_fuwu_bm.setBackgroundResource(R.drawable.title_right_check);
				vp_v1_main_fu.setCurrentItem(1);
				tv_main_fuwu_gg.setPadding(padding, padding, padding, padding);
				tv_main_fuwu_bm.setPadding(padding, padding, padding, padding);
				break;

			default:
				break;
			}
		}

		/**
		 * 得到對應的Fragment
		 * @return
		 */
		private Fragment getCurrentFragment() {
			return getCurrentFragmentFuwu(vp_v1_main_fu.getCurrentItem());
		}

		/**
		 * 得到對應的Fragment
		 * @param position 当前選定的
		 * @return
		 */
		private Fragment getCurrentFragmentFuwu(int position) {
			// Starts as a new empty Fragment, which is what every position but 0 returns, since
			// the default branch leaves it unchanged.
			Fragment page = new Fragment();
			switch (position) {
			case 0:// 公共服务
				page = mV1MainFuWuFrgLogic.mV1MainFuWuggFrg;
				break;

			default:
				break;
			}
			return page;
		}
	}

}
