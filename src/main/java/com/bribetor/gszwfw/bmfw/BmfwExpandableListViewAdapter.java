/*
 * Feeds a two-level expandable list: group headers come from a list of strings, and each group's
 * children come from a parallel list of bean lists at the same index. addGroipData replaces both
 * references in one step and calls notifyDataSetChanged, after which the widget asks for counts
 * and row views. Group rows show the header text and an arrow image that follows the expanded
 * state. Child rows show each bean's vc_cataname. Both row kinds store their looked-up widgets in
 * a holder kept as the view's tag, so recycled rows skip findViewById.
 */
package com.bribetor.gszwfw.bmfw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.bean.BmfwBeanTwoResult;

import java.util.ArrayList;

public class BmfwExpandableListViewAdapter extends BaseExpandableListAdapter {
	/**
	 * Public, so callers can read both lists directly; group i of firstName pairs with child list
	 * i of secondName.
	 */
	public ArrayList<String> firstName;
	public ArrayList<ArrayList<BmfwBeanTwoResult.BmfwBeanTwoBean>> secondName;
	private Context context;

	public BmfwExpandableListViewAdapter(Context context) {
		this.context = context;
	}

	public void addGroipData(ArrayList<String> data,
			ArrayList<ArrayList<BmfwBeanTwoResult.BmfwBeanTwoBean>> data2All) {
		// Both references are swapped together, so the two lists should have matching lengths; the
		// lists are held as passed, not copied.
		firstName = data;
		secondName = data2All;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns Integer 0 instead of a name while no child data is set; otherwise it returns the
		// child's vc_cataname.
		return (null == secondName || secondName.size() <= 0) ? 0 : secondName
				.get(groupPosition).get(childPosition).vc_cataname;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ItemViewHolder mItemViewHolder = null;
		// A new row inflates the layout and stores its holder as the tag; a recycled row reads
		// that holder back. This works because rows passed in here were made by this method.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_bianmin, null);
			mItemViewHolder = new ItemViewHolder();
			mItemViewHolder.tv_item_bianmin = (TextView) convertView
					.findViewById(R.id.tv_item_bianmin);
			convertView.setTag(mItemViewHolder);
		} else {
			mItemViewHolder = (ItemViewHolder) convertView.getTag();
		}
		mItemViewHolder.tv_item_bianmin.setText(secondName.get(groupPosition)
				.get(childPosition).vc_cataname);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Yields 0 for a null outer list or a null or empty inner list; the outer list must still
		// have an entry at groupPosition, so secondName must be at least as long as firstName.
		return (null == secondName || null == secondName.get(groupPosition) || secondName
				.get(groupPosition).size() <= 0) ? 0 : secondName.get(
				groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return firstName.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return (null == firstName || firstName.size() <= 0) ? 0 : firstName
				.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder mGroupViewHolder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_v1_main_fuwu_detail_frg, null);
			mGroupViewHolder = new GroupViewHolder();
			mGroupViewHolder.tv_fuwu_detail1 = (TextView) convertView
					.findViewById(R.id.tv_fuwu_detail1);
			mGroupViewHolder.iv_fuwu_detail1_right = (ImageView) convertView
					.findViewById(R.id.iv_fuwu_detail1_right);
			convertView.setTag(mGroupViewHolder);
		} else {
			mGroupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// The arrow is set on every bind because a recycled row keeps the image from the group it
		// showed before.
		if (isExpanded) {
			mGroupViewHolder.iv_fuwu_detail1_right
					.setImageResource(R.drawable.bianmian_jiantou_ed);
		} else {
			mGroupViewHolder.iv_fuwu_detail1_right
					.setImageResource(R.drawable.bianmian_jiantou);
		}
		mGroupViewHolder.tv_fuwu_detail1.setText(firstName.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are bare positions, which shift when addGroipData replaces the data, so they are
		// reported as unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupViewHolder {
		TextView tv_fuwu_detail1;
		ImageView iv_fuwu_detail1_right;
	}

	class ItemViewHolder {
		TextView tv_item_bianmin;
	}

}
