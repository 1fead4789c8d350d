/*
 * Shows the "my interaction" screen as a three-page ViewPager for consultation, suggestion and
 * complaint, kept in step with a RadioGroup of tabs. MyInteractGo opens the V1MainMyInteract
 * fragment and stores the requested tab in a static field. MyInteractLogic creates the three child
 * fragments once, and MyInteractViewHolder hands those same instances to the pager adapter.
 * Swiping checks the matching radio button and calls the page's onResume, while checking a radio
 * button moves the pager to the page number held in that button's tag.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.misc.GszwfwOnPageChangeListener;

import org.bu.android.app.BuMaster;

/**
 * 
 * 功能：我的互动（咨询、建议、投诉）
 *	
 */
public interface V1MainMyInteractMaster extends GszwfwFrgMaster {
	
	
	public class MyInteractGo extends GszwfwFrgGo {
		private V1MainMyInteract obj = new V1MainMyInteract();
		// 打开时要选中的页签
		private static String selectedTab;
		/**
		 * selectedTab is static, so every later initUI reads the value set by the last
		 * MyInteractGo built; this constructor resets it to the first tab.
		 */
		public MyInteractGo(GszwfwActivity t) {
			super(t);
			selectedTab="0";
		}
		public MyInteractGo(GszwfwActivity t,String re) {
			super(t);
			selectedTab=re;
		}
		@Override
		public void go() {
			super.go(obj);
		}
	}
	
	public class MyInteractLogic extends GszwfwFrgLogic<MyInteractViewHolder> {
		private FragmentManager fragmentManager;
		private boolean isView = false;
		private V1MyConsult myConsult = null;
		private V1MySuggest mySuggest = null;
		private V1MyComplaint myComplaint = null;
		private GszwfwFragment fragment;

		/**
		 * Builds the three child fragments up front, each with this fragment as its parent, so the
		 * adapter and onPageChanged work with the same instances.
		 */
		public MyInteractLogic(GszwfwFragment t, View convertView) {
			super(t, new MyInteractViewHolder(convertView), convertView);
			this.fragment = t;
			mySuggest = V1MySuggest.newInstence(t);
			myConsult = V1MyConsult.newInstence(t);
			myComplaint = V1MyComplaint.newInstence(t);
		}
		
		/**
		 * ViewPager滑动时调用
		 * @param page
		 */
		private void onPageChanged(int page) {
			// Calls onResume directly on the selected page so it can refresh when swiped to, not
			// only when the host resumes.
			mViewHolder.getCurrentFragment(page).onResume();
		}
		
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		@Override
		protected void onResume() {
			
		}
		
	}
	
	public class MyInteractViewHolder extends GszwfwFrgViewHolder {
		private ViewPager main_pager;
		private RadioGroup rg_tab;
		private MyInteractLogic miLogic;
		private Boolean corpTag;
		public MyInteractViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			corpTag = true;
			miLogic = (MyInteractLogic) logic;
			main_pager = (ViewPager) mT.findViewById(R.id.my_interact_massage);
			main_pager.setOffscreenPageLimit(3);
			// The pages are nested fragments, so the adapter uses the hosting fragment's child
			// fragment manager.
			FragmentStatePagerAdapter myStateAdapter = new FragmentStatePagerAdapter(miLogic.fragment.getChildFragmentManager()) {
				@SuppressLint("ValidFragment")
				@Override
				public Fragment getItem(int position) {
					return getCurrentFragment(position);
				}
				@Override
				public int getCount() {
						return 3;
				}
			};
			main_pager.setOnPageChangeListener(new GszwfwOnPageChangeListener() {
				@Override
				public void onPageSelected(int index) {
					rg_tab.check(getRadioGroupIndex(index));
					miLogic.onPageChanged(index);
				}
			});
			
			main_pager.setAdapter(myStateAdapter);

			rg_tab = (RadioGroup) mT.findViewById(R.id.interact_radioGroup);
			rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					View item = group.findViewById(checkedId);
					// Each radio button's tag must hold its page number as text, such as "1" for
					// the second page; a non-numeric tag makes Integer.valueOf throw.
					main_pager.setCurrentItem(Integer.valueOf(item.getTag().toString()));
				}
			});
			
			// Maps the stored tab code to a page: "2" opens page 1, "3" opens page 2, and "1" or
			// "0" opens page 0; any other value leaves the tab selection as it is.
			if (MyInteractGo.selectedTab == "2") {
				rg_tab.check(getRadioGroupIndex(1));
			} else if (MyInteractGo.selectedTab == "3") {
				rg_tab.check(getRadioGroupIndex(2));
			}else if (MyInteractGo.selectedTab == "1") {
				rg_tab.check(getRadioGroupIndex(0));
			}else if (MyInteractGo.selectedTab == "0") {
				rg_tab.check(getRadioGroupIndex(0));
			}
		}
		
		/**
		 * Positions outside 0 to 2 fall through to a new, empty Fragment.
		 */
		private Fragment getCurrentFragment(int position) {
			Fragment page = new Fragment();
			switch (position) {
			case 0:
				page = miLogic.myConsult;
					break;
			case 1:
				page = miLogic.mySuggest;
				break;
			case 2:
				page = miLogic.myComplaint;
				break;
			default:
				break;
			}
			return page;
		}
		
		/**
		 * Turns a page index into its radio button id; unknown indexes fall back to radio0.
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
			default:
				break;
			}
			return id;
		}
	}
	
}
