/*
 * Binds each themeInfo to an item_work_theme_grid cell: getIcon() is used as a drawable resource
 * id for the icon and getDesc() as the caption, and CommonAdapter keeps the list and its
 * recycling.
 */
package com.bribetor.gszwfw.adapter;

import android.content.Context;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.service.V2MainServiceWorkThemeLegalMaster.themeInfo;

import java.util.List;

/**
 * 法人办事-主题服务网格适配器：图标 + 名称。补位的空块（index 0, desc ""）带透明图标，显示为空白。
 */
public class LegalWorkThemeAdapter extends CommonAdapter<themeInfo> {

	public LegalWorkThemeAdapter(Context context, List<themeInfo> data) {
		super(context, data, R.layout.item_work_theme_grid);
	}

	@Override
	public void convert(ViewHolder holder, themeInfo info) {
		// A padding tile's empty desc and transparent icon leave its cell visibly blank.
		holder.setImageResource(R.id.iv_work_theme_icon, info.getIcon());
		holder.setText(R.id.tv_work_theme_desc, info.getDesc());
	}
}
