/*
 * Builds the complaint screen as a pager nested inside a fragment. The logic class creates the
 * complaint detail fragment and a view holder, and its initUI passes itself to the view holder.
 * The view holder then links a one-page ViewPager to a tab RadioGroup. Checking a tab moves the
 * pager, and selecting a page checks the matching tab and calls onResume on that page's fragment.
 * The logic must be constructed before initUI runs, because the view holder reads the logic's
 * fragment and detail fields. The Go class creates one fragment instance and opens it through the
 * inherited go.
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
import org.bu.android.widget.time.BuTimeSelectorMaster;

/**
 * 投诉类咨询主控接口
 */
public interface V1MainHotComplaintFrgMaster extends GszwfwFrgMaster{
	
	/**
	 * 投诉类咨询视图模型
	 */
	public class V1MainHotComplaintFrgViewHolder extends GszwfwFrgViewHolder {
        private ViewPager main_pager;
        private RadioButton myask_compalint_btn,hot_compalint_btn;
        @SuppressWarnings("unused")
        private Boolean corpTag;
        private RadioGroup rg_tab;
        private V1MainHotComplaintFrgLogic hotComplaintFrgLogic;
        public V1MainHotComplaintFrgViewHolder(View view) {
            super(view);
        }
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            corpTag = true;
            hotComplaintFrgLogic = (V1MainHotComplaintFrgLogic) logic;
	        main_pager = (ViewPager) mT.findViewById(R.id.interact_viewpage);
	        
	        myask_compalint_btn = (RadioButton) mT.findViewById(R.id.radio0);
	        myask_compalint_btn.setText(R.string.myask_compalint_btn);
    		hot_compalint_btn = (RadioButton) mT.findViewById(R.id.radio1);
    		hot_compalint_btn.setText(R.string.hot_compalint_btn);
    		
    		// Both tab buttons are hidden, so the tab row offers no visible choice, but the pager
    		// still follows whichever button is checked.
    		myask_compalint_btn.setVisibility(View.GONE);
    		hot_compalint_btn.setVisibility(View.GONE);
    		
            main_pager.setOffscreenPageLimit(2);
            // The adapter uses the host fragment's child manager, so the page fragment is nested
            // in it. Because getCount returns 1, only position 0, the complaint detail, is ever
            // requested.
            FragmentStatePagerAdapter myStateAdapter = new FragmentStatePagerAdapter(hotComplaintFrgLogic.fragment.getChildFragmentManager()) {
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
                	// rg_tab is assigned further down, and this line is reached only when a page
                	// is selected.
                	rg_tab.check(getRadioGroupIndex(index));
                    hotComplaintFrgLogic.onPageChanged(index);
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
					// The checked button's tag must hold a decimal integer string: a tag of "0"
					// gives setCurrentItem(0). A missing tag throws NullPointerException, and a
					// non-numeric tag throws NumberFormatException.
					main_pager.setCurrentItem(Integer.valueOf(v.getTag().toString()));
				}
			});
			rg_tab.check(getRadioGroupIndex(0));// 设置默认首选中
        }
        /**
         * Position 0 yields the logic's complaint detail fragment, and any other position yields a
         * new empty Fragment; for example, position 1 gives a blank page.
         */
        private Fragment getCurrentFragment(int position) {
        	Fragment rs = new Fragment();
        	switch (position) {
            case 0:
                rs = hotComplaintFrgLogic.myComplaintDetail;
    			break;
            default:
            	break;
            }
            return rs;
        }
        /**
         * Maps page 0 to radio0 and page 1 to radio1; any other index, such as 5 or -1, falls back
         * to radio0.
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
	public class V1MainHotComplaintFrgLogic extends GszwfwFrgLogic<V1MainHotComplaintFrgViewHolder> implements BuTimeSelectorMaster{
		private boolean isView = false;
		private GszwfwFragment fragment; 
		private V2GszwfwMainMaster.ComposerLayoutReciver composerLayoutReciver;
		private MyComplaintDetail myComplaintDetail = null;
		private FragmentManager fragmentManager;
		public V1MainHotComplaintFrgLogic(GszwfwFragment frag, View convertView) {
			// The view holder is built on the same convertView given to the base class, and its
			// initUI runs later, from this class's initUI.
			super(frag, new V1MainHotComplaintFrgViewHolder(convertView), convertView);
			this.fragment = frag;
			myComplaintDetail = MyComplaintDetail.newInstence(fragment);
		}
		@Override
	    public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}
		
		private void onPageChanged(int page){
			// Calls onResume directly on the fragment for the page: for page 0 that is the
			// complaint detail, and for any other page it is a new empty Fragment.
			mViewHolder.getCurrentFragment(page).onResume();
		}
		
		/**
		 * 我要投诉
		 */
		public void showmycomplaint(){
			// Opens the interaction screen through MyInteractGo with "3"; the consult and suggest
			// screens make the same call with "1" and "2".
			new V1MainMyInteractMaster.MyInteractGo(getContext(),"3").go();
	    }
	}
	
	public class V1MainHotComplaintFrgGo extends GszwfwFrgGo {
		private V1MainHotComplaintFrg obj;
		public V1MainHotComplaintFrgGo(GszwfwActivity t) {
			super(t);
			// The fragment is created once here, so repeated go() calls pass the same instance.
			obj = new V1MainHotComplaintFrg();
		}
		public void go() {
			super.go(obj);
		}
	}
}
