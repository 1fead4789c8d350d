package com.bribetor.gszwfw.siban;

import android.content.Context;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 四办子栏目列表：每行显示栏目名称（title）
 */
public class ItemPageAdapter extends CommonAdapter<Map<String, String>> {

	/**
	 * Keeps the caller's list, so a refill of that list shows after notifyDataSetChanged.
	 */
	public ItemPageAdapter(Context context, List<Map<String, String>> datas) {
		super(context, datas, R.layout.siban_column_list_item);
	}

	@Override
	public void convert(ViewHolder holder, Map<String, String> item) {
		holder.setText(R.id.siban_column_title, item.get("title"));
	}
}
