/*
 * Shows the third level of poverty categories from a list passed in the fragment's arguments.
 * V3MainIndexPovertyListFrg3Go copies the list into a new fragment. The view holder lists each
 * entry's vc_cataname. Tapping an entry with no children stores its name in GlobalBean and opens
 * V2MainGSPovertyListFrg with its i_id; entries with a non-empty "sublist" do nothing when tapped.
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

public interface V3MainIndexPovertyListFrg3Master extends GszwfwFrgMaster {
	class V3MainIndexPovertyListFrg3Logic extends GszwfwFrgLogic<V3MainIndexPovertyListFrg3ViewHolder>{

		public V3MainIndexPovertyListFrg3Logic(GszwfwFragment bootFragment, View areahead) {
			super(bootFragment, new V3MainIndexPovertyListFrg3ViewHolder(areahead),areahead);
			this.mConvertView=areahead;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... args) {
			mViewHolder.initUI(this);
		}
	}

	class V3MainIndexPovertyListFrg3ViewHolder extends GszwfwFrgViewHolder {
		private V3MainIndexPovertyListFrg3Logic mlogic;
		Map<String,String> map = new HashMap<String,String>();
		private V3MainIndexPovertyListFrg3Adapter adapter;
		private LoadDataAsync loadDataAsync;
		private Context context;
		private ListView listView;
		private List<Map<String, Object>> listData;

		public V3MainIndexPovertyListFrg3ViewHolder(View contentView) {
			super(contentView);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> uiLogic) {
			mlogic = (V3MainIndexPovertyListFrg3Logic) uiLogic;
			listView = (ListView) mT.findViewById(R.id.poverty_list);
			// The unchecked cast holds because the Go stores an ArrayList of maps under
			// LIST_MAP_DATA.
			listData = (List<Map<String, Object>>) mlogic.getFragment().getArguments().getSerializable(V3MainIndexPovertyListFrg3Go.LIST_MAP_DATA);
			adapter = new V3MainIndexPovertyListFrg3Adapter(mlogic.getContext(), listData,
					R.layout.poverty_style_item);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Each row's "sublist" value must be a List of maps or absent, otherwise this
					// cast throws ClassCastException.
					List<Map<String, Object>> listMapData1 = (List<Map<String, Object>>) listData.get(position).get("sublist");
					// Only leaf rows navigate. For example, a row whose sublist has 2 entries
					// fails this test and the tap has no effect.
					if (listMapData1 == null || listMapData1.size() <= 0){
						String i_id = (String) listData.get(position).get("i_id");
						// The tapped name goes into the shared GlobalBean before the leaf list
						// opens.
						GlobalBean.getInstance().povertyname = (String) listData.get(position).get("vc_cataname");
						new V2MainGSPovertyListFrgMaster.V2MainGSPovertyListFrgGo(mlogic.getContext(),i_id).go();
					}
				}
			});
		}

	}

	class V3MainIndexPovertyListFrg3Go extends GszwfwFrgGo {
		private V3MainIndexPovertyListFrg3 obj = new V3MainIndexPovertyListFrg3();
		/**
		 * Key of the list in the fragment's arguments, so each instance keeps its own, also when
		 * the framework recreates it. The fragment reads it in initUI.
		 */
		private static final String LIST_MAP_DATA = "listMapData";
		public V3MainIndexPovertyListFrg3Go(GszwfwActivity act, List<Map<String, Object>> listMapData) {
			super(act);
			Bundle args = new Bundle();
			// The copy is shallow and makes the value Serializable for the Bundle, so the maps
			// inside must be serializable too.
			args.putSerializable(LIST_MAP_DATA, new ArrayList<Map<String, Object>>(listMapData));
			obj.setArguments(args);
		}

		@Override
		public void go() {
			super.go(obj);
		}
	}

	class V3MainIndexPovertyListFrg3Adapter extends CommonAdapter<Map<String,Object>>{

		private TextView intermediary_dept;

		public V3MainIndexPovertyListFrg3Adapter(Context context,
												 List<Map<String, Object>> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, Map<String, Object> item) {

			// String.valueOf shows a missing vc_cataname as "null" instead of throwing.
			helper.setText(R.id.poverty_style_name, String.valueOf(item.get("vc_cataname")).toString());
		}
	}
}
