/*
 * Lists the districts (getmSelectCityBean) of the city that p_tag picks from a list of
 * SelectCityResult. The district at index c_tag is drawn green only when p_tag equals GlobalBean's
 * P_TAG. The three-argument addData must run first, because the one-argument form reads the stored
 * list to switch cities and leaves c_tag unchanged.
 */
package com.bribetor.gszwfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.bean.SelectCityResult;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.ViewHolderUtils;

import java.util.ArrayList;

/**
 * Description: v4选择区县适配器
 */
public class V4SelectdistrictAdapter extends BaseAdapter{
	
	private Context mContext;
	private ArrayList<SelectCityResult.SelectCityBean> mSelectCityBean;
	private ArrayList<SelectCityResult> data;
	/**
	 * p_tag indexes into data to choose whose districts are listed; c_tag is the district row to
	 * highlight.
	 */
	private int p_tag=0;
	private int c_tag=0;
	
	public V4SelectdistrictAdapter(Context context)
	{
		super();
		mContext=context;
	}
	
	public void addData(ArrayList<SelectCityResult> data,int p_tag,int c_tag)
	{
		this.data=data;
		this.p_tag=p_tag;
		this.c_tag=c_tag;
		// A p_tag outside the list throws here, before the refresh is posted.
		mSelectCityBean=data.get(p_tag).getmSelectCityBean();
		notifyDataSetChanged();
	}
	
	public void addData(int p_tag)
	{
		this.p_tag=p_tag;
		// Switching city keeps the old c_tag, so the highlight follows only through the P_TAG
		// check in getView.
		mSelectCityBean=data.get(p_tag).getmSelectCityBean();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mSelectCityBean!=null&&mSelectCityBean.size()>0 ? mSelectCityBean.size():0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
			convertView=View.inflate(mContext, R.layout.v4_selectcity_lv_item, null);
		TextView tv_v4_selectcity_item=ViewHolderUtils.get(convertView, R.id.tv_v4_selectcity_item);
		tv_v4_selectcity_item.setText(mSelectCityBean.get(position).getAREA_NAME());
		// The highlight shows only while viewing the city that holds the current choice; with
		// P_TAG 2 and p_tag 5, every row stays dark.
		if(p_tag==GlobalBean.getInstance().P_TAG)
		{
			if(c_tag==position)
			{
				tv_v4_selectcity_item.setTextColor(mContext.getResources().getColor(R.color.green_50));
			}
			else
			{
				tv_v4_selectcity_item.setTextColor(mContext.getResources().getColor(R.color.text_222));
			}
		}
		else
		{
			tv_v4_selectcity_item.setTextColor(mContext.getResources().getColor(R.color.text_222));
		}
		return convertView;
	}

}
