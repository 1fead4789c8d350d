/*
 * Base list adapter that binds each row through ViewHolder: getView reuses or inflates the row for
 * mItemLayoutId and records the position in the holder, then passes the holder and the item to the
 * subclass's convert.
 */
package com.bribetor.gszwfw.misc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一行布局的通用Adapter；子类只需实现convert。持有调用方的列表本身，改动后notifyDataSetChanged即可
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		mContext = context;
		mDatas = datas;
		mItemLayoutId = itemLayoutId;
	}

	/**
	 * A null list counts as empty.
	 */
	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is also the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		// convert runs for recycled rows too, so it must set every view it changes.
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T item);
}
