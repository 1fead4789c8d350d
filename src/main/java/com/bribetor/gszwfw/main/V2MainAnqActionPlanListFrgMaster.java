/*
 * Shows one category's paged list of action plan entries inside a pull-to-refresh scroll view, and
 * opens an entry's page in the in-app browser when it is tapped. The Go class stores the category
 * id in the fragment arguments. The view holder reads that id back, builds the request map putMap
 * and starts LoadDataAsync runs. Their callbacks in the logic turn the server's "data" rows into
 * maps through detalDate and feed them to the list adapter. The page counter pageid lives in the
 * view holder: it goes up before a request, down after a failed one, and back to 1 on a refresh.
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
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.util.CityIpUtil;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2MainAnqActionPlanListFrgMaster extends GszwfwFrgMaster {

    class V2MainAnqActionPlanListFrgGo extends GszwfwFrgGo {
        private V2MainAnqActionPlanListFrg obj = new V2MainAnqActionPlanListFrg();
        /**
         * Key of the category id in the fragment's arguments, so each list keeps its own, also when
         * the framework recreates the fragment.
         */
        private static final String I_CATAID = "i_cataid";
        /**
         * i_cataidparameters is the category id the list requests; it goes into the arguments
         * before go() shows the fragment.
         */
        public V2MainAnqActionPlanListFrgGo(GszwfwActivity aty, String i_cataidparameters) {
            super(aty);
            Bundle args = new Bundle();
            args.putString(I_CATAID, i_cataidparameters);
            obj.setArguments(args);
        }

        @Override
        public void go() {
            super.go(obj);
        }
    }

    class V2MainAnqActionPlanListFrgLogic extends GszwfwFrgLogic<V2MainAnqActionPlanListFrgViewHolder> {

        private List<Map<String, String>> listData;
        private V2MainAnqActionPlanListFrgAdapter adapter;
        /**
         * A pull-to-refresh sets this and nothing here clears it, so after the first refresh every
         * page goes through the refresh branch of list.onSuccess.
         */
        boolean isRefresh = false;
        /**
         * True only while refreshList forwards its result to list, which makes list replace the
         * rows instead of appending them.
         */
        private boolean pageOneResult = false;
        String i_cataid;
        public V2MainAnqActionPlanListFrgLogic(GszwfwFragment frg, View convertView) {
            super(frg, new V2MainAnqActionPlanListFrgViewHolder(convertView), convertView);
            mConvertView = convertView;
        }
        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }
        /**
         * Loads the page named in putMap; a first page creates the adapter, and later pages are
         * appended to listData before the adapter is told to redraw.
         */
        private LoadDataAsync.LoadDataSetting list = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.getANQActionPlanList(mViewHolder.putMap);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String info) {
                List<Map<String, String>> temMap = mViewHolder.detalDate(result);
                // A null or empty page changes nothing, so the list keeps its rows when the server
                // has no more.
                if (temMap != null && temMap.size() > 0) {
                    if (isRefresh) {
                        // A refreshed page 1 replaces the list and gets a new adapter; any other
                        // page after a refresh is appended.
                        if (pageOneResult) {
                            if (listData != null) {
                                listData.clear();
                            }
                            listData = temMap;
                            adapter = new V2MainAnqActionPlanListFrgAdapter(getContext(), listData,
                                    R.layout.item_gs_poverty_list);
                            mViewHolder.listView.setAdapter(adapter);

                        } else {
                            listData.addAll(temMap);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Without a refresh, the first page with rows creates the adapter, and
                        // later pages are added to the same list object the adapter holds.
                        if (adapter == null) {
                            listData = temMap;
                            adapter = new V2MainAnqActionPlanListFrgAdapter(getContext(), listData,
                                    R.layout.item_gs_poverty_list);
                            mViewHolder.listView.setAdapter(adapter);
                        } else {
                            listData.addAll(temMap);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // On failure the list is left as it was and the page is asked for again next time.
            @Override
            public void onFail(String message, String info) {
                mViewHolder.pageid--;
            }};

        /**
         * Fetches page 1 for a pull-to-refresh and hands the rows to list as a page-one result.
         */
        private LoadDataAsync.LoadDataSetting refreshList = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                // Works on a copy, so forcing the page number leaves putMap untouched.
                Map<String, String> map = new HashMap<String, String>(mViewHolder.putMap);
                map.put("pageNo", "1");
                return BaseClient.getANQActionPlanList(map);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String info) {
                pageOneResult = true;
                // The flag is cleared in finally, so an exception while building the list cannot
                // make later load-more pages replace the list.
                try {
                    list.onSuccess(result, info);
                } finally {
                    pageOneResult = false;
                }
            }

            // A failed refresh leaves the shown rows as they were.
            @Override
            public void onFail(String message, String info) {
            }};

    }

    /**
     * Binds each row map to item_gs_poverty_list; the title goes through Html.fromHtml so markup
     * and entities show as plain text, and the date is shown as received.
     */
    class V2MainAnqActionPlanListFrgAdapter extends CommonAdapter<Map<String,String>> {

        private TextView vc_title;
        private TextView c_createdate;


        public V2MainAnqActionPlanListFrgAdapter(Context context, List<Map<String,String>> mDatas,
                                                 int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, Map<String,String> item) {
            helper.setText(R.id.vc_title, Html.fromHtml(item.get("vc_title")).toString());
            helper.setText(R.id.c_createdate,item.get("c_createdate"));

        }

    }

    class V2MainAnqActionPlanListFrgViewHolder extends GszwfwFrgViewHolder{

        private XScrollView mScrollView;

        private View main_index_extsView;

        private ListView listView;

        private V2MainAnqActionPlanListFrgLogic mlogic;

        private LoadDataAsync loadDataAsync;

        private Handler mHandler;

        private List<Map<String, String>> mData;

        Map<String, String> putMap = new HashMap<String, String>();

        /**
         * Last page requested; it is 0 before the first load, so the first asynOperate asks for
         * page 1.
         */
        private int pageid = 0;

        /**
         * Message code for the delayed end of the pull state; it is only compared inside mHandler.
         */
        private static final int LAZY_REFRESH = 27;

        private Context context;

        private String url;

        public V2MainAnqActionPlanListFrgViewHolder(View convertView) {
            super(convertView);

        }

        /**
         * Moves to the next page and starts a load handled by list. Example: after pages 1 and 2
         * have loaded, pageid is 2, so this sends pageNo 3 with pageSize 10 and the i_cataid taken
         * from the arguments.
         */
        private void asynOperate() {

            pageid++;

            putMap.put("i_cataid",mlogic.getFragment().getArguments().getString(V2MainAnqActionPlanListFrgGo.I_CATAID));
            putMap.put("pageNo", String.valueOf(pageid));
            putMap.put("pageSize", "10");
            loadDataAsync = new LoadDataAsync(mlogic.getContext(), mlogic.list, listView, false);
            loadDataAsync.execute();
        }
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            mlogic = (V2MainAnqActionPlanListFrgLogic) logic;
            // Handler on the thread that runs initUI; it ends the scroll view's refresh or
            // load-more state when the message from lazyFresh arrives.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case LAZY_REFRESH:
                            mScrollView.onRefreshComplete();
                            break;

                        default:
                            break;
                    }
                    return false;
                }

            });

            // The list lives in a separately inflated layout, which setView hands to the scroll
            // view at the end of this method.
            main_index_extsView = LayoutInflater.from(mlogic.getContext()).inflate(
                    R.layout.v2_latest_frgscrollistview, null);

            listView = (ListView) main_index_extsView.findViewById(R.id.latest_public_listView);
            mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
            // Page 1 is requested as soon as the views are found.
            asynOperate();
            mScrollView.setPullRefreshEnable(true);
            mScrollView.setPullLoadEnable(true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // Reads the row from listData, the list the adapter
                                                    // shows, so position picks the tapped row; its url
                                                    // is joined to the city base URL with "/".
                                                    url=mlogic.listData.get(position).get("url");
                                                    BuWebHolder.getInstance().toBrowser(mT.getContext(), "详情",
                                                           CityIpUtil.getCityUrl(mlogic.getContext()) + "/" + url);
                                                }
                                            }
            );
            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
                @Override
                public void onRefresh() {
                    // Resets paging so the next load-more asks for page 2.
                    pageid = 1;
                    putMap.put("i_cataid", mlogic.getFragment().getArguments().getString(V2MainAnqActionPlanListFrgGo.I_CATAID));
                    putMap.put("pageNo", "1");
                    putMap.put("pageSize", "10");

                    loadDataAsync = new LoadDataAsync(mlogic.getContext(), mlogic.refreshList, listView, false);
                    loadDataAsync.execute();
                    mlogic.isRefresh = true;
                    lazyFresh();
                }

                @Override
                public void onLoadMore() {
                    asynOperate();
                    lazyFresh();
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Every scroll change also schedules the one-second stop.
                    lazyFresh();

                }
            });
            mScrollView.setOnScrollListener(mScrollView);
            mScrollView.setView(main_index_extsView);
        }


        /**
         * The timer is not tied to the request, so the pull state ends one second later whether or
         * not the data has arrived.
         */
        private void lazyFresh() {
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }


        /**
         * Reduces each "data" row to url, vc_title and c_createdate as strings, and a missing
         * value becomes an empty string. Example: {url: "a.html", vc_title: null} gives url
         * "a.html", vc_title "" and c_createdate "".
         */
        public List<Map<String, String>> detalDate(Map<String, Object> result) {
            List<Map<String, Object>> ListResult = (List<Map<String, Object>>) result.get("data");
            mData = new ArrayList<Map<String, String>>();

            for (int i = 0; i < ListResult.size(); i++) {
                Map<String, Object> latestDataMap = ListResult.get(i);
                String url = "";
                if (latestDataMap.get("url") != null) {
                    url = latestDataMap.get("url").toString();
                }

                String vc_title = "";
                if (latestDataMap.get("vc_title") != null) {
                    vc_title = latestDataMap.get("vc_title").toString();
                }

                String c_createdate = "";
                if (latestDataMap.get("c_createdate") != null) {
                    c_createdate = latestDataMap.get("c_createdate").toString();
                }


                Map<String, String> map = new HashMap<String, String>();
                map.put("url", url);
                map.put("vc_title", vc_title);
                map.put("c_createdate", c_createdate);

                mData.add(map);
            }
            return mData;
        }

    }
}
