/*
 * Builds the suggestion screen as a ViewPager nested in the host fragment. The logic creates the
 * suggestion detail fragment and then, from its initUI, lets the view holder find the views and
 * attach a one-page adapter. The view holder also links the pager and a hidden tab RadioGroup:
 * selecting a page checks its tab and resumes that page's fragment, and checking a tab moves the
 * pager to the index in the button's tag. The logic must be constructed before initUI, because the
 * adapter and page lookup read its fields.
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

public interface V1MainHotSuggestFrgMaster extends GszwfwFrgMaster{
	
	
	public class V1MainHotSuggestFrgViewHolder extends GszwfwFrgViewHolder {
        private ViewPager main_pager;
        private RadioButton myask_suggest_btn,hot_suggest_btn;
        @SuppressWarnings("unused")
        private Boolean corpTag;
        private RadioGroup rg_tab;
        private V1MainHotSuggestFrgLogic hotSuggestFrgLogic;
        public V1MainHotSuggestFrgViewHolder(View view) {
            super(view);
        }
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            corpTag = true;
            hotSuggestFrgLogic = (V1MainHotSuggestFrgLogic) logic;
	        // mT is the view given to the constructor, which the logic passes in as its own view.
	        main_pager = (ViewPager) mT.findViewById(R.id.interact_viewpage);
	        
	        myask_suggest_btn = (RadioButton) mT.findViewById(R.id.radio0);
	        myask_suggest_btn.setText(R.string.myask_suggest_btn);
    		hot_suggest_btn = (RadioButton) mT.findViewById(R.id.radio1);
    		hot_suggest_btn.setText(R.string.hot_suggest_btn);
    		
    		// Both tab buttons are hidden, so page changes come only from code, not from visible
    		// taps.
    		myask_suggest_btn.setVisibility(View.GONE);
    		hot_suggest_btn.setVisibility(View.GONE);
    		
            main_pager.setOffscreenPageLimit(2);
            // Page fragments live in the host fragment's child manager. With a count of 1, only
            // position 0, the suggestion detail, is ever built.
            FragmentStatePagerAdapter myStateAdapter = new FragmentStatePagerAdapter(hotSuggestFrgLogic.fragment.getChildFragmentManager()) {
                @SuppressLint("ValidFragment")
                @Override
                public Fragment getItem(int position) {
                    return getCurrentFragment(position);
                }

                @Override
                public int getCount() {
                    return 1;
                }
            };

            // 设置页卡属性
            main_pager.setOnPageChangeListener(new GszwfwOnPageChangeListener() {
                @Override
                public void onPageSelected(int index) {
                	rg_tab.check(getRadioGroupIndex(index));
                    // Before this call, rg_tab must already be assigned; it is set a few lines
                    // further down, before any page can be selected.
                    hotSuggestFrgLogic.onPageChanged(index);
                }
            });

            // 设置页卡适配器
            main_pager.setAdapter(myStateAdapter);
            // 设置标题属性
            rg_tab = (RadioGroup) mT.findViewById(R.id.hotInteract_radioGroup);
			rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					View v = group.findViewById(checkedId);
					// For example, a checked button tagged "0" moves the pager to page 0. A tag
					// that is null or not an integer throws when it is parsed.
					main_pager.setCurrentItem(Integer.valueOf(v.getTag().toString()));
				}
			});
			// The adapter is already set at this point, so the listener's setCurrentItem(0)
			// targets a populated pager.
			rg_tab.check(getRadioGroupIndex(0));// 设置默认首选中
        }
        /**
         * Position 0 returns the logic's suggestion detail, and other positions fall back to a new
         * empty Fragment.
         */
        private Fragment getCurrentFragment(int position) {
        	Fragment rs = new Fragment();
        	switch (position) {
            case 0:
                rs = hotSuggestFrgLogic.mySuggestDetail;
    			break;
            default:
            	break;
            }
            return rs;
        }
        /**
         * Maps 0 to radio0 and 1 to radio1; any other value keeps the default radio0.
         */
        private int getRadioGroupIndex(int pageIndex) {
        	int rs = R.id.radio0;
        	switch (pageIndex) {
            case 0:
                rs = R.id.radio0;
    			break;
            case 1:
            	rs = R.id.radio1;
    			break;
            default:
            	break;
            }
            return rs;
        }
    }
	public class V1MainHotSuggestFrgLogic extends GszwfwFrgLogic<V1MainHotSuggestFrgViewHolder>{
		private boolean isView = false;
		private GszwfwFragment fragment; 
		private V2GszwfwMainMaster.ComposerLayoutReciver composerLayoutReciver;
		private MySuggestDetail mySuggestDetail = null;
		private FragmentManager fragmentManager;
		public V1MainHotSuggestFrgLogic(GszwfwFragment frag, View view) {
			super(frag, new V1MainHotSuggestFrgViewHolder(view), view);
			this.fragment = frag;
			// The detail fragment is created here with the host fragment, before initUI, so the
			// adapter can return it for page 0.
			mySuggestDetail = MySuggestDetail.newInstence(fragment);
		}
		@Override
	    public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}
		
		private void onPageChanged(int page){
			// Calls onResume on the selected page's fragment directly.
			mViewHolder.getCurrentFragment(page).onResume();
		}
		/**
		 * 我要建议
		 */
	    public void showmysuggest(){
	    	// Opens the interaction screen through MyInteractGo with "2"; the consult and
	    	// complaint screens pass "1" and "3".
	    	new V1MainMyInteractMaster.MyInteractGo(getContext(),"2").go();
	    }
		/**
		 * Empty, so the host fragment's onResume reaches nothing in this logic.
		 */
		@Override
		protected void onResume() {
		}
	}
	
	public class V1MainHotSuggestFrgGo extends GszwfwFrgGo {
		private V1MainHotSuggestFrg obj;
		public V1MainHotSuggestFrgGo(GszwfwActivity t) {
			super(t);
			// Created once in the constructor, so every go() passes this same fragment.
			obj = new V1MainHotSuggestFrg();
		}
		public void go() {
			super.go(obj);
		}
	}
}
