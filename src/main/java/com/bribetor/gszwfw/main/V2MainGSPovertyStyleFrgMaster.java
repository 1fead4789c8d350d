/*
 * Shows two lists of poverty-relief categories that are loaded from the server in one asynchronous
 * request. The view holder's initUI inflates the content, finds the two list views, hooks up
 * clicks and scroll callbacks, and then starts LoadDataAsync with the logic's financestylelist
 * setting. onSuccess sorts each returned item by its parentname into one of two pairs of parallel
 * name and id lists, and gives each non-empty group an adapter. A tap on a row copies that row's
 * name into the GlobalBean singleton and then opens the list page with the row's category id.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.search.GlobalBean;
import com.handmark.pulltorefresh.library.extras.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.NoScrollListView;

//财政扶贫页面
public interface V2MainGSPovertyStyleFrgMaster extends GszwfwFrgMaster {

	public static class V2MainGSPovertyStyleFrgViewHolder extends
			GszwfwFrgViewHolder {
		private LoadDataAsync loadDataAsync;
		private V2MainGSPovertyStyleFrgLogic mlogic;
		private Handler mHandler;
		private XScrollView mScrollView;
		private View main_index_extsView;
		/**
		 * Message code that lazyFresh sends and the handler checks; only its identity matters.
		 */
		private static final int LAZY_REFRESH = 27;
		private Context context;
		private NoScrollListView finance_poverty_list_view;
		private NoScrollListView precision_poverty_list_view;
		private String title;
		private String i_cataid;

		private LinearLayout linearLayout;

		private TextView finance_poverty_plan;
		private TextView precision_poverty_alleviation_information;
		/**
		 * Request parameters handed to getGSPovertyStyleList in requestList.
		 */
		Map<String, String> putMap = new HashMap<String, String>();

		public V2MainGSPovertyStyleFrgViewHolder(View view) {

			super(view);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			mlogic = (V2MainGSPovertyStyleFrgLogic) logic;
			// Only LAZY_REFRESH ends the scroll view's refresh state; other codes are ignored, and
			// returning false lets Handler's own handleMessage run as well.
			mHandler = new Handler(new Handler.Callback() {
				public boolean handleMessage(Message msg) {
					if (msg.what == LAZY_REFRESH) {
						mScrollView.onRefreshComplete();
					}
					return false;
				}
			});

			// Inflated with no parent; it is attached to the scroll view only later, by setView.
			main_index_extsView = LayoutInflater.from(mlogic.getContext())
					.inflate(R.layout.v2_main_gs_poverty_style, null);
			// The scroll view is looked up in the fragment root mT, not in the inflated content.
			mScrollView = (XScrollView) mT.findViewById(R.id.scroll_view);

			finance_poverty_list_view = (NoScrollListView) main_index_extsView
					.findViewById(R.id.finance_poverty_list_view);
			precision_poverty_list_view = (NoScrollListView) main_index_extsView
					.findViewById(R.id.precision_poverty_list_view);
			mScrollView.setPullRefreshEnable(false);
			mScrollView.setPullLoadEnable(false);

			finance_poverty_list_view
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// position indexes namelist1 and cataIdlist1 together, because
							// onSuccess appends to both in the same step; the title goes into
							// GlobalBean before go() opens the list page.
							title = mlogic.namelist1.get(position).toString();
							GlobalBean.getInstance().gspovertylisttitle = title;
							new V2MainGSPovertyListFrgMaster.V2MainGSPovertyListFrgGo(mlogic.getContext(),
									mlogic.cataIdlist1.get(position)).go();
						}
					});

			// 精准扶贫信息对应的列表页面
			precision_poverty_list_view
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Same pairing as the first list, using namelist2 and cataIdlist2.
							title = mlogic.namelist2.get(position).toString();

							GlobalBean.getInstance().gspovertylisttitle = title;
							new V2MainGSPovertyListFrgMaster.V2MainGSPovertyListFrgGo(mlogic.getContext(),
									mlogic.cataIdlist2.get(position)).go();
						}
					});

			// 上下滑动加载刷新控件
			mScrollView
					.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
						@Override
						public void onRefresh() {

							// None of these callbacks reloads data; each only schedules
							// onRefreshComplete one second later.
							lazyFresh();
						}

						@Override
						public void onLoadMore() {
							lazyFresh();
						}

						@Override
						public void onScrollChanged(int l, int t, int oldl,
								int oldt) {
							lazyFresh();

						}
					});
			// The scroll view is registered as its own scroll listener.
			mScrollView.setOnScrollListener(mScrollView);
			mScrollView.setView(main_index_extsView);

			// Started last, after the list views are found, because onSuccess writes adapters into
			// them.
			asynOperate();

		}

		private void asynOperate() {

			loadDataAsync = new LoadDataAsync(mlogic.getContext(),
					mlogic.financestylelist, false, null);

			loadDataAsync.execute();

		}

		/**
		 * Each call queues another delayed message, so a burst of scroll events produces several
		 * onRefreshComplete calls.
		 */
		private void lazyFresh() {
			mHandler.sendEmptyMessageDelayed(LAZY_REFRESH, 1000);
		}

	}

	public static class V2MainGSPovertyStyleFrgLogic
			extends
			GszwfwFrgLogic<V2MainGSPovertyStyleFrgViewHolder>{
		private deptbudgetlistAdapter dblAdapter;
		private transferpaymentlistAdapter tplAdapter;
		public V2MainGSPovertyStyleFrgLogic(GszwfwFragment fragment,
				View convertView) {
			super(fragment, new V2MainGSPovertyStyleFrgViewHolder(convertView),
					convertView);
			mConvertView = convertView;

		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);

		}

		
		private List<String> catanamelist = new ArrayList<String>();
		/**
		 * Scratch fields that are overwritten for each item in onSuccess.
		 */
		private String name;
		private List<String> namelist1 = new ArrayList<String>();
		private List<String> namelist2 = new ArrayList<String>();
		private String cataId;
		private String parentname;
		/**
		 * Category ids, kept index-aligned with namelist1 and namelist2 for the click handlers.
		 */
		private List<String> cataIdlist1 = new ArrayList<String>();
		private List<String> cataIdlist2 = new ArrayList<String>();
	private	LoadDataAsync.LoadDataSetting financestylelist = new LoadDataAsync.LoadDataSetting() {

			@Override
			public ResponseObject requestList() throws Exception {
				return BaseClient
						.getGSPovertyStyleList(mViewHolder.putMap);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {

				// result "data" must be a list of maps with the keys name, parentname and cataId;
				// String.valueOf turns a missing name into the text "null", while a missing
				// parentname or cataId throws at toString.
				List<Map<String, String>> styleListMap = (List<Map<String, String>>) result
						.get("data");
				
				for (int i = 0; i < styleListMap.size(); i++) {
					Map<String, String> styleDataMap = styleListMap.get(i);
					name = String.valueOf(styleDataMap.get("name")).toString();
					parentname = styleDataMap.get("parentname").toString();
					cataId = styleDataMap.get("cataId").toString();

				
				
				// An item whose parentname matches neither literal is dropped; the first literal
				// feeds finance_poverty_list_view and the second feeds
				// precision_poverty_list_view.
				if (parentname.equals("财政专项扶贫资金分配计划")) {
					cataIdlist1.add(cataId);
					namelist1.add(name);
				}
				if (parentname.equals("精准扶贫信息")) {
					cataIdlist2.add(cataId);
					namelist2.add(name);
				}
				
				}

				// An adapter is set only when its group has items, so an empty group leaves that
				// list view without an adapter.
				if (namelist1.size() > 0 && namelist1 != null) {
					dblAdapter = new deptbudgetlistAdapter(getContext(),
							namelist1, R.layout.item_gs_poverty_style);
					mViewHolder.finance_poverty_list_view.setAdapter(dblAdapter);

				}
				if (namelist2.size() > 0 &&namelist2 != null) {
					tplAdapter = new transferpaymentlistAdapter(getContext(),
							namelist2, R.layout.item_gs_poverty_style);
					mViewHolder.precision_poverty_list_view.setAdapter(tplAdapter);

				}
			}

			

			

			@Override
			public void onFail(String msg, String resCode) {
			}


		};

	

	}

	
	/**
	 * Binds each name unchanged into the item_gs_poverty_style text view.
	 */
	public class deptbudgetlistAdapter extends CommonAdapter<String> {

		private TextView item_gs_poverty_style;

		public deptbudgetlistAdapter(Context context, List<String> datas,
				int itemLayoutId) {
			super(context, datas, itemLayoutId);

		}

		@Override
		public void convert(ViewHolder helper, String item) {
			helper.setText(R.id.item_gs_poverty_style, item);

		}

	}

	public class transferpaymentlistAdapter extends CommonAdapter<String> {

		private TextView item_gs_poverty_style;

		public transferpaymentlistAdapter(Context context, List<String> datas,
				int itemLayoutId) {
			super(context, datas, itemLayoutId);

		}

		@Override
		public void convert(ViewHolder helper, String item) {
			// Html.fromHtml followed by toString strips markup and decodes entities, so names in
			// the second group show as plain text.
			helper.setText(R.id.item_gs_poverty_style,
					Html.fromHtml(item).toString());

		}

	}

	/**
	 * The fragment is created once, when this Go object is built, and go() passes that same
	 * instance to the base class.
	 */
	public static class V2MainGSPovertyStyleFrgGo extends GszwfwFrgGo {
		private V2MainGSPovertyStyleFrg obj = new V2MainGSPovertyStyleFrg();

		public V2MainGSPovertyStyleFrgGo(GszwfwActivity activity) {
			super(activity);
		}

		public void go() {
			super.go(obj);
		}

	}

}
