/*
 * Fills the shared instructions layout with complaint text. The logic's initUI hands the logic to
 * the view holder. The holder finds the content and title TextViews and sets the content from
 * R.string.complaint_instruction_cnt and the title to "投诉须知". It also wires the button to open
 * V1MainHotComplaintFrg. V1CompalintInstructionFrgGo opens a V1CompalintInstructionFrg.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;

import org.bu.android.app.BuMaster;

public interface V1CompalintInstructionFrgMaster extends GszwfwFrgMaster {

	class V1CompalintInstructionFrgLogic extends GszwfwFrgLogic<V1CompalintInstructionFrgViewHolder> {

		public V1CompalintInstructionFrgLogic(GszwfwFragment t,View view) {
			super(t,new V1CompalintInstructionFrgViewHolder(view),view);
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

	class V1CompalintInstructionFrgViewHolder extends GszwfwFrgViewHolder {
		private V1CompalintInstructionFrgLogic compalintInstructionFrgLogic;
		private TextView instruction_cnt;
		private TextView instruction_title;
		private Button start_consult_btn;
		public V1CompalintInstructionFrgViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The cast requires initUI to be called with a V1CompalintInstructionFrgLogic, as that
			// logic's own initUI does.
			compalintInstructionFrgLogic = (V1CompalintInstructionFrgLogic) logic;
			instruction_cnt = (TextView)mT.findViewById(R.id.instruction_cnt);
			instruction_title = (TextView)mT.findViewById(R.id.instruction_title);
			instruction_cnt.setText(R.string.complaint_instruction_cnt);
			instruction_title.setText("投诉须知");
			start_consult_btn = (Button)mT.findViewById(R.id.start_consult_btn);
			start_consult_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap opens the hot-complaint fragment through its Go class, using the
					// logic's context.
					new V1MainHotComplaintFrgMaster.V1MainHotComplaintFrgGo(compalintInstructionFrgLogic.getContext()).go();
				}
			});
		}

	}

	class V1CompalintInstructionFrgGo extends GszwfwFrgGo {
		/**
		 * One fragment instance is created for each Go object and reused by every go() call.
		 */
		private V1CompalintInstructionFrg obj=new V1CompalintInstructionFrg();

		public V1CompalintInstructionFrgGo(GszwfwActivity t) {
			super(t);
		}

		@Override
		public void go() {
			super.go(obj);
			
		}
	}
}
