/*
 * Shows a public list of case notices for the area code held by CitiesHolder: a header with
 * today's and this year's counts, and a paged list loaded through BaseClient.getAreaApasInfoList.
 * The logic class builds the view holder and owns getWorkListInfo, the one callback set that every
 * request here uses. The view holder fills postMap, starts a LoadDataAsync and, on success, splits
 * the response's "data" map into header text, page limits and workInfo rows. Those rows are
 * appended to workDataList, the list the adapter draws from. Pull-to-refresh and a popup search
 * reset paging and the list before asking for page 1, while load-more asks for the next page; the
 * Go class opens the fragment.
 */
package com.bribetor.gszwfw.service;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.MyTextView;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.bribetor.gszwfw.widget.SearchLayout;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuAdapter;
import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuActionBar;
import org.bu.android.widget.time.BuTimeSelectorMaster;

public interface V2MainServiceWorkNoticeMaster extends GszwfwFrgMaster{
    public static final int SCROLLLIMIT = 40;

    public static final int SCROLL_UP = 1;
    /**
     * Shifting SCROLL_UP (1) left by four bits gives 16, so the two direction flags use different
     * bits.
     */
    public static final int SCROLL_DOWN = SCROLL_UP << 4;

    /**
     * Binds the fragment to its view holder and supplies getWorkListInfo, which every
     * LoadDataAsync built in the view holder is given as its request and response handler.
     */
    public class V2MainServiceWorkNoticeLogic extends GszwfwFrgLogic<V2MainServiceWorkNoticeViewHolder> implements BuTimeSelectorMaster {
        private BuTimeSelectorLogic buTimeSelectorLogic;
        GszwfwFragment fragment;
        private boolean isView = false;


        public V2MainServiceWorkNoticeLogic(GszwfwFragment fragment, View convertView) {
            // The view holder is built from the same convertView passed to the base class, so the
            // base logic and the holder work on one view tree.
            super(fragment, new V2MainServiceWorkNoticeViewHolder(convertView), convertView);
            this.fragment = fragment;
            buTimeSelectorLogic = new BuTimeSelectorLogic(mzjActivity);
        }

        private void onPageChanged(int currentPage) {
        }

        /**
         * Static, so a caller can set the action bar title without building the logic first.
         */
        static void setTitle(BuActionBar bar) {
            bar.setTitle("办件公示");
        }


        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            // All view setup is delegated to the holder, which is passed this logic so it can
            // reach the context and getWorkListInfo.
            mViewHolder.initUI(V2MainServiceWorkNoticeLogic.this);
        }

        public void showsearchfarme(){
            // The popup is only created inside the holder's initUI, so this must not be called
            // before initUI has run.
            mViewHolder.togglePopup();
        }


        /**
         * Shared by the first load, refresh, load-more and search requests; the flow differs only
         * in how postMap was filled before each request was executed.
         */
        private LoadDataAsync.LoadDataSetting getWorkListInfo = new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                // postMap is read when the request runs, so setMap or setSearchMap must have
                // filled it before execute is called.
                return BaseClient.getAreaApasInfoList(mViewHolder.postMap);
            }

            @Override
            public void onSuccess(Map<String, Object> result, String operateMsg) {
                // A non-null, non-empty map goes to initPageData, which expects a "data" entry
                // holding TODAY, YEAR, Page and Records. A null or empty map shows the empty
                // layout and hides the summary header instead.
                if (result != null && result.size()>0) {
                    mViewHolder.loadDataAsync.hideEmptyLayout();
                    mViewHolder.initPageData(result);
                } else {
                    mViewHolder.loadDataAsync.showEmptyLayout();
                    mViewHolder.ll_service_work_notice_top.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg, String statusCode) {
                // When no rows are loaded yet, a failure makes the header text fall back to fixed
                // values: "2016" for the year, zeros for the counts and "0%" for the rates.
                if (mViewHolder.workDataList.isEmpty()) {
                    mViewHolder.initPageDataWithError();
                    mViewHolder.loadDataAsync.showEmptyLayout();
                }
            }
        };
    }

    /**
     * Holds every view of the screen, plus the paging counters, the request parameters and the row
     * list that the logic's callbacks read and update.
     */
    public class V2MainServiceWorkNoticeViewHolder extends GszwfwFrgViewHolder {
        /**
         * The message code that lazyFresh posts and the handler built in initUI checks for.
         */
        private static final int LAZY_REFRESH = 0x1b; //延迟刷新标记
        private V2MainServiceWorkNoticeLogic WorkNoticeLogic;
        private View workView;
        private TextView time;
        private TextView todayworkTextView;
        private LinearLayout ll_service_work_notice;
        private LinearLayout ll_service_work_notice_top;
        private MyTextView cumulative_acceptance;
        private MyTextView cumulative_completion;
        private TextView completion_rate;
        private TextView limit_completion_rate;
        private ListView workInfoListView;
        LoadDataAsync loadDataAsync;
        public V2MainServiceWorkNoticeAdapter adapter;

        /**
         * These header strings are overwritten by initHeadInfo on each successful response and
         * feed both the header views and the formatted summary text.
         */
        private String today_accept_numString = "";
        private String today_end_numString = "";
        private String yearString = "";
        private String year_accept_numString = "";
        private String year_end_numString = "";
        private String year_end_RATE1String = "";
        private String year_end_RATE2String = "";
        /**
         * The adapter is built on this same list, so rows are cleared and appended in place and
         * the adapter is then notified; replacing the list object would leave the adapter showing
         * the old one.
         */
        List<workInfo> workDataList = new ArrayList<workInfo>();

        /**
         * Number of the page most recently requested, not received. It starts at 0 and is raised
         * before each request, so the first request asks for page 1.
         */
        private int pageNum = 0;
        /**
         * Both start at 100 and are overwritten from the response's Page map. maxPageCount is the
         * limit onLoadMore checks against pageNum.
         */
        private int maxPageSize = 100;
        private int maxPageCount = 100;

        /**
         * Count of rows added since the last reset, used to number rows across pages so that page
         * 2 continues from where page 1 stopped.
         */
        private int itemindex = 0;


        private int iSearchFramePostion = 0; //记录搜索框的位置

        /**
         * Request parameters. requestList in getWorkListInfo reads this map directly.
         */
        public Map<String, String> postMap = new HashMap<>();

        private EditText searchEditTopText1;
        private Boolean searchBoolean;
        private String searchString;

        private Context context;
        private XScrollView mScrollView;
        private RelativeLayout topBar;
        /**
         * Built in initUI without a Looper argument, so it delivers messages on the thread that
         * ran initUI.
         */
        private Handler mHandler;
        private PopupWindow popupWindow;
        private SearchLayout searchLayout; //弹出搜索
        private EditText search_edit;
        private TextView searchTopButton1;


        public V2MainServiceWorkNoticeViewHolder(View view) {
            super(view);
        }
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> f_logic) {
            // The search state is reset on every initUI, so a rebuilt view starts with no keyword.
            searchBoolean = false;
            searchString = "";
            WorkNoticeLogic = (V2MainServiceWorkNoticeLogic) f_logic;
            context = WorkNoticeLogic.getContext();
            // The content layout is inflated without a parent and then handed to the scroll view
            // through setView, which hosts it.
            workView = LayoutInflater.from(WorkNoticeLogic.getContext()).inflate(R.layout.v2_main_service_work_notice_frgscrollview,null);
            ll_service_work_notice = (LinearLayout)workView.findViewById(R.id.ll_service_work_notice);
            ll_service_work_notice_top = (LinearLayout)workView.findViewById(R.id.ll_service_work_notice_top);
            workInfoListView = (ListView)workView.findViewById(R.id.work_notice_list_view);
            workInfoListView.setFocusable(false);
            todayworkTextView = (TextView)workView.findViewById(R.id.textView_todaynum);
            mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
            // Pull-down triggers onRefresh and pull-up triggers onLoadMore in the listener set
            // below.
            mScrollView.setPullRefreshEnable(true);
            mScrollView.setPullLoadEnable(true);
            mScrollView.setView(workView);

            time = (TextView)workView.findViewById(R.id.time);
            cumulative_acceptance = (MyTextView)workView.findViewById(R.id.cumulative_acceptance);
            cumulative_completion = (MyTextView)workView.findViewById(R.id.cumulative_completion);
            completion_rate = (TextView)workView.findViewById(R.id.completion_rate);
            limit_completion_rate = (TextView)workView.findViewById(R.id.limit_completion_rate);

            topBar = (RelativeLayout) mT.findViewById(R.id.top_bar);
            // LAZY_REFRESH ends the refresh indicator. Returning false lets the Handler's own
            // handleMessage run after this callback.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == LAZY_REFRESH) {
                        mScrollView.onRefreshComplete();
                    }
                    return false;
                }
            });


            mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                     // Every scroll change posts another delayed LAZY_REFRESH. These messages are
                     // not merged, so each one ends the refresh indicator about a second after its
                     // own scroll event.
                     lazyFresh();
                }
                @Override
                public void onRefresh() {
                    // Paging and the list are reset before the request so the response becomes
                    // page 1 and numbering restarts at "1. ". searchString is kept, so a refresh
                    // repeats the current search.
                    initPageNum();
                    workDataList.clear();
                    if(adapter!=null) {
                        // The adapter is notified right after clearing, so old rows vanish before
                        // the new page arrives.
                        adapter.notifyDataSetChanged();
                    }
                    sendSearchRequest();
                    lazyFresh();
                }

                @Override
                public void onLoadMore() {
                    // pageNum counts requested pages. With PAGECOUNT 3, page 3 sets pageNum to 3,
                    // so the next load-more shows the toast and sends nothing.
                    if(pageNum<maxPageCount) {
                        sendSearchRequest();
                    } else {
                        ToastUtil.show("亲，没有更多信息了");
                    }
                    // Called in both branches so the pull indicator is dismissed even when no
                    // request is sent.
                    lazyFresh();
                }
            });

            // This instance is bound to the scroll view and is used by the callbacks to show or
            // hide the empty layout. Each request builds its own LoadDataAsync instead.
            loadDataAsync = new LoadDataAsync(WorkNoticeLogic.getContext(), WorkNoticeLogic.getWorkListInfo, mScrollView, null);

            // The first page is requested before the popup is built; createPop only has to finish
            // before togglePopup is first used.
            initdata();
            createPop();

            mScrollView.smoothScrollTo(0,20);

        }
        //创建搜索弹出框
        private void createPop() {
            // 弹出框界面
            LinearLayout pupView = (LinearLayout) LayoutInflater.from(mT.getContext()).inflate(
                    R.layout.work_info_search, null);
            // Resource id 0 clears the background that the inflated layout had.
            pupView.setBackgroundResource(0);

            // 初始化搜索
            searchLayout = (SearchLayout) pupView.findViewById(R.id.search);
            searchLayout.setSearchListener(searchListener);

            // The popup spans the full width and takes the height of its content.
            popupWindow = new PopupWindow(pupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            // Focusable so the search field inside can take keyboard input. With a background
            // drawable set, a touch outside the popup dismisses it; ColorDrawable(0) is fully
            // transparent.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            pupView.setFocusableInTouchMode(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setAnimationStyle(R.style.popupWindowAnimation);
            // Routing every dismissal through closePop restores full window opacity, whether the
            // popup closed by toggle, outside touch or back key.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    closePop();
                }
            });
        }

        //是否展示搜索
        public void togglePopup() {
            // One entry point opens or closes the popup depending on whether it is showing now.
            if (popupWindow.isShowing()) {
                closePop();
            } else {
                showPop();
            }
        }

        private void closePop() {
            popupWindow.dismiss();
            backgroundAlpha(1.0f);
        }

        private void showPop() {
            Rect frame = new Rect();
            //获取窗口可见区域
            WorkNoticeLogic.getContext().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible display frame is the status bar height, because the frame
            // starts below the status bar.
            int statusBarHeight = frame.top;
            // The popup is placed right under the top bar. For example, a 72 px status bar and a
            // 144 px top bar give y = 216.
            popupWindow.showAtLocation(topBar, Gravity.TOP, 0, statusBarHeight + topBar.getHeight());
            // Dims the rest of the screen while the popup is open; closePop and the search
            // callbacks set it back to 1.0.
            backgroundAlpha(0.5f);
        }

        /*设置屏幕透明度*/
        public void backgroundAlpha(float bgAlpha) {
            // Changes the alpha of the whole activity window, not just this fragment's views.
            WindowManager.LayoutParams lp = WorkNoticeLogic.getContext().getWindow()
                    .getAttributes();
            lp.alpha = bgAlpha; // 0.0-1.0
            WorkNoticeLogic.getContext().getWindow().setAttributes(lp);
        }

        /**
         * Search flow: hide the header, store the keyword, reset paging and rows, request page 1
         * with the keyword, save the keyword to history, then close the popup and undim the
         * window.
         */
        SearchLayout.SearchListener searchListener = new SearchLayout.SearchListener() {

            @Override
            public void search(String searchKey) {
                ll_service_work_notice_top.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("searchKey",searchKey);
                // Stored in the field because setSearchMap reads searchString for this request and
                // for every later refresh and load-more.
                searchString = searchKey;
                initPageNum();
                workDataList.clear();
                if(adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
                 sendSearchRequest();
                // An empty keyword still sends a request, with keyword "", but is not added to
                // history.
                if (!StringUtil.isEmptyString(searchKey)) { // 记录关键字
                    CacheUtils.addHistTory(context, searchKey);
                }
                popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }

            @Override
            public void clearText() {

            }

            @Override
            public void onBack() {
                // The soft keyboard is closed before dismissing, while the search field is still
                // attached.
                searchLayout.closeSoftInput();
                popupWindow.dismiss();
                backgroundAlpha(1.0f);
            }
        };


        // 发送延迟刷新标记
        private void lazyFresh() {
            // Posts LAZY_REFRESH to the handler after 1000 ms.
            mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
        }

        //获取输入框内容
        private String getsearch_edit() {
            return search_edit.getText().toString();
        }


        //首页翻页请求初始值设置
        private void initPageNum() {
            // Callers also clear workDataList, so the row numbers and the list restart together.
            itemindex = 0;
            pageNum= 0;
        }

        //设置请求数据中页数设置
        private void setCurrentPageNum() {
            pageNum = pageNum + 1;
        }

        //搜索界面和滑动翻页数据请求
        private void sendSearchRequest() {
           // postMap is rebuilt first because requestList reads it when the new LoadDataAsync
           // runs.
           setSearchMap();
            new LoadDataAsync(WorkNoticeLogic.getContext(), WorkNoticeLogic.getWorkListInfo, workInfoListView, null).execute();
        }

        private void setSearchMap() {
            // Clearing first means only the keys below are sent. The page size sent is always
            // "20", separate from the maxPageSize the server returns.
            postMap.clear();
            // Raises pageNum before it is written, so after a reset to 0 the request sends pageNo
            // "1".
            setCurrentPageNum();
            // The area code is read again for each request, so a changed city applies to the next
            // page or refresh.
            postMap.put("areaCode", CitiesHolder.getInstance().getCode(context));
            postMap.put("pageSize", "20");
            postMap.put("pageNo", pageNum + "");
            postMap.put("deptCode", "");
            postMap.put("startDate", "");
            postMap.put("endDate", "");
            postMap.put("keyword",searchString);
        }


        //首页数据请求
        private void initdata() {
            // First load: page 1 with an empty keyword, sent over the same callback as searches.
            setMap();//设置请求数据值
            new LoadDataAsync(WorkNoticeLogic.getContext(), WorkNoticeLogic.getWorkListInfo, workInfoListView, null).execute();
        }

        private void setMap() {
            // postMap is not cleared here, but the same seven keys are written that setSearchMap
            // writes, so no stale key stays.
            setCurrentPageNum();
            postMap.put("areaCode", CitiesHolder.getInstance().getCode(context));
            postMap.put("pageSize", "20");
            postMap.put("pageNo", pageNum + "");
            postMap.put("deptCode", "");
            postMap.put("startDate", "");
            postMap.put("endDate", "");
            postMap.put("keyword","");
        }



       //设置头部数据显示
        private void initHeadInfo(Map<String, Object> dataTodayMap, Map<String, Object> dataYearMap) {
            // Makes the scroll view visible whenever searchBoolean is false; initUI sets it to
            // false.
            if(!searchBoolean) { //屏蔽搜索时顶部变化
                mScrollView.setVisibility(View.VISIBLE);
            }

            today_accept_numString = (String) dataTodayMap.get("ACCEPT");
            today_end_numString = (String) dataTodayMap.get("END");
            // A missing today count becomes "0". initPageData passes an empty map when TODAY is
            // absent, so both today counts are then "0".
            if (today_accept_numString == null) {
                today_accept_numString = "0";
            }
            if (today_end_numString == null) {
                today_end_numString = "0";
            }
            // Unlike the today counts, the year fields are used as they come from YEAR, with no
            // default.
            yearString = (String) dataYearMap.get("TIME");
            year_accept_numString = (String) dataYearMap.get("ACCEPT");
            year_end_numString = (String) dataYearMap.get("END");
            year_end_RATE1String = (String) dataYearMap.get("RATE1");
            year_end_RATE2String = (String) dataYearMap.get("RATE2");

            time.setText("[  " + yearString + " 年  ]");
            cumulative_acceptance.setSpecifiedTextsColor(year_accept_numString+"件",year_accept_numString, Color.parseColor("#fdb016"));
            cumulative_completion.setSpecifiedTextsColor(year_end_numString+"件",year_end_numString, Color.parseColor("#fdb016"));
            completion_rate.setText(year_end_RATE1String);
            limit_completion_rate.setText(year_end_RATE2String);

            setWorkYear(yearString);
            // setTodayWorkNum writes its styled text to todayworkTextView.
            setTodayWorkNum(today_accept_numString,today_end_numString);
            setYearTotalWork(year_accept_numString,year_end_numString);
            setYearEfficiencyWork(year_end_RATE1String,year_end_RATE2String);

        }

        //显示listview中的数据
        private void initBodyList(List<Map<String, Object>> dataRecordslist) {
            // A non-empty page shows the header, hides the empty layout and appends its rows after
            // any rows already loaded.
            if(dataRecordslist!=null && dataRecordslist.size()!=0) {
                ll_service_work_notice_top.setVisibility(View.VISIBLE);
                loadDataAsync.hideEmptyLayout();
                for (int i=0;i<dataRecordslist.size();i++) {
                    String title = (String) dataRecordslist.get(i).get("SERVICENAME");
                    // Numbering continues across pages: after a first page of 20 rows itemindex is
                    // 20, so the next page starts at "21. ".
                    String index = itemindex+1+". ";
                    itemindex =itemindex+1;
                    String applyDept = (String) dataRecordslist.get(i).get("APPLYNAME");
                    // Keeps the first ten characters, such as the date part of a "yyyy-MM-dd
                    // HH:mm:ss" value. ACCEPTTIME must be present and at least ten characters
                    // long, or this line throws.
                    String applyTime = ((String) dataRecordslist.get(i).get("ACCEPTTIME")).substring(0,10);
                    String applyState = (String) dataRecordslist.get(i).get("HANDLESTATE");
                    String handleDept = (String) dataRecordslist.get(i).get("DEPTNAME");
                    String projid = (String) dataRecordslist.get(i).get("PROJID");
                    String serviceid = (String) dataRecordslist.get(i).get("SERVICECODE");
                    workDataList.add(new workInfo(title,index,applyDept,applyTime,applyState,handleDept,projid, serviceid));
                }
                // The adapter and its click listener are set up only once, on the first non-empty
                // page; later pages just notify the adapter.
                if (adapter == null) {
                    adapter = new V2MainServiceWorkNoticeAdapter(WorkNoticeLogic, workDataList);
                    workInfoListView.setAdapter(adapter);
                    workInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // 办件编号含"-"时使用另一详情页
                            if(workDataList.get(position).getProjid().contains("-")) {
                                // The detail address is the base URL plus a path chosen by the
                                // rule above, with the row's project id appended.
                                BuWebHolder.getInstance().toBrowser(mT.getContext(), "办件公示详情", Constant.baseUrl_wx + Constant.noticeDetail_fgw + workDataList.get(position).getProjid());
                            }else {
                                BuWebHolder.getInstance().toBrowser(mT.getContext(), "办件公示详情", Constant.baseUrl_wx + Constant.dealDetail + workDataList.get(position).getProjid());
                            }
                        }
                    });
                } else {
                    adapter.notifyDataSetChanged();
                }
            }else {
                // An empty page shows the empty layout, hides the header and clears searchString,
                // so the next refresh or load-more requests the list with no keyword.
                loadDataAsync.showEmptyLayout();
                ll_service_work_notice_top.setVisibility(View.GONE);
                searchString = "";
            }
        }


        private void initPageInfo(Map<String, Object> pageMap) {
            // Both values are parsed from their string form, so the Page map must hold numeric
            // PAGECOUNT and PAGESIZE entries or this throws.
            maxPageCount = Integer.valueOf(pageMap.get("PAGECOUNT").toString());
            maxPageSize = Integer.valueOf(pageMap.get("PAGESIZE").toString());
        }


        @SuppressWarnings("unchecked")
        private void initPageData(Map<String, Object> result_map_m) {
            Map<String, Object> rmap = result_map_m;
            // The response must hold a "data" map. The header is filled first, then the page
            // limits, then the rows.
            Map<String, Object> DataMap = (Map<String, Object>) rmap.get("data");

            Map<String, Object> dataTodayMap = new HashMap<>();
            // TODAY is used only if it is present and its text form is non-empty; an empty string
            // from the server keeps the empty map, so both counts show "0".
            if(DataMap.get("TODAY")!=null && DataMap.get("TODAY").toString().length()>0) {
                dataTodayMap = (Map<String, Object>) DataMap.get("TODAY");
            }
            // Unlike TODAY, YEAR and Page are cast without a check and must be present.
            Map<String, Object> dataYearMap = (Map<String, Object>) DataMap.get("YEAR");
            initHeadInfo(dataTodayMap,dataYearMap);

            Map<String, Object> pageMap = (Map<String, Object>) DataMap.get("Page");
            initPageInfo(pageMap);

            List<Map<String, Object>> dataRecordslist = (List<Map<String, Object>>) DataMap.get("Records");
            initBodyList(dataRecordslist);
        }

        private void initPageDataWithError() {
            setWorkYear("2016");
            setTodayWorkNum("0","0");
            setYearTotalWork("0","0");
            setYearEfficiencyWork("0%","0%");
        }

        /**
         * Fills the efficiency text resource with both rates and finds each one with lastIndexOf.
         * Each value must appear in the formatted text, since a missing one gives -1 as a span
         * start.
         */
        private void setYearEfficiencyWork(String done_s,String limitDone_s) {
            int limitDone_i;
            int done_i;
            String msg ;
            SpannableStringBuilder style ;

            msg= mT.getContext().getResources().getString(R.string.work_notice_efficiency, done_s, limitDone_s);
            // When both rates are equal, for example "90%" and "90%", both searches return the
            // same index and the two spans cover the same characters.
            limitDone_i = msg.lastIndexOf(String.valueOf(limitDone_s));
            done_i = msg.lastIndexOf(String.valueOf(done_s));
            mT.getContext().getResources().getColor(R.color.tomato);
            style = new SpannableStringBuilder(msg);
            style.setSpan(
                    new ForegroundColorSpan(
                            mT.getContext().getResources().getColor(R.color.tomato)),
                    limitDone_i, limitDone_i + String.valueOf(limitDone_s).length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            style.setSpan(
                    new ForegroundColorSpan(
                            mT.getContext().getResources().getColor(R.color.tomato)),
                    done_i, done_i + String.valueOf(done_s).length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        private void setYearTotalWork(String acceptance_s,String done_s) {
            int acceptance_i;
            int done_i;
            String msg ;
            SpannableStringBuilder style ;

            // The accepted and completed totals are placed with lastIndexOf, as in
            // setYearEfficiencyWork, so equal totals give one shared position.
            msg = mT.getContext().getResources().getString(R.string.work_notice_total, acceptance_s,done_s);
            acceptance_i = msg.lastIndexOf(String.valueOf(acceptance_s));
            done_i = msg.lastIndexOf(String.valueOf(done_s));
            style = new SpannableStringBuilder(msg);
            style.setSpan(
                    new ForegroundColorSpan(
                            mT.getContext().getResources().getColor(R.color.tomato)),
                    acceptance_i, acceptance_i + String.valueOf(acceptance_s).length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(
                    new ForegroundColorSpan(
                            mT.getContext().getResources().getColor(R.color.tomato)),
                    done_i, done_i + String.valueOf(done_s).length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        private void setWorkYear(String year_s) {
            int year_i;
            String msg ;
            SpannableStringBuilder style ;

            // The year is placed into the year text resource and found by its last occurrence for
            // the span.
            msg = mT.getContext().getResources().getString(R.string.work_notice_year, year_s);
            year_i = msg.lastIndexOf(String.valueOf(year_s));
            style = new SpannableStringBuilder(msg);
            style.setSpan(
                    new ForegroundColorSpan(
                            mT.getContext().getResources().getColor(R.color.tomato)),
                    year_i, year_i + String.valueOf(year_s).length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        private void setTodayWorkNum(String acceptance_s, String done_s) {
            int acceptance_i;
            int done_i;
            String msg ;

            SpannableStringBuilder style ;

            // Both counts are placed into the today-count text resource before their positions are
            // found.
            msg = mT.getContext().getResources().getString(R.string.work_notice_today_num, acceptance_s,done_s);

            // The completed count is matched at its last occurrence, and the accepted count at
            // the last occurrence before it, so equal counts still color both numbers.
            done_i = msg.lastIndexOf(String.valueOf(done_s));
            // Example: in "A 5 B 5", done_i is 6 and the search stops at index 5, so the accepted
            // count is found at 2.
            acceptance_i = msg.lastIndexOf(String.valueOf(acceptance_s), done_i - 1);
            style = new SpannableStringBuilder(msg);
            style.setSpan(
                    new ForegroundColorSpan(
                            mT.getContext().getResources().getColor(R.color.bjgs_orange)),
                    acceptance_i, acceptance_i + String.valueOf(acceptance_s).length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            style.setSpan(
                    new ForegroundColorSpan(
                            mT.getContext().getResources().getColor(R.color.bjgs_orange)),
                    done_i, done_i + String.valueOf(done_s).length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                // The finished styled text is written to the today-count view.
                todayworkTextView.setText(style);
        }

   }


    /**
     * One row of the list. index already holds the "n. " label made in initBodyList, and the
     * private constructor limits creation to code inside this interface.
     */
    public class workInfo {
        String title;
        String index;
        String applyDept;
        String applyTime;
        String applyState;
        String handleDept;
        String projid;
        String serviceid;

        private workInfo(String l_title,String l_index,String l_applyDept,String l_applyTime,String l_applyState,String l_handleDept,String l_projid,String l_serviceid) {
            this.title = l_title;
            this.index = l_index;
            this.applyDept = l_applyDept;
            this.applyTime = l_applyTime;
            this.applyState = l_applyState;
            this.handleDept = l_handleDept;
            this.projid=l_projid;
            this.serviceid=l_serviceid;
        }

        public String getProjid() {
            return projid;
        }

        public void setProjid(String projid) {
            this.projid = projid;
        }

        public String getServiceid() {
            return serviceid;
        }

        public void setServiceid(String serviceid) {
            this.serviceid = serviceid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getApplyDept() {
            return applyDept;
        }

        public void setApplyDept(String applyDept) {
            this.applyDept = applyDept;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getApplyState() {
            return applyState;
        }

        public void setApplyState(String applyState) {
            this.applyState = applyState;
        }

        public String getHandleDept() {
            return handleDept;
        }

        public void setHandleDept(String handleDept) {
            this.handleDept = handleDept;
        }
    }


    /**
     * Adapter over workDataList, drawing each row from the item view layout.
     */
    public class V2MainServiceWorkNoticeAdapter extends BuAdapter<V2MainServiceWorkNoticeLogic, workInfo> {

        public V2MainServiceWorkNoticeAdapter(V2MainServiceWorkNoticeLogic logic, List<workInfo> datas) {
            super(logic, datas);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when none is being recycled. Its holder is kept in the
            // view's tag so a reused view skips the findViewById lookups.
            if(convertView == null)
            {
                convertView = LayoutInflater.from(mActivity.getContext()).inflate(R.layout.v2_main_service_work_notice_item, null);
                mViewHolder = new ComsItemViewHoler(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ComsItemViewHoler) convertView.getTag();
            }
            // The row's holder and its views are refreshed from the item at this position on every
            // call, whether the view is new or recycled.
            mViewHolder.init(getItem(position));

            return convertView;
        }

        /**
         * Caches the six text views of one row so a recycled row can be rebound without looking
         * them up again.
         */
        class ComsItemViewHoler extends BuAdapter<V2MainServiceWorkNoticeLogic, workInfo>.BuItemViewHolder  {
            TextView title;
            TextView index;
            TextView handleDept;
            TextView applyDept;
            TextView applyTime;
            TextView applyState;

            protected ComsItemViewHoler(View convertView) {
                super(convertView);
                this.convertView = convertView;
                title = (TextView) convertView.findViewById(R.id.item_title);
                index = (TextView) convertView.findViewById(R.id.item_index);
                handleDept = (TextView) convertView.findViewById(R.id.item_work_handle_dept);
                applyDept = (TextView) convertView.findViewById(R.id.item_work_apply_dept);
                applyTime = (TextView) convertView.findViewById(R.id.item_work_apply_time);
                applyState = (TextView) convertView.findViewById(R.id.item_work_apply_state);

            }

            @Override
            public void init(workInfo d) {
                setTitle(d.title);
                setIndex(d.index);
                setHandleDept(d.handleDept);
                setApplyTime(d.applyTime);
                setApplyState(d.applyState);
                setApplyDept(d.applyDept);
            }

            private void setTitle(String title_s) {
                title.setText(title_s);
            }

            private void setIndex(String index_s) {
                index.setText(index_s);
            }

            private void setHandleDept(String handleDept_s) {
                // The department name is placed into a text resource rather than shown bare.
                String msg = convertView.getContext().getResources().getString(R.string.work_notice_handle_dept, handleDept_s);

                handleDept.setText(msg);
            }

            private void setApplyDept(String applyDept_s) {
                String msg = convertView.getContext().getResources().getString(R.string.work_notice_apply_dept, applyDept_s);

                applyDept.setText(msg);
            }

            private void setApplyTime(String applyTime_s) {
                String msg = convertView.getContext().getResources().getString(R.string.work_notice_apply_time, applyTime_s);

                applyTime.setText(msg);
            }

            private void setApplyState(String applyState_s) {
                String applyState_s2;
                int stateColor;
                String msg;
                int applyState_i;
                SpannableStringBuilder style;

                // Codes "1", "2", and "3" or "4" each pick a fixed label and color; any other
                // value, null included, takes the last label in green. The constant is the
                // receiver of equals, so null does not throw.
                if(("1").equals(applyState_s)){
                    applyState_s2 = "预受理";
                    stateColor = convertView.getContext().getResources().getColor(R.color.blue);
                }
                else if(("2").equals(applyState_s)){
                    applyState_s2 = "正在办理";
                    stateColor = convertView.getContext().getResources().getColor(R.color.tomato);
                }
                else if(("3").equals(applyState_s)||("4").equals(applyState_s)) {
                    applyState_s2 = "已经办理";
                    stateColor = convertView.getContext().getResources().getColor(R.color.red);
                }
                else{
                    applyState_s2 = "已办结";
                    stateColor = convertView.getContext().getResources().getColor(R.color.green);
                }

                msg = convertView.getContext().getResources().getString(R.string.work_notice_apply_state, applyState_s2);

                // The label is found by its last occurrence in the formatted text, and only that
                // range gets the state color.
                applyState_i = msg.lastIndexOf(String.valueOf(applyState_s2));

                style = new SpannableStringBuilder(msg);
                style.setSpan(
                        new ForegroundColorSpan(
                               stateColor),
                        applyState_i, applyState_i + String.valueOf(applyState_s2).length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                applyState.setText(style);
            }
        }
    }

    /**
     * Opens the fragment through the base class's go method.
     */
    public class V2MainServiceWorkNoticeGo extends GszwfwFrgGo {
        /**
         * Built once per Go object, so repeated go() calls on the same object pass the same
         * fragment instance.
         */
        private V2MainServiceWorkNotice myCredit = new V2MainServiceWorkNotice();

        public V2MainServiceWorkNoticeGo(GszwfwActivity activity) {
            super(activity);
        }

        @Override
        public void go() {
            super.go(myCredit);
        }
    }

}
