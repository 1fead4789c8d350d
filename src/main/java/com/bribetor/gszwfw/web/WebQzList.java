/*
 * Builds a popup of power-and-responsibility type filters on the action bar's right button and
 * forwards each choice or search to the page in a WebView through JavaScript calls. init stores
 * its inputs and posts run to the UI thread. run inflates the popup, wires the search and grid
 * listeners, and either reuses the type counts cached in GlobalBean or requests them from the
 * server. The success handler removes duplicates and zero counts, orders the rows by mTypeName,
 * caches them globally and hands them to the grid adapter. The button opens the popup only after
 * ifShow has been set.
 */
package com.bribetor.gszwfw.web;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.GszwfwPopupWindow;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.ViewHelper;
import com.bribetor.gszwfw.util.ViewHolderUtils;
import com.bribetor.gszwfw.widget.SearchLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.widget.BuActionBar;

/**
 * @Package com.bribetor.gszwfw.web
 * @Description: 权责清单检索条件
 */
public class WebQzList implements View.OnClickListener, Runnable {

    private Handler handler;
    private Activity mActivity;
    private BuActionBar actionBar;
    private GszwfwPopupWindow popupWindow;
    private String type;                    //查询类型（权责）
    private String departCodePre;                    //输入入参
    private List<Map<String, Object>> collectListResult;
    private List<Map<String, Object>> mQlsxTypeResult = new ArrayList<Map<String, Object>>();
    private GridView gridView;
    private SearchLayout searchLayout;
    private LinearLayout pupView;
    private GridCityAdapter cityAdapter;
    /**
     * Each row pairs a display label with the TYPE code the server returns; the row order decides
     * the order the grid shows types in.
     */
    private String[][] mTypeName = {{"行政许可", "XK"}, {"行政处罚", "CF"}, {"行政强制", "QZ"}, {"行政征收", "ZS"}, {"行政确认", "QR"}, {"行政奖励", "JL"}, {"行政监督", "JD"}, {"行政给付", "GF"}, {"行政裁决", "CJ"}, {"其他行政权力", "QT"}};
    /**
     * Request parameters are filled by asynOperate and read by requestList when the loader runs.
     */
    private Map<String, String> putMap = new HashMap<>();
    /**
     * Set once the grid has been given data, from the cache or from a response; until then onClick
     * ignores taps.
     */
    private boolean ifShow = false;
    /* 服务列表响应 */
    private LoadDataAsync.LoadDataSetting qzstylenumlist = new LoadDataAsync.LoadDataSetting() {
        private String i_num;

        @Override
        public ResponseObject requestList() throws Exception {
            return BaseClient.getqzstylenumList(putMap);
        }

        @Override
        public void onSuccess(Map<String, Object> result, String msg) {
            // If the response has no data list, the filtering below is skipped and the adapter is
            // given mQlsxTypeResult as it stands.
            collectListResult = (List<Map<String, Object>>) result.get("data");
            if (collectListResult != null && collectListResult.size() > 0) {
                //去重，
                for (int i = 0; i < collectListResult.size() - 1; i++) {
                    for (int j = collectListResult.size() - 1; j > i; j--) {
                        if (collectListResult.get(j).equals(collectListResult.get(i))) {
                            collectListResult.remove(j);
                        }
                    }
                }

                //去除0数值
                for (int k = collectListResult.size()-1; k >= 0; k--) {
                    i_num = String.valueOf(collectListResult.get(k).get("num"));
                    if ("0".equals(i_num)||"0.0".equals(i_num)) {
                        collectListResult.remove(k);
                    }
                }

                //按照权责类型排序
                for (int i = 0; i < mTypeName.length; i++) {
                    for (int j = 0; j < collectListResult.size(); j++) {
                        Map<String, Object> map = collectListResult.get(j);
                        if (mTypeName[i][1].equals(String.valueOf(map.get("TYPE")))) {
                            mQlsxTypeResult.add(map);
                        }
                    }
                }
                // Cached in the singleton so a later run reuses it instead of requesting again.
                GlobalBean.getInstance().mQlsxTypeResult = mQlsxTypeResult;
            }
            // Set even when no data came back, so the popup still opens with whatever list the
            // adapter holds.
            ifShow = true;
            cityAdapter.addData(mQlsxTypeResult);
        }

        @Override
        public void onFail(String msg, String resCode) {
        }
    };

    public WebQzList(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void init(String type, String departCodePre) {
        this.departCodePre = departCodePre;
        this.type = type;
        // run creates and touches views, so it is posted to the UI thread.
        mActivity.runOnUiThread(this);
    }

    /**
     * 请求权责类型数量信息
     */
    private void asynOperate() {
        //权责类型信息入参
        putMap.put("regionCode", CitiesHolder.getInstance().getCode(mActivity));
        putMap.put("departCode", departCodePre);
        putMap.put("pageNo", "1");
        putMap.put("pageSize", "40");
        // Requests a single page of at most 40 rows.
        new LoadDataAsync(mActivity, qzstylenumlist, true, null).execute(new String[0]);
    }

    @Override
    public void onClick(View v) {
        if (ifShow) {
            popupWindow.toggle();
        }
    }

    @Override
    public void run() {
        actionBar = (BuActionBar) mActivity.findViewById(R.id.actionbar);

        pupView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.v2_qz_type_pop, null);
        gridView = (GridView) pupView.findViewById(R.id.grid_view);
        searchLayout = (SearchLayout) pupView.findViewById(R.id.search);
        searchLayout.setSearchListener(searchListene);
        cityAdapter = new GridCityAdapter(mActivity);
        gridView.setAdapter(cityAdapter);
        // A non-empty cache is shown at once; otherwise the loader fills the adapter later through
        // onSuccess.
        if (GlobalBean.getInstance().mQlsxTypeResult != null&&GlobalBean.getInstance().mQlsxTypeResult.size()>0) {
            ifShow = true;
            cityAdapter.addData(GlobalBean.getInstance().mQlsxTypeResult);
        } else {
            asynOperate();
        }
        gridView.setOnItemClickListener(cityItemClickListener);

        // The popup anchors to the action bar and the container view; the click listener set below
        // is what makes it reachable.
        popupWindow = new GszwfwPopupWindow(mActivity, pupView, actionBar, mActivity.findViewById(R.id.container));
        actionBar.setRightImgSrcId(R.drawable.smart_bus_search_icon);
        ViewHelper.setViewSize(actionBar.getRightBtn(), 24, 24);
        actionBar.setRightOnclickListener(this);
    }

    /**
     * 类型选择
     */
    private AdapterView.OnItemClickListener cityItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stores the chosen index globally so getView draws that cell highlighted.
            GlobalBean.getInstance().typenum = position;
            // Passes the chosen type's name to the page's queryType function, escaped so it stays
            // inside the single-quoted string.
            getWebView().loadUrl("javascript:queryType('" + escapeJs(GlobalBean.getInstance().mQlsxTypeResult.get(position).get("name").toString()) + "')");
            popupWindow.close();
        }
    };

    /**
     * @Title: search
     * @Description: 实现SearchListener
     */
    SearchLayout.SearchListener searchListene = new SearchLayout.SearchListener() {
        @Override
        public void onBack() {
            popupWindow.close();
        }

        @Override
        public void search(String editContent) {
            // The typed text goes to the page's searchItem function inside a single-quoted
            // literal.
            getWebView().loadUrl("javascript:searchItem('" + escapeJs(editContent) + "')");
            popupWindow.close();
        }

        @Override
        public void clearText() {

        }
    };

    /**
     * 转义单引号字符串中的反斜杠和单引号
     */
    private static String escapeJs(String text) {
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of a
        // quote is not doubled again, e.g. a'b\c becomes a\'b\\c.
        return text == null ? null : text.replace("\\", "\\\\").replace("'", "\\'");
    }

    public WebView getWebView() {
        WebView webView = null;
        // The WebView is taken as the first child of this container and is looked up again on
        // every call.
        ViewGroup contentView = (ViewGroup) mActivity.findViewById(R.id.webview_extends_ll);
        webView = (WebView) contentView.getChildAt(0);
        return webView;
    }

    /**
     * 分类信息
     */
    class GridCityAdapter extends BaseAdapter {
        Context context;
        private List<Map<String, Object>> typenumList;//权责类型信息
        private String i_num;

        public GridCityAdapter(Context context) {
            this.context = context;
        }

        public void addData(List<Map<String, Object>> typenumResult) {
            this.typenumList = typenumResult;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return typenumList != null && typenumList.size() >= 0 ? typenumList.size() : 0;
        }

        @Override
        public Object getItem(int location) {
            // For an index past the end, the index itself is returned instead of a row.
            if (location < getCount()) {
                return typenumList.get(location);
            }
            return location;
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_qz_type, null);
            }
            TextView type_num = (TextView) ViewHolderUtils.get(convertView, R.id.type_num);
            TextView pup_city_name = (TextView) ViewHolderUtils.get(convertView, R.id.pup_city_name);
            Map<String, Object> styleDataMap = typenumList.get(position);
            i_num = String.valueOf(styleDataMap.get("num"));
            // Drops any fractional part of the count, e.g. num 12.0 gives "12" and the label
            // "(12条)".
            int dot = i_num.indexOf(".");
            String num = dot >= 0 ? i_num.substring(0, dot) : i_num;
            type_num.setText("(" + num + "条)");
            pup_city_name.setText(styleDataMap.get("name").toString());

            // The selected cell gets a bordered background and red text; the others get the
            // clickable background and gray text.
            if (GlobalBean.getInstance().typenum == position) {
                convertView.setBackgroundResource(R.drawable.v2_work_boder);
                pup_city_name.setTextColor(0xffed6565);
                type_num.setTextColor(0xffed6565);
            } else {
                convertView.setBackgroundResource(R.drawable.roundlist_click_btn);
                pup_city_name.setTextColor(context.getResources().getColor(R.color.gray));
                type_num.setTextColor(context.getResources().getColor(R.color.gray));
            }
            return convertView;
        }
    }
}
