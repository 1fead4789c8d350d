/*
 * Builds a screen that shows a two-level service menu as an expandable list and routes taps on it
 * to deeper screens. BmfwDetailGo creates the fragment and stores the parent id in its arguments.
 * BmfwDetailLogic reads that id back to request the level-two list, parses the reply into a
 * BmfwBeanTwoResult, and hands it to the adapter. The parsed result is also kept in the
 * BmfwGlobalBean singleton, so reopening the same column (bmfwTag equal to clickTag) reuses it
 * without a request. Child taps without a table name store the child's id and title in holder
 * fields, then fire a second request whose reply picks the common or the detail screen.
 */
package com.bribetor.gszwfw.bmfw;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.BmfwBeanTwoResult;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1MainBmfwTwoFrgMaster extends GszwfwFrgMaster {

    public class BmfwDetailGo extends GszwfwFrgGo {

        private V1MainBmfwTwoFrg mV2MainBmfwDetailFrg;

        /**
         * Saves i_parentid as a double under the argument key "i_parentid"; BmfwDetailLogic's
         * level-two request reads it back with getDouble.
         */
        public BmfwDetailGo(GszwfwActivity activity, String title,double i_parentid) {
            super(activity);
            mV2MainBmfwDetailFrg = V1MainBmfwTwoFrg.newInstence(title);
            mV2MainBmfwDetailFrg.getArguments().putDouble("i_parentid", i_parentid);
        }

        @Override
        public void go() {
            super.go(mV2MainBmfwDetailFrg);
        }
    }

    class BmfwDetailViewHolder extends GszwfwFrgViewHolder {

        /**
         * Receives the group and child lists either from the cache in initUI or from a successful
         * level-two load.
         */
        private BmfwExpandableListViewAdapter mBmfwExpandableListViewAdapter;
        private ExpandableListView lv_bmfw_detail;
        private BmfwDetailLogic mBmfwDetailLogic;
        private ImageView iv_bmfw_noresult;
        private LoadDataAsync mLoadDataAsync;
        /**
         * Set by a child click just before getTypeBmfwList runs, and read by that request and its
         * success handler, so they must be assigned before execute.
         */
        private String i_parentid = "";
        private String i_parentTitle = "";
        /**
         * Filled per group click; each starts empty and falls back to empty when the bean field is
         * null.
         */
        private String i_id = "";
        private String title = "";
        private String tableName = "";

        public BmfwDetailViewHolder(View view) {
            super(view);
        }

        /**
         * Must run after the logic exists, because every listener below reaches data through
         * mBmfwDetailLogic.
         */
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            super.initUI(logic);
            mBmfwDetailLogic = (BmfwDetailLogic) logic;
            lv_bmfw_detail = (ExpandableListView) mT.findViewById(R.id.elv_bmfw_detail);
            // Passing null removes the default expand arrow from group rows.
            lv_bmfw_detail.setGroupIndicator(null);
            iv_bmfw_noresult = (ImageView) mT.findViewById(R.id.iv_bmfw_noresult);
            // 初始化一个适配器
            mBmfwExpandableListViewAdapter = new BmfwExpandableListViewAdapter(mBmfwDetailLogic.getContext());
            // 绑定适配器
            lv_bmfw_detail.setAdapter(mBmfwExpandableListViewAdapter);
            // 默认展开第一组
            lv_bmfw_detail.expandGroup(0);
            // 数据加载后会再次展开第一组
            // 只保持一个组展开
            lv_bmfw_detail.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {
                        // firstName's size is used as the group count. Each group except the one
                        // just opened is collapsed, so at most one stays open.
                        for (int i = 0; i < mBmfwDetailLogic.bmfwBeanTwoResult.firstName.size(); i++) {
                            if (groupPosition != i) {// 不是被点击的组，
                                lv_bmfw_detail.collapseGroup(i);
                            }
                        }
                }
            });
            // 没有子项的组直接进入详情
            lv_bmfw_detail.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (mBmfwDetailLogic.bmfwBeanTwoResult.secondName.get(groupPosition) != null
                            || mBmfwDetailLogic.bmfwBeanTwoResult == null) {
                    } else {
                        if (mBmfwDetailLogic.bmfwBeanTwoResult.bmfwBeanOneBean == null
                                || mBmfwDetailLogic.bmfwBeanTwoResult.bmfwBeanOneBean.size() <= 0) {
                            ToastUtil.show("该栏目下暂无信息");
                        }else{
                            // bmfwBeanOneBean is read at the group's position, so it must be
                            // indexed in the same order as the groups. A null field leaves the
                            // value empty.
                            i_id = "";
                            title = "";
                            tableName = "";
                            if(mBmfwDetailLogic.bmfwBeanTwoResult.bmfwBeanOneBean.get(groupPosition).i_id!=null) {
                                i_id = mBmfwDetailLogic.bmfwBeanTwoResult.bmfwBeanOneBean.get(groupPosition).i_id;
                            }
                            if(mBmfwDetailLogic.bmfwBeanTwoResult.bmfwBeanOneBean.get(groupPosition).vc_cataname!=null) {
                                title = mBmfwDetailLogic.bmfwBeanTwoResult.bmfwBeanOneBean.get(groupPosition).vc_cataname;
                            }
                            if(mBmfwDetailLogic.bmfwBeanTwoResult.bmfwBeanOneBean.get(groupPosition).vc_tablename!=null){
                                tableName = mBmfwDetailLogic.bmfwBeanTwoResult.bmfwBeanOneBean.get(groupPosition).vc_tablename;
                            }
                            if(tableName==null||"".equals(tableName)){
                                tableName = "gszwfw";
                            }
                            new V1MainBmfwDetailFrgMaster.BmfwDetailGo(mBmfwDetailLogic.getContext(), title,i_id,tableName).go();
                            //统计----信息集合
                            StringBuilder version = new StringBuilder();
                            // The statistics key is the group id between a fixed prefix and
                            // suffix: an i_id of "12" gives "4.3.12_3".
                            version.append("4.3.").append(i_id).append("_3");

                            UseractionHolder.getInstance().initData(mBmfwDetailLogic.getContext(),title, version.toString());
                        }
                    }
                    // Returning false leaves the click unconsumed, so ExpandableListView still
                    // runs its own expand or collapse for the group.
                    return false;
                }
            });
            // 子项点击：有表名则进入详情，否则查询下一级
            lv_bmfw_detail.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                        long id) {
                    // The child's title is taken from the row's TextView rather than from the
                    // bean, so it matches what the user saw.
                    TextView tv = (TextView) v.findViewById(R.id.tv_item_bianmin);
                    i_parentTitle = tv.getText().toString();
                    // secondName is indexed first by group, then by child, so it must follow the
                    // adapter's order.
                    i_parentid = mBmfwDetailLogic.bmfwBeanTwoResult.secondName.get(groupPosition).get(childPosition).i_id;
                    if (mBmfwDetailLogic.bmfwBeanTwoResult.secondName.get(groupPosition).get(childPosition).vc_tablename == null
                            || ""
                                    .equals(mBmfwDetailLogic.bmfwBeanTwoResult.secondName.get(groupPosition).get(childPosition).vc_tablename)) {
                        // No table name means this child may have further levels, so its id is
                        // sent to getTypeBmfwList, which picks the next screen.
                        new LoadDataAsync(mBmfwDetailLogic.getContext(), getTypeBmfwList, false, "").execute();
                    } else {
                        // 点击最后一级 了
                        new V1MainBmfwDetailFrgMaster.BmfwDetailGo(mBmfwDetailLogic.getContext(), i_parentTitle, i_parentid,
                                mBmfwDetailLogic.bmfwBeanTwoResult.secondName.get(groupPosition).get(childPosition).vc_tablename).go();
                        //统计----信息集合
                        StringBuilder version = new StringBuilder();
                        // Same key format as the group click, built from the child id: "7" gives
                        // "4.3.7_3".
                        version.append("4.3.").append(i_parentid).append("_3");

                        UseractionHolder.getInstance().initData(mBmfwDetailLogic.getContext(),i_parentTitle, version.toString());
                    }
                    return false;
                }
            });
            // 有缓存且为同一栏目时直接使用缓存数据
            if (BmfwGlobalBean.getInstance().bmfwBeanTwoResult.firstName == null
                    || BmfwGlobalBean.getInstance().bmfwBeanTwoResult.firstName.size() <= 0
                    || BmfwGlobalBean.getInstance().bmfwTag != BmfwGlobalBean.getInstance().clickTag) {
                mLoadDataAsync = new LoadDataAsync(mBmfwDetailLogic.getContext(), mBmfwDetailLogic.getTypetwoBmfwList,
                        lv_bmfw_detail, true);
                mLoadDataAsync.execute();

            } else {
                mBmfwExpandableListViewAdapter.addGroipData(BmfwGlobalBean.getInstance().bmfwBeanTwoResult.firstName,
                        BmfwGlobalBean.getInstance().bmfwBeanTwoResult.secondName);
                lv_bmfw_detail.expandGroup(0);
            }
            // Recording the current column after either branch lets the next open of the same
            // column take the cache path, as long as a successful load has filled firstName.
            BmfwGlobalBean.getInstance().bmfwTag = BmfwGlobalBean.getInstance().clickTag;
        }

        /** 获取一级或二级菜单数据 */
        private LoadDataAsync.LoadDataSetting getTypeBmfwList = new LoadDataAsync.LoadDataSetting() {

            @Override
            public ResponseObject requestList() throws Exception {

                Map<String, String> map = new HashMap<String, String>();
                // webId comes from stored config and defaults to 1, so with nothing saved the
                // request carries "1".
                map.put("webId", String.valueOf(CacheUtils.getIntConfig(mBmfwDetailLogic.getContext(), "webId", 1)));
                map.put("i_parentid", i_parentid);
                return BaseClient.getTypeBmfwList(map);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                List<Map<String, Object>> dataList = (List<Map<String, Object>>) result.get("data");
                if(null != dataList && dataList.size()>0){ 
                  // A non-empty data list means the child has sub-items, so the common list screen
                  // opens. An empty or missing list opens the detail screen with the table name
                  // "gszwfw".
                  new V1MainBmfwCommonFrgMaster.BmfwCommonFrgGo(mBmfwDetailLogic.getContext(), i_parentTitle, i_parentid).go();  
                }else{
                    //详情页
                    new V1MainBmfwDetailFrgMaster.BmfwDetailGo(mBmfwDetailLogic.getContext(), i_parentTitle, i_parentid,"gszwfw").go();
                }
            }

            @Override
            public void onFail(String msg, String resCode) {

            }

        };
    }

    class BmfwDetailLogic extends GszwfwFrgLogic<BmfwDetailViewHolder> {

        /**
         * Starts as the shared cached result, so the listeners have data on the cache path without
         * any request.
         */
        private BmfwBeanTwoResult bmfwBeanTwoResult = BmfwGlobalBean.getInstance().bmfwBeanTwoResult;

        public BmfwDetailLogic(GszwfwFragment fragment, View convertView) {
            super(fragment, new BmfwDetailViewHolder(convertView), convertView);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            super.initUI(savedInstanceState, params);
            mViewHolder.initUI(this);
        }

        /** 获取二级便民服务列表 */
        private LoadDataAsync.LoadDataSetting getTypetwoBmfwList = new LoadDataAsync.LoadDataSetting() {

            @Override
            public ResponseObject requestList() throws Exception {

                Map<String, String> map = new HashMap<String, String>();
                map.put("webId", String.valueOf(CacheUtils.getIntConfig(BmfwDetailLogic.this.getContext(), "webId", 1)));
                // The double argument is turned into text with String.valueOf, so a stored 5 is
                // sent as "5.0".
                map.put("i_parentid", String.valueOf(getFragment().getArguments().getDouble("i_parentid")));
                return BaseClient.getTypetwoBmfwList(map);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                List<Map<String, Object>> dataList = (List<Map<String, Object>>) result.get("data");
                if (dataList != null && dataList.size() > 0) {
                    // Parsing builds the firstName and secondName lists. Storing the result
                    // globally is what lets a later open of the same column skip this request.
                    bmfwBeanTwoResult = new BmfwBeanTwoResult(BmfwDetailLogic.this.getContext()).getBmfwBeanTwoResult(result);
                    BmfwGlobalBean.getInstance().bmfwBeanTwoResult = bmfwBeanTwoResult;
                    mViewHolder.mBmfwExpandableListViewAdapter.addGroipData(bmfwBeanTwoResult.firstName,
                            bmfwBeanTwoResult.secondName);
                    // Expanding group 0 again after the adapter is filled shows the first group's
                    // children, because the expand in initUI ran on an empty adapter.
                    mViewHolder.lv_bmfw_detail.expandGroup(0);
                } else {
                    // A missing or empty data list shows the no-result image and leaves the
                    // adapter unchanged.
                    mViewHolder.iv_bmfw_noresult.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg, String resCode) {
                // A failed request shows the same no-result image as an empty reply.
                mViewHolder.iv_bmfw_noresult.setVisibility(View.VISIBLE);
            }

        };
    }


}
