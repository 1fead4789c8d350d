/*
 * Shows a paged list of finance items for the type and year stored in the fragment's arguments,
 * inside a pull-to-refresh scroll view. The view holder builds request parameters in financeMap
 * and starts a LoadDataAsync per page; the logic's page setting sends that map, converts the reply
 * through detalDate and either replaces or extends listData. pageid is shared between them:
 * asynOperate raises it before each request, onRefresh sets it to 1 and onFail lowers it again.
 * Every refresh, load-more and scroll posts a delayed message that closes the scroll view's
 * refresh indicator.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.util.ToastUtil;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2MainFinanceListFrgMaster extends GszwfwFrgMaster {

	public class V2MainFinanceListFrgGo extends
			GszwfwFrgGo {

		private V2MainFinanceListFrg obj = new V2MainFinanceListFrg();
		/**
		 * Keys of the type and year in the fragment's arguments, so each list keeps its own, also
		 * when the framework recreates the fragment.
		 */
		private static final String I_CATAID = "i_cataid";
		private static final String YEAR = "year";

		/**
		 * Arguments are set here, before go(), so the view holder can read the type and year when
		 * it builds its first request.
		 */
		public V2MainFinanceListFrgGo(GszwfwActivity activity, String cataid,String year) {
			super(activity);
			Bundle args = new Bundle();
			args.putString(I_CATAID, cataid);
			args.putString(YEAR, year);
			obj.setArguments(args);
		}

		@Override
		public void go() {
			super.go(obj);
		}


	}

	public class V2MainFinanceListFrgAdapter extends CommonAdapter<Map<String, String>> {


		private TextView deptment_name;
		private TextView special_name;
		private TextView amount_money;

		public V2MainFinanceListFrgAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, Map<String, String> item) {
            if (item.get("vc_name") != null && item.get("vc_name").toString().equals("")){
				helper.getConvertView().setVisibility(View.GONE);
			}

			// Html.fromHtml drops any markup in the project name, so only its text is shown.
			helper.setText(R.id.special_name, Html.fromHtml(item.get("vc_name")).toString());
			helper.setText(R.id.deptment_name, item.get("field_323"));
			helper.setText(R.id.amount_money, item.get("field_324"));

		}
	}
	public class V2MainFinanceListFrgLogic extends
	
			GszwfwFrgLogic<V2MainFinanceListFrgViewHolder> {
		private V2MainFinanceListFrgAdapter adapter;

		String i_cataid;
		// 定义集合保存数据
		private List<Map<String, String>> listData;
		boolean isRefresh = false;
		private int  mNum;

		public V2MainFinanceListFrgLogic(GszwfwFragment fragment, View view) {
			
			super(fragment, new V2MainFinanceListFrgViewHolder(view), view);
			this.mConvertView = view;
			
		}
	
		@Override
		public void initUI(Bundle savedInstanceState, Object... objs) {
			mViewHolder.initUI(this);
		}
		
		private LoadDataAsync.PageSetting financelist = new LoadDataAsync.PageSetting() {

			@Override
			public ResponseObject requestList() throws Exception {
				return BaseClient.getfinanceList(mViewHolder.financeMap);
			}

			@Override
			public void onSuccess(Map<String, Object> mapResult, String msg) {
                // mNum counts the rows the server returned, before blank names are filtered out.
                List<Map<String, String>> temMap = mViewHolder.detalDate(mapResult);
                mNum = ((List<?>) mapResult.get("data")).size();
                if(temMap!= null && temMap.size() > 0)
				{
					// isRefresh is never reset, so after the first pull-down every later page also
					// takes this branch and appends when the page it asked for is above 1.
					if(isRefresh){
						//下来刷新时清空数据
						if(answeredPage == 1)
						{
							if (listData != null) {
								listData.clear();
							}
							// Page 1 after a pull-down swaps in the new rows and a new adapter,
							// dropping whatever pages were loaded before.
							listData = temMap;
							adapter=new V2MainFinanceListFrgAdapter(getContext(),listData,R.layout.item_finance_list);
							mViewHolder.listView.setAdapter(adapter);

						}else{
							listData.addAll(temMap);
							adapter.notifyDataSetChanged();
						}
					}else{
						// The first successful load has no adapter yet, so it creates one; every
						// later page appends and notifies.
						if(adapter == null)
						{
							listData = temMap;
							adapter=new V2MainFinanceListFrgAdapter(getContext(),listData,R.layout.item_finance_list);
							mViewHolder.listView.setAdapter(adapter);
						}else{
							listData.addAll(temMap);
							adapter.notifyDataSetChanged();
						}
					}
				}

			}

			@Override
			public void onFail(String msg, String resCode) {
				// Undoing the increment makes the next load-more ask for the same page again; for
				// example a failed page 3 leaves pageid at 2, and asynOperate raises it back to 3.
				mViewHolder.pageid--;
			}
		};
	}

    public class V2MainFinanceListFrgViewHolder extends GszwfwFrgViewHolder {
    	Map<String, String> financeMap = new HashMap<String, String>();

    	private LoadDataAsync loadDataAsync;

    	private V2MainFinanceListFrgLogic mlogic;

    	private XScrollView mScrollView;

    	private ListView listView;

    	private Handler mHandler;

    	private View main_index_extsView;
    	private Context context;
    	String str;
        String title;
		private List<Map<String, String>> mData;
		private int pageid = 0;

		public V2MainFinanceListFrgViewHolder(View view) {
    		super(view);
    	}

    	@Override
    	public void initUI(BuMaster.BuLogic<?, ?> mLogic) {
    		this.mlogic = (V2MainFinanceListFrgLogic) mLogic;
    		mHandler = new Handler(new Handler.Callback() {

    			@Override
    			public boolean handleMessage(Message msg) {
    				if (msg.what == LAZY_REFRESH) {
    					mScrollView.onRefreshComplete();
    				}
    				return false;
    			}
    		});

    		// The list view comes from its own layout and is only put into the scroll view by
    		// setView at the end; it must exist before asynOperate, which passes it to
    		// LoadDataAsync.
    		main_index_extsView = LayoutInflater
    				.from(mlogic.getContext()).inflate(R.layout.v2_latest_frgscrollistview, null);
    		listView = (ListView) main_index_extsView.findViewById(R.id.latest_public_listView);

    		mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);

    		asynOperate();
    		mScrollView.setPullRefreshEnable(true);
    		mScrollView.setPullLoadEnable(true);
    		mScrollView.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {

    			@Override
    			public void onRefresh() {
					    // Only the page keys and the webId and i_cataid pair are set here;
					    // areacode, czqdtype and reportyear stay in financeMap from the earlier
					    // loads, so a refresh repeats the same type and year.
					    pageid = 1;
						financeMap.put("webId",String.valueOf(CitiesHolder.getInstance().getWebId(context)));
	    				financeMap.put("i_cataid",mlogic.getFragment().getArguments().getString(V2MainFinanceListFrgGo.I_CATAID));
	    				financeMap.put("pageNo", "1");
	    				financeMap.put("pageSize", "10");
	    				loadDataAsync = new LoadDataAsync(
								mlogic.getContext(), mlogic.financelist.forPage(pageid), listView, false);
	    				loadDataAsync.execute();
						mlogic.isRefresh = true;
						lazyFresh();
    			}

    			@Override
    			public void onLoadMore() {
					// A page shorter than the page size of 10 is taken as the last one; for
					// example a reply of 7 rows makes load-more show a toast and send no request.
					if (mlogic.mNum < 10) {
						ToastUtil.show("亲，没有数据了！");
						lazyFresh();
					} else {
						asynOperate();
						lazyFresh();
					}
    			}

    			@Override
    			public void onScrollChanged(int l, int t, int oldl, int oldt) {
    				// Each scroll change posts another delayed close of the refresh indicator.
    				lazyFresh();
    			}
    		});
    		mScrollView.setOnScrollListener(mScrollView);
    		mScrollView.setView(main_index_extsView);
    	}

    	private static final int LAZY_REFRESH = 0X1B;

    	private void lazyFresh() {
    		// The handler's callback receives this message after one second and calls
    		// onRefreshComplete; it ignores other message codes and returns false.
    		mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
    	}

    	private void asynOperate() {
			// pageid starts at 0, so the call from initUI requests page 1 and each later call the
			// next page.
			pageid++;
    		financeMap.put("areacode", String.valueOf(CitiesHolder.getInstance().getCode(context)));
			financeMap.put("czqdtype",mlogic.getFragment().getArguments().getString(V2MainFinanceListFrgGo.I_CATAID));
			financeMap.put("reportyear",mlogic.getFragment().getArguments().getString(V2MainFinanceListFrgGo.YEAR));
			financeMap.put("pageNo", String.valueOf(pageid));
    		financeMap.put("pageSize", "10");
			loadDataAsync = new LoadDataAsync(mlogic.getContext(), mlogic.financelist.forPage(pageid), this.listView, false);
    		loadDataAsync.execute();

    	}

		/**
		 * Keeps only rows whose PROJECT_NAME is present and non-empty, mapping PROJECT_NAME,
		 * MAIN_DEPT and MONEY to the adapter's vc_name, field_323 and field_324; a missing
		 * department or amount becomes the 暂无数据 placeholder. mData is rebuilt on each call and
		 * returned.
		 */
		public List<Map<String, String>> detalDate(Map<String, Object> mapResult) {

			List<Map<String, Object>> ListResult = (List<Map<String, Object>>) mapResult.get("data");
			mData = new ArrayList<Map<String, String>>();
			for (int i = 0; i < ListResult.size(); i++) {
				Map<String, Object> latestDataMap = ListResult.get(i);

				if (latestDataMap.get("PROJECT_NAME") != null && !"".equals(latestDataMap.get("PROJECT_NAME").toString())) {
					String vc_name;
					String field_323;
					String field_324;

					if (latestDataMap.get("PROJECT_NAME") != null) {
						vc_name = latestDataMap.get("PROJECT_NAME").toString();
					} else {
						vc_name = "暂无数据";
					}

					if (latestDataMap.get("MAIN_DEPT") != null) {
						field_323 = latestDataMap.get("MAIN_DEPT").toString();
					} else {
						field_323 = "暂无数据";
					}
					if (latestDataMap.get("MONEY") != null) {
						field_324 = latestDataMap.get("MONEY").toString();
						// The 万元 unit is added only once: "12.5" becomes "12.5万元", while "12.5万元"
						// is kept as it is.
						if(!field_324.contains("万元")){
							field_324 = field_324+"万元";
						}

					} else {
						field_324 = "暂无数据";
					}

					Map<String, String> map = new HashMap<>();
					map.put("vc_name", vc_name);
					map.put("field_323", field_323);
					map.put("field_324", field_324);
					mData.add(map);
				}
			}
			return mData;

		}


	}
}
