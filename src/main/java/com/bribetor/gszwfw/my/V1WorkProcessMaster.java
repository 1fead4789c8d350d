/*
 * Loads the signed-in user's work items with handleState "2", ten per page, and shows them in a
 * pull-to-refresh list. The view holder fills the shared request map workMap and starts a
 * LoadDataAsync with the logic's myworkprocesslist settings. requestList sends workMap through
 * BaseClient, and onSuccess converts the reply with dealData, then either replaces or extends
 * listData behind the adapter. Paging state is split between the view holder (pageid, running) and
 * the logic (mNum, isRefresh), and a new request is started only after the previous one has
 * finished. Tapping a row passes that row's map to the detail screen through the parent fragment's
 * child fragment manager.
 */
package com.bribetor.gszwfw.my;

import android.content.Context;
import android.os.AsyncTask;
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
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.SystemUtil;
import com.bribetor.gszwfw.util.ToastUtil;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

/**
 * 办件列表Master
 *
 */
public interface V1WorkProcessMaster extends GszwfwFrgMaster {
    /**
     * 内容摘要：Go
     */
    static class WorkProcessGo  extends GszwfwFrgMaster.GszwfwFrgGo{
        private V1WorkProcess obj = null;
        public WorkProcessGo(GszwfwActivity mActivity, GszwfwFragment parentFrg){
            super(mActivity);
            // The list fragment is built here from the parent fragment, and go shows that same
            // instance.
            this.obj = V1WorkProcess.newInstence(parentFrg);
        }
        @Override
        public void go() {
            super.go(this.obj);
        }
    }
    /**
     * 内容摘要：LoadData
     */
    static class WorkProcessLogic extends
            GszwfwFrgMaster.GszwfwFrgLogic<WorkProcessViewHolder> {
        /**
         * The parent fragment's child fragment manager is where the detail screen for a tapped row
         * is shown.
         */
        private GszwfwFragment parentFrg;
        private WorkProcessAdapter adapter;
        /**
         * The listener is told (1, item count) after a first page that has items arrives, except
         * when the load came from a pull-to-refresh.
         */
        private V1WorkProcess.WorkProcessClickListener preClickListener;
        /**
         * The rows behind the adapter; item clicks index into this list, so it must stay in step
         * with what the adapter shows.
         */
        private List<Map<String, String>> listData;
        /**
         * Set to true by the first pull-to-refresh. The shown code never resets it, so every later
         * result goes through the refresh branch of onSuccess.
         */
        boolean isRefresh = false;
        /**
         * Size of the last page received. onLoadMore reads it to decide whether another page
         * exists: a full page of 10 allows another request, and fewer than 10 means none.
         */
        public int mNum=0;

        public WorkProcessLogic(V1WorkProcess v1WorkProcess, View convertView,
                                V1WorkProcess.WorkProcessClickListener listener) {
            super(v1WorkProcess, new WorkProcessViewHolder(convertView), convertView);
            this.mConvertView = convertView;
            this.parentFrg = v1WorkProcess.parentFrg;
            this.preClickListener = listener;
        }
        protected FragmentManager getFragmentManager() {
            return parentFrg.getChildFragmentManager();
        }
        @Override
        protected void onResume() {
            super.onResume();
        }
        private  LoadDataAsync.LoadDataSetting myworkprocesslist = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                // Sends whatever workMap holds at call time; asynOperate or onRefresh must have
                // filled it before the task runs.
                return BaseClient.myWorkList(mViewHolder.workMap);
            }
            @Override
            public void onSuccess(Map<String, Object> result, String message) {
                // dealData is called twice on the same result. Each call builds a fresh list, so
                // temMap and the count in mNum describe the same page.
                List<Map<String, String>> temMap = mViewHolder.dealData(result);
                mNum = mViewHolder.dealData(result).size();
                // On page 1, an empty reply shows the empty layout and stops. A non-empty page 1
                // hides the empty layout before the rows are applied.
                if (mViewHolder.pageid==1){
                    if (temMap == null || temMap.size() == 0) {
                        mViewHolder.loadDataAsync.showEmptyLayout();
                        return;
                    }else {
                        mViewHolder.loadDataAsync.hideEmptyLayout();
                        if (!isRefresh && null!=preClickListener){
                            preClickListener.onWorkProcessBtnClick(1, mNum);
                        }
                    }
                }
                // Later pages with no rows leave the list unchanged, so an empty page only matters
                // when it is the first.
                if(temMap==null||temMap.size()<=0){
                    return;
                }
                if (isRefresh) {

                    // A refreshed page 1 clears the old list the current adapter holds and
                    // installs a new adapter on the new rows. Higher pages are appended to the
                    // existing list.
                    if (mViewHolder.pageid == 1) {
                        if (listData != null) {
                            // Clearing before reassignment empties the list object the previous
                            // adapter still references.
                            listData.clear();
                        }
                        listData = temMap;
                        adapter = new WorkProcessAdapter(getContext(), listData,
                                R.layout.item_work_process);
                        mViewHolder.listView.setAdapter(adapter);
                    } else {
                        listData.addAll(temMap);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    if(temMap==null||temMap.size()==0){
                        mViewHolder.loadDataAsync.showEmptyLayout();
                    }else {
                        mViewHolder.loadDataAsync.hideEmptyLayout();
                        // The first successful load creates the adapter, and each later page
                        // appends to listData and notifies it. For example, page 2 with 10 rows
                        // grows a list of 10 to 20.
                        if (adapter == null) {
                            listData = temMap;
                            adapter = new WorkProcessAdapter(getContext(), listData,
                                    R.layout.item_work_process);
                            mViewHolder.listView.setAdapter(adapter);
                        } else {
                            listData.addAll(temMap);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }
            @Override
            public void onFail(String message, String errorType) {
                // The failed page is requested again on the next load-more.
                mViewHolder.pageid--;
            }
        };
        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

    }

    /**
     * 内容摘要：ViewHolder
     */
    static class WorkProcessViewHolder extends GszwfwFrgMaster.GszwfwFrgViewHolder {
        private XScrollView mScrollView;
        private Handler mHandler;
        /**
         * Message code that the handler turns into the end of the pull or load indicator.
         */
        private static final int LAZY_REFRESH = 0x1b;
        private ListView listView;
        private List<Map<String, String>> mData;
        private View main_index_extsView;
        private WorkProcessLogic wProcessLogic;
        private UserInfoBean mUserInfoBean;
        /**
         * Starts at 0 and is incremented before each paging request, so the first request asks for
         * page 1.
         */
        private int pageid = 0;
        LoadDataAsync loadDataAsync;
        /**
         * The paging or refresh request last started. No other is started before it has finished.
         */
        LoadDataAsync running;
        /**
         * One request map is reused for every request. Each fill overwrites the same keys, so only
         * the latest page number is sent.
         */
        Map workMap = new HashMap();

        public WorkProcessViewHolder(View rootView) {
            super(rootView);
        }
        /**
         * Starts the next page unless a request is still running. For example, with pageid 2, the
         * call sets pageid 3 and sends pageNo "3" with pageSize "10". If the request fails, onFail
         * steps pageid back.
         */
        private void asynOperate() {
            if (loading()) {
                return;
            }
            pageid++;
            workMap.put("userId", mUserInfoBean.getmUserName());
            workMap.put("handleState", "2");
            workMap.put("userType", mUserInfoBean.getmUserType());
            workMap.put("pageSize", "10");
            workMap.put("pageNo", pageid + "");
            workMap.put("token", mUserInfoBean.getToken());
            workMap.put("clinettype", SystemUtil.getClientType());
            loadDataAsync = new LoadDataAsync(wProcessLogic
                    .getContext(), wProcessLogic.myworkprocesslist, listView, true);
            running = loadDataAsync;
            loadDataAsync.execute();
        }

        /**
         * Returns false when no request was ever started or the last one has finished.
         */
        private boolean loading() {
            return running != null && running.getStatus() != AsyncTask.Status.FINISHED;
        }
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {

            this.wProcessLogic = (WorkProcessLogic) logic;
            // User info must be loaded before asynOperate, which reads the user name, type and
            // token from it.
            mUserInfoBean = CacheUtils
                    .getUserInfo(wProcessLogic.getContext());
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == LAZY_REFRESH) {
                        mScrollView.onRefreshComplete();

                    }
                    return false;
                }

            });
            // The list lives in a separately inflated layout that is later handed to the scroll
            // view through setView.
            main_index_extsView = LayoutInflater.from(wProcessLogic.getContext())
                    .inflate(R.layout.v1_my_work_frgscrollview, null);
            listView = (ListView) main_index_extsView
                    .findViewById(R.id.my_work_listView);
            // The first page is requested as soon as the list view exists.
            asynOperate();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row's map becomes the detail screen's data, and the detail is
                    // shown through the parent fragment's child fragment manager.
                    new V1WorkProcessDetailFrgMaster.V1WorkProcessDetailFrgGo(wProcessLogic.getContext(), wProcessLogic.getFragmentManager(),
                            wProcessLogic.listData.get(position)).goWorkProcessDetailFrg();
                }
            });
            mScrollView = (XScrollView) mT
                    .findViewById(R.id.scroll_view);

            mScrollView.setPullRefreshEnable(true);
            mScrollView
                    .setPullLoadEnable(true);

            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
                @Override
                public void onLoadMore() {
                    // A last page with fewer than 10 rows means no further pages exist, so a toast
                    // is shown and no request is made. The indicator is closed in both branches.
                    if (wProcessLogic.mNum<10){
                        ToastUtil.show("亲，没有数据了！");
                        lazyFresh();
                        return;
                    }else {
                        asynOperate();
                        lazyFresh();
                    }
                }
                @Override
                public void onRefresh() {
                    // While a request is running, a pull only closes the indicator, so two loads
                    // never overlap.
                    if (loading()) {
                        lazyFresh();
                        return;
                    }
                    // A refresh restarts paging at page 1, so the next load-more asks for page 2.
                    pageid = 1;
                    workMap.put("userId", mUserInfoBean.getmUserName());
                    workMap.put("handleState", "2");
                    workMap.put("userType", mUserInfoBean.getmUserType());
                    workMap.put("pageSize", "10");
                    workMap.put("pageNo", "1");
                    workMap.put("token", mUserInfoBean.getToken());
                    workMap.put("clinettype", SystemUtil.getClientType());
                    // This task is built without the list view, unlike the paging task.
                    LoadDataAsync loadDataAsync = new LoadDataAsync(wProcessLogic.getContext(),
                            wProcessLogic.myworkprocesslist, true, null);
                    running = loadDataAsync;
                    loadDataAsync.execute();
                    // The flag is set after execute but before any result is delivered, so
                    // onSuccess takes the refresh branch for this load.
                    wProcessLogic.isRefresh = true;
                    lazyFresh();
                }

                @Override
                public void onScrollChanged(int x, int t, int oldx, int oldt) {
                    // Each scroll event posts another delayed message, and each message calls
                    // onRefreshComplete again.
                    lazyFresh();
                }
            });
            mScrollView.setOnScrollListener(mScrollView);
            mScrollView.setView(main_index_extsView);
        }

        //异步刷新定义
        private void lazyFresh() {
            // Closes the pull or load indicator one second later through the handler.
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }

        /**
         * Turns a reply into display rows. A null or empty reply gives an empty list. Otherwise
         * the "data" list must be present, and each entry's upper-case fields are copied under the
         * camel-case keys that the adapter and detail screen read. The result is also kept in
         * mData.
         */
        public List<Map<String, String>> dealData(Map<String, Object> data) {
            mData = new ArrayList<Map<String, String>>();
            if (data != null && data.size() > 0) {
                List<Map<String, Object>> workListResult = (List<Map<String, Object>>) data.get("data");
                for (int i = 0; i < workListResult.size(); i++) {
                    Map<String, Object> consultDataMap = workListResult.get(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("projId", parseData(consultDataMap, "PROJID"));
                    map.put("serviceName", parseData(consultDataMap, "SERVICENAME"));
                    map.put("deptName", parseData(consultDataMap, "DEPTNAME"));
                    map.put("projectName", parseData(consultDataMap, "PROJECTNAME"));
                    map.put("applyName", parseData(consultDataMap, "APPLYNAME"));
                    String acceptTime = parseData(consultDataMap, "ACCEPTTIME");
                    // Accept times longer than 19 characters are cut to their first 19. For
                    // example, a 21-character value keeps its first 19 characters, and a
                    // 10-character value is kept as is.
                    map.put("acceptTime", acceptTime.length() > 19 ? acceptTime.substring(0,19) : acceptTime);
                    map.put("acceptName", parseData(consultDataMap, "ACCEPTMAN"));

                    mData.add(map);
                }
            }
            return mData;
        }
        private String parseData(Map<String, Object> map, String key) {
            // Expects the key to be present with a non-null value. A value whose text is "[]" is
            // shown as "暂无".
            String temp = map.get(key).toString();
            if (temp.equals("[]"))
                temp = "暂无";
            return temp;
        }
    }
    /**
     * 内容摘要：ListView适配器
     */
    static class WorkProcessAdapter extends CommonAdapter<Map<String, String>> {
        public WorkProcessAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, Map<String, String> item) {

            // Each row shows four of the seven fields; the rest are only shown on the detail
            // screen.
            helper.setText(R.id.item_code,item.get("projId"));
            helper.setText(R.id.workname_item,item.get("serviceName"));
            helper.setText(R.id.deptname_item,item.get("deptName"));
            helper.setText(R.id.committime_item,item.get("acceptTime"));
        }

    }
}
