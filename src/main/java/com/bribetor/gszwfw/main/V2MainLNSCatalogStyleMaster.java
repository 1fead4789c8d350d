/*
 * Loads the entries of one catalog and opens each entry's page in the in-app browser when it is
 * tapped. V2MainLNSCatalogStyleGo stores the catalog id in a new fragment's arguments. When that
 * fragment calls initUI, the view holder puts the id into putMap as i_cataid and runs
 * LoadDataAsync with the logic's lnscatalogstylelist setting. requestList sends putMap to the
 * server, and onSuccess turns the returned rows into title/url maps in listData and binds them
 * through V2MainLNSCatalogStyleAdapter. The item click handler reads the same listData by
 * position.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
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
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.util.CityIpUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2MainLNSCatalogStyleMaster extends GszwfwFrgMaster {

    public static class V2MainLNSCatalogStyleLogic extends GszwfwFrgLogic<V2MainLNSCatalogStyleViewHolder>{
        private List<Map<String,String>> listData;
        private V2MainLNSCatalogStyleAdapter adapter;
        /**
         * Scratch values overwritten for each row in onSuccess; only their copies in listData are
         * used afterwards.
         */
        String vc_title;
        String url;
        public V2MainLNSCatalogStyleLogic(GszwfwFragment frg, View view) {
            super(frg, new V2MainLNSCatalogStyleViewHolder(view), view);
            this.mConvertView = view;
        }

        /**
         * Callback set given to LoadDataAsync. requestList needs putMap already filled, which
         * asynOperate does by putting i_cataid before execute.
         */
        private LoadDataAsync.LoadDataSetting lnscatalogstylelist = new LoadDataAsync.LoadDataSetting() {

            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.getLNSCatalogStyleList(mViewHolder.putMap);
            }

            @Override
            public void onSuccess(Map<String, Object> data, String currentPage) {
                // The response is expected to hold the rows as a list of maps under the data key.
                List<Map<String,Object>> ListResult = (List<Map<String,Object>>) data.get("data");
                // A new list on each success, so a repeated load replaces the earlier rows instead
                // of adding to them.
                listData = new ArrayList<Map<String, String>>();
                for(int i = 0;i<ListResult.size();i++){
                    Map<String,Object> latestDataMap = ListResult.get(i);

                    // Missing or null fields become empty strings, so the click handler's toString
                    // on these keys always finds a value. A row without url links to the city base
                    // followed by a slash.
                    if(!(latestDataMap.get("vc_title")==null)){
                        vc_title = latestDataMap.get("vc_title").toString();
                    }else{
                        vc_title = "";
                    }
                    if(!(latestDataMap.get("url")==null)){
                        url = latestDataMap.get("url").toString();
                    }else {
                        url = "";
                    }
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("vc_title", vc_title);
                    map.put("url", url);
                    listData.add(map);
                }
                // The adapter is built on listData itself, so row p on screen is listData index p
                // in the click handler.
                adapter = new V2MainLNSCatalogStyleAdapter(getContext(), listData, R.layout.item_finance_year);


                mViewHolder.listView.setAdapter(adapter);
            }

            @Override
            public void onFail(String currentPage, String errorMsg) {
            }


        };

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }


    }

    public static class V2MainLNSCatalogStyleGo extends GszwfwFrgGo {
        /**
         * The fragment is created together with the Go object, so its arguments are set before
         * go() shows it.
         */
        private V2MainLNSCatalogStyle obj = new V2MainLNSCatalogStyle();
        /**
         * Key of the catalog id in the fragment's arguments, so each screen sends its own id as
         * i_cataid, also when the framework recreates the fragment.
         */
        private static final String PARAMETERS = "parameters";
        public V2MainLNSCatalogStyleGo(GszwfwActivity context,String s) {
            super(context);
            Bundle args = new Bundle();
            args.putString(PARAMETERS, s);
            obj.setArguments(args);
        }

        @Override
        public void go() {
            super.go(obj);
        }
    }
    public static class V2MainLNSCatalogStyleViewHolder extends GszwfwFrgViewHolder {
        private V2MainLNSCatalogStyleLogic mlogic;
        private Context context;
        private ListView listView;
        private LoadDataAsync loadDataAsync;
        /**
         * Request parameters read by requestList; asynOperate fills in i_cataid.
         */
        Map<String,String> putMap = new HashMap<String,String>();

        public V2MainLNSCatalogStyleViewHolder(View view) {
            super(view);
        }

        private void asynOperate(){
            // Needs mlogic and listView set first, which is why initUI assigns both before calling
            // here. Also requires the fragment to carry the arguments set by
            // V2MainLNSCatalogStyleGo.
            putMap.put("i_cataid", mlogic.getFragment().getArguments().getString(V2MainLNSCatalogStyleGo.PARAMETERS));
            loadDataAsync = new LoadDataAsync(mlogic.getContext(), mlogic.lnscatalogstylelist,listView, false);
            loadDataAsync.execute();
        }


        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            this.mlogic = (V2MainLNSCatalogStyleLogic) logic;
            listView = (ListView)mT.findViewById(R.id.lz_duty_dept_list_view);

            asynOperate();

            // Set after the load starts, so rows can be tapped only once onSuccess has bound the
            // adapter.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    String title = mlogic.listData.get(position).get("vc_title").toString();
                    // The city base URL, a slash, then the entry's relative url. For base B and
                    // url p/q.html, the page opened is B/p/q.html.
                    String url = CityIpUtil.getCityUrl(mlogic.getContext()) + "/" + mlogic.listData.get(position).get("url");
                    BuWebHolder.getInstance().toBrowser(mT.getContext(), title, url);

                }
            });
        }
    }

    /**
     * As a member of an interface this class is implicitly static, so it needs no outer instance.
     * It shows only vc_title, in the item layout's finance_time text view.
     */
    public class V2MainLNSCatalogStyleAdapter extends CommonAdapter<Map<String, String>>{

        public V2MainLNSCatalogStyleAdapter(Context context, List<Map<String, String>> mDatas,
                int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public  void convert(ViewHolder helper, Map<String, String> item) {
            helper.setText(R.id.finance_time, item.get("vc_title"));
        }
    }

}
