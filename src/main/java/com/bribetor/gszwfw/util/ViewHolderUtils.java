/*
 * Caches a row's child views by id in a SparseArray kept as the row view's tag, so a found child
 * is looked up with findViewById only once per row.
 */
package com.bribetor.gszwfw.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行内控件缓存，存于convertView的tag中
 */
public class ViewHolderUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		// The tag must be unset or set by this method; any other tag object throws
		// ClassCastException here.
		SparseArray<View> views = (SparseArray<View>) convertView.getTag();
		if (views == null) {
			views = new SparseArray<View>();
			convertView.setTag(views);
		}
		View child = views.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			views.put(id, child);
		}
		return (T) child;
	}
}
