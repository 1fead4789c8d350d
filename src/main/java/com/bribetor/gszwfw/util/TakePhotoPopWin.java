/*
 * Bottom popup listing the given strings, with item taps passed to the caller's listener. The
 * constructor inflates the layout, adds a zero-height header, attaches the inner adapter that
 * reads the shared list, and wires two ways to close: a tap on tv_layout, or a touch released
 * above the list's top. Size is half the display height at full width, and the background is white
 * only for more than two items, otherwise transparent.
 */
package com.bribetor.gszwfw.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bribetor.gszwfw.R;

import java.util.List;

/**
 * 自定义PopupWindow
 * 
 */

public class TakePhotoPopWin extends PopupWindow {

	private TextView tv_layout;// 取消的空白布局
	private ListView lv_layout;// listview布局
	private View view;
	private List<String> list;// item名称
	MyAdapter myAdapter;
	private Context mContext;

	public TakePhotoPopWin(Context mContext, AdapterView.OnItemClickListener itemsOnClick,
			List<String> list) {
		view = LayoutInflater.from(mContext).inflate(R.layout.take_photo_pop,
				null);
		lv_layout = (ListView) view.findViewById(R.id.lv_layout);
		tv_layout = (TextView) view.findViewById(R.id.tv_layout);
		this.list = list;

		// 添加头部
		TextView head = new TextView(mContext);
		head.setBackgroundColor(Color.RED);
		head.setMaxHeight(0);
		head.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Because of this header, ListView reports positions counting it, so the caller's listener
		// sees list item i at position i + 1.
		lv_layout.addHeaderView(head);

		// 设置listview
		myAdapter = new MyAdapter(mContext);
		lv_layout.setAdapter(myAdapter);

		// 单击listview以外区域弹窗消失
		tv_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				TakePhotoPopWin.this.dismiss();
			}
		});
		lv_layout.setOnItemClickListener(itemsOnClick);
		this.setOutsideTouchable(true);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is relative to the popup's root view, as is event.getY, so y < height
				// means the finger was lifted in the area above the list.
				int height = view.findViewById(R.id.lv_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						TakePhotoPopWin.this.dismiss();
					}
				}
				// Every touch on the root view is consumed, including those that do not dismiss.
				return true;
			}
		});
		WindowManager wm = (WindowManager) mContext
		    .getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		
		this.setContentView(view);
		this.setFocusable(true);
		this.setHeight(height / 2);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		ColorDrawable dw=null;
		// A null list also takes the transparent branch.
		if(list != null && list.size()>2){
			dw = new ColorDrawable(
			    mContext.getResources().getColor(R.color.white));
		}else{
			dw = new ColorDrawable(
			    mContext.getResources().getColor(R.color.transparent));
			view.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		}
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.take_photo_anim);
	}

	class MyAdapter extends BaseAdapter {
		Context context;

		public MyAdapter(Context context) {
			this.context = context;

		}

		@Override
		public int getCount() {
			// A null or empty list shows no rows.
			return list != null && list.size() > 0 ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {

			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Every row reports id 0.
			return 0;
		}

		class ViewHolder {
			TextView tv_item;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are reused: a new row is inflated only when none is offered, and its TextView
			// is kept in the tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.lv_item, null);
				vh.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			vh.tv_item.setText(list.get(position));
			return convertView;
		}

	}
}
