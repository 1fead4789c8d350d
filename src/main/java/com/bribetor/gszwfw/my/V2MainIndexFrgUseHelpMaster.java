/*
 * Go, logic and view-holder classes for the usage-help fragment. The Go creates the fragment with
 * an optional fragment manager and opens it through the base class. The logic and view holder only
 * connect to each other, because the help page is a static layout.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;

import org.bu.android.app.BuMaster;

public interface V2MainIndexFrgUseHelpMaster extends GszwfwFrgMaster {
    static class V2MainIndexFrgUseHelpGo extends GszwfwFrgMaster.GszwfwFrgGo {
        private V2MainIndexFrgUseHelp obj = null;
        private FragmentManager parentFrgManager;

        public V2MainIndexFrgUseHelpGo(GszwfwActivity mActivity) {
            super(mActivity);
            // parentFrgManager has not been assigned at this point, so the fragment receives null
            // and later falls back to its own manager.
            obj = new V2MainIndexFrgUseHelp(parentFrgManager);
        }

        public V2MainIndexFrgUseHelpGo(GszwfwActivity mActivity,
                                    FragmentManager fragmentManager) {
            super(mActivity);
            // The same manager is given to the fragment and kept in this Go.
            obj = new V2MainIndexFrgUseHelp(fragmentManager);
            this.parentFrgManager = fragmentManager;
        }

        @Override
        public void go() {
            super.go(obj);
        }
    }

    static class V2MainIndexFrgUseHelpLogic extends GszwfwFrgMaster.GszwfwFrgLogic<V2MainIndexFrgUseHelpViewHolder> {
        public V2MainIndexFrgUseHelpLogic(GszwfwFragment mFragment, View convertView) {
            super(mFragment, new V2MainIndexFrgUseHelpViewHolder(convertView), convertView);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            // The view holder only stores the logic; the page has no views to fill.
            mViewHolder.initUI(this);
        }
    }

    /**
     * 内容摘要：ViewHolder
     */
    static class V2MainIndexFrgUseHelpViewHolder extends GszwfwFrgMaster.GszwfwFrgViewHolder {
        private V2MainIndexFrgUseHelpLogic latestPublicLogic;

        public V2MainIndexFrgUseHelpViewHolder(View rootView) {
            super(rootView);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            this.latestPublicLogic = (V2MainIndexFrgUseHelpLogic) logic;

        }
    }
}
