/*
 * Shows the signed-in user's saved collection list and lets them open an item, delete one or clear
 * them all. The view holder's initUI starts the first load through LoadDataAsync, with the holder
 * itself as the request and result handler, and builds a CollectionAdapter from the server's list.
 * The logic class shows a confirmation dialog before it calls the holder's clear or cancle, while
 * a row's delete click calls the holder's cancle directly. Each change starts its own
 * LoadDataAsync with a ClearSetting or CancleSetting, and these work on the holder's mDatas, so
 * initUI must run before any of them. MyCollectionGo opens the V2MyCollection fragment.
 */
package com.bribetor.gszwfw.my;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.adapter.CollectionAdapter;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.misc.GszwfwAlertDailog;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.bribetor.gszwfw.widget.ItemRemoveRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuActionBar;

/**
 * 用户收藏列表
 */
public interface V2MyCollectionMaster extends GszwfwFrgMaster{

    /**
     * Parameter keys sent by both the list request and the clear-all request, so both target the
     * same user.
     */
    String HTTP_USER_PKID = "userPkId";
    String HTTP_USER_TYPE = "userType";

    /**
     * Handles user actions for the page and holds the confirmation dialogs; the list state and
     * requests live in MyCollectionViewHolder.
     */
    class MyCollectionLogic extends GszwfwFrgLogic<MyCollectionViewHolder> {
        public MyCollectionLogic(GszwfwFragment cxt, View t) {
            super(cxt, new MyCollectionViewHolder(t), t);
        }
        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            // All view setup is handed to the holder, which also starts the first list load here.
            mViewHolder.initUI(this);
        }

        /**
         * 清空收藏
         */
        public void clear(){
            // The holder clears only after the user confirms; dismissing the dialog sends no
            // request.
            GszwfwAlertDailog.builder(getContext(), "提醒", "是否清空用户收藏？",  new GszwfwAlertDailog.OnRiskAlertEditDailogListener() {
                @Override
                public void onComfrim(EditText input,
                                      Dialog dialog) {
                    // Base confirm handling runs first, then the clear request is started.
                    super.onComfrim(input, dialog);
                    mViewHolder.clear();
                }
                @Override
                public int hindBtn() {
                    return View.GONE;
                }
            }).show();
        }

        /**
         * holder is a row position in mDatas; CancleSetting reads the row at that position as soon
         * as it is built, so the position must still be valid when the user confirms.
         */
        public  void cancle(final int holder){
            GszwfwAlertDailog.builder(getContext(), "提醒", "是否取消用户收藏？",  new GszwfwAlertDailog.OnRiskAlertEditDailogListener() {
                @Override
                public void onComfrim(EditText input,
                                      Dialog dialog) {
                    super.onComfrim(input, dialog);
                    mViewHolder.cancle(holder);
                }
                @Override
                public int hindBtn() {
                    return View.GONE;
                }
            }).show();

        }

        /**
         * Hides the action bar's right button for this page.
         */
        void setTitle(BuActionBar actionBar) {
            actionBar.getRightBtn().setVisibility(View.GONE);
        }
    }


    /**
     * Serves as the LoadDataSetting for the first list load, while deleting and clearing use the
     * nested settings below.
     */
    class MyCollectionViewHolder extends GszwfwFrgMaster.GszwfwFrgViewHolder implements LoadDataAsync.LoadDataSetting{

        private Context mContext;
        private MyCollectionLogic mLogic;
        private ItemRemoveRecyclerView listView;
        //用户信息
        private UserInfoBean mUserInfoBean;
        //适配器
        private CollectionAdapter adapter;

        /**
         * Starts as an empty list so clear() before the first response finds it empty, and is
         * replaced by the server's "data" list on each successful load.
         */
        private List<Map<String, String>> mDatas;
        private LoadDataAsync loadDataAsync;
        private  Map<String, String> item ;
        /**
         * Right-hand action bar button, visible only while the loaded list has rows.
         */
        private Button btn;
        String [] cityNameArray ={"行政许可","行政处罚","行政强制","行政征收","行政确认","行政奖励","行政监督","行政给付",	"行政裁决","其他行政权力"};

        public MyCollectionViewHolder(View view) {
            super(view);
        }
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            mLogic = (MyCollectionLogic) logic;
            mContext = mLogic.getContext();
            mUserInfoBean= CacheUtils.getUserInfo(mContext);
            listView = (ItemRemoveRecyclerView) mT.findViewById(R.id.listView);
            listView.setLayoutManager(new LinearLayoutManager(mLogic.getContext()));
            listView.setOnItemClickListener(new ItemRemoveRecyclerView.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // position indexes mDatas directly, so the adapter must show rows in the same
                    // order as mDatas.
                    item = mDatas.get(position);
                    StringBuilder sb = new StringBuilder();
                    // Builds Constant.MYCOLLECTION + contentId +
                    // "&titleName=<title>&loginType=<value>"; for example contentId 12 with title
                    // "A" and no login gives "...12&titleName=A&loginType=0".
                    sb.append(Constant.MYCOLLECTION).append(item.get("contentId"));
                    sb.append("&titleName=").append(String.valueOf(item.get("collectionTitle")));
                    sb.append("&loginType=");

                    // loginType is "0" only when both the global load state and the user's loading
                    // flag are false; otherwise the cached user type is sent.
                    if (!GlobalBean.getInstance().loadstate && !mUserInfoBean.ismIsLoading()) {
                        sb.append("0");//未登录
                    } else {
                        sb.append(mUserInfoBean.getmUserType());// 用户类型
                    }
                    BuWebHolder.getInstance().toBrowser(mT.getContext(),
                            String.valueOf(item.get("collectionTitle")), sb.toString());
                }

                @Override
                public void onDeleteClick(int position) {
                    // Calls the holder's own cancle, so a delete click skips the confirmation
                    // dialog that MyCollectionLogic.cancle shows.
                    cancle(position);
                }
            });
            btn = (Button) mT.findViewById(R.id.actionbar_right_btn);

            mDatas = new ArrayList<>();

            loadDataAsync = new LoadDataAsync(mLogic.getContext(), this, listView, "");
            loadDataAsync.execute();

        }

        //解析办事类型
        private String parseType(String type){
            return "XK".equals(type)?"行政许可":"CF".equals(type)?"行政处罚":
                    "QZ".equals(type)?"行政强制":"ZS".equals(type)?"行政征收":
                            "QR".equals(type)?"行政确认":"JL".equals(type)?"行政奖励":
                                    "JD".equals(type)?"行政监督":"GF".equals(type)?"行政给付":
                                            "CJ".equals(type)?"行政裁决":"QT".equals(type)?"其他行政权力":"行政许可";

        }

        /**
         * 清空收藏
         */
        public void clear(){
            // With no rows, the user only sees a toast and no request is sent.
            if (StringUtil.isEmptyList(mDatas)) {
                ToastUtil.show("当前无收藏信息");
            } else {
                new LoadDataAsync(mLogic.getContext(), new ClearSetting(), true, null).execute();
            }


        }

        /**
         * 取消收藏
         * @param holder
         */
        private void cancle(int holder){
            if (StringUtil.isEmptyList(mDatas)) {
                ToastUtil.show("取消收藏信息");
            }
            // CancleSetting reads mDatas at this position in its constructor, before the request
            // runs.
            new LoadDataAsync(mLogic.getContext(), new CancleSetting(holder), true, null).execute();
        }

        /**
         * 获取我的收藏列表
         *
         * @throws Exception
         */
        @SuppressWarnings("deprecation")
        @Override
        public ResponseObject requestList() throws Exception {
            Map<String, String> params = new HashMap<>();
            // The cached login account name is sent as the user key; if it is empty, "1" is sent
            // instead.
            String userPkId = CacheUtils.getStringConfig(mLogic.getContext(),
                    "key_login_accountName", "");
            if ("".equals(userPkId)) {
                userPkId = "1";
            }
            String userType = mUserInfoBean.getmUserType();
            // An empty user type is likewise replaced by "1".
            if ("".equals(userType)) {
                userType = "1";
            }
            params.put(HTTP_USER_PKID, userPkId);
            params.put(HTTP_USER_TYPE, userType);
            return BaseClient.doPostRequest("UserCollection/getUserCollectionList", params);
        }

        /**
         * 后台服务返回成功以后刷新页面显示信息
         *
         * @param result
         *            result.get("data")
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(Map<String, Object> result, String resMsg) {
            // Replaces the current list, so the adapter built below always matches the latest
            // response.
            mDatas = (List<Map<String, String>>) result.get("data");
            if (StringUtil.isEmptyList(mDatas)) {
                loadDataAsync.showEmptyLayout();
                btn.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.VISIBLE);
                // A new adapter is built on every successful non-empty load.
                adapter =  new CollectionAdapter(mLogic.getContext(), mDatas);
                listView.setAdapter(adapter);
            }
        }

        @Override
        public void onFail(String errMsg, String resCode) {
            ToastUtil.show(errMsg);
            // A failed load shows the empty layout as well as the server's message.
            loadDataAsync.showEmptyLayout();
        }

        /**
         * 取消收藏
         *
         */
        class CancleSetting implements LoadDataAsync.LoadDataSetting {
            /**
             * Position at click time, kept only for reference; the request and the removal both
             * use row.
             */
            int holder;
            /**
             * Row captured at click time, so later removals that shift positions do not change it.
             */
            Map<String, String> row;
            CancleSetting(int holder){
                this.holder = holder;
                this.row = mDatas.get(holder);
            }
            @Override
            public ResponseObject requestList() throws Exception {
                Map<String, String> params = new HashMap<>();
                // The server deletes by the collectionPkId of the captured row, not by position.
                params.put("collectionPkId",row.get("collectionPkId"));
                return BaseClient.doPostRequest("UserCollection/deleteUserCollection", params);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String resMsg) {
                // The index is looked up again when the response arrives because earlier removals
                // may have shifted rows: a row clicked at 3 sits at 2 once row 1 is gone. indexOf
                // uses Map equality, so it matches the first row with identical contents, and -1
                // (row already gone, for example after a clear) removes nothing.
                int index = mDatas.indexOf(row);
                if (index >= 0) {
                    adapter.removeItem(index);
                }
            }
            @Override
            public void onFail(String errMsg, String resCode) {
                ToastUtil.show(errMsg);
            }
        }

        /**
         * 清空收藏
         *
         */
        class ClearSetting implements LoadDataAsync.LoadDataSetting {

            @Override
            public ResponseObject requestList() throws Exception {
                Map<String, String> params = new HashMap<>();
                // Builds the same user parameters as the list load, so the clear applies to the
                // list the user sees.
                String userPkId = CacheUtils.getStringConfig(mLogic.getContext(),
                        "key_login_accountName", "");
                if ("".equals(userPkId)) {
                    userPkId = "1";
                }
                String userType = mUserInfoBean.getmUserType();
                if ("".equals(userType)) {
                    userType = "1";
                }
                params.put(HTTP_USER_PKID, userPkId);
                params.put(HTTP_USER_TYPE, userType);
                return BaseClient.doPostRequest("UserCollection/deleteAllCollection", params);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String resMsg) {

                // clear() starts this request only when mDatas has rows, which happens only after
                // a non-empty load has built the adapter.
                mDatas.clear();
                adapter.notifyDataSetChanged();
                loadDataAsync.showEmptyLayout();
                btn.setVisibility(View.GONE);

            }

            @Override
            public void onFail(String errMsg, String resCode) {
                ToastUtil.show(errMsg);
            }
        }
    }

    /**
     * Opens the collection page; obj is created once per MyCollectionGo, so repeated go() calls
     * pass the same fragment instance.
     */
    class MyCollectionGo extends GszwfwFrgGo{
        private V2MyCollection obj = new V2MyCollection();
        public MyCollectionGo(GszwfwActivity cxt) {
            super(cxt);

        }
        @Override
        public void go() {
            super.go(obj);
        }
    }
}
