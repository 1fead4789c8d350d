/*
 * Shows a paged list of hot consultations in a pull-to-refresh scroll view and opens the details
 * screen for a tapped row. The logic's initUI sets up the view holder before the first request,
 * since requestList reads the user info and page number stored there. Every load runs a new
 * LoadDataAsync over getHotList, whose onSuccess and onFail update the holder's pageNum,
 * maxPageCount, loading flag and mData list. Pull-to-refresh and load-more in the holder change
 * that state and call getHotListInterface again, and delayed handler messages close the scroll
 * view's indicators.
 */
package com.bribetor.gszwfw.my;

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
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.TimeHelper;
import com.bribetor.gszwfw.util.ToastUtil;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1HotConsultFrgMaster extends GszwfwFrgMaster {

    class V1HotConsultFrgLogic extends GszwfwFrgLogic<V1HotConsultFrgViewHolder> {

        private LoadDataAsync loadDataAsync;

        public V1HotConsultFrgLogic(V1HotConsultFrg fragment, View view) {
            super(fragment, new V1HotConsultFrgViewHolder(view), view);
            mConvertView = view;
        }

        /**
         * The details screen opens in the manager that shows this list (opened through its Go,
         * the list has replaced its parent).
         */
        protected FragmentManager getFragmentManager() {
            return mActivity.getFragmentManager();
        }

        @Override
        protected void onResume() {
            // Adds nothing beyond the base class's onResume.
            super.onResume();


        }


        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {

            // Order matters here: the holder's initUI assigns muUserInfoBean and listView, and the
            // request below needs both.
            mViewHolder.initUI(this);
            getHotListInterface();
        }

        /*
         * Request settings for loading the hot consultation list
         */
        private LoadDataAsync.LoadDataSetting getHotList = new LoadDataAsync.LoadDataSetting() {
            // Sends the same fields as the complaint list apart from sysId 3. The window runs from
            // five months before the current date up to the current date, ten rows per page, for
            // the page in mViewHolder.pageNum.
            @Override
            public ResponseObject requestList() throws Exception {

                Map<String, String> map = new HashMap<>();

                String endTime = TimeHelper.getCurrentDate();
                String beginTime = TimeHelper.addMonth(endTime, -5);
                String userType = mViewHolder.muUserInfoBean.getmUserType();
                map.put("sysId", "3");
                map.put("areaCode", CitiesHolder.getInstance().getCode(getContext()));
                map.put("progress", "0");
                map.put("beginTime", beginTime);
                map.put("endTime", endTime);
                map.put("pageNo", String.valueOf(mViewHolder.pageNum));
                map.put("pageSize", "10");
                map.put("dataType", "json");
                map.put("userType", userType);
                map.put("searchKey", "");

                return BaseClient.getHotList(map);
            }

            // Example: after pages 1 and 2 both return rows, maxPageCount is 3 and pageNum is 3,
            // so one more load-more requests page 3. If page 3 is empty, maxPageCount is set to 3
            // and pageNum moves to 4, and later load-more calls only show the toast.
            @Override
            public void onSuccess(Map<String, Object> list, String searchKey) {

                List<Map<String, String>> resList = (List<Map<String, String>>) list.get("ask");
                mViewHolder.loading = false;

                if (resList != null && resList.size() > 0) {

                    // A first page, whether from the initial load or from a pull refresh, replaces
                    // the previous rows.
                    if (mViewHolder.pageNum == 1) {

                        mViewHolder.mData.clear();
                    }

                    mViewHolder.mData.addAll(resList);
                    // A new adapter is set over the same mData list on every non-empty page.
                    mViewHolder.adapter = new V1HotConsultFrgAdapter(getContext(), mViewHolder.mData, R.layout.item_hot_instruact);
                    mViewHolder.listView.setAdapter(mViewHolder.adapter);
                    // Each non-empty page allows one further page to be requested.
                    mViewHolder.maxPageCount++;

                } else {

                    // Empty on page 1 means the list has nothing, so the empty layout is shown.
                    // Empty on a later page caps maxPageCount at that page to end paging.
                    if (mViewHolder.pageNum == 1) {

                        loadDataAsync.showEmptyLayout();

                    }else {

                        loadDataAsync.hideEmptyLayout();
                        mViewHolder.maxPageCount = mViewHolder.pageNum;
                        ToastUtil.show("亲，没有更多信息了");
                    }
                }

                // Advanced on both branches, so it always points one past the page just answered.
                mViewHolder.pageNum++;

            }

            @Override
            public void onFail(String msg, String code) {

                // A failure clears the pending flag and shows a toast, but does not call
                // showEmptyLayout. pageNum is not advanced, so the next load repeats the same
                // page.
                mViewHolder.loading = false;
                ToastUtil.show("服务器出小差，请稍后再试！");
            }
        };

        /*
         * Access interface to obtain hot data
         */
        public void getHotListInterface() {

            // A fresh LoadDataAsync is built for every request and kept in loadDataAsync, so the
            // empty-layout calls in onSuccess act on the latest one.
            loadDataAsync = new LoadDataAsync(getContext(), getHotList, mViewHolder.listView, true);
            // A request that fails before any answer calls neither onSuccess nor onFail, so the
            // pending load-more ends here as well.
            loadDataAsync.setHanlderErrorListener(new LoadDataAsync.HandlerErrorListener() {
                @Override
                public void handlerError() {
                    mViewHolder.loading = false;
                }
            });
            loadDataAsync.execute();
        }

    }

    /**
     * Holds the list widgets and the paging state shared with the logic's callbacks. Its refresh
     * and load-more handlers decide when further pages are requested.
     */
    class V1HotConsultFrgViewHolder extends GszwfwFrgViewHolder {

        private V1HotConsultFrgLogic hotConsultFrgLogic;
        private XScrollView mScrollView;
        /**
         * Message code that the handler turns into onRefreshComplete after a delay.
         */
        private static final int LAZY_REFRESH = 0x001b;
        private Handler mHandler;
        private View main_index_extsView;
        /**
         *  widget to show all new item.
         */
        private ListView listView;
        /**
         *  The adapter to show all new item.
         */
        V1HotConsultFrgAdapter adapter;
        /**
         *  To receive back data
         */
        private List<Map<String, String>> mData = new ArrayList<>();

        /**
         *  The page number to request next.
         */
        private int pageNum = 1;
        /**
         *  To load the max page count.
         */
        private int maxPageCount = 1;
        /**
         *  True while a load-more request is awaiting its response.
         */
        private boolean loading = false;
        /**
         *  Get userinfo status
         */
        private UserInfoBean muUserInfoBean;

        public V1HotConsultFrgViewHolder(View mT) {
            super(mT);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {

            this.hotConsultFrgLogic = (V1HotConsultFrgLogic) logic;

            // Runs on the thread that called initUI. Only LAZY_REFRESH messages close the
            // indicator, and everything else is ignored.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    if (msg.what == LAZY_REFRESH) {
                        mScrollView.onRefreshComplete();
                        return false;
                    }

                    return false;
                }
            });

            LayoutInflater inflater = LayoutInflater.from(hotConsultFrgLogic.getContext());
            main_index_extsView = inflater.inflate(R.layout.v1_hot_frgscrollview, null);
            listView = (ListView) main_index_extsView.findViewById(R.id.v1_hot_frgscrollview);

            // Shares mData with the logic, so rows appended in onSuccess appear through this list.
            adapter = new V1HotConsultFrgAdapter(hotConsultFrgLogic.getContext(), mData, R.layout.item_hot_instruact);
            listView.setAdapter(adapter);
            // Cached user info, read once. Its user type goes into every request.
            muUserInfoBean = CacheUtils.getUserInfo(hotConsultFrgLogic.getContext());

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Stores the row's questioncode and querycode in the GlobalBean singleton only
                    // when both are present. Otherwise the earlier values stay, and the details
                    // screen still opens.
                    if (mData.get(position) != null) {

                        if(mData.get(position).get("questioncode")!=null&&mData.get(position).get("querycode")!=null){

                            String questioncode = mData.get(position).get("questioncode");
                            String searchid = mData.get(position).get("querycode");
                            GlobalBean.getInstance().questioncode = questioncode;
                            GlobalBean.getInstance().searchid = searchid;

                        }

                    }

                    // Opens the details screen with the consultation label, in the hosting
                    // activity's fragment manager.
                    new V1HotDetailsFrgMaster.V1HotDetailsFrgGo(hotConsultFrgLogic.getContext(), hotConsultFrgLogic.getFragmentManager(),"咨询").goHotDetails();
                }
            });

            // The scroll view is found in the fragment's root view, and the list's separately
            // inflated container becomes its content at the end of initUI.
            mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);

            mScrollView.setPullRefreshEnable(true);
            mScrollView.setPullLoadEnable(true);
            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Each scroll change queues another delayed close of the indicator.
                    lazyFresh();
                }

                @Override
                public void onRefresh() {

                    // Back to page 1 so that the next successful answer replaces mData. The other
                    // values are reset so load-more is possible again.
                    pageNum = 1;
                    maxPageCount = 1;
                    loading = false;
                    hotConsultFrgLogic.getHotListInterface();
                    lazyFresh();
                }

                @Override
                public void onLoadMore() {

                    // Requests go out only while pageNum <= maxPageCount and no load-more is pending.
                    if (loading) {
                        // The previous page has not arrived yet.
                    } else if (pageNum <= maxPageCount) {

                        loading = true;
                        hotConsultFrgLogic.getHotListInterface();
                    }else {
                        ToastUtil.show("亲，没有更多信息了");
                    }

                    // The load-more indicator closes after one second, whether or not a request
                    // went out.
                    lazyFresh();
                }
            });

            mScrollView.setOnScrollListener(mScrollView);
            mScrollView.setView(main_index_extsView);

        }

        private void lazyFresh() {
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }

    }

    /**
     * Each row shows its subject and the first ten characters of submittime, so submittime must be
     * at least ten characters long.
     */
    class V1HotConsultFrgAdapter extends CommonAdapter<Map<String, String>> {

        public V1HotConsultFrgAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {

            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, Map<String, String> item) {

            helper.setText(R.id.item_hot_title, item.get("subject"));
            helper.setText(R.id.item_hot_time, item.get("submittime").substring(0, 10));

        }
    }

    class V1HotConsultFrgGo extends GszwfwFrgGo {

        private V1HotConsultFrg obj = null;

        /**
         * This constructor creates no fragment, so obj stays null.
         */
        public V1HotConsultFrgGo(GszwfwActivity act) {
                
            super(act);
        }

        public V1HotConsultFrgGo(GszwfwActivity act, GszwfwFragment parentFrg) {
            super(act);
            // Builds the fragment once with its parent, and go() shows that instance.
            obj = V1HotConsultFrg.newInstence(parentFrg);
        }

        public void go() {

            super.go(obj);
        }
    }
}
