/*
 * Builds the screen's list without a network request. The view holder fills a YGZWAdapter from the
 * list held in GlobalBean.governmentAffairsBean, and shows the empty layout of a LoadDataAsync
 * when that list is null or empty. The logic only creates the holder and calls its initUI, and the
 * Go class starts V1MainYGZW.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.adapter.YGZWAdapter;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.search.GlobalBean;

import org.bu.android.app.BuMaster;

/** 阳光政务
 */
public interface V1MainYGZWMaster extends GszwfwMaster{
	public int WOYAOTOUSU = 3;
	public int WOYAOZIXUN = 2;
	class V1MainYGZWGo extends GszwfwGo{
		public V1MainYGZWGo(GszwfwActivity t){
			super(t, V1MainYGZW.class);
		}
	}
	/** Logic */
	class V1MainYGZWLogic extends GszwfwLogic<V1MainYGZWViewHoler>{
		private boolean isView = false;
		public V1MainYGZWLogic(GszwfwActivity t) {
			super(t, new V1MainYGZWViewHoler(t));
		}
		@Override
		public void onClick(View v) {
			
		}
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}
		
	}
	
	/** ViewHolder */
	class V1MainYGZWViewHoler extends GszwfwViewHolder{
		private ListView ll_main_ygzw;
		
		private LoadDataAsync loadDataAsync;
		
		private FrameLayout container;
		
		private YGZWAdapter mYGZWAdapter;
			
		private V1MainYGZWLogic myYgzwLogic;
		
		public V1MainYGZWViewHoler(GszwfwActivity t) {
			super(t);
		}
		
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			myYgzwLogic = (V1MainYGZWLogic) logic;
			container = (FrameLayout)mT.findViewById(R.id.container);
			// A LoadDataAsync built with no setting, used here only to show its empty layout
			// inside container.
			loadDataAsync = new LoadDataAsync(myYgzwLogic.getActivity(),null,container,false);
			ll_main_ygzw = (ListView)mT.findViewById(R.id.ll_main_ygzw);
			mYGZWAdapter = new YGZWAdapter(myYgzwLogic.getActivity());
			ll_main_ygzw.setAdapter(mYGZWAdapter);
			// Data comes only from GlobalBean and nothing is fetched here, so a null or empty list
			// shows the empty layout instead of rows.
			if(GlobalBean.getInstance().governmentAffairsBean != null && GlobalBean.getInstance().governmentAffairsBean.size() >0){
				mYGZWAdapter.addData(GlobalBean.getInstance().governmentAffairsBean);
			}else{
				//暂无内容
				loadDataAsync.showEmptyLayout();
			}
		}
	}
}
