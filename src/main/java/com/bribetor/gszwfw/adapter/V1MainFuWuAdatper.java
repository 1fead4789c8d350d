package com.bribetor.gszwfw.adapter;

import android.content.Context;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.bean.TypeBmfwListResult;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;

import java.util.ArrayList;

/**
 * 便民服务分类网格适配器：图标 imageSrc，名称 vc_cataname
 */
public class V1MainFuWuAdatper extends CommonAdapter<TypeBmfwListResult.BmfwBeanOne> {

	public V1MainFuWuAdatper(Context context) {
		super(context, null, R.layout.item_main_fuwu_grid);
	}

	/**
	 * Replaces the list and redraws the grid.
	 */
	public void addData(ArrayList<TypeBmfwListResult.BmfwBeanOne> data) {
		mDatas = data;
		notifyDataSetChanged();
	}

	/**
	 * imageSrc is 0 for a category without a matching icon: the row then shows none.
	 */
	@Override
	public void convert(ViewHolder holder, TypeBmfwListResult.BmfwBeanOne bean) {
		holder.setImageResource(R.id.iv_main_fuwu_icon, bean.imageSrc);
		holder.setText(R.id.tv_main_fuwu_name, bean.getVc_cataname());
	}
}
