/*
 * Shows the logged-in user's evaluation records as a paged list with pull-to-refresh and
 * load-more, and opens a detail screen for a tapped row. MyEvaluationGo sets
 * OnLineBean.isEvaluation and starts the fragment. The logic's initUI hands over to the view
 * holder, which builds the list, wires the scroll view and runs the first load. Each load fills
 * workMap with the user's credentials and the next page number. The page setting's onSuccess turns
 * the JSON reply into string maps via dealData and either replaces or extends the adapter's list.
 * The rows are also kept in OnLineBean, where item clicks read them and where isEvaluation false
 * rebuilds the list without a request.
 */
package com.bribetor.gszwfw.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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
import com.bribetor.gszwfw.service.OnLineBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.SystemUtil;
import com.bribetor.gszwfw.util.ToastUtil;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuActionBar;

/**
 * 我的评价master
 *
 */
public interface MyEvaluationMaster extends GszwfwFrgMaster {

    /**
     * Holds the page callbacks and the list state that lasts across loads; the view holder drives
     * it through asynOperate and reads mNum and isRefresh.
     */
    class MyEvaluationLogic extends
            GszwfwFrgLogic<MyEvaluationViewHolder> {

        /**
         * Adapter over listData; null until the first non-empty page arrives, after which later
         * pages are appended to it.
         */
        private EvaluationAdapter adapter;
        /**
         * Rows shown in the list; the same list object is published to OnLineBean after each
         * filled page, so clearing or extending it changes what item clicks see.
         */
        private List<Map<String, String>> listData;
        /**
         * Row count of the last successful reply; onLoadMore treats fewer than 10, the page size,
         * as the end, e.g. a page of 7 rows stops further requests.
         */
        private int mNum;
        private String doId;
        /**
         * Set by pull-to-refresh and never reset here, so from then on page 1 replaces the list
         * instead of being appended to it.
         */
        boolean isRefresh=false;

        public MyEvaluationLogic(GszwfwFragment t, View view) {
            super(t, new MyEvaluationViewHolder(view), view);
        }

        void setTitle(BuActionBar actionBar) {
            actionBar.setTitle(R.string.my_evaluation_title);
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
         * Callbacks for one page request; requestList sends workMap as asynOperate filled it just
         * before the load ran.
         */
        private LoadDataAsync.PageSetting myevaluationprocesslist = new LoadDataAsync.PageSetting() {

            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.getEvaluationListSearchInterface(mViewHolder.workMap);
            }

            @Override
            public void onFail(String msg,String resCode) {
                // The failed page is asked for again by the next load.
                mViewHolder.pageid--;
            }

            @Override
            public void onSuccess(Map<String, Object> result,String msg) {
                // The reply carries the records as a JSON string under "data", parsed here into a
                // map from which dealData reads the "eval" array.
                String data = (String) result.get("data");
                Map eval = JSONObject.parseObject(data,Map.class);
                List<Map<String, String>> temMap;

                temMap = mViewHolder.dealData(eval);

                // dealData always returns a new list, so an empty reply gives mNum 0 rather than a
                // null.
                mNum = temMap.size();
                // On page 1 an empty reply shows the empty layout and leaves the old list and
                // OnLineBean untouched; on later pages it only shows a toast.
                if (answeredPage == 1) { //首页没有数据时
                    if (temMap == null || mNum == 0) {
                        mViewHolder.loadDataAsync.showEmptyLayout();
                        return;
                    } else {
                        mViewHolder.loadDataAsync.hideEmptyLayout();
                    }
                } else {//非首页数据返回为空时
                    if (temMap == null || mNum == 0) {
                        ToastUtil.show(getContext().getString(R.string.not_more_values));
                        return;
                    }
                }

                if (temMap != null && mNum > 0) { //有数据
                    if (isRefresh) {
                        // After a refresh, page 1 discards the previous rows; clearing the old
                        // list also empties the one OnLineBean still holds until the end of this
                        // method republishes.
                        if (answeredPage == 1) {
                            //防止数据重复
                            if (listData != null) {
                                listData.clear();
                            }
                            listData = temMap;
                            adapter = new EvaluationAdapter(getContext(), listData,R.layout.my_evaluation_item1);
                            mViewHolder.listView.setAdapter(adapter);
                        } else {
                            listData.addAll(temMap);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (temMap == null || mNum == 0) {//首页没有数据时
                            mViewHolder.loadDataAsync.showEmptyLayout();
                            return;
                        } else {
                            mViewHolder.loadDataAsync.hideEmptyLayout();
                            // Without a refresh the first filled page creates the adapter and each
                            // later one is appended, e.g. pages 1 and 2 of 10 rows each give 20
                            // rows.
                            if (adapter == null) {
                                listData = temMap;
                                adapter = new EvaluationAdapter(getContext(), listData,R.layout.my_evaluation_item1);
                                mViewHolder.listView.setAdapter(adapter);
                            } else {
                                listData.addAll(temMap);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Publishes the current rows for item clicks and for rebuilding the list when
                // isEvaluation is false.
                OnLineBean.getInstance().listData = listData;
            }
        };

    }

    /**
     * Builds the list view inside the pull scroll view, keeps the page counter and request
     * parameters, and converts replies into row maps.
     */
    class MyEvaluationViewHolder extends
            GszwfwFrgViewHolder {

        private MyEvaluationLogic mLogic;
        private Context mContext;
        private ListView listView;
        private UserInfoBean mUserInfoBean;
        private LoadDataAsync loadDataAsync;
        private List<Map<String, String>> mDatas;
        private Handler mHandler;
        /**
         * Message code the handler uses to end the scroll view's refresh indicator.
         */
        private static final int LAZY_REFRESH = 27;
        private XScrollView mScrollView;
        private View main_index_extsView;
        /**
         * Number of the last requested page; starts at 0 so the first asynOperate asks for page 1,
         * and onFail steps it back.
         */
        private int pageid = 0;
        /**
         * Used only when the list is rebuilt from OnLineBean rows, separate from the logic's
         * adapter.
         */
        private EvaluationAdapter adapter;
        private TextView evaluation_list_btn;
        /**
         * Request parameters read by requestList; one map, overwritten by every asynOperate call.
         */
        Map workMap = new HashMap();


        public MyEvaluationViewHolder(View t) {
            super(t);
        }


        /**
         * Must run before any load, since asynOperate reads mUserInfoBean, listView and mLogic set
         * here.
         */
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            mLogic = (MyEvaluationLogic) logic;
            mContext = mLogic.getContext();
            evaluation_list_btn = (TextView) mT.findViewById(R.id.evaluation_list_btn);


            //得到用户名
            mUserInfoBean = CacheUtils.getUserInfo(mContext);

            // LAZY_REFRESH stops the pull indicator once the delay queued by lazyFresh has passed.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch(msg.what) {
                        case LAZY_REFRESH:
                            mScrollView.onRefreshComplete();
                            break;
                    }
                    return false;
                }
            });
            // The list lives in its own inflated layout, handed to the scroll view later with
            // setView.
            main_index_extsView = LayoutInflater.from(mLogic.getContext()).inflate(R.layout.my_evaluation_frgscrollview, null);
            listView = (ListView) main_index_extsView.findViewById(R.id.my_work_listView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clearing isEvaluation makes a later asynOperate, unless a pull-refresh sets
                    // it again, rebuild the list from the OnLineBean rows without a request.
                    OnLineBean.getInstance().isEvaluation = false;
                    if (OnLineBean.getInstance().listData != null) {
                        // The tapped position indexes the OnLineBean rows, which match listData
                        // after each filled page.
                        MyEvaluationDetailMaster.MyEvaluationDetailGo detailGo = new MyEvaluationDetailMaster.MyEvaluationDetailGo(mLogic.getContext(), OnLineBean.getInstance().listData.get(position));
                        detailGo.go();
                    }
                }
            });

            //设置上拉下拉滑动效果
            mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
            mScrollView.setPullRefreshEnable(true);
            mScrollView.setPullLoadEnable(true);
            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
                @Override
                public void onLoadMore() {
                    // Fewer than 10 rows in the last reply means there is no further page, so only
                    // a toast is shown and the indicator is closed.
                    if (mLogic.mNum < 10) {
                        ToastUtil.show(mContext.getString(R.string.not_more_values));
                        lazyFresh();
                    } else {
                        asynOperate();
                        lazyFresh();
                    }
                }

                @Override
                public void onRefresh() {
                    // Resetting to 0 makes asynOperate request page 1 again, and isEvaluation is
                    // forced on so a refresh goes to the server even after a detail visit.
                    pageid = 0;
                    mLogic.isRefresh = true;
                    OnLineBean.getInstance().isEvaluation = true;
                    asynOperate();
                    lazyFresh();
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Each scroll queues another delayed close of the refresh indicator.
                    lazyFresh();
                }
            });
            mScrollView.setOnScrollListener(mScrollView);
            mScrollView.setView(main_index_extsView);
            // Initial load; with isEvaluation set by MyEvaluationGo this fetches page 1.
            asynOperate();
        }

        /**
         * Either requests the next page or, when isEvaluation is false, rebinds the list to the
         * rows kept in OnLineBean.
         */
        private void asynOperate() {
            if (OnLineBean.getInstance().isEvaluation) {
                // The page number is advanced before the request, e.g. from 0 to 1 on the first
                // load and after a refresh.
                pageid = pageid + 1;
                workMap.put("loginName", mUserInfoBean.getmUserName());
                workMap.put("loginType", mUserInfoBean.getmUserType());
                // Page size 10 matches the threshold onLoadMore checks against mNum.
                workMap.put("pageSize", "10");
                workMap.put("pageNo", String.valueOf(pageid));
                workMap.put("token", mUserInfoBean.getToken());
                workMap.put("clinettype", SystemUtil.getClientType());
                loadDataAsync = new LoadDataAsync(mLogic.getContext(), mLogic.myevaluationprocesslist.forPage(pageid), listView, true);
                loadDataAsync.execute();
            } else {
                adapter = new EvaluationAdapter(mLogic.getContext(), OnLineBean.getInstance().listData,R.layout.my_evaluation_item1);
                listView.setAdapter(adapter);
            }
        }

        /**
         * Closes the refresh indicator one second later through the handler.
         */
        private void lazyFresh() {
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }

        /**
         * Flattens each record of the "eval" list into a map of strings under the keys the adapter
         * and detail screen read; a null or empty result gives an empty list.
         */
        public List<Map<String, String>> dealData(Map<String, Object> result) {
            mDatas = new ArrayList<Map<String, String>>();
            if(result!=null&&result.size()>0){
                List<Map<String, Object>> workListResult = (List<Map<String, Object>>) result.get("eval");
                for (int i = 0; i < workListResult.size(); i++) {
                    Map<String, Object> consultDataMap = workListResult.get(i);
                    // Source keys are renamed, e.g. projid becomes workCode and deptid becomes
                    // deptCode.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("itemName", parseData(consultDataMap, "projectName"));
                    map.put("itemId", parseData(consultDataMap, "serviceCode"));
                    map.put("workCode", parseData(consultDataMap, "projid"));
                    map.put("deptCode", parseData(consultDataMap, "deptid"));
                    map.put("deptName", parseData(consultDataMap, "deptName"));
                    map.put("serviceName", parseData(consultDataMap, "serviceName"));
                    map.put("createTime", parseData(consultDataMap, "createTime"));
                    map.put("receiveTime", parseData(consultDataMap, "receiveTime"));
                    map.put("handleState", parseData(consultDataMap, "handleState"));
                    map.put("acceptTime", parseData(consultDataMap, "acceptTime"));
                    map.put("IsEval", parseData(consultDataMap, "IsEval"));
                    mDatas.add(map);
                }

            }
            return mDatas;
        }

        /**
         * Returns the value's toString, or the null_string resource text when the key is absent or
         * null, so no row field is null.
         */
        private String parseData(Map<String, Object> data, String key) {
            Object value = data.get(key);
            String null_strings = mContext.getString(R.string.null_string);
            if (value != null) {
                null_strings = value.toString();
            }
            return null_strings;
        }
    }

    /**
     * Binds one row map to an item view: three text fields and an evaluation button whose text and
     * color follow IsEval.
     */
    class EvaluationAdapter extends CommonAdapter<Map<String, String>> {
        private Context context;
        public EvaluationAdapter(Context context,List<Map<String, String>> mDatas, int itemLayoutId) {
            super(context,mDatas, itemLayoutId);
            this.context = context;
        }

        @Override
        public void convert(ViewHolder holder, Map<String, String> item) {

            holder.setText(R.id.evaluation_office_name,item.get("itemName"));
            holder.setText(R.id.evaluation_event_name,item.get("serviceName"));
            holder.setText(R.id.Institutions_name_string,item.get("deptName"));
            // IsEval holds the string form of the server value; only exactly "true" gives the red
            // already-evaluated button, and anything else, including the null_string text for a
            // missing value, gives the blue one.
            if(item.get("IsEval")!=null){
                if(item.get("IsEval").toString().equals("true")){
                    holder.setText(R.id.evaluation_list_btn,context.getString(R.string.already_evaluation));
                    holder.getView(R.id.evaluation_list_btn).setBackgroundResource(R.drawable.bg_round_red);
                }else{
                    holder.setText(R.id.evaluation_list_btn,context.getString(R.string.evaluation));
                    holder.getView(R.id.evaluation_list_btn).setBackgroundResource(R.drawable.bg_round_blue);
                }

            }
        }

    }

    class MyEvaluationGo extends GszwfwFrgGo {

        /**
         * One fragment instance per Go object, passed to the base go.
         */
        private MyEvaluation obj = new MyEvaluation();

        public MyEvaluationGo(GszwfwActivity t) {
            super(t);
        }

        @Override
        public void go() {
            // A list opened anew loads the logged-in user's rows; only a return from a detail
            // reuses the kept ones.
            OnLineBean.getInstance().isEvaluation = true;
            super.go(obj);
        }
    }
}
