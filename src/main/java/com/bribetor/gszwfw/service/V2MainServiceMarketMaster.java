/*
 * Market screen with a department list and a grid of items for the chosen department. The holder's
 * initUI wires both views and calls asyn, which posts to "gov/getgovDept". On success the
 * departments are marked and shown, and refreshFunctionPage(0) posts the first department's id to
 * "gov/getgovItem", whose result refills units for the grid. Clicking a department repeats that
 * item request for its position, and clicking a grid item opens its url in the in-app browser.
 * Both requests send the holder's shared map as parameters.
 */
package com.bribetor.gszwfw.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuAdapter;
import org.bu.android.app.BuMaster;

/**
 * 类的用途:服务中的市场界面
 */

public interface V2MainServiceMarketMaster extends GszwfwFrgMaster {
    /**
     * Ties the fragment to its holder; the two loader settings read and write holder state through
     * mViewHolder.
     */
    class V2MainServiceMarketLogic extends GszwfwFrgLogic<V2MainServiceMarketHolder> {

        public V2MainServiceMarketLogic(GszwfwFragment t, View view) {
            super(t,new V2MainServiceMarketHolder(view), view);
            this.mConvertView =view;
        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        @Override
        protected void onPause() {
            super.onPause();
        }


        @Override
        @SuppressLint("ValidFragment")
        public void initUI(Bundle savedInstanceState, Object... params) {
            // The holder wires its views and then starts the department request, so the views
            // exist before any result arrives.
            mViewHolder.initUI(this);
        }


        /**
         * 加载部门列表
         */
        public LoadDataAsync.LoadDataSetting loadmarketDataSetting = new LoadDataAsync.LoadDataSetting() {
            @SuppressWarnings("unchecked")
            @Override
            public ResponseObject requestList() throws Exception {
                // On the first load map is still empty, since "id" is only put by
                // refreshFunctionPage.
                return BaseClient.doPostRequest("gov/getgovDept", mViewHolder.map);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                List<Map<String ,String>> apps = (List<Map<String, String>>) result.get("item");
                // New departments are appended to depts, not swapped in.
                if(apps.size()>0){
                    mViewHolder.depts.addAll(apps);
                }
                if(mViewHolder.depts.size()>0){
                    // Marks position 0 as selected before the adapter is built, so every entry has
                    // the "selected" key that MarketDeptsAdapter.convert reads. The items of the
                    // first department are then requested.
                    mViewHolder.dealData(mViewHolder.depts,0);
                    mViewHolder.initMarketInfo(mViewHolder.depts);
                    mViewHolder.refreshFunctionPage(0);
                }
            }

            @Override
            public void onFail(String msg, String resCode) {
            }
        };

        /**
         * 加载所选部门下的列表信息
         */
        public LoadDataAsync.LoadDataSetting loadfunctionDataSetting = new LoadDataAsync.LoadDataSetting() {
            @SuppressWarnings("unchecked")
            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.doPostRequest("gov/getgovItem", mViewHolder.map);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                // The grid is refilled from every response. An empty response empties the grid.
                List<Map<String ,String>> apps = (List<Map<String, String>>) result.get("item");
                if(mViewHolder.units.size()>0){
                    mViewHolder.units.clear();
                }
                if(apps.size()>0){
                    // dealGridData only appends, which is why units is cleared just above.
                    mViewHolder.dealGridData(apps);
                }
                mViewHolder.loadedGridView(mViewHolder.units);
            }

            @Override
            public void onFail(String msg, String resCode) {
            }
        };


    }

    /**
     * Owns the views and data lists of the market screen; the logic's loader settings call into
     * it.
     */
    class V2MainServiceMarketHolder extends GszwfwFrgViewHolder {
        public V2MainServiceMarketHolder(View t) {
            super(t);
        }

        //部门列表
        private ListView marketlistview;
        //部门列表数据
        public List<Map<String ,String>> depts = new ArrayList<>();
        /*各个部门的列表适配器**/
        private MarketDeptsAdapter marketDeptsAdapter;
        //所选部门下的条目
        public List<MarketInfoItem> units =new ArrayList<>();

        private HotGridAdapter hotGridAdapter;


        private V2MainServiceMarketLogic v2MainServiceMarketLogic;

        private GridView common_gridview;

        /**
         * Request parameters shared by both posts; "id" holds the id of the selected department.
         */
        Map<String,String> map =new HashMap<String, String>();


        /**
         * Needs initUI to have stored the logic first, since it reads the logic's context and
         * loader setting.
         */
        public void asyn(){
            new LoadDataAsync(v2MainServiceMarketLogic.getContext(), v2MainServiceMarketLogic.loadmarketDataSetting, true, null).execute();
        }
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            this.v2MainServiceMarketLogic = (V2MainServiceMarketLogic) logic;
            //1.部门列表点击控件列表控件
            marketlistview=(ListView)mT.findViewById(R.id.market_listview);
            marketlistview.setVerticalScrollBarEnabled(false);
            marketlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                      listClick(position);
                }
            });
            //2.本部门下的列表信息
            common_gridview = (GridView) mT.findViewById(R.id.market_gridview);
            common_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes units, the list the grid adapter was built from. url+""
                    // turns a null url into the text "null".
                    String url = units.get(position).getUrl();
                    BuWebHolder.getInstance().toBrowser(mT.getContext(), units.get(position).getName(), url+"");
                }
            });

            asyn();
        }

        /**
         * Re-marks the selection, redraws the list, then requests the items of the clicked
         * department. It relies on marketDeptsAdapter, which is only set after the first
         * department load succeeds.
         */
        public void listClick(int position){
            dealData(depts,position);
            marketDeptsAdapter.notifyDataSetChanged();//更新数据
            refreshFunctionPage(position);
        }

        public void refreshFunctionPage(int position){
            // Overwrites the previous "id", so only the latest department is requested.
            map.put("id",depts.get(position).get("id"));
            new LoadDataAsync(v2MainServiceMarketLogic.getContext(), v2MainServiceMarketLogic.loadfunctionDataSetting, true, null).execute();
        }


        /**
         * Marks only the entry at position as selected. For example, with 3 departments and
         * position 1 the flags become false, true, false. Both callers pass depts itself; tempArr
         * keeps the same map objects across depts.clear(), so order and content survive. An empty
         * depts is left as it is.
         */
        public void dealData(List<Map<String ,String>> infos,int position){
            List<Map<String ,String >> tempArr =new ArrayList<>();
            int i =0;
            for(Map<String,String> map :infos){
                if(i==position){
                    //只有 position 处的条目标记为选中
                    map.put("selected", "true");
                }else {
                    map.put("selected", "false");
                }
                tempArr.add(map);
                i++;
            }
            if(depts.size()>0) {
                //用标记后的条目替换 depts 的内容
                depts.clear();
                depts.addAll(tempArr);
            }
        }

        /**
         * A new adapter is built on every call over the given list.
         */
        public void initMarketInfo(List<Map<String ,String>> infos){
            marketDeptsAdapter = new MarketDeptsAdapter(v2MainServiceMarketLogic.getContext(),
                    infos, R.layout.item_service_market_depts_list);
            marketlistview.setAdapter(marketDeptsAdapter);
        }

        /**
         * Appends one item per map; a missing key gives a null field.
         */
        public void dealGridData(List<Map<String, String>> infos) {
            for (Map<String, String> map : infos) {

                units.add(new MarketInfoItem(map.get("imgUrl"), map.get("name"),map.get("url")));
            }
        }
        /**
         * 设置 热门应用的 GridView
         */
        public void loadedGridView(List<MarketInfoItem> infos) {
            // adapter判空
            if (hotGridAdapter == null) {
                // Created once with units; later calls only notify it.
                hotGridAdapter = new HotGridAdapter(v2MainServiceMarketLogic, infos);
                common_gridview.setAdapter(hotGridAdapter);
            } else {
                hotGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 市场部门的适配器
     */
    class MarketDeptsAdapter extends CommonAdapter<Map<String ,String>>
            {
        private Context context;
        private TextView deptName;
        private View left_line;
        private View right_line;

        public MarketDeptsAdapter(Context context, List<Map<String ,String>> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);

        }

            /**
             * "true" shows the left line, a white background and market_line text; "false" shows
             * the right line, a gray background and default text. The label is the name plus the
             * count in brackets when "itmesize" is present, e.g. name "A" and itmesize "5" give
             * "A(5)".
             */
            @Override
            public void convert(ViewHolder holder, final Map<String ,String> item) {
                // These fields are overwritten on each row bind, so they only refer to the last
                // row drawn.
                left_line = holder.getConvertView().findViewById(R.id.left_line);
                right_line = holder.getConvertView().findViewById(R.id.right_line);
                deptName = (TextView) holder.getConvertView().findViewById(R.id.market_depts_item_tv);
                if(item.get("selected").equals("true")){
                    left_line.setVisibility(View.VISIBLE);
                    right_line.setVisibility(View.GONE);
                    holder.getConvertView().setBackgroundResource(R.color.white);
                    deptName.setTextColor(mContext.getResources().getColor(R.color.market_line));
                }else if(item.get("selected").equals("false")){
                    left_line.setVisibility(View.GONE);
                    right_line.setVisibility(View.VISIBLE);
                    holder.getConvertView().setBackgroundResource(R.color.market_bgray);
                    deptName.setTextColor(mContext.getResources().getColor(R.color.title_default));
                }
                String size ="";
                if(item.get("itmesize")!=null){
                    size= "("+item.get("itmesize").toString()+")";
                }
                deptName.setText(item.get("name")+size);
            }

        }

    class HotGridAdapter extends BuAdapter<V2MainServiceMarketLogic, MarketInfoItem> {

            public HotGridAdapter(V2MainServiceMarketLogic t, List<MarketInfoItem> datas) {
                super(t, datas);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final MarketViewHolder itemViewHolder;
                // Rows are recycled: a new row is inflated only when convertView is null, and its
                // views are cached in the tag.
                if (convertView == null) {
                    itemViewHolder = new MarketViewHolder();
                    convertView = LayoutInflater.from(mActivity.getContext()).inflate(R.layout.index_hot_service_item, null);
                    itemViewHolder.nameTv = (TextView) convertView.findViewById(R.id.name);
                    itemViewHolder.menuIV = (ImageView) convertView.findViewById(R.id.icon);
                    convertView.setTag(itemViewHolder);
                } else {
                    itemViewHolder = (MarketViewHolder) convertView.getTag();
                }
                itemViewHolder.imgUrl = getItem(position).getImgUrl();

                itemViewHolder.nameTv.setText(getItem(position).getName());
                // The image is loaded on every bind, so a recycled row gets the icon of its new
                // item.
                Picasso.with(mActivity.getContext()).load(itemViewHolder.imgUrl).into(itemViewHolder.menuIV);

                return convertView;
            }
        }

    /**
     * Caches a grid row's views and the image url bound to it.
     */
    class MarketViewHolder {
            String imgUrl;
            TextView nameTv;
            ImageView menuIV;
        }
    /**
     * 此类用于保存网络加载的需要的数据
     * */
    class MarketInfoItem {
        private String imgUrl;
        private String name;
        private String url;

        /**
         * Private, but dealGridData can call it because both are nested in the same interface.
         */
        private MarketInfoItem(String imgUrl, String name, String url) {
            this.imgUrl = imgUrl;
            this.name = name;
            this.url = url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
        }

}
