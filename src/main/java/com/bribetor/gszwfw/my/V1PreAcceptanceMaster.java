/*
 * Lists the user's applications in handle state 1, ten per page, with pull-to-refresh and
 * load-more on an XScrollView. The view holder writes the request parameters into the shared
 * workMap and starts a LoadDataAsync with the logic's myworkprocesslist callbacks. requestList
 * sends that map through BaseClient.myWorkList, and onSuccess turns the reply into row maps with
 * dealData. It then replaces or extends the adapter's list, depending on pageid and isRefresh. The
 * page counter, running task, row list and last page size are shared between the view holder and
 * the logic. A row click opens the detail screen with that row's map.
 */
package com.bribetor.gszwfw.my;

import android.content.Context;
import android.os.AsyncTask;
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
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.SystemUtil;
import com.bribetor.gszwfw.util.ToastUtil;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1PreAcceptanceMaster extends GszwfwFrgMaster {
	public class V1PreAcceptanceViewHolder extends GszwfwFrgMaster.GszwfwFrgViewHolder {

		/**
		 * Message code whose handling closes the scroll view's pull indicator.
		 */
		private static final int LAZY_REFRESH = 0x1b;

		private UserInfoBean mUserInfoBean;

		private ListView listView;

		private XScrollView mScrollView;

		private Handler mHandler;

		private View main_index_extsView;

		/**
		 * Number of the page asked for last: asynOperate raises it before each request, so the
		 * first load asks for page 1, onRefresh resets it to 1, and onFail steps it back.
		 */
		private int pageid = 0;

		/**
		 * Parameters for every request, read by requestList when the task runs, so the values
		 * written just before execute are the ones sent.
		 */
		Map workMap = new HashMap();

		private V1PreAcceptanceLogic pAcceptanceLogic;

		/**
		 * Only asynOperate sets this, so onSuccess shows or hides the empty layout through the
		 * last paging task, even for a refresh result.
		 */
		LoadDataAsync loadDataAsync;
		/**
		 * The paging or refresh request last started. No other is started before it has finished.
		 */
		LoadDataAsync running;

		/**
		 * Rebuilt as a new list by every dealData call.
		 */
		private List<Map<String, String>> mData;

		public V1PreAcceptanceViewHolder(View view) {
			super(view);
		}

		/**
		 * Asks for the next page unless a request is still running. Example: after the first load
		 * pageid is 1, so a load-more sends pageNo "2".
		 */
		private void asynOperate() {
			if (loading()) {
				return;
			}
			pageid++;
			workMap.put("userId", mUserInfoBean.getmUserName());
			workMap.put("userType", mUserInfoBean.getmUserType());
			workMap.put("pageSize", "10");
			workMap.put("handleState", "1");
			workMap.put("pageNo", String.valueOf(pageid));
			workMap.put("token", mUserInfoBean.getToken());
			workMap.put("clinettype", SystemUtil.getClientType());
			loadDataAsync = new LoadDataAsync(
					pAcceptanceLogic.getContext(), pAcceptanceLogic.myworkprocesslist, listView,
					false);
			running = loadDataAsync;
			loadDataAsync.execute();

		}

		/**
		 * False when nothing has been started yet (running is null) or when the last task has
		 * finished.
		 */
		private boolean loading() {
			return running != null && running.getStatus() != AsyncTask.Status.FINISHED;
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			pAcceptanceLogic = (V1PreAcceptanceLogic) logic;
			// The cached user supplies the userId, userType and token sent with each request.
			mUserInfoBean = CacheUtils.getUserInfo(pAcceptanceLogic.getContext());
			// Every LAZY_REFRESH message ends the pull indicator; any other message code is
			// ignored.
			mHandler = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {

					switch (msg.what) {
					case LAZY_REFRESH:
						mScrollView.onRefreshComplete();
						break;
					default:
						break;
					}
			
					return false;
				}
			});

			// The list lives in a layout inflated on its own, which becomes the scroll view's
			// content at the end of this method.
			main_index_extsView = LayoutInflater.from(pAcceptanceLogic.getContext()).inflate(
            		R.layout.v1_my_work_frgscrollview,null);
			listView = (ListView) main_index_extsView.findViewById(R.id.my_work_listView);

			
			// The first page is requested here, before the scroll view is set up; rows only appear
			// once onSuccess gives the list an adapter.
			asynOperate();
			

			// The position indexes listData, the list backing the adapter, and the detail Go
			// stores the chosen map statically.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// 不拿到Map是拿不到那个数据的
					@SuppressWarnings({ "rawtypes", "unchecked" })
					V1PreAcceptanceFrgDetailMaster.V1PreAcceptanceFrgDetailGo go = new V1PreAcceptanceFrgDetailMaster.V1PreAcceptanceFrgDetailGo(
							pAcceptanceLogic.getContext(), pAcceptanceLogic.getFragmentManager(),

							pAcceptanceLogic.listData.get(position));
					go.goPreAcceptanceFrgDetail();;

				}
			});

			mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
			mScrollView.setPullRefreshEnable(true);
			mScrollView.setPullLoadEnable(true);

			mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {

				@Override
				public void onLoadMore() {
					// mNum is the row count of the last page received; fewer than 10 means that
					// page was the last. Example: 7 rows shows the toast and sends no request,
					// while a final page of exactly 10 still leads to one more request.
					if(pAcceptanceLogic.mNum < 10){
						ToastUtil.show("亲，没有数据了！");
						lazyFresh();
					}else{
						asynOperate();
						lazyFresh();
					}
				
					
				}

				@Override
				public void onRefresh() {
					// A refresh while a request is running only closes the indicator, so two tasks
					// never overlap.
					if (loading()) {
						lazyFresh();
						return;
					}
					// Back to page 1, so onSuccess replaces the list instead of appending.
					pageid =1;
					
					workMap.put("userId", mUserInfoBean.getmUserName());
					workMap.put("userType", mUserInfoBean.getmUserType());
					workMap.put("pageSize", "10");
					workMap.put("handleState", "1");
					workMap.put("pageNo", "1");
					workMap.put("token", mUserInfoBean.getToken());
					workMap.put("clinettype", SystemUtil.getClientType());
					
					// This task is built without the list view and is not stored in loadDataAsync.
					running = new LoadDataAsync(
							pAcceptanceLogic.getContext(), pAcceptanceLogic.myworkprocesslist,
							true, null);
					running.execute();
					// Nothing shown sets this back to false, so after the first refresh every
					// result takes the refresh branch in onSuccess.
					pAcceptanceLogic.isRefresh = true;
					lazyFresh();
				}


				// Every scroll change queues another delayed completion message.
				@Override
				public void onScrollChanged(int l, int t, int oldl, int oldt) {
					lazyFresh();
				}

			});

			mScrollView.setOnScrollListener(mScrollView);
			mScrollView.setView(main_index_extsView);

		}

		/**
		 * Messages are not merged, so several calls queue several messages, each calling
		 * onRefreshComplete about a second later.
		 */
		private void lazyFresh() {
			mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
		}

		/**
		 * Turns the reply into rows with the keys that the adapter and the detail screen read. A
		 * null or empty result yields an empty list; otherwise every entry of the "data" list
		 * becomes one row.
		 */
		public List<Map<String, String>> dealData(Map<String, Object> result) {
			mData = new ArrayList<Map<String, String>>();
			if (result != null && result.size() > 0) {
				List<Map<String, Object>> consultList = (List<Map<String, Object>>) result
						.get("data");
				for (int i = 0; i < consultList.size(); i++) {
					Map<String, Object> consultDataMap = consultList.get(i);
					Map<String, String> map = new HashMap<String, String>();
					String projId = parseData(consultDataMap, "PROJID");
					String serviceName = parseData(consultDataMap, "SERVICENAME");
					String deptName = parseData(consultDataMap, "DEPTNAME");
					String projectName = parseData(consultDataMap, "PROJECTNAME");
					String applyName = parseData(consultDataMap, "APPLYNAME");
					// Keeps at most the first 19 characters: a 21-character value loses its last
					// 2, and a shorter one is kept whole.
					String acceptTime = parseData(consultDataMap, "ACCEPTTIME");
					acceptTime = acceptTime.substring(0, Math.min(19, acceptTime.length()));
					String acceptName = parseData(consultDataMap, "ACCEPTMAN");
					
					map.put("projId", projId);
					map.put("serviceName", serviceName);
					map.put("deptName", deptName);
					map.put("projectName", projectName);
					map.put("applyName", applyName);
					map.put("acceptTime", acceptTime);
					map.put("acceptName", acceptName);
					
					mData.add(map);

				}
			}
			return mData;
		}

		/**
		 * The key must be present in the entry. A value whose text is "[]" is shown as "暂无".
		 */
		private String parseData(Map<String, Object> data, String key) {
			String temp = data.get(key).toString();
			if (temp.equals("[]")) {
				temp = "暂无";
			}
			return temp;
		}

	}

	/**
	 * Builds the list fragment with its parent fragment, whose child fragment manager later hosts
	 * the detail screen.
	 */
	public class V1PreAcceptanceGo extends GszwfwFrgMaster.GszwfwFrgGo {

		private V1PreAcceptance obj = null;

		public V1PreAcceptanceGo(GszwfwActivity activity, GszwfwFragment parentFrg) {
			super(activity);
			obj = V1PreAcceptance.newInstence(parentFrg);
		}

		@Override
		public void go() {
			super.go(obj);
		}

	}

	public class V1PreAcceptanceLogic extends GszwfwFrgLogic<V1PreAcceptanceViewHolder> {
		/**
		 * The same list object is given to the adapter, so addAll followed by notifyDataSetChanged
		 * shows the appended rows.
		 */
		private List<Map<String, String>> listData;
		boolean isRefresh = false;
		
		private WorkProcessAdapter adapter;
		
	    private GszwfwFragment parentFrg;
	    /**
	     * The detail screen is placed with the parent fragment's child manager, not this
	     * fragment's own manager.
	     */
	    protected FragmentManager getFragmentManager()
	    {
	      return this.parentFrg.getChildFragmentManager();
	    }
	    /**
	     * Row count of the last successful page, read by onLoadMore to decide whether more pages
	     * exist.
	     */
	    public int mNum;
		/**
		 * Called with (1, 0) when the first page comes back empty on a load that is not a refresh.
		 */
		private V1PreAcceptance.PreClickListener preClickListener;
		public V1PreAcceptanceLogic(V1PreAcceptance frag, View view,V1PreAcceptance.PreClickListener listener) {
			super(frag, new V1PreAcceptanceViewHolder(view), view);
			mConvertView = view;
			this.parentFrg = frag.parentFrg;
			this.preClickListener = listener;
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		private LoadDataAsync.LoadDataSetting myworkprocesslist = new LoadDataAsync.LoadDataSetting() {

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				
		
				// dealData runs twice, so temMap and the holder's mData are separate lists with
				// the same rows, and mNum counts the second.
				List<Map<String, String>> temMap = mViewHolder.dealData(result);
				mNum = mViewHolder.dealData(result).size();
				// An empty page 1 shows the empty layout and stops; the listener is told only
				// outside a refresh.
				if (mViewHolder.pageid == 1) {
					if (temMap == null || temMap.size() == 0) {
						mViewHolder.loadDataAsync.showEmptyLayout();
						if(!isRefresh&&preClickListener!=null){
							preClickListener.onPreBtnClick(1, 0);
						}
						return;
					}else{
						mViewHolder.loadDataAsync.hideEmptyLayout();
					}
				}

				// An empty later page leaves the list as it is.
				if (temMap == null || temMap.size() <= 0) {
					return;
				}

				// 如果isRefresh为true
				if (isRefresh) {

					// A refreshed page 1 empties the old backing list, then swaps in a new list
					// and a new adapter.
					if (mViewHolder.pageid == 1) {
						if (listData != null) {
							listData.clear();
						}
						listData = temMap;
						adapter = new WorkProcessAdapter(
								getContext(), listData,
								R.layout.item_work_process);
						mViewHolder.listView.setAdapter(adapter);
					} else {
						listData.addAll(temMap);
						adapter.notifyDataSetChanged();
					}
				} else {
					if (temMap == null || temMap.size() == 0) {
						mViewHolder.loadDataAsync.showEmptyLayout();
						return;
					} else {
						mViewHolder.loadDataAsync.hideEmptyLayout();
					}

					// The first successful page creates the adapter; later pages are appended to
					// the same list.
					if (adapter == null) {
						listData = temMap;
						adapter = new WorkProcessAdapter(
								getContext(), listData,
								R.layout.item_work_process);

						mViewHolder.listView.setAdapter(adapter);
					} else {
						listData.addAll(temMap);
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFail(String msg, String resCode) {
				// The page number is stepped back so the failed page is asked for again, and the
				// list keeps its current rows.
				mViewHolder.pageid--;
				return;
			}

			@Override
			public ResponseObject requestList() throws Exception {

				// Sends workMap as it stands when the task runs.
				return BaseClient.myWorkList(mViewHolder.workMap);
			}

		};
	}

	/**
	 * Each row shows only the case number, service name, department and accept time; the other
	 * fields appear only on the detail screen.
	 */
	public class WorkProcessAdapter extends CommonAdapter<Map<String, String>> {

		public WorkProcessAdapter(Context context,
				List<Map<String, String>> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, Map<String, String> item) {
			helper.setText(R.id.item_code, item.get("projId"));
			helper.setText(R.id.workname_item, item.get("serviceName"));
			helper.setText(R.id.deptname_item, item.get("deptName"));
			helper.setText(R.id.committime_item, item.get("acceptTime"));
		}

	}

}
