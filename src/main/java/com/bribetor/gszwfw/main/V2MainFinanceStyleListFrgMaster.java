/*
 * Shows the finance publication categories for the current area as two lists of years, one for
 * department budgets and one for transfer payments. The logic's initUI hands itself to the view
 * holder, which finds the views and starts an async load whose request carries the area code. The
 * load setting's onSuccess parses the response into per-category year lists, hides the header of
 * any category that is absent and binds the year adapters. Tapping a year opens the finance list
 * fragment with category code "1" or "2" and that year string.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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

public interface V2MainFinanceStyleListFrgMaster extends GszwfwFrgMaster {

    /**
     * Creates the fragment once when the navigator is built, and go hands that same instance to
     * the base navigator.
     */
    public static class V2MainFinanceStyleListFrgGo extends GszwfwFrgGo{
        private V2MainFinanceStyleListFrg obj = new V2MainFinanceStyleListFrg();
        public V2MainFinanceStyleListFrgGo(GszwfwActivity t) {
            super(t);
        }
        public void go() {  super.go(obj); }
    }

    public static class V2MainFinanceStyleListFrgViewHolder extends GszwfwFrgViewHolder {
        private LoadDataAsync loadDataAsync;
        private Context context;
        private String i_cataid;
        /**
         * Request parameters, filled with "areacode" in asynOperate just before the load starts
         * and read by requestList.
         */
        Map<String, String> financeStyleMap = new HashMap<String, String>();
        private V2MainFinanceStyleListFrgLogic mlogic;
        private TextView dept_budget_special;
        private TextView transfer_payment_special;
        private ListView dept_budget_list_view;
        private ListView transfer_payment_list_view;
        private LinearLayout linearLayout;
        public V2MainFinanceStyleListFrgViewHolder(View t) { super(t);  }
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // Has to be assigned before asynOperate, which reads mlogic.getContext() and
            // mlogic.financestylelist.
            mlogic = (V2MainFinanceStyleListFrgLogic) logic;
            asynOperate();
            dept_budget_special = (TextView) mT.findViewById(R.id.dept_budget_special);
            transfer_payment_special = (TextView) mT.findViewById(R.id.transfer_payment_special);
            dept_budget_list_view = (ListView) mT.findViewById(R.id.dept_budget_list_view);
            transfer_payment_list_view = (ListView) mT.findViewById(R.id.transfer_payment_list_view);
            dept_budget_special.setOnClickListener(this);
            transfer_payment_special.setOnClickListener(this);

            dept_budget_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The title is stored globally before navigating, and position indexes
                    // parentcatanamelist1 because that same list backs this list view's adapter,
                    // so rows and years line up.
                    GlobalBean.getInstance().gs_financelisttitle = "部门预算";
                    new V2MainFinanceListFrgMaster.V2MainFinanceListFrgGo(mlogic.getContext(),"1",mlogic.parentcatanamelist1.get(position)).go();
                }
            });
            transfer_payment_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same as the department-budget click, but with category code "2" and years
                    // taken from parentcatanamelist2.
                    GlobalBean.getInstance().gs_financelisttitle = "转移支付";
                    new V2MainFinanceListFrgMaster.V2MainFinanceListFrgGo(mlogic.getContext(),"2",mlogic.parentcatanamelist2.get(position)).go();
                }
            });
        }
        //异步加载数据
        private void asynOperate(){
            linearLayout = (LinearLayout) mT.findViewById(R.id.ll_caizhenqingdan);
            // put replaces any earlier area code, so the map holds one "areacode" entry.
            financeStyleMap.put("areacode",String.valueOf(CitiesHolder.getInstance().getCode(context)));
            // The container is passed to the loader, and both onSuccess and onFail make it visible
            // again when the request finishes.
            loadDataAsync = new LoadDataAsync(mlogic.getContext(),mlogic.financestylelist,linearLayout, true);
            loadDataAsync.execute();
        }
    }

    public static class V2MainFinanceStyleListFrgLogic
        extends GszwfwFrgLogic<V2MainFinanceStyleListFrgViewHolder> {

        private String vc_cataname;
        private String parentcataname;
        private String i_cataid;
        private List<String> catanamelist = new ArrayList<>(); //查询到的分类名称
        private List<String> parentcatanamelist1 = new ArrayList<>(); //部门预算的年份
        private List<String> parentcatanamelist2 = new ArrayList<>(); //转移支付的年份
        private List<String> i_cataidlist2 = new ArrayList<>();
        private deptbudgetlistAdapter dblAdapter;
        private transferpaymentlistAdapter tplAdapter;
        public V2MainFinanceStyleListFrgLogic(GszwfwFragment t, View view) {
            super(t, new V2MainFinanceStyleListFrgViewHolder(view), view);
            mConvertView = view;
        }
        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }
        /**
         * requestList performs the request, then onSuccess or onFail receives the outcome, and
         * both callbacks write into the view holder's views.
         */
        private LoadDataAsync.LoadDataSetting financestylelist = new LoadDataAsync.LoadDataSetting() {

            @Override
            public ResponseObject requestList() throws Exception {
                return BaseClient.getfinanceStyleList(mViewHolder.financeStyleMap);
            }

            @Override
            public void onSuccess(Map<String, Object> map, String optype) {
                mViewHolder.linearLayout.setVisibility(View.VISIBLE);
                // Expects "data" to be a list of maps, each with an optional "titlename" and an
                // optional "sub_content" list of maps with a "REPORT_YEAR" key.
                List<Map<String, Object>> styleListMap = (List<Map<String, Object>>) map.get("data");
                for (int i = 0; i < styleListMap.size(); i++) {
                    Map<String, Object> styleDataMap = styleListMap.get(i);
                    // When an entry has no titlename, vc_cataname keeps the previous entry's name,
                    // so that entry's years and its catanamelist entry count toward the previous
                    // category.
                    if (styleDataMap.get("titlename") != null) { //titlename 类型分类-预算-决算... 的分类名称
                        vc_cataname = styleDataMap.get("titlename").toString();
                    }
                    if (styleDataMap.get("sub_content") != null) {//下级分类，REPORT_YEAR 为年份名称
                        List<Map<String, String>> list = (List<Map<String, String>>) styleDataMap.get("sub_content");
                        for (int j = 0; j < list.size(); j++) {
                            // Each year is filed under the current category name: for example
                            // titlename "部门预算" with two sub items "A" and "B" gives
                            // parentcatanamelist1 = [A, B]. Years under any other category name
                            // are not stored.
                            parentcataname = list.get(j).get("REPORT_YEAR").toString();
                            if(vc_cataname.equals("部门预算")){
                                parentcatanamelist1.add(parentcataname);
                            }
                            if(vc_cataname.equals("转移支付")){
                                parentcatanamelist2.add(parentcataname);
                            }
                        }
                    }
                    // Adds one name per data entry, even for entries without a title, so the
                    // contains checks below see every category that appeared.
                    catanamelist.add(vc_cataname);
                }
                // A category missing from the response hides only its header text view; its list
                // view gets no adapter below and therefore shows no rows.
                if(!catanamelist.contains("部门预算")){
                        mViewHolder.dept_budget_special.setVisibility(View.GONE);
                }
                if(!catanamelist.contains("转移支付")){
                        mViewHolder.transfer_payment_special.setVisibility(View.GONE);
                }
                // An adapter is created only when at least one year was collected for that
                // category.
                if((parentcatanamelist1.size()>0)&&(parentcatanamelist1!=null)){
                    dblAdapter = new deptbudgetlistAdapter(getContext(),parentcatanamelist1,R.layout.item_finance_year);
                    mViewHolder.dept_budget_list_view.setAdapter(dblAdapter);
                }
                if((parentcatanamelist2.size()>0)&&(parentcatanamelist2!=null)){
                    tplAdapter = new transferpaymentlistAdapter(getContext(),parentcatanamelist2,R.layout.item_finance_year);
                    mViewHolder.transfer_payment_list_view.setAdapter(tplAdapter);
                }
            }
            @Override
            public void onFail(String e, String optype) {
                mViewHolder.linearLayout.setVisibility(View.VISIBLE);
                mViewHolder.loadDataAsync.showEmptyLayout();
            }
        };
    }
    /**
     * Renders each department-budget year into finance_time, passing it through Html.fromHtml so
     * that any markup in the string is stripped to plain text.
     */
    class deptbudgetlistAdapter extends CommonAdapter<String> {
        private TextView finance_time;
        public deptbudgetlistAdapter(Context context, List<String> mDatas1, int itemLayoutId) {
            super(context, mDatas1, itemLayoutId);
        }
        @Override
        public void convert(ViewHolder helper, String item1) {
            helper.setText(R.id.finance_time, Html.fromHtml(item1).toString());
        }
    }
    /**
     * Renders each transfer-payment year into finance_time as the raw string, without the HTML
     * stripping that the department-budget adapter applies.
     */
    class transferpaymentlistAdapter extends CommonAdapter<String> {
        private TextView finance_time;
        public transferpaymentlistAdapter(Context context, List<String> mDatas2, int itemLayoutId) {
            super(context, mDatas2, itemLayoutId);
        }
        @Override
        public void convert(ViewHolder helper, String item2) {
            helper.setText(R.id.finance_time, item2);
        }
    }
}
