/*
 * Shows the departments of the current area with their item counts and, on a tap, opens that
 * department's power items in the in-app browser. V1QzqdDepartLogic fills the list from the
 * department list cached on HotMatterBean, or fetches it from BaseClient.getDepartmentList and
 * caches it. A row tap sends the department and area to BaseClient.getqzstylenumList. The result
 * is cleared of duplicates and zero counts, regrouped in a fixed type order and stored in
 * GlobalBean, and its first type picks the page. The view holder's initUI must run first, since
 * both load paths write to its adapter.
 */
package com.bribetor.gszwfw.main.qzqd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.main.matter.HotMatterBean;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1QzqdDepartMaster extends GszwfwFrgMaster {

    /**
     * Creates the fragment once in its constructor, so each go() call on the same object passes
     * that one instance to the base navigation.
     */
    public class V1QzqdDepartGo extends GszwfwFrgGo {

        private V1QzqdDepart v1HotMatterDetail;

        public V1QzqdDepartGo(GszwfwActivity activity) {
            super(activity);
            v1HotMatterDetail = new V1QzqdDepart();
        }

        @Override
        public void go() {
            super.go(v1HotMatterDetail);
        }
    }

    class V1QzqdDepartViewHolder extends GszwfwFrgViewHolder {

        private V1QzqdDepartLogic departlogic;

        private ListView lv_qzqd_depart;
        private MyAdapter myAdapter;
        private UserInfoBean mUserInfoBean;
        /**
         * Pairs each type label with the TYPE code the server returns. Row order sets the grouping
         * order, so XK entries come before CF ones.
         */
        private static String mTypeName[][] = {{"行政许可", "XK"},
                {"行政处罚", "CF"}, {"行政强制", "QZ"}, {"行政征收", "ZS"},
                {"行政确认", "QR"}, {"行政奖励", "JL"}, {"行政监督", "JD"},
                {"行政给付", "GF"}, {"行政裁决", "CJ"}, {"其他行政权力", "QT"}};
        /**
         * Holds the result of the latest row tap, which is pruned in place while it is processed.
         */
        private List<Map<String, Object>> collectListResult;
        public V1QzqdDepartViewHolder(View view) {
            super(view);

        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            departlogic = (V1QzqdDepartLogic) logic;

            lv_qzqd_depart = (ListView) mT.findViewById(R.id.lv_qzqd_depart);

            myAdapter = new MyAdapter(departlogic.getContext());
            lv_qzqd_depart.setAdapter(myAdapter);
            lv_qzqd_depart.setOnItemClickListener(new MyItemClick());

            // Read once here and reused for every tap's loginType.
            mUserInfoBean = CacheUtils.getUserInfo(departlogic.getContext());
        }
        /**
         * Shared by all taps: each tap overwrites the same four keys, and the request reads the
         * map when its requestList runs, not when the request is built.
         */
        private Map<String, String> paraMap = new HashMap<String, String>();

        private class MyItemClick implements
                AdapterView.OnItemClickListener {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Position indexes the cached HotMatterBean list, the same list the adapter shows,
                // so each row maps to the right department.
                Map<String, Object> map = HotMatterBean.getInstance().qzqd_question
                        .get(position);
                paraMap.put("regionCode",
                        CitiesHolder.getInstance().getCode(departlogic.getContext()));
                paraMap.put("departCode", String.valueOf(map.get("dept_code")));

                paraMap.put("pageNo", "1");
                // Only the first page, of up to 40 rows, is requested.
                paraMap.put("pageSize", "40");


                new LoadDataAsync(departlogic.getContext(),
                        new qzstylenumlist(position), true, "").execute();

            }
        }
        public List<Map<String,Object>> mQlsxTypeResult=new ArrayList<>();
        /**
         * Keeps the tapped position so onSuccess can read that department's code and name from the
         * cached list.
         */
        private class qzstylenumlist implements
                LoadDataAsync.LoadDataSetting {

            private int position;

            public qzstylenumlist(int position) {
                this.position = position;
            }
            private String i_num;

            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient
                        .getqzstylenumList(paraMap);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Map<String, Object> data, String msg) {

                if (data != null && data.size() > 0) {

                    collectListResult = (List<Map<String, Object>>) data
                            .get("data");
                    mQlsxTypeResult=new ArrayList<>();
                    if (collectListResult != null
                            && collectListResult.size() > 0) {

                        // Removes later duplicates of each entry, walking j down from the end so a
                        // removal does not shift indexes still to be checked. For example, A, B,
                        // A, C becomes A, B, C.
                        for (int i = 0; i < collectListResult.size() - 1; i++) {
                            for (int j = collectListResult.size() - 1; j > i; j--) {
                                if (collectListResult.get(j).equals(collectListResult.get(i))) {
                                    collectListResult.remove(j);
                                }
                            }
                        }

                        // Drops types with no items. num is compared as text because a double zero
                        // prints as 0.0 and an integer zero as 0. Walking backward keeps removals
                        // from skipping entries.
                        for (int i = collectListResult.size() - 1; i >= 0; i--) {
                            i_num = String.valueOf(collectListResult.get(i).get("num"));
                            if ("0".equals(i_num) || "0.0".equals(i_num)) {
                                collectListResult.remove(i);
                            }
                        }
                        // Regroups rows by mTypeName order. A row whose TYPE is not in the table
                        // is left out, and each row matches at most one table entry because the
                        // codes differ.
                        for (int i = 0; i < mTypeName.length; i++) {
                            for (int j = 0; j < collectListResult.size(); j++) {
                                Map<String, Object> map = collectListResult.get(j);
                                String o = String.valueOf(map.get("TYPE"));
                                if (mTypeName[i][1].equals(o)) {
                                    mQlsxTypeResult.add(map);
                                }
                            }
                        }
                        GlobalBean.getInstance().mQlsxTypeResult=mQlsxTypeResult;
                        // Same rule as for hot items: the user's type when GlobalBean.loadstate is
                        // set or the user is loading, otherwise 0.
                        String loginType = "";
                        if (GlobalBean.getInstance().loadstate ||
                                mUserInfoBean.ismIsLoading()) {
                            loginType = mUserInfoBean.getmUserType();
                        } else {
                            loginType = "0";
                        }
                        // Nothing opens when every type was dropped, for example when all counts
                        // were zero.
                        if (mQlsxTypeResult != null && mQlsxTypeResult.size() > 0) {

                            // typenum is always 0 here. The url's type and name also come from
                            // element 0, which is the first type in table order that has items.
                            int typenum=0;
                                // dept_name must not be null, because toString is called on it.
                                // In department and type names, the characters that split or end a query value are escaped.
                                String url = Constant.BYDEPARTMENT
                                        + CitiesHolder.getInstance().getCode(departlogic.getContext())
                                        + "&departCode="
                                        + String.valueOf(HotMatterBean.getInstance().qzqd_question
                                        .get(position).get("dept_code"))
                                        + "&deptName="
                                        + StringUtil.queryValue(HotMatterBean.getInstance().qzqd_question
                                        .get(position).get("dept_name").toString())
                                        + "&titleName="
                                        + StringUtil.queryValue(String.valueOf(HotMatterBean.getInstance().qzqd_question.get(position).get("dept_name")))
                                        + "&loginType="+loginType+"&type="
                                        + String.valueOf(mQlsxTypeResult
                                        .get(0).get("TYPE"))
                                        +"&name="+StringUtil.queryValue(String.valueOf(mQlsxTypeResult
                                        .get(0).get("name")));
                            GlobalBean.getInstance().typenum=typenum;
                                // The browser is titled with dept_name, which the url also carries
                                // as both deptName and titleName.
                                BuWebHolder.getInstance().toBrowser(
                                        departlogic.getContext(),
                                        HotMatterBean.getInstance().qzqd_question
                                                .get(position).get("dept_name").toString(), url);


                        }
                    }
                }
            }

            @Override
            public void onFail(String error,String resCode) {

            }
        }

    }

    /**
     * Loads the department list, using the list cached on HotMatterBean when it has rows and
     * requesting it otherwise.
     */
    class V1QzqdDepartLogic extends
            GszwfwFrgLogic<V1QzqdDepartViewHolder> {

        public V1QzqdDepartLogic(GszwfwFragment mzjfragment,View view) {
            super(mzjfragment,new V1QzqdDepartViewHolder(view), view);
            mConvertView = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }

        private LoadDataAsync loadDataAsync;
        private List<Map<String, Object>> question;

        @SuppressLint("ValidFragment")
        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
            // Runs after mViewHolder.initUI so the adapter exists. A cached non-empty list is
            // shown without a new request.
            if (null != HotMatterBean.getInstance().qzqd_question && HotMatterBean.getInstance().qzqd_question.size() > 0) {
                mViewHolder.myAdapter.addData(HotMatterBean.getInstance().qzqd_question);
            } else {
                asynOperate();
            }
        }

        private void asynOperate() {
            // Kept in a field because onSuccess calls showEmptyLayout on this same loader when the
            // list is empty.
            loadDataAsync = new LoadDataAsync(mzjActivity,
                    departQzqdAccountList, mViewHolder.lv_qzqd_depart, true);
            loadDataAsync.execute();

        }

        private LoadDataAsync.LoadDataSetting departQzqdAccountList = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                Map<String, String> map = new HashMap<String, String>();
                map.put("areaCode",
                        String.valueOf(CitiesHolder.getInstance().getCode(mzjActivity)));
                return BaseClient.getDepartmentList(map);
            }

            @Override
            public void onSuccess(Map<String, Object> data, String msg) {
                question = (List<Map<String, Object>>) data
                        .get("data");
                // The cache is overwritten even with a null or empty result, so the next initUI
                // fetches again rather than showing an empty list.
                HotMatterBean.getInstance().qzqd_question = question;
                if (question != null && question.size() > 0) {
                    mViewHolder.myAdapter.addData(HotMatterBean.getInstance().qzqd_question);
                } else {
                    loadDataAsync.showEmptyLayout();
                }
            }

            @Override
            public void onFail(String error,String resCode) {

            }
        };

    }

    /**
     * Shows every row of the given list; a null or empty list gives a count of 0.
     */
    class MyAdapter extends BaseAdapter {

        List<Map<String, Object>> list;
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        public void addData(List<Map<String, Object>> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (list != null && list.size() > 0) {
                return list.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.v1_qzqd_depart_lv_itm, null);
                holder.tv_qzqd_depart_name = (TextView) convertView
                        .findViewById(R.id.tv_qzqd_depart_name);
                holder.tv_qzqd_depart_num = (TextView) convertView
                        .findViewById(R.id.tv_qzqd_depart_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // dept_name goes through String.valueOf, so a missing name shows as null instead of
            // throwing.
            Map<String, Object> map = list.get(position);

            holder.tv_qzqd_depart_name
                    .setText(String.valueOf(map.get("dept_name")));
            // qzqd_num must be a Double, as the cast requires. It is truncated to an int, so 12.0
            // shows as (12条).
            double temp = (Double) map.get("qzqd_num");
            holder.tv_qzqd_depart_num.setText("("
                    + ((Double) temp).intValue() + "条)");
            return convertView;
        }

        class ViewHolder {
            TextView tv_qzqd_depart_num;
            TextView tv_qzqd_depart_name;
        }

    }
}
