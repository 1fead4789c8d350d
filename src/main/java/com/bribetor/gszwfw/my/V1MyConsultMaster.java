/*
 * Shows the current user's consultation list in a pull-to-refresh scroll view and opens a web page
 * for a tapped row or for the instruction banner. MyConsultViewHolder fills the shared consultmap
 * and starts a LoadDataAsync task. That task's PageSetting, held by MyConsultLogic, sends the map
 * through BaseClient.myConsultList. onSuccess flattens the reply with jsfs and then either
 * replaces or extends listData, the list that MyConsultAdapter renders and the click handler
 * indexes. pageid is shared by both classes: the holder advances it, refresh resets it to 1 and
 * onFail steps it back. MyConsultGo builds the fragment and navigates to it.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.SystemUtil;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1MyConsultMaster extends GszwfwFrgMaster {
    class MyConsultViewHolder extends GszwfwFrgViewHolder {
        private View view;
        private RelativeLayout relativeLayout;
        /**
         * Rebuilt on every jsfs call, so it holds only the rows of the latest reply.
         */
        private List<Map<String, String>> mData;
        private List<Map<String, Object>> ConsultListResult;
        private ListView listView;
        private UserInfoBean mUserInfoBean;
        /**
         * Request parameters that requestList reads when the task runs, so every value must be in
         * the map before execute is called; refresh and paging write into this same instance.
         */
        Map consultmap = new HashMap();
        /**
         * Incremented before each paged request, so the first call from initUI asks for page 1.
         * onSuccess treats the answer to a page-1 request as the first load.
         */
        private int pageid = 0;
        private int pagenum = 0;
        LoadDataAsync loadDataAsync;
        private boolean loadEnable = true;
        private boolean isLoading;

        private XScrollView mScrollView;
        private View main_index_extsView;
        private MyConsultLogic wProcessLogic;
        private ImageView reply_img;

        /**
         * 自动加载Handler
         */
        private Handler mHandler;
        /**
         * Message code the handler reacts to by ending the scroll view's refresh or load-more
         * indicator.
         */
        private static final int LAZY_REFRESH = 0x1b;

        public MyConsultViewHolder(View t) {
            super(t);
        }

        /**
         * Advances the page counter, rewrites the request parameters for that page and starts a
         * paged load that targets listView.
         */
        private void asynOperate() {
            // With pageid at 0 the first call asks for page 1 and each load-more asks for the next
            // page; if a request fails and onFail brings 2 back to 1, the next call asks for page
            // 2 again.
            pageid++;

            consultmap.put("servicecode", "");
            consultmap.put("time", "");
            consultmap.put("sign", "");
            consultmap.put("type", "3");// 类别：咨询
            consultmap.put("progress", "0");
            consultmap.put("begintime", "2010-01-01 08:00:00");
            consultmap.put("endtime", "2050-12-01 12:00:00");
            consultmap.put("pageid", pageid);// 页码数
            consultmap.put("pagenum", "10");// 每页显示条数
            consultmap.put("searchkey", "");// 关键字
            consultmap.put("datatype", "json");// 数据类型
            consultmap.put("usertype", mUserInfoBean.getmUserType());
            consultmap.put("loginname", mUserInfoBean.getmUserName());
            consultmap.put("password", "");
            consultmap.put("token", mUserInfoBean.getToken());
            consultmap.put("clinettype", SystemUtil.getClientType());
            // The task is kept in a field so onSuccess can show or hide the empty layout through
            // it.
            loadDataAsync = new LoadDataAsync(wProcessLogic.getContext(), wProcessLogic.myconsultlist.forPage(pageid), listView, true);
            loadDataAsync.execute();
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            wProcessLogic = (MyConsultLogic) logic;
            // Must be read before asynOperate, which takes the user type, name and token from it.
            mUserInfoBean = CacheUtils.getUserInfo(wProcessLogic.getContext());

            // The callback returns false, so the message is not marked as handled here.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case LAZY_REFRESH:
                            mScrollView.onRefreshComplete();
                            break;
                    }

                    return false;
                }
            });

            // Inflated without a parent; setView at the end of initUI places it inside the scroll
            // view.
            main_index_extsView = LayoutInflater.from(wProcessLogic.getContext()).inflate(R.layout.v1_my_consult_frgscrollview, null);

            listView = (ListView) main_index_extsView.findViewById(R.id.my_consult_listView);

            // Runs only after listView is found and the user info is loaded, because the request
            // and the task both use them.
            asynOperate();

            relativeLayout = (RelativeLayout) mT.findViewById(R.id.my_consult_Rel);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String server_url = Constant.SERVER_URL;
                    String serverurl = server_url + "resources/zwfww/html/main/index/consult_instruction.html";
                    BuWebHolder.getInstance().toBrowser(mT.getContext(), "咨询须知", serverurl);

                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String webAddress = Constant.message_details;
                    // 使用列表中实际显示的数据，分页加载后位置仍然对应
                    Map<String, String> item = wProcessLogic.listData.get(position);
                    // Row maps come from jsfs, which stores both codes as strings.
                    String questionCode = String.valueOf(item.get("questioncode"));
                    String queryCode = String.valueOf(item.get("querycode"));
                    // With questioncode Q1 and querycode R1 the page address becomes
                    // message_details followed by &questioncode=Q1&querycode=R1&type=3.
                    String webUrl = webAddress + "&questioncode=" + questionCode + "&querycode=" + queryCode + "&type=3";
                    BuWebHolder.getInstance().toBrowser(mT.getContext(), "咨询详情", webUrl);
                }
            });


            mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
            mScrollView.setPullRefreshEnable(true);
            mScrollView.setPullLoadEnable(true);
            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {

                @Override
                public void onRefresh() {


                    // Resets paging so that the next load-more call moves on to page 2.
                    pageid = 1;
                    consultmap.put("servicecode", "");
                    consultmap.put("time", "");
                    consultmap.put("sign", "");
                    consultmap.put("type", "3");// 类别：咨询
                    consultmap.put("progress", "0");
                    consultmap.put("begintime", "2010-01-01 08:00:00");
                    consultmap.put("endtime", "2050-12-01 12:00:00");
                    consultmap.put("pageid", "1");// 页码数
                    consultmap.put("pagenum", "10");// 每页显示条数
                    consultmap.put("searchkey", "");// 关键字
                    consultmap.put("datatype", "json");// 数据类型
                    consultmap.put("usertype", mUserInfoBean.getmUserType());
                    consultmap.put("loginname", mUserInfoBean.getmUserName());
                    // token and clinettype are not written here; they keep the values the earlier
                    // asynOperate call stored in the shared map.
                    consultmap.put("password", "");

                    // This task is not stored in loadDataAsync, so any empty-layout call in
                    // onSuccess goes through the task that asynOperate last created.
                    new LoadDataAsync(wProcessLogic.getContext(), wProcessLogic.myconsultlist.forPage(pageid), true, null).execute();
                    // Makes onSuccess treat a page-1 answer as a replacement for the whole list
                    // instead of an append.
                    wProcessLogic.isRefresh = true;


                    lazyFresh();
                }

                @Override
                public void onLoadMore() {
                    // Re-selects the first visible row at its current pixel offset so the list
                    // keeps its position while rows are appended.
                    listView.setSelectionFromTop(listView.getFirstVisiblePosition(), listView.getChildAt(0) == null ? 0 : listView.getChildAt(0).getTop());

                    asynOperate();

                    lazyFresh();
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Every scroll change queues another delayed completion message.
                    lazyFresh();
                }
            });

            mScrollView.setOnScrollListener(mScrollView);
            mScrollView.setView(main_index_extsView);
        }

        private void lazyFresh() {
            // The indicator is closed one second later, whether or not the request has finished.
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }

        /**
         * Turns the reply's "ask" list into flat string maps under the keys that the adapter and
         * the click handler read; an empty reply yields an empty list.
         */
        public List<Map<String, String>> jsfs(Map<String, Object> result) {
            mData = new ArrayList<Map<String, String>>();
            if (result.size() > 0 && result != null) {


                ConsultListResult = (List<Map<String, Object>>) result.get("ask");
                for (int i = 0; i < ConsultListResult.size(); i++) {
                    Map<String, Object> consultDataMap = ConsultListResult.get(i);
                    String subject = consultDataMap.get("subject").toString();
                    String submittime = consultDataMap.get("submittime").toString();
                    String content = consultDataMap.get("content").toString();
                    String deptname = consultDataMap.get("answerdept").toString();
                    String capplycontent = consultDataMap.get("capplycontent").toString();//回复内容，如果没有是“”
                    String capplydate = consultDataMap.get("capplydate").toString();
                    String questioncode = consultDataMap.get("questioncode").toString();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("consult_time", submittime);
                    map.put("consult_item", subject);
                    map.put("consult_cnt", content);
                    map.put("deptname", deptname);
                    map.put("capplycontent", capplycontent);
                    map.put("capplydate", capplydate);
                    map.put("questioncode", questioncode);
                    // querycode goes through String.valueOf, while the other fields are read with
                    // toString.
                    map.put("querycode", String.valueOf(consultDataMap.get("querycode")));
                    mData.add(map);


                }
            }
            return mData;
        }
    }

    class MyConsultAdapter extends CommonAdapter<Map<String, String>> {

        public MyConsultAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);

        }

        /**
         * Fills one row with time and subject and shows a gray or green reply badge depending on
         * whether the reply content is empty.
         */
        @Override
        public void convert(ViewHolder helper, Map<String, String> item) {
            helper.setText(R.id.consult_time, item.get("consult_time"));
            helper.setText(R.id.consult_item, item.get("consult_item"));
            if (StringUtil.isEmptyString(item.get("capplycontent"))) {
                helper.setText(R.id.reply_state, "未回复");
                helper.getView(R.id.reply_state).setBackgroundResource(R.drawable.btn_gray);
            } else {
                helper.setText(R.id.reply_state, "已回复");
                helper.getView(R.id.reply_state).setBackgroundResource(R.drawable.btn_green);
            }
        }
    }

    /**
     * Owns the list data, the adapter and the paging callbacks, and hands the view setup to the
     * holder.
     */
    class MyConsultLogic extends GszwfwFrgLogic<MyConsultViewHolder> {
        private GszwfwFragment parentFrg;

        public MyConsultLogic(V1MyConsult t, View view) {
            super(t, new MyConsultViewHolder(view), view);
            mConvertView = view;
            // Kept so getFragmentManager can return the parent fragment's child manager.
            parentFrg = t.parentFrg;
        }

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
         * The page settings passed to each LoadDataAsync task; the task calls requestList for the
         * data and then onSuccess or onFail.
         */
        private LoadDataAsync.PageSetting myconsultlist = new LoadDataAsync.PageSetting() {

            @Override
            public ResponseObject requestList()
                    throws Exception {
                return BaseClient.myConsultList(mViewHolder.consultmap);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String resCode) {
                // jsfs always returns a list, so the null checks below never take effect on this
                // path.
                List<Map<String, String>> temMap = mViewHolder.jsfs(result);
                // An empty first page shows the empty layout and stops, leaving the current list
                // and adapter untouched.
                if (answeredPage == 1) {
                    //第一次加载如果为空显示空页面
                    if (temMap == null || temMap.size() == 0) {
                        mViewHolder.loadDataAsync.showEmptyLayout();
                        return;
                    } else {
                        mViewHolder.loadDataAsync.hideEmptyLayout();
                    }
                }
                //继续加载数据
                if (temMap != null && temMap.size() > 0) {
                    // After a refresh, page 1 replaces the list with a new adapter, and any later
                    // page is appended to that list.
                    if (isRefresh) {
                        if (answeredPage == 1) {
                            if (listData != null) {
                                // Clears the old list, which the previous adapter still refers to,
                                // before the new page replaces it.
                                listData.clear();
                            }
                            listData = temMap;
                            adapter = new MyConsultAdapter(
                                    getContext(), listData,
                                    R.layout.item_my_consult);
                            mViewHolder.listView.setAdapter(adapter);
                        } else {
                            listData.addAll(temMap);
                            adapter.notifyDataSetChanged();
                        }
                    } else {

                        if (temMap == null || temMap.size() == 0) {
                            mViewHolder.loadDataAsync.showEmptyLayout();
                        } else {
                            mViewHolder.loadDataAsync.hideEmptyLayout();
                            // Without a refresh, the first non-empty reply creates the adapter and
                            // each later reply is appended to the same list.
                            if (adapter == null) {
                                listData = temMap;
                                adapter = new MyConsultAdapter(
                                        getContext(), listData,
                                        R.layout.item_my_consult);
                                mViewHolder.listView.setAdapter(adapter);
                            } else {
                                listData.addAll(temMap);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }


            }

            // Only the page counter is changed; the list and the empty layout stay as they were.
            @Override
            public void onFail(String resultMsg, String resCode) {
                // 请求失败时回退页码，下次加载重新请求该页
                mViewHolder.pageid--;
            }
        };

        boolean isRefresh = false;

        private MyConsultAdapter adapter;
        /**
         * Shared by the adapter and the item click handler, so a row's position in the list
         * matches its index here.
         */
        private List<Map<String, String>> listData;
    }

    class MyConsultGo extends GszwfwFrgGo {
        private V1MyConsult obj = null;

        public MyConsultGo(GszwfwActivity t, GszwfwFragment parentFrg) {
            super(t);
            // The fragment is created once, when the navigator is constructed, and go passes that
            // same instance on.
            obj = V1MyConsult.newInstence(parentFrg);
        }

        @Override
        public void go() {
            super.go(obj);
        }

    }
}
