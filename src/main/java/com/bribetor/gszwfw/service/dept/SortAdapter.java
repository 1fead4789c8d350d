package com.bribetor.gszwfw.service.dept;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;

import java.util.List;

/**
 * A–Z department list over the caller's sorted list (refilled in place, then notified). The first
 * row of each letter shows the letter above the name.
 */
public class SortAdapter extends CommonAdapter<SortModel> {

	public SortAdapter(Context mContext, List<SortModel> list) {
		super(mContext, list, R.layout.item_dept_sort);
	}

	@Override
	public void convert(ViewHolder holder, SortModel model) {
		TextView tvLetter = holder.getView(R.id.tv_dept_sort_letter);
		// Set both ways, since a recycled row may have shown a header before.
		if (isFirstOfSection(holder.getPosition())) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(model.getSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		holder.setText(R.id.tv_dept_sort_name, model.getName());
	}

	private boolean isFirstOfSection(int position) {
		if (position == 0) {
			return true;
		}
		String letter = getItem(position).getSortLetters();
		return letter == null || !letter.equals(getItem(position - 1).getSortLetters());
	}
}
