/*
 * Shows one level of poverty categories and branches on each row's children.
 * V3MainIndexPovertyListFrg2Go copies the list and a title into a new fragment's arguments. The
 * logic takes the title for the action bar, and the view holder takes the list for a ListView
 * whose rows show vc_cataname. A tapped row with a non-empty "sublist" opens the third-level list
 * with that sublist. Any other row stores its name in GlobalBean and opens V2MainGSPovertyListFrg
 * with its i_id.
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

public interface V3MainIndexPovertyListFrg2Master extends GszwfwFrgMaster {
	class V3MainIndexPovertyListFrg2Logic extends GszwfwFrgLogic<V3MainIndexPovertyListFrg2ViewHolder>{

		public V3MainIndexPovertyListFrg2Logic(GszwfwFragment bootFragment, View areahead) {
			super(bootFragment, new V3MainIndexPovertyListFrg2ViewHolder(areahead),areahead);
			this.mConvertView=areahead;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... args) {
			mViewHolder.initUI(this);
		}
		/**
		 * getArguments is null for a fragment not created through V3MainIndexPovertyListFrg2Go,
		 * and this line then throws NullPointerException.
		 */
		public void initBuBar(BuActionBar buActionBar) {
			// The title comes from the arguments its V3MainIndexPovertyListFrg2Go set.
			buActionBar.setTitle(getFragment().getArguments().getString(V3MainIndexPovertyListFrg2Go.TITLE));
		}
	}

	class V3MainIndexPovertyListFrg2ViewHolder extends GszwfwFrgViewHolder {
		private V3MainIndexPovertyListFrg2Logic mlogic;
		Map<String,String> map = new HashMap<String,String>();
		private V3MainIndexPovertyListFrg2Adapter adapter;
		private LoadDataAsync loadDataAsync;
		private Context context;
		private ListView listView;
		private List<Map<String, Object>> listData;

		public V3MainIndexPovertyListFrg2ViewHolder(View contentView) {
			super(contentView);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> uiLogic) {
			mlogic = (V3MainIndexPovertyListFrg2Logic) uiLogic;
			// The adapter and the click handler both use the list from this fragment's arguments,
			// so a position from the list view indexes the same entry.
			listView = (ListView) mT.findViewById(R.id.poverty_list);
			// The unchecked cast holds because the Go stores an ArrayList of maps under this key.
			listData = (List<Map<String, Object>>) mlogic.getFragment().getArguments().getSerializable(V3MainIndexPovertyListFrg2Go.LIST_MAP_DATA);
			adapter = new V3MainIndexPovertyListFrg2Adapter(mlogic.getContext(),listData,
					R.layout.poverty_style_item);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Each row's "sublist" value must be a List of maps or absent; any other type
					// makes this cast throw ClassCastException.
					List<Map<String, Object>> listMapData1 = (List<Map<String, Object>>) listData.get(position).get("sublist");
					// A missing or empty sublist marks the row as a leaf. For example, a row with
					// sublist of size 0 goes to the else branch and opens the leaf list by its
					// i_id.
					if (listMapData1 != null && listMapData1.size() > 0){
						new V3MainIndexPovertyListFrg3Master.V3MainIndexPovertyListFrg3Go(mlogic.getContext(),listMapData1).go();
					}else{
						String i_id = (String) listData.get(position).get("i_id");
						// The name is written to the shared GlobalBean before navigating;
						// V3MainIndexPovertyListFrg3 reads the same field for its title.
						GlobalBean.getInstance().povertyname = (String) listData.get(position).get("vc_cataname");
						new V2MainGSPovertyListFrgMaster.V2MainGSPovertyListFrgGo(mlogic.getContext(),i_id).go();
					}

				}
			});
		}

	}

	class V3MainIndexPovertyListFrg2Go extends GszwfwFrgGo {
		/**
		 * title and listMapData travel in the fragment's arguments, so each instance shows its
		 * own, also when the framework recreates it.
		 */
		private static final String TITLE = "title";
		/**
		 * Each Go holds one fragment instance, made when the Go is created and handed to the host
		 * on go().
		 */
		private V3MainIndexPovertyListFrg2 obj = new V3MainIndexPovertyListFrg2();
		private static final String LIST_MAP_DATA = "listMapData";
		public V3MainIndexPovertyListFrg2Go(GszwfwActivity act, List<Map<String, Object>> listMapData,String title) {
			super(act);
			Bundle args = new Bundle();
			// The list is copied into an ArrayList because putSerializable needs a Serializable
			// value. The copy is shallow, so the maps themselves must be serializable for the
			// arguments to be saved.
			args.putSerializable(LIST_MAP_DATA, new ArrayList<Map<String, Object>>(listMapData));
			args.putString(TITLE, title);
			obj.setArguments(args);
		}

		@Override
		public void go() {
			super.go(obj);
		}
	}

	class V3MainIndexPovertyListFrg2Adapter extends CommonAdapter<Map<String,Object>>{

		private TextView intermediary_dept;

		public V3MainIndexPovertyListFrg2Adapter(Context context,
												 List<Map<String, Object>> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, Map<String, Object> item) {

			// String.valueOf turns a missing vc_cataname into the text "null" instead of throwing.
			helper.setText(R.id.poverty_style_name, String.valueOf(item.get("vc_cataname")).toString());
		}
	}

}
