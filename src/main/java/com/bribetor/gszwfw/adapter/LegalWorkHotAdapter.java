package com.bribetor.gszwfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.service.V2MainServiceWorkHotLegalMaster.HotInfo;
import com.bribetor.gszwfw.util.ViewHolderUtils;

import java.util.List;

/**
 * 法人办事-热门事项网格适配器：图标 + 名称。补位的空块（index 0, desc ""）带透明图标，显示为空白。
 */
public class LegalWorkHotAdapter extends BaseAdapter {

	private Context mContext;
	private List<HotInfo> data;

	public LegalWorkHotAdapter(Context context, List<HotInfo> data) {
		super();
		mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data != null && data.size() > 0 ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(mContext, R.layout.item_work_theme_grid, null);
		ImageView iv_icon = ViewHolderUtils.get(convertView, R.id.iv_work_theme_icon);
		TextView tv_desc = ViewHolderUtils.get(convertView, R.id.tv_work_theme_desc);
		HotInfo info = data.get(position);
		iv_icon.setImageResource(info.getIcon());
		tv_desc.setText(info.getDesc());
		return convertView;
	}
}
