/*
 * Builds the returned-application detail page from three parts: a launcher that creates
 * V1WorkBackDetailFrg and shows it, a logic class that creates the view holder, and a view holder
 * that copies one row's values into the text views. The row arrives as a Map in the launcher's
 * constructor and is stored in a static field. The view holder reads that field later, when the
 * fragment's view is created, so the launcher must be constructed before that view is built.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.misc.FragmentHolder;

import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1WorkBackDetailFrgMaster extends GszwfwFrgMaster {
	class V1WorkBackDetailFrgGo extends GszwfwFrgGo {
		private V1WorkBackDetailFrg obj = null;
		private FragmentManager parentFrgManager;
		/**
		 * Static, so it holds the map from the most recently constructed launcher; a second
		 * launcher created before the first fragment builds its view replaces the data that
		 * fragment shows.
		 */
		private static Map<String, String> mData;

		public V1WorkBackDetailFrgGo(GszwfwActivity gActivity,
                                     FragmentManager fragmentManager, Map map) {
			super(gActivity);
			// The fragment gets the same manager it is added to, so its back handling pops the
			// stack it lives in.
			obj = new V1WorkBackDetailFrg(fragmentManager);
			this.parentFrgManager = fragmentManager;
			mData = map;
		}

		public void go() {
			super.go(obj);
		}

		/**
		 * Adds the fragment through FragmentHolder on the given manager rather than through the
		 * inherited go(obj).
		 */
		public void goWorkBackDetailFrg() {
			FragmentHolder.go(this.parentFrgManager, obj);
		}

	}

	class V1WorkBackDetailFrgLogic
			extends
			GszwfwFrgMaster.GszwfwFrgLogic<V1WorkBackDetailFrgMaster.V1WorkBackDetailFrgViewHolder> {

		public V1WorkBackDetailFrgLogic(GszwfwFragment mTargetFragment,
                                        View convertView) {
			super(mTargetFragment, new V1WorkBackDetailFrgViewHolder(
					convertView), convertView);
			mConvertView = convertView;
		}

		protected void onResume() {
			super.onResume();
		}

		public void initUI(Bundle savedInstanceState, Object... extras) {
			// The field lookups happen in the view holder; the logic passes itself so the holder
			// can keep a reference to it.
			mViewHolder.initUI(this);
		}
	}

	class V1WorkBackDetailFrgViewHolder extends GszwfwFrgViewHolder {

		private V1WorkBackDetailFrgLogic workBackDetailFrgLogic;
		private TextView work_title_name; // 办件标题
		private TextView declare_number; // 申报号
		private TextView matter_name; // 事项名称
		private TextView receiving_unit_name; // 受理单位
		private TextView work_state; // 办件状态
		private TextView project_name; // 项目名称
		private TextView apply_name; // 申请人
		private TextView accept_name; // 受理人
		private TextView accept_time; // 受理时间

		public V1WorkBackDetailFrgViewHolder(View convertView) {
			super(convertView);
		}

		public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
			workBackDetailFrgLogic = (V1WorkBackDetailFrgLogic) buLogic;
			// 初始化办件标题
			work_title_name = (TextView) mT.findViewById(R.id.work_title_name);
			// Each value is read with get(...).toString(), so every key used here must be present
			// in the map or a NullPointerException is thrown; the title and the matter name both
			// show serviceName.
			work_title_name.setText(V1WorkBackDetailFrgGo.mData
					.get("serviceName").toString());

			// 初始化申报号
			declare_number = (TextView) mT.findViewById(R.id.declare_number);
			declare_number.setText(V1WorkBackDetailFrgGo.mData.get("projId")
					.toString());

			// 初始化事项名称
			matter_name = (TextView) mT.findViewById(R.id.matter_name);
			matter_name.setText(V1WorkBackDetailFrgGo.mData.get("serviceName")
					.toString());

			// 初始化受理单位
			receiving_unit_name = (TextView) mT
					.findViewById(R.id.receiving_unit_name);
			receiving_unit_name.setText(V1WorkBackDetailFrgGo.mData.get(
					"deptName").toString());

			// 初始化办件状态
			work_state = (TextView) mT.findViewById(R.id.work_state);
			// The list holds only applications in state X (退件).
			work_state.setText("退回");
			// 初始化项目名称
			project_name = (TextView) mT.findViewById(R.id.project_name);
			project_name.setText(V1WorkBackDetailFrgGo.mData.get("projectName")
					.toString());

			// 申请人
			apply_name = (TextView) mT.findViewById(R.id.apply_name);
			apply_name.setText(V1WorkBackDetailFrgGo.mData.get("applyName")
					.toString());

			// 受理人
			accept_name = (TextView) mT.findViewById(R.id.accept_name);
			accept_name.setText(V1WorkBackDetailFrgGo.mData.get("acceptName")
					.toString());

			// 受理时间
			accept_time = (TextView) mT.findViewById(R.id.accept_time);
			accept_time.setText(V1WorkBackDetailFrgGo.mData.get("acceptTime")
					.toString());

		}

	}
}
