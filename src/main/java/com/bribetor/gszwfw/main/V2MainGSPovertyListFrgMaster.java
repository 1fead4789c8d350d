/*
 * Shows a paged list of poverty-relief entries inside a pull-to-refresh scroll view, opening each
 * entry's link in a browser when it is tapped. The view holder writes the request parameters
 * (category id from the fragment's arguments, page number, page size 10) into its shared
 * financeMap and starts a LoadDataAsync with the logic's page setting. That setting sends
 * financeMap, turns the reply into string maps through detalDate, and then either replaces or
 * extends listData and its adapter. The logic's initUI must run first, because the view holder's
 * initUI loads the first page. The item click handler reads the same listData by row position.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.boot.GszwfwApplication;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2MainGSPovertyListFrgMaster extends GszwfwFrgMaster {
    /**
     * Owns the loaded rows, the adapter and the refresh flag, and supplies the page setting that
     * the view holder hands to each LoadDataAsync.
     */
    public class V2MainGSPovertyListFrgLogic extends GszwfwFrgLogic<V2MainGSPovertyListFrgViewHolder> {
        private V2MainFinanceListFrgAdapter adapter;
        String i_cataid;
        /**
         * Rows in display order, so the click listener can look a row up by its list position; it
         * stays null until the first non-empty page arrives.
         */
        private List<Map<String, String>> listData;
        //控制是否刷新
        boolean isRefresh = false; //默认不自动刷新
        public V2MainGSPovertyListFrgLogic(GszwfwFragment frg, View holder) {
            super(frg, new V2MainGSPovertyListFrgViewHolder(holder), holder);
            mConvertView = holder;
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            // The view holder's initUI also starts the first page request, so this call both
            // builds the screen and loads data.
            mViewHolder.initUI(this);
        }

        /**
         * 加载数据
         */
        private LoadDataAsync.PageSetting gsPovertylist = new LoadDataAsync.PageSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                // Sends whatever financeMap holds at this moment, so asynOperate and onRefresh
                // fill it before they call execute.
                return BaseClient.getGSPovertyList(mViewHolder.financeMap);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                    // Flattens the raw reply into maps whose seven keys always hold non-null
                    // strings, which the adapter and click handler rely on.
                    List<Map<String, String>> temMap = mViewHolder.detalDate(result);
                    // The empty layout is only shown or hidden for the first page; an empty later
                    // page leaves the rows already on screen.
                    if (answeredPage == 1) {
                        if (temMap == null || temMap.size() == 0) {
                            mViewHolder.loadDataAsync.showEmptyLayout();
                        }else{
                            mViewHolder.loadDataAsync.hideEmptyLayout();
                        }
                    }
                    if (temMap != null && temMap.size() > 0) {
                        // Refresh mode: page 1 starts over with a new adapter, and any later page
                        // is appended to the current list.
                        if (isRefresh) {
                            if (answeredPage == 1) {
                                if (listData != null) {
                                    // Empties the list the old adapter was bound to before that
                                    // adapter is replaced by a new one.
                                    listData.clear(); //原始数据集合
                                }
                                listData = temMap;
                                adapter = new V2MainFinanceListFrgAdapter(getContext(),
                                        (List) listData, R.layout.item_gs_poverty_list);
                                mViewHolder.listView.setAdapter(adapter);
                            }else{
                                // Appends in place so the adapter, which was built on this same
                                // list object, sees the new rows after notifyDataSetChanged.
                                listData.addAll(temMap);
                                adapter.notifyDataSetChanged();//有加载到数据.刷新adapter

                            }
                        } else{
                            if (temMap != null && temMap.size() != 0) {
                                mViewHolder.loadDataAsync.hideEmptyLayout();
                                // 初始化数据, 只需执行一次
                                if (adapter == null) {
                                    // Without refresh the adapter is built only once; for example
                                    // page 1 creates it, and pages 2 and 3 are then added to the
                                    // same list.
                                    listData = temMap;
                                    adapter = new V2MainFinanceListFrgAdapter(getContext(),
                                            (List) listData, R.layout.item_gs_poverty_list);
                                    mViewHolder.listView.setAdapter(adapter);
                                } else {
                                    listData.addAll(temMap);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                mViewHolder.loadDataAsync.showEmptyLayout();
                            }
                        }

                    }
                }
            @Override
            public void onFail(String msg, String resCode) {
                // Steps the page counter back so the next load-more asks for the failed page
                // again; for example a failure on page 3 sets pageid to 2, and asynOperate then
                // requests 3.
                mViewHolder.pageid = mViewHolder.pageid - 1;
            }

        };

    }





    /**
     * Binds one row map to the item layout, showing the title, the date and a download marker.
     */
    public class V2MainFinanceListFrgAdapter extends CommonAdapter<Map<String, String>> {
        private TextView tv_name_download;

        public V2MainFinanceListFrgAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }


        @Override
        public void convert(ViewHolder helper, Map<String, String> item) {
            //设置TextView的显示
            helper.setText(R.id.vc_title, Html.fromHtml(item.get("vc_title")).toString());
            helper.setText(R.id.c_createdate, item.get("c_createdate"));
            // Looked up again for every row, so this field only ever holds the view of the row
            // that was bound last.
            tv_name_download = (TextView) helper.getConvertView().findViewById(R.id.tv_name_download);
            //如果vc_href 字段不为空，则显示下载按钮
            if (item.get("vc_href") != null && item.get("vc_href").length() > 0) {
                tv_name_download.setVisibility(View.VISIBLE);
            } else {
                tv_name_download.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds the scrolling list, keeps the paging state and request parameters, and turns pull and
     * tap gestures into loads and browser launches.
     */
    class V2MainGSPovertyListFrgViewHolder extends GszwfwFrgViewHolder {
        /**
         * Message code used only to tell the handler to end the pull-to-refresh indicator.
         */
        private static final int LAZY_REFRESH = 0x1b;
        private Context context;
        private XScrollView mScrollView;
        private Handler mHandler;
        private View main_index_extsView;
        private List<Map<String, String>> mData;
        private TextView vc_title;
        private ListView listView;
        private V2MainGSPovertyListFrgLogic mlogic;
        String url;
        String title;
        String str;
        String vc_href;
        public V2MainGSPovertyListFrgViewHolder(View view) {
            super(view);
        }

        Map<String, String> financeMap = new HashMap<String, String>();
        /**
         * Starts at 0 so that the first asynOperate, which increments before sending, asks for
         * page 1.
         */
        private int pageid = 0;  //第几页
        private LoadDataAsync loadDataAsync;
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            mlogic = (V2MainGSPovertyListFrgLogic) logic;
            context = mlogic.getContext();

            // Runs on the thread that builds the view, so onRefreshComplete touches the scroll
            // view from that thread even when the message is sent while scrolling.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == LAZY_REFRESH) {
                        //停止刷新
                        mScrollView.onRefreshComplete();
                    }
                    return false;
                }
            });
            // The list lives in its own inflated layout and is placed into the scroll view by
            // setView at the end of this method.
            main_index_extsView = LayoutInflater.from(mlogic.getContext()).inflate(R.layout.v2_latest_frgscrollistview, null);

            listView = (ListView) main_index_extsView.findViewById(R.id.latest_public_listView);
            mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
            vc_title = (TextView) main_index_extsView.findViewById(R.id.vc_title);
            // Loads page 1 as soon as the views are found, before the pull listeners are attached.
            asynOperate();
            // 设置这两个属性可以触发load more和refresh
            mScrollView.setPullRefreshEnable(true);
            mScrollView.setPullLoadEnable(true);
            //设置 item的点击事件
            listView.setOnItemClickListener(
                    //   参数解析：(parent：发生点击动作的AdapterView,view：在AdapterView中被点击的视图（它是由adapter提供的一个视图）,
                    //position：视图在adapter中的位置,id：被点击元素的行id)
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // A non-empty vc_href opens the site root plus that path in the system
                            // browser; an empty one opens the row's url in an in-app page instead.
                            if (mlogic.listData.get(position).
                                    get("vc_href").length() > 0) {
                                vc_href = mlogic.listData.get(position).
                                        get("vc_href");

                                String path = "http://www.portal.example" + vc_href;
                                //跳转外部浏览器
                                BuWebHolder.getInstance().toSysBrowser(GszwfwApplication.getApplication(), path);
                            }

                            if(mlogic.listData.get(position).
                                    get("vc_href").length() == 0){
                                // The host put in front of url depends on getWebId: ids 1 and 5
                                // open toBrowser with different hosts, id 15 uses
                                // startWebViewActivity, and any other id does nothing.
                                if (CitiesHolder.getInstance().getWebId(context) == 1) {

                                    url = mlogic.listData.get(position).
                                            get("url");
                                    BuWebHolder.getInstance()
                                            .toBrowser(mT.getContext(),mlogic.listData.get(position).
                                                    get("vc_title"),"http://www.portal.example" + "/jrobot/plugin/link/show.do?type=1&url="+"http://www.portal.example/"+url);

                                }else if(CitiesHolder.getInstance().getWebId(context) == 5){
                                    url = mlogic.listData.get(position).
                                            get("url");
                                    BuWebHolder.getInstance()
                                            .toBrowser(mT.getContext(),mlogic.listData.get(position).
                                                    get("vc_title"),"http://www.portal.example" + "/jrobot/plugin/link/show.do?type=1&url="+"http://lx.portal.example/"+url);

                                }else if(CitiesHolder.getInstance().getWebId(context) == 15){
                                    url = mlogic.listData.get(position).
                                            get("url");
                                    BuWebHolder.getInstance().startWebViewActivity(mT.getContext() ,mlogic.listData.get(position).
                                            get("vc_title"),"http://www.portal.example" + "/jrobot/plugin/link/show.do?type=1&url="+"http://dx.portal.example/"+url);

                                }


                            }
                        }
                    });
            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {

                @Override
                public void onRefresh() {
                    //下拉刷新
                    //从首页开始
                    pageid  = 1;
                    financeMap.put("i_cataid", mlogic.getFragment().getArguments().getString(V2MainGSPovertyListFrgGo.I_CATAID));
                    financeMap.put("pageNo", "1");
                    financeMap.put("pageSize", "10");
                    loadDataAsync = new LoadDataAsync(mlogic.getContext(),
                            mlogic.gsPovertylist.forPage(pageid), listView, false);
                    loadDataAsync.execute();
                    // The flag is set after execute is called, so onSuccess only sees it if the
                    // result arrives after this line runs.
                    mlogic.isRefresh = true;
                    // Ends the indicator one second after the pull, whether or not the data has
                    // arrived by then.
                    lazyFresh();
                }

                @Override
                public void onLoadMore() {
                    //上拉加载下一页
                    asynOperate();
                    lazyFresh();
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Every scroll movement queues another stop message, so the indicator is
                    // cleared one second after scrolling stops.
                    lazyFresh();
                }
            });
            // The scroll view is registered as its own scroll listener.
            mScrollView.setOnScrollListener(mScrollView);

            mScrollView.setView(main_index_extsView);
        }

        /**
         * 异步获取数据
         */
        private void asynOperate() {
            // Increments before writing pageNo, so a pageid of 2 sends pageNo "3", and the same
            // value goes to forPage.
            pageid  = pageid+1;
            financeMap.put("i_cataid", mlogic.getFragment().getArguments().getString(V2MainGSPovertyListFrgGo.I_CATAID));
            financeMap.put("pageNo", String.valueOf(pageid));
            financeMap.put("pageSize", "10");
            loadDataAsync = new LoadDataAsync(mlogic.getContext(),
                    mlogic.gsPovertylist.forPage(pageid), listView, false);
            loadDataAsync.execute();
        }

        private void lazyFresh() {
            // Delays the stop by 1000 ms so the refresh indicator stays visible briefly.
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }
        /**
         * Reads the "data" list from the reply and copies each entry into a new map with seven
         * fixed keys, writing "" for any missing or null field; mData is replaced on every call.
         */
        public  List<Map<String, String>> detalDate(Map<String, Object> result) {
            List<Map<String, Object>> ListResult = (List<Map<String, Object>>) result.get("data");
            mData = new ArrayList<Map<String, String>>();
            for (int i = 0; i < ListResult.size(); i++) {
                Map<String, Object> latestDataMap = ListResult.get(i);
                String vc_title = "";//标题
                String c_createdate = "";//日期
                String vc_content = "";//内容详情
                String vc_href = "";//下载链接
                String vc_attach = "";
                String vc_pic = "";
                String url = "";
                if (latestDataMap.get("vc_title") != null) {
                    vc_title = latestDataMap.get("vc_title").toString();
                }
                if (latestDataMap.get("c_createdate") != null) {
                    // Keeps only the first ten characters of the date; a value shorter than ten
                    // characters makes substring throw.
                    c_createdate = String.valueOf(latestDataMap.get("c_createdate")).substring(0, 10);
                }
                if (latestDataMap.get("vc_content") != null) {
                    vc_content = latestDataMap.get("vc_content").toString();
                }
                if (latestDataMap.get("vc_href") != null) {
                    vc_href = latestDataMap.get("vc_href").toString();
                }if (latestDataMap.get("vc_attach") != null) {
                    vc_attach = latestDataMap.get("vc_attach").toString();
                }if (latestDataMap.get("vc_pic") != null) {
                    vc_pic = latestDataMap.get("vc_pic").toString();
                }if (latestDataMap.get("url") != null) {
                    url = latestDataMap.get("url").toString();
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("vc_title", vc_title);
                map.put("c_createdate", c_createdate);
                map.put("vc_content", vc_content);
                map.put("vc_href", vc_href);
                map.put("vc_attach", vc_attach);
                map.put("vc_pic", vc_pic);
                map.put("url", url);
                mData.add(map);
            }
            return mData;
        }

    }

    /**
     * Creates the list fragment with its category id and shows it when go is called.
     */
    class V2MainGSPovertyListFrgGo extends GszwfwFrgGo {
        /**
         * Key of the category id in the fragment's arguments, so each list sends its own id, also
         * when the framework recreates the fragment.
         */
        private static final String I_CATAID = "i_cataid";
        private V2MainGSPovertyListFrg obj = new V2MainGSPovertyListFrg();

        /**
         * Stores name under I_CATAID in the fragment's arguments, where both onRefresh and
         * asynOperate read it back.
         */
        public V2MainGSPovertyListFrgGo(GszwfwActivity activity,String name) {
            super(activity);
            Bundle args = new Bundle();
            args.putString(I_CATAID, name);
            obj.setArguments(args);
        }

        @Override
        public void go() {
            super.go(obj);
        }
    }
}
