package com.bribetor.gszwfw.service.dept;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.util.ViewHolderUtils;

import java.util.List;

/**
 * A–Z department list over the caller's sorted list. The first row of each letter shows the
 * letter above the name.
 */
public class SortAdapter extends BaseAdapter {

	private Context mContext;
	/** The caller's list: it refills it in place and then notifies. */
	private List<SortModel> list;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	/** The SortModel at position; callers cast it. */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(mContext, R.layout.item_dept_sort, null);
		TextView tvLetter = ViewHolderUtils.get(convertView, R.id.tv_dept_sort_letter);
		TextView tvName = ViewHolderUtils.get(convertView, R.id.tv_dept_sort_name);
		SortModel model = list.get(position);
		// Set both ways, since a recycled row may have shown a header before.
		if (isFirstOfSection(position)) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(model.getSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		tvName.setText(model.getName());
		return convertView;
	}

	private boolean isFirstOfSection(int position) {
		if (position == 0) {
			return true;
		}
		String letter = list.get(position).getSortLetters();
		return letter == null || !letter.equals(list.get(position - 1).getSortLetters());
	}
}
