/*
 * Shows a paged, pull-to-refresh list of 对外职责 entries and opens each entry's detail page in a
 * browser when it is tapped. The logic builds the view holder and forwards initUI to it, and the
 * view holder starts each page load through LoadDataAsync. Request parameters sit in the view
 * holder's workMap, which the logic's request callback reads when the request runs. Replies pass
 * through forPage, which drops any reply made stale by a newer refresh, and then reach a shared
 * callback that turns them into adapter rows. The page counter, the refresh counter and the
 * refresh flag are state shared between holder and logic.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

/**
 * 对外职责
 */
public interface V2DuiWaiZhiZeFrgMaster extends GszwfwFrgMaster {

    /**
     * Launcher that creates the fragment once, at construction; go() hands that same instance to
     * the base class.
     */
    class V2DuiWaiZhiZeFrgGo extends GszwfwFrgGo {
        private V2DuiWaiZhiZeFrg obj = null;

        public V2DuiWaiZhiZeFrgGo(GszwfwActivity activity,GszwfwFragment parentFrg) {
            super(activity);
            this.obj = V2DuiWaiZhiZeFrg.newInstence(parentFrg);
        }

        @Override
        public void go() {
            super.go(this.obj);
        }
    }

    class V2DuiWaiZhiZeFrgViewHolder extends GszwfwFrgViewHolder {
        /**
         * Message code for the delayed message that ends the scroll view's refresh or load
         * indicator.
         */
        private static final int LAZY_REFRESH = 27;
        private ListView listView;
        private List<Map<String, String>> mData;
        private XScrollView mScrollView;
        private Handler mHandler;
        private View main_index_extsView;
        private V2DuiWaiZhiZeFrgLogic mLogic;

        /**
         * Last page requested. It starts at 0, so the first asynOperate asks for page 1, and the
         * failure callback steps it back by one.
         */
        private int pageid = 0;
        /**
         * Raised by each pull-to-refresh. Each load captures the value it had when the load
         * started, and any reply whose captured value no longer matches is ignored.
         */
        private int refreshCount = 0;
        /**
         * Query parameters shared with the logic's request callback, which reads them when the
         * request actually runs, not when the load is created.
         */
        Map workMap = new HashMap();
        LoadDataAsync loadDataAsync;

        public V2DuiWaiZhiZeFrgViewHolder(View view) {
            super(view);
        }

        /**
         * Requests the next page: it advances pageid, writes it with the fixed category fields
         * into workMap, and starts a load tagged with that page and the current refresh count.
         * Example: after pages 1 and 2 have loaded, pageid is 2, so this call sends pageNo "3".
         */
        private void asynOperate() {
            pageid++;
            workMap.put("i_cataid", GlobalBean.getInstance().dwzz_id);
            workMap.put("vc_cataname", "对外职责");
            workMap.put("pageSize", "10");
            workMap.put("pageNo", String.valueOf(pageid));
            loadDataAsync = new LoadDataAsync(mLogic.getContext(),mLogic.forPage(pageid, refreshCount), listView, true);
            loadDataAsync.execute();

        }
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            mLogic = (V2DuiWaiZhiZeFrgLogic) logic;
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

            // The list sits in a separately inflated layout, which is set as the scroll view's
            // content at the end of initUI.
            main_index_extsView = LayoutInflater.from(mLogic.getContext()).inflate(R.layout.v1_my_work_frgscrollview, null);
            listView = (ListView) main_index_extsView.findViewById(R.id.my_work_listView);

            // The first page is requested before the scroll view is looked up; this works because
            // only the handler touches mScrollView, and nothing here schedules its message.
            asynOperate();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String dbias_url = Constant.SERVER_URL;
                    String dwzz_url = Constant.lz_duty_dwzz_detail;
                    // The position indexes mLogic.listData, the same list the adapter displays, so
                    // the row's i_id is appended directly after the server and detail path.
                    String i_id = mLogic.listData.get(position).get("i_id").toString();
                    String url = dbias_url + dwzz_url + i_id;
                   BuWebHolder.getInstance().toBrowser(mT.getContext(),"对外职责详情",url);
                }
            });

            mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
            mScrollView.setPullRefreshEnable(true);
            mScrollView.setPullLoadEnable(true);
            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
                @Override
                public void onLoadMore() {
                    // Appends the next page. lazyFresh ends the indicator after one second whether
                    // or not the reply has arrived.
                    asynOperate();
                    lazyFresh();
                }

                @Override
                public void onRefresh() {
                    // Restarts from page 1. The raised refreshCount makes older pending replies be
                    // discarded. This load passes false to LoadDataAsync, while the initial and
                    // load-more loads pass true.
                    pageid = 1;
                    refreshCount++;
                    workMap.put("i_cataid", GlobalBean.getInstance().dwzz_id);
                    workMap.put("vc_cataname", "对外职责");
                    workMap.put("pageSize", "10");
                    workMap.put("pageNo", "1");
                    loadDataAsync = new LoadDataAsync(mLogic.getContext(),mLogic.forPage(pageid, refreshCount), listView, false);
                    loadDataAsync.execute();
                    // The flag is never reset, so after the first pull-to-refresh every reply
                    // takes the refresh branch of the success callback.
                    mLogic.isRefresh = true;
                    lazyFresh();
                }

                @Override
                public void onScrollChanged(int l, int t, int o, int s) {
                    // Every scroll also schedules the indicator to end.
                    lazyFresh();
                }
            });
            mScrollView.setOnScrollListener(mScrollView);
            mScrollView.setView(main_index_extsView);
        }

        private void lazyFresh() {
            // Posts LAZY_REFRESH after 1000 ms; the handler only calls onRefreshComplete and
            // returns false.
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }

        /**
         * Copies only vc_name, c_createtime and i_id from each element of the reply's "data" list
         * into string maps. mData is replaced on each call, and an empty "data" list yields an
         * empty result.
         */
        public List<Map<String, String>> dealData(Map<String, Object> result) {

            List<Map<String, Object>> ResultList = (List<Map<String, Object>>) result.get("data");

            //下面的对应的相应的json key
            mData = new ArrayList<Map<String, String>>();
            for (int i = 0; i < ResultList.size(); i++) {
                Map<String, Object> dataMap = ResultList.get(i);
                String vc_name = dataMap.get("vc_name").toString();
                String c_createtime = dataMap.get("c_createtime").toString();
                String i_id = dataMap.get("i_id").toString();
                Map<String, String> map = new HashMap<String, String>();
                map.put("vc_name", vc_name);
                map.put("c_createtime", c_createtime);
                map.put("i_id", i_id);

                mData.add(map);
            }
            return mData;
        }
    }

    class V2DuiWaiZhiZeFrgLogic extends GszwfwFrgLogic<V2DuiWaiZhiZeFrgViewHolder> {
        private GszwfwFragment parentFrg;
        private List<Map<String, String>> listData;
        private V2DuiWaiZhiZeFrgAdapter adapter;
        /**
         * Set by the view holder on pull-to-refresh; it decides whether page 1 replaces the list
         * or a missing adapter is created.
         */
        boolean isRefresh = false;

        public V2DuiWaiZhiZeFrgLogic(V2DuiWaiZhiZeFrg frg, View v) {
            super(frg,new V2DuiWaiZhiZeFrgViewHolder(v),v);
            mConvertView = v;
            parentFrg = frg.parentFrg;
        }

        protected FragmentManager getFragmentManager(){
            return parentFrg.getChildFragmentManager();
        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

        /**
         * Page of the reply being handled. The forPage wrapper sets it just before delegating, so
         * the shared callback knows which page arrived.
         */
        private int respPage;

        /**
         * Wraps the shared callback for one load. Example: a load for page 3 starts with
         * refreshCount 0, then the user refreshes and the count becomes 1; when page 3 replies, 0
         * != 1, so the reply is dropped and respPage is left unchanged.
         */
        private LoadDataAsync.LoadDataSetting forPage(final int page, final int refresh) {
            return new LoadDataAsync.LoadDataSetting() {
                @Override
                public ResponseObject requestList() throws Exception {
                    return duiwaizhizelist.requestList();
                }
                @Override
                public void onSuccess(Map<String, Object> arg0, String arg1) {
                    if (refresh != mViewHolder.refreshCount) return;
                    respPage = page;
                    duiwaizhizelist.onSuccess(arg0, arg1);
                }
                @Override
                public void onFail(String arg0, String arg1) {
                    if (refresh == mViewHolder.refreshCount) duiwaizhizelist.onFail(arg0, arg1);
                }
            };
        }

        /**
         * Shared callback that performs the request with the current workMap and merges the rows
         * of each accepted reply into the adapter.
         */
        private LoadDataAsync.LoadDataSetting duiwaizhizelist = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.getduiwaizhizelist(mViewHolder.workMap);
            }
            @Override
            public void onSuccess(Map<String, Object> arg0, String arg1) {
                List<Map<String,String>> temMap = mViewHolder.dealData(arg0);
                // An empty page 1 shows the empty layout and stops. An empty later page falls
                // through and leaves the list as it is.
                if(respPage == 1) {
                    if (temMap == null || temMap.size() ==0) {
                        //加载失败层显示
                        mViewHolder.loadDataAsync.showEmptyLayout();
                        return;
                    }
                    else {
                        //加载成功，隐藏加载失败和正在加载进度层
                        mViewHolder.loadDataAsync.hideEmptyLayout();
                    }
                }
                if (temMap!=null && temMap.size()>0){
                    if(isRefresh){
                        // Example after a refresh: page 1 with 10 rows clears the old list and
                        // installs a new adapter over the new rows; page 2 with 10 more appends
                        // them, giving 20.
                        if (respPage ==1){
                            if (listData != null) {
                                listData.clear();
                            }
                            listData = temMap;
                            adapter = new V2DuiWaiZhiZeFrgAdapter(
                                    V2DuiWaiZhiZeFrgLogic.this.getContext(),listData, R.layout.item_gs_poverty_list);
                            mViewHolder.listView.setAdapter(adapter);
                        }else {
                            listData.addAll(temMap);
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        if ((temMap == null) || (temMap.size() == 0)){
                            //加载失败层显示
                            mViewHolder.loadDataAsync.showEmptyLayout();
                            return ;
                        }else {
                            //加载成功，隐藏加载失败和正在加载进度层
                            mViewHolder.loadDataAsync.hideEmptyLayout();
                        }
                        // Without any refresh, the first non-empty page creates the adapter and
                        // later pages append to listData and notify.
                        if(adapter == null){
                            listData=temMap;
                            adapter = new V2DuiWaiZhiZeFrgAdapter(
                                    V2DuiWaiZhiZeFrgLogic.this.getContext(),listData, R.layout.item_gs_poverty_list);
                            mViewHolder.listView.setAdapter(adapter);
                        }else {
                            listData.addAll(temMap);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            @Override
            public void onFail(String arg0, String arg1) {
                mViewHolder.loadDataAsync.showEmptyLayout();
                // Steps the page back so the next load-more asks for the same page again. Example:
                // page 3 fails, pageid returns to 2, and the next load-more requests page 3.
                mViewHolder.pageid--;
            }
        };
    }

    /**
     * Binds name and creation time to each row; i_id stays in the map only for the click handler.
     */
    class V2DuiWaiZhiZeFrgAdapter extends CommonAdapter<Map<String, String>> {
        public V2DuiWaiZhiZeFrgAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, Map<String, String> item) {
            helper.setText(R.id.vc_title, item.get("vc_name"));
            helper.setText(R.id.c_createdate, item.get("c_createtime"));
        }
    }
}
