/*
 * Shows the sub-categories of the action plan as a list and opens the entry list of the one
 * tapped. The Go class stores the parent id in the fragment arguments. The view holder puts that
 * id into putStyleMap and starts one LoadDataAsync run. Its stylelist callback keeps only rows
 * whose pname equals the fixed plan title and fills two parallel lists, one of names and one of
 * ids. A tap reads both lists at the same position, stores the name in GlobalBean and starts
 * V2MainAnqActionPlanListFrgGo with the id.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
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

public interface V2MainAnqActionPlanStyleFrgMaster extends GszwfwFrgMaster {

    class V2MainAnqActionPlanStyleFrgGo extends GszwfwFrgGo {
        private V2MainAnqActionPlanStyleFrg obj = new V2MainAnqActionPlanStyleFrg();
        /**
         * Key of the id in the fragment's arguments, so each screen keeps its own, also when the
         * framework recreates the fragment.
         */
        private static final String PARAMETERS = "parameters";
        /**
         * i_catid is stored under PARAMETERS and later sent as the i_cataid request value.
         */
        public V2MainAnqActionPlanStyleFrgGo(GszwfwActivity aty, String i_catid) {
            super(aty);
            Bundle args = new Bundle();
            args.putString(PARAMETERS, i_catid);
            obj.setArguments(args);
        }

        @Override
        public void go() {
            super.go(obj);
        }

    }

    class V2MainAnqActionPlanStyleFrgLogic extends GszwfwFrgLogic<V2MainAnqActionPlanStyleFrgViewHolder> {

        private V2MainAnqActionPlanStyleFrgAdapter adapter;

        /**
         * Display names; this list and i_cataidlist are appended in step, so index i in one
         * belongs with index i in the other.
         */
        private List<String> subcatanamelist = new ArrayList<String>();

        private List<String> i_cataidlist = new ArrayList<String>();

        /**
         * This field, i_id and pname hold the row last read in stylelist.onSuccess and are
         * overwritten on every row.
         */
        private String vc_cataname;

        private String i_id;

        private String pname;

        public V2MainAnqActionPlanStyleFrgLogic(GszwfwFragment frg, View convertView) {
            super(frg, new V2MainAnqActionPlanStyleFrgViewHolder(convertView), convertView);
            mConvertView = convertView;
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

        /**
         * Requests the sub-categories of the id in putStyleMap, then fills the parallel lists and
         * sets a new adapter on the list view.
         */
        private LoadDataAsync.LoadDataSetting stylelist = new LoadDataAsync.LoadDataSetting() {

            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.getANQActionPlanStyleList(mViewHolder.putStyleMap);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String info) {
                List<Map<String, String>> styleListMap = (List<Map<String, String>>) result.get("data");
                for (int i = 0; i < styleListMap.size(); i++) {

                    Map<String, String> styleDataMap = styleListMap.get(i);
                    i_id=String.valueOf(styleDataMap.get("i_id")).toString();
                    // Keeps the text before the first ".", so an i_id that arrives as the number
                    // 12.0 becomes "12.0" and then "12".
                    String i_catid=i_id.substring(0,i_id.indexOf("."));
                    vc_cataname=styleDataMap.get("vc_cataname").toString();
                    pname=styleDataMap.get("pname").toString();
                    if(pname.equals("城市管理攻坚行动实施方案")){
                        subcatanamelist.add(vc_cataname);
                        i_cataidlist.add(i_catid);
                    }
                }
                // The adapter wraps subcatanamelist itself, so its rows line up with the ids in
                // i_cataidlist.
                adapter = new V2MainAnqActionPlanStyleFrgAdapter(mzjActivity, subcatanamelist, R.layout.item_finance_year);
                mViewHolder.style_name_list_view.setAdapter(adapter);

            }

            @Override
            public void onFail(String arg0, String arg1) {
            }
        };
    }
    class V2MainAnqActionPlanStyleFrgAdapter extends CommonAdapter<String> {

        private TextView finance_time;


        public V2MainAnqActionPlanStyleFrgAdapter(Context context, List<String> mDatas,
                                                  int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, String item) {
            // Html.fromHtml turns any markup or entities in a name into plain text.
            helper.setText(R.id.finance_time, Html.fromHtml(item).toString());

        }

    }
    class V2MainAnqActionPlanStyleFrgViewHolder extends GszwfwFrgViewHolder{

        private TextView style_name;

        private ListView style_name_list_view;

        private V2MainAnqActionPlanStyleFrgLogic mlogic;

        Map<String, String> putStyleMap = new HashMap<String, String>();

        private Context context;

        private LoadDataAsync loadDataAsync;

        private String i_id;

        private String title;

        public V2MainAnqActionPlanStyleFrgViewHolder(View convertView) {
            super(convertView);

        }
        private void asynOperate() {

            // The id from the arguments is sent as i_cataid.
            putStyleMap.put("i_cataid", mlogic.getFragment().getArguments().getString(V2MainAnqActionPlanStyleFrgGo.PARAMETERS));
            loadDataAsync = new LoadDataAsync(mlogic.getContext(), mlogic.stylelist, style_name_list_view, false);
            loadDataAsync.execute();
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            mlogic = (V2MainAnqActionPlanStyleFrgLogic) logic;
            style_name=(TextView)mT.findViewById(R.id.style_name);
            style_name_list_view=(ListView)mT.findViewById(R.id.style_name_list_view);
            asynOperate();

            style_name_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // The same position indexes both parallel lists.
                                                    i_id=mlogic.i_cataidlist.get(position).toString();
                                                    title=mlogic.subcatanamelist.get(position).toString();
                                                    // The name goes into the shared GlobalBean field
                                                    // actionplantitle before the list screen opens.
                                                    GlobalBean.getInstance().actionplantitle=title;
                                                    new V2MainAnqActionPlanListFrgMaster.V2MainAnqActionPlanListFrgGo(mlogic.getContext(),i_id).go();
                                                }
                                            }
            );
        }
    }
}
