package com.bribetor.gszwfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.main.city.Item;
import com.bribetor.gszwfw.util.ViewHolderUtils;

import java.util.List;

/**
 * Description: v4选择城市-部门网格适配器，显示部门名称
 */
public class V4DepartmentAdapter extends BaseAdapter {

	private Context mContext;
	private List<Item> data;

	public V4DepartmentAdapter(Context context, List<Item> data) {
		super();
		mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data != null && data.size() > 0 ? data.size() : 0;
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
			convertView = View.inflate(mContext, R.layout.item_v4_department_grid, null);
		TextView tv_department_name = ViewHolderUtils.get(convertView, R.id.tv_v4_department_name);
		tv_department_name.setText(data.get(position).getName());
		return convertView;
	}
}
