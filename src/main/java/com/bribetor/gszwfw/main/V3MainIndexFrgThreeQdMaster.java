/*
 * Shows a cycling banner of government-affairs items and routes a tap on each banner to the
 * matching list screen. ThreeQdViewHolder.initUI first shows items cached by CacheUtils, then
 * starts a LoadDataAsync run with ThreeQdLogic.getItems. Its onSuccess replaces the holder's data,
 * stores a parsed result in GlobalBean, rewrites the cache and shows or hides the banner. The
 * OnLineBean.isThreeAq flag set there lets onResume restart the cycle, while onPause and onDestroy
 * call pushImageCycle. The logic and the holder share the holder's data list and banner view.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.GovernmentAffairsResult;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.home.CycleImageView;
import com.bribetor.gszwfw.home.ImageCycleView;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.main.qzqd.V1QzqdDepartMaster;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.service.OnLineBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.CityIpUtil;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V3MainIndexFrgThreeQdMaster extends GszwfwFrgMaster {
    class ThreeQdLogic extends GszwfwFrgMaster.GszwfwFrgLogic<ThreeQdViewHolder> {

		public ThreeQdLogic(GszwfwFragment mzjFrg, View convertView) {
            // The view passed in becomes the holder's ImageCycleView, so it must be one.
            super(mzjFrg, new ThreeQdViewHolder(convertView), convertView);
            this.mConvertView = convertView;
        }

        @Override
        public void onClick( View v) {
        }

        @Override
        public boolean onTouch( View v,  MotionEvent event) {
            return false;
        }

        @Override
        @SuppressLint("ValidFragment")
        public void initUI( Bundle savedInstanceState,  Object... args) {
            ThreeQdViewHolder threeQdViewHolder = mViewHolder;
            threeQdViewHolder.initUI(this);
        }

        @Override
        public void onResume() {
            // The flag is set to true in getItems.onSuccess; while it is false, resuming leaves
            // the cycle as it is.
            if(OnLineBean.getInstance().isThreeAq){
                mViewHolder.container.startImageCycle();
            }
        }

        @Override
        public void onPause() {
            mViewHolder.container.pushImageCycle();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mViewHolder.container.pushImageCycle();
        }


        /**
         * requestList sends the current city's webId, and the callbacks below handle the parsed
         * result on the caller's behalf.
         */
        private LoadDataAsync.LoadDataSetting getItems = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception{
                Map<String, String> params = new HashMap<String, String>();
                params.put("webId", String.valueOf(CitiesHolder.getInstance().getWebId(mzjActivity)));
                return BaseClient.getItems(params);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                OnLineBean.getInstance().isThreeAq=true;
                // The result is parsed twice, so the holder and GlobalBean each get a list from a
                // separate parse call.
                mViewHolder.data = new GovernmentAffairsResult().getGovernmentAffairsResult(result);
                GlobalBean.getInstance().governmentAffairsBean =new GovernmentAffairsResult().getGovernmentAffairsResult(result);

                // initUI reads this cache on the next start, which lets the banner show items
                // before the network returns.
                CacheUtils.putGovernmentAffairsdata(mzjActivity, mViewHolder.data);
                //轮播数据
                if (mViewHolder.data != null && mViewHolder.data.size() > 0) {
                    mViewHolder.container.setVisibility(View.VISIBLE);
                    mViewHolder.container.setImageResources(mViewHolder.data, mViewHolder.mAdCycleViewListener);

                } else {
                    mViewHolder.container.setVisibility(View.GONE);

                }
            }

            // Failure changes nothing. The banner keeps its current state, which after
            // getItemsRefresh means hidden with an empty list.
            @Override
            public void onFail(String msg, String resCode) {
            }
        };


       /**
        * Clears the current items in place, calls pushImageCycle and hides the banner before
        * reloading. The banner reappears only if the new request succeeds with at least one item.
        */
       public void getItemsRefresh(){
           if (mViewHolder.data != null) {
               mViewHolder.data.clear();
           }
           mViewHolder.container.pushImageCycle();
           mViewHolder.container.setVisibility(View.GONE);

            new LoadDataAsync(mzjActivity, getItems, false, null).execute();

        }
    }
    class ThreeQdViewHolder extends GszwfwFrgMaster.GszwfwFrgViewHolder {
        private ThreeQdLogic mLogic;
        private ImageCycleView container;
        private UserInfoBean mUserInfoBean;
        private ArrayList<GovernmentAffairsResult.GovernmentAffairsBean> data;
        private LoadDataAsync loadDataAsync;
       /**
        * Set by onImageClick from the item whose id matches the tapped tag, and passed on to the
        * screens for tags 5, 7 and 8.
        */
       private String parameters;

        public ThreeQdViewHolder( View view) {
            super(view);
            container = (ImageCycleView) view;
        }


        @Override
        public void initUI( BuMaster.BuLogic<?, ?> logic) {
            super.initUI(logic);
            mLogic = (ThreeQdLogic) logic;
            context = mLogic.getContext();
             mUserInfoBean=CacheUtils.getUserInfo(mLogic.getContext());
            //政府事务数据
            data = CacheUtils.getGovernmentAffairsdata(mLogic.getContext());
            // With a non-empty cache the banner is filled at once; otherwise it stays hidden until
            // onSuccess makes it visible.
            if (data != null && data.size() > 0) {
                container.setImageResources(data, mAdCycleViewListener);
                container.notifydatachanged();
            } else {
                container.setVisibility(View.GONE);
            }

            // The load starts after the cached display in both cases, so fresh data replaces the
            // cached data on success.
            new LoadDataAsync(mLogic.getContext(), mLogic.getItems, false, null).execute();
        }
        String webName="";

        private ImageCycleView.ImageCycleViewListener mAdCycleViewListener  = new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void displayImage( String imageURL,  CycleImageView imageView,  double Number) {
                String temp_string = CitiesHolder.getInstance().getWebName(mLogic.getContext());
                // The province-level site name is shown as the "省级单位" label, and any other city
                // name is shown unchanged.
                if(temp_string.equals("甘肃省")){
                    temp_string="省级单位";
                }
                imageView.setImageResource(imageURL);
                imageView.setTextCity(temp_string);
                // Number is cast to int, which drops any fraction; for example, 12.7 is shown as
                // 12.
                imageView.setTextNumber((int)Number+"");

            }

            @Override
            public void onImageClick( GovernmentAffairsResult.GovernmentAffairsBean info,  int postion,  View imageView) {
                // Every item is checked, and the last one whose id equals the tag wins. If none
                // matches, parameters keeps the value from an earlier tap.
                for(int i=0;i<data.size();i++) {
                    if(imageView.getTag().equals(data.get(i).id)){
                        parameters = data.get(i).parameters;
                    }
                }


                // The tag is compared with String literals, so a branch runs only when the tag is
                // a String from "1" to "8". Any other tag opens nothing but is still reported
                // below.
                if(imageView.getTag().equals("1")){
                    //权责清单
                    new V1QzqdDepartMaster.V1QzqdDepartGo(mLogic.getContext()).go();
                }else if(imageView.getTag().equals("2")){
                    new V2MainFinanceStyleListFrgMaster.V2MainFinanceStyleListFrgGo(mLogic.getContext()).go();
                }else if(imageView.getTag().equals("3")){
                    //扶贫清单
                    if(CitiesHolder.getInstance().getWebId(mLogic.getContext()) == 1||CitiesHolder.getInstance().getWebId(mLogic.getContext()) == 15||CitiesHolder.getInstance().getWebId(mLogic.getContext()) == 5){
                        // Web ids 1, 15 and 5 open the native poverty screen. Every other city
                        // opens the web list, and only when GlobalBean.fpqdList has entries.
                        new V3MainIndexPovertyStyleFrgMaster.V3MainIndexPovertyStyleFrgGo(mLogic.getContext()).go();
                    }else {
                        i_cataid = GlobalBean.getInstance().i_cataid;
                        if (GlobalBean.getInstance().fpqdList.size() > 0) {                        //关联跳转
                            String companyname = null;
                            try {
                                // UTF-8 is a charset every Java platform must support, so this
                                // catch does not run in practice.
                                companyname = URLDecoder.decode(CitiesHolder.getInstance().getWebName(context), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String url_root = Constant.baseUrl_wx;
                            String url_list = Constant.poverty_list;
                            int currentwebId = CitiesHolder.getInstance().getWebId(context);
                            String currentareaCode = CitiesHolder.getInstance().getCode(context);
                            String webUrl = CityIpUtil.getCityUrl(context);
                            // The URL joins the decoded site name with the current webId, area
                            // code and city URL as query parameters, and none of them is encoded
                            // here.
                            BuWebHolder.getInstance().startWebViewActivity(mT.getContext(), "扶贫清单", url_root + url_list + companyname + "&currentwebId=" + currentwebId + "&currentareaCode=" + currentareaCode + "&webUrl=" + webUrl);
                        } else {
                            ToastUtil.show("暂无扶贫清单");
                        }
                    }
                }else if(imageView.getTag().equals("4")){
                    //中介清单
                    new V1MainGSIntermediaryListFrgMaster.V1MainGSIntermediaryListFrgGo(mLogic.getContext()).go();
                }else if(imageView.getTag().equals("5")){
                    new V2MainLZDutyDeptListFrgMaster.V2MainLZDutyDeptListFrgGo(mLogic.getContext(),parameters).go();
                }else if(imageView.getTag().equals("6")){
                    new V2MainBYSCatalogStyleFrgMaster.V2MainBYSCatalogStyleFrgGo(mLogic.getContext()).go();
                }else if(imageView.getTag().equals("7")){
                    new V2MainLNSCatalogStyleMaster.V2MainLNSCatalogStyleGo(mLogic.getContext(),parameters).go();
                }else if(imageView.getTag().equals("8")){
                    new V2MainAnqActionPlanStyleFrgMaster.V2MainAnqActionPlanStyleFrgGo(mLogic.getContext(),parameters).go();
                }
                // Runs for every tap, matched or not, and reports the tag with "_2" added; for
                // example, tag 3 is reported as 3_2.
                UseractionHolder.getInstance().initData(mLogic.getContext(),"阳光政务",imageView.getTag()+"_2");
            }
        };
        private String i_cataid;
        private Context context;
    }



}
