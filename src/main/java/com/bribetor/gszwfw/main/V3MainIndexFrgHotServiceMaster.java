/*
 * Builds the "hot services" block of the index screen, a fixed grid of eight entries from
 * IndexFrgHotServiceInfo. HotServiceLogic creates a HotServiceViewHolder around the given view,
 * and its initUI hands itself to the holder's initUI. That method inflates the title and "more"
 * layout into the frame, fills a MyAdapter with the entries and wires the click handlers. "More"
 * switches the host V1GszwfwMain to service page 0, and every grid cell opens the V2MainIndexBlank
 * screen whichever entry is tapped.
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

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.NoScrollGridView;

public interface V3MainIndexFrgHotServiceMaster extends GszwfwFrgMaster {

	/**
	 * The constructor casts the root view to FrameLayout, so the view passed to HotServiceLogic
	 * must be one. The grid, adapter and entry list stay null until initUI runs.
	 */
	public static class HotServiceViewHolder extends GszwfwFrgViewHolder {


		private HotServiceLogic hotServiceLogic;
		private NoScrollGridView gridview;
		private FrameLayout hotservice_gridview;
		private MyAdapter myAdapter;
		private List<IndexFrgHotServiceInfo> apps;
		private TextView more;

		public HotServiceViewHolder(View view) {
			super(view);
			hotservice_gridview = (FrameLayout) view;
		}

		

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
			// The cast means initUI accepts only a HotServiceLogic, and every context lookup below
			// goes through it.
			hotServiceLogic = (HotServiceLogic) buLogic;
			apps = IndexFrgHotServiceInfo.getApps();
			// With a null parent, the layout_ attributes on the inflated root are ignored until
			// addView attaches it to the frame.
			LinearLayout containerView = (LinearLayout) LayoutInflater.from(hotServiceLogic.getContext()).inflate(R.layout.v3_main_index_frg_hot_service,null);
			((TextView)containerView.findViewById(R.id.title)).setText("热门服务");
			((TextView)containerView.findViewById(R.id.more)).setText("更多");
			gridview = (NoScrollGridView) containerView.findViewById(R.id.gv_v3_hot_service);
			((TextView)containerView.findViewById(R.id.more)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((V1GszwfwMain)hotServiceLogic.getContext()).showFuwuPage(0);
				}
			});
			hotservice_gridview.addView(containerView);
			myAdapter = new MyAdapter(hotServiceLogic.getContext());
			// The adapter keeps this same list, so the position reported by an item click indexes
			// both the grid and apps.
			myAdapter.addData(apps);
			gridview.setAdapter(myAdapter);

			gridview.setOnItemClickListener(new MyItemClick());
		}




		private class MyItemClick implements AdapterView.OnItemClickListener {
			IndexFrgHotServiceInfo info;
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Records the tapped entry. The screen opened next is the same for every position.
				info = apps.get(i);
				new V2MainIndexBlankMaster.V2MainIndexBlankGo(hotServiceLogic.getContext()).go();
			}
		}
	}



	/**
	 * addData stores the caller's list reference and requests a redraw, so later changes to that
	 * list show on the next refresh.
	 */
	public static class MyAdapter extends BaseAdapter {
		List<IndexFrgHotServiceInfo> list ;
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
		}

		public void addData(List<IndexFrgHotServiceInfo> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null or empty list gives a count of 0, so getView is never asked for rows before
			// addData has run.
			return list != null && list.size() > 0 ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled cells keep their ViewHolder in the view tag. Only new cells are inflated
			// and looked up.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.v3_main_index_frg_grid_itm, null);
				viewHolder.iv = (ImageView) view.findViewById(R.id.icon);
				viewHolder.tv = (TextView) view.findViewById(R.id.desc);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			IndexFrgHotServiceInfo app = list.get(position);
			viewHolder.iv.setImageResource(app.icon);
			viewHolder.tv.setText(app.desc);
			return view;
		}

		class ViewHolder {
			ImageView iv;
			TextView tv;
		}
	}

	/**
	 * Creates its own view holder from the given view and otherwise only forwards initUI. The
	 * remaining overrides keep the base behaviour or do nothing.
	 */
	public static class HotServiceLogic extends GszwfwFrgLogic<HotServiceViewHolder> {
		public HotServiceLogic(GszwfwFragment frg,View view) {
			super(frg,new HotServiceViewHolder(view),view);
			mConvertView = view;
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		protected void onPause() {
			super.onPause();
		}

		@Override
		public void onClick(View v) {
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}

		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}
	}


	/**
	 * Each constant carries an index, a label and a drawable id. The adapter reads only desc and
	 * icon.
	 */
	public static  enum IndexFrgHotServiceInfo {
		gongjijinzhanghu(0,"公积金账户",R.drawable.gongjijinzhanghu),
		shebaochaxun(1,"社保查询",R.drawable.shebao),
		yuyueguahao(2,"预约挂号",R.drawable.ic_coms_yygh),
		yibaoyaoping(3,"医保药品",R.drawable.yibaoyaopin),
		shenfenzhengyanzheng(4,"教育培训",R.drawable.bianmin1),
		tingchechang(5,"福利救助",R.drawable.bianmin6),
		qiyechaxun(6,"公共安全",R.drawable.bianmin11),
		xianxue(7,"热线服务",R.drawable.bianmin20);

		int index = 0;
		String desc = "";
		int icon;
		IndexFrgHotServiceInfo(int index,String desc,int icon) {
			this.index = index;
			this.desc = desc;
			this.icon = icon;
		}

		/**
		 * Returns a new list on each call. Grid order follows the order of these add calls, for
		 * example qiyechaxun at position 6.
		 */
		public static List<IndexFrgHotServiceInfo> getApps() {
			List<IndexFrgHotServiceInfo> apps = new ArrayList<>();
			apps.add(gongjijinzhanghu);
			apps.add(shebaochaxun);
			apps.add(yuyueguahao);
			apps.add(yibaoyaoping);
			apps.add(shenfenzhengyanzheng);
			apps.add(tingchechang);
			apps.add(qiyechaxun);
			apps.add(xianxue);
			return apps;
		}
	}

}
