/*
 * Fetches a list of departments from the server and shows each one with its item count in a
 * ListView, and opens a second-level list for a row when it is tapped. The logic's initUI calls
 * the view holder's initUI, which finds the ListView and calls asynOperate; asynOperate fills
 * putMap and runs LoadDataAsync with the logic's gsintermediarylist setting. That setting's
 * requestList sends putMap, and its onSuccess turns the "data" list into string maps, stores them
 * in listData and sets the adapter. The view holder and the logic share putMap, listView and
 * listData, and the row click reads listData, so it relies on onSuccess having run.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1MainGSIntermediaryListFrgMaster extends GszwfwFrgMaster {
    class V1MainGSIntermediaryListFrgViewHolder extends GszwfwFrgViewHolder  {
        private ListView listView;
        Map<String,String> putMap = new HashMap<String,String>();

        private Context context;

        private V1MainGSIntermediaryListFrgLogic mlogic;

        private LoadDataAsync loadDataAsync;


        /**
         * asyncTask 调用方法
         */
        private void asynOperate() {
            // The webId parameter must be in putMap before the task starts, because requestList
            // reads this same map when it builds the request.
            putMap.put("webId",String.valueOf(CitiesHolder.getInstance().getWebId(context)));
            // The setting object passed here decides what is requested and how the result is
            // shown; the task itself only drives the call.
            loadDataAsync = new LoadDataAsync(mlogic.getContext(), mlogic.gsintermediarylist, listView, false);
            loadDataAsync.execute();
        }



        public V1MainGSIntermediaryListFrgViewHolder(View t) {
            super(t);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?,?> logic) {
            // The cast means this holder works only with V1MainGSIntermediaryListFrgLogic, whose
            // gsintermediarylist and listData it uses.
            mlogic= (V1MainGSIntermediaryListFrgLogic)logic;
            listView = (ListView) mT.findViewById(R.id.lz_duty_dept_list_view);
            asynOperate();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The code passed on is the row's "i_cataid", which is the server's
                    // XZSPSSBB_CODE or an empty string when that field was missing.
                    V2GSIntermediaryListFrgMaster.V2GSIntermediaryListFrgGo v2MainGSIntermediaryListFrgGo =
                            new V2GSIntermediaryListFrgMaster.V2GSIntermediaryListFrgGo(mlogic.getContext(),mlogic.listData.get(position).get("i_cataid"));
                    v2MainGSIntermediaryListFrgGo.go();
                }
            });
        }
    }

    class V1MainGSIntermediaryListFrgLogic extends GszwfwFrgLogic<V1MainGSIntermediaryListFrgViewHolder> {

        private V1MainGSIntermediaryListFrgAdapter adapter;
        /**
         * These three fields are reused as scratch values for each row in onSuccess, so after the
         * loop they hold the last row's values.
         */
        String deptName;
        String i_cataid;
        String zj_num;
        /**
         * Each row map has the keys "field_2592" (the name), "i_cataid" (the code) and "zj_num"
         * (the whole-number count as text).
         */
        private List<Map<String, String>> listData;



        public V1MainGSIntermediaryListFrgLogic(GszwfwFragment t, View view) {
            super(t, new V1MainGSIntermediaryListFrgViewHolder(view),view);
            mConvertView=view;
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

        /**
         * Passed to LoadDataAsync: requestList sends the view holder's putMap, and the two
         * callbacks handle the reply.
         */
        private LoadDataAsync.LoadDataSetting gsintermediarylist = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.getGSIntermediaryDeptList(mViewHolder.putMap);
            }

            @Override
            public void onSuccess(Map<String,Object> result,String msg) {

                final List<Map<String,Object>> ListResult = (List<Map<String,Object>>)result.get("data");
                // A fresh list is built on every success, so a repeated load replaces the rows
                // instead of adding to them.
                listData = new  ArrayList<Map<String, String>>();
                for (int i = 0;i<ListResult.size();i++) {
                    Map<String,Object> latestDataMap = ListResult.get(i);
                    // A missing name or code becomes an empty string, so the adapter and the click
                    // handler never get a null for these keys.
                    if (latestDataMap.get("XZSPSSBB_NAME") != null)
                        deptName = latestDataMap.get("XZSPSSBB_NAME").toString();
                    else
                        deptName = "";
                    if (latestDataMap.get("XZSPSSBB_CODE") != null)
                        i_cataid = latestDataMap.get("XZSPSSBB_CODE").toString();
                    else
                        i_cataid = "";
                    if (latestDataMap.get("zj_num") !=null) {
                        // The count comes back as a decimal, and the text is cut at the first ".";
                        // for example 12.0 becomes "12".
                        String qnum = String.valueOf(latestDataMap.get("zj_num"));
                        zj_num = qnum.substring(0,qnum.indexOf("."));
                    }
                    else
                        zj_num = "0";
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("field_2592", deptName);
                    map.put("i_cataid", i_cataid);
                    map.put("zj_num", zj_num);
                    listData.add(map);
                }
                // A new adapter is created for each result instead of updating the old one.
                adapter = new V1MainGSIntermediaryListFrgAdapter(getContext(), listData,
                        R.layout.item_gs_intermediary_dept);
                mViewHolder.listView.setAdapter(adapter);
            }

            // A failed request leaves the list as it was.
            @Override
            public void onFail(String msg, String resCode) {

            }
        };

    }

    class V1MainGSIntermediaryListFrgAdapter extends CommonAdapter<Map<String, String>> {

        private TextView intermediary_dept;
        private TextView intermediary_num;

        public V1MainGSIntermediaryListFrgAdapter(Context context,
                                                  List<Map<String, String>> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, Map<String, String> item) {

            helper.setText(R.id.intermediary_dept, item.get("field_2592"));
            // Shows the count in brackets; for example "12" is shown as "( 12条 )".
            helper.setText(R.id.intermediary_num, "( "+item.get("zj_num")+"条 )");

        }
    }

    class V1MainGSIntermediaryListFrgGo extends GszwfwFrgGo {
        /**
         * One fragment instance is created with each Go object, and go() passes that instance to
         * the base class.
         */
        private V1MainGSIntermediaryListFrg obj = new V1MainGSIntermediaryListFrg();
        public V1MainGSIntermediaryListFrgGo(GszwfwActivity t) {
            super(t);
        }

        @Override
        public void go() {
            super.go(obj);
        }
    }
}
