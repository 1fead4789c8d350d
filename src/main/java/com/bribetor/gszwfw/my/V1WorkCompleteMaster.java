/*
 * Lists the current user's completed work items page by page, supports pull-to-refresh and
 * load-more, and opens a detail view when a row is tapped. The view holder writes the request
 * parameters into workMap and starts a LoadDataAsync with the logic's myworkprocesslist setting.
 * That setting sends workMap through BaseClient.myWorkList, turns the response into string maps
 * with dealData, and then either builds the list adapter or appends to it. The paging state
 * (pageid, workMap, running) lives in the holder, and the logic reads and changes it. The logic's
 * mNum, the row count of the last successful page, decides whether load-more sends another
 * request.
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

public interface V1WorkCompleteMaster extends GszwfwFrgMaster {

    public class V1WorkCompleteGo extends GszwfwFrgMaster.GszwfwFrgGo {
        private V1WorkComplete obj = null;

        public V1WorkCompleteGo (GszwfwActivity activity, GszwfwFragment parentFrg){
            super(activity);
            obj = V1WorkComplete.newInstence(parentFrg);
        }

        @Override
        public void go() {
            super.go(obj);
        }
    }

    /**
     * Owns the scroll view, the list view and the request state; starts the first page request
     * when initUI runs.
     */
    public class V1WorkCompleteViewHolder extends GszwfwFrgViewHolder {

        private V1WorkCompleteLogic workCompleteLogic;
        private UserInfoBean mUserInfoBean;
        private Handler mHandler;
        private XScrollView mScrollView;
        /**
         * The last request started by asynOperate; onRefresh keeps its request in a local
         * variable, so onSuccess always shows or hides the empty layout of this paging request.
         */
        LoadDataAsync loadDataAsync;
        private View main_index_extsView;
        private List<Map<String,String>> mData;
        private ListView listView;

        /**
         * The message code that the handler matches to end the scroll view's refresh or load
         * indicator.
         */
        private static final int LAZY_REFRESH = 27;
        /**
         * The page number of the latest request. It is 0 until the first request, asynOperate
         * raises it before sending, onRefresh sets it to 1 and onFail lowers it by one.
         */
        private int pageid = 0;
        /**
         * The paging or refresh request last started. No other is started before it has finished,
         * whether it ended in onSuccess, onFail or neither.
         */
        LoadDataAsync running;
        /**
         * Reused by every request; requestList reads it when the request runs, so it sends the
         * values most recently put here.
         */
        Map workMap  = new HashMap();


        public V1WorkCompleteViewHolder(View v) {
            super(v);
        }

        /**
         * Requests the next page. For example, the first call moves pageid from 0 to 1 and sends
         * pageNo "1", and a later load-more sends "2".
         */
        private void asynOperate() {
            // Returning early keeps pageid from advancing while an earlier request is still
            // running.
            if (loading()) {
                return;
            }
            pageid++;
            workMap.put("userId", mUserInfoBean.getmUserName());
            workMap.put("userType",  mUserInfoBean.getmUserType());
            workMap.put("handleState","3");
            workMap.put("pageSize", "10");
            workMap.put("pageNo", String.valueOf(pageid));
            workMap.put("token", mUserInfoBean.getToken());
            workMap.put("clinettype", SystemUtil.getClientType());
            loadDataAsync = new LoadDataAsync(workCompleteLogic.getContext(),  workCompleteLogic.myworkprocesslist, listView, false);
            // Recording the request in running makes loading() true until it finishes, which
            // blocks overlapping paging and refresh requests.
            running = loadDataAsync;
            loadDataAsync.execute();
        }

        private boolean loading() {
            // False before any request has started (running is null) and after the last one has
            // finished.
            return running != null && running.getStatus() != AsyncTask.Status.FINISHED;
        }
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            this.workCompleteLogic = (V1WorkCompleteLogic) logic;
            mUserInfoBean = CacheUtils.getUserInfo(workCompleteLogic.getContext());
            // The callback ends the pull indicator and returns false, so the message gets no
            // further handling.
            mHandler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == LAZY_REFRESH) {
                        mScrollView.onRefreshComplete();

                    }
                    return false;
                }
            });
            // This inflated view holds the list and is placed inside the scroll view by setView at
            // the end of initUI.
            main_index_extsView = LayoutInflater.from(workCompleteLogic.getContext()).inflate(R.layout.v1_my_work_frgscrollview, null);
            listView = (ListView) main_index_extsView.findViewById(R.id.my_work_listView);

            // The first page is requested before the scroll view is looked up, so nothing reached
            // from the response handling may use mScrollView.
            asynOperate();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes listData, the same list the adapter was built on, so
                    // the row shown and the map opened match.
                    Map<String,String> orderInfo = workCompleteLogic.listData.get(position);
                    new V1WorkCompleteDetailFrgMaster.V1WorkCompleteDetailFrgGo(workCompleteLogic.getContext(), workCompleteLogic.getFragmentManager(), orderInfo).goWorkCompleteDetailFrg();
                }
            });

            mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
            mScrollView.setPullRefreshEnable(true);
            mScrollView.setPullLoadEnable(true);
            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {

                @Override
                public void onLoadMore() {
                    // mNum below the page size of 10 means the last page was short, so no request
                    // is sent. For example, 7 rows show the toast. mNum is still 0 before the
                    // first success, so load-more then only shows the toast.
                    if (workCompleteLogic.mNum<10) {
                        ToastUtil.show("亲，没有数据了！");
                        // Both branches only schedule the indicator to close after one second;
                        // neither waits for the request to finish.
                        lazyFresh();
                    }else {
                        asynOperate();
                        lazyFresh();
                    }

                }

                @Override
                public void onRefresh() {
                    // While a request is running, the pull is only closed and no second request
                    // starts.
                    if (loading()) {
                        lazyFresh();
                        return;
                    }
                    // Setting pageid to 1 makes onSuccess treat the response as a first page and
                    // replace the list.
                    pageid = 1;
                    workMap.put("userId",  mUserInfoBean.getmUserName());
                    workMap.put("userType",  mUserInfoBean.getmUserType());
                    workMap.put("pageSize", "10");
                    workMap.put("handleState","3");
                    workMap.put("pageNo", "1");
                    workMap.put("token", mUserInfoBean.getToken());
                    workMap.put("clinettype",  SystemUtil.getClientType());
                    // This request is stored only in running, not in the loadDataAsync field, so
                    // the empty layout used by onSuccess stays the one from the paging request.
                    LoadDataAsync loadDataAsync = new LoadDataAsync(workCompleteLogic.getContext(), workCompleteLogic.myworkprocesslist, true, null);
                    running = loadDataAsync;
                    loadDataAsync.execute();
                    // Once set, isRefresh is never cleared in this code, so from now on every page
                    // goes through the refresh branch of onSuccess.
                    workCompleteLogic.isRefresh = true;
                    lazyFresh();
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Each scroll change schedules another indicator close; repeated messages just
                    // call onRefreshComplete again.
                    lazyFresh();
                }
            });
            mScrollView.setOnScrollListener(mScrollView);
            mScrollView.setView(main_index_extsView);
        }
        private void  lazyFresh(){
            // Each call queues its own message, one second later.
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }

        /**
         * Returns a new list each call, empty when the result is null or empty. Each row keeps the
         * seven keys that the adapter and the detail view read, and acceptTime is cut to its first
         * 19 characters, so a 21-character value loses its last two.
         */
        public List<Map<String,String>>  dealData(Map<String, Object> result){
            mData = new ArrayList<Map<String,String>>();
            if(result != null && result.size() > 0){
                // A non-empty result must hold a "data" list; otherwise workListResult is null and
                // the loop throws.
                List<Map<String, Object>> workListResult = (List<Map<String, Object>>) result.get("data");
                for (int i=0;i<workListResult.size();i++) {
                    Map<String,Object> consultDataMap = workListResult.get(i);
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("projId",parseData(consultDataMap,"PROJID"));
                    map.put("serviceName",parseData(consultDataMap,"SERVICENAME"));
                    map.put("deptName",parseData(consultDataMap,"DEPTNAME"));
                    map.put("projectName",parseData(consultDataMap,"PROJECTNAME"));
                    map.put("applyName",parseData(consultDataMap,"APPLYNAME"));
                    // 只保留到秒（yyyy-MM-dd HH:mm:ss）
                    String acceptTime = parseData(consultDataMap,"ACCEPTTIME");
                    map.put("acceptTime",acceptTime.length() > 19 ? acceptTime.substring(0,19) : acceptTime);
                    map.put("acceptName",parseData(consultDataMap,"ACCEPTMAN"));
                    mData.add(map);
                }
            }
            return mData;
        }
        /**
         * The key must be present, because get returning null makes toString throw. A value whose
         * string form is "[]", such as an empty list, is replaced by a placeholder text.
         */
        private String parseData(Map<String,Object> conMap, String key) {
            String temp = conMap.get(key).toString();
            if (temp.equals("[]") ){
                temp = "暂无";
            }
            return temp;
        }

    }


    /**
     * Holds the list data and adapter and the request callbacks, and supplies the child fragment
     * manager used to open the detail view.
     */
    public class V1WorkCompleteLogic extends GszwfwFrgLogic<V1WorkCompleteViewHolder> {
        private GszwfwFragment parentFrg;
        private V1WorkComplete.WorkCompleteClickListener mWorkCompleteClickListener;
        private List<Map<String,String>> listData;
        private WorkCompleteAdapter adapter;
        /**
         * Decides which branch of onSuccess builds or extends the list.
         */
        boolean isRefresh = false;
        /**
         * Row count of the last successful response, read by onLoadMore to decide whether another
         * page exists.
         */
        public int mNum = 0;

        public V1WorkCompleteLogic(V1WorkComplete frg, View v, V1WorkComplete.WorkCompleteClickListener mWorkCompleteClickListener) {
            super(frg, new V1WorkCompleteViewHolder(v), v);
            mConvertView = v;
            parentFrg = frg.parentFrg;
            this.mWorkCompleteClickListener = mWorkCompleteClickListener;
        }

        protected FragmentManager getFragmentManager() {
            // The detail view is shown through the parent fragment's child manager, not this
            // fragment's own manager.
            return parentFrg.getChildFragmentManager();
        }
        @Override
        protected void onResume() {
            super.onResume();
        }


        @Override
        public void initUI(Bundle savedInstanceState, Object... args) {
            mViewHolder.initUI(this);
        }

        private LoadDataAsync.LoadDataSetting myworkprocesslist = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                // Sends workMap as it stands when the request runs, so the pageNo set just before
                // execute is the one sent.
                return BaseClient.myWorkList(mViewHolder.workMap );

            }

            @Override
            public void onSuccess(Map<String, Object> result, String resultDesc) {
                List<Map<String, String>> temMap = mViewHolder.dealData(result);
                // dealData runs a second time here only to count the rows; it builds a list of the
                // same size and again replaces the holder's mData.
                mNum = mViewHolder.dealData(result).size();
                // On the first page an empty result shows the empty layout and stops. Otherwise
                // the listener is told index 2 and the row count, but only for the initial load
                // and not after a pull-to-refresh.
                if (mViewHolder.pageid==1){
                    if ((temMap == null || temMap.size() == 0)) {
                        mViewHolder.loadDataAsync.showEmptyLayout();
                        return;
                    }
                    mViewHolder.loadDataAsync.hideEmptyLayout();
                    if (!isRefresh&&mWorkCompleteClickListener!=null) {
                        mWorkCompleteClickListener.onWorkCompleteBtnClick(2,mNum);
                    }
                }

                if (null != temMap && temMap.size() > 0) {
                    if (isRefresh) {
                        // A refreshed first page clears the old list and installs a new adapter,
                        // and later pages append to that list. Without a refresh, the first
                        // non-empty page creates the adapter and later pages append.
                        if(mViewHolder.pageid == 1) {
                            if(listData!= null) {
                                listData.clear();
                            }
                            listData = temMap;
                            adapter = new WorkCompleteAdapter(getContext(), listData,
                                    R.layout.item_work_process);
                            mViewHolder.listView.setAdapter(adapter);
                        }else {
                            // Relies on the refreshed first page having already set listData and
                            // adapter.
                            listData.addAll(temMap);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (temMap == null || temMap.size() == 0) {
                            mViewHolder.loadDataAsync.showEmptyLayout();
                            return;
                        }
                        mViewHolder.loadDataAsync.hideEmptyLayout();
                        if (adapter == null) {
                            listData = temMap;
                            adapter = new WorkCompleteAdapter(getContext(), listData,
                                    R.layout.item_work_process);
                            mViewHolder.listView.setAdapter(adapter);
                        } else {
                            listData.addAll(temMap);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Reached when a page after the first returns no rows; the toast text is
                    // empty.
                    ToastUtil.show("");
                }

            }
            // Rolling back keeps the page number in step. For example, pageid 3 drops to 2 and the
            // next asynOperate asks for 3 again, while a failed refresh leaves pageid 0 so the
            // next load-more asks for page 1.
            @Override
            public void onFail(String resultDesc, String errCode) {
                // The failed page is requested again on the next load-more.
                mViewHolder.pageid--;
            }
        };
    }


    /**
     * Binds each row's project id, service name, department name and accept time into
     * item_work_process; the remaining keys appear only in the detail view.
     */
    public class WorkCompleteAdapter extends CommonAdapter<Map<String,String>> {
        public WorkCompleteAdapter(Context context, List<Map<String,String>> mDatas,
                                   int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }
        @Override
        public void convert(ViewHolder helper, Map<String,String> item) {
            helper.setText(R.id.item_code, item.get("projId"));
            helper.setText(R.id.workname_item, item.get("serviceName"));
            helper.setText(R.id.deptname_item, item.get("deptName"));
            helper.setText(R.id.committime_item, item.get("acceptTime"));


        }

    }
}
