/*
 * Lists the user's returned applications in a pull-to-refresh scroll view, ten per page, and opens
 * a detail page when a row is tapped. The view holder writes request parameters into workMap and
 * starts a LoadDataAsync task. The task calls requestList, and its result comes back to onSuccess
 * in the logic, which turns it into row maps through dealData and then replaces or extends the
 * adapter's list. pageid, the running task and the row count mNum are shared between holder and
 * logic, and a new request starts only when no task is running.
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

public interface V1WorkBackMaster extends GszwfwFrgMaster {

	class V1WorkBackGo extends GszwfwFrgGo {
		private V1WorkBack obj = null;

		public V1WorkBackGo(GszwfwActivity gActivity,
				GszwfwFragment parentFrg) {
			super(gActivity);
			obj = V1WorkBack.newInstence(parentFrg);
		}

		public void go() {
			super.go(obj);
		}

	}

	class V1WorkBackLogic extends
			GszwfwFrgLogic<V1WorkBackMaster.V1WorkBackViewHolder> {

		private V1WorkBack.WorkBackClickListener mWorkBackClickListener;
		private GszwfwFragment parentFrg;

		public V1WorkBackLogic(V1WorkBack mTargetFragment, View convertView,
				V1WorkBack.WorkBackClickListener listener) {
			super(mTargetFragment, new V1WorkBackViewHolder(convertView),
					convertView);
			mConvertView = convertView;
			// The parent fragment is kept because detail pages are added to its child
			// FragmentManager, returned by getFragmentManager below.
			this.parentFrg=mTargetFragment.parentFrg;
			this.mWorkBackClickListener = listener;
		}
		
		protected FragmentManager getFragmentManager() {
			return parentFrg.getChildFragmentManager();
		}

		protected void onResume() {
			super.onResume();
		}

		public void initUI(Bundle savedInstanceState, Object... extras) {
			mViewHolder.initUI(this);
		}

		boolean isRefresh = false; // 下拉刷新
		private List<Map<String, String>> listData;
		private WorkBackAdapter adapter;
		/**
		 * Row count of the latest successful response; onLoadMore requests another page only when
		 * it is at least 10, the page size sent in pageSize.
		 */
		private int mNum;

		private LoadDataAsync.LoadDataSetting myworkprocesslist = new LoadDataAsync.LoadDataSetting() {

			@Override
			public void onSuccess(Map<String, Object> result, String txCode) {

				List<Map<String, String>> temMap = mViewHolder
						.dealData(result);
				//当前返回数据的条数
				mNum = mViewHolder.dealData(result).size();

				// On page 1 an empty result shows the empty layout, and a non-empty one hides it;
				// outside refresh mode it also reports the first page's row count with code 3, for
				// example 7 rows call onWorkBackClick(3, 7).
				if (mViewHolder.pageid == 1
						&& (temMap == null || temMap.size() == 0)) {

					mViewHolder.loadDataAsync.showEmptyLayout(); // 显示异常布局
				} else if (mViewHolder.pageid==1){
					mViewHolder.loadDataAsync.hideEmptyLayout();
					//更新badge
					if (!isRefresh && mWorkBackClickListener != null) {
						mWorkBackClickListener.onWorkBackClick(3, mNum);
					}
				
				}

				if (temMap != null && temMap.size() > 0) {
					// In refresh mode page 1 replaces the list and installs a new adapter, and
					// later pages are appended; otherwise the first response creates the adapter
					// and each later one is appended to the same list.
					if (isRefresh) {

						if (mViewHolder.pageid == 1) {
							// 刷新
							if (listData != null) {
								listData.clear();
							}
							listData = temMap;
							adapter = new WorkBackAdapter(getContext(),
									listData, R.layout.item_work_process);
							mViewHolder.listView.setAdapter(adapter);
						} else {
							// 加载
							listData.addAll(temMap);
							adapter.notifyDataSetChanged();
						}

					} else {
						if (temMap == null || temMap.size() == 0) {
							mViewHolder.loadDataAsync.showEmptyLayout();
						} else {
							mViewHolder.loadDataAsync.hideEmptyLayout();

							if (adapter == null) {
								listData = temMap;
								adapter = new WorkBackAdapter(getContext(),
										listData, R.layout.item_work_process);
								mViewHolder.listView.setAdapter(adapter);
							} else {
								listData.addAll(temMap);
								adapter.notifyDataSetChanged();

							}
						}
					}
				}
			}

			@Override
			public void onFail(String errorMsg, String resultCode) {
				// The failed page is requested again on the next load-more.
				mViewHolder.pageid--;
			}

			@Override
			public ResponseObject requestList() throws Exception {
				// Reads workMap when the task runs, so each page's parameters must be in the map
				// before execute is called.
				return BaseClient.myWorkList(mViewHolder.workMap);
			}
		};

	}

	class WorkBackAdapter extends CommonAdapter<Map<String, String>> {

		public WorkBackAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {

			super(context, mDatas, itemLayoutId);
			
		}

		@Override
		public void convert(ViewHolder helper, final Map<String, String> item) {

			// The keys are those dealData writes for each row.
			helper.setText(R.id.item_code, item.get("projId"));
			helper.setText(R.id.workname_item, item.get("serviceName"));
			helper.setText(R.id.deptname_item, item.get("deptName"));
			helper.setText(R.id.committime_item, item.get("acceptTime"));
			
		}
	}

	class V1WorkBackViewHolder extends GszwfwFrgViewHolder {

		private V1WorkBackLogic workBackLogic;
		private UserInfoBean mUserInfoBean; // 存放用户信息的类的对象
		private ListView listView;

		private XScrollView mScrollView;
		private Handler mHandler;
		/**
		 * Message code matched by mHandler to end the pull indicator.
		 */
		private static final int LAZY_REFRESH = 27;

		private View main_index_extsView;
		private List<Map<String, String>> mData;
		/**
		 * Number of the last page requested; asynOperate raises it before each request, so the
		 * first load asks for page 1.
		 */
		private int pageid = 0;

		/**
		 * One parameter map shared by refresh and paging; each request overwrites pageNo and the
		 * other entries before it starts.
		 */
		Map workMap = new HashMap();

		LoadDataAsync loadDataAsync;
		/**
		 * The paging or refresh request last started. No other is started before it has finished.
		 */
		LoadDataAsync running;

		public V1WorkBackViewHolder(View convertView) {
			super(convertView);
		}

		public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
			workBackLogic = (V1WorkBackLogic) buLogic;
			// Read first because every request below puts the user's name, type and token into
			// workMap.
			mUserInfoBean = CacheUtils.getUserInfo(workBackLogic.getContext()); // 获取用户信息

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

					// Returning false lets the Handler's own handleMessage run as well.
					return false;
				}
			});

			// 初始化listview

			main_index_extsView = LayoutInflater.from(
					workBackLogic.getContext()).inflate(
					R.layout.v1_my_work_frgscrollview, null);
			// The list sits in a separately inflated layout that setView places into the scroll
			// view at the end of this method.
			listView = (ListView) main_index_extsView
					.findViewById(R.id.my_work_listView);

			// 请求数据显示列表
			asynOperate();

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Passes the tapped row's map and the parent fragment's child FragmentManager,
					// so the detail fragment is added there and pops that manager on back.
					new V1WorkBackDetailFrgMaster.V1WorkBackDetailFrgGo(workBackLogic.getContext(),workBackLogic.getFragmentManager(),workBackLogic.listData.get(position))
							.goWorkBackDetailFrg();

				}
			});

			mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
			mScrollView.setPullRefreshEnable(true);
			mScrollView.setPullLoadEnable(true);
			mScrollView
					.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {

						@Override
						public void onRefresh() {

							// 下拉刷新数据
							if (loading()) {
								lazyFresh();
								return;
							}
							// A refresh restarts at page 1; with pageid set to 1, the next
							// load-more requests page 2.
							pageid = 1;
							workMap.put("userId", mUserInfoBean.getmUserName());
							workMap.put("userType", mUserInfoBean
									.getmUserType());
							workMap.put("pageSize", "10");
							workMap.put("handleState", "X");
							workMap.put("pageNo", "1");
							workMap.put("token", mUserInfoBean.getToken());
							workMap.put("clinettype", SystemUtil
									.getClientType());
							running = new LoadDataAsync(workBackLogic.getContext(),
									workBackLogic.myworkprocesslist, true, null);
							running.execute();
							workBackLogic.isRefresh = true;

							// Ends the pull indicator one second later whether or not the request
							// has finished.
							lazyFresh();

						}

						@Override
						public void onLoadMore() {
							// Fewer than 10 rows in the last response means it was the final page,
							// so no request is made; with exactly 10, page pageid + 1 is
							// requested.
							if (workBackLogic.mNum < 10) {
								ToastUtil.show("亲，没有数据了！");

								lazyFresh();
							} else {
								asynOperate();
								lazyFresh();
							}
						}

						@Override
						public void onScrollChanged(int l, int t, int oldl,
								int oldt) {
							// Every scroll schedules the delayed end of the refresh indicator.
							lazyFresh();

						}
					});
			mScrollView.setOnScrollListener(mScrollView);
			mScrollView.setView(main_index_extsView);

		}

		private void asynOperate() {
			// Returning before the increment keeps pageid from rising for a page that is never
			// requested.
			if (loading()) {
				return;
			}
			// Example: after the first load pageid is 1, so the next call sends pageNo "2".
			pageid++;

			workMap.put("userId", mUserInfoBean.getmUserName());
			workMap.put("userType", mUserInfoBean.getmUserType());
			workMap.put("handleState", "X");
			workMap.put("pageSize", "10");
			workMap.put("pageNo", String.valueOf(pageid));
			workMap.put("token", mUserInfoBean.getToken());
			workMap.put("clinettype", SystemUtil.getClientType());
			loadDataAsync = new LoadDataAsync(workBackLogic.getContext(),
					workBackLogic.myworkprocesslist, listView, false);
			running = loadDataAsync;
			loadDataAsync.execute();
		}

		private boolean loading() {
			// True from the moment a task is assigned until its status becomes FINISHED, so a
			// pending or running task blocks new requests.
			return running != null && running.getStatus() != AsyncTask.Status.FINISHED;
		}

		private void lazyFresh() {
			// Posts LAZY_REFRESH with a 1000 ms delay; the handler then calls onRefreshComplete on
			// the scroll view.
			mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);

		}

		/**
		 * 处理待办事宜的数据
		 */
		public List<Map<String, String>> dealData(Map<String, Object> result) {

			// A new list on each call, so a list already adopted as listData in onSuccess is not
			// changed by later responses.
			mData = new ArrayList<Map<String, String>>();

			if (result.size() > 0 && result != null) {
				// Rows are expected under "data" as a list of maps with the upper-case keys read
				// below; each is copied into a map with the keys the adapter and the detail page
				// use, ACCEPTMAN becoming acceptName.
				List<Map<String, Object>> workListResult = (List<Map<String, Object>>) result
						.get("data");

				for (int i = 0; i < workListResult.size(); i++) {
					Map<String, Object> consultDataMap = workListResult.get(i);
					Map<String, String> map = new HashMap<String, String>();

					map.put("projId", parseData(consultDataMap, "PROJID"));
					map.put("serviceName",
							parseData(consultDataMap, "SERVICENAME"));
					map.put("deptName", parseData(consultDataMap, "DEPTNAME"));
					map.put("projectName",
							parseData(consultDataMap, "PROJECTNAME")); // 项目名称
					map.put("applyName",
							parseData(consultDataMap, "APPLYNAME")); // 申请人
					String temp = parseData(consultDataMap, "ACCEPTTIME");
					// Keeps the first 19 characters, and a shorter value is shown as it is.
					map.put("acceptTime", temp.length() > 19 ? temp.substring(0, 19) : temp); // 受理时间
					map.put("acceptName",
							parseData(consultDataMap, "ACCEPTMAN"));

					mData.add(map);
				}
			}

			return mData;
		}

		/*
		 * 解析map中的数据，如果为 "[]" 的话，就返回 "暂无"
		 */
		private String parseData(Map<String, Object> data, String key) {
			// data.get(key).toString() throws NullPointerException when a key is absent, so each
			// key read in dealData must be present in every row.
			String temp = data.get(key).toString();
			if (temp.equals("[]")) {
				temp = "暂无";
			}
			return temp;

		}

	}

}
