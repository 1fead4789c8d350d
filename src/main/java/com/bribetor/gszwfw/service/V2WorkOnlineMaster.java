/*
 * Runs the first step of applying for an item online: loads the item's details, shows its name,
 * code, apply condition and required materials, and moves on to V3WorkOnline2. WorkOnlineLogic
 * reads the qlsxId extra and posts it to the detail endpoint. On success it fills the OnLineBean
 * singleton with the reply and its material list, then calls the view holder's initUI and
 * initData, which read from that singleton. When condition text exists, the view holder blocks the
 * next step until a self-check box is ticked. The logic finishes the activity when
 * OnLineBean.resultCode is 100 after a result returns.
 */
package com.bribetor.gszwfw.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwActivityMaster;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuStartHelper;

public interface V2WorkOnlineMaster extends GszwfwActivityMaster{

	public class WorkOnlineGo extends GszwfwMaster.GszwfwGo{

		public WorkOnlineGo(GszwfwActivity activity) {
			super(activity,V2WorkOnline.class);
		}
	}
	class WorkOnlineLogic extends GszwfwMaster.GszwfwLogic<WorkOnlineViewHolder> implements LoadDataAsync.LoadDataSetting {

		public WorkOnlineLogic(GszwfwActivity activity) {
			super(activity,new WorkOnlineViewHolder(activity));
		}
		private String code;
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// getExtras() must be non-null because getString is called on it. The id is also
			// stored in GlobalBean.code, and no request is made when it is null or empty.
			code = getActivity().getIntent().getExtras().getString("qlsxId");
			super.initUI(savedInstanceState,params);
			GlobalBean.getInstance().code = code;
			if(code != null && !"".equals(code)){

				new LoadDataAsync(getActivity(), this, true, null).execute();
			}

		}
		@Override
		public ResponseObject requestList() throws Exception {
			HashMap<String,String> param = new HashMap<String, String>();
			param.put("qlsxId",code);
			return BaseClient.doPostRequest("qlsx/QlsxDetailSxjs", param);
		}

		@Override
		public void onSuccess(Map<String, Object> result, String msg) {

			// MATERIAL_INFO holds a JSON string whose MATERIALS entry becomes the material list.
			// mateData is first reset to an empty list, so a previous item's materials do not
			// carry over.
			String mateStr = (String) result.get("MATERIAL_INFO");
			Map parseMap = JSONObject.parseObject(mateStr, Map.class);
			OnLineBean.getInstance().mateData = new ArrayList<Map>();
			if (parseMap != null && parseMap.size() > 0) {
				if(parseMap.get("MATERIALS") != null){
					try{
						// A failed cast is ignored. Then, or when MATERIALS is absent, mateData
						// stays empty for this item.
						OnLineBean.getInstance().mateData =  (List<Map>) parseMap.get("MATERIALS");
					}catch(Exception e){
					}
				}
			}
			// The reply must be stored before initUI runs, because initUI reads APPLY_CONDITION
			// and mateData from OnLineBean.
			OnLineBean.getInstance().data = result;
			mViewHolder.initUI(this);
			mViewHolder.initData(result);

		}

		@Override
		public void onFail(String msg, String resCode) {

		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Resetting to 0 stops a later result from finishing the activity again; any other
			// value leaves the screen open.
			if(OnLineBean.getInstance().resultCode == 100){
				OnLineBean.getInstance().resultCode=0;
				mActivity.finish();
			}
		}
	}


	public class WorkOnlineViewHolder extends GszwfwActyViewHolder {
		private WorkOnlineLogic mWorkOnlineLogic;
		String conditionStr ="";
		private TextView title;
		private TextView code;
		private Button step1_next_btn;
		private ListView listView;
		private TextView step1_condition;
		private LinearLayout ll_work_online_check;
		private CheckBox cb_work_online_check;
		private ScrollView sl_online;
		private GszwfwActivity activity;

		public WorkOnlineViewHolder(GszwfwActivity context) {
			super(context);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			this.mWorkOnlineLogic = (WorkOnlineLogic) logic;
			title = (TextView) mT.findViewById(R.id.work_online_title);
			code = (TextView) mT.findViewById(R.id.work_online_code);
			step1_next_btn = (Button) mT.findViewById(R.id.step1_next_btn);
			step1_condition = (TextView) mT.findViewById(R.id.step1_condition);
			listView = (ListView) mT.findViewById(R.id.step1_mate);
			cb_work_online_check = (CheckBox) mT.findViewById(R.id.cb_work_online_check);
			ll_work_online_check = (LinearLayout) mT.findViewById(R.id.ll_work_online_check);
			ll_work_online_check.setOnClickListener(this);
			step1_next_btn.setOnClickListener(this);
			// The condition row and check box are shown only when APPLY_CONDITION has non-blank
			// text; onClick applies the same test to decide whether the box must be ticked.
			conditionStr = (String) OnLineBean.getInstance().data.get("APPLY_CONDITION");
			if(conditionStr != null && !StringUtil.isEmptyString(conditionStr.trim())){
				step1_condition.setText(conditionStr);
				ll_work_online_check.setVisibility(View.VISIBLE);
			}
			Adapter adapter = new Adapter(mWorkOnlineLogic.getActivity(),OnLineBean.getInstance().mateData,R.layout.v2_item_work_online_step1);
			listView.setAdapter(adapter);
			sl_online = (ScrollView) mT.findViewById(R.id.sl_online);
			sl_online.smoothScrollTo(0, 20);
		}

		private void initData(Map data) {
			String titlte = (String) data.get("QL_NAME");
			OnLineBean.getInstance().titlte = titlte;
			title.setText(titlte);
			// The title and code are also kept in OnLineBean alongside the reply.
			code.setText("事项编码:"+mWorkOnlineLogic.code);
			OnLineBean.getInstance().code = mWorkOnlineLogic.code;
		}

		@Override
		public void onClick(View v) {
			// With a condition, the next screen opens only when the box is ticked, using request
			// code 100, so onActivityResult runs on return. Without a condition, the next screen
			// is started without asking for a result.
			if(v.getId() == step1_next_btn.getId()){
				if(conditionStr != null && !StringUtil.isEmptyString(conditionStr.trim())){
					if(cb_work_online_check.isChecked()){
						mWorkOnlineLogic.getActivity().startActivityForResult(new Intent(mWorkOnlineLogic.getActivity(),V3WorkOnline2.class),100);
					}else{
						ToastUtil.show("请自检是否满足审批条件...");
					}
				}else{
					BuStartHelper.startActivity(mWorkOnlineLogic.getActivity(),V3WorkOnline2.class);
				}

			}else if(v.getId() == ll_work_online_check.getId()){
				// Tapping anywhere on the row flips the check box.
				if(cb_work_online_check.isChecked()){
					cb_work_online_check.setChecked(false);
				}else{
					cb_work_online_check.setChecked(true);
				}
			}
		}


		class Adapter extends CommonAdapter<Map>{
			StringBuilder builder = new StringBuilder();
			public Adapter(Context context, List<Map> mDatas, int itemLayoutId) {
				super(context, mDatas, itemLayoutId);
			}

			@Override
			public void convert(ViewHolder holder, Map item) {
				StringBuilder builder = new StringBuilder();
				builder.append(item.get("NAME").toString());
				if(item.get("DETAIL_REQUIREMENT") != null){
					String detail = item.get("DETAIL_REQUIREMENT").toString();
					if(detail != null && !StringUtil.isEmptyString(detail)){
						if(!"[]".equals(detail)){
							builder.append("(").append(detail).append(")");
						}
					}
				}
				holder.setText(R.id.item_work_online_tv,builder.toString());

			}
		}

	}

}
