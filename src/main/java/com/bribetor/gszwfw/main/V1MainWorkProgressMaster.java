/*
 * Looks up the progress of a filed case. The view holder reads the case number and query password
 * and queries the server through LoadDataAsync; the logic's loadBaseDataSetting then parses the
 * reply into a string map and passes it to the inquiry detail screen. The logic creates the
 * holder, and the holder's initUI must run before any click, because it stores the logic and finds
 * the views. The holder's declare_num_value and inquiry_pwd_value are set on click and read again
 * in onSuccess to compare with the returned record. A separate button opens the user's work list,
 * or the login screen first when no login is detected.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bribetor.gszwfw.LoginMaster;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.my.V1MainMyWorkMaster;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1MainWorkProgressMaster extends GszwfwMaster {
    /**
     * Navigator that starts V1MainWorkProgress from the given activity.
     */
    class V1MainWorkProgressGo extends  GszwfwGo {
        private V1MainWorkProgress workProgress = new V1MainWorkProgress();
        public V1MainWorkProgressGo(GszwfwActivity t) {
            super(t, V1MainWorkProgress.class);
        }
        @Override
        public void go() {
            super.go();
        }
    }
    //办件进度查询Logic
    class V1MainWorkProgressLogic extends GszwfwLogic<V1MainWorkProgressViewHoler> {
        private Map<String,String> mData;
        /**
         * Filled from the server record in onSuccess; accepttime is the shortened form of
         * accepttimes.
         */
        String projId,servicename,deptname,applyname,accepttimes,accepttime,acceptpwd,acceptState;
        public V1MainWorkProgressLogic(GszwfwActivity t) {
            super(t, new V1MainWorkProgressViewHoler(t));
        }
        @Override
        public void onClick(View v) {

        }
        /**
         * Returns true whatever the argument.
         */
        public boolean validate(boolean validate) {
            return true;
        }
        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Dispatches on resultCode. Only Constant.CHAKANWODEBANJIAN, the code also passed when
            // the holder opens the login screen, leads on to the work list; any other code does
            // nothing.
            switch (resultCode) {
                //登录返回后进入我的办件
                case Constant.CHAKANWODEBANJIAN :
                    new V1MainMyWorkMaster.MyWorkGo(getActivity()).go();
                    break;
            }
        }
        /**
         * 办件进度查询异步
         */
        private LoadDataAsync.LoadDataSetting loadBaseDataSetting = new LoadDataAsync.LoadDataSetting(){
            @Override
            public ResponseObject requestList() throws Exception {
                // Sends the holder's inquiryMap, which asynchronous() fills with doId and pwd just
                // before execute.
                return BaseClient.inquiryworkprocess(mViewHolder.inquiryMap);
            }
			@SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Map<String, Object> result,String cache) {
                // The reply's data object carries FormInfo, which nests a BaseInfo record, and
                // Nodes, a list of progress steps.
                Map<String,Object> datdResult=(Map<String, Object>) result.get("data");
                Map<String,Object> baseInfo=(Map<String, Object>) datdResult.get("FormInfo");
                List<Map<String,Object>> baseInfoList = (List<Map<String, Object>>) datdResult.get("Nodes");
                // Each node overwrites acceptState, so after the loop it holds the last node's
                // NODE_NAME. mData does not use it: its acceptState key gets the label decoded
                // from HANDLESTATE instead.
                for(int i=0;i<baseInfoList.size();i++){
    				Map<String,Object> dataMap=baseInfoList.get(i);
    				acceptState = dataMap.get("NODE_NAME").toString();
    			}
        		// An empty node list means no usable record, so only a toast is shown and nothing
        		// opens.
        		if(StringUtil.isEmptyList(baseInfoList)){
        			ToastUtil.show("申报号/申报密码错误或申报信息没有到预处理阶段");
        		}else{
        			Map<String,Object> commendsResult=(Map<String, Object>) baseInfo.get("BaseInfo");
                    projId=commendsResult.get("PROJID").toString();
                    acceptpwd=commendsResult.get("PROJPWD").toString();
                    String dostate = commendsResult.get("HANDLESTATE").toString();
                    // HANDLESTATE is split on '@' and the second part picks the label. For
                    // example, "x@2" gives the in-progress label, and any second part other than
                    // 1, 2 or 3 falls to the finished label.
                    String[] declare_case_state = new String(dostate).split("@");
                    if(declare_case_state[1].equals("1")){
                    	dostate = "已预受理";
                    }else if(declare_case_state[1].equals("2")){
                    	dostate = "正在办理";
                    }else if(declare_case_state[1].equals("3")){
                    	dostate = "已受理";
                    }else{
                    	dostate = "已办结";
                    }
                    servicename=commendsResult.get("SERVICENAME").toString();
                    deptname=commendsResult.get("DEPTNAME").toString();
                    applyname=commendsResult.get("APPLYNAME").toString();
                    accepttimes=commendsResult.get("ACCEPTTIME").toString();
                    // Keeps at most 19 characters: a 25-character value becomes its first 19
                    // characters, while one of 19 or fewer is kept whole.
                    accepttime=accepttimes.length() > 19 ? accepttimes.substring(0, 19) : accepttimes;
                    // mData is rebuilt on each success, so no keys from an earlier query remain;
                    // these keys are what V1InquiryWorkProcessFrgGo receives.
                    mData= new HashMap<String, String>();
                    Map<String,String> mapAll= new HashMap<String, String>();
                    mapAll.put("projId", projId);
                    mapAll.put("acceptpwd", acceptpwd);
                    mapAll.put("servicename", servicename);
                    mapAll.put("deptname", deptname);
                    mapAll.put("applyname", applyname);
                    mapAll.put("accepttime", accepttime);
                    mapAll.put("acceptState", dostate);
                    mData.putAll(mapAll);
                    // The server's PROJID and PROJPWD are compared with what the user typed, the
                    // number before the password. Only when both match does the detail screen
                    // open; otherwise a toast names the first mismatch.
                    if(!mViewHolder.declare_num_value.equals(projId)){
                        ToastUtil.show("申报号错误");
                    }else if(!mViewHolder.inquiry_pwd_value.equals(acceptpwd)){
                        ToastUtil.show("申请密码错误");
                    }else if(mViewHolder.inquiry_pwd_value.equals(acceptpwd)&&mViewHolder.declare_num_value.equals(projId)){
                    	new V1InquiryWorkProcessFrgMaster.V1InquiryWorkProcessFrgGo(getActivity(),mData).go();
                    }
        		}
            }
            @Override
            public void onFail(String msg,String cache) {
                // Any failure of the request only shows a toast; no fields or screens change.
                ToastUtil.show("查询失败");
            }
        };
    }
    //办件进度查询ViewHoler
    class V1MainWorkProgressViewHoler extends GszwfwViewHolder {
        /**
         * Request parameters, cleared and refilled on each query so that requestList reads the
         * latest input.
         */
        Map<String,String> inquiryMap = new HashMap<String, String>();
        private UserInfoBean mUserInfoBean;
        private V1MainWorkProgressLogic workProgressLogic;
        private Button bsjd_search_usercenter,work_process_btn;//用户中心按钮、查询按钮
        private EditText declare_num,inquiry_pwd;
        /**
         * Values typed at the last query click; onSuccess compares them with the server's record.
         */
        private String declare_num_value,inquiry_pwd_value;
        public V1MainWorkProgressViewHoler(GszwfwActivity t) {
            super(t);
        }
        public void asynchronous(){
            inquiryMap.clear();
            inquiryMap.put("doId",declare_num_value);
            inquiryMap.put("pwd",inquiry_pwd_value);
            //办件进度数据查询
            LoadDataAsync loadDataAsync = new LoadDataAsync(workProgressLogic.getActivity(),workProgressLogic.loadBaseDataSetting,true,null);
            loadDataAsync.execute();
        }
        @Override
        public void onClick(View v) {
            if(v.getId()==bsjd_search_usercenter.getId()){//登录
                // Counts as logged in if either the global load flag or the cached user info says
                // so, and the work list then opens directly. Otherwise login opens with
                // Constant.CHAKANWODEBANJIAN, so the logic's onActivityResult can go on to the
                // work list.
                if(GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading()){//获得用户是否登录的标示
                    new V1MainMyWorkMaster.MyWorkGo(workProgressLogic.getActivity()).go();
                }else{
                    new LoginMaster.LoginGo(workProgressLogic.getActivity()).go(new Bundle(), Constant.CHAKANWODEBANJIAN);
                }
            }
            if(v.getId()==work_process_btn.getId()){
                //点击按钮执行网络请求
                declare_num_value = declare_num.getText().toString();//申报号
                inquiry_pwd_value = inquiry_pwd.getText().toString();//查询密码
                // The case number is checked before the password, so only one toast shows per
                // click and no request is sent until both are filled.
                if(StringUtil.isEmptyString(declare_num_value)){
                    ToastUtil.show("请填写申报号");
                }else if(StringUtil.isEmptyString(inquiry_pwd_value)){
                    ToastUtil.show("请填写查询密码");
                }else{
                    asynchronous();
                }
            }
        }
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // The logic passed in must be a V1MainWorkProgressLogic, since the click handling
            // calls its activity and its load setting.
            workProgressLogic = (V1MainWorkProgressLogic) logic;
            // User info is read only here, so later changes reach the login check only through
            // GlobalBean.loadstate.
            mUserInfoBean=CacheUtils.getUserInfo(workProgressLogic.getActivity());//获得用户信息对应userInfoBean
            bsjd_search_usercenter = (Button) mT.findViewById(R.id.bsjd_search_usercenter);//进入用户信息按钮
            bsjd_search_usercenter.setOnClickListener(this);
            work_process_btn = (Button) mT.findViewById(R.id.inquiry_work_process_btn);
            work_process_btn.setOnClickListener(this);
            declare_num = (EditText) mT.findViewById(R.id.declare_num);
            inquiry_pwd = (EditText) mT.findViewById(R.id.inquiry_pwd);
        }
    }
}
