/*
 * Shows a paged, pull-to-refresh list of poverty-relief entries for the category passed in the
 * fragment arguments, and opens a detail screen for a tapped row. The navigator puts the category
 * id into a Bundle, and the view holder reads it back for each request. The holder fills the
 * shared financeMap with site id, category, page number and a page size of 10, then starts a
 * LoadDataAsync with the logic's page setting. That setting's onSuccess turns the raw response
 * into string maps through detalDate and either replaces or extends listData, which the adapter
 * renders and the item click handler indexes. Page numbers start at 1 on the first load, go up by
 * one per load-more, return to 1 on pull-down refresh and go back by one when a request fails.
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
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2MainIndexFrgPovertyListMaster extends GszwfwFrgMaster{

    class V2MainIndexFrgPovertyListLogic extends GszwfwFrgLogic<V2MainIndexFrgPovertyListViewHolder> {

        String i_cataid;
        /**
         * Rows shown by the adapter and read by the item click handler by position, so both work
         * on the same list; null until the first non-empty page arrives.
         */
        private List<Map<String, String>> listData;
        /**
         * Chooses which branch of onSuccess runs; only onRefresh sets it, and nothing here sets it
         * back to false.
         */
        boolean isRefresh=false;

        /**
         * Created on the first non-empty page, or again when a refresh answer for page 1 arrives;
         * later pages only call notifyDataSetChanged on it.
         */
        private V2MainIndexFrgPovertyListAdapter adapter;


        /**
         * One page setting serves every request; each load passes it through forPage with the
         * current page number.
         */
        private LoadDataAsync.PageSetting povertylist = new LoadDataAsync.PageSetting() {

            @Override
            public ResponseObject requestList() throws Exception {
                // Sends whatever asynOperate or onRefresh last put into financeMap, so those keys
                // must be filled before the load starts.
                return BaseClient.getPovertyList(mViewHolder.financeMap);// 获取服务器数据
            }

            @Override
            public void onSuccess(
                    Map<String, Object> result, String msg) {

                    // An empty or missing page leaves the shown list untouched.
                    List<Map<String, String>> temMap = mViewHolder.detalDate(result);
                    if (null != temMap && temMap.size() > 0) {
                        if (isRefresh) {
                            // A refresh answer for page 1 drops the old rows and binds a fresh
                            // adapter, while other pages are appended. Example: after a refresh,
                            // page 1 with 10 rows replaces 30 shown rows, and the next load-more
                            // of page 2 brings the list to 20.
                            if (answeredPage == 1) {
                                if (listData != null) listData.clear();
                                listData = temMap;
                                adapter = new V2MainIndexFrgPovertyListAdapter(getContext(), listData, R.layout.item_poverty_list);
                                mViewHolder.listView.setAdapter(adapter);
                            } else {
                                listData.addAll(temMap);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        else {
                            // Before any refresh, the first non-empty page creates the adapter,
                            // and each later page is appended to the same list object the adapter
                            // holds.
                            if (adapter==null){
                                listData = temMap;
                                adapter = new V2MainIndexFrgPovertyListAdapter(getContext(), listData, R.layout.item_poverty_list);
                                mViewHolder.listView.setAdapter(adapter);
                            }else {
                                listData.addAll(temMap);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
            }

            @Override
            public void onFail(String msg, String resCode) {
                // Undoes the increment made by asynOperate so the next load-more asks for the same
                // page again, and never goes below 0. Example: loading page 3 fails, pageid drops
                // to 2, and the next load-more asks for page 3 again.
                if (mViewHolder.pageid > 0) mViewHolder.pageid--;
            }

        };

        public V2MainIndexFrgPovertyListLogic(GszwfwFragment frg, View root) {
            super(frg, new V2MainIndexFrgPovertyListViewHolder(root), root);
            mConvertView=root;
        }

        @Override
        public void initUI(android.os.Bundle savedInstanceState, Object... args) {

            // The view holder sets up all views and starts the first request, keeping a
            // back-reference to this logic.
            mViewHolder.initUI(this);
        }
    }
    class V2MainIndexFrgPovertyListViewHolder extends GszwfwFrgViewHolder {
        private V2MainIndexFrgPovertyListLogic mlogic;
        private TextView details;
        private ListView listView;
        private View main_index_extsView;
        /**
         * Ends the scroll view's refresh or load state when the delayed LAZY_REFRESH message
         * posted by lazyFresh arrives.
         */
        private Handler mHandler;
        private XScrollView mScrollView;
        private final static int LAZY_REFRESH = 27;
        private V2MainIndexFrgPovertyListAdapter adapter;
        private LoadDataAsync loadDataAsync;
        private List<Map<String, String>> mData;
        /**
         * Request parameters shared by every load and read by requestList; each new request
         * overwrites the same keys, so only the latest values are sent.
         */
        Map<String, String> financeMap = new HashMap<String, String>();
        private Context context;

        String title;
        String str;
        /**
         * Page number of the latest request: 0 before the first load, 1 after it, and one more per
         * load-more.
         */
        private int pageid=0;

        public V2MainIndexFrgPovertyListViewHolder(View mT) {
            super(mT);
        }
        /**
         * Advances the page before writing pageNo, so the first call asks for page 1 and each
         * later call for the next page of 10 rows.
         */
        private void asynOperate() {
            ++pageid;
            financeMap.put("webId", String.valueOf(CitiesHolder.getInstance().getWebId(context)));
            // Read from this fragment's arguments, where its navigator put it.
            financeMap.put("i_cataid", mlogic.getFragment().getArguments().getString(V2MainIndexFrgPovertyListGo.I_CATAID));
            financeMap.put("pageNo", String.valueOf(pageid));
            financeMap.put("pageSize", "10");

            //获取数据
            loadDataAsync = new LoadDataAsync(mlogic.getContext(),mlogic.povertylist.forPage(pageid),listView,true);
            loadDataAsync.execute();
        }
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {

            // The logic must be this holder's own V2MainIndexFrgPovertyListLogic, since its page
            // setting and listData are used below.
            mlogic = (V2MainIndexFrgPovertyListLogic) logic;
            // Reacts only to LAZY_REFRESH; returning false lets the message go on to the Handler's
            // own handleMessage.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    if (message.what == LAZY_REFRESH) {
                        mScrollView.onRefreshComplete();
                    }
                    return false;
                }
            });

            // The list lives in a separately inflated layout that setView later places inside the
            // scroll view, not in the fragment root.
            main_index_extsView = LayoutInflater.from(mlogic.getContext())
                    .inflate(R.layout.v2_latest_frgscrollistview, null);

            listView = (ListView) main_index_extsView.findViewById(R.id.latest_public_listView);
            details = (TextView) main_index_extsView.findViewById(R.id.details);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Passes the whole row map to the detail screen, including the fields the list
                    // row does not show; position indexes listData directly.
                    new V2PovertyListDetailsFrgMaster.V2PovertyListDetailsFrgGo(mlogic.getContext(), (Map) mlogic.listData.get(position)).go();
                }
            });

            // Unlike the list, the scroll view comes from the fragment root.
            mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
            // The first load runs through asynOperate before any listener is set, so it asks for
            // page 1 with isRefresh still false.
            asynOperate();//获取数据
            //全局属性设置
            mScrollView.setPullRefreshEnable(true);
            mScrollView.setPullLoadEnable(true);
            //监听
            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
                @Override
                public void onRefresh() {
                    // Resets to page 1 directly rather than through asynOperate, so a later
                    // load-more continues with page 2.
                    pageid = 1;
                    financeMap.put("webId",String.valueOf(CitiesHolder.getInstance().getWebId(context)));
                    financeMap.put("i_cataid", mlogic.getFragment().getArguments().getString(V2MainIndexFrgPovertyListGo.I_CATAID));
                    financeMap.put("pageNo","1");
                    financeMap.put("pageSize","10");
                    loadDataAsync = new LoadDataAsync(mlogic.getContext(),mlogic.povertylist.forPage(pageid),listView,false);
                    loadDataAsync.execute();
                    // With page 1 asked for, this makes onSuccess replace the list instead of
                    // appending to it.
                    mlogic.isRefresh=true;
                    lazyFresh();
                }

                @Override
                public void onLoadMore() {
                    // Takes the same path as the first load: pageid goes up by one and that page
                    // is requested.
                    asynOperate();
                    lazyFresh();

                }

                @Override
                public void onScrollChanged(int i, int i1, int i2, int i3) {
                    // Each scroll change schedules one more close message, and each such message
                    // only calls onRefreshComplete.
                    lazyFresh();
                }
            });

            // The scroll view is registered as its own scroll listener before the inflated list
            // layout is placed in it.
            mScrollView.setOnScrollListener(mScrollView);
            mScrollView.setView(main_index_extsView);

        }

        private void lazyFresh() {
            // The close message fires 1000 ms after the refresh or load starts, whether or not the
            // response has arrived.
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }

        /**
         * Turns the response's data list into rows of plain strings. Missing fields become empty
         * strings, each value goes through Html.fromHtml to drop markup and resolve entities, and
         * every call builds a new list.
         */
        public List<Map<String, String>> detalDate(Map<String, Object> result) {
            List<Map<String, Object>> ListResult = (List<Map<String, Object>>) result.get("data");
            mData = new ArrayList<Map<String, String>>();
            for (int i = 0; i < ListResult.size(); i++) {
                Map<String, Object> latestDataMap = ListResult.get(i);
                String vc_name = "", field_2429 = "", field_2432 = "", field_2433 = "",field_2427="",field_2428="",field_2430="",field_2431="";
                if (null != latestDataMap.get("vc_name")) {
                    vc_name = latestDataMap.get("vc_name").toString();
                }
                // field_2429 gets the suffix 万元 only when it is non-empty and lacks it: "12"
                // becomes "12万元", while "12万元" and "" stay unchanged.
                if (null != latestDataMap.get("field_2429") && latestDataMap.get("field_2429").toString().length() > 0) {
                    field_2429 = latestDataMap.get("field_2429").toString();
                    if (!field_2429.contains("万元"))
                        field_2429+="万元";
                }
                if (null != latestDataMap.get("field_2432")) {
                    field_2432 = latestDataMap.get("field_2432").toString();
                }
                if (null != latestDataMap.get("field_2433")) {
                    field_2433 = latestDataMap.get("field_2433").toString();
                }
                if (null != latestDataMap.get("field_2427")) {
                    field_2427 = latestDataMap.get("field_2427").toString();
                }
                if (null != latestDataMap.get("field_2428")) {
                    field_2428 = latestDataMap.get("field_2428").toString();
                }
                if (null != latestDataMap.get("field_2430")) {
                    // Paragraph tags are removed before Html.fromHtml, so these two fields do not
                    // get the line breaks fromHtml would add for paragraphs.
                    field_2430 = latestDataMap.get("field_2430").toString().replace("<p>","").replace("</p>","");
                }
                if (null != latestDataMap.get("field_2431")) {
                    field_2431 = latestDataMap.get("field_2431").toString().replace("<p>","").replace("</p>","");
                }
                Map<String, String> map = new HashMap<String,String>();

                map.put("vc_name", Html.fromHtml(vc_name).toString());
                map.put("field_2429", Html.fromHtml(field_2429).toString());
                map.put("field_2432", Html.fromHtml(field_2432).toString());
                map.put("field_2433", Html.fromHtml(field_2433).toString());
                map.put("field_2427", Html.fromHtml(field_2427).toString());
                map.put("field_2428", Html.fromHtml(field_2428).toString());
                map.put("field_2430", Html.fromHtml(field_2430).toString());
                map.put("field_2431", Html.fromHtml(field_2431).toString());
                mData.add(map);
            }
            return mData;
        }
    }

    /**
     * Binds four of the eight row fields to the item_poverty_list views; the other four travel
     * with the row only for the detail screen.
     */
    class V2MainIndexFrgPovertyListAdapter extends CommonAdapter<Map<String, String>> {
        private TextView vc_name,field_2429,field_2432,special_name;

        public V2MainIndexFrgPovertyListAdapter(Context context,
                                                List<Map<String, String>> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, Map<String, String> item) {
            viewHolder.setText(R.id.vc_name, item.get("vc_name"));
            viewHolder.setText(R.id.field_2429, item.get("field_2429"));
            viewHolder.setText(R.id.field_2432, item.get("field_2432"));
            viewHolder.setText(R.id.field_2433, item.get("field_2433"));
        }
    }
    /**
     * i_cataid travels in the fragment's arguments, so each list keeps its own category, also when
     * the framework recreates the fragment.
     */
    class V2MainIndexFrgPovertyListGo extends GszwfwFrgGo {
        /**
         * The fragment is created together with the navigator and gets its arguments in the
         * constructor, before go shows it.
         */
        private V2MainIndexFrgPovertyList obj = new V2MainIndexFrgPovertyList();
        /**
         * Key shared by the navigator that writes the category and the view holder that reads it
         * for each request.
         */
        private static final String I_CATAID = "i_cataid";

        public V2MainIndexFrgPovertyListGo(GszwfwActivity act, String i_cataid) {
            super(act);
            Bundle args = new Bundle();
            args.putString(I_CATAID, i_cataid);
            obj.setArguments(args);
        }


        public void go() {
            super.go(obj);
        }

    }
}
