/*
 * Shows a paged, pull-to-refresh list of hot suggestion entries and opens a details screen when an
 * entry is tapped. The logic first has the view holder wire the list, the scroll view and its
 * listeners, then requests page one. Each request sends the holder's pageNum. The success callback
 * appends rows to the holder's mData, advances pageNum and adjusts maxPageCount. The holder's
 * pageNum, maxPageCount and loading fields are paging state that both the scroll listeners and the
 * response callbacks read and write.
 */
package com.bribetor.gszwfw.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.TimeHelper;
import com.bribetor.gszwfw.util.ToastUtil;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1HotSuggestFrgMaster extends GszwfwFrgMaster {

	/**
	 * Opens the hot-suggestion list fragment through the base go. With the one-argument
	 * constructor obj stays null, and go passes that null on.
	 */
	class V1HotSuggestFrgGo extends GszwfwFrgGo {

		private V1HotSuggestFrg obj = null;

		public V1HotSuggestFrgGo(GszwfwActivity activity) {
			super(activity);
		}
		
		public V1HotSuggestFrgGo(GszwfwActivity activity,GszwfwFragment parentFrg) {
			super(activity);
			obj = V1HotSuggestFrg.newInstence(parentFrg);
		}

		@Override
		public void go() {
			super.go(obj);
		}
	}

	class V1HotSuggestFrgLogic  extends GszwfwFrgLogic<V1HotSuggestFrgViewHolder>{

		public V1HotSuggestFrgLogic(V1HotSuggestFrg frg, View view) {
			super(frg, new V1HotSuggestFrgViewHolder(view), view);
			mConvertView = view;
		}
		
		/**
		 * The details fragment opens in the manager that shows this list (opened through its Go,
		 * the list has replaced its parent).
		 */
		protected FragmentManager getFragmentManager(){
			return mActivity.getFragmentManager();
		}
		
		
		@Override
		protected void onResume() {
			super.onResume();
		}

		
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// The holder must be set up first: the request below reads the holder's user info,
			// page number and list view, which its initUI assigns.
			mViewHolder.initUI(this);
			
			getHotListInterface();
		}
		
		public void getHotListInterface(){
			// Each call builds a new LoadDataAsync, and the field points at the latest one;
			// onSuccess uses it to show or hide the empty layout.
			loadDataAsync = new LoadDataAsync(getContext(), getHotList, mViewHolder.listView, true);
			// A request that fails before any answer calls neither onSuccess nor onFail, so the
			// pending load-more ends here as well.
			loadDataAsync.setHanlderErrorListener(new LoadDataAsync.HandlerErrorListener() {
				@Override
				public void handlerError() {
					mViewHolder.loading = false;
				}
			});
			loadDataAsync.execute();
		}
		
		private LoadDataAsync loadDataAsync;
		/**
		 * Request settings for one page of the list: requestList runs with the holder's current
		 * pageNum, and the callbacks update the paging state.
		 */
		private LoadDataAsync.LoadDataSetting getHotList = new LoadDataAsync.LoadDataSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				Map<String, String> map = new HashMap<String, String>();
				String beginTime = TimeHelper.getCurrentDate();
				// The query window runs from the addMonth(-5) value up to the current date; the
				// local names are the reverse of the keys they fill, so the local beginTime is
				// sent as endTime.
				String endTime = TimeHelper.addMonth(beginTime, -5);
				String mUserType = mViewHolder.muUserInfoBean.getmUserType();
				map.put("sysId", "2");
				map.put("areaCode", CitiesHolder.getInstance().getCode(getContext()));
				map.put("progress", "0");
				map.put("beginTime", endTime);
				map.put("endTime", beginTime);
				map.put("pageNo", String.valueOf(mViewHolder.pageNum));
				// Pages hold 10 rows each, and pageNo counts from 1.
				map.put("pageSize", "10");
				map.put("dataType", "json");
				map.put("userType", mUserType);
				map.put("searchKey", "");
				return BaseClient.getHotList(map);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String token) {
				// Rows arrive under the "ask" key; a missing key gives null, which takes the same
				// path as an empty page.
				List<Map<String,String>> datas = (List<Map<String, String>>) result.get("ask");
				mViewHolder.loading = false;
				if(datas!=null&&datas.size()>0){
					// Page 1 comes from the first load or a pull-to-refresh, so the old rows are
					// dropped before the new ones are added.
					if(mViewHolder.pageNum == 1){
						mViewHolder.mData.clear();
					}
					mViewHolder.mData.addAll(datas);
					// A new adapter is set after each success over the same mData list, so the
					// list shows every row loaded so far.
					mViewHolder.adapter = new V1HotSuggestFrgAdapter(getContext(), mViewHolder.mData, R.layout.item_hot_instruact);
					mViewHolder.listView.setAdapter(mViewHolder.adapter);
					// Each non-empty page raises maxPageCount by one, so it stays level with the
					// next page to request and onLoadMore allows that request: after page 1
					// succeeds, maxPageCount is 2 and pageNum is 2.
					mViewHolder.maxPageCount ++;
				}else{
					if(mViewHolder.pageNum == 1){
						loadDataAsync.showEmptyLayout();
					} else {
						loadDataAsync.hideEmptyLayout();
						// An empty later page caps the count: if page 3 comes back empty,
						// maxPageCount becomes 3 and pageNum moves to 4, so the next load-more
						// fails the pageNum <= maxPageCount test and only shows the toast.
						mViewHolder.maxPageCount = mViewHolder.pageNum;
						ToastUtil.show("亲，没有更多信息了");
					}
				}
				// pageNum advances after every successful response, empty or not.
				mViewHolder.pageNum++;
				
			}

			@Override
			public void onFail(String result, String statusCode) {
				// A failed request leaves pageNum unchanged, so the next load-more asks for the
				// same page again.
				mViewHolder.loading = false;
				ToastUtil.show(statusCode+result);
			}
		};
		
	}
	
	class V1HotSuggestFrgViewHolder extends GszwfwFrgViewHolder{

		private ListView listView;
		private V1HotSuggestFrgLogic hotSuggestFrgLogic;
		
		private View main_index_extsView;
		V1HotSuggestFrgAdapter adapter;

		private UserInfoBean muUserInfoBean;

		public V1HotSuggestFrgViewHolder(View view) {
			super(view);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			hotSuggestFrgLogic = (V1HotSuggestFrgLogic) logic;
			
			// Delayed LAZY_REFRESH messages end the scroll view's refresh or load-more indicator;
			// returning false lets the handler's own handleMessage run as well.
			mHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (msg.what == LAZY_REFRESH) {

						mScrollView.onRefreshComplete();
					}
					return false;
				}
			});
			
			/* 加载滚动里显示的view */
			LayoutInflater inflater = LayoutInflater.from(hotSuggestFrgLogic.getContext());
			// The list lives in its own inflated layout, which setView later places inside the
			// scroll view.
			main_index_extsView = inflater.inflate(R.layout.v1_hot_frgscrollview, null);
			listView = (ListView) main_index_extsView.findViewById(R.id.v1_hot_frgscrollview);
			adapter = new V1HotSuggestFrgAdapter(hotSuggestFrgLogic.getContext(),mData, R.layout.item_hot_instruact);
			listView.setAdapter(adapter);
			
			muUserInfoBean = CacheUtils.getUserInfo(hotSuggestFrgLogic.getContext());
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// The row's codes are copied into the shared GlobalBean only when both exist,
					// with querycode stored as searchid; the details screen is opened in either
					// case.
					if(mData.get(position) != null && mData.get(position).get("questioncode")!= null && mData.get(position).get("querycode")!= null){
					GlobalBean.getInstance().questioncode = mData.get(position).get("questioncode");
					GlobalBean.getInstance().searchid = mData.get(position).get("querycode");
					}
					new V1HotDetailsFrgMaster.V1HotDetailsFrgGo(hotSuggestFrgLogic.getContext(),hotSuggestFrgLogic.getFragmentManager(),"建议").goHotDetails();
				}
			});
			
			// The scroll view is looked up in the fragment's root view, not in the inflated list
			// layout.
			mScrollView = (XScrollView)mT.findViewById(R.id.scroll_view);
			mScrollView.setPullRefreshEnable(true);
			mScrollView.setPullLoadEnable(true);
			/* 部分监听事件 */
			mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {

				@Override
				public void onScrollChanged(int l, int t, int oldl, int oldt) {
					lazyFresh();
				}

				@Override
				public void onRefresh() {
					// Pull-to-refresh resets paging to page 1 and clears the loading flag, so its
					// request goes out even while a load-more is pending.
					pageNum = 1;
					maxPageCount = 1;
					loading = false;
					hotSuggestFrgLogic.getHotListInterface();
					lazyFresh();
				}

				@Override
				public void onLoadMore() {
					// No request goes out while the previous page has not arrived yet.
					if(loading){
					} else if(pageNum <= maxPageCount){
						loading = true;
						hotSuggestFrgLogic.getHotListInterface();
					} else {
						ToastUtil.show("亲，没有更多信息了");
					}
					// Every listener path schedules LAZY_REFRESH, so the indicator closes about
					// one second later whether or not a request was sent.
					lazyFresh();
				}
			});
			mScrollView.setOnScrollListener(mScrollView);

			mScrollView.setView(main_index_extsView);
		}
		
		private static final int LAZY_REFRESH = 27;
		private XScrollView mScrollView;
		
		private Handler mHandler;
		/**
		 * Shared by the adapters and the click handler; a row's position in the list is its index
		 * here.
		 */
		private List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
		private int pageNum = 1;
		private int maxPageCount = 1;
		/** True while a load-more request is awaiting its response. */
		private boolean loading = false;

		private void lazyFresh() {
			// Each call queues a separate message, so a burst of scroll events produces one
			// completion call per event a second later.
			mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
		}
	}
	
	class V1HotSuggestFrgAdapter extends CommonAdapter<Map<String, String>>{

		public V1HotSuggestFrgAdapter(Context context, List<Map<String, String>> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, Map<String, String> item) {
			helper.setText(R.id.item_hot_title, item.get("subject"));
			String date = item.get("submittime");
			// The row's time shows only the first ten characters of submittime.
			helper.setText(R.id.item_hot_time, date.substring(0, 10));
		}
	}
}
