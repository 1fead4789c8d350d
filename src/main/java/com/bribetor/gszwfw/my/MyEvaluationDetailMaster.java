/*
 * Groups the pieces of the evaluation detail screen: a view holder, a logic and a navigator.
 * MyEvaluationDetailGo stores the chosen item's map in the static mData, which both the holder and
 * the logic read. A Go object must therefore be built before the fragment's view is created. If
 * the item's IsEval value is "true", the holder loads the saved evaluation through
 * getMyWorkEvaluateDetail and shows it read-only. Otherwise the button checks the input, fills map
 * and submits it through loadBaseDataSetting, which pops the back stack on success.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.LoadDataAsync.LoadDataSetting;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.service.OnLineBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuLabelEditText;

public interface MyEvaluationDetailMaster extends GszwfwFrgMaster {
	public static class MyEvaluationDetailViewHolder extends
			GszwfwFrgViewHolder {
		 private EditText text_evaluation;
		 private BuLabelEditText   institutions_name,office_coding;
	     private TextView event_name;
	     private Button evaluation_btn;
	     private UserInfoBean mUserInfoBean;
	     private MyEvaluationDetailLogic weLogic;
	     private RatingBar rtbProductRating;
	     /**
	      * Holds the request parameters. It is cleared and refilled on each submit, then read by
	      * loadBaseDataSetting.requestList while the request loads.
	      */
	     Map<String,String> map = new HashMap<String,String>();
	     private UserInfoBean muUserInfoBean;
	     private int total_num;
	     /**
	      * Only the exact string "true" counts as already evaluated; any other value leaves the
	      * rating and the button usable.
	      */
	     private String isEval = "";
		public MyEvaluationDetailViewHolder(View mT) {
			super(mT);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The cast requires the logic passed in to be a MyEvaluationDetailLogic; the holder
			// keeps it to reach the context and the load settings.
			weLogic = (MyEvaluationDetailLogic)logic;
			mUserInfoBean = CacheUtils.getUserInfo(weLogic.getContext());
			event_name = (TextView) mT.findViewById(R.id.event_name);
			institutions_name = (BuLabelEditText) mT.findViewById(R.id.institutions_name);
			office_coding = (BuLabelEditText) mT.findViewById(R.id.office_coding);
			text_evaluation = (EditText) mT.findViewById(R.id.text_evaluation);
			evaluation_btn = (Button) mT.findViewById(R.id.evaluation_btn);
			rtbProductRating = (RatingBar)mT.findViewById(R.id.rtbProductRating);
			
			muUserInfoBean = CacheUtils.getUserInfo(weLogic.getContext());
			// These fields are filled from the static MyEvaluationDetailGo.mData, so a Go object
			// must have stored the item map first.
			event_name.setText(MyEvaluationDetailGo.mData.get("itemName").toString());
			event_name.setTextColor(0xFF333333);
			institutions_name.setDis(MyEvaluationDetailGo.mData.get("deptName").toString());
			office_coding.setDis(MyEvaluationDetailGo.mData.get("workCode").toString());
			// The department and office code fields are shown for display only and cannot be
			// edited.
			institutions_name.setFocusable(false);
	        institutions_name.setEnabled(false);
	        office_coding.setFocusable(false);
	        office_coding.setEnabled(false);
			evaluation_btn.setOnClickListener(this);
			isEval = MyEvaluationDetailGo.mData.get("IsEval");//判断是否已评价
			if(isEval.equals("true")){
				evaluation_btn.setVisibility(View.GONE);
				rtbProductRating.setIsIndicator(true);
				 // The rating bar is already set to indicator mode, so the loaded star count can
				 // only be viewed.
				 new LoadDataAsync(weLogic.getContext(), weLogic.getMyWorkEvaluateDetail, true, null).execute();
			}else{
				rtbProductRating.setIsIndicator(false);
				evaluation_btn.setVisibility(View.VISIBLE);
			}
		}
		
		//提交
		@Override
		public void onClick(View v) {
			if (v.getId() == evaluation_btn.getId()) {
				String event_name_string = event_name.getText().toString();
				String institutions_name_string = institutions_name.getText().toString();
				String office_coding_string = office_coding.getText().toString();
				String text_evaluation_string = text_evaluation.getText().toString();
				// The rating is cut down to a whole number, so 2.5 stars becomes 2, and 0.5
				// becomes 0 and is rejected below.
				total_num = (int)rtbProductRating.getRating();
				if(total_num<=0){
					ToastUtil.show("请选择评价分数");
					return;
				}
				
				// Each check also rejects text equal to the field's prompt string, so prompt text
				// left in place counts as empty.
				if (StringUtil.isEmptyString(event_name_string) || event_name_string.equals(weLogic.getContext().getString(R.string.input_event_name))) {
					ToastUtil.show(weLogic.getContext().getString(R.string.input_event_name));
					return;
				}
				if (StringUtil.isEmptyString(institutions_name_string) || institutions_name_string.equals(weLogic.getContext().getString(R.string.input_institutions_name))) {
					ToastUtil.show(weLogic.getContext().getString(R.string.input_institutions_name));
					return;
				}
				if (StringUtil.isEmptyString(office_coding_string)|| office_coding_string.equals(weLogic.getContext().getString(R.string.input_office_coding))) {
					ToastUtil.show(weLogic.getContext().getString(R.string.input_office_coding));
					return;
				}
				// An empty evaluation text is reported on the field itself: it gets focus, its
				// text is selected and an error is set, instead of a toast.
				if(StringUtil.isEmptyString(text_evaluation_string)){
					text_evaluation.setFocusable(true);
					text_evaluation.requestFocus();
					Selection.setSelection(text_evaluation.getText(), 0, text_evaluation.getText()
							.length());
					text_evaluation.setError(weLogic.getContext().getString(R.string.text_evaluation_null));
					return;
				}
				map.clear();
				map.put("loginName", mUserInfoBean.getmUserName());
				map.put("loginType", mUserInfoBean.getmUserType());
				map.put("itemId", MyEvaluationDetailGo.mData.get("itemId").toString());
				map.put("deptCode", MyEvaluationDetailGo.mData.get("deptCode").toString());
				// Replaced a few lines below by the department field's text, because a second put
				// on the same key overwrites the first.
				map.put("deptName", MyEvaluationDetailGo.mData.get("deptName").toString());
				// These three scores are always sent as "1", whatever the user chose.
				map.put("timesEval", "1");
				map.put("guideEval", "1");
				map.put("tysbEval", "1");
				map.put("itemName", event_name_string);
				map.put("deptName", institutions_name_string);
				map.put("workCode", office_coding_string);
				map.put("evalContent", text_evaluation_string);
				// The same star count is sent for all three scores; for example, 4 stars sends "4"
				// each time.
				map.put("servicesEval", String.valueOf(total_num));
				map.put("efficiencyEval", String.valueOf(total_num));
				map.put("totalEvalType", String.valueOf(total_num));
				
			    new LoadDataAsync(weLogic.getContext(), weLogic.loadBaseDataSetting, true, null).execute();
			}
			// Because every failed check returns early, this runs only after a submit has started
			// or for clicks from other views. total_num then keeps the last star count read, or 0
			// if none has been read yet.
			CacheUtils.setIntConfig(weLogic.getContext(),"my_evaluation_num",total_num);
		}
	}
	public static class MyEvaluationDetailLogic extends
			GszwfwFrgLogic<MyEvaluationDetailViewHolder> {
		
		private GszwfwFragment parentFrg;
		
		/**
		 * The holder is built on the same view, so the holder and the logic work on one layout.
		 */
		public MyEvaluationDetailLogic(MyEvaluationDetail frg, View mConvertView) {
			super(frg, new MyEvaluationDetailViewHolder(mConvertView), mConvertView);
			this.mConvertView = mConvertView;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		protected FragmentManager getFragmentManager() {
			return parentFrg.getChildFragmentManager();
		}

		private FragmentManager getManager() {
			return mActivity.getFragmentManager();
		}

		/**
		 * Submits the filled map. On success it sets the isEvaluation flag and leaves the screen.
		 */
		private LoadDataSetting loadBaseDataSetting = new LoadDataSetting(){

			@Override
			public ResponseObject requestList() throws Exception {
				return BaseClient.getEvaluationDetailsInterface(mViewHolder.map);
			}

			@Override
			public void onSuccess(Map<String, Object> mLoadDataMap,String msg) {
				ToastUtil.show("评价成功");
				OnLineBean.getInstance().isEvaluation = true;
				// Pops the activity fragment manager's back stack, which returns to the screen
				// shown before this one.
				mActivity.getFragmentManager().popBackStack();
			}

			@Override
			public void onFail(String msg,String resCode) {
				// The message of the failed request is shown; without one a general failure text is shown.
				ToastUtil.show(StringUtil.isEmptyString(msg) ? "评价失败" : msg);
			}
		};
		
		public List<Map<String,Object>> myWorkEvaluateDetail;
		private LoadDataAsync.LoadDataSetting getMyWorkEvaluateDetail = new LoadDataAsync.LoadDataSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				Map<String, String> paramsMap = new HashMap<String, String>();
            	// The saved evaluation is looked up by the item's workCode, sent as doId.
            	paramsMap.put("doId", MyEvaluationDetailGo.mData.get("workCode"));
				return BaseClient.getMyWorkEvaluateDetail(paramsMap);
			}
			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				// The "data" entry is a JSON string parsed into a map, so the star count arrives
				// as text; for example, "4" gives a rating of 4.
				Map<String,String> eval = JSONObject.parseObject((String) result.get("data"), Map.class);
				String starNumber = eval.get("totalEvalType");
				mViewHolder.rtbProductRating.setRating(Integer.parseInt(starNumber));
				mViewHolder.text_evaluation.setText(String.valueOf(eval.get("evalContent")));
				// The loaded text is disabled so the saved evaluation cannot be edited.
				mViewHolder.text_evaluation.setEnabled(false);
			}
			@Override
			public void onFail(String text, String code) {
			}
		};
		@Override
		protected void onResume() {
			super.onResume();
		}
	}
	public static class MyEvaluationDetailGo extends GszwfwFrgGo {
		private MyEvaluationDetail obj;
		/**
		 * Static, so the most recently built Go object decides which item every detail screen
		 * shows.
		 */
		private static Map<String, String> mData;
		public MyEvaluationDetailGo(GszwfwActivity activity,Map map) {
			super(activity);
			obj = new MyEvaluationDetail();
			mData=map;
		}

		@Override
		public void go() {
			// Shows the fragment created in the constructor, whose view later reads mData.
			super.go(obj);
		}
	}
}
