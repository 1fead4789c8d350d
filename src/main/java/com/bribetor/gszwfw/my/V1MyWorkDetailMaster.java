/*
 * Declares the launcher, logic and view holder for the my-work detail screen. MyWorkDetailGo shows
 * a V1MyWorkDetail, and MyWorkDetailLogic passes itself to the holder's initUI. That initUI is
 * empty, so the screen shows only its inflated layout.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.View;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;

import org.bu.android.app.BuMaster;

public interface V1MyWorkDetailMaster extends GszwfwFrgMaster {

    class MyWorkDetailGo extends GszwfwFrgGo {
        /**
         * The fragment is created along with the launcher, so every go call shows the same
         * instance.
         */
        private V1MyWorkDetail obj = new V1MyWorkDetail();

        public MyWorkDetailGo(GszwfwActivity activity) {
            super(activity);
        }

        public void go() {
            super.go(obj);
        }
    }

    class MyWorkDetailLogic extends GszwfwFrgLogic<MyWorkDetailViewHolder> {

        public MyWorkDetailLogic(GszwfwFragment fragment,View view) {
            super(fragment, new MyWorkDetailViewHolder(view), view);
            this.mConvertView = view;
        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }
    }

    class MyWorkDetailViewHolder extends GszwfwFrgViewHolder {
        private MyWorkDetailLogic mydLogic;

        public MyWorkDetailViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
        }
    }

}
