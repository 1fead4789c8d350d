/*
 * Shows the first step of an online application: a numbered list of required materials and, when
 * one exists, the application condition, with a checkbox the user ticks to confirm they meet it.
 * WorkOnlineStep1Logic wraps the inflated view in WorkOnlineStep1ViewHolder and passes itself to
 * the holder's initUI. That method looks up the widgets, registers the holder as click listener,
 * and reads both the material list and the condition from the shared OnLineBean singleton. The
 * checkbox state is what the next button's click handler later consults.
 */
package com.bribetor.gszwfw.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2WorkOnlineStep1Master extends GszwfwFrgMaster {

	class WorkOnlineStep1Logic extends GszwfwFrgMaster.GszwfwFrgLogic<WorkOnlineStep1ViewHolder> {
		private V2WorkOnlineStep2 step2 = V2WorkOnlineStep2.getInstence();

		public WorkOnlineStep1Logic(GszwfwFragment mt, View view) {
			super(mt, new WorkOnlineStep1ViewHolder(view), view);
			mConvertView =  view;
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// The holder casts this logic back to WorkOnlineStep1Logic and takes its context and
			// fragment manager from it, so this class must be the one passed.
			mViewHolder.initUI(this);
			
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

	}

	class WorkOnlineStep1ViewHolder extends GszwfwFrgViewHolder {
		private static final int LAZY_REFRESH = 27;
		private Button step1_next_btn;
        private CheckBox cb_work_online_check;
        private LinearLayout ll_work_online_check;
		private TextView condition;// 申请条件

		private Map data;// 传递过来的数据
		private WorkOnlineStep1Logic logic;
		private ListView listView;
		private Context context; // 当前上下文

		private FragmentManager fm;

		String conditionStr = "";

		public WorkOnlineStep1ViewHolder(View t) {
			super(t);
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == step1_next_btn.getId()) {
				// A toast is raised only when a non-blank condition exists and the box is
				// unticked; with no condition, or with the box ticked, this branch does nothing
				// else.
				if (conditionStr != null && !StringUtil.isEmptyString(conditionStr.trim()) && !cb_work_online_check.isChecked()){
					logic.showToast("请自检是否满足审批条件...");
				}
			}else if (v.getId() == ll_work_online_check.getId()){
				// Tapping anywhere on the row flips the checkbox, so the whole row serves as a
				// larger tap target for it.
				if (cb_work_online_check.isChecked()){
                    cb_work_online_check.setChecked(false);
                }else {
                    cb_work_online_check.setChecked(true);
                }
            }
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			this.logic = (WorkOnlineStep1Logic) logic;
			fm = this.logic.getContext().getSupportFragmentManager();
			context = this.logic.getContext();
			step1_next_btn = (Button) mT.findViewById(R.id.step1_next_btn);
			condition = (TextView) mT.findViewById(R.id.step1_condition);
			listView = (ListView) mT.findViewById(R.id.step1_mate);
            cb_work_online_check = (CheckBox) mT.findViewById(R.id.cb_work_online_check);
            ll_work_online_check = (LinearLayout) mT.findViewById(R.id.ll_work_online_check);

            ll_work_online_check.setOnClickListener(this);
			step1_next_btn.setOnClickListener(this);
			// The adapter and the condition both come from OnLineBean, so it has to be filled
			// before this view is built; data.get would throw if OnLineBean.data were null.
			listView.setAdapter(new Adapter(context, OnLineBean.getInstance().mateData, R.layout.v2_item_work_online_step1));

			data = OnLineBean.getInstance().data;
			conditionStr = (String) data.get("APPLY_CONDITION");
			// A blank or whitespace-only condition leaves the condition's parent container at
			// whatever visibility the layout gives it.
			if (conditionStr != null && !StringUtil.isEmptyString(conditionStr.trim()) ) {
				condition.setText(conditionStr);
				((View)condition.getParent()).setVisibility(View.VISIBLE);
			}

		}

		class Adapter extends CommonAdapter<Map> {

			StringBuilder builder = new StringBuilder();

			public Adapter(Context context, List<Map> mDatas, int itemLayoutId) {
				super(context, mDatas, itemLayoutId);
			}

			@Override
			public void convert(ViewHolder holder, Map item) {
				// Each row reads as the 1-based position, an ideographic comma and NAME, then the
				// detail in parentheses; position 0, NAME ID card and detail copy give 1、ID
				// card(copy). NAME must be present, as toString is called on it without a null
				// check.
				StringBuilder builder = new StringBuilder();

                builder.append(holder.getPosition() +1).append("、")
                        .append(item.get("NAME").toString());
                if(item.get("DETAIL_REQUIREMENT")!=null){
                    String detail = item.get("DETAIL_REQUIREMENT").toString();
                    // A detail equal to the text [] is dropped, so an empty list value prints no
                    // parentheses.
                    if(detail!=null && !StringUtil.isEmptyString(detail) && !"[]".equals(detail)){
                        builder.append("(").append(detail).append(")");
                    }
                }

				holder.setText(R.id.item_work_online_tv, builder.toString());
			}

		}

	}

}
