package com.bribetor.gszwfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.bean.TypeBmfwListResult;
import com.bribetor.gszwfw.util.ViewHolderUtils;

import java.util.ArrayList;

/**
 * 便民服务分类网格适配器：图标 imageSrc，名称 vc_cataname
 */
public class V1MainFuWuAdatper extends BaseAdapter {

	private Context mContext;
	private ArrayList<TypeBmfwListResult.BmfwBeanOne> data;

	public V1MainFuWuAdatper(Context context) {
		super();
		mContext = context;
	}

	/**
	 * Replaces the list and redraws the grid.
	 */
	public void addData(ArrayList<TypeBmfwListResult.BmfwBeanOne> data) {
		this.data = data;
		notifyDataSetChanged();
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
			convertView = View.inflate(mContext, R.layout.item_main_fuwu_grid, null);
		ImageView iv_fuwu_icon = ViewHolderUtils.get(convertView, R.id.iv_main_fuwu_icon);
		TextView tv_fuwu_name = ViewHolderUtils.get(convertView, R.id.tv_main_fuwu_name);
		TypeBmfwListResult.BmfwBeanOne bean = data.get(position);
		// imageSrc is 0 for a category without a matching icon: the row then shows none.
		iv_fuwu_icon.setImageResource(bean.imageSrc);
		tv_fuwu_name.setText(bean.getVc_cataname());
		return convertView;
	}
}
