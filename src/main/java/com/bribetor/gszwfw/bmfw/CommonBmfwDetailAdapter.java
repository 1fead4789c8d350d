/*
 * Shows a list of second-level beans as single text rows. addData replaces the list reference and
 * refreshes the view. For each row, getView fetches the bean's vc_cataname through getItem, strips
 * newlines and trims it, then renders it as HTML in a row that is inflated once and reused.
 */
package com.bribetor.gszwfw.bmfw;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.bean.BmfwBeanTwoResult;
import com.bribetor.gszwfw.util.ViewHolderUtils;

import java.util.ArrayList;

public class CommonBmfwDetailAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Public, so callers can reach the list; after editing it in place they must call
	 * notifyDataSetChanged, which addData does for them.
	 */
	public ArrayList<BmfwBeanTwoResult.BmfwBeanTwoBean> bmfwBeanOneBean;

	public CommonBmfwDetailAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void addData(ArrayList<BmfwBeanTwoResult.BmfwBeanTwoBean> data2All) {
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
		// Needs a non-null list and position below getCount; a null vc_cataname would reach
		// toString in getView.
		return bmfwBeanOneBean.get(position).vc_cataname;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.view_textview, null);
		}
		TextView tv_totol = ViewHolderUtils.get(convertView, R.id.tv_totol);
		String url = getItem(position).toString().replaceAll("\n", "");
		tv_totol.setText(Html.fromHtml(url.trim()));
		return convertView;
	}
}
