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
		public void initBuBar(BuActionBar buActionBar) {
			// The title comes from the static field set by the most recent
			// V3MainIndexPovertyListFrg2Go.
			buActionBar.setTitle(V3MainIndexPovertyListFrg2Go.title);
		}
	}

	class V3MainIndexPovertyListFrg2ViewHolder extends GszwfwFrgViewHolder {
		private V3MainIndexPovertyListFrg2Logic mlogic;
		Map<String,String> map = new HashMap<String,String>();
		private V3MainIndexPovertyListFrg2Adapter adapter;
		private LoadDataAsync loadDataAsync;
		private Context context;
		private ListView listView;

		public V3MainIndexPovertyListFrg2ViewHolder(View contentView) {
			super(contentView);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> uiLogic) {
			mlogic = (V3MainIndexPovertyListFrg2Logic) uiLogic;
			// The adapter and the click handler both use the static listMapData, so a position
			// from the list view indexes the same entry.
			listView = (ListView) mT.findViewById(R.id.poverty_list);
			adapter = new V3MainIndexPovertyListFrg2Adapter(mlogic.getContext(),V3MainIndexPovertyListFrg2Go.listMapData,
					R.layout.poverty_style_item);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// An entry with a non-empty "sublist" opens the next level with that sublist.
					// Otherwise the entry's "i_id" opens the item list, and its "vc_cataname" is
					// stored in GlobalBean as the name for that page.
					List<Map<String, Object>> listMapData1 = (List<Map<String, Object>>) V3MainIndexPovertyListFrg2Go.listMapData.get(position).get("sublist");
					if (listMapData1 != null && listMapData1.size() > 0){
						new V3MainIndexPovertyListFrg3Master.V3MainIndexPovertyListFrg3Go(mlogic.getContext(),listMapData1).go();
					}else{
						String i_id = (String) V3MainIndexPovertyListFrg2Go.listMapData.get(position).get("i_id");
						GlobalBean.getInstance().povertyname = (String) V3MainIndexPovertyListFrg2Go.listMapData.get(position).get("vc_cataname");
						new V2MainGSPovertyListFrgMaster.V2MainGSPovertyListFrgGo(mlogic.getContext(),i_id).go();
					}

				}
			});
		}

	}

	class V3MainIndexPovertyListFrg2Go extends GszwfwFrgGo {
		/**
		 * title and listMapData are static, so they are shared by all instances. Each new Go
		 * overwrites them, and the fragment shows whatever the latest one set.
		 */
		static String title="";
		private V3MainIndexPovertyListFrg2 obj = new V3MainIndexPovertyListFrg2();
		private static List<Map<String, Object>> listMapData;
		public V3MainIndexPovertyListFrg2Go(GszwfwActivity act, List<Map<String, Object>> listMapData,String title) {
			super(act);
			V3MainIndexPovertyListFrg2Go.listMapData=listMapData;
			V3MainIndexPovertyListFrg2Go.title=title;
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

			// String.valueOf turns a missing "vc_cataname" into the text "null" instead of
			// throwing.
			helper.setText(R.id.poverty_style_name, String.valueOf(item.get("vc_cataname")).toString());
		}
	}

}
