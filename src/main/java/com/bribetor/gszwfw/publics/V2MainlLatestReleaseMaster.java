/*
 * Builds the home screen's latest-release list from four nested types: a fragment launcher, a
 * logic object that holds the rows and the paging callbacks, a list adapter, and a view holder
 * that wires the scroll view and issues requests. The holder's initUI inflates the list, loads the
 * first page at once, and attaches pull-to-refresh and load-more handlers. Each request runs
 * through LoadDataAsync with the logic's page setting, whose requestList sends the holder's
 * latestMap. onSuccess turns the response into row maps with the holder's detalDate, then either
 * replaces listData or extends it. The holder's pageid and latestMap are shared state that every
 * request rewrites before it runs.
 */
package com.bribetor.gszwfw.publics;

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
import com.bribetor.gszwfw.util.CityIpUtil;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

/**
 * 首页最新发布
 */
public interface V2MainlLatestReleaseMaster extends GszwfwFrgMaster {

    /**
     * Owns a single V2MainlLatestRelease fragment instance and passes it to the inherited go when
     * go is called.
     */
    public class V2MainlLatestReleaseGo extends GszwfwFrgGo {
        private V2MainlLatestRelease latestPublic = new V2MainlLatestRelease();
        public V2MainlLatestReleaseGo(GszwfwActivity t) {
        super(t);
    }

        @Override
        public void go() {
            super.go(latestPublic);
        }
    }

    public class V2MainlLatestReleaseLogic extends GszwfwFrgLogic<V2MainlLatestReleaseViewHolder> {
        /**
         * The adapter is given this same list, so appending here and then calling
         * notifyDataSetChanged updates the view; the click handler also indexes into it by
         * position.
         */
        private List<Map<String, String>> listData;  //发布容器
        /**
         * Set true by a pull-to-refresh and not cleared anywhere here, so after the first refresh
         * every later page takes the refresh branch of onSuccess.
         */
        boolean isRefresh = false;
        private V2MainlLatestReleaseAdapter adapter;

        public V2MainlLatestReleaseLogic(GszwfwFragment t, View contentView) {
            super(t, new V2MainlLatestReleaseViewHolder(contentView), contentView);
            mConvertView=contentView;
    }


        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            // All widget wiring is delegated to the holder, which also starts the first page
            // request.
            mViewHolder.initUI(this);
        }


        /**
     *   最新发布数据请求
     */
        private LoadDataAsync.PageSetting latestpubliclist = new LoadDataAsync.PageSetting() {
        public ResponseObject requestList() throws Exception {
            // Sends the holder's current latestMap, so the parameters written just before execute
            // decide which page is fetched.
            return BaseClient.getPublishList(mViewHolder.latestMap);
        }
        // Which branch runs depends on isRefresh, answeredPage and whether an adapter exists. Page 1
        // after a refresh replaces the rows and installs a new adapter. Any other non-empty page
        // is appended to listData, the list handed to the adapter, and the adapter is then
        // notified.
        public void onSuccess(Map<String, Object> result, String msg) {
            //控制显示暂无数据
            List<Map<String, String>> temMap= mViewHolder.detalDate(result);
            if(temMap!=null && temMap.size()>0){
                if(isRefresh){
                    if(answeredPage==1){
                         if(listData!=null){
                             listData.clear();
                         }
                         // The list object is swapped rather than reused, so a new adapter must be
                         // installed to show it.
                         listData=temMap;
                         adapter = new V2MainlLatestReleaseAdapter(getContext(), listData, R.layout.item_latest_public);
                         mViewHolder.listView.setAdapter(adapter);
                    }else{
                        listData.addAll(temMap);
                        adapter.notifyDataSetChanged();
                    }
                    }else{
                    if(adapter==null){
                        listData=temMap;
                        adapter = new V2MainlLatestReleaseAdapter(getContext(), listData, R.layout.item_latest_public);
                        mViewHolder.listView.setAdapter(adapter);
                    }else{
                         listData.addAll(temMap);
                         adapter.notifyDataSetChanged();
                    }
                }
            }else{
                // An empty later page leaves the existing rows in place, and pageid is not rolled
                // back here, so the next load-more asks for the page after it.
                if(answeredPage<=1){
                    mViewHolder.loadDataAsync.showEmptyLayout();
                }
            }
        }

        public void onFail(String msg, String resCode) {
            // Example: if page 3 fails, pageid goes back to 2, and the next asynOperate raises it
            // to 3 again. The empty layout is shown whatever the page number.
            mViewHolder.pageid = mViewHolder.pageid - 1;
            mViewHolder.loadDataAsync.showEmptyLayout();
            }
    };
}

    public class V2MainlLatestReleaseAdapter extends CommonAdapter<Map<String, String >>{
        private TextView latest_public_title;
        private TextView latest_public_time;
        public V2MainlLatestReleaseAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
    }
        public void convert(ViewHolder helper, Map<String, String> item){
        // The title is run through Html.fromHtml and trimmed before display; publishTime is shown
        // as the ten-character prefix that detalDate kept.
        helper.setText(R.id.latest_public_title, Html.fromHtml(item.get("title")).toString().trim());
        helper.setText(R.id.latest_public_time, item.get("publishTime"));



    }
}

    public class V2MainlLatestReleaseViewHolder extends GszwfwFrgViewHolder  {
         ListView listView;
         private List<Map<String, String>> mData;
         /**
          * Query parameters for the next request, rewritten in place by asynOperate and onRefresh
          * before each execute.
          */
         Map<String, String> latestMap = new HashMap<String, String>();
         //当前页码
         private int pageid = 0;
         private XScrollView mScrollView;
         /**
          * Message code used only between lazyFresh and the handler below.
          */
         private static final int LAZY_REFRESH = 0x1B;
         private Context context;
         String url = "";
         private V2MainlLatestReleaseLogic latestPublicLogic;
         private Handler mHandler;
         String title;
         private LoadDataAsync loadDataAsync;
         private View main_index_extsView;

        private V2MainlLatestReleaseAdapter adapter;

        public V2MainlLatestReleaseViewHolder(View contentView) {
            super(contentView);
    }

        //初始化事件
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // The cast requires this to be called with a V2MainlLatestReleaseLogic, as that
            // class's initUI does.
            V2MainlLatestReleaseLogic myLogic= (V2MainlLatestReleaseLogic) logic;
            latestPublicLogic = myLogic;
            context = latestPublicLogic.getContext();
            //延迟结束下拉刷新状态
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == LAZY_REFRESH) {
                        // Ends the pull indicator one second after a refresh, a load-more or a
                        // scroll event.
                        mScrollView.onRefreshComplete();
                    }
                    return false;
                }
            });

            // The list lives in its own inflated layout, which setView later places inside the
            // scroll view.
            main_index_extsView = LayoutInflater.from(latestPublicLogic.getContext())
                    .inflate(R.layout.v2_latest_frgscrollistview, null);

            listView = (ListView) main_index_extsView.findViewById(R.id.latest_public_listView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Map<String, String> item=latestPublicLogic.listData.get(position);
                    title = Html.fromHtml(item.get("title")).toString();
                    // A non-empty vc_href is opened as it is; otherwise the link is built from a
                    // fixed viewer prefix, the city URL from CityIpUtil and the row's webUrl.
                    if(item.get("vc_href") != null && !"".equals(item.get("vc_href"))){
                        url = item.get("vc_href");
                        BuWebHolder.getInstance().startWebViewActivity(mT.getContext(), title, url);
                    }else{
                        url = item.get("webUrl");
                        BuWebHolder.getInstance().startWebViewActivity(mT.getContext(), title, "http://203.0.113.10:8081/jrobot/plugin/link/show.do?type=1&url=" + CityIpUtil.getCityUrl(context) + url);
                    }
                }
            });
            //进来就加载一次
            asynOperate();

            // Looked up on the fragment root, not on the inflated list layout. This runs after the
            // first request has been issued, and that request's path does not touch mScrollView.
            mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
            mScrollView.setPullRefreshEnable(true);
            mScrollView.setPullLoadEnable(true);
            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
                @Override
                public void onRefresh() {
                    // Paging restarts at page 1 directly rather than through asynOperate, so
                    // pageid is 1 afterwards and the next load-more asks for page 2.
                    pageid = 1;
                    latestMap.put("type", "zxfb");
                    latestMap.put("pageNo", "1");
                    latestMap.put("pageSize", "20");
                    latestMap.put("webId", String.valueOf(CitiesHolder.getInstance().getWebId(context)));
                    loadDataAsync = new LoadDataAsync(latestPublicLogic.getContext(), latestPublicLogic.latestpubliclist.forPage(pageid), listView, false);
                    loadDataAsync.execute();
                    //设置刷新开关，标识是否为刷新状态，或是重新安装了adapter。
                    latestPublicLogic.isRefresh = true;
                    //如果刷新，则刷新同步
                    lazyFresh();
                }

                @Override
                public void onLoadMore() {
                    asynOperate();
                    lazyFresh();
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Every scroll event queues another delayed completion message.
                    lazyFresh();
                }
            });
            mScrollView.setOnScrollListener(mScrollView);
            mScrollView.setView(main_index_extsView);

        }

        private void lazyFresh() {
            // Messages are not deduplicated, so several may be queued at once; each one only calls
            // onRefreshComplete.
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }

        private void asynOperate() {
            // Page number is advanced before the request; onFail steps it back, so a failed page is
            // retried.
            pageid = pageid + 1;
            //进入请求数据
            latestMap.put("type", "zxfb");
            latestMap.put("pageNo", String.valueOf(pageid));
            latestMap.put("pageSize", "20");
            latestMap.put("webId", String.valueOf(CitiesHolder.getInstance().getWebId(context)));
            loadDataAsync = new LoadDataAsync(latestPublicLogic.getContext(), latestPublicLogic.latestpubliclist.forPage(pageid), listView, false);
            loadDataAsync.execute();
        }

        /**
         * Converts the response's data array into the string maps the list uses. result must hold
         * a list under data, and each item must have non-null title, publishTime and webUrl.
         */
        public List<Map<String, String>> detalDate( Map<String, Object> result) {
            List<Map<String, Object>> ListResult = (List<Map<String, Object>>) result.get("data");
            // A new list is built on every call, so onSuccess receives a fresh list object each
            // time.
            mData = new ArrayList<Map<String, String>>();
            for (int i = 0; i < ListResult.size(); i++) {
                Map<String, Object> latestDataMap = ListResult.get(i);
                String title = latestDataMap.get("title").toString();
                String publishTime = latestDataMap.get("publishTime").toString();
                //请求跳转地址
                String webUrl = latestDataMap.get("webUrl").toString();
                // vc_href defaults to empty, so the click handler's check falls through to webUrl.
                String vc_href = "";
                if(latestDataMap.get("vc_href") != null){
                    vc_href = latestDataMap.get("vc_href").toString();
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("title", Html.fromHtml(title).toString().trim());
                // Keeps the first ten characters of publishTime; a shorter value throws
                // StringIndexOutOfBoundsException.
                map.put("publishTime", publishTime.substring(0, 10));
                map.put("webUrl", webUrl);
                map.put("vc_href", vc_href);
                mData.add(map);
            }
            return mData;
        }
    }

}
