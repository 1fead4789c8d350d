/*
 * Shows the home-page list of government-affairs entries. Each row has an image loaded from the
 * server URL plus the entry's picture path, and a title with the entry's count in parentheses.
 * addData drops entries whose ITEMS_NAME is empty before refreshing. Each row gets a MyClick bound
 * to the entry's id and parameters; a click opens a screen chosen by id "1" to "8" and then
 * records the tap with UseractionHolder. Clicks cast the context to GszwfwActivity, so the
 * constructor's context must be one.
 */
package com.bribetor.gszwfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.bean.GovernmentAffairsResult;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.main.V1MainGSIntermediaryListFrgMaster;
import com.bribetor.gszwfw.main.V2MainAnqActionPlanStyleFrgMaster;
import com.bribetor.gszwfw.main.V2MainBYSCatalogStyleFrgMaster;
import com.bribetor.gszwfw.main.V2MainFinanceStyleListFrgMaster;
import com.bribetor.gszwfw.main.V2MainLNSCatalogStyleMaster;
import com.bribetor.gszwfw.main.V2MainLZDutyDeptListFrgMaster;
import com.bribetor.gszwfw.main.V3MainIndexPovertyStyleFrgMaster;
import com.bribetor.gszwfw.main.qzqd.V1QzqdDepartMaster;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.BitmapUtil;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.CityIpUtil;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.bu.android.image.ImageLoaderHolder;

/**
 * 首页-阳光政务列表适配器
 */

public class YGZWAdapter extends BaseAdapter {

    private Context context;
    private List<GovernmentAffairsResult.GovernmentAffairsBean> data;


    public YGZWAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * The filter works on the caller's own list, so removed entries are gone from that list as
     * well.
     */
    public void addData(List<GovernmentAffairsResult.GovernmentAffairsBean> data) {
        this.data = data;
        // i is stepped back after each removal so the element that shifts into index i is checked
        // too; ["", "", "A"] becomes ["A"].
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).ITEMS_NAME.equals("")) {
                data.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean for a valid position, otherwise the boxed position.
        return position < getCount() ? data.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_main_ygzw_home, null);

            vh.ygzw_cz_img = (ImageView) convertView.findViewById(R.id.ygzw_cz_img);
            vh.ygzw_cz_title = (TextView) convertView.findViewById(R.id.ygzw_cz_title);
            vh.ygzw_cz_dis = (TextView) convertView.findViewById(R.id.ygzw_cz_dis);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The title view carries its row position as a tag.
        vh.ygzw_cz_title.setTag(position);
        // The count is cast to int, so any fraction is dropped; a num of 12.7 shows as "(12)".
        if (!"".equals(data.get(position).ITEMS_NAME))
            vh.ygzw_cz_title.setText(data.get(position).ITEMS_NAME+"("+(int)data.get(position).num+")");

        String parameters = data.get(position).parameters;
        // The image address is Constant.SERVER_URL followed directly by the entry's YGZW_PIC_URL.
        ImageLoaderHolder.displayImage(Constant.SERVER_URL + data.get(position).YGZW_PIC_URL, vh.ygzw_cz_img, BitmapUtil.getImageOptionsSuccess());

        // A fresh listener on each bind keeps a recycled row tied to its current entry.
        convertView.setOnClickListener(new MyClick(context, data.get(position).id, parameters));

        return convertView;
    }

    /**
     * Routes a tapped entry to its screen by its string id; ids outside "1" to "8" open nothing
     * but are still recorded.
     */
    public class MyClick implements View.OnClickListener {
        private Context context;
        String id, ITEMS_NAME, parameters;

        public MyClick(Context context, String id, String parameters) {
            this.id = id;
            this.context = context;
            this.parameters = parameters;
        }

        @Override
        public void onClick(View v) {
            if (GlobalBean.getInstance().loadstate) {
                CacheUtils.getStringConfig(context, "key_uset_type", "0");
            }
            // Ids "1", "2", "4" and "6" open their screens with the activity alone; ids "5", "7"
            // and "8" also pass the entry's parameters.
            if (id.equals("1")) {
                new V1QzqdDepartMaster.V1QzqdDepartGo((GszwfwActivity) context).go();
            } else if (id.equals("2")) {
                new V2MainFinanceStyleListFrgMaster.V2MainFinanceStyleListFrgGo((GszwfwActivity) context).go();
            } else if (id.equals("3")) {//扶贫救助
                // For the poverty-relief entry, web ids 1, 15 and 5 open the native screen. Any
                // other web id opens a web page, but only when GlobalBean's fpqdList is not empty;
                // otherwise a toast is shown.
                if (!(CitiesHolder.getInstance().getWebId(context) == 1 || (CitiesHolder.getInstance().getWebId(context) == 15) || (CitiesHolder.getInstance().getWebId(context) == 5))) {
                    String webName = null;
                    if (GlobalBean.getInstance().fpqdList.size() > 0) {
                        try {
                            // The stored web name is URL-decoded as UTF-8 before it is placed into
                            // the page address.
                            webName = URLDecoder.decode(CitiesHolder.getInstance().getWebName(context), "utf-8");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                        // The page address is Constant.baseUrl_wx plus poverty_list and the
                        // decoded name, followed by the current web id, area code and city URL as
                        // query parameters.
                        BuWebHolder.getInstance().toBrowser((GszwfwActivity) context, "扶贫清单", Constant.baseUrl_wx + Constant.poverty_list + webName + "&currentwebId=" + CitiesHolder.getInstance().getWebId(context) + "&currentareaCode=" + CitiesHolder.getInstance().getCode(context) + "&webUrl=" + CityIpUtil.getCityUrl(context));
                    } else {
                        ToastUtil.show("暂无扶贫清单");
                    }
                } else {
                    new V3MainIndexPovertyStyleFrgMaster.V3MainIndexPovertyStyleFrgGo((GszwfwActivity) context).go();
                }

            } else if (id.equals("4")) {
                new V1MainGSIntermediaryListFrgMaster.V1MainGSIntermediaryListFrgGo((GszwfwActivity) context).go();
            } else if (id.equals("5")) {
                new V2MainLZDutyDeptListFrgMaster.V2MainLZDutyDeptListFrgGo((GszwfwActivity) context, parameters).go();
            } else if (id.equals("6")) {
                new V2MainBYSCatalogStyleFrgMaster.V2MainBYSCatalogStyleFrgGo((GszwfwActivity) context).go();
            } else if (id.equals("7")) {
                new V2MainLNSCatalogStyleMaster.V2MainLNSCatalogStyleGo((GszwfwActivity) context, parameters).go();
            } else if (id.equals("8")) {
                new V2MainAnqActionPlanStyleFrgMaster.V2MainAnqActionPlanStyleFrgGo((GszwfwActivity) context, parameters).go();
            }
            // Runs after every branch, recording the tap under the entry's id.
            UseractionHolder.getInstance().initData((GszwfwActivity) context, "阳光政务", id);
        }
    }

    /**
     * Cached child views of one entry row; the title tag and image are set on each bind.
     */
    class ViewHolder {
        ImageView ygzw_cz_img;

        TextView ygzw_cz_title;
        TextView ygzw_cz_dis;
    }
}
