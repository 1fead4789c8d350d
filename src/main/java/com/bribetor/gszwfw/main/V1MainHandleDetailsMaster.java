/*
 * Links a three-page ViewPager with a three-button RadioGroup, so selecting a page checks its
 * button and checking a button moves to the page number stored in its tag. HandleDetailsLogic
 * builds the view holder, and its initUI hands itself to the holder, which wires the pager, its
 * adapter and both listeners. Pages come from getCurrentFragment(position), which gives a new
 * empty Fragment for every position. When a page is selected, the logic gets that page's fragment
 * from the adapter and calls its onResume.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public interface V1MainHandleDetailsMaster extends GszwfwFrgMaster {

    class HandleDetailsViewHolder extends GszwfwFrgViewHolder {

        private ViewPager main_pager;
        private HandleDetailsLogic hdlogic;
        private RadioGroup rg_tab;

        public HandleDetailsViewHolder(View t) {
            super(t);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?,?> logic) {
            hdlogic=(HandleDetailsLogic)logic;
            main_pager=(ViewPager) mT.findViewById(R.id.my_work_viewpage);
            // With only three pages, a limit of 3 keeps every page alive instead of destroying the
            // ones off screen.
            main_pager.setOffscreenPageLimit(3);
            // The pages are built with the host fragment's child fragment manager, so they are
            // nested inside it.
            FragmentStatePagerAdapter myStateAdapter=new FragmentStatePagerAdapter(hdlogic.fragment.getChildFragmentManager())
            {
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
            // This listener reads rg_tab, which is only assigned a few lines below, so it depends
            // on no page being selected before then.
            main_pager.setOnPageChangeListener(new GszwfwOnPageChangeListener(){
                @Override
                public void onPageSelected(int index) {
                    rg_tab.check(getRadioGroupIndex(index));
                    hdlogic.onPageChanged(index);

                }
            });
            main_pager.setAdapter(myStateAdapter);

            rg_tab=(RadioGroup) mT.findViewById(R.id.work_radioGroup);
            rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    View item = group.findViewById(checkedId);
                    // Each radio button's tag holds its page index as text; for example a tag of
                    // "1" moves the pager to page 1, so each tag must be a number.
                    main_pager.setCurrentItem(Integer.valueOf(item.getTag().toString()));
                }
            });
            // Checking radio0 starts the listener above, which moves the pager to the page in
            // radio0's tag.
            rg_tab.check(getRadioGroupIndex(0));
        }
        private Fragment getCurrentFragment(){
            return  getCurrentFragment(main_pager.getCurrentItem());
        }

        /**
         * The switch has only a default case, so every position gets a new blank Fragment.
         */
        private Fragment getCurrentFragment(int position){
            Fragment f=new Fragment();
            switch (position){
                default:

                    break;
            }
            return f;
        }
        /**
         * Pages 0, 1 and 2 map to radio0, radio1 and radio2, and any other index falls back to
         * radio0.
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

    class HandleDetailsLogic extends GszwfwFrgLogic<HandleDetailsViewHolder> {

        private GszwfwFragment fragment;

        public HandleDetailsLogic(GszwfwFragment t, View view) {
            super(t, new HandleDetailsViewHolder(view),view);
            fragment=t;
            mConvertView=view;
        }

        /**
         * Resumes the fragment that the pager adapter holds for this page.
         */
        private void onPageChanged(int pageIndex){
            // instantiateItem returns the fragment the adapter already holds for that position, or
            // creates it if there is none; onResume is then called on it directly.
            Fragment curF=(Fragment) mViewHolder.main_pager.getAdapter().instantiateItem(mViewHolder.main_pager, pageIndex);
            curF.onResume();
        }


        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }
    }

    class HandleDetailsGo extends GszwfwFrgGo{
        /**
         * Each Go object creates its own details fragment, and go() passes it to the base class.
         */
        private V1MainHandleDetails hDetails=new V1MainHandleDetails();

        public HandleDetailsGo( GszwfwActivity t) {
            super(t);
        }

        @Override
        public void go() {
            super.go(hDetails);
        }
    }


}
