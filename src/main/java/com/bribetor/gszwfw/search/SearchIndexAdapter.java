package com.bribetor.gszwfw.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.util.CacheUtils;

import java.util.List;

/**
 * 搜索历史列表：每行一个关键字，点击即搜索该关键字，删除键从历史中去掉该行
 */
public class SearchIndexAdapter extends CommonAdapter<String> {

	/**
	 * Attached by the screen as the list's item listener: searches the tapped keyword the way the
	 * search box does, which also moves it to the front of the history.
	 */
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String keyword = getItem(position);
			Bundle bundle = new Bundle();
			bundle.putString("searchKey", keyword);
			new V2SearchResultMaster.SearchGo((GszwfwActivity) mContext).go(bundle);
			CacheUtils.addHistTory(mContext, keyword);
		}
	};

	/**
	 * Keeps the caller's list: it refills it in place and then notifies.
	 */
	public SearchIndexAdapter(Context context, List<String> data) {
		super(context, data, R.layout.item_search_history);
	}

	@Override
	public void convert(final ViewHolder holder, String keyword) {
		holder.setText(R.id.tv_search_history, keyword);
		holder.getView(R.id.iv_search_history_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CacheUtils.clearHistory(mContext, holder.getPosition());
				mDatas.clear();
				mDatas.addAll(CacheUtils.getHistory(mContext));
				notifyDataSetChanged();
			}
		});
	}
}
