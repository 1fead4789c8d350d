/*
 * Fetches a list of catalog entries when the fragment's view is set up, shows each entry's name in
 * a ListView, and opens a browser page for a tapped entry. The Go class hands its new fragment to
 * the parent's go(). The view holder's initUI stores the logic, finds the list view and starts the
 * request. The logic's load setting sends the holder's putMap and, on success, turns the returned
 * rows into string maps kept in listData. The click listener reads that same listData by position,
 * so rows on screen and list entries stay one to one.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.util.CityIpUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2MainBYSCatalogStyleFrgMaster extends GszwfwFrgMaster {

	public class V2MainBYSCatalogStyleFrgGo extends
			GszwfwFrgGo {

		private V2MainBYSCatalogStyleFrg obj = new V2MainBYSCatalogStyleFrg();

		public V2MainBYSCatalogStyleFrgGo(GszwfwActivity activity) {
			super(activity);
		}
		
		@Override
		public void go() {
			super.go(obj);
		}

	}
	/**
	 * Only vc_cataname is bound to the row; the url key in each row map is read by the click
	 * listener instead.
	 */
	public class V2MainBYSCatalogStyleFrgAdapter extends CommonAdapter<Map<String, String>> {


		public V2MainBYSCatalogStyleFrgAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, Map<String, String> item) {
			helper.setText(R.id.first_duty_dept, item.get("vc_cataname"));
		}


	}
	public class V2MainBYSCatalogStyleFrgLogic extends
			GszwfwFrgLogic<V2MainBYSCatalogStyleFrgViewHolder> {

		private V2MainBYSCatalogStyleFrgAdapter adapter;
		// 定义集合保存数据
		private List<Map<String, String>> listData;

		/**
		 * Scratch values overwritten for each row in onSuccess and then copied into that row's own
		 * map.
		 */
		String vc_cataname;
		String url;
		String i_id;

		public V2MainBYSCatalogStyleFrgLogic(GszwfwFragment fragment, View view) {

			super(fragment, new V2MainBYSCatalogStyleFrgViewHolder(view), view);
			this.mConvertView = view;
		}
		@Override
		public void initUI(Bundle savedInstanceState, Object... objs) {
			mViewHolder.initUI(this);
		}

		private LoadDataAsync.LoadDataSetting byscatalogstylelist = new LoadDataAsync.LoadDataSetting() {

			@Override
			public ResponseObject requestList() throws Exception {
				return BaseClient.getBYSCatalogsStyleList(mViewHolder.putMap);
			}

			@Override
			public void onSuccess(Map<String, Object> mapResult, String msg) {
				List<Map<String, Object>> ListResult = (List<Map<String, Object>>) mapResult.get("data");

				// Each success builds a new listData and a new adapter, so a repeated load
				// replaces the earlier rows instead of adding to them.
				listData = new ArrayList<Map<String, String>>();

				for (int i = 0; i < ListResult.size(); i++) {
					Map<String, Object> latestDataMap = ListResult.get(i);

					if (latestDataMap.get("vc_cataname") != null) {
						vc_cataname = latestDataMap.get("vc_cataname").toString();
					} else {
						vc_cataname = "";
					}
					if (latestDataMap.get("i_id") != null) {
						// 去掉数值的小数部分
						String cataida = String.valueOf(latestDataMap.get("i_id"));
						// The id arrives as a number whose text has a decimal part; for example
						// 57.0 gives "57.0", indexOf(".") is 2, and substring(0, 2) keeps "57".
						i_id = cataida.substring(0, cataida.indexOf("."));

					} else {
						i_id = "";
					}
					if (latestDataMap.get("url") != null) {
						url = latestDataMap.get("url").toString();
					} else {
						url = "";
					}

					Map<String, String> map = new HashMap<String, String>();

					map.put("vc_cataname", vc_cataname);
					map.put("url",url);
					map.put("i_id", i_id);
					listData.add(map);
				}

				adapter = new V2MainBYSCatalogStyleFrgAdapter(getContext(), listData,R.layout.item_lz_duty_dept_list);
				mViewHolder.listView.setAdapter(adapter);

			}

			// A failed load leaves the list and adapter as they were.
			@Override
			public void onFail(String msg, String resCode) {
			}
		};
	}

	public class V2MainBYSCatalogStyleFrgViewHolder extends GszwfwFrgViewHolder {

		private LoadDataAsync loadDataAsync;

		private V2MainBYSCatalogStyleFrgLogic mlogic;

		private ListView listView;
		private Context context;

		Map<String, String> putMap = new HashMap<String, String>();
		
		public V2MainBYSCatalogStyleFrgViewHolder(View view) {
			super(view);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// mlogic must be set before asynOperate, which reads the load setting from it.
			mlogic = (V2MainBYSCatalogStyleFrgLogic) logic;

			listView = (ListView) mT.findViewById(R.id.lz_duty_dept_list_view);
			asynOperate();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

					// position indexes listData directly because the adapter was built over that
					// same list.
					String url = mlogic.listData.get(position).get("url").toString();
					String title = mlogic.listData.get(position).get("vc_cataname").toString();
					Context ctx = mT.getContext();
					// The page address is the city base URL, a slash, then the row's url; an entry
					// without a url opens the base URL with a trailing slash.
					BuWebHolder.getInstance().toBrowser(ctx, title,CityIpUtil.getCityUrl(mlogic.getContext())+"/"+ url);
				}
			});
		}

		private void asynOperate() {
			// The request sends this fixed i_cataid, and putMap holds no other keys here.
			putMap.put("i_cataid", "57595");
        	loadDataAsync = new LoadDataAsync(
					mlogic.getContext(), mlogic.byscatalogstylelist, this.listView, false);
			loadDataAsync.execute();
		}


	}
}
