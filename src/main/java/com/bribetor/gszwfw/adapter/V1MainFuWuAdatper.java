package com.bribetor.gszwfw.adapter;

import android.content.Context;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.bean.MyWorkBean;
import com.bribetor.gszwfw.bean.TypeBmfwListResult;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;

import java.util.ArrayList;
import java.util.List;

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
	 * Replaces the list with tiles of the public-services grid (V1MainFuWuggFrgMaster): each
	 * bean's icon and name.
	 */
	public void addData(List<MyWorkBean> tiles) {
		ArrayList<TypeBmfwListResult.BmfwBeanOne> data = new ArrayList<TypeBmfwListResult.BmfwBeanOne>();
		for (MyWorkBean tile : tiles) {
			TypeBmfwListResult.BmfwBeanOne bean = new TypeBmfwListResult().new BmfwBeanOne();
			bean.imageSrc = tile.getIcon();
			bean.setVc_cataname(tile.getDesc());
			data.add(bean);
		}
		addData(data);
	}

	/**
	 * A category without a matching icon keeps the imageSrc getData gave it (its position, not a
	 * resource): the row then shows none.
	 */
	@Override
	public void convert(ViewHolder holder, TypeBmfwListResult.BmfwBeanOne bean) {
		holder.setImageResource(R.id.iv_main_fuwu_icon, bean.imageSrc);
		holder.setText(R.id.tv_main_fuwu_name, bean.getVc_cataname());
	}
}
