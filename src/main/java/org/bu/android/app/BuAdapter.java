/*
 * Base list adapter that counts and indexes the caller's list. Subclasses build the row views, and
 * each row holder binds one data item through init.
 */
package org.bu.android.app;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类；datas保留调用方的列表引用，调用方追加后notifyDataSetChanged即可
 */
public abstract class BuAdapter<L, D> extends BaseAdapter {

	protected L mActivity;
	protected List<D> datas;
	protected BuItemViewHolder mViewHolder;

	public BuAdapter(L owner, List<D> datas) {
		this.mActivity = owner;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public D getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift when rows are inserted or removed.
		return position;
	}

	/**
	 * 单行视图持有者
	 */
	public abstract class BuItemViewHolder {

		protected View convertView;

		protected BuItemViewHolder(View convertView) {
			this.convertView = convertView;
		}

		public abstract void init(D d);
	}
}
