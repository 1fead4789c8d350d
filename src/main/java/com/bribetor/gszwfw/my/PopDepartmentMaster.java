/*
 * Shows a list of department names. The view holder's constructor reads the department records
 * from DepartmentsHolder and copies each record's "name" into a new map under the key "dept_name".
 * Later, PopDepartmentLogic.initUI hands the holder to its own initUI, which finds the ListView
 * and attaches a PopDepartmentAdapter over that prepared list. The adapter writes each row's
 * "dept_name" into R.id.text. PopDepartmentGo opens a PopDepartment fragment through the base Go
 * class.
 */
package com.bribetor.gszwfw.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.db.DepartmentsHolder;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface PopDepartmentMaster extends GszwfwFrgMaster {
	class PopDepartmentAdapter extends CommonAdapter<Map<String, String>> {

		public PopDepartmentAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, Map<String, String> item) {
			// Rows use only the "dept_name" key that the view holder's constructor puts into each
			// map.
			helper.setText(R.id.text, item.get("dept_name"));
		}

	}

	class PopDepartmentLogic extends GszwfwFrgLogic<PopDepartmentViewHolder> {

		public PopDepartmentLogic(GszwfwFragment t, View view) {
			super(t,new PopDepartmentViewHolder(view),view);
			mConvertView = view;
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}
	}

	class PopDepartmentViewHolder extends GszwfwFrgViewHolder {
		private PopDepartmentLogic pDepartmentLogic;
		private ListView listView;
		private List<Map<String, String>> mData;

		public PopDepartmentViewHolder(View t) {
			super(t);
			// The data is loaded in the constructor, so it is ready before initUI builds the
			// adapter. Each record must hold non-null "id" and "name" values, because toString is
			// called on both.
			List<Map<String, Object>> deptListResult = DepartmentsHolder.getInstance().getData(mT.getContext());
			mData= new ArrayList<Map<String, String>>();
			for (int i = 0; i < deptListResult.size(); i++) {
				Map<String, Object> consultDataMap = deptListResult.get(i);
				String deptId = consultDataMap.get("id").toString();
				String deptName = consultDataMap.get("name").toString();
				Map<String, String> map = new HashMap<String, String>();
				map.put("dept_name",deptName);
				mData.add(map);
			}
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			pDepartmentLogic = (PopDepartmentLogic) logic;
			listView = (ListView) mT.findViewById(R.id.listView);
			// The adapter wraps mData as built in the constructor, so the list always shows the
			// departments in the order DepartmentsHolder returned them.
			PopDepartmentAdapter adapter = new PopDepartmentAdapter(pDepartmentLogic.getContext(), mData,R.layout.item_pop_department);
			listView.setAdapter(adapter);
		}

	}

	class PopDepartmentGo extends GszwfwFrgGo {
		/**
		 * The fragment is created once for each Go object, so repeated go() calls on the same Go
		 * pass the same instance.
		 */
		private PopDepartment obj = new PopDepartment();

		public PopDepartmentGo(GszwfwActivity t) {
			super(t);
		}

		@Override
		public void go() {
			super.go(obj);

		}
	}
}
