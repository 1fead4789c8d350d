/*
 * First level of the poverty list. The view holder posts the current site's webId to
 * "fpqd/getTypeGssFpqd" through LoadDataAsync. On success, the logic splits each returned category
 * into three parallel lists (name, id, sublist) indexed by row position, and the adapter shows the
 * names. A tap reads the same position from all three lists: a non-empty sublist opens the
 * second-level list (flattened when the name contains "分布图"), and any other row opens the detail
 * list for its id. The view holder's initUI must run first, since it sets the logic reference that
 * the load and the taps depend on.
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
import com.bribetor.gszwfw.search.GlobalBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V3MainIndexPovertyStyleFrgMaster extends GszwfwFrgMaster {

    class V3MainIndexPovertyStyleFrgLogic extends GszwfwFrgLogic<V3MainIndexPovertyStyleFrgViewHolder> {

        /**
         * Scratch holder for the sublist of the entry being parsed; it is reassigned on every loop
         * pass.
         */
        private List<Map<String, Object>> list;
        private List<String> listData;
        /**
         * These two lists are created once and only appended to, while listData is replaced on
         * each success. They therefore stay index-aligned with the rows only while onSuccess runs
         * once per logic instance.
         */
        private List<String> listIcataIdData = new ArrayList<String>();
        private List<List<Map<String, Object>>> listMapData = new ArrayList<List<Map<String, Object>>>();

        private V3MainIndexPovertyStyleFrgAdapter adapter;

        public V3MainIndexPovertyStyleFrgLogic(GszwfwFragment t, View view) {
            super(t, new V3MainIndexPovertyStyleFrgViewHolder(view), view);
            mConvertView = view;
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

        /**
         * requestList sends the view holder's map, so asynOperate has to fill in "webId" before it
         * calls execute.
         */
        public LoadDataAsync.LoadDataSetting getPovertyData = new LoadDataAsync.LoadDataSetting() {

            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.doPostRequest("fpqd/getTypeGssFpqd", mViewHolder.map);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                List<Map<String, Object>> ListResult = (List<Map<String, Object>>) result.get("data");
                listData = new ArrayList<String>();
                for (int i = 0; i < ListResult.size(); i++) {
                    Map<String, Object> dataMap = ListResult.get(i);
                    // String.valueOf writes the text "null" for a missing name or id instead of
                    // throwing.
                    String F_Name = String.valueOf(dataMap.get("vc_cataname")).toString();
                    String i_cataid = String.valueOf(dataMap.get("i_id")).toString();

                    // Both a real null and the literal string "null" are stored as null, so the
                    // tap handler treats either one as a leaf.
                    if (dataMap.get("sublist") != null && !"null".equals(dataMap.get("sublist"))) {
                        list = (List<Map<String, Object>>) dataMap.get("sublist");
                    } else {
                        list = null;
                    }
                    listData.add(F_Name);
                    listIcataIdData.add(i_cataid);
                    listMapData.add(list);
                }
                // The adapter is set only after all three lists are filled, so a row position is
                // valid in each of them.
                adapter = new V3MainIndexPovertyStyleFrgAdapter(getContext(), listData, R.layout.poverty_item1);
                mViewHolder.listView.setAdapter(adapter);
            }

            // A failed request sets no adapter, so the list stays empty.
            @Override
            public void onFail(String msg, String resCode) {

            }
        };
    }

    class V3MainIndexPovertyStyleFrgViewHolder extends GszwfwFrgViewHolder {
        private V3MainIndexPovertyStyleFrgLogic mlogic;
        private Context context;
        private ListView listView;
        private LoadDataAsync loadDataAsync;
        Map<String, String> map = new HashMap<String, String>();
        public V3MainIndexPovertyStyleFrgViewHolder(View t) {
            super(t);
        }

        private void asynOperate() {
            // The site id is stored as a string, because the request parameters are
            // string-to-string.
            map.put("webId", String.valueOf(CitiesHolder.getInstance().getWebId(mlogic.getContext())));

            loadDataAsync = new LoadDataAsync(mlogic.getContext(),mlogic.getPovertyData, listView, false);
            loadDataAsync.execute();
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            mlogic = (V3MainIndexPovertyStyleFrgLogic) logic;
            listView = (ListView) mT.findViewById(R.id.poverty_style_list);
            // The load is started before the listener is attached; this is fine because the
            // listener reads the parsed lists only when a row is tapped.
            asynOperate();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    List<Map<String, Object>> sxNameList = new ArrayList<Map<String, Object>>();
                    List<Map<String, Object>> listMapData = mlogic.listMapData.get(position);
                    // The tapped name is stored in the shared GlobalBean before the route is
                    // chosen, so it is set on every branch.
                    GlobalBean.getInstance().povertyname = mlogic.listData.get(position);


                    if (listMapData != null && listMapData.size() > 0) {
                        // Map categories are flattened into a single list of children and
                        // grandchildren, each with a null "sublist". For example, A (with a1) and
                        // B give [A, a1, B]. Here each grandchild must have a non-null name and
                        // id.
                        if (mlogic.listData.get(position).contains("分布图")) {
                            for (int i = 0; i < listMapData.size(); i++) {
                                String sj_name = listMapData.get(i).get("vc_cataname").toString();
                                String sj_Id = listMapData.get(i).get("i_id").toString();
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("i_id", sj_Id);
                                map.put("vc_cataname", sj_name);
                                map.put("sublist", null);
                                sxNameList.add(map);
                                List<Map<String, Object>> xqNameListData = (List<Map<String, Object>>) listMapData.get(i).get("sublist");
                                // An empty grandchild list adds nothing, and only null is skipped.
                                if (xqNameListData != null) {
                                    for (int j = 0; j < xqNameListData.size(); j++) {
                                        String xq_name = xqNameListData.get(j).get("vc_cataname").toString();
                                        String xq_Id = xqNameListData.get(j).get("i_id").toString();
                                        Map<String, Object> xqmap = new HashMap<String, Object>();
                                        xqmap.put("i_id", xq_Id);
                                        xqmap.put("vc_cataname", xq_name);
                                        xqmap.put("sublist", null);
                                        sxNameList.add(xqmap);
                                    }
                                }
                            }
                            // The tapped row's name becomes the title of the second-level screen.
                            new V3MainIndexPovertyListFrgMaster.V3MainIndexPovertyListFrgGo(mlogic.getContext(), sxNameList, mlogic.listData.get(position)).go();
                        } else {
                            new V3MainIndexPovertyListFrgMaster.V3MainIndexPovertyListFrgGo(mlogic.getContext(), listMapData, mlogic.listData.get(position)).go();
                        }
                    } else {
                        String i_id = mlogic.listIcataIdData.get(position);
                        // A leaf opens the detail list using the id at the same position in the
                        // parallel id list.
                        new V2MainGSPovertyListFrgMaster.V2MainGSPovertyListFrgGo(mlogic.getContext(), mlogic.listIcataIdData.get(position)).go();
                    }
                }
            });
        }
    }

    class V3MainIndexPovertyStyleFrgAdapter extends CommonAdapter<String> {

        private TextView intermediary_dept;

        public V3MainIndexPovertyStyleFrgAdapter(Context context,
                                                 List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, String item) {
            helper.setText(R.id.poverty_style_name, item);
        }
    }

    class V3MainIndexPovertyStyleFrgGo extends GszwfwFrgMaster.GszwfwFrgGo {

        /**
         * The fragment is created along with the Go and gets no arguments, because it loads its
         * own data.
         */
        private V3MainIndexPovertyStyleFrg obj = new V3MainIndexPovertyStyleFrg();

        public V3MainIndexPovertyStyleFrgGo(GszwfwActivity t) {
            super(t);
        }

        @Override
        public void go() {
            super.go(obj);
        }

    }
}
