/*
 * Shows the signed-in user's own suggestions as a paged list inside a pull-to-refresh scroll view.
 * MySuggestGo opens the screen, and MySuggestLogic hands setup to MySuggestViewHolder. The holder
 * fills the shared consultmap and starts a LoadDataAsync built from the logic's mysuggestlist
 * setting. That setting sends consultmap to the server, turns the answer into rows through jsfs,
 * and either replaces or extends the adapter's list. The holder's pageid and the logic's isRefresh
 * flag decide which page is requested and whether page 1 replaces the list, and tapping a row or
 * the header opens web pages.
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

public interface V1MySuggestMaster extends GszwfwFrgMaster{
	public static class MySuggestGo extends GszwfwFrgGo {
		private V1MySuggest obj = null;
		public MySuggestGo(GszwfwActivity activity, GszwfwFragment parentFrg){
			super(activity);
			// The fragment is built once here, so every go call shows this same instance.
			obj = V1MySuggest.newInstence(parentFrg);
		}
		public void go(){
			super.go(obj);
		}
	}

	class MySuggestViewHolder extends GszwfwFrgViewHolder {
		LoadDataAsync loadDataAsync;
		private static final int LAZY_REFRESH = 27;
		/** 滚动视图 */
		private XScrollView mScrollView;
		private UserInfoBean mUserInfoBean;
		private ListView listView;
		private RelativeLayout relativeLayout;
		private ImageView reply_img;
		private View view;

		private List<Map<String,String>> mData;
		private List<Map<String, Object>> ConsultListResult;
		private View main_index_extsView;
		/**
		 * Request parameters shared by all loads; requestList reads this map only when the request
		 * runs, so it must already hold the wanted page.
		 */
		Map consultmap = new HashMap();
		/**
		 * Last page asked for; it starts at 0 so the first asynOperate requests page 1, and onFail
		 * steps it back after an error.
		 */
		private int pageid = 0;
		private boolean isLoading;
		// 是否允许加载
		private boolean loadEnable = true;
		private Handler mHandler;
		private MySuggestLogic msLogic;


		public MySuggestViewHolder(View itemView) {
			super(itemView);
		}
		/**
		 * Asks for the next page: pageid 2 becomes 3, the map is rebuilt with pageid 3, and a new
		 * loader for page 3 replaces the loadDataAsync field that onSuccess uses to show or hide
		 * the empty layout.
		 */
		private void asynOperate(){
			pageid++;
			consultmap.clear();
			consultmap.put("servicecode", "");
			consultmap.put("time", "");
			consultmap.put("sign", "");
			consultmap.put("type", "2");
			consultmap.put("progress", "0");
			consultmap.put("begintime", "2010-01-01 08:00:00");
			consultmap.put("endtime", "2050-01-01 12:00:00");
			consultmap.put("pageid",pageid);
			consultmap.put("pagenum", "10");
			consultmap.put("searchkey","");
			consultmap.put("datatype", "json");
			consultmap.put("usertype", mUserInfoBean.getmUserType());
			consultmap.put("loginname", mUserInfoBean.getmUserName());
			consultmap.put("password", "");
			consultmap.put("token", mUserInfoBean .getToken());
			consultmap.put("clinettype", SystemUtil.getClientType());

			loadDataAsync = new LoadDataAsync(msLogic.getContext(),
					msLogic.mysuggestlist.forPage(pageid), listView,false);
			loadDataAsync.execute();
			// The empty layout is shown at once; onSuccess hides it when a page with rows arrives.
			loadDataAsync.showEmptyLayout();
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			msLogic = (MySuggestLogic) logic;
			mUserInfoBean = CacheUtils.getUserInfo(msLogic.getContext());
			// Ends the scroll view's refresh or load-more indicator when the delayed LAZY_REFRESH
			// message arrives; other messages are left unhandled.
			mHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (msg.what == LAZY_REFRESH) {
						mScrollView.onRefreshComplete();
					}
					return false;
				}
			});


			LayoutInflater inflater = LayoutInflater.from(msLogic.getContext());
			// XScrollView 支持scrollview嵌套listView
			main_index_extsView = inflater.inflate(R.layout.v1_my_consult_frgscrollview, null);
			listView  = (ListView) main_index_extsView.findViewById(R.id.my_consult_listView);

			// Loads page 1 as soon as the list view exists, before the scroll view and its
			// listeners are set up.
			asynOperate();


			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					String message_details = Constant.message_details;
					// The row's codes are read from msLogic.listData at the clicked position and
					// appended to the detail page address with type 2.
					String questioncode = String.valueOf( msLogic.listData.get(position).get("questioncode"));
					String querycode = String.valueOf( msLogic.listData.get(position).get("querycode"));
					BuWebHolder.getInstance().toBrowser(mT.getContext(), "建议详情", message_details+"&questioncode="+questioncode+"&querycode="+querycode+"&type=2");
				}
			});
			relativeLayout  = (RelativeLayout) mT.findViewById(R.id.my_suggest_Rel);
			relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String server_url = Constant.SERVER_URL;
					BuWebHolder.getInstance().toBrowser(mT.getContext(), "建议须知", server_url+"resources/zwfww/html/main/index/suggest_instruction.html");
				}
			});

			mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
			mScrollView.setPullRefreshEnable(true);
			mScrollView.setPullLoadEnable(true);
			mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
				@Override
				public void onRefresh() {
					// Pull-to-refresh goes back to page 1 by overwriting consultmap without
					// clearing it, so the token and client type from the last asynOperate stay in
					// the request.
					pageid=1;
					consultmap.put("servicecode", "");
					consultmap.put("time", "");
					consultmap.put("sign", "");
					consultmap.put("type", "2");
					consultmap.put("progress", "0");
					consultmap.put("begintime", "2010-01-01 08:00:00");
					consultmap.put("endtime", "2050-01-01 12:00:00");
					consultmap.put("pageid","1");
					consultmap.put("pagenum", "10");
					consultmap.put("searchkey","");
					consultmap.put("datatype", "json");
					consultmap.put("usertype", mUserInfoBean.getmUserType());
					consultmap.put("loginname", mUserInfoBean.getmUserName());
					consultmap.put("password", "");
					// This loader stays local, so the loadDataAsync field still points at the last
					// asynOperate loader when onSuccess toggles the empty layout.
					LoadDataAsync loadDataAsync = new LoadDataAsync(
							msLogic.getContext(), msLogic.mysuggestlist.forPage(pageid), true,null);
					loadDataAsync.execute();
					// Never cleared in this code, so from now on a page 1 answer replaces the list
					// instead of being appended to it.
					msLogic.isRefresh = true;
					lazyFresh();
				}
				@Override
				public void onLoadMore() {
					asynOperate();
					lazyFresh();
				}
				@Override
				public void onScrollChanged(int l, int t, int oldl, int oldt) {
					// Every scroll change also schedules the completion message, so an indicator
					// left running closes soon after the user scrolls.
					lazyFresh();
				}
			});
			mScrollView.setOnScrollListener(mScrollView);
			mScrollView.setView(main_index_extsView);

		}

		/**
		 * Posts LAZY_REFRESH one second later; the indicator closes on this timer, not when the
		 * data arrives.
		 */
		private void lazyFresh(){
			mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1 * 1000);
		}





		/**
		 * Maps the result's ask list into rows keyed for the adapter, e.g. submittime becomes
		 * suggest_time and subject becomes suggest_item; a null or empty result gives an empty
		 * list, never null.
		 */
		public List<Map<String,String>> jsfs(Map<String,Object> result) {
			mData=new ArrayList<Map<String,String>>();
			if(result != null && result.size() > 0){
				ConsultListResult = (List<Map<String, Object>>) result.get("ask");
				if(ConsultListResult != null && ConsultListResult.size() > 0){
					for (int i = 0; i < ConsultListResult.size(); i++) {
						Map<String, Object> consultdataMap= ConsultListResult.get(i);
						// A missing subject, submittime, content, capplycontent or capplydate
						// value throws NullPointerException here.
						String _subject = consultdataMap.get("subject").toString();
						String _submittime =consultdataMap.get("submittime").toString();
						String _content =consultdataMap.get("content").toString();
						String _capplycontent = consultdataMap.get("capplycontent").toString();
						String _capplydate = consultdataMap.get("capplydate").toString();

						Map<String,String> map = new HashMap<String,String>();
						map.put("suggest_time", _submittime);
						map.put("suggest_item",_subject);
						map.put("suggest_cnt", _content);
						map.put("capplycontent", _capplycontent);
						map.put("capplydate", _capplydate);
						// String.valueOf turns a missing code into the text null instead of
						// throwing.
						map.put("questioncode", String.valueOf(consultdataMap.get("questioncode")));
						map.put("querycode", String.valueOf(consultdataMap.get("querycode")));
						mData.add(map);
					}
				}
			}
			return mData;
		}
	}



	class MySuggestLogic extends GszwfwFrgLogic<MySuggestViewHolder> {
		private GszwfwFragment parentFrg;
		private MySuggestAdapter adapter;
		private List<Map<String, String>> listData;
		/**
		 * True once the user has pulled to refresh; onSuccess then lets page 1 replace the list.
		 */
		boolean isRefresh = false;
		protected FragmentManager getFragmentManager() {
			return parentFrg.getChildFragmentManager();
		}
		public MySuggestLogic(V1MySuggest fragment,View view) {
			super(fragment, new MySuggestViewHolder(view), view);
			this.mConvertView = view;
			// Kept so getFragmentManager can return the parent's child fragment manager.
			this.parentFrg = fragment.parentFrg;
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
		 * Decides how each answered page changes listData and the adapter, using answeredPage to
		 * tell page 1 from later pages.
		 */
		private LoadDataAsync.PageSetting mysuggestlist = new LoadDataAsync.PageSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				return BaseClient.myConsultList(mViewHolder.consultmap);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				List<Map<String, String>> temMap =  mViewHolder.jsfs(result);

				// An empty page 1 shows the empty layout and leaves the current list untouched.
				if(answeredPage == 1){
					if (temMap == null || temMap.size() == 0) {
						mViewHolder.loadDataAsync.showEmptyLayout();
						return;
					}else{
						mViewHolder.loadDataAsync.hideEmptyLayout();
					}
				}
				mViewHolder.loadDataAsync.hideEmptyLayout();
				if(temMap != null && temMap.size() > 0){
					if(isRefresh){
						if(answeredPage == 1){
							if(listData != null){
								// The old list is emptied before the new rows take its place, then
								// a new adapter is set on the list view.
								listData.clear();
							}
							listData=temMap;
							adapter = new MySuggestAdapter(getContext(),listData, R.layout.item_my_suggest);
							mViewHolder.listView.setAdapter(adapter);
						}else{
							listData.addAll(temMap);
							adapter.notifyDataSetChanged();
						}
					}else{
						if(temMap == null || temMap.size()==0){
							mViewHolder.loadDataAsync.showEmptyLayout();
						}else{
							mViewHolder.loadDataAsync.hideEmptyLayout();
							// The first non-empty answer creates the adapter; later ones append,
							// page 1 included, unless isRefresh is set.
							if(adapter == null){
								listData=temMap;
								adapter = new MySuggestAdapter(getContext(),listData, R.layout.item_my_suggest);
								mViewHolder.listView.setAdapter(adapter);
							}else{
								listData.addAll(temMap);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
			}

			@Override
			public void onFail(String msg, String code) {
				// Undoes the increment so the next load asks for the failed page again: page 3
				// fails, pageid drops to 2, and the next asynOperate requests 3.
				mViewHolder.pageid--;
			}
		};



		}
	public static class MySuggestAdapter extends CommonAdapter<Map<String,String>>{

		public MySuggestAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}
		@Override
		public void convert(ViewHolder helper, Map<String, String> item) {
			helper.setText(R.id.suggest_time, item.get("suggest_time"));
			helper.setText(R.id.suggest_item, item.get("suggest_item"));
			// Rows with empty capplycontent get the gray not-replied label, all others the green
			// replied label.
			if(StringUtil.isEmptyString(item.get("capplycontent"))){
				helper.setText(R.id.reply_state,"未回复");
				helper.getView(R.id.reply_state).setBackgroundResource(R.drawable.btn_gray);
			}else{
				helper.setText(R.id.reply_state,"已回复");
				helper.getView(R.id.reply_state).setBackgroundResource(R.drawable.btn_green);
			}
		}
	}
}
