/*
 * Groups the logic, view holder and navigation helper for the case work-progress screen.
 * V1InquiryWorkProcessFrgGo stores the case data map in a static field and opens a new
 * V1InquiryWorkProcessFrg. When that fragment builds its view, the view holder finds its text
 * fields and fills them from the static map. A Go object must therefore be constructed before the
 * fragment's view is created, and the most recently built one supplies the data.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;

import java.util.HashMap;
import java.util.Map;

import org.bu.android.app.BuMaster;

/**
 * 办件查询办事进度
 * 
 */
public interface V1InquiryWorkProcessFrgMaster extends GszwfwFrgMaster {

	public class V1InquiryWorkProcessFrgLogic extends
			GszwfwFrgLogic<V1InquiryWorkProcessFrgViewHoler> {
		public V1InquiryWorkProcessFrgLogic(GszwfwFragment t,
				View convertView) {
			super(t, new V1InquiryWorkProcessFrgViewHoler(convertView),
					convertView);
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... args) {
			mViewHolder.initUI(this);
		}

		@Override
		protected void onResume() {

		}
	}

	public class V1InquiryWorkProcessFrgViewHoler extends
			GszwfwFrgViewHolder {
		private TextView declare_number;
		private TextView matter_name;
		private TextView type_business_name;
		private TextView receiving_unit_name;
		private TextView work_state;
		private TextView applicant_user;
		private TextView applicant_time;
		private V1InquiryWorkProcessFrgLogic iwpLogic;
		Map inquiryMap = new HashMap();
		public V1InquiryWorkProcessFrgViewHoler(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The cast holds only while this holder is set up by V1InquiryWorkProcessFrgLogic.
			iwpLogic = (V1InquiryWorkProcessFrgLogic) logic;
			declare_number = (TextView) mT.findViewById(R.id.declare_number);
			matter_name = (TextView) mT.findViewById(R.id.matter_name);
			type_business_name = (TextView) mT
					.findViewById(R.id.type_business_name);
			receiving_unit_name = (TextView) mT
					.findViewById(R.id.receiving_unit_name);
			work_state = (TextView) mT.findViewById(R.id.work_state);
			applicant_user = (TextView) mT.findViewById(R.id.applicant_user);
			applicant_time = (TextView) mT.findViewById(R.id.applicant_time);
			// Each of projId, servicename, deptname, acceptState, applyname and accepttime must be
			// present and non-null in the map, or toString throws.
			declare_number.setText(V1InquiryWorkProcessFrgGo.mData.get("projId").toString());
			matter_name.setText(V1InquiryWorkProcessFrgGo.mData.get("servicename").toString());
			// The business type has no source in the data and is always set to fixed placeholder
			// text.
			type_business_name.setText("暂无");
			receiving_unit_name.setText(V1InquiryWorkProcessFrgGo.mData.get("deptname").toString());
			work_state.setText(V1InquiryWorkProcessFrgGo.mData.get("acceptState").toString());
			applicant_user.setText(V1InquiryWorkProcessFrgGo.mData.get("applyname").toString());
			applicant_time.setText(V1InquiryWorkProcessFrgGo.mData.get("accepttime").toString());
		}
	}

	public static class V1InquiryWorkProcessFrgGo extends GszwfwFrgGo {
		private V1InquiryWorkProcessFrg obj = new V1InquiryWorkProcessFrg();
		/**
		 * Static, so it is shared by every Go and holder, and it is not cleared after use.
		 */
		private static Map<String, String> mData;
		public V1InquiryWorkProcessFrgGo(GszwfwActivity t,Map data) {
			super(t);
			mData = data;
		}

		@Override
		public void go() {
			super.go(obj);
		}
	}
}
