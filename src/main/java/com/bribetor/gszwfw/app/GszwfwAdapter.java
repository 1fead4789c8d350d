/*
 * Base BaseAdapter for list screens: it holds one list, answers count, item and id from it, and
 * refresh swaps the whole list and redraws; subclasses supply getView.
 */
package com.bribetor.gszwfw.app;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类(GszwfwListFrgMaster)：数据整体替换，子类只需实现getView
 */
public abstract class GszwfwAdapter<D> extends BaseAdapter {

	/**
	 * Starts empty, so getCount is 0 before the first refresh.
	 */
	protected List<D> mDatas = new ArrayList<D>();

	/**
	 * Replaces the data with this list (kept, not copied) and redraws.
	 */
	public void refresh(List<D> datas) {
		// The list must not be null, since getCount and getItem read it without a check.
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public D getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids are not stable across a refresh.
		return position;
	}
}
