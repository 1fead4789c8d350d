/*
 * Backs the complaint-detail fragment. The Go stores the complaint's row map in a static field and
 * creates the fragment. goComplaintDetail hands the fragment to FragmentHolder with the parent
 * manager, whose back stack the fragment later pops. In initUI the view holder fills the title,
 * time, content and reply from that map. It then builds request parameters (questioncode from the
 * map, login name of the cached user, datatype json) and runs LoadDataAsync with the logic's
 * setting. That setting's onSuccess overwrites the content and decides whether the "more" toggle
 * appears. Tapping the toggle switches the content between one line and full text.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.FragmentHolder;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1DetailMyComplaintMaster extends GszwfwFrgMaster {
	class V1DetailMyComplaintGo extends GszwfwFrgGo {
		/**
		 * Static, so all instances share it: view holders read whichever map was given to the most
		 * recently constructed Go. A Go must therefore be constructed before the fragment's view
		 * is created.
		 */
		private static Map<String,String> complaintMap;
		private V1DetailMyComplaint obj = null;
		private FragmentManager parentFrgManager;
		/**
		 * The map is raw, and its values are read as strings under keys such as questioncode,
		 * complaint_item, complaint_time, complaint_cnt, capplycontent and capplydate.
		 */
		public V1DetailMyComplaintGo(GszwfwActivity activity,Map map,FragmentManager parentFrgManager) {
			super(activity);
			obj = new V1DetailMyComplaint(parentFrgManager);
			this.parentFrgManager=parentFrgManager;
			complaintMap=map;
		}

		@Override
		public void go() {
			super.go(obj);
		}
		/**
		 * Unlike go(), this routes through FragmentHolder with the parent manager, the same
		 * manager the fragment's back handlers pop.
		 */
		public void goComplaintDetail() {
			FragmentHolder.go(parentFrgManager, obj);
		}
	}

	class V1DetailMyComplaintLogic extends
			GszwfwFrgLogic<V1DetailMyComplaintViewHolder> {

		public V1DetailMyComplaintLogic(GszwfwFragment fragment, View root) {
			super(fragment, new V1DetailMyComplaintViewHolder(root), root);
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		@Override
		public void onResume() {
			super.onResume();
		}

		/**
		 * Used by LoadDataAsync: requestList sends detailMap, which asynOperate fills before it
		 * calls execute.
		 */
		private LoadDataAsync.LoadDataSetting detailcomplaintlist = new LoadDataAsync.LoadDataSetting() {

			@Override
			public ResponseObject requestList() throws Exception {
				ResponseObject com = BaseClient.consultdetailList(
						mViewHolder.detailMap);
				return com;
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {

				// Expects "ask" to be a list of maps, each with a "content" entry. If "ask" or any
				// "content" is missing, this throws NullPointerException.
				List<Map<String, Object>> Result1 = (List<Map<String, Object>>) result
						.get("ask");
				// Each entry overwrites the text, so the last entry's content is what shows. With
				// an empty list, the content from complaintMap stays.
				for (int i = 0; i < Result1.size(); i++) {
					String content = Result1.get(i).get("content").toString();
					mViewHolder.complaint_cnt.setText(content);
				// Posted so the line count is read after the new text has been laid out; read
				// straight away it could still reflect the old text.
				mViewHolder.complaint_cnt.post(new Runnable(){
						@Override
						public void run(){
							int num = mViewHolder.complaint_cnt.getLineCount();
							// Example: content wrapping to 3 lines is collapsed to one line ending
							// in an ellipsis, with "更多" shown. A single line clears the label.
							if(num>1){
								mViewHolder.complaint_cnt.setSingleLine(true);
								mViewHolder.complaint_cnt.setEllipsize(TextUtils.TruncateAt.END);
								mViewHolder.more_item.setText("更多");
							}else{
								mViewHolder.more_item.setText("");
							}
						}
					});
				}

			}

			@Override
			public void onFail(String msg, String state) {
				// Every failure shows the same toast; msg and state are not shown.
				ToastUtil.show("数据错误");
			}

		};

	}

	class V1DetailMyComplaintViewHolder extends GszwfwFrgViewHolder {

		private TextView complaint_title;
		private TextView complaint_cnt;
		private TextView more_item;
		private TextView complaint_time;
		private TextView reply_cnt;
		private TextView reply_time;
		private ImageView replay_state;
		private V1DetailMyComplaintLogic smcLogic;
		private Map<String, String> extraParams = new HashMap<String, String>();
		/**
		 * True means the content is collapsed, so the first tap on more_item expands it.
		 */
		boolean visibility_Flag = true;
		/**
		 * Filled by asynOperate and read by requestList.
		 */
		Map detailMap = new HashMap();

		private UserInfoBean mUserInfoBean;

		public V1DetailMyComplaintViewHolder(View root) {
			super(root);

		}

		/**
		 * Needs smcLogic and mUserInfoBean, both set in initUI before it calls this, and a
		 * complaintMap already set by a Go.
		 */
		private void asynOperate() {
			detailMap.put("questioncode",
					V1DetailMyComplaintGo.complaintMap.get("questioncode"));

			detailMap.put("loginname", mUserInfoBean.getmUserName());
			detailMap.put("datatype", "json");
			new LoadDataAsync(smcLogic.getContext(),
					smcLogic.detailcomplaintlist, true, null).execute();
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			this.smcLogic = (V1DetailMyComplaintLogic) logic;
			// Loaded here because asynOperate reads the user name from it.
			mUserInfoBean = CacheUtils.getUserInfo(this.smcLogic.getContext());// 解析出来的登陆信息
			complaint_title = (TextView) mT
					.findViewById(R.id.complaint_title);
			complaint_cnt = (TextView) mT.findViewById(R.id.complaint_cnt);
			more_item = (TextView) mT.findViewById(R.id.more_item);
			complaint_time = (TextView) mT
					.findViewById(R.id.complaint_time);
			reply_cnt = (TextView) mT.findViewById(R.id.reply_cnt);
			reply_time = (TextView) mT.findViewById(R.id.reply_time);
			replay_state = (ImageView) mT.findViewById(R.id.replay_state);
			complaint_title
					.setText(V1DetailMyComplaintGo.complaintMap
							.get("complaint_item"));
			complaint_time
					.setText(V1DetailMyComplaintGo.complaintMap
							.get("complaint_time"));
			complaint_cnt
					.setText(V1DetailMyComplaintGo.complaintMap
							.get("complaint_cnt"));
			//初始化单条投诉内容
			asynOperate();
			// An empty reply shows a placeholder, no date and the not_reply icon. Otherwise the
			// reply text, its date and the replied icon are shown.
			String reply_State=V1DetailMyComplaintGo.complaintMap.get("capplycontent");
			if(StringUtil.isEmptyString(reply_State)){
				reply_cnt.setText("暂无回复");
				reply_time.setText("");
				replay_state.setImageResource(R.drawable.not_reply);
			}else{
				reply_cnt.setText(V1DetailMyComplaintGo.complaintMap
						.get("capplycontent"));
				reply_time.setText(V1DetailMyComplaintGo.complaintMap
				.get("capplydate"));
				replay_state.setImageResource(R.drawable.replide);
			}
			more_item.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Flips between full text and one line; the collapsed label here is "【更多】",
					// unlike the "更多" set after loading.
					if(visibility_Flag){
						complaint_cnt.setSingleLine(false);
						more_item.setText("收起↑");	
						visibility_Flag = false;
					}else{
						complaint_cnt.setSingleLine(true);
						more_item.setText("【更多】");	
						visibility_Flag= true;
					}
				}
				});
		}
	}
}
