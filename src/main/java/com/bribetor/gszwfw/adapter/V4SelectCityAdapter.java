/*
 * Supplies the rows of a city list, each row showing one SelectCityResult's area name and drawn
 * green when it is the highlighted one. The highlight has two modes, switched by isFirst. When
 * isFirst is true, after addData with a list or addData(tag, true), the row whose position equals
 * tag is green. When isFirst is false, the row whose area name equals the city name saved under
 * "key_selectcityname" is green. The list must be set through the two-argument addData before any
 * row is drawn.
 */
package com.bribetor.gszwfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.bean.SelectCityResult;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.ViewHolderUtils;

import java.util.ArrayList;

/**
 * Description: v4选择城市适配器
 */
public class V4SelectCityAdapter extends BaseAdapter{
	
	private Context mContext;
	private ArrayList<SelectCityResult> data;
	/**
	 * Row index to paint green while isFirst is true; every other row gets the dark text color.
	 */
	private int tag=0;
	private boolean isFirst=false;
	
	public V4SelectCityAdapter(Context context)
	{
		super();
		mContext=context;
	}
	
	public void addData(ArrayList<SelectCityResult> data,int tag)
	{
		this.tag=tag;
		// The list is kept as given and replaces any earlier one, and setting isFirst to true
		// makes the tag decide the highlight.
		this.data=data;
		this.isFirst=true;
		notifyDataSetChanged();
	}
	
	/**
	 * Changes only the highlight and keeps the current list; for example addData(3, true) turns
	 * row 3 green and the rest dark.
	 */
	public void addData(int tag,boolean isFirst)
	{
		this.tag=tag;
		this.isFirst=isFirst;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return data!=null&&data.size()>0 ? data.size():0;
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
		if(!isFirst)
		{
			// The saved city name is read again on each bind, so a name saved elsewhere shows on
			// the next redraw; the default argument applies when nothing is stored.
			String cityName=CacheUtils.getStringConfig(mContext, "key_selectcityname", "甘肃省");
			if(cityName.equals(data.get(position).getAREA_NAME()))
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
			if(position==tag)
			{
				tv_v4_selectcity_item.setTextColor(mContext.getResources().getColor(R.color.green_50));
			}
			else
			{
				tv_v4_selectcity_item.setTextColor(mContext.getResources().getColor(R.color.text_222));
			}
		}
		tv_v4_selectcity_item.setText(data.get(position).getAREA_NAME());
		return convertView;
	}
	
	
}
