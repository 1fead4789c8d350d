/*
 * Shows a paged list of hot complaints inside a pull-to-refresh scroll view and opens a details
 * screen when a row is tapped. The logic's initUI sets up the view holder first, because the
 * request reads the cached user info stored there, and then starts the first load. Each load runs
 * a new LoadDataAsync over the getHotList setting. requestList sends the holder's pageNum, and
 * onSuccess or onFail update the holder's shared paging state: pageNum, maxPageCount, loading and
 * mData. The holder's pull-refresh and load-more callbacks reset or advance that state and call
 * getHotListInterface again, and a delayed handler message closes the scroll view's indicator.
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

public interface V1HotComplaintFrgMaster extends GszwfwFrgMaster {

    class V1HotComplaintFrgLogic extends GszwfwFrgLogic<V1HotComplaintFrgViewHolder> {

        private LoadDataAsync loadDataAsync;

        public V1HotComplaintFrgLogic(V1HotComplaintFrg fragment, View view) {
            super(fragment, new V1HotComplaintFrgViewHolder(view), view);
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
        public void initUI(Bundle savedInstanceState, Object... params) {

            // The view holder must be set up before the first request, since requestList reads
            // muUserInfoBean and listView, and the holder's initUI assigns both.
            mViewHolder.initUI(this);
            getHotListInterface();
        }

        /*
         * Request settings for loading the hot complaint list
         */
        private LoadDataAsync.LoadDataSetting getHotList = new LoadDataAsync.LoadDataSetting() {
            // Builds the query for the page in mViewHolder.pageNum, ten rows per page, over a
            // window from five months before the current date up to the current date. The
            // consultation list sends the same fields with sysId 3 instead of 4.
            @Override
            public ResponseObject requestList() throws Exception {

                Map<String, String> map = new HashMap<>();
                String endTime = TimeHelper.getCurrentDate();
                String beginTime = TimeHelper.addMonth(endTime, -5);
                String userType = mViewHolder.muUserInfoBean.getmUserType();
                map.put("sysId", "4");
                map.put("areaCode", CitiesHolder.getInstance().getCode(getContext()));
                map.put("progress", "0");
                map.put("beginTime", beginTime);
                map.put("endTime", endTime);
                // pageNum is only advanced in onSuccess, so after a failed request the next load
                // asks for the same page again.
                map.put("pageNo", String.valueOf(mViewHolder.pageNum));
                map.put("pageSize", "10");
                map.put("dataType", "json");
                map.put("userType", userType);
                map.put("searchKey", "");
                return BaseClient.getHotList(map);
            }

            // Paging trace: pageNum and maxPageCount start at 1. A non-empty page 1 leaves
            // maxPageCount 2 and pageNum 2, so one load-more may request page 2. If page 2 comes
            // back empty, maxPageCount is set to 2 and pageNum becomes 3. The next load-more then
            // fails the pageNum <= maxPageCount test and only shows the no-more toast.
            @Override
            public void onSuccess(Map<String, Object> list, String searchKey) {

                // Rows arrive under the ask key. A missing key and an empty list both take the
                // else branch.
                List<Map<String, String>> resList = (List<Map<String, String>>) list.get("ask");
                mViewHolder.loading = false;

                if (resList != null && resList.size() > 0) {

                    // Page 1 comes from the first load or from a pull refresh, so it replaces the
                    // old rows instead of appending to them.
                    if (mViewHolder.pageNum == 1) {

                        mViewHolder.mData.clear();
                    }

                    mViewHolder.mData.addAll(resList);
                    mViewHolder.adapter = new V1HotComplaintFrgAdapter(getContext(), mViewHolder.mData, R.layout.item_hot_instruact);
                    mViewHolder.listView.setAdapter(mViewHolder.adapter);
                    // Each non-empty page allows one more page to be requested.
                    mViewHolder.maxPageCount++;
                } else {
                    // An empty first page shows the empty layout. An empty later page marks the
                    // end of the list by capping maxPageCount at the page just asked for.
                    if (mViewHolder.pageNum == 1) {

                        loadDataAsync.showEmptyLayout();

                    } else {

                        loadDataAsync.hideEmptyLayout();
                        mViewHolder.maxPageCount = mViewHolder.pageNum;
                        ToastUtil.show("亲，没有更多信息了");
                    }
                }

                // Runs on both branches, so pageNum always ends one past the page just answered.
                mViewHolder.pageNum++;

            }

            @Override
            public void onFail(String msg, String code) {

                // Clears the pending flag so load-more works again, and shows the empty layout
                // without changing pageNum or mData.
                mViewHolder.loading = false;
                loadDataAsync.showEmptyLayout();
            }
        };

        /*
         * Access interface to obtain hot data
         */
        public void getHotListInterface() {

            // Each call creates a fresh LoadDataAsync and keeps it in loadDataAsync, so the
            // empty-layout calls in onSuccess and onFail act on the most recent request.
            loadDataAsync = new LoadDataAsync(getContext(), getHotList, mViewHolder.listView, false);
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
     * Holds the list widgets and the paging state that the logic's callbacks read and change.
     * After the first load, onRefresh and onLoadMore here are what send further requests.
     */
    class V1HotComplaintFrgViewHolder extends GszwfwFrgViewHolder {

        private V1HotComplaintFrgLogic hotComplaintFrgLogic;
        private XScrollView mScrollView;
        /**
         * Message code the handler matches to close the scroll view's refresh or load-more
         * indicator after a delay.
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
        private V1HotComplaintFrgAdapter adapter;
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
         *  To receive back data
         */
        private List<Map<String, String>> mData = new ArrayList<>();
        /**
         *  Get userinfo status
         */
        private UserInfoBean muUserInfoBean;

        public V1HotComplaintFrgViewHolder(View mT) {
            super(mT);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {

            this.hotComplaintFrgLogic = (V1HotComplaintFrgLogic) logic;

            // Delayed LAZY_REFRESH messages arrive on the thread that ran initUI and call
            // onRefreshComplete. Other message codes are ignored.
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

            LayoutInflater inflater = LayoutInflater.from(hotComplaintFrgLogic.getContext());
            main_index_extsView = inflater.inflate(R.layout.v1_hot_frgscrollview, null);
            listView = (ListView) main_index_extsView.findViewById(R.id.v1_hot_frgscrollview);

            // The adapter shares mData, so the list shows whatever rows onSuccess has placed
            // there.
            adapter = new V1HotComplaintFrgAdapter(hotComplaintFrgLogic.getContext(), mData, R.layout.item_hot_instruact);
            listView.setAdapter(adapter);
            // Read once here. requestList sends its user type with every page.
            muUserInfoBean = CacheUtils.getUserInfo(hotComplaintFrgLogic.getContext());

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Both codes are copied into the GlobalBean singleton only when the row has
                    // both of them. Otherwise the singleton keeps the values from an earlier
                    // click, and the details screen opens either way.
                    if (mData.get(position) != null) {

                        if(mData.get(position).get("questioncode")!=null&&mData.get(position).get("querycode")!=null){

                            String questioncode = mData.get(position).get("questioncode");
                            String searchid = mData.get(position).get("querycode");
                            GlobalBean.getInstance().questioncode = questioncode;
                            GlobalBean.getInstance().searchid = searchid;

                        }

                    }

                    // Opens the details screen with the complaint label, in the fragment manager
                    // of the hosting activity.
                    new V1HotDetailsFrgMaster.V1HotDetailsFrgGo(hotComplaintFrgLogic.getContext(), hotComplaintFrgLogic.getFragmentManager(),"投诉").goHotDetails();
                }
            });

            // The scroll view comes from the fragment's root view, while the list sits in the
            // separately inflated main_index_extsView, which is attached below.
            mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);

            mScrollView.setPullRefreshEnable(true);
            mScrollView.setPullLoadEnable(true);
            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    lazyFresh();
                }

                @Override
                public void onRefresh() {

                    // Resetting pageNum to 1 makes the next successful answer replace mData.
                    // maxPageCount and loading return to their start values so that load-more
                    // works again.
                    pageNum = 1;
                    maxPageCount = 1;
                    loading = false;
                    hotComplaintFrgLogic.getHotListInterface();
                    lazyFresh();
                }

                @Override
                public void onLoadMore() {

                    // Requests go out only while pageNum <= maxPageCount and no load-more is
                    // pending. Past the last page the user is told there is no more.
                    if (loading) {
                        // The previous page has not arrived yet.
                    } else if (pageNum <= maxPageCount) {

                        loading = true;
                        hotComplaintFrgLogic.getHotListInterface();
                    }else {
                        ToastUtil.show("亲，没有更多信息了");
                    }

                    // The load-more indicator closes after three seconds, whether or not a request
                    // went out.
                    lazyFresh(3000);
                }
            });

            mScrollView.setOnScrollListener(mScrollView);
            mScrollView.setView(main_index_extsView);

        }

        private void lazyFresh() {
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }

        private void lazyFresh(int duration) {
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, duration);
        }

    }

    /**
     * Binds one row: its subject and the first ten characters of submittime, so each row needs a
     * submittime at least ten characters long.
     */
    class V1HotComplaintFrgAdapter extends CommonAdapter<Map<String, String>> {

        public V1HotComplaintFrgAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {

            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, Map<String, String> item) {

            helper.setText(R.id.item_hot_title, item.get("subject"));
            helper.setText(R.id.item_hot_time, item.get("submittime").substring(0, 10));

        }
    }

    class V1HotComplaintFrgGo extends GszwfwFrgGo {

        private V1HotComplaintFrg obj = null;

        public V1HotComplaintFrgGo(GszwfwActivity act, GszwfwFragment parentFrg) {

            super(act);
            // The fragment is created once here with its parent, and go() shows that same
            // instance.
            obj = V1HotComplaintFrg.newInstence(parentFrg);
        }

        public void go() {

            super.go(obj);
        }
    }
}
