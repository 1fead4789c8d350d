package com.bribetor.gszwfw.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.ViewHolderUtils;

import java.util.List;

/**
 * 搜索历史列表：每行一个关键字，点击即搜索该关键字
 */
public class SearchIndexAdapter extends BaseAdapter {

	private Context context;
	/** The caller's list: it refills it in place and then notifies. */
	private List<String> data;

	/**
	 * Attached by the screen as the list's item listener: searches the tapped keyword the way the
	 * search box does, which also moves it to the front of the history.
	 */
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String keyword = data.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("searchKey", keyword);
			new V2SearchResultMaster.SearchGo((GszwfwActivity) context).go(bundle);
			CacheUtils.addHistTory(context, keyword);
		}
	};

	public SearchIndexAdapter(Context context, List<String> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(context, R.layout.item_search_history, null);
		TextView tv_history = ViewHolderUtils.get(convertView, R.id.tv_search_history);
		tv_history.setText(data.get(position));
		return convertView;
	}
}
