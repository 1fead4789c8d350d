/*
 * Builds the public-disclosure index fragment. V2PublicIndexGo launches it, V2PublicIndexLogic
 * runs setup and reloading, and V2PublicIndexViewHolder binds four clickable rows and the summary
 * text views. In initUI the logic binds the holder first and then starts two LoadDataAsync
 * requests: one fetches the latest notice and release titles for the city's web id, the other
 * fetches today's accepted and finished case counts for the area code. Each clicked row opens
 * another screen and logs a user action through UseractionHolder. refreshView reruns both requests
 * only when the city's web id differs from webidString, which each successful title load records,
 * and it always rebuilds the joined item-name line from GlobalBean.
 */
package com.bribetor.gszwfw.publics;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.main.V1MainYGZWMaster;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.service.V2MainServiceWorkNoticeMaster;
import com.bribetor.gszwfw.util.MyTextView;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2PublicIndexMaster extends GszwfwFrgMaster {

    class V2PublicIndexGo extends GszwfwFrgGo {
        /**
         * Created together with the Go object, so every go() call on the same instance hands the
         * same fragment to super.go.
         */
        private V2PublicIndex fragment = new V2PublicIndex();

        public V2PublicIndexGo(GszwfwActivity activity) {
            super(activity);
        }

        @Override
        public void go() {
            super.go(fragment);
        }
    }

    class V2PublicIndexViewHolder extends GszwfwFrgViewHolder {
        /**
         * These four rows are the only views that get this holder as their click listener, and
         * onClick dispatches on their ids.
         */
        RelativeLayout rl_yg_zhenwu,rl_bj_gonggao,rl_web_publish,rl_new_gonggao;
        private TextView tv_gonggao_content, tv_fabu_content, tv_sun_content;
        private MyTextView tv_banjian_content,tv_banjian_content2;

        /**
         * Null until initUI runs, and startActivity also reads its context, so neither onClick nor
         * startActivity may run before initUI.
         */
        private V2PublicIndexLogic mV2PublicIndexLogic;

        public V2PublicIndexViewHolder(View v) {
            super(v);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // The cast assumes this holder is only driven by V2PublicIndexLogic; the click handlers
            // below need its context.
            mV2PublicIndexLogic = (V2PublicIndexMaster.V2PublicIndexLogic) logic;

            rl_new_gonggao = (RelativeLayout) mT.findViewById(R.id.rl_new_gonggao);
            rl_web_publish = (RelativeLayout) mT.findViewById(R.id.rl_web_publish);
            rl_bj_gonggao = (RelativeLayout) mT.findViewById(R.id.rl_bj_gonggao);
            rl_yg_zhenwu = (RelativeLayout) mT.findViewById(R.id.rl_yg_zhenwu);

            tv_gonggao_content = (TextView) mT.findViewById(R.id.tv_gonggao_content);
            tv_fabu_content = (TextView) mT.findViewById(R.id.tv_fabu_content);
            tv_sun_content = (TextView) mT.findViewById(R.id.tv_sun_content);
            tv_banjian_content = (MyTextView) mT.findViewById(R.id.tv_banjian_content);
            tv_banjian_content2 = (MyTextView) mT.findViewById(R.id.tv_banjian_content2);

            rl_new_gonggao.setOnClickListener(this);
            rl_web_publish.setOnClickListener(this);
            rl_bj_gonggao.setOnClickListener(this);
            rl_yg_zhenwu.setOnClickListener(this);

            // Filled once here from whatever GlobalBean holds when the view is bound; refreshView
            // calls it again so later changes to that list show up.
            refreshZGZW();

        }

        /**
         * Joins every non-empty ITEMS_NAME from GlobalBean's governmentAffairsBean with "、" and
         * puts the result in tv_sun_content. For the names A, empty, B the builder holds "A、B、",
         * and the trailing separator is cut to give "A、B". If the list is null or empty, or every
         * name is empty, the text view keeps its previous text.
         */
        public void refreshZGZW() {
            StringBuilder gzw_item_name = new StringBuilder();
            if (GlobalBean.getInstance().governmentAffairsBean != null && GlobalBean.getInstance().governmentAffairsBean.size() > 0) {
                for (int i = 0; i < GlobalBean.getInstance().governmentAffairsBean.size(); i++) {
                    if (!"".equals(GlobalBean.getInstance().governmentAffairsBean.get(i).ITEMS_NAME)) {
                        gzw_item_name.append(GlobalBean.getInstance().governmentAffairsBean.get(i).ITEMS_NAME);
                        gzw_item_name.append("、");
                    }
                }
                // 去掉末尾的分隔符
                if (gzw_item_name.length() > 0) {
                    // The separator is a single char, so length - 1 removes exactly that char; the
                    // length > 0 guard keeps substring from getting an end of -1.
                    String itemNamerStr = gzw_item_name.substring(0, gzw_item_name.length() - 1);
                    tv_sun_content.setText(itemNamerStr);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Each case opens the matching screen through its Go class with the logic's context,
            // then records the action with the label and code given to UseractionHolder. Ids with
            // no case are ignored.
            switch (v.getId()) {
                case R.id.rl_bj_gonggao:
                    new V2MainServiceWorkNoticeMaster.V2MainServiceWorkNoticeGo(mV2PublicIndexLogic.getContext()).go();
                    UseractionHolder.getInstance().initData(mT.getContext(),"办件公示", "3.1_2");
                    break;
                case R.id.rl_yg_zhenwu:
                    new V1MainYGZWMaster.V1MainYGZWGo(mV2PublicIndexLogic.getContext()).go();
                    UseractionHolder.getInstance().initData(mT.getContext(),"阳光政务", "3.2_2");
                    break;
                case R.id.rl_new_gonggao:
                    new V2MainLatestPublicMaster.V2MainLatestPublicGo(mV2PublicIndexLogic.getContext()).go();
                    UseractionHolder.getInstance().initData(mT.getContext(),"最新公告", "3.3_2");
                    break;
                case R.id.rl_web_publish:
                    new V2MainlLatestReleaseMaster.V2MainlLatestReleaseGo(mV2PublicIndexLogic.getContext()).go();
                    UseractionHolder.getInstance().initData(mT.getContext(),"最新发布", "3.4_2");
                    break;
                default:
                    break;
            }
        }

        /**
         * @param keyName         公开页面的类型，拼接到url中
         * @param navigationTitle 跳转标题
         */
        public void startActivity(String keyName, String navigationTitle) {
            // Builds the public page URL from Constant.SERVER_URL, the given type and the current
            // city's web id, and opens it in BuWebHolder's browser under navigationTitle. For
            // example, keyName "x" with web id 5 gives ...public.html?type=x&webId=5.
            int webId = CitiesHolder.getInstance().getWebId(mV2PublicIndexLogic.getContext());
            BuWebHolder.getInstance().toBrowser(mT.getContext(), navigationTitle, Constant.SERVER_URL + "resources/zwfww/html/main/index/public.html?type=" + keyName + "&webId=" + webId);
        }
    }

    class V2PublicIndexLogic extends GszwfwFrgLogic<V2PublicIndexViewHolder> {
        /**
         * Web id of the city whose titles last loaded successfully. It starts as "1", so if the
         * current web id is 1 before any load succeeds, refreshView skips both requests.
         */
        String webidString = "1";

        public V2PublicIndexLogic(GszwfwFragment gszwfwFrg, View convertView) {
            super(gszwfwFrg, new V2PublicIndexViewHolder(convertView), convertView);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            // The holder is bound before the requests start, so the callbacks find their text
            // views already looked up.
            mViewHolder.initUI(this);

            // 最新公告与最新发布
            LoadDataAsync.LoadDataSetting NoticeViewAsync = new LoadDataAsync.LoadDataSetting() {
                @SuppressWarnings("unchecked")
                @Override
                public ResponseObject requestList() throws Exception {
                    Map<String, String> putParams = new HashMap<String, String>();
                    // The web id is read when the request is built, so the titles belong to the
                    // city selected at that moment.
                    putParams.put("webId", String.valueOf(CitiesHolder.getInstance().getWebId(mzjActivity)));
                    ResponseObject route = BaseClient.getLastPublishList(putParams);
                    return route;
                }

                @Override
                public void onSuccess(Map<String, Object> result, String msg) {
                    // Recorded only on success. A failed load after a city change leaves
                    // webidString unequal to the current id, so the next refreshView requests
                    // again.
                    webidString = String.valueOf(CitiesHolder.getInstance().getWebId(mzjActivity));
                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) result.get("data");
                    // Entries are matched by VC_CATANAME: a "最新公告" entry sets the notice title and
                    // a "最新发布" entry sets the release title, each parsed as HTML after trimming.
                    // If several entries share a category, the last one wins. A missing or empty
                    // list shows the placeholder "暂无数据" in both views.
                    if (dataList != null && dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            final int pos = i;
                            if (dataList.get(pos).get("VC_CATANAME") != null && dataList.get(pos).get("VC_CATANAME").toString().equals("最新公告")) {
                                mViewHolder.tv_gonggao_content.setText(Html.fromHtml(dataList.get(pos).get("title").toString().trim()));
                            } else if (dataList.get(pos).get("VC_CATANAME") != null && dataList.get(pos).get("VC_CATANAME").toString().equals("最新发布")) {

                                mViewHolder.tv_fabu_content.setText(Html.fromHtml(dataList.get(pos).get("title").toString().trim()));
                            }
                        }

                    } else {
                        mViewHolder.tv_gonggao_content.setText("暂无数据");
                        mViewHolder.tv_fabu_content.setText("暂无数据");
                    }
                }

                @Override
                public void onFail(String msg, String resCode) {
                }
            };
            new LoadDataAsync(mzjActivity, NoticeViewAsync, false, null).execute();


            //今日受理与办结数
            LoadDataAsync.LoadDataSetting getWorkListInfo = new LoadDataAsync.LoadDataSetting() {
                @SuppressWarnings("unchecked")
                private String pageSize = "20";
                private String pageNo = "1";

                @Override
                public ResponseObject requestList() throws Exception {

                    Map<String, String> postMap = new HashMap<String, String>();
                    // This request is keyed by area code rather than web id, and asks for page 1
                    // of 20 with empty department, date and keyword filters.
                    String code = CitiesHolder.getInstance().getCode(mzjActivity);
                    postMap.put("areaCode", code);
                    postMap.put("pageSize", pageSize);
                    postMap.put("pageNo", pageNo);
                    postMap.put("deptCode", "");
                    postMap.put("startDate", "");
                    postMap.put("endDate", "");
                    postMap.put("keyword", "");
                    return BaseClient.getAreaApasInfoList(postMap);
                }

                @Override
                public void onSuccess(Map<String, Object> result, String msg) {
                    String ACCEPT = null;
                    String END = null;
                    Map<String, Object> DataMap = new HashMap<String, Object>();
                    // DataMap starts as an empty map, so a null or empty result, or one without
                    // data, falls through to the zero defaults instead of failing on DataMap.get.
                    if (result != null && result.size() > 0 && result.get("data") != null) {
                        DataMap = (Map<String, Object>) result.get("data");
                    }
                    Map<String, Object> dataTodayMap = null;
                    // TODAY must be present and non-empty as text before it is cast to a map and
                    // its ACCEPT and END values are read.
                    if (DataMap.get("TODAY") != null && DataMap.get("TODAY").toString().length() > 0) {
                        dataTodayMap = (Map<String, Object>) DataMap.get("TODAY");
                        ACCEPT = dataTodayMap.get("ACCEPT").toString();
                        END = dataTodayMap.get("END").toString();
                    }
                    // Missing counts display as 0; for example, no TODAY block gives "今日受理0件," and
                    // "办结0件".
                    if (ACCEPT == null) {
                        ACCEPT = "0";
                    }
                    if (END == null) {
                        END = "0";
                    }

                    // Passes the full label, the count as the part to style, and the colour parsed
                    // from #FF0000 to MyTextView.setSpecifiedTextsColor.
                    mViewHolder.tv_banjian_content.setSpecifiedTextsColor("今日受理" + ACCEPT + "件," , ACCEPT, Color.parseColor("#FF0000"));
                    mViewHolder.tv_banjian_content2.setSpecifiedTextsColor("办结" + END + "件", END, Color.parseColor("#FF0000"));
                }

                @Override
                public void onFail(String msg, String resCode) {
                }
            };
            new LoadDataAsync(mzjActivity, getWorkListInfo, false, null).execute();
        }

        @Override
        protected void onResume() {

        }

        /**
         * Reloads the titles and today's counts only when the city's web id no longer equals
         * webidString; otherwise those views are left untouched.
         */
        public void refreshView() {
            if (!webidString.equals(String.valueOf(CitiesHolder.getInstance().getWebId(mzjActivity)))) {
                // 最新公告与最新发布
                LoadDataAsync.LoadDataSetting NoticeViewAsync = new LoadDataAsync.LoadDataSetting() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public ResponseObject requestList() throws Exception {
                        Map<String, String> putParams = new HashMap<String, String>();
                        putParams.put("webId", String.valueOf(CitiesHolder.getInstance().getWebId(mzjActivity)));
                        ResponseObject route = BaseClient.getLastPublishList(putParams);
                        return route;
                    }

                    @Override
                    public void onSuccess(Map<String, Object> result, String msg) {
                        webidString = String.valueOf(CitiesHolder.getInstance().getWebId(mzjActivity));
                        List<Map<String, Object>> dataList = (List<Map<String, Object>>) result.get("data");
                        if (dataList != null && dataList.size() > 0) {
                            // Both titles are reset to the placeholder before the loop, so a
                            // category missing from the new city's list does not keep the previous
                            // city's title.
                            mViewHolder.tv_gonggao_content.setText("暂无数据");
                            mViewHolder.tv_fabu_content.setText("暂无数据");
                            for (int i = 0; i < dataList.size(); i++) {
                                final int pos = i;
                                if (dataList.get(pos).get("VC_CATANAME") != null && dataList.get(pos).get("VC_CATANAME").toString().equals("最新公告")) {

                                    mViewHolder.tv_gonggao_content.setText(Html.fromHtml(dataList.get(pos).get("title").toString().trim()));

                                } else if (dataList.get(pos).get("VC_CATANAME") != null && dataList.get(pos).get("VC_CATANAME").toString().equals("最新发布")) {

                                    mViewHolder.tv_fabu_content.setText(Html.fromHtml(dataList.get(pos).get("title").toString().trim()));
                                }
                            }

                        } else {
                            mViewHolder.tv_gonggao_content.setText("暂无数据");
                            mViewHolder.tv_fabu_content.setText("暂无数据");
                        }
                    }

                    @Override
                    public void onFail(String msg, String resCode) {
                    }
                };
                new LoadDataAsync(mzjActivity, NoticeViewAsync, false, null).execute();


                //今日受理与办结数
                LoadDataAsync.LoadDataSetting getWorkListInfo = new LoadDataAsync.LoadDataSetting() {
                    @SuppressWarnings("unchecked")
                    private String pageSize = "20";
                    private String pageNo = "1";

                    @Override
                    public ResponseObject requestList() throws Exception {

                        Map<String, String> postMap = new HashMap<String, String>();
                        String code = CitiesHolder.getInstance().getCode(mzjActivity);
                        postMap.put("areaCode", code);
                        postMap.put("pageSize", pageSize);
                        postMap.put("pageNo", pageNo);
                        postMap.put("deptCode", "");
                        postMap.put("startDate", "");
                        postMap.put("endDate", "");
                        postMap.put("keyword", "");
                        return BaseClient.getAreaApasInfoList(postMap);
                    }

                    @Override
                    public void onSuccess(Map<String, Object> result, String msg) {
                        String ACCEPT = null;
                        String END = null;
                        Map<String, Object> DataMap = new HashMap<String, Object>();
                        if (result != null && result.size() > 0 && result.get("data") != null) {
                            DataMap = (Map<String, Object>) result.get("data");
                        }
                        Map<String, Object> dataTodayMap = null;
                        if (DataMap.get("TODAY") != null && DataMap.get("TODAY").toString().length() > 0) {
                            dataTodayMap = (Map<String, Object>) DataMap.get("TODAY");
                            ACCEPT = dataTodayMap.get("ACCEPT").toString();
                            END = dataTodayMap.get("END").toString();
                        }
                        if (ACCEPT == null) {
                            ACCEPT = "0";
                        }
                        if (END == null) {
                            END = "0";
                        }
                        mViewHolder.tv_banjian_content. setSpecifiedTextsColor("今日受理" + ACCEPT + "件,", ACCEPT, Color.parseColor("#FF0000"));
                        mViewHolder.tv_banjian_content2. setSpecifiedTextsColor("办结" + END + "件", END, Color.parseColor("#FF0000"));
                    }

                    @Override
                    public void onFail(String msg, String resCode) {
                    }
                };
                new LoadDataAsync(mzjActivity, getWorkListInfo, false, null).execute();
            }

            // Runs whether or not the web id changed, because the item names come from GlobalBean
            // rather than from these requests.
            mViewHolder.refreshZGZW();

        }
    }
}
