/*
 * Shows a list of departments and opens the duty screen for the one tapped. The Go puts a deptId
 * into the fragment's arguments, and the view holder's initUI copies it into putMap, starts
 * LoadDataAsync with the logic's lzDutyDeptlist setting, and installs MyAdapter on the ListView.
 * On success the logic flattens the response into parallel lists: department names, plus
 * single-entry maps from a name to a qingdan i_id. It hands all of them to MyAdapter.addData, and
 * the rows then search them by name. Tapping a parent row or one of its sub-department labels
 * resolves two ids and opens V2MainLZDutyFrg through its Go.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2MainLZDutyDeptListFrgMaster extends GszwfwFrgMaster {

    /**
     * Navigates to the department list. The deptId travels in the fragment's arguments, so each
     * list keeps its own, and the view holder reads it when it builds the request.
     */
    class V2MainLZDutyDeptListFrgGo extends GszwfwFrgGo {
        private static final String PARAMETERS = "parameters";
        /**
         * The fragment is created with the Go, so the arguments set in the constructor are already
         * on it when go() shows it.
         */
        private V2MainLZDutyDeptListFrg obj = new V2MainLZDutyDeptListFrg();

        public V2MainLZDutyDeptListFrgGo(GszwfwActivity activity, String deptId) {
            super(activity);
            Bundle args = new Bundle();
            args.putString(PARAMETERS, deptId);
            obj.setArguments(args);
        }

        @Override
        public void go() {
            super.go(obj);
        }

    }

    class V2MainLZDutyDeptListFrgLogic extends GszwfwFrgLogic<V2MainLZDutyDeptListFrgViewHolder> {

        private List<Map<String, String>> parentlistData=new ArrayList<>();;
        private List<Map<String, String>> sublistData=new ArrayList<>();;
        private List<Map<String, Object>> mData=new ArrayList<>();
        private List<String> fristdeptlist = new ArrayList<>();
        private String parentdeptName;
        private String subdeptName;
        private List<Map<String, String>> par_subList= new ArrayList<>();
        private String seconddeptkey;
        private String fristdeptkey;
        /**
         * Each of these lists holds single-entry maps from a department name to a qingdan i_id.
         * The Id1 lists take entries whose vc_cataname is the first category name checked in
         * onSuccess, and the Id2 lists take the second. The "second" lists are for sub-departments
         * and the "frist" lists for parents.
         */
        private List<Map<String, String>> seconddeptlistId1=new ArrayList<>();
        private List<Map<String, String>> seconddeptlistId2=new ArrayList<>();
        private List<Map<String, String>> fristdeptlistId1 = new ArrayList<>();
        private List<Map<String, String>> fristdeptlistId2 = new ArrayList<>();

        public V2MainLZDutyDeptListFrgLogic(GszwfwFragment fragment, View convertView) {
            super(fragment, new V2MainLZDutyDeptListFrgViewHolder(convertView), convertView);
            this.mConvertView = convertView;
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... objects) {
            // The holder's initUI starts the request, so the logic must be built with the fragment
            // whose arguments hold the deptId.
            mViewHolder.initUI(this);
        }
        private LoadDataAsync.LoadDataSetting lzDutyDeptlist = new LoadDataAsync.LoadDataSetting() {

            @Override
            public ResponseObject requestList() throws Exception {

                // putMap is filled by the view holder's asynOperate before the task is executed,
                // so it carries i_cataid.
                return BaseClient.getLZDutyDeptList(mViewHolder.putMap);
            }

            @Override
            public void onSuccess(Map<String, Object> map, String requestUrl) {
                Map<String, Object> styleDataMap;
                List<Map<String, String>> getList;
                Map<String, String> getId_Name;
                Map<String, String> idMap;
                String i_id;
                String vc_cataname;
                // The response is read as map "data": a list of departments. Each has a deptName,
                // a qingdan list of {i_id, vc_cataname} maps that may be empty, and subDept, a
                // list of departments whose qingdan is read the same way.
                List<Map<String, Object>> styleListMap = (List<Map<String, Object>>) map.get("data");
                mData = styleListMap;
                // Example: department A with qingdan [{i_id 5, first category}] and subDept
                // [{deptName B, qingdan [{i_id 9, second category}]}] gives fristdeptlist [A],
                // fristdeptlistId1 [{A:5}], par_subList [{A:B}] and seconddeptlistId2 [{B:9}].
                // These lists are fields that this method only appends to.
                for (int i = 0; i < styleListMap.size(); i++) {
                    styleDataMap = styleListMap.get(i);
                    parentdeptName = styleDataMap.get("deptName").toString();
                    //父级部门有清单时才去取清单i_id
                    if (!StringUtil.isEmptyObject(styleDataMap.get("qingdan"))) {
                        getList = (List<Map<String, String>>) styleDataMap.get("qingdan");
                        for (int j = 0; j < getList.size(); j++) {
                            getId_Name = getList.get(j);
                            i_id = getId_Name.get("i_id").toString();
                            vc_cataname = getId_Name.get("vc_cataname").toString();
                            // A qingdan entry whose vc_cataname matches neither category name is
                            // dropped. The two names differ, so each entry lands in at most one
                            // list.
                            if (vc_cataname.equals("对外职责")) {
                                idMap = new HashMap<>();
                                idMap.put(parentdeptName, i_id);
                                fristdeptlistId1.add(idMap);


                            }
                            if (vc_cataname.equals("职责边界")) {
                                idMap = new HashMap<>();
                                idMap.put(parentdeptName, i_id);
                                fristdeptlistId2.add(idMap);

                            }


                        }


                    }

                    // The parent is listed even without a qingdan, so it still gets a row; findId
                    // then returns null for its ids unless another entry carries the same name.
                    fristdeptlist.add(parentdeptName);

                    // The test is on the text of subDept, so a subDept whose string form contains
                    // "null" anywhere is skipped as a whole.
                    if (!styleDataMap.get("subDept").toString().contains("null")) {
                        List<Map<String, Object>> subListMap = (List<Map<String, Object>>) styleDataMap.get("subDept");
                        for (int j = 0; j < subListMap.size(); j++) {
                            Map<String, Object> subdeptMap = subListMap.get(j);
                            subdeptName = subdeptMap.get("deptName").toString();
                            Map<String, String> map1 = new HashMap<>();
                            // One map per sub-department, keyed by the parent name. Several
                            // entries can share the same key, so readers count a parent's entries.
                            map1.put(parentdeptName, subdeptName);
                            par_subList.add(map1);

                            getList = (List<Map<String, String>>) subdeptMap.get("qingdan");
                            for (int k = 0; k < getList.size(); k++) {
                                getId_Name = getList.get(k);
                                i_id = getId_Name.get("i_id").toString();
                                vc_cataname = getId_Name.get("vc_cataname").toString();
                                if (vc_cataname.equals("对外职责")) {
                                    idMap = new HashMap<>();
                                    idMap.put(subdeptName, i_id);
                                    seconddeptlistId1.add(idMap);
                                }
                                if (vc_cataname.equals("职责边界")) {
                                    idMap = new HashMap<>();
                                    idMap.put(subdeptName, i_id);
                                    seconddeptlistId2.add(idMap);

                                }

                            }


                        }
                    }

                }
                // Arguments are positional: the second-level lists go in the order Id2, Id1, which
                // matches addData's parameter order, so each adapter field receives the list of
                // the same name.
                mViewHolder.mMyAdapter.addData(fristdeptlist, par_subList,seconddeptlistId2,
                        seconddeptlistId1,fristdeptlistId1,fristdeptlistId2);

            }

            // When the first load fails, addData never runs, so the adapter's lists stay null and
            // the list shows no rows.
            @Override
            public void onFail(String message, String requestUrl) {
            }
        };
    }

    /**
     * Binds one row per parent name, each with up to two sub-department labels. It resolves the
     * ids passed to the duty screen by searching, by name, the lists handed to addData.
     */
    class MyAdapter extends BaseAdapter {
        private List<String> fristdeptlist;
        private Context context;
        private List<Map<String, String>> seconddeptlistId1;
        private List<Map<String, String>> seconddeptlistId2;
        private List<Map<String, String>> fristdeptlistId1;
        private List<Map<String, String>> fristdeptlistId2;
        private List<Map<String, String>> par_subList;
        private String dwzz_id;
        private String zzbj_id;


        public MyAdapter(Context context) {
            this.context = context;

        }

        /**
         * The lists are kept by reference, not copied, and then the ListView is told to rebind.
         */
        public void addData(List<String> fristdeptlist, List<Map<String, String>> par_subList,
                            List<Map<String, String>> seconddeptlistId2, List<Map<String, String>> seconddeptlistId1,
                            List<Map<String, String>> fristdeptlistId1, List<Map<String, String>> fristdeptlistId2) {
            this.fristdeptlist = fristdeptlist;
            this.par_subList = par_subList;
            this.seconddeptlistId2 = seconddeptlistId2;
            this.seconddeptlistId1 = seconddeptlistId1;
            this.fristdeptlistId1 = fristdeptlistId1;
            this.fristdeptlistId2 = fristdeptlistId2;

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before addData runs, the lists are null, so the count is 0 and the ListView asks
            // getView for no rows.
            return fristdeptlist != null && fristdeptlist.size() > 0 ? fristdeptlist.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // For a position out of range, the position itself is returned as an Integer instead
            // of a name.
            return position < getCount() ? fristdeptlist.get(position) : position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Linear search: with duplicate names, the first map's i_id wins. Null comes back when no
         * map has the name, and the duty screen's Go then stores that null as it is.
         */
        private String findId(List<Map<String, String>> idList, String name) {
            for (Map<String, String> idMap : idList) {
                if (idMap.containsKey(name)) {
                    return idMap.get(name);
                }
            }
            return null;
        }

        /** The n-th sub-department listed under the parent name, or null when it has fewer. */
        private String subDept(String parentName, int n) {
            for (Map<String, String> subMap : par_subList) {
                // Trace for n = 1: the first matching map tests 1 == 0, which fails and leaves n
                // at 0; the second matching map tests 0 == 0 and is returned. Because of the &&, n
                // only drops on maps for this parent.
                if (subMap.containsKey(parentName) && n-- == 0) {
                    return subMap.get(parentName);
                }
            }
            return null;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewholder = null;
            // Rows are recycled: a new view caches its three TextViews in a ViewHolder set as its
            // tag, and a reused view reads them back.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_lz_duty_dept_list, null);

                viewholder.first_duty_dept = (TextView) convertView.findViewById(R.id.first_duty_dept);
                viewholder.second_duty_dept_01 = (TextView) convertView.findViewById(R.id.second_duty_dept_01);
                viewholder.second_duty_dept_02 = (TextView) convertView.findViewById(R.id.second_duty_dept_02);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            viewholder.first_duty_dept.setText(fristdeptlist.get(position));
            // The click listener on this label reads the row position back from this tag.
            viewholder.first_duty_dept.setTag(position);
            // Only this parent shows sub-departments: its first two par_subList entries, wherever
            // they stand in the list. A label without a sub-department stays hidden.
            if (par_subList != null && "中共兰州市委办公厅".equals(fristdeptlist.get(position))) {
                String first = subDept("中共兰州市委办公厅", 0);
                String second = subDept("中共兰州市委办公厅", 1);
                viewholder.second_duty_dept_01.setVisibility(first != null ? View.VISIBLE : View.GONE);
                viewholder.second_duty_dept_02.setVisibility(second != null ? View.VISIBLE : View.GONE);
                viewholder.second_duty_dept_01.setText(first);
                viewholder.second_duty_dept_02.setText(second);
            } else {
                // A recycled row may still show the labels it had as the special parent's row, so
                // every other row hides both labels explicitly.
                viewholder.second_duty_dept_01.setVisibility(View.GONE);
                viewholder.second_duty_dept_02.setVisibility(View.GONE);
            }

            viewholder.second_duty_dept_01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first sub-department's ids are looked up in both id lists by its name.
                    // The duty screen's Go stores them in GlobalBean.
                    dwzz_id = findId(seconddeptlistId1, subDept("中共兰州市委办公厅", 0));
                    zzbj_id = findId(seconddeptlistId2, subDept("中共兰州市委办公厅", 0));

                    // The context is cast to GszwfwActivity, so the cast fails if MyAdapter was
                    // built with any other Context.
                    V2MainLZDutyFrgMaster.V2MainLZDutyFrgGo go = new V2MainLZDutyFrgMaster.V2MainLZDutyFrgGo((GszwfwActivity) context, dwzz_id
                            , zzbj_id);
                    go.go();

                }
            });
            viewholder.second_duty_dept_02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same as the first label, for the second sub-department.
                    dwzz_id = findId(seconddeptlistId1, subDept("中共兰州市委办公厅", 1));
                    zzbj_id = findId(seconddeptlistId2, subDept("中共兰州市委办公厅", 1));

                    V2MainLZDutyFrgMaster.V2MainLZDutyFrgGo go = new V2MainLZDutyFrgMaster.V2MainLZDutyFrgGo((GszwfwActivity) context, dwzz_id
                            , zzbj_id);
                    go.go();

                }
            });

            viewholder.first_duty_dept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = ((int) v.getTag());
                    // Row 0 never navigates. For any other row, the ids are looked up in the id
                    // lists by the name at position tag.
                    if (tag!=0){
                        dwzz_id = findId(fristdeptlistId1, fristdeptlist.get(tag));
                        zzbj_id = findId(fristdeptlistId2, fristdeptlist.get(tag));
                        V2MainLZDutyFrgMaster.V2MainLZDutyFrgGo go = new V2MainLZDutyFrgMaster.V2MainLZDutyFrgGo((GszwfwActivity) context, dwzz_id
                                , zzbj_id);
                        go.go();
                    }


                }
            });


            return convertView;
        }

        class ViewHolder {
            TextView first_duty_dept;
            TextView second_duty_dept_01;
            TextView second_duty_dept_02;
        }
    }

    /**
     * Owns the ListView, the adapter and the request parameters for the department list.
     */
    class V2MainLZDutyDeptListFrgViewHolder extends GszwfwFrgViewHolder{
        private Context context;

        private MyAdapter mMyAdapter;
        private LoadDataAsync loadDataAsync;
        /**
         * Package-visible so the logic's requestList can read it; asynOperate puts i_cataid here.
         */
        Map<String, String> putMap= new HashMap<>();


        private V2MainLZDutyDeptListFrgLogic mlogic;
        private ListView listView;

        private TextView second_duty_dept_01;
        private TextView second_duty_dept_02;



        public V2MainLZDutyDeptListFrgViewHolder(View view) {
            super(view);

        }
        private void asynOperate() {
            // The request takes its i_cataid from the arguments V2MainLZDutyDeptListFrgGo set.
            putMap.put("i_cataid", mlogic.getFragment().getArguments().getString(V2MainLZDutyDeptListFrgGo.PARAMETERS));
            loadDataAsync = new LoadDataAsync(mlogic.getContext(), mlogic.lzDutyDeptlist, listView, false);
            loadDataAsync.execute();

        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
            mlogic=(V2MainLZDutyDeptListFrgLogic) buLogic;
            listView=(ListView)mT.findViewById(R.id.lz_duty_dept_list_view) ;
            // The request is started before mMyAdapter is created and set on the list, and
            // onSuccess is where mMyAdapter.addData is called.
            asynOperate();
            mMyAdapter=new MyAdapter(mlogic.getContext());
            listView.setAdapter(mMyAdapter);
        }
    }

}
