/*
 * Hosts two duty pages in a ViewPager, with a RadioGroup as tabs, for the ids its Go stores. The
 * Go writes both ids into the GlobalBean singleton before showing the fragment, and the pages read
 * them from there. The logic creates the two page fragments once, in its constructor. The view
 * holder's pager adapter hands back those same instances, and the pager and the radio group each
 * move the other when changed.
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
import com.bribetor.gszwfw.search.GlobalBean;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.time.BuTimeSelectorMaster;

public interface V2MainLZDutyFrgMaster extends GszwfwFrgMaster {
    class V2MainLZDutyFrgGo extends GszwfwFrgGo {
        /**
         * Each Go makes a new fragment; the ids reach it through GlobalBean, not through
         * arguments.
         */
        private V2MainLZDutyFrg obj = new V2MainLZDutyFrg();

        /**
         * Both ids go to GlobalBean, where the two pages read them, so each new Go replaces them.
         */
        public V2MainLZDutyFrgGo(GszwfwActivity activity, String duiwaizhize_id, String zhizebianjie_id) {
            super(activity);
            GlobalBean.getInstance().dwzz_id = duiwaizhize_id;
            GlobalBean.getInstance().zzbj_id = zhizebianjie_id;
        }

        @Override
        public void go() {
            super.go(obj);
        }

    }


    /**
     * The time selector logic required by BuTimeSelectorMaster is built in the constructor from
     * mzjActivity.
     */
    class V2MainLZDutyFrgLogic extends GszwfwFrgMaster.GszwfwFrgLogic<V2MainLZDutyFrgMaster.V2MainLZDutyFrgViewHolder> implements BuTimeSelectorMaster {


        private boolean isView = false;
        private BuTimeSelectorLogic buTimeSelectorLogic;
        private V2DuiWaiZhiZeFrg duiWaiZhiZe = null;
        private V2ZhiZeBianJieFrg zhiZeBianJieFrg = null;
        private V2GszwfwMainMaster.ComposerLayoutReciver composerLayoutReciver;
        GszwfwFragment fragment;
        private FragmentManager fragmentManager;

        public V2MainLZDutyFrgLogic(GszwfwFragment fragment, View convertView) {
            super(fragment, new V2MainLZDutyFrgMaster.V2MainLZDutyFrgViewHolder(convertView), convertView);
            this.fragment = fragment;
            buTimeSelectorLogic = new BuTimeSelectorLogic(mzjActivity);
            // Both pages are built here once, from the host fragment, and the pager reuses them
            // for its whole life.
            duiWaiZhiZe = V2DuiWaiZhiZeFrg.newInstence(fragment);
            zhiZeBianJieFrg = V2ZhiZeBianJieFrg.newInstence(fragment);


        }

        private void onPageChanged(int index) {
            Fragment fragment = mViewHolder.getCurrentFragment(index);
            // The selected page's onResume is called directly, so its resume code runs on each
            // selection and not only when its fragment resumes.
            fragment.onResume();
        }


        @Override
        protected void onResume() {

        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... args) {
            mViewHolder.initUI(this);

        }


    }

    class V2MainLZDutyFrgViewHolder extends GszwfwFrgMaster.GszwfwFrgViewHolder {


        private Boolean corpTag;
        private V2MainLZDutyFrgLogic mLogic;
        private ViewPager main_pager;
        private RadioGroup rg_tab;


        public V2MainLZDutyFrgViewHolder(View view) {
            super(view);
        }


        @Override
        public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
            corpTag = true;
            mLogic = (V2MainLZDutyFrgLogic) buLogic;
            main_pager = (ViewPager) mT.findViewById(R.id.duty_viewpage);
            //两页都保留在内存中
            main_pager.setOffscreenPageLimit(2);

            // Uses the child fragment manager, since the pages are nested inside this fragment.
            final FragmentStatePagerAdapter myStateAdapter = new FragmentStatePagerAdapter(mLogic.fragment.getChildFragmentManager()) {

                @SuppressLint("ValidFragment")
                @Override
                public Fragment getItem(int index) {

                    return getCurrentFragment(index);
                }

                @Override
                public int getCount() {
                    // Fixed at two, matching the two cases in getCurrentFragment and
                    // getRadioGroupIndex.
                    return 2;
                }

            };

            main_pager.setOnPageChangeListener(new GszwfwOnPageChangeListener() {
                @Override
                public void onPageSelected(int index) {
                    // Page to tab: when checking the radio button changes the selection,
                    // onCheckedChanged fires and sets the pager to the same page.
                    rg_tab.check(getRadioGroupIndex(index));
                    mLogic.onPageChanged(index);

                }
            });
            main_pager.setAdapter(myStateAdapter);


            rg_tab = (RadioGroup) mT.findViewById(R.id.duty_radioGroup);
            rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int arg1) {
                    View vlu = group.findViewById(arg1);
                    // Tab to page: each radio button's tag must be the page index written as an
                    // integer string, or Integer.valueOf throws.
                    int i = Integer.valueOf(vlu.getTag().toString()).intValue();
                    main_pager.setCurrentItem(i);

                }


            });

            // Checks the first tab; when this changes the selection, the listener moves the pager
            // to the page in radio0's tag.
            rg_tab.check(getRadioGroupIndex(0));


        }

        /**
         * Resolves the pager's current item through the indexed overload.
         */
        private Fragment getCurrentFragment() {
            return getCurrentFragment(main_pager.getCurrentItem());
        }

        //获取对应页的Fragment
        private Fragment getCurrentFragment(int index) {
            // Any index other than 0 or 1 returns this new, empty Fragment.
            Fragment fg = new Fragment();

            switch (index) {
                case 0:
                    fg = mLogic.duiWaiZhiZe;
                    break;

                case 1:
                    fg = mLogic.zhiZeBianJieFrg;
                    break;


            }
            return fg;
        }

        //获取导航栏当前页
        private int getRadioGroupIndex(int index) {
            // Indexes other than 0 and 1 fall back to the first tab.
            int i = R.id.radio0;
            switch (index) {
                case 0:
                    i = R.id.radio0;
                    break;

                case 1:
                    i = R.id.radio1;
                    break;


            }

            return i;
        }
    }
}
