/*
 * Shows a paged list of records fetched over HTTP for one catalog id, and opens a detail page in
 * the web holder when a row is tapped. The Go class creates the fragment with the id in its
 * arguments; the logic's initUI hands over to the view holder, which inflates the list, wires
 * pull-to-refresh and load-more, and sends the first request. Each request fills the holder's
 * shared financeMap and pageid before it runs; the logic's page setting reads that map, turns the
 * reply into rows through detalDate, and either installs a new adapter or appends to the current
 * list.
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
import com.bribetor.gszwfw.web.BuWebHolder;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

/**
 * 中介机构
 */
public interface V2GSIntermediaryListFrgMaster extends GszwfwFrgMaster {
    /**
     * Keeps one fragment instance per Go object, so the arguments set in the constructor are the
     * ones go() shows.
     */
    class V2GSIntermediaryListFrgGo extends GszwfwFrgGo {
        private V2GSIntermediaryListFrg obj = new V2GSIntermediaryListFrg();
        /**
         * Key of the catalog id in the fragment's arguments, so each list keeps its own id, also
         * when the framework recreates the fragment.
         */
        private static final String I_CATAID = "i_cataid";

        /**
         * The catalog id is read back from these arguments every time the holder builds a request,
         * not from a field.
         */
        public V2GSIntermediaryListFrgGo(GszwfwActivity activity, String catalogId) {
            super(activity);
            Bundle args = new Bundle();
            args.putString(I_CATAID, catalogId);
            obj.setArguments(args);
        }

        @Override
        public void go() {
            super.go(obj);
        }
    }

    //中介机构列表VIEWHOLDER
    class V2GSIntermediaryListFrgViewHolder extends GszwfwFrgViewHolder {

        /**
         * Set from the tapped row just before the detail page is opened.
         */
        String msId;
        String title;
        private ListView listView;
        private View main_index_extsView;
        private LoadDataAsync loadDataAsync;
        private Context context;
        private List<Map<String, String>> mData;
        /**
         * Request parameters shared with the logic's requestList, which reads them when the
         * request runs, so every caller fills them before execute().
         */
        Map<String, String> financeMap = new HashMap<String, String>();
        private V2GSIntermediaryListFrgLogic mlogic;
        private XScrollView mScrollView;
        private Handler mHandler;
        /**
         * Last page asked for; starting at 0 makes the first asynOperate ask for page 1.
         */
        private int pageid = 0;

        private static final int LAZY_REFRESH = 27;

        public V2GSIntermediaryListFrgViewHolder(View mConvertView) {
            super(mConvertView);
        }

        /**
         * 导入下一页需要展现的数据
         */
        private void asynOperate() {
            // The page advances before the request, so a load-more after the first load (pageid 1)
            // asks for page 2; onFail steps it back if the request fails.
            pageid++;
            financeMap.put("XZSPSSBB_CODE", mlogic.getFragment().getArguments().getString(V2GSIntermediaryListFrgGo.I_CATAID));
            financeMap.put("pageNo", String.valueOf(pageid));
            financeMap.put("pageSize","10");
            // The page setting gets the same number sent as pageNo, which onSuccess later uses to
            // tell a first page from a following one.
            loadDataAsync = new LoadDataAsync(mlogic.getContext(), mlogic.financelist.forPage(pageid), listView, false);
            loadDataAsync.execute();
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            mlogic = (V2GSIntermediaryListFrgLogic) logic;

            // 下拉刷新
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case LAZY_REFRESH:
                            // Ends the pull or load indicator; the message arrives one second
                            // after lazyFresh posts it.
                            mScrollView.onRefreshComplete();
                            break;

                        default:
                            break;
                    }
                    return false;
                }
            });
            //获取资源控件
            main_index_extsView = LayoutInflater.from(mlogic.getContext()).inflate(R.layout.v2_latest_frgscrollistview, null);
            listView =  (ListView) main_index_extsView.findViewById(R.id.latest_public_listView);
            mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
            //初始化获取中介机构列表
            asynOperate();
            //开启下拉刷新，加载更多效果。
            mScrollView.setPullRefreshEnable(true);
            mScrollView.setPullLoadEnable(true);

            //列表子选项的点击事件
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes listData directly, which lines up with the rows because
                    // the adapter is built on that same list.
                    Map<String, String> item = mlogic.listData.get(position);
                    msId = item.get("field_2592");
                    title = item.get("vc_name");
                    String url = Constant.SERVER_URL;
                    String ms_id = msId;
                    BuWebHolder.getInstance().toBrowser(mT.getContext(), title, url + "resources/zwfww/html/main/gov_sun/detail_zj.html?ms_id=" + ms_id);
                }
            });

            // 监听列表的滚动动作
            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
                // 监听下拉刷新操作
                @Override
                public void onRefresh() {
                    // Resetting to 1 makes a later load-more continue at page 2.
                    pageid=1;
                    financeMap.put("XZSPSSBB_CODE", mlogic.getFragment().getArguments().getString(V2GSIntermediaryListFrgGo.I_CATAID));
                    financeMap.put("pageNo", "1");
                    financeMap.put("pageSize", "10");
                    loadDataAsync = new LoadDataAsync(mlogic.getContext(), mlogic.financelist.forPage(pageid), listView, false);
                    loadDataAsync.execute();
                    // Stays true from the first pull-down onward, so every later response takes
                    // the refresh branch in onSuccess, which then tells refresh from next page
                    // only by the page it asked for being 1.
                    mlogic.isRefresh = true;
                    lazyFresh();
                }

                // 监听加载更多的操作
                @Override
                public void onLoadMore() {
                    // Load-more goes through asynOperate, so it advances pageid like the initial
                    // load.
                    asynOperate();
                    lazyFresh();

                }
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Each scroll change posts another delayed completion; extra messages only
                    // call onRefreshComplete again.
                    lazyFresh();
                }
            });
            mScrollView.setOnScrollListener(mScrollView);
            mScrollView.setView(main_index_extsView);
        }
        /**
         * 延时结束刷新状态
         */
        private void lazyFresh() {
            // A fixed 1000 ms delay, not tied to when the reply arrives.
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1 * 1000);
        }
        /**
         * 提取出有用的数据
         *
         * @param result 通过http返回的中介机构列表数据
         * @return 按照控件显示的格式整理信息
         */
        public List<Map<String, String>> detalDate(Map<String, Object> result) {
            // Expects a list under "data" and builds a fresh list each call; missing name or id
            // values become empty strings, so a record with only MS_ID "7" yields vc_name "" and
            // field_2592 "7".
            List<Map<String, Object>> ListResult = (List<Map<String, Object>>) result.get("data");
            mData = new ArrayList<Map<String, String>>();
            for (int i = 0; i < ListResult.size(); i++) {
                Map<String, Object> latestDataMap = ListResult.get(i);
                String vc_name = "";
                String field_2592 = "";
                if (latestDataMap.get("MEDI_SERVICE_NAME") != null) {// 标题
                    vc_name = latestDataMap.get("MEDI_SERVICE_NAME").toString();
                }
                if(latestDataMap.get("MS_ID") != null)  {//Ms_id
                    field_2592 = latestDataMap.get("MS_ID").toString();
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("vc_name", vc_name);
                map.put("field_2592",field_2592);
                mData.add(map);
            }
            return mData;
        }

    }

    class V2GSIntermediaryListFrgAdapter extends CommonAdapter<Map<String, String>> {

        public V2GSIntermediaryListFrgAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, Map<String, String> item) {
            // fromHtml(...).toString() keeps only the text of the name and drops any markup.
            helper.setText(R.id.first_duty_dept, Html.fromHtml(item.get("vc_name")).toString());
        }
    }

    public class V2GSIntermediaryListFrgLogic extends GszwfwFrgLogic<V2GSIntermediaryListFrgViewHolder> {
        /**
         * False until the first pull-down; before then, the first successful reply creates the
         * adapter and later ones append to it.
         */
        boolean isRefresh=false;
        /**
         * The same list object the adapter holds, so addAll followed by notifyDataSetChanged
         * updates the rows shown.
         */
        private List<Map<String, String>> listData;
        private V2GSIntermediaryListFrgAdapter adapter;
        String i_cataid;

        public V2GSIntermediaryListFrgLogic(GszwfwFragment frag, View cView) {
            super(frag, new V2GSIntermediaryListFrgViewHolder(cView), cView);
            this.mConvertView = cView;
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... args) {
            mViewHolder.initUI(this);
        }


        /**
         * http接口请求，用于获取中介机构列表
         */
        private LoadDataAsync.PageSetting financelist = new LoadDataAsync.PageSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                // Reads financeMap when the request executes, so it sends whatever page the holder
                // set last.
                return BaseClient.getGSIntermediaryList(mViewHolder.financeMap);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String headInfo) {

                List<Map<String, String>> temMap = mViewHolder.detalDate(result);

                // A null or empty page leaves the list and adapter as they are.
                if (temMap != null && temMap.size() > 0) {
                    //设置一个简陋的分页方式。等于1时表示为刷新请求。其他表示下一页请求，在请求方式上有不同
                    if(isRefresh){
                        if(answeredPage==1){
                            if (listData != null) {
                                // The old list is cleared before the new page replaces it, and a
                                // new adapter is built on the replacement.
                                listData.clear();
                            }
                            listData = temMap;
                            adapter = new V2GSIntermediaryListFrgAdapter(getContext(), listData, R.layout.v2_gs_intermediary_listview);
                            mViewHolder.listView.setAdapter(adapter);
                        }else{
                            listData.addAll(temMap);
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        // With no pull-down yet, the first non-empty reply creates the adapter and
                        // each later one appends.
                        if (adapter == null) {
                            listData = temMap;
                            adapter = new V2GSIntermediaryListFrgAdapter(getContext(), listData, R.layout.v2_gs_intermediary_listview);
                            mViewHolder.listView.setAdapter(adapter);
                        } else {
                            listData.addAll(temMap);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            @Override
            public void onFail(String errorMsg, String headInfo) {
                // Steps back the increment from asynOperate, so after a failed load of page 3 the
                // next load-more asks for page 3 again.
                mViewHolder.pageid--;
            }
        };
    }
}
