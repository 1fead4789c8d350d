/*
 * Builds the consultation screen as a single-page ViewPager nested in the host fragment. The logic
 * constructs the consult detail fragment, and its initUI hands itself to the view holder, which
 * creates the pager adapter and ties the pager to a hidden tab RadioGroup in both directions. A
 * page selection checks the tab for that page and calls onResume on the page fragment. A tab check
 * reads the button's tag as the page index. The Go class keeps one fragment instance for every
 * go() call.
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
import com.bribetor.gszwfw.misc.GszwfwOnPageChangeListener;

import org.bu.android.app.BuMaster;

public interface V1MainHotConsultFrgMaster extends GszwfwFrgMaster{
	
	
	public class V1MainHotConsultFrgViewHolder extends GszwfwFrgViewHolder {
        private ViewPager main_pager;
        private RadioButton myask_consult_btn,hot_consult_btn;
        @SuppressWarnings("unused")
        private Boolean corpTag;
        private RadioGroup rg_tab;
        private V1MainHotConsultFrgLogic hotConsultLogic;
        public V1MainHotConsultFrgViewHolder(View view) {
            super(view);
        }
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            corpTag = true;
            hotConsultLogic = (V1MainHotConsultFrgLogic) logic;
	        main_pager = (ViewPager) mT.findViewById(R.id.interact_viewpage);
	        
	        myask_consult_btn = (RadioButton) mT.findViewById(R.id.radio0);
	        myask_consult_btn.setText(R.string.myask_consult_btn);
    		hot_consult_btn = (RadioButton) mT.findViewById(R.id.radio1);
    		hot_consult_btn.setText(R.string.hot_consult_btn);
    		
    		myask_consult_btn.setVisibility(View.GONE);
    		hot_consult_btn.setVisibility(View.GONE);
    		
            main_pager.setOffscreenPageLimit(2);
            // The adapter is built on the host fragment's child manager, which is why the logic
            // must hold the fragment before initUI. getCount returns 1, so only page 0 is created.
            FragmentStatePagerAdapter myStateAdapter = new FragmentStatePagerAdapter(hotConsultLogic.fragment.getChildFragmentManager()) {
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
                	// rg_tab is assigned only after this listener is registered, so it is set by
                	// the time a page selection reaches here.
                	rg_tab.check(getRadioGroupIndex(index));
                    hotConsultLogic.onPageChanged(index);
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
					// The tag is parsed as an integer page index: a tag of "0" moves to page 0. A
					// null tag throws NullPointerException, and a non-numeric tag throws
					// NumberFormatException.
					main_pager.setCurrentItem(Integer.valueOf(v.getTag().toString()));
				}
			});
			// Checking radio0 last fires the listener above once the adapter is already attached,
			// which selects page 0.
			rg_tab.check(getRadioGroupIndex(0));// 设置默认首选中
        }
        /**
         * Only position 0 returns the logic's consult detail; any other position gets a new empty
         * Fragment.
         */
        private Fragment getCurrentFragment(int position) {
        	Fragment rs = new Fragment();
        	switch (position) {
            case 0:
                rs = hotConsultLogic.myConsultDetail;
    			break;
            default:
            	break;
            }
            return rs;
        }
        /**
         * Page 1 maps to radio1, and every other index, for example 2, maps to radio0 like page 0
         * does.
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
	public class V1MainHotConsultFrgLogic extends GszwfwFrgLogic<V1MainHotConsultFrgViewHolder>{
		private boolean isView = false;
		private GszwfwFragment fragment; 
		private MyConsultDetail myConsultDetail = null;
		private FragmentManager fragmentManager;
		public V1MainHotConsultFrgLogic(GszwfwFragment frag, View view) {
			super(frag, new V1MainHotConsultFrgViewHolder(view), view);
			this.fragment = frag;
			// Unlike the complaint and suggest logic, the detail here is created without the host
			// fragment as an argument.
			myConsultDetail = MyConsultDetail.newInstence();
		}
		@Override
	    public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}
		
		private void onPageChanged(int page){
			// Invokes the page fragment's onResume directly, outside the system lifecycle.
			mViewHolder.getCurrentFragment(page).onResume();
		}
		/**
		 * 我要咨询
		 */
	    public void showmyconsult(){
	    	// Opens the interaction screen through MyInteractGo with "1"; the suggest and
	    	// complaint screens pass "2" and "3".
	    	new V1MainMyInteractMaster.MyInteractGo(getContext(),"1").go();
	    }
		/**
		 * Empty body, so the host fragment's onResume call into the logic has no effect.
		 */
		@Override
		protected void onResume() {
		}
	}
	
	public class V1MainHotConsultFrgGo extends GszwfwFrgGo {
		private V1MainHotConsultFrg obj;
		public V1MainHotConsultFrgGo(GszwfwActivity t) {
			super(t);
			// The fragment instance is created once and is reused by every go().
			obj = new V1MainHotConsultFrg();
		}
		public void go() {
			super.go(obj);
		}
	}
}
