/*
 * Shows the "my cases" screen as a four-page ViewPager for pre-acceptance, in process, completed
 * and returned, tied to a RadioGroup of tabs. MyWorkGo opens V1MainMyWork. MyWorkLogic builds the
 * four child fragments once and registers itself as each one's click listener, and
 * MyWorkViewHolder gives those instances to the pager adapter. Swiping checks the matching tab and
 * calls the page's onResume, and checking a tab moves the pager to the page number in that
 * button's tag. The child callbacks switch pages only when the counts of the earlier tabs are
 * zero.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.main.V2GszwfwMainMaster;
import com.bribetor.gszwfw.misc.GszwfwOnPageChangeListener;

import org.bu.android.app.BuMaster;

/**
 * 
 * 功能：我的办件
 *	
 */
public interface V1MainMyWorkMaster extends GszwfwFrgMaster {
	
	public class MyWorkGo extends GszwfwFrgGo {
		private V1MainMyWork myCredit = new V1MainMyWork();
		public MyWorkGo(GszwfwActivity t) {
			super(t);
		}
		@Override
		public void go() {
			super.go(myCredit);
		}
	}
	
	public class MyWorkLogic extends GszwfwFrgLogic<MyWorkViewHolder> implements V1PreAcceptance.PreClickListener, V1WorkProcess.WorkProcessClickListener, V1WorkComplete.WorkCompleteClickListener, V1WorkBack.WorkBackClickListener{
		private FragmentManager fragmentManager;
		private boolean isView = false;
		private V1PreAcceptance preAcceptance = null;
		private V1WorkProcess workProcess = null;
		private V1WorkComplete workComplete = null;
		private V1WorkBack workBack = null;
		GszwfwFragment fragment;
		/**
		 * Each child gets this logic as its listener, so clicks inside a page come back to the
		 * click methods below, which can move the shared pager.
		 */
		public MyWorkLogic(GszwfwFragment t, View convertView) {
			super(t, new MyWorkViewHolder(convertView), convertView);
			this.fragment = t;
			preAcceptance = V1PreAcceptance.newInstence(t);
			preAcceptance.setpreClickListener(this);
			workProcess = V1WorkProcess.newInstence(t);
			workProcess.setWorkProcessClickListener(this);
			workComplete = V1WorkComplete.newInstence(t);
			workComplete.setWorkCompleteClickListener(this);
			workBack = V1WorkBack.newInstence(t);
			workBack.setWorkBackClickListener(this);
		}
		
		/**
		 * ViewPager滑动时调用
		 * @param page
		 */
		private void onPageChanged(int page) {
			mViewHolder.getCurrentFragment(page).onResume();
		}
		
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		private V2GszwfwMainMaster.ComposerLayoutReciver composerLayoutReciver;
		@Override
		protected void onResume() {
					
		}

		@Override
		public void onPreBtnClick(int tag, int number) {
			
		}
		
		//判断转向待办数目是否为零
		@Override
		public void onWorkProcessBtnClick(int tag, int number) {
			// Moves to the requested page (tag is a pager index) only when the pre-acceptance page
			// reports an mNum of 0; with mNum 2, for example, the click is ignored and the pager
			// stays put.
			if (preAcceptance.preAcceptanceLogic.mNum==0) {
				mViewHolder.main_pager.setCurrentItem(tag);
			}
		}
		
		@Override
		public void onWorkCompleteBtnClick(int tag, int number) {
			// The same gate, widened: both the pre-acceptance and the in-process counts must be
			// zero before the pager moves.
			if (preAcceptance.preAcceptanceLogic.mNum==0 && workProcess.wpLogic.mNum==0) {
				mViewHolder.main_pager.setCurrentItem(tag);
			}
		}

		@Override
		public void onWorkBackClick(int tag, int number) {
			// All three earlier counts must be zero; if any one of them, say the completed count,
			// is non-zero, the pager does not move.
			if (preAcceptance.preAcceptanceLogic.mNum==0 && workProcess.wpLogic.mNum==0 && workComplete.workcompleteLogic.mNum==0) {
				mViewHolder.main_pager.setCurrentItem(tag);
			}
		}
		
	}
	
	public class MyWorkViewHolder extends GszwfwFrgViewHolder {
		private ViewPager main_pager;
		private RadioGroup rg_tab;
		private MyWorkLogic mWorkLogic;
		private Boolean corpTag;
		private RadioButton radio0;
		public MyWorkViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			corpTag = true;
			mWorkLogic = (MyWorkLogic) logic;
			// Lookups go through the fragment's root view, so initUI must run after the layout is
			// inflated.
			main_pager = (ViewPager) mT.findViewById(R.id.my_work_viewpage);
			radio0 = (RadioButton) mT.findViewById(R.id.radio0);
			main_pager.setOffscreenPageLimit(0);
			FragmentStatePagerAdapter myStateAdapter = new FragmentStatePagerAdapter(mWorkLogic.fragment.getChildFragmentManager()) {
				@SuppressLint("ValidFragment")
				@Override
				public Fragment getItem(int position) {
					return getCurrentFragment(position);
				}
				@Override
				public int getCount() {
						return 4;
				}
			};
		
			main_pager.setOnPageChangeListener(new GszwfwOnPageChangeListener() {
				@Override
				public void onPageSelected(int index) {
					rg_tab.check(getRadioGroupIndex(index));
					mWorkLogic.onPageChanged(index);
				}
			});
			
			main_pager.setAdapter(myStateAdapter);
			rg_tab = (RadioGroup) mT.findViewById(R.id.work_radioGroup);
			rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					View item = group.findViewById(checkedId);
					// Reads the checked button's tag as the page index, so each tag in the layout
					// must be a page number as text.
					main_pager.setCurrentItem(Integer.valueOf(item.getTag().toString()));
				}
			});
			// Starts on the first tab; the checked-change listener then sets the pager to the page
			// in radio0's tag.
			rg_tab.check(getRadioGroupIndex(0));
		}
		
		/**
		 * getCurrentFragment
		 * 
		 * @return
		 */
		private Fragment getCurrentFragment() {
			// Resolves the fragment shown on the pager's current page.
			return getCurrentFragment(main_pager.getCurrentItem());
		}
		
		/**
		 * Positions outside 0 to 3 return a new, empty Fragment.
		 */
		private Fragment getCurrentFragment(int position) {
			Fragment page = new Fragment();
			switch (position) {
			case 0:
				page = mWorkLogic.preAcceptance;
				break;
			case 1:
				page = mWorkLogic.workProcess;
				break;
			case 2:
				page = mWorkLogic.workComplete;
				break;
			case 3:
				page = mWorkLogic.workBack;
				break;
			default:
				break;
			}
			return page;
		}
		
		/**
		 * Unknown page indexes fall back to radio0's id.
		 */
		private int getRadioGroupIndex(int pageIndex) {
			int id = R.id.radio0;
			switch (pageIndex) {
			case 0:
				id = R.id.radio0;
				break;
			case 1:
				id = R.id.radio1;
				break;
			case 2:
				id = R.id.radio2;
				break;
			case 3:
				id = R.id.radio3;
				break;
			default:
				break;
			}
			return id;
		}
	}
}
