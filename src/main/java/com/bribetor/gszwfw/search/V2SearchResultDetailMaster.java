/*
 * Wires the search result detail screen. DetailGo starts V2SearchResultDetail, and
 * ResultDetailLogic finds the list, fills MyAdapter with GlobalBean's question list and attaches
 * it. MyAdapter shows at most one row: the entry at GlobalBean's tag, with its name, question and
 * answer converted from HTML to plain text and titlecontent highlighted in red. Callers must set
 * question, tag and titlecontent in GlobalBean before starting the screen.
 */
package com.bribetor.gszwfw.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.util.MyListViewScrollView;
import com.bribetor.gszwfw.util.MyTextView;

import java.util.List;
import java.util.Map;

public interface V2SearchResultDetailMaster extends GszwfwMaster{

    /**
     * Both go overloads only delegate; the Bundle form forwards its bundle to the base go.
     */
    class DetailGo extends GszwfwGo
    {

        public DetailGo(GszwfwActivity t)
        {
            super(t, V2SearchResultDetail.class);

        }

        @Override
        public void go()
        {
            super.go();

        }

        @Override
        public void go(Bundle bundle)
        {
            super.go(bundle);
        }
    }

    class ResultDetailViewHolder extends GszwfwViewHolder {
        MyListViewScrollView lv_chanjian_search_detail;
        MyAdapter myAdapter;

        public ResultDetailViewHolder(GszwfwActivity t) {
            super(t);
        }
    }

    class ResultDetailLogic extends GszwfwLogic<ResultDetailViewHolder> {
        public ResultDetailLogic(GszwfwActivity t) {
            super(t, new ResultDetailViewHolder(t));
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            super.initUI(savedInstanceState, params);
            mViewHolder.lv_chanjian_search_detail = (MyListViewScrollView) mActivity.findViewById(R.id.lv_chanjian_search_detail);
            mViewHolder.myAdapter = new MyAdapter(mActivity);
            // The adapter keeps a reference to GlobalBean's own list. It is given the data before
            // being attached, since getCount reads question.
            mViewHolder.myAdapter.addData(GlobalBean.getInstance().question);
            mViewHolder.lv_chanjian_search_detail.setAdapter(mViewHolder.myAdapter);
        }
    }

    class MyAdapter extends BaseAdapter {
        private Context context;
        public List<Map<String, Object>> question;

        public MyAdapter(Context context) {
            this.context = context;
        }

        public void addData(List<Map<String, Object>> question) {
            this.question = question;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // At most one row whatever the list size: five results still give one row, and an
            // empty list gives none.
            return question.size() > 0 ? 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Inflates the row and caches its three text views on first use; a recycled view
            // reuses them through its tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.search_chanjian_result_detail_item, null);
                vh.tv_title = (MyTextView) convertView.findViewById(R.id.tv_title);
                vh.tv_question = (MyTextView) convertView.findViewById(R.id.tv_question);
                vh.tv_question_answer = (MyTextView) convertView.findViewById(R.id.tv_question_answer);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Every row reads the entry at GlobalBean.tag, not at position. So tag must be a valid
            // index, and the map must hold non-null name, questionName and questionAnswer values.
            // Html.fromHtml turns markup into plain text before titlecontent is colored.
            vh.tv_title.setSpecifiedTextsColor(Html.fromHtml(question.get(GlobalBean.getInstance().tag).get("name").toString()).toString(), GlobalBean.getInstance().titlecontent, Color.parseColor("#FF0000"));
            vh.tv_question.setSpecifiedTextsColor(Html.fromHtml(question.get(GlobalBean.getInstance().tag).get("questionName").toString()).toString(), GlobalBean.getInstance().titlecontent, Color.parseColor("#FF0000"));
            vh.tv_question_answer.setSpecifiedTextsColor(Html.fromHtml(question.get(GlobalBean.getInstance().tag).get("questionAnswer").toString()).toString(), GlobalBean.getInstance().titlecontent, Color.parseColor("#FF0000"));
            return convertView;
        }

        class ViewHolder {
            MyTextView tv_title;
            MyTextView tv_question;
            MyTextView tv_question_answer;
        }
    }
}
