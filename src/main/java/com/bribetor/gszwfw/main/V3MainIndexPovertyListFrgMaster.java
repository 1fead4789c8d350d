/*
 * Second level of the poverty category list. A Go object copies a list of category maps and a
 * title into a new fragment's arguments. When the fragment is built, the logic passes itself to
 * the view holder, which reads that list back, shows each entry's "vc_cataname" and routes taps.
 * Tapping an entry with a non-empty "sublist" opens another list screen, flattened first when the
 * name contains "分布图"; tapping any other entry opens the detail list for its "i_id". The arguments
 * have to be set in the Go constructor before go() shows the fragment, because initUI and
 * initBuBar read them.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.search.GlobalBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuActionBar;

//接口层
public interface V3MainIndexPovertyListFrgMaster extends GszwfwFrgMaster {
	
	/**
	 * Opens the second-level poverty list. The data and title travel in the fragment's arguments,
	 * so each instance of this screen keeps its own, also when the framework recreates it.
	 */
	class V3MainIndexPovertyListFrgGo extends GszwfwFrgGo {
		private V3MainIndexPovertyListFrg obj = new V3MainIndexPovertyListFrg();
		private static final String LIST_MAP_DATA = "listMapData";
        private static final String TITLE = "title";
		public V3MainIndexPovertyListFrgGo(GszwfwActivity t,List<Map<String, Object>> listMapData,String title) {
			super(t);
		    Bundle args = new Bundle();
		    // Copying into an ArrayList gives putSerializable a Serializable list whatever List
		    // type the caller passed; the copy is shallow, so the inner maps are still the
		    // caller's.
		    args.putSerializable(LIST_MAP_DATA, new ArrayList<Map<String, Object>>(listMapData));
		    args.putString(TITLE, title);
		    obj.setArguments(args);
		}

		@Override
		public void go() {
			super.go(obj);
		}
	}
	
	// 视图定义
	class V3MainIndexPovertyListFrgViewHolder extends GszwfwFrgViewHolder {
		private V3MainIndexPovertyListFrgLogic mlogic;
		private Context context;
		private ListView listView;
		private LoadDataAsync loadDataAsync;
		private V3MainIndexPovertyListFrgAdapter adapter;
        /**
         * Holds the name of the last tapped entry, which becomes the title of the next screen.
         */
        private String title = "";
		private List<Map<String, Object>> listData;
		Map<String, String> map = new HashMap<String, String>();

		public V3MainIndexPovertyListFrgViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			mlogic = (V3MainIndexPovertyListFrgLogic) logic;
			listView = (ListView) mT.findViewById(R.id.poverty_list);
			// The adapter and the click handler take the list from this fragment's arguments.
			listData = (List<Map<String, Object>>) mlogic.getFragment().getArguments().getSerializable(V3MainIndexPovertyListFrgGo.LIST_MAP_DATA);
			adapter = new V3MainIndexPovertyListFrgAdapter(mlogic.getContext(), listData, R.layout.poverty_style_item);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A missing or null "sublist" gives null here, which sends the tap to the leaf
					// branch below.
					List<Map<String, Object>> listMapData = (List<Map<String, Object>>) listData.get(position).get("sublist");
					List<Map<String, Object>> sxNameList = new ArrayList<Map<String, Object>>();

					title = (String) listData.get(position).get("vc_cataname");

					if (listMapData != null && listMapData.size() > 0) {
						// Map entries are flattened two levels into one list: each child is
						// followed by its own children, and every copy gets a null "sublist" so
						// the next screen treats all of them as leaves. For example, children A
						// (with a1, a2) and B (with none) become [A, a1, a2, B].
						if (listData.get(position).get("vc_cataname").toString().contains("分布图")) {
							for (int i=0; i<listMapData.size(); i++){
								String sj_name = listMapData.get(i).get("vc_cataname").toString();
								String sj_Id = listMapData.get(i).get("i_id").toString();
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("i_id", sj_Id);
								map.put("vc_cataname", sj_name);
								map.put("sublist", null);
								sxNameList.add(map);
								List<Map<String, Object>> xqNameListData = (List<Map<String, Object>>) listMapData.get(i).get("sublist");
								if(xqNameListData!=null&&xqNameListData.size()>0) {
									for (int j = 0; j < xqNameListData.size(); j++) {
										String xq_name = "";
										String xq_Id = "";
										// A null grandchild map, name or id leaves an empty string
										// in the copy instead of stopping the loop.
										if (xqNameListData.get(j) != null && xqNameListData.get(j).get("vc_cataname") != null) {
											xq_name = xqNameListData.get(j).get("vc_cataname").toString();
										}
										if (xqNameListData.get(j) != null && xqNameListData.get(j).get("i_id") != null) {
											xq_Id = xqNameListData.get(j).get("i_id").toString();
										}

										Map<String, Object> xqmap = new HashMap<String, Object>();
										xqmap.put("i_id", xq_Id);
										xqmap.put("vc_cataname", xq_name);
										xqmap.put("sublist", null);
										sxNameList.add(xqmap);
									}
								}
							}
							new V3MainIndexPovertyListFrg2Master.V3MainIndexPovertyListFrg2Go(mlogic.getContext(), sxNameList, title).go();
						}
						else {
							// Other categories pass their sublist unchanged, so deeper nesting
							// survives into the next screen.
							new V3MainIndexPovertyListFrg2Master.V3MainIndexPovertyListFrg2Go(mlogic.getContext(), listMapData, title).go();
						}
					} else {
						// For a leaf, the name is stored in the shared GlobalBean before the
						// detail list opens, and the id must be a String for this cast to succeed.
						String i_id = (String) listData.get(position).get("i_id");
						GlobalBean.getInstance().povertyname = (String) listData.get(position).get("vc_cataname");
						new V2MainGSPovertyListFrgMaster.V2MainGSPovertyListFrgGo(mlogic.getContext(), i_id).go();
					}
				}

			});
		}
	}

	// 适配器定义
	class V3MainIndexPovertyListFrgAdapter extends CommonAdapter<Map<String, Object>> {
		private TextView intermediary_dept;

		public V3MainIndexPovertyListFrgAdapter(Context context, List<Map<String, Object>> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, Map<String, Object> item) {
			// String.valueOf turns a missing name into the text "null" instead of throwing.
			helper.setText(R.id.poverty_style_name, String.valueOf(item.get("vc_cataname")).toString());
		}
	}

	// 控制器定义
	class V3MainIndexPovertyListFrgLogic extends GszwfwFrgLogic<V3MainIndexPovertyListFrgViewHolder> {

		public V3MainIndexPovertyListFrgLogic(GszwfwFragment t,View view) {
			super(t, new V3MainIndexPovertyListFrgViewHolder(view),view);
			mConvertView = view;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// All widget setup and click routing lives in the view holder, which gets this logic
			// so it can reach the fragment's arguments and context.
			mViewHolder.initUI(this);
		}

		public void initBuBar(BuActionBar actionBar) {
			// Shows the title given to this fragment's Go.
			actionBar.setTitle(getFragment().getArguments().getString(V3MainIndexPovertyListFrgGo.TITLE));
		}

	}

}
