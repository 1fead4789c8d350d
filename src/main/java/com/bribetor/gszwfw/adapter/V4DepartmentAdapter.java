/*
 * Shows each Item of the department grid as one item_v4_department_grid cell whose only content is
 * getName(); keeping and recycling the list is left to CommonAdapter.
 */
package com.bribetor.gszwfw.adapter;

import android.content.Context;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.main.city.Item;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;

import java.util.List;

/**
 * Description: v4选择城市-部门网格适配器，显示部门名称
 */
public class V4DepartmentAdapter extends CommonAdapter<Item> {

	public V4DepartmentAdapter(Context context, List<Item> data) {
		super(context, data, R.layout.item_v4_department_grid);
	}

	@Override
	public void convert(ViewHolder holder, Item item) {
		holder.setText(R.id.tv_v4_department_name, item.getName());
	}
}
