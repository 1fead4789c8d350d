/*
 * Builds a four-entry grid of work shortcuts inside a given FrameLayout and sends each tap to its
 * page. WantWorkLogic turns the parallel arrays imageDatas and titleDatas into MyWorkBean items
 * numbered 0 to 3. WantWorkViewHolder inflates a titled grid layout into the FrameLayout, binds a
 * MyAdapter to those beans, and picks a destination from the tapped bean's index. The logic's
 * initUI must run before any tap, because MyItemClick reads apps and wantWorkLogic, which the view
 * holder's initUI sets.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.MyWorkBean;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.service.V2MainServiceWorkGuideMaster;
import com.bribetor.gszwfw.util.CacheUtils;

import java.util.ArrayList;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.NoScrollGridView;

public interface V3MainIndexFrgWantWorkMaster extends GszwfwFrgMaster{
	//初始化logic
	class WantWorkLogic extends GszwfwFrgLogic<WantWorkViewHolder>{
		public ArrayList<MyWorkBean> myWorkBean;
		/**
		 * imageDatas and titleDatas are read with the same index, and getMyWorkBean loops up to
		 * imageDatas.length, so titleDatas must be at least as long or the loop throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public int[] imageDatas =new int[]{R.drawable.gerenbanshi,R.drawable.farenbanshi,R.drawable.ic_work_notice,R.drawable.zaixiandiaocha};
		public String[] titleDatas = new String[]{"个人办事","法人办事","办事指南","办件进度"};

		/**
		 * 初始化logic
		 *
		 */
		public WantWorkLogic(GszwfwFragment bootFragment, View areahead) {
			super(bootFragment, new WantWorkViewHolder(areahead),areahead);
			this.mConvertView=areahead;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch unconsumed, so it still reaches the views' own
			// handlers.
			return false;
		}
		/**
		 * 初始化页面
		 */
		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState, Object... args) {
			// The view holder's initUI calls getMyWorkBean again, so the list it shows is a
			// second, newly built list, not the one made here.
			getMyWorkBean();
			mViewHolder.initUI(this);
		}
		/**
		 * 获取myWorkBean
		 *
		 * @return the myWorkBean
		 */
		public ArrayList<MyWorkBean> getMyWorkBean() {
			// Each call replaces myWorkBean with a fresh list, so lists returned earlier are left
			// as they were. For example, at i = 2 the bean gets index 2, icon ic_work_notice and
			// the third title, and that index later routes a tap to the work guide.
			myWorkBean = new ArrayList<MyWorkBean>();
			for(int i =0;i<imageDatas.length;i++){
				MyWorkBean mybean = new MyWorkBean();
				mybean.setIndex(i);
				mybean.setIcon(imageDatas[i]);
				mybean.setDesc(titleDatas[i]);
				myWorkBean.add(mybean);
			}
			return myWorkBean;
		}
	}

	class WantWorkViewHolder extends GszwfwFrgViewHolder{
		private NoScrollGridView gridview;
		private WantWorkLogic wantWorkLogic;
		private FrameLayout common_gridview;
		private MyAdapter myAdapter;
		//需要显示的按钮集合
		public ArrayList<MyWorkBean> apps;

		public WantWorkViewHolder(View contentView) {
			super(contentView);
			// The root passed in must be a FrameLayout, otherwise this cast throws; the inflated
			// grid is added into it.
			common_gridview = (FrameLayout) contentView;
		}
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> wantWorkLogic) {
			// The logic passed in must be a WantWorkLogic, because the click handler uses its
			// context.
			this.wantWorkLogic=(WantWorkLogic) wantWorkLogic;
			apps = this.wantWorkLogic.getMyWorkBean();
			LinearLayout inflate = (LinearLayout) LayoutInflater.from(this.wantWorkLogic.getContext()).inflate(R.layout.v3_main_index_frg_hot_work, null);
			TextView tvhot = (TextView) inflate.findViewById(R.id.tv_v3_hot_work);
			tvhot.setText("我要办事");
			gridview = (NoScrollGridView) inflate.findViewById(R.id.gv_v3_hot_work);
			// Each call to initUI adds another inflated grid to the same FrameLayout.
			common_gridview.addView(inflate);
			myAdapter = new MyAdapter(this.wantWorkLogic.getContext());
			// The adapter holds the same apps list that the click handler indexes, so a grid
			// position and its bean match.
			myAdapter.addData(apps);
			gridview.setAdapter(myAdapter);
			gridview.setOnItemClickListener(new MyItemClick());
		}

		private class MyItemClick implements AdapterView.OnItemClickListener {
			MyWorkBean info;
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The branch depends on the bean's stored index, not on the position, so
				// reordering apps keeps each entry going to its own destination. Tapping the third
				// cell gives index 2 and opens the work guide.
				info = apps.get(position);
				if (info.getIndex() == 0) {
					CacheUtils.setStringConfig(wantWorkLogic.getContext(),
							"0", "1");
					((V1GszwfwMain) wantWorkLogic.getContext()).showPersonPage();
					UseractionHolder.getInstance().initData(wantWorkLogic.getContext(), "个人办事", "1.6_2");
				}
				else if (info.getIndex() == 1) {
					CacheUtils.setStringConfig(wantWorkLogic.getContext(),
							"0", "2");
					((V1GszwfwMain) wantWorkLogic.getContext()).showLegalPage();
					UseractionHolder.getInstance().initData(wantWorkLogic.getContext(), "法人办事", "1.7_2");
				}else if(info.getIndex() == 2){
					new V2MainServiceWorkGuideMaster.V2MainServiceWorkGuideGo(wantWorkLogic.getContext()).go();
					UseractionHolder.getInstance().initData(wantWorkLogic.getContext(), "办事指南", "1.8_2");
				}else if(info.getIndex() == 3){
					new V1MainWorkProgressMaster.V1MainWorkProgressGo(wantWorkLogic.getContext()).go();
					UseractionHolder.getInstance().initData(wantWorkLogic.getContext(), "办件进度", "1.9_2");
				}else if(info.getIndex() == 4){

				}
				else if(info.getIndex() == 5){

				}
				else if(info.getIndex() == 6){

				}else if(info.getIndex() == 7){

				}
			}
		}



	}
	class MyAdapter extends BaseAdapter {
		private Context context;
		ArrayList<MyWorkBean> list;

		public MyAdapter(Context context) {
			this.context = context;
		}

		public void addData(ArrayList<MyWorkBean> apps2) {
			list = apps2;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null or empty list gives 0 rows, so the grid is drawn empty until addData supplies
			// a list.
			if (list != null && list.size() > 0) {
				return list.size();
			} else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself, not the bean, and getItemId is always 0, so
			// callers must look up beans through list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A recycled row already carries its ViewHolder as its tag, so findViewById runs only
			// once for each row view.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.v1_woyaobanshi_grid_itm, null);
				vh.iv = (ImageView) convertView.findViewById(R.id.icon);
				vh.tv = (TextView) convertView.findViewById(R.id.desc);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			MyWorkBean info = list.get(position);
			vh.iv.setImageResource(info.getIcon());
			vh.tv.setText(info.getDesc());
			return convertView;
		}

		class ViewHolder {
			public ImageView iv;
			public TextView tv;
		}
	}

}
