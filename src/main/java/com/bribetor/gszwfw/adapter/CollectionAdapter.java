package com.bribetor.gszwfw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribetor.gszwfw.R;

import java.util.List;
import java.util.Map;

/**
 * 我的收藏列表适配器：每行显示收藏标题和收藏时间，行布局带左滑删除按钮（见ItemRemoveRecyclerView）
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionHolder> {

	private Context context;
	private List<Map<String, String>> datas;

	/**
	 * Keeps the caller's list, so a row removed here is gone from the caller's list too.
	 */
	public CollectionAdapter(Context context, List<Map<String, String>> datas) {
		super();
		this.context = context;
		this.datas = datas;
	}

	@Override
	public CollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_my_collection, parent, false);
		return new CollectionHolder(view);
	}

	@Override
	public void onBindViewHolder(CollectionHolder holder, int position) {
		Map<String, String> item = datas.get(position);
		holder.tv_collection_title.setText(item.get("collectionTitle"));
		holder.tv_collection_time.setText(item.get("collectionTime"));
		// A recycled row may still show its delete button.
		holder.itemView.scrollTo(0, 0);
	}

	@Override
	public int getItemCount() {
		return datas == null ? 0 : datas.size();
	}

	/**
	 * 移除一条收藏
	 */
	public void removeItem(int position) {
		datas.remove(position);
		notifyItemRemoved(position);
		// Rows after it move up one place, so their positions are bound again.
		notifyItemRangeChanged(position, datas.size() - position);
	}

	static class CollectionHolder extends RecyclerView.ViewHolder {
		TextView tv_collection_title;
		TextView tv_collection_time;

		CollectionHolder(View view) {
			super(view);
			tv_collection_title = (TextView) view.findViewById(R.id.tv_collection_title);
			tv_collection_time = (TextView) view.findViewById(R.id.tv_collection_time);
		}
	}
}
