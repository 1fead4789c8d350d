/*
 * Builds the home-page block that lists up to three hot service items inside a FrameLayout, with a
 * header link that opens the full hot-item screen. HotMatterLogic reuses the list cached on the
 * HotMatterBean singleton, or requests it from BaseClient.getHotItems, then hands it to MyAdapter
 * and shows or hides the block. HotMatterViewHolder.initUI must run before any load, because
 * loading uses the container and adapter it creates. Tapping a row builds a URL from that row's
 * SERVICECODE and SERVICENAME plus a login type, and opens it in the in-app browser.
 */
package com.bribetor.gszwfw.main.matter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.NoScrollListView;

public interface V3MainIndexFrgHotMatterMaster extends GszwfwFrgMaster {

    /**
     * Holds the inflated views and the click handlers. The view passed in must be a FrameLayout,
     * because the constructor casts it to one and initUI adds the inflated block to it.
     */
    class HotMatterViewHolder extends GszwfwFrgViewHolder {

        private HotMatterLogic hotServiceLogic;
        private MyAdapter myAdapter;
        private TextView more;
        private NoScrollListView lv_v1_hot_matter;
        private LinearLayout container;
        /**
         * Rebuilt on each row click, so nothing from an earlier URL carries over.
         */
        private StringBuilder builder;
        /**
         * 热门事项列表的父控件
         */
        private FrameLayout hotservice_gridview;

        public HotMatterViewHolder(View view) {
            super(view);
            hotservice_gridview = (FrameLayout) view;
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {

            hotServiceLogic = (HotMatterLogic) logic;
            // Inflated with no parent and then attached by addView below, so the whole block can
            // be shown or hidden through container alone.
            container = (LinearLayout) LayoutInflater.from(hotServiceLogic.getContext()).inflate(R.layout.v1_main_index_frg_hot_matter, null);

            ((TextView) container.findViewById(R.id.title)).setText("热门事项");
            ((TextView) container.findViewById(R.id.more)).setText("更多");

            lv_v1_hot_matter = (NoScrollListView) container.findViewById(R.id.lv_v1_hot_matter);

            more = (TextView) container.findViewById(R.id.more);
            more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    new V1HotMatterDetailMaster.V1HotMatterDetailGo(hotServiceLogic.getContext()).go();

                    UseractionHolder.getInstance().initData(hotServiceLogic.getContext(),
                            "热门事项", "1.5_2");
                }
            });

            hotservice_gridview.addView(container);
            myAdapter = new MyAdapter(hotServiceLogic.getContext());
            lv_v1_hot_matter.setAdapter(myAdapter);
            lv_v1_hot_matter.setOnItemClickListener(new MyItemClick());

        }


        private class MyItemClick implements AdapterView.OnItemClickListener {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes the shared HotMatterBean list. This lines up with the rows
                // because the adapter is given that same list and shows only its first three
                // entries.
                Map<String, Object> map = HotMatterBean.getInstance().question.get(position);

                // 使用缓存数据时尚未读取用户信息
                if (hotServiceLogic.mUserInfoBean == null) {
                    hotServiceLogic.mUserInfoBean = CacheUtils.getUserInfo(hotServiceLogic.getContext());
                }

                builder = new StringBuilder();
                builder.append(Constant.MYCOLLECTION).append(map.get("SERVICECODE")).append("&titleName=").append(String.valueOf(map.get("SERVICENAME")));
                builder.append("&loginType=");
                // The user's own type is sent when GlobalBean.loadstate is set or the cached user
                // reports ismIsLoading; otherwise loginType is 0. For example, with both false the
                // URL ends in &loginType=0.
                if (GlobalBean.getInstance().loadstate ||
                        hotServiceLogic.mUserInfoBean.ismIsLoading()) {
                    builder.append(hotServiceLogic.mUserInfoBean.getmUserType());
                } else {
                    builder.append("0");
                }

                // The page title is the row's SERVICENAME, the same text the row displays.
                BuWebHolder.getInstance().toBrowser(mT.getContext(), String.valueOf(map.get("SERVICENAME")), builder.toString());
            }
        }
    }

    /**
     * Loads hot items and keeps the user info that row clicks read. Its mViewHolder is created in
     * the constructor, but its views exist only after initUI.
     */
    class HotMatterLogic extends GszwfwFrgLogic<HotMatterViewHolder> {
        /**
         * Filled from the cache by each request, and by the first row click when the list came
         * from the cache and no request ran.
         */
        private UserInfoBean mUserInfoBean;
        private List<Map<String, Object>> question; // 热门事项咨询列表

        public HotMatterLogic(GszwfwFragment mzjfragment, View view) {
            super(mzjfragment, new HotMatterViewHolder(view), view);

            mConvertView = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }

        @SuppressLint("ValidFragment")
        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

        /**
         * Shows the cached list at once when it has rows. Otherwise it hides the block until
         * onSuccess shows it, so an empty block never appears.
         */
        public void getLoadData() {
            // 避免多次访问网络请求，先判断本地是否已经存在
            if (null != HotMatterBean.getInstance().question && HotMatterBean.getInstance().question.size() > 0) {
                mViewHolder.container.setVisibility(View.VISIBLE);
                mViewHolder.myAdapter.addData(HotMatterBean.getInstance().question);
            } else {
                mViewHolder.container.setVisibility(View.GONE);
                new LoadDataAsync(mzjActivity, getHotItems, false, null).execute();
            }
        }

        /**
         * Clearing the shared list also empties the adapter, since both load paths hand the
         * adapter that same list object. The refetch then fills it for the new area.
         */
        @Override
        public void onCityChanged(int title, String code, String name, String domain) {
            super.onCityChanged(title, code, name, domain);
            if (HotMatterBean.getInstance().question != null) {
                HotMatterBean.getInstance().question.clear();
                mViewHolder.myAdapter.notifyDataSetChanged();
            }
            new LoadDataAsync(mzjActivity, getHotItems, false, null).execute();
        }

        /**
         * Asks for 10 items for the current user type and area; the adapter still shows at most
         * three of them.
         */
        private LoadDataAsync.LoadDataSetting getHotItems = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                mUserInfoBean = CacheUtils.getUserInfo(getContext());
                map.put("showNum", "10");
                // CacheUtils.getUserInfo must return a user here, since its type is read at once.
                map.put("userType", mUserInfoBean.getmUserType());
                map.put("areaCode", String.valueOf(CitiesHolder.getInstance().getCode(mzjActivity)));
                return BaseClient.getHotItems(map);
            }

            @Override
            public void onSuccess(Map<String, Object> data, String msg) {
                question = (List<Map<String, Object>>) data.get("data");

                // A null or empty data list hides the block and leaves the shared cache untouched.
                if (question != null && question.size() > 0) {
                    mViewHolder.container.setVisibility(View.VISIBLE);
                    HotMatterBean.getInstance().question = question;
                    mViewHolder.myAdapter.addData(HotMatterBean.getInstance().question);
                } else {
                    mViewHolder.container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error, String resCode) {

            }
        };

    }

    /**
     * Lists the given rows but caps the count at three. For example, 10 rows give 3, 2 rows give 2
     * and a null list gives 0.
     */
    class MyAdapter extends BaseAdapter {

        List<Map<String, Object>> list;
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        public void addData(List<Map<String, Object>> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (list != null) {
                if (list.size() < 3) {
                    return list.size();
                } else {
                    return 3;
                }

            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.v1_hotmatterdetail_lv_itm, null);
                holder.iv_hot_matter = (ImageView) convertView.findViewById(R.id.iv_hot_matter);
                holder.tv = (TextView) convertView.findViewById(R.id.desc);
                holder.tv_hotmatter_id_content = (TextView) convertView.findViewById(R.id.tv_hotmatter_id_content);
                holder.tv_hotmatter_access_content = (TextView) convertView.findViewById(R.id.tv_hotmatter_access_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Map<String, Object> map = list.get(position);

            // Positions 0 and 1 get their own rank image. Since getCount is at most 3, the else
            // branch only serves position 2.
            if (position == 0) {
                holder.iv_hot_matter.setImageResource(R.drawable.hot_matter_one);
            } else if (position == 1) {
                holder.iv_hot_matter.setImageResource(R.drawable.hot_matter_two);
            } else {
                holder.iv_hot_matter.setImageResource(R.drawable.hot_matter_three);
            }
            holder.tv.setText(String.valueOf(map.get("SERVICENAME")));
            // The count is joined by string concatenation, so a missing ACCEPTCOUNT shows as
            // null件.
            holder.tv_hotmatter_access_content.setText(map.get("ACCEPTCOUNT") + "件");


            return convertView;
        }

        class ViewHolder {
            ImageView iv_hot_matter;
            TextView tv;
            TextView tv_hotmatter_id_content;
            TextView tv_hotmatter_access_content;
        }


    }
}
