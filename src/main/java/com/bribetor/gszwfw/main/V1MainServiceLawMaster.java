/*
 * Pairs an empty view holder with the logic for the law page: the holder's initUI does nothing,
 * and the logic passes the given view to the base class as its convert view, stores it in
 * mConvertView and leaves onResume to the base class.
 */
package com.bribetor.gszwfw.main;

import android.view.View;

import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;

import org.bu.android.app.BuMaster;

public interface V1MainServiceLawMaster extends GszwfwFrgMaster {
    public static class V1MainServiceLawViewHolder extends GszwfwFrgViewHolder{

        public V1MainServiceLawViewHolder(View t) {
            super(t);
        }
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
		}
    }
    public static class V1MainServiceLawLogic extends GszwfwFrgLogic<V1MainServiceLawViewHolder> {

        public V1MainServiceLawLogic(GszwfwFragment t, View view) {
            super(t, new V1MainServiceLawViewHolder(view),view);
            mConvertView=view;
        }
        

        @Override
        protected void onResume() {
            super.onResume();
        }
    }
}
