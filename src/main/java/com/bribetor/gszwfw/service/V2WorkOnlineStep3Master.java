/*
 * Shows the third step of the online application: the material list again, plus where and when to
 * apply, loaded from the server. WorkOnlineStep3Logic serves as its own LoadDataAsync setting. Its
 * initUI binds the view holder and then starts the load; requestList posts the item id, and
 * onSuccess passes the result map to the holder's initData. The holder reads the material list
 * from OnLineBean and fills the department, phone, address and time views from the response.
 */
package com.bribetor.gszwfw.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2WorkOnlineStep3Master extends GszwfwFrgMaster {

	class WorkOnlineStep3Logic extends GszwfwFrgMaster.GszwfwFrgLogic<WorkOnlineStep3ViewHolder> implements LoadDataAsync.LoadDataSetting {

		public WorkOnlineStep3Logic(GszwfwFragment mt, View view) {
			super(mt, new WorkOnlineStep3ViewHolder(view), view);
			mConvertView =  view;
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// Views are bound before the load starts, so initData finds them assigned when the
			// result arrives.
			mViewHolder.initUI(this);

			new LoadDataAsync(getContext(), this,true,null).execute();
		}

		@Override
		public ResponseObject requestList() throws Exception {
			HashMap<String, String> param = new HashMap<String, String>();
			// The item whose online application was started: V2WorkOnline publishes its id.
			param.put("qlsxId", GlobalBean.getInstance().code);
			// The map later delivered to onSuccess is read by initData under the keys blbm, zxdh,
			// tsdh and blddxx.
			return BaseClient.doPostRequest("qlsx/QlsxDetailBlxx", param);
		}

		@Override
		public void onSuccess(Map<String,Object> result, String msg) {
			mViewHolder.initData(result);
		}

		@Override
		public void onFail(String msg, String resCode) {

		}

	}

	class WorkOnlineStep3ViewHolder extends GszwfwFrgViewHolder {
		private WorkOnlineStep3Logic logic;

		private ListView listView;

		private TextView dept;
		private TextView time;
		private TextView address;
		private TextView phone;
		private TextView windowAddress;

		private Context context; // 当前上下文
		public WorkOnlineStep3ViewHolder(View t) {
			super(t);
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			this.logic = (WorkOnlineStep3Logic) logic;

			context = this.logic.getContext();

			dept = (TextView)mT.findViewById(R.id.work_online_step3_dept);
			time = (TextView)mT.findViewById(R.id.work_online_step3_time);
			address = (TextView)mT.findViewById(R.id.work_online_step3_address);
			phone = (TextView)mT.findViewById(R.id.work_online_step3_phone);
			windowAddress = (TextView)mT.findViewById(R.id.work_online_step3_window_address);
			listView = (ListView)mT.findViewById(R.id.step3_mate);

			// Reuses the step 1 row layout, which is why convert writes to item_work_online_tv.
			Adapter adapter = new Adapter(context, OnLineBean.getInstance().mateData ,R.layout.v2_item_work_online_step1);
			listView.setAdapter(adapter);
		}

		class Adapter extends CommonAdapter<Map> {

			StringBuilder builder = new StringBuilder();

			public Adapter(Context context, List<Map> mDatas, int itemLayoutId) {
				super(context, mDatas, itemLayoutId);
			}

			@Override
			public void convert(ViewHolder holder, Map item) {
				StringBuilder builder = new StringBuilder();

				// Rows read as in step 1: position 0 with NAME Licence and detail original gives
				// 1、Licence(original); a detail equal to [] adds nothing.
				builder.append(holder.getPosition() +1).append("、")
						.append(item.get("NAME").toString());
				String detail = StringUtil.toString(item.get("DETAIL_REQUIREMENT"));
				if(!StringUtil.isEmptyString(detail) && !"[]".equals(detail)){
					builder.append("(").append(detail).append(")");
				}

				holder.setText(R.id.item_work_online_tv, builder.toString());
			}

		}

		private void initData(Map dataMap){

			// Department and phone are set before the address check, so they show even when no
			// address is returned.
			dept.setText(StringUtil.toString(dataMap.get("blbm")));
			// The two phone values are joined with an ideographic comma, giving 123、456 when zxdh
			// is 123 and tsdh is 456.
			phone.setText(StringUtil.toString(dataMap.get("zxdh")) + "、" + StringUtil.toString(dataMap.get("tsdh")));

			// blddxx arrives as a JSON string and is parsed with fastjson. When ACCEPT_ADDRESSES
			// is missing or empty, no address is shown.
			Object blddxx = dataMap.get("blddxx");
			Map info = blddxx == null ? null : JSON.parseObject(blddxx.toString(),Map.class);
			List<Map> list = info == null ? null : (List<Map>)info.get("ACCEPT_ADDRESSES");
			if (list == null || list.isEmpty()) {
				return;
			}
			// Only the first accept address is shown; any further entries are ignored.
			Map map = list.get(0);

			address.setText(StringUtil.toString(map.get("ADDRESS")));
			time.setText(StringUtil.toString(map.get("ACCEPT_TIMEDESC")));
		}

	}
}
