/*
 * Lists air-monitoring points from WeatherJianCeInfo entries, one row each. A row shows the
 * point's name, AQI, quality label, PM10 and CO values. The quality label gets a colored
 * background chosen from the AQI band. addData replaces the list and refreshes, and a null or
 * empty list gives zero rows. ViewHolder stores each row's five TextViews in the view tag so
 * recycled rows reuse them.
 */
package com.bribetor.gszwfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.bean.WheatherDetailsResult;

import java.util.ArrayList;

/**
 * Description: 天气详情-指标检测点对应的适配器
 */
public class WeatherDetailsJianCeDianAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the caller as passed; set only through addData.
     */
    private ArrayList<WheatherDetailsResult.WeatherJianCeInfo> items;

    public WeatherDetailsJianCeDianAdapter(Context context) {
        super();
        this.context = context;
    }

    public void addData(ArrayList<WheatherDetailsResult.WeatherJianCeInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;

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

        ViewHolder vh;
        // Inflated rows find their TextViews once and cache them in the tag; recycled rows read
        // the holder back.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_jiancedian, null);

            vh.tv_jiancedian = (TextView) convertView.findViewById(R.id.tv_jiancedian);
            vh.tv_iancedian_aqi = (TextView) convertView.findViewById(R.id.tv_iancedian_aqi);
            vh.tv_iancedian_quality = (TextView) convertView.findViewById(R.id.tv_iancedian_quality);
            vh.tv_iancedian_PM10 = (TextView) convertView.findViewById(R.id.tv_iancedian_PM10);
            vh.tv_iancedian_CO = (TextView) convertView.findViewById(R.id.tv_iancedian_CO);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // getView is called only for positions below getCount, so items holds at least position+1
        // entries here.
        WheatherDetailsResult.WeatherJianCeInfo mweatherdetails = items.get(position);

        // A null name shows as empty text instead of the string "null".
        if (mweatherdetails.position_name != null) {
        	vh.tv_jiancedian.setText(String.valueOf(mweatherdetails.position_name));
		} else {
			vh.tv_jiancedian.setText("");
		}

        // The numeric fields are shown through String.valueOf, without formatting or rounding.
        vh.tv_iancedian_aqi.setText(String.valueOf(mweatherdetails.aqi));

        vh.tv_iancedian_quality.setText(String.valueOf(mweatherdetails.quality));

        vh.tv_iancedian_PM10.setText(String.valueOf(mweatherdetails.pm10));

        vh.tv_iancedian_CO.setText(String.valueOf(mweatherdetails.co));
        
        
        //---将检测点AQI数据用色块显示
        if (mweatherdetails.aqi>=0.0&&mweatherdetails.aqi<50.0) {
        	// The bands are half-open: [0,50), [50,100), [100,150), [150,200) and 200 or more. For
        	// example, an AQI of 100 falls in the third band, not the second. A negative AQI
        	// matches no branch, so the label keeps whatever background the recycled row last had.
        	vh.tv_iancedian_quality.setBackgroundResource(R.drawable.hao);
		} else if (mweatherdetails.aqi>=50.0&&mweatherdetails.aqi<100.0) {
			vh.tv_iancedian_quality.setBackgroundResource(R.drawable.liang);
		}else if (mweatherdetails.aqi>=100.0&&mweatherdetails.aqi<150.0) {
			vh.tv_iancedian_quality.setBackgroundResource(R.drawable.qingduwuran);
		} else if (mweatherdetails.aqi>=150.0&&mweatherdetails.aqi<200.0) {
			vh.tv_iancedian_quality.setBackgroundResource(R.drawable.zhongduwuran);
		} else if (mweatherdetails.aqi>=200.0) {
			vh.tv_iancedian_quality.setBackgroundResource(R.drawable.details_gaoduwuran);
		}
        

        return convertView;
    }

    /**
     * Cached child views of one monitoring-point row, reused across recycled rows.
     */
    class ViewHolder {

        TextView tv_jiancedian;

        TextView tv_iancedian_aqi;
        TextView tv_iancedian_quality;
        TextView tv_iancedian_PM10;
        TextView tv_iancedian_CO;
    }
}
