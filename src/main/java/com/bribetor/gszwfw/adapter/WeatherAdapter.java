/*
 * Feeds a two-row weather forecast in which row n shows entry n+1 of the WheatherInfo list. Each
 * row shows a date, an icon that WeatherUtil picks from the weather text, the weather text, the
 * wind and a temperature range. The date keeps the text after the first "-" and turns the
 * remaining dashes into slashes, so "a-b-c" shows as "b/c". The row count does not depend on the
 * data, so each field is set only when entry position+1 exists. ViewHolder keeps the five child
 * views in the row's tag, so recycled rows skip findViewById.
 */
package com.bribetor.gszwfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.bean.WheatherResult;
import com.bribetor.gszwfw.util.WeatherUtil;

import java.util.ArrayList;

/**
 * Description: 首页天气预告适配器
 */
public class WeatherAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<WheatherResult.WheatherInfo> datas;
   
    public WeatherAdapter(Context context) {
        super();
        this.context = context;
    }

    public void addData(ArrayList<WheatherResult.WheatherInfo> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Always two rows; with fewer than three entries a row is still created, but fields
        // without data are left as the view already had them.
        return 2;

    }
    
    @Override
    public Object getItem(int position) {
        // Returns the forecast entry the row displays when it exists, otherwise the boxed
        // position.
        return   datas != null && position + 1 < datas.size() ? datas.get(position + 1) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // A new row finds its child views once and stores them in the tag; a recycled row reads
        // them back from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_main_index_weather, null);
        
            vh.tv_weather_date1 =(TextView) convertView.findViewById(R.id.tv_weather_date1);
            vh.iv_weather_qing1 =(ImageView) convertView.findViewById(R.id.iv_weather_qing1);
            vh.tv_weather_qing1 =(TextView) convertView.findViewById(R.id.tv_weather_qing1);
            vh.tv_weather_quality1 =(TextView) convertView.findViewById(R.id.tv_weather_quality1);
            vh.tv_weather_temperature1 =(TextView) convertView.findViewById(R.id.tv_weather_temperature1);
           
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Item at "position" shows the forecast of day position+1 (day 0 is today)
        if(datas!=null && (position+1)<datas.size())
        vh.tv_weather_date1.setText(datas.get(position+1).time.substring((datas.get(position+ 1).time.indexOf("-")+1),datas.get(position + 1).time.length()).replaceAll("-", "/"));
        // The icon resource comes from WeatherUtil mapping the entry's weather text.
        if(datas!=null && (position+1)<datas.size())
            vh.iv_weather_qing1.setImageResource(WeatherUtil.getImage(datas.get(position + 1).weather));

         if(datas!=null && (position+1)<datas.size())
        	 vh.tv_weather_qing1.setText(datas.get(position + 1).weather);
         
         // The wind text is written into the quality TextView.
         if(datas!=null && (position+1)<datas.size())
        	 vh.tv_weather_quality1.setText(datas.get(position + 1).wind);
         
         // Drops the last character of the temperature and swaps "~" for "/"; for example "5~15°"
         // becomes "5/15".
         if(datas!=null && (position+1)<datas.size())
         vh.tv_weather_temperature1.setText(datas.get(position + 1).temperature.substring(0, datas.get(position + 1).temperature.length()-1).replaceAll("~", "/"));
         
  
         
         
        return convertView;
    }

    /**
     * Holds the row's five child views so getView can rebind a recycled row without lookups.
     */
    class ViewHolder {
        
        TextView tv_weather_date1;
        ImageView iv_weather_qing1;
        TextView tv_weather_qing1;
        
        
        TextView tv_weather_quality1;
        TextView tv_weather_temperature1;

       
    }
}
