/*
 * Gives activity screens a common base. GszwfwActyLogic adds LoadingLogic's loading prompt and
 * overrides each lifecycle and result callback with an empty body, so a screen overrides only the
 * callbacks it uses. GszwfwActyViewHolder is the abstract parent its view holders extend.
 */
package com.bribetor.gszwfw.app;

import android.content.Intent;
import android.os.Bundle;

import com.bribetor.gszwfw.misc.LoadingMaster;

public interface GszwfwActivityMaster extends GszwfwMaster {

	/**
	 * GszwfwActyLogic 每个Activity的公共逻辑：加载提示及生命周期
	 */
	class GszwfwActyLogic extends LoadingMaster.LoadingLogic {

		public GszwfwActyLogic(GszwfwActivity activity) {
			super(activity);
		}

		/**
		 * These empty overrides take the place of LoadingLogic's versions, so nothing runs here
		 * unless a subclass overrides them again.
		 */
		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
		}

		@Override
		public void onStop() {
		}

		@Override
		public void onDestroy() {
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
		}

		@Override
		public void onRestoreInstanceState(Bundle savedInstanceState) {
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		}
	}

	/**
	 * GszwfwActyViewHolder Activity页面ViewHolder的父类
	 */
	abstract class GszwfwActyViewHolder extends GszwfwViewHolder {

		public GszwfwActyViewHolder(GszwfwActivity activity) {
			super(activity);
		}
	}
}
