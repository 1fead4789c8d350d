/*
 * Builds the latest-announcements list from four pieces: a navigator that shows the fragment, a
 * view holder, a logic object and a row adapter. The view holder builds request parameters, loads
 * pages and handles clicks, and the logic object turns responses into list contents. The logic
 * creates the holder and calls its initUI, which starts the first page load. LoadDataAsync then
 * runs the latestpubliclist settings, whose requestList reads the holder's shared latestMap and
 * whose onSuccess or onFail update the list. Paging state lives in pageid, which asynOperate
 * advances, onRefresh resets to 1 and onFail steps back.
 */
package com.bribetor.gszwfw.publics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.boot.GszwfwApplication;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.util.CityIpUtil;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2MainLatestPublicMaster extends GszwfwFrgMaster {
	
	public class V2MainLatestPublicGo extends GszwfwFrgGo {
		/**
		 * One fragment instance is created with the navigator and passed on every go() call.
		 */
		private V2MainLatestPublic latestPublic = new V2MainLatestPublic();

		public V2MainLatestPublicGo(GszwfwActivity startActivity) {
			super(startActivity);
		}

		@Override
		public void go() {
			super.go(latestPublic);
		}
	}

	public class V2MainLatestPublicViewHolder extends GszwfwFrgViewHolder {
	    private V2MainLatestPublicLogic latestPublicLogic;
		private static final int LAZY_REFRESH = 27;
		public V2MainLatestPublicViewHolder(View view) {
			super(view);
		}
		
		String title;
		private ListView listView;
		private LatestPublicAdapter adapter;
		private List<Map<String, String>> mData;
	    /**
	     * Request parameters shared with requestList, which reads them when the request runs, so
	     * they must be filled before execute().
	     */
	    Map<String,String> latestMap =new HashMap<String,String>();  
		/**
		 * Last page requested; 0 means none yet, so the first asynOperate asks for page 1.
		 */
		private int pageid = 0;
		String href = "";
	    private LoadDataAsync loadDataAsync;
	    private XScrollView mScrollView;
		private Handler mHandler;
		private View main_index_extsView;
		private Context context;
		
	    private void asynOperate() {
	    	// Advancing before building the request makes pages run 1, 2, 3 from the initial 0;
	    	// onFail steps it back so the next load retries the same page.
	    	pageid=pageid+1;
	    	
	    	latestMap.put("type","zxgg");
	    	
	    	latestMap.put("pageNo", String.valueOf(pageid));
	    	
	    	latestMap.put("pageSize", "20");
	    	
	    	latestMap.put("webId", String.valueOf(CitiesHolder.getInstance().getWebId(context)));
	    	
        	// forPage receives the just-advanced page number; each request gets a new
        	// LoadDataAsync.
        	loadDataAsync = new LoadDataAsync(latestPublicLogic.getContext(), latestPublicLogic.latestpubliclist.forPage(pageid),listView,false);
        	loadDataAsync.execute();
			
        }
		
		@Override
		public void initUI(BuMaster.BuLogic<?,?> logic) {
			latestPublicLogic = (V2MainLatestPublicLogic) logic ;
			context = latestPublicLogic.getContext();
			
			// Ends the pull-to-refresh or load-more indicator when LAZY_REFRESH arrives; other
			// messages are ignored.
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
			main_index_extsView = LayoutInflater.from(latestPublicLogic.getContext()).inflate(
					R.layout.v2_latest_frgscrollistview,null);
			listView = (ListView) main_index_extsView.findViewById(R.id.latest_public_listView);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		           // The adapter is built on listData, so a row position indexes the same map.
		           Map<String,String> item = latestPublicLogic.listData.get(position);
		          
		           title =Html.fromHtml(item.get("title")).toString();
		           
		           // A non-empty vc_href is a direct link; otherwise the item's webUrl is shown
		           // through a link page built on the city base URL.
		           if(item.get("vc_href")!=null&&!"".equals(item.get("vc_href"))){
		        	   
		        	   href = item.get("vc_href");
		        	   // document and image links go to the system browser, others open in the in-app web view
			           if(!(href.contains(".doc"))&&!(href.contains(".docx"))&&!(href.contains(".png"))&&!(href.contains(".jpg"))&&!(href.contains(".xls"))&&!(href.contains(".xlsx"))&&!(href.contains(".pdf"))&&!(href.contains(".ppt"))){  
			        	   BuWebHolder.getInstance().startWebViewActivity(mT.getContext(), title,href);
			           }else{
		           				BuWebHolder.getInstance().toSysBrowser(GszwfwApplication.getApplication(), href);
			           }
		           }else{
		        	    href = item.get("webUrl");

						// The URL is the link-show prefix, then CityIpUtil's city URL, then webUrl
						// appended without a separator.
						BuWebHolder.getInstance().startWebViewActivity(mT.getContext(), title,"http://203.0.113.10:8081/jrobot/plugin/link/show.do?type=1&url="+CityIpUtil.getCityUrl(context) +href);
		           }
				}
			});
			// The first page is requested before the scroll view is set up; the list view it fills
			// already exists here.
			asynOperate();
			
			mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);
			
			mScrollView.setPullRefreshEnable(true);
			mScrollView.setPullLoadEnable(true);
			mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {

				@Override
				public void onRefresh() {
					// Refresh fills the parameters for page 1 directly instead of calling
					// asynOperate, which would advance the page.
					pageid = 1;
					
					latestMap.put("type","zxgg");
			    				 
			    	latestMap.put("pageNo", "1");
			    	 
			    	latestMap.put("pageSize", "20");
			    	
			    	latestMap.put("webId", String.valueOf(CitiesHolder.getInstance().getWebId(context)));
			    	loadDataAsync = new LoadDataAsync(latestPublicLogic.getContext(), latestPublicLogic.latestpubliclist.forPage(pageid),listView,false);
		        	loadDataAsync.execute();
			    	
			    	// From here on onSuccess takes the refresh branch, where page 1 replaces the
			    	// list and later pages append; nothing shown resets this flag.
			    	latestPublicLogic.isRefresh = true;
					lazyFresh();
				}

				@Override
				public void onLoadMore() {
				  asynOperate();
				  lazyFresh();
				}

				@Override
				public void onScrollChanged(int l, int t, int oldl,
						int oldt) {
					// Every scroll change also schedules the refresh-complete message one second
					// later.
					lazyFresh();
				}
			});
			mScrollView.setOnScrollListener(mScrollView);
			mScrollView.setView(main_index_extsView);
		}
		private void lazyFresh() {
			mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
		}

		public List<Map<String,String>> detalDate(Map<String, Object> result){
			
			// Expects a list of maps under data; title, publishTime and webUrl must be present or
			// toString throws, while a missing vc_href becomes an empty string.
			List<Map<String,Object>> ListResult = (List<Map<String, Object>>) result.get("data");
			
			mData = new ArrayList<Map<String,String>>();
			
			for (int i = 0; i < ListResult.size(); i++) {
				
				Map<String,Object> latestDataMap = ListResult.get(i);
				String title = latestDataMap.get("title").toString();
				String publishTime = latestDataMap.get("publishTime").toString();
				String webUrl = latestDataMap.get("webUrl").toString();
				String vc_href = "";
				if(latestDataMap.get("vc_href")!=null){
					vc_href = latestDataMap.get("vc_href").toString();
				}
				
				Map<String,String> map = new HashMap<String,String>();
				
				// Markup in the title is reduced to plain text and trimmed here, so the adapter's
				// second fromHtml sees plain text.
				map.put("title", Html.fromHtml(title).toString().trim());
				// Keeps only the first 10 characters; a shorter publishTime throws
				// StringIndexOutOfBoundsException.
				map.put("publishTime",publishTime.substring(0, 10));
				map.put("webUrl", webUrl);
				map.put("vc_href",vc_href);
				
				mData.add(map);
			}
			
			return mData;
			
		}
	}
	
	public class V2MainLatestPublicLogic extends GszwfwFrgLogic<V2MainLatestPublicViewHolder> {
		boolean isRefresh = false;
		private List<Map<String,String>> listData;
		private LatestPublicAdapter adapter;
		public V2MainLatestPublicLogic(GszwfwFragment presenterView, View view) {
			super(presenterView, new V2MainLatestPublicViewHolder(view), view);
			mConvertView = view;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		private LoadDataAsync.PageSetting latestpubliclist = new LoadDataAsync.PageSetting() {
			
			@Override
			public ResponseObject requestList() throws Exception {
				// Sends whatever latestMap holds at call time, so the parameters set just before
				// execute() decide the page fetched.
				return BaseClient.getPublishList(mViewHolder.latestMap);
			}
			
			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				
				List<Map<String,String>> temMap = mViewHolder.detalDate(result);
				// Non-empty pages are merged; an empty page shows the empty layout on the first
				// page or a toast that the end was reached on later ones.
				if(temMap != null && temMap.size()>0){
					if(isRefresh){
						// In refresh mode, page 1 discards the old rows and installs a new
						// adapter; later pages append to listData and notify the existing adapter.
						if(answeredPage == 1){
							if(listData != null){
								listData.clear();
							}
							listData = temMap;
							adapter = new LatestPublicAdapter(getContext(), listData, R.layout.item_latest_public);
							mViewHolder.listView.setAdapter(adapter);
						}else{
							listData.addAll(temMap);
							adapter.notifyDataSetChanged();
						}
					 
					}else{
						// Outside refresh mode the first successful page creates the adapter;
						// later pages such as 2 or 3 are appended.
						if(adapter == null){
							listData = temMap;
							adapter = new LatestPublicAdapter(getContext(), listData, R.layout.item_latest_public);
							mViewHolder.listView.setAdapter(adapter);
						}else{
							listData.addAll(temMap);
							adapter.notifyDataSetChanged();
						}
					}
				}else{
					if(answeredPage <=1){
						mViewHolder.loadDataAsync.showEmptyLayout();
					}else{
						ToastUtil.showMessage("已经到底啦",getContext() );
					}
						
				}
			}
			@Override
			public void onFail(String msg, String resCode) {
				// Any failure shows the empty layout, even when earlier pages are already
				// displayed. The failed page is requested again by the next load.
				mViewHolder.pageid = mViewHolder.pageid - 1;
				mViewHolder.loadDataAsync.showEmptyLayout();
			}
		};
	}

	class LatestPublicAdapter extends CommonAdapter<Map<String, String>>{
		private TextView tv_public_name_download;
	    public LatestPublicAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, Map<String, String> item) {
			helper.setText(R.id.latest_public_title, Html.fromHtml(item.get("title")).toString().trim());
			helper.setText(R.id.latest_public_time, item.get("publishTime"));
			tv_public_name_download = (TextView) helper.getConvertView().findViewById(R.id.tv_public_name_download);
			// The download marker shows for any non-empty vc_href, matching the rows the click
			// handler opens as direct links.
			if(item.get("vc_href")!=null&&String.valueOf(item.get("vc_href")).length()>0){
			  tv_public_name_download.setVisibility(View.VISIBLE);
			}else{
			  tv_public_name_download.setVisibility(View.GONE);
			}
		}
	}
	
}
