/*
 * Builds and drives a home screen fragment. MainIndexFrgLogic creates the view holder, hands its
 * containers to four sub-logic objects, then starts three background requests whose callbacks fill
 * the notice row, the hot-service grid, the special-service images and four combined-service
 * tiles. MainIndexFrgViewHolder inflates the extra content into the scroll view, sets up a
 * five-slide banner and a city-picker popup, and picks one of two layouts from the selected site
 * name. A city change makes onCityChanged refresh the label, the ads row, the sub-logics and two
 * of the requests, with GlobalBean holding the shared results. The two adapters store each row's
 * data in holder objects set as view tags, and the click listeners read those tags back.
 */
package com.bribetor.gszwfw.main.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.home.ImageCycleView;
import com.bribetor.gszwfw.home.ScrollViewExtend;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.main.NoticeView;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.main.V1MainWorkProgressMaster;
import com.bribetor.gszwfw.main.V2MainAdsRow;
import com.bribetor.gszwfw.main.V3MainIndexFrgHotWorkMaster;
import com.bribetor.gszwfw.main.V3MainIndexFrgInteractMaster;
import com.bribetor.gszwfw.main.V3MainIndexFrgThreeQdMaster;
import com.bribetor.gszwfw.main.V3MainIndexFrgWantWorkMaster;
import com.bribetor.gszwfw.main.city.Item;
import com.bribetor.gszwfw.main.city.V4SelectCityMaster;
import com.bribetor.gszwfw.main.matter.V3MainIndexFrgHotMatterMaster;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.search.V2SearchIndexMaster;
import com.bribetor.gszwfw.service.V2MainServiceWorkGuideMaster;
import com.bribetor.gszwfw.service.V2MainServiceWorkNoticeMaster;
import com.bribetor.gszwfw.siban.DetailListActivity;
import com.bribetor.gszwfw.siban.SibanItemActivity;
import com.bribetor.gszwfw.util.AutoHorizontalScrollTextView;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuAdapter;
import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuActionBar;

/**
 * Groups the fragment logic, its view holder, two grid adapters and their cell holders as nested
 * types. Member classes of an interface are implicitly public and static, so each can be created
 * without an outer instance.
 */
public interface V2MainIndexFrgMaster extends GszwfwFrgMaster {

    /**
     * Owns the sub-logic instances and the three request settings. Each sub-logic field stays null
     * until initUI runs, so lifecycle and city-change callbacks need initUI to have run first.
     */
    public class MainIndexFrgLogic extends GszwfwFrgLogic<MainIndexFrgViewHolder>
            implements V3MainIndexFrgHotWorkMaster, V3MainIndexFrgWantWorkMaster, V3MainIndexFrgInteractMaster, V3MainIndexFrgThreeQdMaster, V3MainIndexFrgHotMatterMaster {
        private V3MainIndexFrgThreeQdMaster.ThreeQdLogic threeQdLogic;
        private V3MainIndexFrgHotMatterMaster.HotMatterLogic mHotMatterLogic;
        private V3MainIndexFrgWantWorkMaster.WantWorkLogic wantWorkLogic;
        private V3MainIndexFrgInteractMaster.InteractLogic interactLogic;


        /**
         * Fetches the latest-published list for a site id and stores the result in
         * GlobalBean.noticeViewquestion. The notice row is shown and sent a message only when that
         * list has at least one entry.
         */
        private LoadDataAsync.LoadDataSetting NoticeViewAsync = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {

                // Taken from the config store, with 1 as the fallback when no value is stored. The
                // category request below takes its site id from CitiesHolder instead.
                int webId = CacheUtils.getIntConfig(getContext(), "webId", 1);
                Map<String, String> map = new HashMap<String, String>();
                map.put("webId", String.valueOf(webId));
                return BaseClient.getLastPublishList(map);

            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                List<Map<String, Object>> question = (List<Map<String, Object>>) result.get("data");
                // Stored even when null or empty, so an empty response replaces any earlier list
                // in GlobalBean.
                GlobalBean.getInstance().noticeViewquestion = question;
                if (question != null && question.size() > 0) {
                    mViewHolder.notice_row.setVisibility(View.VISIBLE);
                    mViewHolder.notice_row.sendMessage();
                } else {
                    mViewHolder.notice_row.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg, String resCode) {
                mViewHolder.notice_row.sendMessage();
                mViewHolder.notice_row.setVisibility(View.GONE);
            }
        };
        /**
         * Loads the category list for the current site into GlobalBean.fpqdList, then derives
         * GlobalBean.i_cataid from its first one or two entries. It runs once from initUI and
         * again through getfupinstyle on every city change.
         */
        LoadDataAsync.LoadDataSetting povertystylelist = new LoadDataAsync.LoadDataSetting() {

            // Holds the last chosen category id; every branch that sets it also copies it into
            // GlobalBean.i_cataid.
            String icataid;

            @Override
            public ResponseObject requestList() throws Exception {
                Map<String, String> amap = new HashMap<String, String>();
                amap.put("webId", String.valueOf(CitiesHolder.getInstance().getWebId(mzjActivity)));
                return BaseClient.getPovertyStyleList(amap);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                List<Map<String, String>> ListResult = (List<Map<String, String>>) result
                        .get("data");
                GlobalBean.getInstance().fpqdList = ListResult;

                // With two or more entries, the second entry's id wins if its parentid equals the
                // first entry's i_cataid; otherwise the first entry's id is used. Example:
                // [{i_cataid:5},{i_cataid:8,parentid:5}] gives 8, while
                // [{i_cataid:5},{i_cataid:8,parentid:2}] gives 5. Entries after the second are
                // never read.
                if (ListResult != null && ListResult.size() > 1) {

                    // Both sides pass through String.valueOf, so a missing key on both sides
                    // compares "null" with "null" and selects the second entry.
                    if (String.valueOf(ListResult.get(0).get("i_cataid")).toString().equals(String.valueOf(ListResult.get(1).get("parentid")).toString())) {
                        icataid = (String.valueOf(ListResult.get(1).get("i_cataid"))).toString();
                        GlobalBean.getInstance().i_cataid = icataid;
                    } else {
                        icataid = (String.valueOf(ListResult.get(0).get("i_cataid")).toString());
                        GlobalBean.getInstance().i_cataid = icataid;
                    }
                } else {
                    // A single entry is used as is. A null or empty list leaves both icataid and
                    // GlobalBean.i_cataid at their earlier values, while fpqdList has already been
                    // overwritten.
                    if (ListResult != null && ListResult.size() == 1) {
                        icataid = (String.valueOf(ListResult.get(0).get("i_cataid"))).toString();
                        GlobalBean.getInstance().i_cataid = icataid;
                    }
                }
            }

            @Override
            public void onFail(String msg, String resCode) {
            }
        };
        /**
         * Loads all home-page data in one request with an empty parameter map, then splits the
         * result by key. rdfw feeds the hot-service grid, sbzxfb the scrolling headline, zxfw the
         * special-service images and zhfw the four combined-service tiles.
         */
        LoadDataAsync.LoadDataSetting homeData = new LoadDataAsync.LoadDataSetting() {

            String icataid;

            @Override
            public ResponseObject requestList() throws Exception {
                Map<String, String> amap = new HashMap<String, String>();
                return BaseClient.getHomeDataList(amap);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String msg) {
                List<Map<String, String>> hotListResult = (List<Map<String, String>>) result
                        .get("rdfw");

                // createHotMenu builds a fresh adapter on each call, so a reload replaces the grid
                // contents rather than adding to them.
                mViewHolder.createHotMenu(hotListResult);

                final List<Map<String, Object>> noticeResult = (List<Map<String, Object>>) result
                        .get("sbzxfb");

                // Only the first sbzxfb entry is used, for both the text and the click target. The
                // list therefore needs at least one entry with name and url keys.
                mViewHolder.tv_scoll.setText(noticeResult.get(0).get("name").toString());
                mViewHolder.tv_scoll
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The url is read at click time from the list captured when this
                                // response arrived, titled with the fixed notice label.
                                String s = noticeResult.get(0).get("url").toString();
                                BuWebHolder.getInstance().toBrowser(mViewHolder.indexFrgLogic.getContext(), "最新公告", "" + s);
                            }
                        });


                List<Map<String, String>> specialServiceResult = (List<Map<String, String>>) result
                        .get("zxfw");
                mViewHolder.createSpecialMenu(specialServiceResult);

                List<Map<String, String>> togetherServiceResult = (List<Map<String, String>>) result
                        .get("zhfw");

                // togetherService reads entries at indexes 2 to 5, so zhfw needs at least six
                // entries. Entries 0 and 1 are not shown anywhere on this screen.
                mViewHolder.togetherService(togetherServiceResult);

            }

            @Override
            public void onFail(String msg, String resCode) {
            }
        };


        /**
         * The view holder is built from the same view that is passed to super, and that view is
         * also kept in mConvertView.
         */
        public MainIndexFrgLogic(GszwfwFragment t, View view) {
            super(t, new MainIndexFrgViewHolder(view), view);

            mConvertView = view;

        }

        /**
         * Order matters here. The view holder's initUI must run first because it assigns the
         * containers (hot_matter_listView, ad_view, want_work_listView,
         * zhengMin_interaction_listView) that each sub-logic is constructed with. Built earlier,
         * the sub-logics would receive null containers. Each sub-logic then gets its own initUI
         * call with the same bundle and params.
         */
        @SuppressLint("ValidFragment")
        @Override


        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);


            mHotMatterLogic = new V3MainIndexFrgHotMatterMaster.HotMatterLogic(mActivity, mViewHolder.hot_matter_listView);
            mHotMatterLogic.initUI(savedInstanceState, params);


            threeQdLogic = new V3MainIndexFrgThreeQdMaster.ThreeQdLogic(mActivity,
                    mViewHolder.ad_view);
            threeQdLogic.initUI(savedInstanceState, params);


            wantWorkLogic = new V3MainIndexFrgWantWorkMaster.WantWorkLogic(mActivity, mViewHolder.want_work_listView);
            wantWorkLogic.initUI(savedInstanceState, params);


            interactLogic = new V3MainIndexFrgInteractMaster.InteractLogic(mActivity, mViewHolder.zhengMin_interaction_listView);
            interactLogic.initUI(savedInstanceState, params);


            // The requests are started without waiting for each other, so their results may
            // arrive in any order.
            new LoadDataAsync(mzjActivity, povertystylelist, false, null).execute();

            new LoadDataAsync(mzjActivity, homeData, false, null).execute();

            new LoadDataAsync(mzjActivity, NoticeViewAsync, false, null).execute();

        }

        /**
         * Asks the hot-matter logic to reload its data. The null check lets this be called before
         * initUI without failing.
         */
        public void refreshHotWorkLogic() {
            if (mHotMatterLogic != null) {
                mHotMatterLogic.getLoadData();

            }
        }

        /**
         * Re-runs the category request with the third LoadDataAsync argument set to true, unlike
         * the false used in initUI and for the notice request.
         */
        public void getfupinstyle() {
            new LoadDataAsync(mzjActivity, povertystylelist, true, null)
                    .execute();
        }

        /**
         * Resume, pause and destroy are passed to threeQdLogic after the base class handles them.
         * Because threeQdLogic is created in initUI, these callbacks depend on initUI having run.
         */
        @Override
        protected void onResume() {
            super.onResume();
            threeQdLogic.onResume();
        }

        @Override
        protected void onPause() {
            super.onPause();
            threeQdLogic.onPause();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            threeQdLogic.onDestroy();
        }

        public void togglePopup() {
            mViewHolder.togglePopup();
        }

        @Override
        public boolean enableCityChange() {
            return true;
        }

        /**
         * Refreshes the city-dependent parts in this order: the label and layout choice, the ads
         * row images and weather, the ThreeQd items, GlobalBean.selectname, the category list, the
         * hot-matter list and the notice list. The home-data request is not repeated here, so the
         * hot-service grid, headline and tiles keep the content loaded in initUI.
         */
        @Override
        public void onCityChanged(int webId, String code, String webName, String webUrl) {
            super.onCityChanged(webId, code, webName, webUrl);
            mViewHolder.showSelectCity(webName);
            mViewHolder.adsRow.getImageFromNet();
            mViewHolder.adsRow.getWeather();
            threeQdLogic.getItemsRefresh();
            GlobalBean.getInstance().selectname = webName;
            getfupinstyle();
            mHotMatterLogic.onCityChanged(webId, code, webName, webUrl);
            new LoadDataAsync(mzjActivity, NoticeViewAsync, false, null).execute();
        }
    }

    /**
     * Finds and wires the views, builds the banner and the city popup, and fills the sections with
     * data passed in by MainIndexFrgLogic's request callbacks. indexFrgLogic is set in initUI and
     * nearly every other method reads it, so those methods must run after initUI.
     */
    public class MainIndexFrgViewHolder extends GszwfwFrgViewHolder {
        private V2MainAdsRow adsRow = null;
        private NoticeView notice_row;
        private Handler mHandler;
        private FrameLayout container;
        private MainIndexFrgLogic indexFrgLogic;

        /**
         * Message code that lazyFresh posts to mHandler after a delay of 1000 ms.
         */
        private static final int LAZY_REFRESH = 27;

        private int height;

        private PopupWindow popupWindow;

        private LinearLayout pupView;
        private RelativeLayout topBar;
        private ImageView iv_city_search;
        private TextView tv_city_change;
        private LinearLayout changeCityBtn;
        private boolean isFirst = true;

        private View main_index_extsView;
        private FrameLayout hot_matter_listView;
        private FrameLayout want_work_listView;
        private FrameLayout zhengMin_interaction_listView;
        private int c_tag = 0;
        private String strings = "";
        private ScrollViewExtend mScrollView;
        private ScrollView proviceLayout;
        private LinearLayout dealRL;
        private LinearLayout speedRL;
        private LinearLayout suggestRL;
        private LinearLayout infoRL;
        private SliderLayout banner;
        private AutoHorizontalScrollTextView tv_scoll;
        private GridView hotServiceGV;
        private LinearLayout specialLL;
        private LinearLayout ll_main_title;
        private LinearLayout ll_mark;
        private LinearLayout scoreRL;
        private LinearLayout rightRL;
        private ImageCycleView ad_view;

        public MainIndexFrgViewHolder(View t) {
            super(t);

        }

        /**
         * Handles three clicks. The popup's change-city row closes the popup before opening the
         * city picker, the search icon opens search, and the city label opens the picker. The last
         * two also record a user action (a label and a code) through UseractionHolder; the popup
         * row records none.
         */
        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (v.getId() == changeCityBtn.getId()) {
                closePop();
                new V4SelectCityMaster.V4SelectCity(indexFrgLogic.getContext()).go();
            } else if (v.getId() == R.id.iv_city_search) {
                new V2SearchIndexMaster.SearchIndexGo(indexFrgLogic.getContext()).go();
                UseractionHolder.getInstance().initData(indexFrgLogic.getContext(), "搜索", "1.1_2");
            } else if (v.getId() == R.id.tv_city_change) {
                new V4SelectCityMaster.V4SelectCity(indexFrgLogic.getContext()).go();
                UseractionHolder.getInstance().initData(indexFrgLogic.getContext(), "站点切换", "1.2_2");
            }
        }


        /**
         * Inflates the extra layout and takes the ads row, ad view, three list containers and
         * notice row from it. The top bar, banner, headline, city label and the two scroll layouts
         * come from the fragment view mT. The extra layout appears only once it is added to
         * mScrollView further down.
         */
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            indexFrgLogic = (MainIndexFrgLogic) logic;
            container = (FrameLayout) indexFrgLogic.getContext().findViewById(R.id.container);


            main_index_extsView = LayoutInflater.from(indexFrgLogic.getContext()).inflate(R.layout.v2_main_index_frg_exts, null);
            adsRow = (V2MainAdsRow) main_index_extsView
                    .findViewById(R.id.ads_row);
            ad_view = (ImageCycleView) main_index_extsView.findViewById(R.id.ad_view);
            hot_matter_listView = (FrameLayout) main_index_extsView.findViewById(R.id.hot_matter_listView);
            want_work_listView = (FrameLayout) main_index_extsView.findViewById(R.id.want_work_listView);
            zhengMin_interaction_listView = (FrameLayout) main_index_extsView.findViewById(R.id.zhengMin_interaction_listView);
            notice_row = (NoticeView) main_index_extsView.findViewById(R.id.notice_row);
            topBar = (RelativeLayout) mT.findViewById(R.id.top_bar);
            banner = (SliderLayout) mT.findViewById(R.id.banner);


            // Five slides are added in playback order, each with a bundled drawable and Fit
            // scaling. Slide 0 opens a web page, slides 1, 2 and 4 open SibanItemActivity with a
            // title, and slide 3 opens DetailListActivity with a fixed id and a title.
            TextSliderView textSliderView0 = new TextSliderView(indexFrgLogic.getContext());
            textSliderView0.image(R.drawable.banner0);
            textSliderView0.setScaleType(BaseSliderView.ScaleType.Fit);


            // Only slides 0 and 1 hide their description layout; slides 2, 3 and 4 leave it as
            // TextSliderView sets it.
            textSliderView0.getView().findViewById(R.id.description_layout).setVisibility(View.INVISIBLE);
            textSliderView0.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("http://www.gszwfw.gov.cn:8888/gkt/index ");

                    BuWebHolder.getInstance().toBrowser(mT.getContext(), "高考查询", stringBuilder.toString());


                }
            });
            banner.addSlider(textSliderView0);


            TextSliderView textSliderView1 = new TextSliderView(indexFrgLogic.getContext());
            textSliderView1.image(R.drawable.banner1);
            textSliderView1.setScaleType(BaseSliderView.ScaleType.Fit);

            textSliderView1.getView().findViewById(R.id.description_layout).setVisibility(View.INVISIBLE);
            textSliderView1.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    String title = "省委省政府安排部署";
                    Intent intent = new Intent(indexFrgLogic.getContext(), SibanItemActivity.class);
                    intent.putExtra("title", title);

                    indexFrgLogic.getContext().startActivity(intent);
                }
            });
            banner.addSlider(textSliderView1);


            TextSliderView textSliderView2 = new TextSliderView(indexFrgLogic.getContext());
            textSliderView2.image(R.drawable.banner2);
            textSliderView2.setScaleType(BaseSliderView.ScaleType.Fit);


            textSliderView2.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    String title = "四办改革动态";
                    Intent intent = new Intent(indexFrgLogic.getContext(), SibanItemActivity.class);
                    intent.putExtra("title", title);

                    indexFrgLogic.getContext().startActivity(intent);
                }
            });
            banner.addSlider(textSliderView2);


            TextSliderView textSliderView3 = new TextSliderView(indexFrgLogic.getContext());
            textSliderView3.image(R.drawable.banner3);
            textSliderView3.setScaleType(BaseSliderView.ScaleType.Fit);

            textSliderView3.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    String title = "媒体报道";
                    Intent intent = new Intent(indexFrgLogic.getContext(), DetailListActivity.class);
                    // DetailListActivity receives both an id and a title extra, while the
                    // SibanItemActivity slides pass only a title.
                    intent.putExtra("id", "408780");
                    intent.putExtra("title", title);

                    indexFrgLogic.getContext().startActivity(intent);
                }
            });
            banner.addSlider(textSliderView3);


            TextSliderView textSliderView4 = new TextSliderView(indexFrgLogic.getContext());
            textSliderView4.image(R.drawable.banner4);
            textSliderView4.setScaleType(BaseSliderView.ScaleType.Fit);

            textSliderView4.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    String title = "党中央国务院精神";
                    Intent intent = new Intent(indexFrgLogic.getContext(), SibanItemActivity.class);
                    intent.putExtra("title", title);

                    indexFrgLogic.getContext().startActivity(intent);
                }
            });
            banner.addSlider(textSliderView4);

            // These settings apply to all five slides: a centered bottom indicator, the accordion
            // transition, and 4000 ms per slide once auto-cycling starts.
            banner.setCustomAnimation(new DescriptGONE());
            banner.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            banner.setPresetTransformer(SliderLayout.Transformer.Accordion);

            banner.setDuration(4000);
            banner.startAutoCycle();

            tv_scoll = (AutoHorizontalScrollTextView) mT.findViewById(R.id.scroll_TV);
            ll_main_title = (LinearLayout) mT.findViewById(R.id.ll_main_title);
            ll_main_title.setVisibility(View.VISIBLE);


            iv_city_search = (ImageView) mT.findViewById(R.id.iv_city_search);

            tv_city_change = (TextView) mT.findViewById(R.id.tv_city_change);
            // The stored site name picks the first layout. If it equals the literal compared
            // below, provice_layout is shown and mScrollView hidden; any other name shows
            // mScrollView instead. equals is called on webName, so it must not be null.
            // showSelectCity repeats this test when the city changes.
            String webName = CitiesHolder.getInstance().getWebName(indexFrgLogic.getContext());
            tv_city_change.setText(webName);
            tv_city_change.setOnClickListener(this);
            iv_city_search.setOnClickListener(this);


            mScrollView = (ScrollViewExtend) mT.findViewById(R.id.v1_main_index_frg_scroll_view);
            // A ScrollView accepts only one direct child, so this must stay the only view added to
            // mScrollView.
            mScrollView.addView(main_index_extsView);


            proviceLayout = (ScrollView) mT.findViewById(R.id.provice_layout);
            if (webName.equals("甘肃省")) {
                mScrollView.setVisibility(View.GONE);
                proviceLayout.setVisibility(View.VISIBLE);
            } else {
                mScrollView.setVisibility(View.VISIBLE);
                proviceLayout.setVisibility(View.GONE);
            }
            hotServiceGV = (GridView) mT.findViewById(R.id.hot_service);
            specialLL = (LinearLayout) mT.findViewById(R.id.imageLV);
            // Runs after topBar is found because the popup is later positioned against it. The
            // popup is built once here and reused by every togglePopup call.
            createPop();


        }

        private void lazyFresh() {
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }

        /**
         * A null or empty name leaves the label and layout unchanged. Any other name updates the
         * label and applies the same layout test as initUI.
         */
        private void showSelectCity(String selectCity) {
            if (selectCity != null && selectCity.length() > 0) {
                tv_city_change.setText(selectCity);
                if (selectCity.equals("甘肃省")) {
                    mScrollView.setVisibility(View.GONE);
                    proviceLayout.setVisibility(View.VISIBLE);
                } else {
                    mScrollView.setVisibility(View.VISIBLE);
                    proviceLayout.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Clears the container's dimmed background when the popup's 300 ms fade-out ends. closePop
         * already clears it at the start, so this is a second reset after the animation.
         */
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {

                container.setBackgroundColor(0x0000000);
            }

        };

        /**
         * Builds the city popup: full width, content height, touchable, focusable, closed by
         * outside touches, with a transparent background and the popup animation style. It fills a
         * grid with one cell per CITIESARRAY row.
         */
        private void createPop() {
            pupView = (LinearLayout) LayoutInflater.from(indexFrgLogic.getContext()).inflate(R.layout.popup_main_area, null);
            changeCityBtn = (LinearLayout) pupView.findViewById(R.id.popup_change_city);
            changeCityBtn.setOnClickListener(this);
            pupView.setBackgroundResource(0);

            popupWindow = new PopupWindow(pupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            pupView.setFocusableInTouchMode(true);

            popupWindow.setBackgroundDrawable(new ColorDrawable(0));

            popupWindow.setAnimationStyle(R.style.popupWindowAnimation);
            // Dismissal by an outside touch or back also goes through closePop, so the action bar
            // arrow and the container background are reset however the popup closes.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    closePop();
                }
            });

            GridView gridView = (GridView) pupView.findViewById(R.id.map_area);

            // Each CITIESARRAY row must hold the name, id, code and web URL in columns 0 to 3. The
            // id is later parsed as an int by GridCityAdapter.
            List<Item> data = new ArrayList<Item>();
            for (int i = 0; i < Constant.CITIESARRAY.length; i++) {
                Item item = new Item();
                item.setName(Constant.CITIESARRAY[i][0]);
                item.setId(Constant.CITIESARRAY[i][1]);
                item.setCode(Constant.CITIESARRAY[i][2]);
                item.setWebUrl(Constant.CITIESARRAY[i][3]);
                data.add(item);
            }
            GridCityAdapter cityAdapter = new GridCityAdapter(indexFrgLogic, data);
            gridView.setAdapter(cityAdapter);
            gridView.setOnItemClickListener(cityItemClickListener);

        }

        //切换城市事件
        private AdapterView.OnItemClickListener cityItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                closePop();
                // The tag is the ViewHolder filled in GridCityAdapter.getView. It supplies the
                // site id, code, name and URL that are handed to CitiesHolder.notifyCityChanged
                // after the popup closes.
                ViewHolder holder = (ViewHolder) view.getTag();
                CitiesHolder.getInstance().notifyCityChanged(indexFrgLogic.getContext(), holder.webId, holder.code, holder.webName, holder.webUrl);
            }
        };

        /**
         * Uses GlobalBean.locationtname as the title unless it is null, empty or the text "null";
         * otherwise it falls back to the trimmed city label. It then shows the popup under the top
         * bar, dims the container and fades the popup in over 300 ms.
         */
        private void showPop() {
            TextView location = (TextView) pupView.findViewById(R.id.map_popup_title);
            if (GlobalBean.getInstance().locationtname != null && !"".equals(GlobalBean.getInstance().locationtname) && !"null".equals(GlobalBean.getInstance().locationtname)) {
                location.setText("当前城市：" + GlobalBean.getInstance().locationtname);
            } else {
                location.setText("当前城市：" + tv_city_change.getText().toString().trim());
            }
            Rect frame = new Rect();
            indexFrgLogic.getContext().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // frame.top of the visible display frame is the status bar height. Adding topBar's
            // height places the popup directly under the top bar: for example, 72 + 144 gives a y
            // offset of 216 px with Gravity.TOP.
            int statusBarHeight = frame.top;
            int marginTop = (int) indexFrgLogic.getContext().getResources().getDimension(R.dimen.Default_Padding);
            popupWindow.showAtLocation(topBar, Gravity.TOP, 0, statusBarHeight + topBar.getHeight());
            // 0x38 is 56 of 255, so the container gets black at roughly 22% opacity behind the
            // popup.
            container.setBackgroundColor(Color.parseColor("#38000000"));
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300);
            pupView.startAnimation(animation);

        }


        /**
         * Each call builds a new adapter and listener, so reloading replaces the previous grid.
         * Clicks are routed by the cell's HotViewHolder tag.
         */
        private void createHotMenu(List<Map<String, String>> datas) {

            HotGridAdapter hotGridAdapter = new HotGridAdapter(indexFrgLogic, datas);
            hotServiceGV.setAdapter(hotGridAdapter);
            hotServiceGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HotViewHolder holder = (HotViewHolder) view.getTag();
                    // The url "market" is the tenth cell that HotGridAdapter substitutes. That
                    // branch stores "3" under config key "0", sets GlobalBean.serviceType and
                    // casts the context to V1GszwfwMain, so the host activity must be of that
                    // type. Any other url opens in the in-app browser with the item name as its
                    // title.
                    if (holder.url.equals("market")) {
                        CacheUtils.setStringConfig(indexFrgLogic.getContext(), "0", "3");
                        GlobalBean.getInstance().serviceType = "3";
                        ((V1GszwfwMain) indexFrgLogic.getContext()).showMarketPage();
                    } else {
                        String url = holder.url;

                        BuWebHolder.getInstance().toBrowser(mT.getContext(), holder.name, "" + url);
                    }
                }
            });
            // The grid sits inside a scroll view, so its height is fixed from the adapter before
            // the adapter is notified of the data.
            setListViewHeightBasedOnChildren(hotServiceGV);
            hotGridAdapter.notifyDataSetChanged();

        }


        //重新确定按钮的高. 当自定义ListView放置在一个ScrollView中时。定高才能显示完全
        public static void setListViewHeightBasedOnChildren(GridView listView) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();

            // Only the first cell of each 5-column row is measured, plus 50 px per row, so each
            // row is assumed to be as tall as its first cell. Example: 10 items give i = 0 and 5,
            // two rows, and 100 px cells make the height 2 × 150 = 300. Seven items also give two
            // rows. col must match the grid's column count from the layout. A null adapter leaves
            // the height unchanged.
            int totalHeight = 0;
            if (listAdapter != null) {
                int col = 5;
                int rows = listAdapter.getCount();

                for (int i = 0; i < rows; i += col) {
                    View listItem = listAdapter.getView(i, null, listView);
                    listItem.measure(0, 0);// 计算子项View的宽高
                    totalHeight += listItem.getMeasuredHeight() + 50;// 统计所有子项的总高度
                }
                // The cast to MarginLayoutParams requires the grid's parent to supply
                // margin-capable params; the margins are zeroed before the params are set back.
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = totalHeight;

                ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);

                listView.setLayoutParams(params);

            }
        }


        /**
         * Appends one full-width image per entry to specialLL, loaded by Picasso at 400×200, with
         * the invest icon shown while loading and on error. The entry's url is stored as the view
         * tag and opened on click. Earlier images are not removed, so each call adds to what is
         * already there.
         */
        private void createSpecialMenu(List<Map<String, String>> datas) {

            for (int i = 0; i < datas.size(); i++) {
                ImageView image = new ImageView(indexFrgLogic.getContext());
                image.setPadding(20, 0, 0, 0);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                image.setLayoutParams(lp);

                Picasso.with(indexFrgLogic.getContext())
                        .load(datas.get(i).get("imgUrl"))
                        .placeholder(R.drawable.invest_icon)
                        .error(R.drawable.invest_icon).resize(400, 200).into(image);

                image.setTag(datas.get(i).get("url"));
                specialLL.addView(image);

                image.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        String url = String.valueOf(v.getTag());
                        BuWebHolder.getInstance().toBrowser(mT.getContext(), "专项服务", "" + url);
                    }
                });


            }


        }

        /**
         * Fills four fixed tiles (deal, speed, suggest, info) from dataMap entries 2, 3, 4 and 5
         * in that order. Each tile gets the entry's name, its describe text and an image resized
         * to 140×100. Three of the tiles open fixed screens; the suggest tile builds a URL at
         * click time.
         */
        public void togetherService(List<Map<String, String>> dataMap) {
            dealRL = (LinearLayout) mT.findViewById(R.id.deal_RL);
            speedRL = (LinearLayout) mT.findViewById(R.id.speed_RL);
            suggestRL = (LinearLayout) mT.findViewById(R.id.suggest_RL);
            infoRL = (LinearLayout) mT.findViewById(R.id.info_RL);


            TextView dealTitle = (TextView) mT.findViewById(R.id.deal);
            TextView dealsubTitle = (TextView) mT.findViewById(R.id.sub_deal);
            ImageView dealImage = (ImageView) mT.findViewById(R.id.image_deal);
            dealTitle.setText(dataMap.get(2).get("name"));
            dealsubTitle.setText(dataMap.get(2).get("describe"));
            Picasso.with(indexFrgLogic.getContext())
                    .load(dataMap.get(2).get("imgUrl"))
                    .resize(140, 100).into(dealImage);
            dealRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new V2MainServiceWorkNoticeMaster.V2MainServiceWorkNoticeGo(indexFrgLogic.getContext()).go();
                }
            });


            TextView speedTitle = (TextView) mT.findViewById(R.id.speed);
            TextView speedsubTitle = (TextView) mT.findViewById(R.id.sub_speed);
            ImageView speedImage = (ImageView) mT.findViewById(R.id.image_speed);
            speedTitle.setText(dataMap.get(3).get("name"));
            speedsubTitle.setText(dataMap.get(3).get("describe"));
            Picasso.with(indexFrgLogic.getContext())
                    .load(dataMap.get(3).get("imgUrl"))
                    .resize(140, 100).into(speedImage);
            speedRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new V1MainWorkProgressMaster.V1MainWorkProgressGo(indexFrgLogic.getContext()).go();
                }
            });


            TextView suggestTitle = (TextView) mT.findViewById(R.id.suggest);
            TextView suggestSubTitle = (TextView) mT.findViewById(R.id.sub_suggest);
            ImageView suggestImage = (ImageView) mT.findViewById(R.id.image_suggest);
            suggestTitle.setText(dataMap.get(4).get("name"));
            suggestSubTitle.setText(dataMap.get(4).get("describe"));
            Picasso.with(indexFrgLogic.getContext())
                    .load(dataMap.get(4).get("imgUrl"))
                    .resize(140, 100).into(suggestImage);
            suggestRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The suggest URL is Constant.sug_maininteract with the current site's
                    // areaCode and the cached user's userType appended. Both parts start with &
                    // and no ? is added.
                    String sug_maininteract = Constant.sug_maininteract;
                    String code = CitiesHolder.getInstance().getCode(indexFrgLogic.getContext());
                    String s = CacheUtils.getUserInfo(indexFrgLogic.getContext())
                            .getmUserType();
                    BuWebHolder.getInstance().toBrowser(mT.getContext(),
                            "我要建议", sug_maininteract + "&areaCode=" + code + "&userType=" + s);
                }
            });


            TextView infoTitle = (TextView) mT.findViewById(R.id.info);
            TextView infoSubTitle = (TextView) mT.findViewById(R.id.sub_info);
            ImageView infotImage = (ImageView) mT.findViewById(R.id.image_info);
            infoTitle.setText(dataMap.get(5).get("name"));
            infoSubTitle.setText(dataMap.get(5).get("describe"));
            Picasso.with(indexFrgLogic.getContext())
                    .load(dataMap.get(5).get("imgUrl"))
                    .resize(140, 100).into(infotImage);
            infoRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new V2MainServiceWorkGuideMaster.V2MainServiceWorkGuideGo(indexFrgLogic.getContext()).go();
                }
            });
        }

        /**
         * Dismisses the popup, sets the action bar's right button back to the down arrow, clears
         * the container dim and fades the popup view out over 300 ms. animationListener clears the
         * dim once more when the fade ends.
         */
        private void closePop() {

            popupWindow.dismiss();
            BuActionBar actionBar = (BuActionBar) topBar.findViewById(R.id.actionbar);
            actionBar.getRightBtn().setBackgroundResource(R.drawable.ic_main_arrow_down);
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(300);
            container.setBackgroundColor(0x0000000);
            animation.setAnimationListener(animationListener);
            pupView.startAnimation(animation);
        }

        /**
         * Shows the popup when it is hidden and closes it when it is showing;
         * MainIndexFrgLogic.togglePopup calls this.
         */
        void togglePopup() {
            if (popupWindow.isShowing()) {
                closePop();
            } else {
                showPop();
            }
        }

    }

    /**
     * Fills each city cell and copies the Item's fields into the ViewHolder tag on every getView,
     * so a recycled cell never keeps the previous city's data. Integer.parseInt throws if an id is
     * not numeric.
     */
    class GridCityAdapter extends BuAdapter<MainIndexFrgLogic, Item> {
        public GridCityAdapter(MainIndexFrgLogic t, List<Item> datas) {
            super(t, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            V2MainIndexFrgMaster.ViewHolder holder;
            if (convertView == null) {
                holder = new V2MainIndexFrgMaster.ViewHolder();
                convertView = LayoutInflater.from(mActivity.getContext()).inflate(
                        R.layout.item_main_popup, null);
                holder.nameTv = (TextView) convertView.findViewById(R.id.pup_city_name);
                convertView.setTag(holder);
            } else {
                holder = (V2MainIndexFrgMaster.ViewHolder) convertView.getTag();
            }
            holder.webName = getItem(position).getName();
            holder.webId = Integer.parseInt(getItem(position).getId());
            holder.code = getItem(position).getCode();
            holder.webUrl = getItem(position).getWebUrl();
            holder.nameTv.setText(holder.webName);
            return convertView;
        }
    }

    class HotGridAdapter extends BuAdapter<MainIndexFrgLogic, Map<String, String>> {
        public HotGridAdapter(MainIndexFrgLogic t, List<Map<String, String>> datas) {
            super(t, datas);
        }

        @Override
        public int getCount() {

            // Caps the count at 10: 4 entries give 4, and 15 entries give 10.
            return datas.size() <= 10 ? datas.size() : 10;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotViewHolder holder;
            if (convertView == null) {
                holder = new HotViewHolder();
                convertView = LayoutInflater.from(mActivity.getContext()).inflate(
                        R.layout.index_hot_service_item, null);
                holder.nameTv = (TextView) convertView.findViewById(R.id.name);
                holder.menuIV = (ImageView) convertView.findViewById(R.id.icon);

                convertView.setTag(holder);
            } else {
                holder = (HotViewHolder) convertView.getTag();
            }
            holder.name = getItem(position).get("name");
            holder.imageUrl = getItem(position).get("imgUrl");
            holder.url = getItem(position).get("url");
            // Position 9 exists only when there are at least 10 entries. Its data is replaced by
            // the fixed 全部 name, a fixed image URL and the url "market" that createHotMenu's click
            // handler checks. With 12 entries, entries 10 and 11 are never shown and entry 9 is
            // covered by this tile.
            if (position == 9) {
                holder.name = "全部";
                holder.imageUrl = "http//allmenu";
                holder.url = "market";
            }
            holder.nameTv.setText(holder.name);

            // The all_menu drawable is shown while an image loads and when loading fails.
            Picasso.with(mActivity.getContext()).load(holder.imageUrl)
                    .resize(90, 90)
                    .placeholder(R.drawable.all_menu)
                    .error(R.drawable.all_menu).into(holder.menuIV);
            return convertView;
        }

    }

    /**
     * Tag object for the hot-service grid cells; createHotMenu's click handler reads name and url
     * back from it.
     */
    class HotViewHolder {
        String name;
        String imageUrl;
        String url;
        ImageView menuIV;
        TextView nameTv;
    }

    /**
     * Tag object for the city grid cells; it carries the values that cityItemClickListener passes
     * to CitiesHolder.
     */
    class ViewHolder {
        String webName;
        String code;
        int webId;
        String webUrl;
        TextView nameTv;
    }

}
