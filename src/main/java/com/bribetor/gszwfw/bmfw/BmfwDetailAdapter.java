/*
 * Shows a list of detail beans as one text row each. addData swaps in the list reference and
 * triggers a redraw. getView then takes each row's text from getItem, removes newlines, trims it
 * and renders it as HTML in a row view that is inflated once and then reused.
 */
package com.bribetor.gszwfw.bmfw;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.bean.BmfwDetailResult;
import com.bribetor.gszwfw.util.ViewHolderUtils;

import java.util.ArrayList;

public class BmfwDetailAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<BmfwDetailResult.BmfwDetailBean> bmfwBeanOneBean;

	public BmfwDetailAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void addData(ArrayList<BmfwDetailResult.BmfwDetailBean> data2All) {
		this.bmfwBeanOneBean = data2All;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (null == bmfwBeanOneBean || bmfwBeanOneBean.size() <= 0) ? 0
				: bmfwBeanOneBean.size();
	}

	@Override
	public Object getItem(int position) {
		// Falls back to title when vc_name is null or empty; e.g. vc_name "" with title "Fees"
		// returns "Fees". The list must be non-null and the position in range; getView is only
		// asked for positions below getCount.
		return (bmfwBeanOneBean.get(position).vc_name == null || ""
				.equals(bmfwBeanOneBean.get(position).vc_name)) ? bmfwBeanOneBean
				.get(position).title : bmfwBeanOneBean.get(position).vc_name;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView)
			convertView = View.inflate(mContext, R.layout.view_textview, null);
		TextView tv_totol = ViewHolderUtils.get(convertView, R.id.tv_totol);
		// Newlines are stripped before Html.fromHtml so the text renders as one run; trim then
		// drops outer spaces.
		String item = getItem(position).toString().replaceAll("\n", "");
		tv_totol.setText(Html.fromHtml(item.trim()));
		return convertView;
	}
}
