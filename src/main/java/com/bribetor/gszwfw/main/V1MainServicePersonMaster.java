/*
 * Pairs an empty view holder with a logic class for the personal-business fragment. The logic
 * wraps the inflated view, keeps it as mConvertView, and its resume only defers to the base logic.
 */
package com.bribetor.gszwfw.main;

import android.view.View;

import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;

import org.bu.android.app.BuMaster;

public interface V1MainServicePersonMaster extends GszwfwFrgMaster {
	class V1MainServicePersonViewHolder extends GszwfwFrgViewHolder{

		public V1MainServicePersonViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {

		}
	}
	/** Logic */
	class V1MainServicePersonLogic extends GszwfwFrgLogic<V1MainServicePersonViewHolder>{
		public V1MainServicePersonLogic(GszwfwFragment t,View view) {
			super(t,new V1MainServicePersonViewHolder(view),view);
			mConvertView = view;
		}

		@Override
		protected void onResume() {
			super.onResume();
		}
	}
}
