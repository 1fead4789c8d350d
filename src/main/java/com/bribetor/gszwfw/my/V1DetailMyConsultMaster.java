/*
 * Shows the detail of one consultation. The go object stores the caller's map in a static field
 * and opens the fragment. The view holder then fills the title, department, time, content and
 * reply views from that map, and starts a request whose success handler writes the fetched
 * question text into the content view. Because every field read and the request parameters come
 * from that static map, a go object must be built before the view holder's initUI runs. A link
 * under the content switches it between one ellipsized line and the full text.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.FragmentHolder;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1DetailMyConsultMaster extends GszwfwFrgMaster {

    /**
     * Owns the request setting for the detail fetch and passes initUI straight to the view holder,
     * which starts the request itself.
     */
    public class V1DetailMyConsultLogic extends GszwfwFrgLogic<V1DetailMyConsultViewHolder> {
        /**
         * Built together with the logic object, but only called once the view holder's asynOperate
         * executes it, so mViewHolder and its detailMap are filled by then.
         */
        private LoadDataAsync.LoadDataSetting detailconsultlist = new LoadDataAsync.LoadDataSetting(){
            @Override
            public ResponseObject requestList() throws Exception {
                // Sends the questioncode, loginname and datatype entries that asynOperate put into
                // detailMap.
                return BaseClient.consultdetailList(mViewHolder.detailMap);
            }
            @Override
            public void onSuccess(Map<String, Object> result, String msg) {

                // Reads the list stored under "ask". An empty list changes nothing, so the content
                // set from the go map stays. Each entry's content replaces the text set by the one
                // before, so with two entries only the second is shown.
                List<Map<String, Object>> Result1 = (List<Map<String, Object>>) result.get("ask");
                for(int i=0;i<Result1.size();i++){
                    String content = Result1.get(i).get("content").toString();
                    mViewHolder.consult_cnt.setText(content);

                    // Collapse to a single line once the text has been laid out
                    mViewHolder.consult_cnt.post(new Runnable() {
                        @Override
                        public void run() {
                            // Two or more laid-out lines means the text does not fit on one line,
                            // so it is cut to one line with an ellipsis and the link gets a label.
                            // Otherwise the link text is emptied and there is nothing to tap.
                            if (mViewHolder.consult_cnt.getLineCount() > 1) {
                                mViewHolder.consult_cnt.setSingleLine(true);
                                mViewHolder.consult_cnt.setEllipsize(TextUtils.TruncateAt.END);
                                mViewHolder.more_item.setText("更多");
                            } else {
                                mViewHolder.more_item.setText("");
                            }
                        }
                    });

                }

            }
            @Override
            public void onFail(String msg, String resCode) {
                // Every failure the loader reports shows the same generic toast, and the views
                // keep the values taken from the go map.
                ToastUtil.show("数据错误");
            }
        };

        public V1DetailMyConsultLogic(GszwfwFragment t, View view) {
            super(t, new V1DetailMyConsultViewHolder(view), view);
        }
        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

        @Override
        public void onResume() {
            super.onResume();
        }

    }

    /**
     * Holds the detail views and the expand state. initUI binds the views, fills them from
     * V1DetailMyConsultGo.paramMap and starts the fetch.
     */
    public class V1DetailMyConsultViewHolder extends GszwfwFrgViewHolder {
        private V1DetailMyConsultLogic smcLogic;
        private TextView deptname;
        private TextView consult_title;
        private TextView consult_cnt;
        private TextView more_item;
        private TextView consult_time;
        private TextView reply_cnt;
        private TextView reply_time;
        private ImageView replay_state;
        private UserInfoBean mUserInfoBean;
        private Map<String,String> localParamMap = new HashMap<>();
        /**
         * True while the content is collapsed to one line; each tap on more_item flips it.
         */
        boolean visibility_Flag=true;
        /**
         * Request parameters read by the logic's requestList. asynOperate puts the same three keys
         * each time, so a repeated call overwrites them and adds no new entries.
         */
        Map detailMap = new HashMap<String,String>();
        public V1DetailMyConsultViewHolder(View t) {
            super(t);
        }
        /**
         * Needs mUserInfoBean to be set first, which initUI does before calling this. It then
         * hands detailconsultlist to a LoadDataAsync and executes it.
         */
        private void asynOperate(){
            detailMap.put("questioncode",V1DetailMyConsultGo.paramMap.get("questioncode"));
            detailMap.put("loginname",mUserInfoBean.getmUserName());
            detailMap.put("datatype","json");
            LoadDataAsync mLoadDataAsync = new LoadDataAsync(smcLogic.getContext(), smcLogic.detailconsultlist, true,null);
            mLoadDataAsync.execute();
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            this.smcLogic = (V1DetailMyConsultLogic) logic;
            // The cached user info is loaded before the fetch because asynOperate reads the login
            // name from it.
            mUserInfoBean = CacheUtils.getUserInfo(smcLogic.getContext());
            consult_title = (TextView) mT.findViewById(R.id.consult_title);
            consult_cnt = (TextView) mT.findViewById(R.id.consult_cnt);
            more_item = (TextView) mT.findViewById(R.id.more_item);
            consult_time = (TextView) mT.findViewById(R.id.consult_time);
            deptname = (TextView) mT.findViewById(R.id.deptname);
            reply_cnt = (TextView) mT.findViewById(R.id.reply_cnt);
            reply_time = (TextView) mT.findViewById(R.id.reply_time);
            replay_state = (ImageView) mT.findViewById(R.id.replay_state);
            consult_title.setText(V1DetailMyConsultGo.paramMap.get("consult_item"));
            // A null or empty department name falls back to a fixed customer-service label.
            if (V1DetailMyConsultGo.paramMap.get("deptname") != null && !"".equals(V1DetailMyConsultGo.paramMap.get("deptname"))) {
                deptname.setText(V1DetailMyConsultGo.paramMap.get("deptname"));
            } else {
                deptname.setText("客服回答");
            }
            consult_time.setText(V1DetailMyConsultGo.paramMap.get("consult_time"));
            consult_cnt.setText(V1DetailMyConsultGo.paramMap.get("consult_cnt"));
            // Runs after consult_cnt has the map's text, so a successful response overwrites that
            // text.
            asynOperate();
            // When StringUtil reports the reply content empty, the view shows the no-reply
            // placeholder, a blank time and the not-replied icon. Otherwise it shows the reply
            // text, its date and the replied icon.
            if (StringUtil.isEmptyString(V1DetailMyConsultGo.paramMap.get("capplycontent"))) {
                reply_cnt.setText("暂无回复");
                reply_time.setText("");
                replay_state.setImageResource(R.drawable.not_reply);
            } else {
                reply_cnt.setText(V1DetailMyConsultGo.paramMap.get("capplycontent"));
                reply_time.setText(V1DetailMyConsultGo.paramMap.get("capplydate"));
                replay_state.setImageResource(R.drawable.replide);
            }
            more_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding removes the single-line limit and collapsing sets it again; the
                    // flag records which state the view is in.
                    if(visibility_Flag){
                        consult_cnt.setSingleLine(false);
                        more_item.setText("收起↑");
                        visibility_Flag = false;
                    }else{
                        consult_cnt.setSingleLine(true);
                        more_item.setText("【更多】");
                        visibility_Flag=true;
                    }
                }
            });
        }
    }

    /**
     * Entry point for the detail screen: build it with the row's map, then call go or
     * goConsultDetail.
     */
    public class V1DetailMyConsultGo extends GszwfwFrgGo {
        private V1DetailMyConsult obj = null;

        /**
         * Because this field is static, the most recently built go object's map is what every view
         * holder reads. It must be set before the fragment's view is created.
         */
        private static Map<String, String> paramMap;

        private FragmentManager parentFrgManager;

        public V1DetailMyConsultGo(GszwfwActivity t, Map map, FragmentManager parentFrgManager) {
            super(t);
            // The fragment gets the same manager that it later pops when the user goes back.
            obj = new V1DetailMyConsult(parentFrgManager);
            this.parentFrgManager = parentFrgManager;
            paramMap = map;
        }

        @Override
        public void go() {
            super.go(obj);
        }


        public void goConsultDetail() {
            // Shows the fragment through parentFrgManager, whereas go hands it to the superclass.
            FragmentHolder.go(parentFrgManager, obj);
        }
    }


}
