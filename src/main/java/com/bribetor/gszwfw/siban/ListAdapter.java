/*
 * Fills article rows from string maps: CommonAdapter inflates R.layout.siban_article_list_item for
 * each row and calls convert, which puts the "title" and "time" values into their views, with a
 * missing key shown as "" rather than "null".
 */
package com.bribetor.gszwfw.siban;

import android.content.Context;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 四办文章列表：每行显示文章标题（title）和发布时间（time）
 */
public class ListAdapter extends CommonAdapter<Map<String, String>> {

	public ListAdapter(Context context, List<Map<String, String>> datas) {
		super(context, datas, R.layout.siban_article_list_item);
	}

	@Override
	public void convert(ViewHolder holder, Map<String, String> item) {
		holder.setText(R.id.siban_article_title, StringUtil.toString(item.get("title")));
		holder.setText(R.id.siban_article_time, StringUtil.toString(item.get("time")));
	}
}
