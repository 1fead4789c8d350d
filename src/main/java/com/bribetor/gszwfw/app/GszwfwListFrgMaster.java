/*
 * Reusable pull-to-refresh list for fragment pages. The view holder finds a PullListView and an
 * empty-state text in its root view and attaches the adapter. It forwards refresh, load-more,
 * click and long-click events to a GszwfwListFrgListener. Refreshing with data swaps the adapter
 * contents and shows the "empty" text only when the new list has no items.
 */
package com.bribetor.gszwfw.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.list.PullListView;

public interface GszwfwListFrgMaster extends GszwfwFrgMaster{

	/**
	 * initUI must run before getItem, refresh, clear or onRefreshComplete, because it assigns
	 * mAdapter, tip_txt and common_listView.
	 */
	abstract class RiskListFrgViewHolder<D> extends GszwfwFrgViewHolder {
		private GszwfwListFrgListener listAbsFrgListener;
		protected PullListView common_listView;
		protected GszwfwAdapter<D> mAdapter;
		protected TextView tip_txt;

		public RiskListFrgViewHolder(View view) {
			super(view);
		}

		public void initUI(BuMaster.BuLogic<?, ?> mLogic, GszwfwAdapter<D> mAdapter,
				GszwfwListFrgListener mListener) {
			this.listAbsFrgListener = mListener;
			this.mAdapter = mAdapter;

			// The root view must contain views with ids tip_txt and common_listView; the empty
			// text starts hidden until a refresh brings an empty list.
			tip_txt = (TextView) mT.findViewById(R.id.tip_txt);
			tip_txt.setText("空空如也~" );
			tip_txt.setVisibility(View.GONE);
			common_listView = (PullListView) mT.findViewById(R.id.common_listView);
			
			// Pull settings are read once, here; changing what the listener returns later has no
			// effect on this list.
			common_listView.setPullLoadEnable(listAbsFrgListener.getPullLoadEnable());
			common_listView.setPullRefreshEnable(listAbsFrgListener.getPullRefreshEnable());

			common_listView.setAdapter(mAdapter);
			common_listView.setXListViewListener(new PullListView.IXListViewListener() {

				@Override
				public void onRefresh() {
					listAbsFrgListener.onRefresh();
				}

				@Override
				public void onLoadMore() {
					listAbsFrgListener.onLoadMore();
				}
			});
			common_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					listAbsFrgListener.onItemClick(parent, view, position, id);
				}

			});
			common_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
				        int position, long id) {
					return listAbsFrgListener.onItemLongClick(parent, view, position, id);
				}
			});
		}
		
		public D getItem(int position){
			return mAdapter.getItem(position);
		}
		
		/**
		 * Replaces the whole list with this one item rather than appending it.
		 */
		public void refresh(D info){
			List<D> datas = new ArrayList<D>();
			datas.add(info);
			refresh(datas);
		}
		
		public void clear(){
			// Clearing goes through refresh with an empty list, so it also makes the empty text
			// visible.
			refresh(new ArrayList<D>());
		}
		
		public void refresh(List<D> misInfos){
			mAdapter.refresh(misInfos);
			// Example: refreshing with 0 items shows the empty text, and refreshing with 3 items
			// hides it.
			if(misInfos.size()==0){
				tip_txt.setVisibility(View.VISIBLE);
			} else {
				tip_txt.setVisibility(View.GONE);
			}
		}
		
		public void onRefreshComplete() {
			common_listView.onRefreshComplete();
		}
	}

	abstract class GszwfwListFrgListener implements PullListView.IXListViewListener,
			AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
		/**
		 * Package-private, so only listeners declared in this package can override these; both
		 * default to false, which turns pull refresh and load more off.
		 */
		boolean getPullRefreshEnable() {
			return false;
		}

		boolean getPullLoadEnable() {
			return false;
		}
	}
}
