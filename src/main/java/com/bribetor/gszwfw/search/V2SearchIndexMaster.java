/*
 * Builds the search home screen: a search box, a flow of hot-word chips, four category links and a
 * list of past searches. SearchIndexGo puts the fragment into the activity's container and onto
 * the back stack. SearchIndexLogic binds SearchIndexViewHoler once in initUI and reloads the
 * history on every resume. Category taps switch to the person or legal page, open the
 * common-questions web page or start V1MainYGZWGo. Any other tapped or typed text starts a result
 * search carrying it as searchKey. Only typed, non-empty searches are saved to history here.
 */
package com.bribetor.gszwfw.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.main.V1MainYGZWMaster;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.bribetor.gszwfw.widget.FlowLayout;
import com.bribetor.gszwfw.widget.SearchLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bu.android.app.BuMaster;

/**
 * 搜索首页
 */
public interface V2SearchIndexMaster extends GszwfwFrgMaster {

    /**
     * The fragment is built once per Go object, so calling go() twice on the same object reuses
     * one fragment.
     */
    class SearchIndexGo extends GszwfwFrgGo {
        V2SearchIndex frg = V2SearchIndex.getInstence();

        public SearchIndexGo(GszwfwActivity t) {
            super(t);
        }

        @Override
        public void go() {
            FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, frg);
            // Being on the back stack is what lets the back action and popBackStack return to the
            // previous screen.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    class SearchIndexLogic extends V2SearchIndexMaster.GszwfwFrgLogic<V2SearchIndexMaster.SearchIndexViewHoler> {
        /**
         * True until the first resume; it makes the soft keyboard open only once.
         */
        boolean flag = true;

        public SearchIndexLogic(GszwfwFragment t, View convertView) {
            super(t, new V2SearchIndexMaster.SearchIndexViewHoler(convertView), convertView);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Reloaded on each resume, so a search saved just before leaving for the result screen
            // shows when the user comes back.
            mViewHolder.initHistory();
            if (flag) {
                flag = false;
                mViewHolder.searchLayout.openSoftInput();
            }
        }
    }

    class SearchIndexViewHoler extends GszwfwFrgViewHolder {
        private SearchIndexLogic logic;

        private SearchLayout searchLayout;

        private FlowLayout searchHot;
        private ListView mListView;
        private TextView editText;
        private ImageButton imageButton;
        private TextView tv_search_geren, tv_search_faren, tv_search_cjwt, tv_search_ygzw;
        private SearchIndexAdapter mAdapter;
        private Context context;
        private List<String> historyData;

        /**
         * Labels matched exactly, after trim, against the tapped text in onClick; their order
         * decides which branch each label takes.
         */
        private String[] categories = new String[]{"个人办事", "法人办事", "常见问题", "阳光政务"};
        private String[] historys = new String[]{"新闻", "百科", "社会", "要闻"};
        /**
         * Hot words shown as chips; tapping one runs a search for its text.
         */
        private String[] hots = new String[]{"新常态", "GDP", "创新", "三农", "一带一路", "十大重点绿化工程", "“331”工程"};
        private int[] backgrouds = new int[]{R.drawable.bg_border_blue,
                R.drawable.bg_border_blue_light, R.drawable.bg_border_blue_deep,
                R.drawable.bg_border_green, R.drawable.bg_border_green_light,
                R.drawable.bg_border_pink, R.drawable.bg_border_pink_light,
                R.drawable.bg_border_purple, R.drawable.bg_border_purple_light,
                R.drawable.bg_border_yellow};
        /**
         * Sentinel passed as the bg argument of initData to ask for random backgrounds instead of
         * the gray one.
         */
        private int RANDOM_COLOR = -1;

        public SearchIndexViewHoler(View t) {
            super(t);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // Every tapped TextView lands here, chips and category links alike, so the label text
            // alone decides the action.
            if (v instanceof TextView) {
                searchLayout.closeSoftInput();
                String text = ((TextView) v).getText().toString().trim();
                // serviceType is set before the page switch so the person page sees it; the cast
                // requires the hosting activity to be V1GszwfwMain.
                if (categories[0].equals(text)) {
                    GlobalBean.getInstance().serviceType = "1";
                    ((V1GszwfwMain)logic.getContext()).showPersonPage();
                    // Pops this search fragment so the chosen page is shown instead of the search
                    // screen.
                    logic.getFragment().popBackStack();
                } else if (categories[1].equals(text)) {
                    GlobalBean.getInstance().serviceType = "2";
                    ((V1GszwfwMain)logic.getContext()).showLegalPage();
                    logic.getFragment().popBackStack();
                }else if (categories[2].equals(text)) {
                    // The address is Constant.COMMONPROBLEM with the current site's web id
                    // appended; for example, an id of 5 adds "5" at the end.
                    int webId = CitiesHolder.getInstance().getWebId(logic.getContext());
                    BuWebHolder.getInstance().toBrowser(logic.getContext(), "常见问题",
                            Constant.COMMONPROBLEM + webId);
                }
                else if (categories[3].equals(text)){
                    new V1MainYGZWMaster.V1MainYGZWGo(logic.getContext()).go();
                }else {
                    // Fallback for hot-word chips and any other text: the text becomes searchKey.
                    // No history is written in this branch.
                    Bundle bundle = new Bundle();
                    bundle.putString("searchKey", text);
                    new V2SearchResultMaster.SearchGo((GszwfwActivity)context).go(bundle);
                }
            }
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // Stores the logic and its context, which initData and the listeners read, so this
            // must come first.
            this.logic = (SearchIndexLogic) logic;
            context = this.logic.getContext();
            searchLayout = (SearchLayout) mT.findViewById(R.id.layout_search);
            searchLayout.setSearchListener(searchListener);
            searchHot = (FlowLayout) mT.findViewById(R.id.search_hot);
            mListView = (ListView) mT.findViewById(R.id.history_lv);
            // Must follow the assignment of logic, because it reads dimensions through it.
            initData(searchHot, hots, RANDOM_COLOR);
            tv_search_geren = (TextView) mT.findViewById(R.id.tv_search_geren);
            tv_search_faren = (TextView) mT.findViewById(R.id.tv_search_faren);
            tv_search_cjwt = (TextView) mT.findViewById(R.id.tv_search_cjwt);
            tv_search_ygzw = (TextView) mT.findViewById(R.id.tv_search_ygzw);
            // All four links share onClick, which tells them apart by their text.
            tv_search_cjwt.setOnClickListener(this);
            tv_search_ygzw.setOnClickListener(this);
            tv_search_faren.setOnClickListener(this);
            tv_search_geren.setOnClickListener(this);
        }

        private void initCategory() {
            Resources res = logic.getContext().getResources();
            for (int i = 1; i <= 4; i++) {
                int textViewId = res.getIdentifier("search_" + i, "id",
                        logic.getContext().getPackageName());
                TextView textView = (TextView) mT.findViewById(textViewId);
                textView.setText(categories[i - 1]);
                if (i <= 13) {
                    textView.setOnClickListener(this);
                }
            }
        }

        /**
         * Adds one clickable TextView per string to mLayout. space and space_2x serve as the
         * layout gaps and as horizontal and vertical padding; for example, seven hot words give
         * seven chips.
         */
        private void initData(final FlowLayout mLayout, String[] mDatas, int bg) {
            int space = (int) logic.getContext().getResources()
                    .getDimension(R.dimen.Default_Padding);
            int space_2x = (int) logic.getContext().getResources()
                    .getDimension(R.dimen.Default_Padding_2x);
            int i = (int) logic.getContext().getResources()
                    .getDimension(R.dimen.Default_Padding_3x);
            mLayout.setSpace(space, space_2x);
            Random random = new Random();
            for (int index = 0; index < mDatas.length; index++) {
                TextView view = new TextView(logic.getContext());
                editText=view;
                view.setText(mDatas[index]);
                if (bg==RANDOM_COLOR){
					// nextInt(backgrouds.length) is nextInt(10), so the index is 0 to 9 of the
					// ten backgrounds.
					view.setBackgroundResource(backgrouds[random.nextInt(backgrouds.length)]);
				}else {
					view.setBackgroundResource(R.drawable.bg_border_gray);
				}
                view.setPadding(space, space_2x, space, space_2x);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.parseColor("#666666"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mLayout.addView(view);
                view.setOnClickListener(this);
            }
        }

        /**
         * Search box callbacks: back closes the keyboard and pops this fragment, and search opens
         * the result screen.
         */
        SearchLayout.SearchListener searchListener = new SearchLayout.SearchListener() {

            @Override
            public void onBack() {
                searchLayout.closeSoftInput();
                logic.getFragment().popBackStack();

            }

            @Override
            public void clearText() {

            }

            @Override
            public void search(String editContent) {
                // The result screen opens even for empty text, but only non-empty text is saved to
                // history.
                Bundle bundle = new Bundle();
                bundle.putString("searchKey", editContent);
                new V2SearchResultMaster.SearchGo(logic.getContext()).go(bundle);
                if (!StringUtil.isEmptyString(editContent)) {
                    CacheUtils.addHistTory(context, editContent);
                }

            }
        };

        /**
         * Rebuilds historyData in place from CacheUtils. The adapter holds this same list, so
         * clearing, refilling and notifying updates the rows without a new adapter.
         */
        public void initHistory() {
            if (historyData == null)
                historyData = new ArrayList<String>();
            else
                historyData.clear();
            historyData.addAll(CacheUtils.getHistory(context));

            // The first call creates the adapter; later calls reattach it and its item listener,
            // then notify the change.
            if (mAdapter == null) {
                mAdapter = new SearchIndexAdapter(context, historyData);
                mListView.setAdapter(mAdapter);
                mListView.setOnItemClickListener(mAdapter.listener);
            } else {
                mListView.setAdapter(mAdapter);
                mListView.setOnItemClickListener(mAdapter.listener);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
