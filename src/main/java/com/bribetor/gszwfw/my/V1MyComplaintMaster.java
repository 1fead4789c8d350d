/*
 * Shows the signed-in user's complaints as a paged list inside a pull-to-refresh scroll view. The
 * view holder fills the shared request map consultmap and starts a LoadDataAsync with the logic's
 * page setting. That setting sends the map through BaseClient.myConsultList, parses the reply with
 * the holder's jsfs and then shows, replaces or appends rows in the list adapter. The page counter
 * pageid lives in the holder: each load-more raises it, pull-to-refresh sets it back to 1 and a
 * failed request lowers it. Tapping a row or the notice header opens a web page through
 * BuWebHolder, and MyComplaintGo opens the fragment.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.SystemUtil;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1MyComplaintMaster extends GszwfwFrgMaster{
	public class MyComplaintViewHolder extends GszwfwFrgViewHolder {

		private MyComplaintLogic msLogic;
		private View main_index_extsView;
		private ListView listView;
		private View view;
		private List<Map<String, String>> mData;
		private List<Map<String, Object>> ConsultListResult;
		private UserInfoBean mUserInfoBean;
		/**
		 * Request parameters shared by asynOperate, onRefresh and requestList; requestList reads
		 * whatever the map holds when the load runs.
		 */
		Map consultmap = new HashMap();
		/**
		 * Latest load started by asynOperate; onSuccess calls its empty-layout methods, and initUI
		 * sets it before any reply can arrive.
		 */
		LoadDataAsync loadDataAsync;

		private RelativeLayout relativeLayout;

		private XScrollView mScrollView;
		
		private Handler mHandler;
		
		private boolean isLoading;

		/**
		 * Message code that makes the handler end the scroll view's refresh or load-more
		 * indicator.
		 */
		private static final int LAZY_REFRESH = 27;

		private ImageView reply_img;

		/**
		 * Starts at 0 so that the first asynOperate asks for page 1.
		 */
		private int pageid = 0;// 页码

		private boolean loadEnable = true;

		public MyComplaintViewHolder(View t) {
			super(t);
		}

		/**
		 * Moves to the next page, rebuilds the request map from scratch with the cached user's
		 * type, name and token, then starts a load bound to listView. Example: after initUI's
		 * first call pageid is 1, and two load-mores then ask for pages 2 and 3.
		 */
		private void asynOperate() {
			pageid++;
			consultmap.clear();
			consultmap.put("servicecode", "");
			consultmap.put("time", "");
			consultmap.put("sign", "");
			consultmap.put("type", "4");
			consultmap.put("progress", "0");
			consultmap.put("begintime", "2010-01-01 08:00:00");
			consultmap.put("endtime", "2050-12-01 12:00:00");
			consultmap.put("pageid", pageid);
			consultmap.put("pagenum", "10");
			consultmap.put("searchkey", "");
			consultmap.put("datatype", "json");
			consultmap.put("usertype", mUserInfoBean.getmUserType());
			consultmap.put("loginname", mUserInfoBean.getmUserName());
			consultmap.put("password", "");
			consultmap.put("token", mUserInfoBean.getToken());
			consultmap.put("clinettype", SystemUtil.getClientType());
			loadDataAsync = new LoadDataAsync(msLogic.getContext(), msLogic.mycomplaintlist.forPage(pageid), listView,false);
			loadDataAsync.execute();
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The cast requires the logic passed in to be a MyComplaintLogic; user info is read
			// once here and reused by every request.
			msLogic = (MyComplaintLogic) logic;
			mUserInfoBean = CacheUtils.getUserInfo(msLogic.getContext());

			// Messages posted by lazyFresh land here; returning false lets the Handler's own
			// handleMessage run as well.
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

			// The list layout is inflated detached and is placed inside the scroll view by setView
			// at the end of this method.
			main_index_extsView = LayoutInflater.from(msLogic.getContext()).inflate(R.layout.v1_my_consult_frgscrollview, null);

			listView = (ListView) main_index_extsView.findViewById(R.id.my_consult_listView);

			// The first page is requested before the listeners are set up; its rows reach listView
			// through the logic's onSuccess.
			asynOperate();

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String message_details = Constant.message_details;
					// position indexes listData, which matches the rows shown because the adapter
					// is built on that list.
					Map<String, String> item = msLogic.listData.get(position);
					String s = String.valueOf(item.get("questioncode"));
					String s1 = String.valueOf(item.get("querycode"));
					// The detail page is picked by the row's question code and query code, with
					// type 4 as in the list request.
					BuWebHolder.getInstance().toBrowser(mT.getContext(), "投诉详情", message_details + "&questioncode=" + s + "&querycode=" + s1 + "&type=4");
				}

			});
			
			relativeLayout = (RelativeLayout) mT.findViewById(R.id.my_complaint_Rel);
			relativeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String s = Constant.SERVER_URL;
					BuWebHolder.getInstance().toBrowser(mT.getContext(), "投诉须知", s + "resources/zwfww/html/main/index/complaint_instruction.html");
				}
			});
			// Pull-down refresh and pull-up load are both enabled, and each handler below also
			// schedules the indicator to close a second later.
			mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
			mScrollView.setPullRefreshEnable(true);
			mScrollView.setPullLoadEnable(true);
			mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
				@Override
				public void onRefresh() {
					// Restarts at page 1 without clearing the map, so token and client type keep
					// the values the last asynOperate put there.
					pageid=1;
					consultmap.put("servicecode", "");
					consultmap.put("time", "");
					consultmap.put("sign", "");
					consultmap.put("type", "4");
					consultmap.put("progress", "0");
					consultmap.put("begintime", "2010-01-01 08:00:00");
					consultmap.put("endtime", "2050-12-01 12:00:00");
					consultmap.put("pageid", pageid);
					consultmap.put("pagenum", "10");
					consultmap.put("searchkey", "");
					consultmap.put("datatype", "json");
					consultmap.put("usertype", mUserInfoBean.getmUserType());
					consultmap.put("loginname", mUserInfoBean.getmUserName());
					consultmap.put("password", "");
					// This load is not stored in loadDataAsync, so onSuccess's empty-layout calls
					// still go to the load started by asynOperate.
					new LoadDataAsync(msLogic.getContext(), msLogic.mycomplaintlist.forPage(pageid), true,null).execute();
					// Marks the listing for replacement, so a first-page reply rebuilds the
					// adapter in onSuccess instead of appending.
					msLogic.isRefresh=true;
					lazyFresh();
				}
				
				@Override
				public void onLoadMore() {
					asynOperate();
					lazyFresh();
				}
				
				
				@Override
				public void onScrollChanged(int l, int t, int oldl, int oldt) {
					// Each scroll event queues one more close message, so onRefreshComplete runs
					// once per event, a second later.
					lazyFresh();
				}
			});
			mScrollView.setOnScrollListener(mScrollView);
			mScrollView.setView(main_index_extsView);
		}
		
		/**
		 * Closes the indicator after a fixed second rather than when the reply arrives.
		 */
		private void lazyFresh() {
			mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
		}

		/**
		 * Turns the reply's "ask" list into row maps keyed by the names the adapter and click
		 * handler read. It builds a new list on each call, which is empty rather than null when
		 * the reply or its "ask" list is null or empty.
		 */
		public List<Map<String, String>> jsfs(Map<String, Object> result) {
			mData = new ArrayList<Map<String, String>>();
			if (result != null && result.size() > 0) {
				// Holds only the page parsed last.
				ConsultListResult = (List<Map<String, Object>>) result.get("ask");
				if (ConsultListResult != null && ConsultListResult.size() > 0) {
					for (int i = 0; i < ConsultListResult.size(); i++) {
						Map<String, Object> consultDataMap = ConsultListResult.get(i);
						String subject = consultDataMap.get("subject").toString();
						String submittime = consultDataMap.get("submittime").toString();
						String content = consultDataMap.get("content").toString();
						String capplycontent = consultDataMap.get("capplycontent").toString();
						String capplydate = consultDataMap.get("capplydate").toString();
						String questioncode = consultDataMap.get("questioncode").toString();
						Map<String, String> map = new HashMap<String, String>();
						map.put("complaint_time", submittime);
						map.put("complaint_item", subject);
						map.put("complaint_cnt", content);
						map.put("capplycontent", capplycontent);
						map.put("capplydate", capplydate);
						map.put("questioncode", questioncode);
						// querycode goes through String.valueOf, so a missing one becomes the text
						// "null", while the fields above call toString directly and must be
						// present.
						map.put("querycode", String.valueOf(consultDataMap.get("querycode")));
						mData.add(map);
					}
				}
			}
			return mData;
		}

	}

	public class MyComplaintLogic extends GszwfwFrgMaster.GszwfwFrgLogic<MyComplaintViewHolder> {

		private GszwfwFragment parentFrg;
		/**
		 * Rows the adapter shows; a refreshed first page replaces the list, and other pages are
		 * appended to it.
		 */
		private List<Map<String, String>> listData = new ArrayList<Map<String, String>>();;
		private MyComplaintAdapter adapter;
		boolean isRefresh = false;

		public MyComplaintLogic(V1MyComplaint t, View view) {
			super(t, new MyComplaintViewHolder(view), view);
			this.mConvertView = view;
			// parentFrg comes from the fragment and is what getFragmentManager uses for child
			// fragments.
			this.parentFrg = t.parentFrg;
		}

		protected FragmentManager getFragmentManager() {
			return parentFrg.getChildFragmentManager();
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}


		/**
		 * 数据异步加载
		 */

		private LoadDataAsync.PageSetting mycomplaintlist = new LoadDataAsync.PageSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				// Sends whatever consultmap holds at this moment, so the holder must fill it
				// before starting a load.
				return BaseClient.myConsultList(mViewHolder.consultmap);
			}
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				// 解析回结果
				List<Map<String, String>> temMap = mViewHolder.jsfs(result);
				// An empty first page shows the empty layout and leaves the list as it was; an
				// empty later page changes nothing.
				if(answeredPage==1){
					if(temMap == null || temMap.size() == 0){
						mViewHolder.loadDataAsync.showEmptyLayout();
						return;
					}else{
						mViewHolder.loadDataAsync.hideEmptyLayout();
					}
				}
				if (temMap != null && temMap.size() > 0) {
					// Example: after a pull-to-refresh, page 1 with 10 rows replaces the list and
					// adapter, and page 2 then appends its rows. Without a refresh, the first
					// reply creates the adapter and later ones append.
					if(isRefresh){
						if (answeredPage ==1) {
							listData.clear();
							listData = temMap;
							// A new adapter is set because listData now points to a different list
							// than the one the old adapter holds.
							adapter = new MyComplaintAdapter(getContext(), listData, R.layout.item_my_complaint);
							mViewHolder.listView.setAdapter(adapter);
						}else{
							listData.addAll(temMap);
							adapter.notifyDataSetChanged();
						}
					}else{
						if (temMap == null || temMap.size() == 0) {
							mViewHolder.loadDataAsync.showEmptyLayout();
						} else {
							mViewHolder.loadDataAsync.hideEmptyLayout();
							if (adapter == null) {
								listData = temMap;
								adapter = new MyComplaintAdapter(getContext(), listData, R.layout.item_my_complaint);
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
			public void onFail(String msg, String resCode) {
				// The failed page is asked for again by the next load.
				mViewHolder.pageid--;
			}
		};
	}

	public class MyComplaintAdapter extends CommonAdapter<Map<String, String>> {
		public MyComplaintAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}
		@Override
		public void convert(ViewHolder helper, Map<String, String> item) {
			helper.setText(R.id.complaint_time, item.get("complaint_time"));
			helper.setText(R.id.complaint_item, item.get("complaint_item"));
			// A row counts as answered when its reply content, capplycontent from jsfs, is
			// non-empty.
			if (StringUtil.isEmptyString(item.get("capplycontent"))) {
				helper.setText(R.id.reply_state, "未回复");
				helper.getView(R.id.reply_state).setBackgroundResource(R.drawable.btn_gray);
			} else {
				helper.setText(R.id.reply_state, "已回复");
				helper.getView(R.id.reply_state).setBackgroundResource(R.drawable.btn_green);
			}
		}
	}

	public class MyComplaintGo extends GszwfwFrgMaster.GszwfwFrgGo {
		private V1MyComplaint obj1 = null;

		public MyComplaintGo(GszwfwActivity t, GszwfwFragment frg) {
			super(t);
			// The fragment is built once here, so each go() call opens the same instance.
			obj1 = V1MyComplaint.newInstence(frg);
		}

		@Override
		public void go() {
			super.go(obj1);
		}
	}
}
