/*
 * Shows one page of entries for a category and table, and opens the tapped entry on the web.
 * BmfwDetailGo builds the fragment with title, id and table name in its arguments. BmfwDetailLogic
 * reads id and table name in initUI before calling the holder's initUI, which binds the adapter
 * and starts the load. The load setting requests page 1 of 10 entries and stores the parsed rows
 * in data, which the click handler reads by position. How a row opens depends on the table name,
 * which the request may have defaulted.
 */
package com.bribetor.gszwfw.bmfw;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.BmfwDetailResult;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.CityIpUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1MainBmfwDetailFrgMaster extends GszwfwFrgMaster {
    /**
     * id and tableName travel in the fragment's arguments, so each detail list keeps its own, also
     * when the system brings it back.
     */
    class BmfwDetailGo extends GszwfwFrgMaster.GszwfwFrgGo {

        private V1MainBmfwDetailFrg mV1MainBmfwDetailFrg;

        public BmfwDetailGo(GszwfwActivity mBuActivity, String title, String getId, String string) {
            super(mBuActivity);
            // newInstence has already set the arguments bundle; id and tableName are added to that
            // same bundle, so all three values reach the fragment.
            mV1MainBmfwDetailFrg = V1MainBmfwDetailFrg.newInstence(title);
            mV1MainBmfwDetailFrg.getArguments().putString("id", getId);
            mV1MainBmfwDetailFrg.getArguments().putString("tableName", string);
        }

        @Override
        public void go() {
            super.go(mV1MainBmfwDetailFrg);
        }
    }

    class BmfwDetailViewHolder extends GszwfwFrgViewHolder {
        private LoadDataAsync mLoadDataAsync;
        private BmfwDetailAdapter mBmfwDetailAdapter;
        private ListView lv_bmfw_detail;
        /**
         * Fallback title for the web view when a row's stripped title is empty.
         */
        private String titleName = "便民服务详情";
        private BmfwDetailLogic mBmfwDetailLogic;

        public BmfwDetailViewHolder(View rootView) {
            super(rootView);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> mBuLogic) {
            super.initUI(mBuLogic);
            mBmfwDetailLogic = (BmfwDetailLogic) mBuLogic;
            lv_bmfw_detail = (ListView) mT.findViewById(R.id.lv_bmfw_detail);
            mBmfwDetailAdapter = new BmfwDetailAdapter(mBmfwDetailLogic.getContext());
            lv_bmfw_detail.setAdapter(mBmfwDetailAdapter);
            // The load starts only after the adapter is attached, so the returned rows land in the
            // list that is already showing.
            mLoadDataAsync = new LoadDataAsync(mBmfwDetailLogic.getContext(),
                    mBmfwDetailLogic.getBmfwListPage,
                    lv_bmfw_detail, true);
            mLoadDataAsync.execute();

            lv_bmfw_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row opens in one of three ways, chosen by table name. For "gszwfw" and
                    // "Jcms_info", a row with its own vc_href goes to the browser with that link;
                    // otherwise the in-app web view gets the base link plus the city URL plus the
                    // row's webUrl.
                    if (mBmfwDetailLogic.tableName.equals("gszwfw") || mBmfwDetailLogic.tableName.equals("Jcms_info")) {
                        // Html.fromHtml strips the markup from the title, so only its text is
                        // shown.
                        String title = Html.fromHtml(mBmfwDetailLogic.data.get(position).title).toString();
                        if(mBmfwDetailLogic.data.get(position).vc_href==null||"".equals(mBmfwDetailLogic.data.get(position).vc_href)){
                            if(title==null||"".equals(title)){
                                title=titleName;
                            }
                            String url = "http://www.gszwfw.gov.cn/jrobot/plugin/link/show.do?type=1&url=" +
                                    CityIpUtil.getCityUrl(mT.getContext());
                            String redirectUrl = mBmfwDetailLogic.data.get(position).webUrl;
                            BuWebHolder.getInstance().startWebViewActivity(mT.getContext(), title, url + redirectUrl);
                        }else {
                            String url = mBmfwDetailLogic.data.get(position).vc_href;
                            BuWebHolder.getInstance().toBrowser(mT.getContext(), title, url);
                        }
                    } else if (mBmfwDetailLogic.tableName.equals("jcms_35")) {
                        String title = Html.fromHtml(mBmfwDetailLogic.data.get(position).title).toString();
                        // For "jcms_35", a non-empty field_1873 is opened in the system browser as
                        // a trimmed link; otherwise the browser gets the base link, the city URL
                        // and webUrl.
                        if (mBmfwDetailLogic.data.get(position).field_1873 != null && !"".equals(mBmfwDetailLogic.data.get(position).field_1873)) {
                            //系统
                            BuWebHolder.getInstance().toSysBrowser(mT.getContext(),
                                    mBmfwDetailLogic.data.get(position).field_1873.toString().trim());
                        }else {
                            String url = "http://www.gszwfw.gov.cn/jrobot/plugin/link/show.do?type=1&url=" + CityIpUtil.getCityUrl(mT.getContext());
                            String url2 = mBmfwDetailLogic.data.get(position).webUrl;
                            BuWebHolder.getInstance().toBrowser(mT.getContext(), title, url + url2);
                        }
                    } else {
                        // Any other table uses the in-app web view with the same built link and
                        // has no fallback for an empty title.
                        String url = "http://www.gszwfw.gov.cn/jrobot/plugin/link/show.do?type=1&url=";
                        String title = Html.fromHtml(mBmfwDetailLogic.data.get(position).title).toString();
                        String tag = mBmfwDetailLogic.data.get(position).webUrl;
                        BuWebHolder.getInstance().startWebViewActivity(mT.getContext(), title, url + CityIpUtil.getCityUrl(mT.getContext()) + tag);
                    }
                }
            });

        }
    }

    class BmfwDetailLogic extends GszwfwFrgLogic<BmfwDetailViewHolder> {

        /**
         * Rows from the last non-empty load; each such load replaces them.
         */
        private ArrayList<BmfwDetailResult.BmfwDetailBean> data;
        private String id = "";
        private String tableName = "";

        public BmfwDetailLogic(GszwfwFragment mFrg, View convertView) {
            super(mFrg, new BmfwDetailViewHolder(convertView), convertView);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... args) {
            super.initUI(savedInstanceState, args);
            // Both values come from BmfwDetailGo; tableName may be null or empty at this point and
            // is settled in requestList.
            id = getFragment().getArguments().getString("id");
            tableName = getFragment().getArguments().getString("tableName");
            mViewHolder.initUI(this);
        }

        private LoadDataAsync.LoadDataSetting getBmfwListPage = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("webId", String.valueOf(CacheUtils.getIntConfig(getContext(), "webId", 1)));
                // An empty table name defaults to "gszwfw" and is written back to the field. This
                // way the click handler branches on the same value the request used.
                if (tableName == null || "".equals(tableName)) {
                    tableName = "gszwfw";
                }
                map.put("table", tableName);
                map.put("i_cataid", id);
                // Only the first page of ten entries is requested; this code sends no other page
                // number.
                map.put("pageNo", "1");
                map.put("pageSize", "10");
                ResponseObject responseObject = BaseClient.BmfwListPage(map);
                return responseObject;
            }

            @Override
            public void onSuccess(Map<String, Object> mapData, String message) {
                List<Map<String, Object>> data = (List<Map<String, Object>>) mapData.get("data");
                if (data != null && data.size() > 0) {
                    // The local data list shadows this field, so the field is reached through
                    // BmfwDetailLogic.this.
                    BmfwDetailLogic.this.data = new BmfwDetailResult().getBmfwDetailBean(mapData);
                    mViewHolder.mBmfwDetailAdapter.addData(BmfwDetailLogic.this.data);
                } else {
                    // A missing or empty data list shows the empty layout, and the field keeps its
                    // previous rows, which are null if nothing has loaded yet.
                    mViewHolder.mLoadDataAsync.showEmptyLayout();
                }
            }

            @Override
            public void onFail(String e_msg, String resCode) {
                mViewHolder.mLoadDataAsync.showEmptyLayout();
            }
        };
    }
}
