/*
 * Parts of the hot-items list page: a navigator that opens V1HotMatterDetail, the logic holding
 * paging state and the request, an adapter, and a view holder that puts a non-scrolling list
 * inside a pull-to-refresh scroll view. At setup the holder shows the shared
 * HotMatterBean.question list if it has rows; otherwise it fetches. Pull-down resets the row count
 * to 10 and refetches, while pull-up refetches with the current count. Each non-empty response
 * replaces the shared list and the adapter's list and raises the count by 10. Item clicks read the
 * shared list by position to open a service page.
 */
package com.bribetor.gszwfw.main.matter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.LoadDataAsync.LoadDataSetting;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.NoScrollListView;

public interface V1HotMatterDetailMaster extends GszwfwFrgMaster {


	/**
	 * Navigator that creates one V1HotMatterDetail per instance and shows it through the base go.
	 */
	class V1HotMatterDetailGo extends GszwfwFrgGo {
		private V1HotMatterDetail v1HotMatterDetail;

		public V1HotMatterDetailGo(GszwfwActivity mzjActivity) {
			super(mzjActivity);
			v1HotMatterDetail = new V1HotMatterDetail();
		}

		@Override
		public void go() {
			super.go(v1HotMatterDetail);
		}

	}

	class V1HotMatterDetailLogic extends
			GszwfwFrgLogic<V1HotMatterDetaiViewHolder> {

		private List<Map<String, Object>> question;
		/**
		 * Row count requested; each request refetches from the top rather than asking for a page,
		 * so successive successful loads ask for 10, 20, 30 rows and so on.
		 */
		private int showNum = 10;
		private UserInfoBean mUserInfoBean;

		public V1HotMatterDetailLogic(GszwfwFragment mzjFragment, View convertView) {
			super(mzjFragment, new V1HotMatterDetaiViewHolder(convertView),
					convertView);
			this.mConvertView = convertView;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState,
				Object... Object) {
			// User info is read once here; later requests and item clicks all use this snapshot.
			mUserInfoBean = CacheUtils.getUserInfo(getContext());
			mViewHolder.initUI(this);
		}


		/**
		 * True after pull-down, false after pull-up; it only changes how an empty response is
		 * reported.
		 */
		private boolean ifonRefresh = false;

		private LoadDataAsync loadDataAsync;

		private LoadDataSetting getHotItems = new LoadDataSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				Map<String, String> param = new HashMap<String, String>();
				param.put("showNum", String.valueOf(showNum));
				param.put("userType", mUserInfoBean.getmUserType());
				// Parameters are read when the request is sent, so showNum already includes the
				// growth from earlier successes.
				param.put("areaCode", String.valueOf(CitiesHolder.getInstance().getCode(mzjActivity)));

				return BaseClient.getHotItems(param);
			}

			@Override
			public void onSuccess(Map<String, Object> obj, String msg) {
				// The response replaces the shared list only when it holds rows. The click
				// handler indexes the same list the adapter shows.
				question = (List<Map<String, Object>>) obj.get("data");
				if (question != null && question.size() > 0) {
					HotMatterBean.getInstance().question = question;
				}
				// Both branches raise showNum and show the shared list the same way; they differ
				// only on an empty or missing data list, which shows the empty layout on refresh
				// and a no-more-values toast on load-more. Example: showNum 10 with rows returned
				// becomes 20.
				if (ifonRefresh){
					if (question != null && question.size()> 0){
						showNum += 10;
						mViewHolder.myAdapter.addData(HotMatterBean.getInstance().question);
					}else {
						loadDataAsync.showEmptyLayout();
					}
				}else {
					if (question != null && question.size()>0){
						showNum += 10;
						mViewHolder.myAdapter.addData(HotMatterBean.getInstance().question);
					}else {
						ToastUtil.show(getContext().getString(R.string.not_more_values));
					}
				}
			}



			// Failures leave showNum, the shared list and the adapter unchanged.
			@Override
			public void onFail(String error, String rspCode) {

			}
		};

		private void asynOperate() {
			// Each request gets a new LoadDataAsync bound to the list view.
			loadDataAsync = new LoadDataAsync(mzjActivity, getHotItems, mViewHolder.lv_v1_hot_matter_detail, true);
			loadDataAsync.execute();
		}

	}

	/**
	 * Adapter over a list reference it is handed; addData replaces rather than appends, since each
	 * response holds the full list so far.
	 */
	class MyAdapter extends BaseAdapter {
		List<Map<String,Object>> list;
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
		}
		public void addData(List<Map<String,Object>> list){
			this.list= list;
			this.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			if (list != null && list.size() >0)
				return list.size();
			return 0;
		}
		@Override
		public Object getItem(int position) {
			// getItem returns the position, not the row; click handling reads rows from
			// HotMatterBean instead.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null){
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.v1_hotmatterdetail_lv_itm,null);
				vh.iv = (ImageView) convertView.findViewById(R.id.icon);
				vh.tv = (TextView) convertView.findViewById(R.id.desc);
				vh.tv_hotmatter_access_content = (TextView) convertView.findViewById(R.id.tv_hotmatter_access_content);
				convertView.setTag(vh);

			}else {
				vh = (ViewHolder) convertView.getTag();
			}
			// list is non-null here, because getCount reports zero rows while it is null.
			Map<String,Object> map = list.get(position);
			vh.tv.setText(String.valueOf(map.get("SERVICENAME")));
			vh.tv_hotmatter_access_content.setText(map.get("ACCEPTCOUNT") + "件");

			return convertView;
		}

		class ViewHolder{
			ImageView iv;
			TextView tv;
			TextView tv_hotmatter_access_content;

		}
	}

	class V1HotMatterDetaiViewHolder extends
			GszwfwFrgViewHolder {

		private XScrollView mScrollView;
		private Handler mHandler;
		private static final int LAZY_REFRESH = 27;
		private V1HotMatterDetailLogic hotmatterdetaillogic;
		private NoScrollListView lv_v1_hot_matter_detail;
		private MyAdapter myAdapter;


		public V1HotMatterDetaiViewHolder(View convertView) {
			super(convertView);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> pBuLogic) {
			hotmatterdetaillogic = (V1HotMatterDetailLogic) pBuLogic;
			mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
			mScrollView.setPullRefreshEnable(true);
			mScrollView.setPullLoadEnable(true);
			// Created without a Looper argument, this Handler binds to the thread running initUI;
			// its only job is to end the pull indicator.
			mHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
						case LAZY_REFRESH:
							mScrollView.onRefreshComplete();
							break;
					}
					return false;
				}
			});
			mScrollView.setOnScrollListener(mScrollView);
			mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
				@Override
				public void onRefresh() {
					// Pull-down resets showNum so the list restarts from its first 10 rows.
					hotmatterdetaillogic.ifonRefresh = true;
					hotmatterdetaillogic.showNum = 10;
					hotmatterdetaillogic.asynOperate();
					lazyFresh();
				}

				@Override
				public void onLoadMore() {
					// Pull-up keeps showNum, which already includes the previous growth by 10.
					hotmatterdetaillogic.ifonRefresh = false;
					hotmatterdetaillogic.asynOperate();
					lazyFresh();
				}

				@Override
				public void onScrollChanged(int l, int t, int oldl, int oldt) {

				}
			});

			View viewhot = LayoutInflater.from(hotmatterdetaillogic.getContext()).inflate(R.layout.v1_hotmatter_details_lv,null);
			lv_v1_hot_matter_detail = (NoScrollListView) viewhot.findViewById(R.id.lv_v1_hot_matter_detail);
			mScrollView.setView(viewhot);
			myAdapter = new MyAdapter(hotmatterdetaillogic.getContext());
			lv_v1_hot_matter_detail.setAdapter(myAdapter);
			lv_v1_hot_matter_detail.setOnItemClickListener(new MyItemClick());
			// A non-empty shared list is shown without a request, and showNum is set to 20 as if
			// the first 10-row load had succeeded.
			if (HotMatterBean.getInstance().question != null && HotMatterBean.getInstance().question.size() > 0){
				myAdapter.addData(HotMatterBean.getInstance().question);
				hotmatterdetaillogic.showNum =20;
			}else {
				hotmatterdetaillogic.asynOperate();
			}

		}

		/**
		 * Ends the pull indicator one second later, whether or not the request has finished.
		 */
		private void lazyFresh() {
			mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
		}

		private class MyItemClick implements AdapterView.OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions line up with the shown rows because each addData call in this page
				// passes HotMatterBean.question itself.
				Map<String, Object> map = HotMatterBean.getInstance().question.get(position);
				StringBuilder strb = new StringBuilder();
				strb.append(Constant.MYCOLLECTION).append(map.get("SERVICECODE"))
						.append("&titleName=").append(String.valueOf(map.get("SERVICENAME")))
						.append("&loginType=");
				// loginType is 0 unless the global load state or the cached user's loading flag is
				// set, in which case it carries the user type.
				if (!(GlobalBean.getInstance().loadstate || hotmatterdetaillogic.mUserInfoBean.ismIsLoading())) {
					strb.append("0");
				} else {
					strb.append(hotmatterdetaillogic.mUserInfoBean.getmUserType());
				}
				// The service name becomes the browser title, and the built string is the address
				// opened.
				BuWebHolder.getInstance().toBrowser(mT.getContext(), String.valueOf(map.get("SERVICENAME")), strb.toString());

			}
		}

	}
}
