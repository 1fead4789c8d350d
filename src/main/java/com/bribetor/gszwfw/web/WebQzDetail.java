/*
 * Puts a share button in the action bar that opens a bottom popup with a grid of share targets and
 * a cancel label. The constructor fills the grid data, and init looks up the action bar and posts
 * run to the UI thread. run inflates the popup layout, binds the adapter, builds the popup window
 * and wires the clicks. Both the action bar button and the cancel label go to onClick.
 */
package com.bribetor.gszwfw.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.main.data.GridItemData;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.GszwfwPopupWindow;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.util.ViewHelper;
import com.bribetor.gszwfw.widget.SearchLayout;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.widget.BuActionBar;

public class WebQzDetail implements View.OnClickListener, Runnable {

	private BuActionBar actionBar;

	private LinearLayout pupView;

	private GszwfwPopupWindow popupWindow;

	private GridView gridView;

	private TextView textView;
	
	/**
	 * Grid order follows insertion order, so an item click position is an index into this list.
	 */
	private List<GridItemData> mData = new ArrayList<GridItemData>();

	private SearchLayout searchLayout;

	private ListView listView;

	private ShareAdapter shareAdapter;

	private View selectView;

	private String rpId;

	private Activity mActivity;

	/**
	 * Five targets are added, each a label and an icon drawable, before the activity is stored.
	 */
	public WebQzDetail(Activity activity) {
		GridItemData itemData = new GridItemData("朋友圈",R.drawable.wechat_moment);
		mData.add(itemData);
		itemData = new GridItemData("QQ空间",R.drawable.qq_zone_que);
		mData.add(itemData);
		itemData = new GridItemData("QQ",R.drawable.qq_penguin);
		mData.add(itemData);
		itemData = new GridItemData("新浪微博",R.drawable.sina_weibo);
		mData.add(itemData);			
		itemData = new GridItemData("微信",R.drawable.wechat);
		mData.add(itemData);
		mActivity = activity;
	}

	/**
	 * actionBar is set here, before run is posted, because run uses it at once.
	 */
	public void init(String rpId) {
		this.rpId = rpId;
		actionBar = (BuActionBar) mActivity.findViewById(R.id.actionbar);
		mActivity.runOnUiThread(this);
	}

	@Override
	public void run() {
		actionBar.setRightImgSrcId(R.drawable.share);
		pupView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.v2_web_share_pop, null);
		gridView = (GridView) pupView.findViewById(R.id.share_grid_view);
		textView = (TextView) pupView.findViewById(R.id.cancel);
		// Each grid cell is inflated from v2_item_share_pop and filled by ShareAdapter.convert.
		shareAdapter = new ShareAdapter(mActivity,mData,R.layout.v2_item_share_pop);
		gridView.setAdapter(shareAdapter);
		popupWindow = new GszwfwPopupWindow(mActivity, pupView, actionBar,
				mActivity.findViewById(R.id.container));
		// 设置popupWindow外部点击隐藏popupWindow
		popupWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(mActivity.getResources().getColor(R.color.white));
		// 重设背景
		pupView.setBackgroundDrawable(dw);
		// 重设焦点
		pupView.setFocusableInTouchMode(true);
	
		ViewHelper.setViewSize(actionBar.getRightBtn(), 24, 24);
		actionBar.setRightOnclickListener(this);
		textView.setText("取消");
		textView.setOnClickListener(this);
		gridView.setOnItemClickListener(shareItemClickListener);
	}

	/**
	 * convert fills one cell by setting its text and image from the item's name and icon.
	 */
	class ShareAdapter extends CommonAdapter<GridItemData> {
		
		private TextView share_text;
		
		private ImageView share_img;
		
		public ShareAdapter(Context context, List<GridItemData> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		public void convert(ViewHolder helper, GridItemData item) {
			helper.setText(R.id.share_text, item.getName());
			helper.setImageResource(R.id.share_img, item.getIcon());
 		}
	}
	
	private AdapterView.OnItemClickListener shareItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};
	/**
	 * Every click first shows the popup at the bottom with zero offset. A click on the cancel
	 * label then closes it, so only the action bar button leaves it open.
	 */
	@Override
	public void onClick(View v) {
		popupWindow.showAtLocation(pupView, Gravity.BOTTOM, 0, 0);
		// The source is matched by view id, not by the view object.
		if (v.getId() == textView.getId()) {
			popupWindow.close();
		}
	}

}
