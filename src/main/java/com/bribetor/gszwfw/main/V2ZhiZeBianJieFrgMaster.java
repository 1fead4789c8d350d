/*
 * Loads the duty-boundary list page by page and shows it in a list inside a pull-to-refresh scroll
 * view. The view holder fills a shared request map with category, page size and page number and
 * starts a LoadDataAsync with the logic's page setting; that setting sends the map through
 * BaseClient, converts the answer with dealData and either builds a new adapter or appends to the
 * current one. Pulling down restarts at page 1, pulling up asks for the next page, and tapping a
 * row opens its detail page through BuWebHolder. initUI must run before any load, since it creates
 * the list view, handler and scroll view that the loads use.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Html;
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

public interface V2ZhiZeBianJieFrgMaster extends GszwfwFrgMaster {

    class V2ZhiZeBianJieFrgGo extends GszwfwFrgGo{

        private V2ZhiZeBianJieFrg obj=null;


        /**
         * The parent fragment given here travels into the new fragment and from there to its
         * logic's getFragmentManager.
         */
        public V2ZhiZeBianJieFrgGo(GszwfwActivity activity,GszwfwFragment parentFrg) {
            super(activity);
             obj = V2ZhiZeBianJieFrg.newInstence(parentFrg);
        }

        @Override
        public void go(){
            super.go(obj);
        }
    }


    class V2ZhiZeBianJieFrgLogic extends GszwfwFrgLogic<V2ZhiZeBianJieFrgViewHolder>{
        private GszwfwFragment parentFrg;
        public V2ZhiZeBianJieFrgLogic(V2ZhiZeBianJieFrg frg, View view) {
            super(frg, new V2ZhiZeBianJieFrgViewHolder(view), view);
            mConvertView=view;
            parentFrg = frg.parentFrg;
        }

        /**
         * Uses the parent captured at construction; parentFrg is null if the fragment was built
         * with its no-arg constructor.
         */
        protected FragmentManager getFragmentManager() {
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
         * Pull-to-refresh sets this to true and nothing here resets it. After the first refresh,
         * later pages take the refresh branch and are appended while answeredPage > 1.
         */
        boolean isRefresh=false;
        private List<Map<String,String>> listData;
        private V2ZhiZeBianJieFrgAdapter adapter;
        private LoadDataAsync.PageSetting duiwaizhizelist = new LoadDataAsync.PageSetting(){
            @Override
            public ResponseObject requestList() throws Exception {
                // workMap is read when the request runs, so it carries whatever page number
                // asynOperate or onRefresh put last.
                return BaseClient.getduiwaizhizelist(mViewHolder.workMap);
            }
            @Override
            public void onSuccess(Map<String, Object> result, String note) {

                List<Map<String,String>> temMap = mViewHolder.dealData(result);
                // Only the answer for page 1 decides the empty layout: no rows there shows it and
                // stops, rows hide it. An empty later page changes nothing.
                if(answeredPage==1){
                    if(temMap == null || temMap.size()==0){
                        mViewHolder.loadDataAsync.showEmptyLayout();
                        return;
                    }else{
                        mViewHolder.loadDataAsync.hideEmptyLayout();
                    }
                }


                if(temMap != null && temMap.size()>0){
                    if(isRefresh){
                        // On refresh, page 1 replaces the whole list with a new adapter, and any
                        // later page is appended and the adapter notified.
                        if(answeredPage==1){
                            if(listData != null){
                                // Clearing empties the list the old adapter still holds before
                                // listData is pointed at the new page.
                                listData.clear();
                            }
                            listData = temMap;
                            adapter = new V2ZhiZeBianJieFrgAdapter(getContext(), listData,R.layout.item_gs_poverty_list);
                            mViewHolder.listView.setAdapter(adapter);
                        }else {
                            listData.addAll(temMap);
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        if(temMap == null || temMap.size()==0){
                            mViewHolder.loadDataAsync.showEmptyLayout();
                        }else {
                            mViewHolder.loadDataAsync.hideEmptyLayout();
                            // Without refresh, the first non-empty page creates the adapter and
                            // each later page is appended to the same list, e.g. pages 1 and 2 of
                            // 10 rows give 20 rows.
                            if(adapter == null){
                                listData = temMap;
                                adapter = new V2ZhiZeBianJieFrgAdapter(getContext(), listData,R.layout.item_gs_poverty_list);
                                mViewHolder.listView.setAdapter(adapter);
                            }else{
                                listData.addAll(temMap);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                }

            }

            // Any failure shows the empty layout, also when earlier pages are already listed.
            @Override
            public void onFail(String errorMsg, String code) {
                mViewHolder.loadDataAsync.showEmptyLayout();
            }
        };

    }

    class V2ZhiZeBianJieFrgViewHolder extends GszwfwFrgViewHolder{
        private ListView listView;
        private XScrollView mScrollView;
        LoadDataAsync loadDataAsync;
        private V2ZhiZeBianJieFrgLogic mLogic;
        private View main_index_extsView;
        private List<Map<String,String>> mData;
        /**
         * One request map is reused; every load overwrites the same four keys before starting.
         */
        Map workMap = new HashMap();
        private Handler mHandler;
        private static final int LAZY_REFRESH = 27;
        /**
         * Starts at 0 so the first asynOperate asks for page 1; load-more then asks for 2, 3 and
         * so on.
         */
        private int pageid = 0;

        public V2ZhiZeBianJieFrgViewHolder(View view) {
            super(view);
        }

        private void asynOperate(){
            pageid ++;
            workMap.put("i_cataid", GlobalBean.getInstance().zzbj_id);
            workMap.put("vc_cataname", "职责边界");
            workMap.put("pageSize", "10");
            workMap.put("pageNo", String.valueOf(pageid));
			// A new LoadDataAsync is made per request, bound to the page just set and the list
			// view.
			loadDataAsync = new LoadDataAsync(mLogic.getContext(),mLogic.duiwaizhizelist.forPage(pageid),listView,true);
			loadDataAsync.execute();


        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic){

            mLogic = (V2ZhiZeBianJieFrgLogic) logic;

            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what){
                        case LAZY_REFRESH:
                            mScrollView.onRefreshComplete();
                            break;
                    }
                    // Returning false lets the Handler's own handleMessage run after this callback
                    // as well.
                    return false;
                }
            });

            // The list sits in a separately inflated layout that becomes the scroll view's content
            // through setView at the end of this method.
            main_index_extsView = LayoutInflater.from(mLogic.getContext()).inflate(R.layout.v1_my_work_frgscrollview, null);
            listView = (ListView) main_index_extsView.findViewById(R.id.my_work_listView);
            asynOperate();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    String serverUrl = Constant.SERVER_URL;
                    String url = Constant.lz_duty_zzbj_detail;
                    // The row position indexes listData directly, and the row's i_id is appended
                    // to the server URL and detail path.
                    String i_Id = mLogic.listData.get(position).get("i_id").toString();
                    BuWebHolder.getInstance().toBrowser(mT.getContext(), "职责边界详情",serverUrl + url + i_Id);
                }
            });

            // mScrollView is assigned only here, after the first asynOperate; the LAZY_REFRESH
            // message later calls onRefreshComplete on it.
            mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
            mScrollView.setPullRefreshEnable(true);
            mScrollView.setPullLoadEnable(true);
            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {

                @Override
                public void onLoadMore() {
                    asynOperate();
                    lazyFresh();
                }

                @Override
                public void onRefresh() {
                    // Refresh restarts at page 1 whatever page was last loaded, so the next
                    // load-more asks for page 2.
                    pageid=1;
                    workMap.put("i_cataid", GlobalBean.getInstance().zzbj_id);
                    workMap.put("vc_cataname", "职责边界");
                    workMap.put("pageSize", "10");
                    workMap.put("pageNo", "1");
                    loadDataAsync = new LoadDataAsync(mLogic.getContext(),mLogic.duiwaizhizelist.forPage(pageid),listView,false);
                    loadDataAsync.execute(new String[0]);
                    mLogic.isRefresh=true;
                    lazyFresh();
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    lazyFresh();
                }
            });
            mScrollView.setOnScrollListener(mScrollView);
            mScrollView.setView(main_index_extsView);
        }

        /**
         * Posts LAZY_REFRESH one second later to end the pull indicator; each scroll, refresh or
         * load-more posts another one.
         */
        private void lazyFresh() {
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }

        /**
         * Keeps only vc_name, c_createtime and i_id of each entry in result's data list, turned
         * into strings; e.g. an entry with i_id 7 gives the string "7". The list is also stored in
         * mData.
         */
        public List<Map<String, String>> dealData(Map<String, Object> result) {
            List<Map<String,Object>> ResultList = (List<Map<String, Object>>) result.get("data");
            mData = new ArrayList<Map<String, String>>();
            for(int i = 0;i<ResultList.size();i++){
                Map<String, Object> dataMap = ResultList.get(i);
                String vc_name = dataMap.get("vc_name").toString();
                String c_createtime = dataMap.get("c_createtime").toString();
                String i_id = dataMap.get("i_id").toString();
                Map<String, String> map = new HashMap<>();
                map.put("vc_name", vc_name);
                map.put("c_createtime", c_createtime);
                map.put("i_id",i_id);
                mData.add(map);
            }
            return mData;
        }
    }

    class V2ZhiZeBianJieFrgAdapter extends CommonAdapter<Map<String,String>> {

        public V2ZhiZeBianJieFrgAdapter(Context context, List<Map<String, String>> mDatas,
                                        int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, Map<String,String> item) {
            // vc_name may carry HTML, so it is parsed and shown as plain text; the creation time
            // is set unchanged.
            helper.setText(R.id.vc_title,Html.fromHtml(item.get("vc_name")).toString());
            helper.setText(R.id.c_createdate,item.get("c_createtime"));
        }
    }
}
