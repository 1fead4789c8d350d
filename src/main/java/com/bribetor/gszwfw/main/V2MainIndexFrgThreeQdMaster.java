/*
 * Shows a row of image entries loaded from the server for the current site, and sends a tap on
 * each image to its screen according to the entry's id. The view holder first draws entries cached
 * by CacheUtils, then starts a request. The logic's onSuccess stores the new list in the holder,
 * in GlobalBean and in the cache before redrawing. Two arrow images over the row scroll it to
 * either end and swap places with each other; they are shown only when there are more than three
 * entries, and the row's edge callbacks swap them too. The view holder finds its child views by
 * position in the root layout, so that layout must keep the scroll view first and the two arrows
 * second and third.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.GovernmentAffairsResult;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.BitmapUtil;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.ScrollViewCustom;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageLoaderHolder;

public interface V2MainIndexFrgThreeQdMaster extends GszwfwFrgMaster {

    class ThreeQdLogic extends GszwfwFrgLogic<ThreeQdViewHolder> {

        public ThreeQdLogic(GszwfwFragment frg, View root) {
            super(frg, new ThreeQdViewHolder(root), root);
            mConvertView = root;
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }

        @SuppressLint("ValidFragment")
        @Override
        public void initUI(Bundle savedInstanceState, Object... args) {
            mViewHolder.initUI(this);

        }

        /**
         * Empties the row at once, then reloads. Until the answer arrives no images show, and on
         * failure the row stays empty because onFail does nothing.
         */
        public void getItemsRefresh() {
            mViewHolder.data.clear();
            refreshView();
            //获取ITEMS栏目名称和ID号
            new LoadDataAsync(mzjActivity, getItems, false, null).execute();
        }

        public void refreshView() {
            mViewHolder.refreshView();
        }

        /**
         * Shared by initUI and getItemsRefresh to load the entries for the current site id.
         */
        private LoadDataAsync.LoadDataSetting getItems = new LoadDataAsync.LoadDataSetting() {

            @Override
            public ResponseObject requestList() throws Exception {
                Map<String, String> map = new HashMap<>();

                map.put("webId", String.valueOf(CitiesHolder.getInstance().getWebId(mzjActivity)));
                return BaseClient.getItems(map);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                // The response is parsed once for the holder and again for GlobalBean. Caching the
                // holder's list lets the next start draw it before the network answers.
                mViewHolder.data = new GovernmentAffairsResult().getGovernmentAffairsResult(result);
                GlobalBean.getInstance().governmentAffairsBean = new GovernmentAffairsResult().getGovernmentAffairsResult(result);
                CacheUtils.putGovernmentAffairsdata(mzjActivity,mViewHolder.data);
                refreshView();
            }

            @Override
            public void onFail(String msg, String resCode) {

            }
        };
    }

    class ThreeQdViewHolder extends GszwfwFrgViewHolder {
        private RelativeLayout container;
        private ScrollViewCustom container1;
        private LinearLayout innerContainer;
        private ImageView iv_tips;
        private ImageView iv_three_qd_left_tips;
        private Context context;
        private LoadDataAsync loadDataAsync;

        private String i_cataid;
        private ThreeQdLogic mLogic;
        private List<GovernmentAffairsResult.GovernmentAffairsBean> data;
        private LinearLayout ll_main_index_exts;
        private UserInfoBean mUserInfoBean;
        private String parameters;


        /**
         * The root itself must be a RelativeLayout, because initUI takes its parts out by child
         * index.
         */
        public ThreeQdViewHolder(View mT) {
            super(mT);
            container = (RelativeLayout) mT;
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            super.initUI(logic);
            mLogic = (ThreeQdLogic) logic;
            mUserInfoBean = CacheUtils.getUserInfo(mLogic.getContext());
            // Child order in the layout is required: index 0 is the scroll view holding the image
            // row, index 1 the right arrow and index 2 the left arrow.
            container1 = (ScrollViewCustom) container.getChildAt(0);
            innerContainer = (LinearLayout) container1.getChildAt(0);
            iv_tips = (ImageView) container.getChildAt(1);
            iv_three_qd_left_tips = (ImageView) container.getChildAt(2);

            // The right arrow jumps to the far end and hands over to the left arrow; the left
            // arrow's listener below does the reverse.
            iv_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    container1.scrollToBottom();
                    iv_tips.setVisibility(View.GONE);
                    iv_three_qd_left_tips.setVisibility(View.VISIBLE);
                }
            });


            iv_three_qd_left_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    container1.scrollToTop();
                    iv_tips.setVisibility(View.VISIBLE);
                    iv_three_qd_left_tips.setVisibility(View.GONE);
                }
            });

            // On finger lift the scroll view's scroller task is started; returning false keeps
            // normal scrolling and clicks working.
            container1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        container1.startScrollerTask();
                    }
                    return false;
                }
            });

            container1.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {
                @Override
                public void onScrollToRightEdge() {

                    // Arrows appear only when there are more than three entries, so with three or
                    // fewer both stay hidden at either edge.
                    if (data != null && data.size() > 3) {
                        iv_three_qd_left_tips.setVisibility(View.VISIBLE);
                    }
                    iv_tips.setVisibility(View.GONE);
                }

                @Override
                public void onScrollToMiddle() {
                }

                @Override
                public void onScrollToLeftEdge() {
                    if (data != null && data.size() > 3) {
                        iv_tips.setVisibility(View.VISIBLE);
                    }
                    iv_three_qd_left_tips.setVisibility(View.GONE);
                }

                @Override
                public void onScrollStoped() {
                }
            });

            // Cached entries are drawn first so the row is not empty while the request runs; the
            // logic's onSuccess then replaces them.
            data = CacheUtils.getGovernmentAffairsdata(mLogic.getContext());
            refreshView();
            //获取ITEMS栏目名称和ID号
            new LoadDataAsync(mLogic.getContext(), mLogic.getItems, false, null).execute();

        }

        public void refreshView() {

            // Each redraw starts with the left arrow hidden, and the right arrow shows only with
            // four or more entries: 5 entries show it, 3 hide it.
            if (data == null || data.size() <= 3) {
                iv_tips.setVisibility(View.GONE);
            } else {
                iv_tips.setVisibility(View.VISIBLE);
            }
            iv_three_qd_left_tips.setVisibility(View.GONE);
            // Every image shares one LayoutParams instance: zero width with weight 1 splits the
            // row width evenly, and the height comes from the bitmap_height dimension.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    (int) mLogic.getContext().getResources().getDimension(R.dimen.bitmap_height), 1);

            // Old images are removed first, so each call rebuilds the row from data alone.
            innerContainer.removeAllViews();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    ImageView iv = new ImageView(mLogic.getContext());
                    iv.setLayoutParams(params);
                    // The entry id is kept as the tag; onClick uses it both to find the entry's
                    // parameters and to choose the target screen.
                    iv.setTag(data.get(i).id);
                    innerContainer.addView(iv, params);


                    // "".endsWith(x) is true only for an empty x, so only entries with a non-empty
                    // ITEMS_NAME become clickable.
                    if (!"".endsWith(data.get(i).ITEMS_NAME)) {
                        iv.setOnClickListener(this);
                    }

                    if (data.get(i).pic_url != null && !"".equals(data.get(i).pic_url)) {
                        // pic_url is appended to Constant.SERVER_URL; entries without a pic_url
                        // stay as blank image views.
                        ImageLoaderHolder.displayImage(Constant.SERVER_URL + data.get(i).pic_url.toString(), iv, BitmapUtil.getImageOptionsSuccess());
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // Stores the parameters of the entry whose id matches the tag; if none matches, the
            // value from the previous tap stays.
            for (int i = 0; i < data.size(); i++) {
                if (v.getTag().equals(data.get(i).id)) {
                    parameters = data.get(i).parameters;
                }
            }
            if (v.getTag().equals("1")) {              //权责部门
                String usetypeString;
                // loginType is "0" when neither the global loadstate nor the cached user's loading
                // flag is set; otherwise the stored key_uset_type is used, which also defaults to
                // "0".
                if (!GlobalBean.getInstance().loadstate && !mUserInfoBean.ismIsLoading()) {
                    usetypeString = "0";

                } else {
                    usetypeString = CacheUtils.getStringConfig(mLogic.getContext(), "key_uset_type", "0");
                }
                // The page URL carries site id, region code and login type as query parameters.
                String url = Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/departments.html?" + "webId=" + CitiesHolder.getInstance().getWebId(mLogic.getContext()) + "&regionCode=" + CitiesHolder.getInstance().getCode(mLogic.getContext()) + "&loginType=" + usetypeString;
                BuWebHolder.getInstance().toBrowser(mT.getContext(), "权责部门列表", url);
            } else if (v.getTag().equals("2")) {
                new V2MainFinanceStyleListFrgMaster.V2MainFinanceStyleListFrgGo(mLogic.getContext()).go();
            } else if (v.getTag().equals("3")) //扶贫清单
            {
                // Site id 1 has its own screen. Other sites open the generic poverty list, but
                // only when the global fpqdList has entries; otherwise a toast is shown.
                if (CitiesHolder.getInstance().getWebId(mLogic.getContext()) == 1) {
                    new V2MainGSPovertyStyleFrgMaster.V2MainGSPovertyStyleFrgGo(mLogic.getContext()).go();
                } else {
                    if (GlobalBean.getInstance().fpqdList.size() > 0) {
                        new V2MainIndexFrgPovertyListMaster.V2MainIndexFrgPovertyListGo(mLogic.getContext(), i_cataid).go();
                    } else {
                        ToastUtil.show("暂无扶贫清单");
                    }
                }

            } else if (v.getTag().equals("4")) {               //中介
                new V1MainGSIntermediaryListFrgMaster.V1MainGSIntermediaryListFrgGo(mLogic.getContext()).go();
            } else if (v.getTag().equals("5")) {               //权责清单
                // Tags 5, 7 and 8 pass on the parameters found for the tapped entry; tags outside
                // 1 to 8 do nothing.
                new V2MainLZDutyDeptListFrgMaster.V2MainLZDutyDeptListFrgGo(mLogic.getContext(), parameters).go();
            } else if (v.getTag().equals("6")) {
                new V2MainBYSCatalogStyleFrgMaster.V2MainBYSCatalogStyleFrgGo(mLogic.getContext()).go();
            } else if (v.getTag().equals("7")) {
                new V2MainLNSCatalogStyleMaster.V2MainLNSCatalogStyleGo(mLogic.getContext(), parameters).go();
            } else if (v.getTag().equals("8")) {
                new V2MainAnqActionPlanStyleFrgMaster.V2MainAnqActionPlanStyleFrgGo(mLogic.getContext(), parameters).go();
            }
        }

    }
}
