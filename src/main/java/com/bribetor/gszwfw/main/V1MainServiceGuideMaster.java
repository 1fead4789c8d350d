/*
 * Runs a two-tab service guide. V1MainServiceGuideGo shows a V1MainServiceGuide fragment. The
 * logic creates the two page fragments once, and the view holder's initUI puts them in a two-page
 * pager in the hosting fragment's child fragment manager. That pager is tied to a radio group:
 * checking a tab moves the pager to the page in the tab's tag, and selecting a page checks its tab
 * and calls onResume on that page's fragment.
 */
package com.bribetor.gszwfw.main;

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
import org.bu.android.widget.time.BuTimeSelectorMaster;

public interface V1MainServiceGuideMaster extends GszwfwFrgMaster {
    public static class V1MainServiceGuideGo extends GszwfwFrgGo {
    	/**
    	 * One fragment per Go object, made when it is constructed and shown again on each go().
    	 */
    	private V1MainServiceGuide myCredit = new V1MainServiceGuide();
        public V1MainServiceGuideGo(GszwfwActivity t) {
            super(t);
        }
        @Override
        public void go() {
            super.go(myCredit);
        }
    }
	
    public static class V1MainServiceGuideViewHolder extends GszwfwFrgViewHolder{
    	
    	private ViewPager main_pager;
    	private RadioGroup rg_tab;
    	private V1MainServiceGuideLogic indexLogic;
        public V1MainServiceGuideViewHolder(View t) {
            super(t);
        }
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
        	// The logic must be a V1MainServiceGuideLogic, and it is stored first because the
        	// adapter and getCurrentFragment read its fragments.
        	indexLogic = (V1MainServiceGuideLogic)logic;
        	
            main_pager = (ViewPager)mT.findViewById(R.id.main_bszn_pager);
            // With two pages, a limit of 1 keeps both page fragments alive.
            main_pager.setOffscreenPageLimit(1);
            // Uses the child fragment manager because the pages live inside the guide fragment.
            FragmentStatePagerAdapter myStateAdapter = new FragmentStatePagerAdapter(indexLogic.fragment.getChildFragmentManager()) {

				@SuppressLint("ValidFragment")
				@Override
                public Fragment getItem(int position) {
					return getCurrentFragment(position);
                }
                @Override
                public int getCount() {
                    return 2;
                }
            };
        	// rg_tab is assigned further down, so this listener relies on no page being selected
        	// before that assignment.
        	main_pager.setOnPageChangeListener(new GszwfwOnPageChangeListener(){

				@Override
				public void onPageSelected(int index) {
					rg_tab.check(getRadioGroupIndex(index));
					indexLogic.onPageChanged(index);
				}
        		
        	});
        	main_pager.setAdapter(myStateAdapter);
        	
        	rg_tab = (RadioGroup)mT.findViewById(R.id.rg_tab);
        	rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					View item = group.findViewById(checkedId);
					// Maps the checked button to a page through its tag, which must parse as an
					// integer page index.
					main_pager.setCurrentItem((Integer.valueOf(item.getTag().toString())));
				}
			});
        	// Checking the first tab also fires the listener above, unless it is already checked,
        	// which moves the pager to that tab's page.
        	rg_tab.check(getRadioGroupIndex(0));
        }

		private Fragment getCurrentFragment() {
			return getCurrentFragment(main_pager.getCurrentItem());
		}
        
        /**
         * Position 0 gives servicePerson and 1 gives serviceLaw; any other position returns a new
         * empty Fragment.
         */
        private Fragment getCurrentFragment(int position){
        	Fragment f = new Fragment();
			switch (position) {
			case 0:
				f = indexLogic.servicePerson;
				break;
			case 1:
				f = indexLogic.serviceLaw;
				break;
			case 2:
				break;
			}
			return f;
		}
		
		/**
		 * Page 0 maps to search_hos_btn and page 1 to my_booking_btn; any other index falls back
		 * to search_hos_btn.
		 */
		private int getRadioGroupIndex(int pageIndex){
			int id = R.id.search_hos_btn;
			switch (pageIndex) {
			case 0:id = R.id.search_hos_btn;break;
			case 1:id = R.id.my_booking_btn;break;
			}
			return id;
		}

    }
    
    public static class V1MainServiceGuideLogic extends GszwfwFrgLogic<V1MainServiceGuideViewHolder> implements BuTimeSelectorMaster{
    	private boolean isView = false;
    	private FragmentManager fragmentManager;
    	/**
    	 * Made once per logic; the adapter returns these same instances whenever it asks for a
    	 * page.
    	 */
    	private V1MainServicePerson servicePerson = V1MainServicePerson.newInstence();
    	private V1MainServiceLaw serviceLaw = V1MainServiceLaw.newInstence();
 
    	private	V2GszwfwMainMaster.ComposerLayoutReciver composerLayoutReciver;

		private BuTimeSelectorMaster.BuTimeSelectorLogic buTimeSelectorLogic;
    	/**
    	 * Fragment whose child fragment manager hosts the pager pages.
    	 */
    	GszwfwFragment fragment;
        public V1MainServiceGuideLogic(GszwfwFragment t, View convertView) {
            super(t, new V1MainServiceGuideViewHolder(convertView),convertView);
            fragment=t;
            buTimeSelectorLogic = new BuTimeSelectorMaster.BuTimeSelectorLogic(mzjActivity);
        }
        
        private void onPageChanged(int page){
        	// Calls onResume directly on the page fragment for the newly selected page.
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
    
}
