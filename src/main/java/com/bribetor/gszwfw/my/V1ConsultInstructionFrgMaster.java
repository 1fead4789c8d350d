/*
 * Builds the consultation-instructions screen and lets the user start a consultation from it. The
 * Go class launches a fragment, and the Logic passes itself to the view holder in initUI. The view
 * holder finds its views there and builds the instruction text in three pieces: the first
 * paragraph, a blue clickable link, then the rest. It then wires the start button to open the
 * hot-consult screen. The holder reaches the context only through the Logic it is given, so initUI
 * must run before any click handler fires.
 */
package com.bribetor.gszwfw.my;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;

import org.bu.android.app.BuMaster;

public interface V1ConsultInstructionFrgMaster extends GszwfwFrgMaster {
	class V1ConsultInstructionFrgGo extends GszwfwFrgGo {

		/**
		 * Created once per Go, so repeated go() calls on the same Go hand over the same fragment
		 * instance.
		 */
		private V1ConsultInstructionFrg obj = new V1ConsultInstructionFrg();

		public V1ConsultInstructionFrgGo(GszwfwActivity activity) {
			super(activity);
		}

		@Override
		public void go() {
			super.go(obj);
		}
	}

	class V1ConsultInstructionFrgLogic extends GszwfwFrgLogic<V1ConsultInstructionFrgViewHolder> {

		public V1ConsultInstructionFrgLogic(GszwfwFragment fragment, View root) {
			super(fragment, new V1ConsultInstructionFrgViewHolder(root), root);
			mConvertView = root;
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// The view holder does all the view lookup and binding; it gets this logic so it can
			// reach the context later.
			mViewHolder.initUI(this);
		}
	}

	class V1ConsultInstructionFrgViewHolder extends GszwfwFrgViewHolder {

		private TextView instruction_title;
		private TextView instruction_cnt;
		private Button start_consult_btn;
		private V1ConsultInstructionFrgLogic consultInstructionFrgLogic;

		/**
		 * Text before the link, ending just before the column name; the link span is appended
		 * between this and the second piece. Leading tabs indent each paragraph.
		 */
		String consult_instruction_cnt1 = "\t\t本栏目受理个人和法人在全省各政府部门办事过程中有关法规、政策、程序等问题的咨询，全省有关部门负责答复相关问题。\n"
				+ "\t\t一、受理范围：本栏目接受个人、法人对全省各政府部门便民服务等办事过程中有关法规、政策、程序等问题的咨询。如果您要反映信访类问题，建议您向省政府门户网站";

		/**
		 * Text after the link, starting right where the link text ends.
		 */
		String consult_instruction_cnt2 = "栏目提出您的问题。\n"
				+ "\t\t二、处理时间：一般信件要求在3个工作日内办结；情况复杂的，可以适当延长办理期限，但延长期限不得超过2个工作日。 "
				+ "本栏目答复是一种指导性意见 ，不具有法定效力。具体问题要通过法定途径（诉讼、复议、信访等）解决。\n"
				+ "\t\t三、请勿重复提交咨询投诉，如果您重复提交，我们将只受理您若干问题中的一个。\n"
				+ "\t\t四、不属于本栏目受理范围的问题视为无效问题，本栏目管理人员有权对此删改并不再告知。";

		public V1ConsultInstructionFrgViewHolder(View root) {
			super(root);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {

			// The cast means initUI only works with a V1ConsultInstructionFrgLogic; any other
			// logic throws ClassCastException.
			this.consultInstructionFrgLogic = (V1ConsultInstructionFrgLogic) logic;
			instruction_cnt = (TextView) mT.findViewById(R.id.instruction_cnt);
			instruction_title = (TextView) mT
					.findViewById(R.id.instruction_title);

			String linkText = "“我对省长说”";
			SpannableString linkSpan = new SpannableString(linkText);
			ClickableSpan linkClick = new ShuoMClickableSpan(linkText,
					this.consultInstructionFrgLogic.getContext());
			// The span covers the whole link text, from 0 to its length; INCLUSIVE_EXCLUSIVE
			// extends it over text inserted at the start but not at the end.
			linkSpan.setSpan(linkClick, 0, linkText.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			// The order matters: setText replaces any old content, then the two appends place the
			// link mid-sentence between the two pieces.
			instruction_cnt.setText(consult_instruction_cnt1);
			instruction_cnt.append(linkSpan);
			instruction_cnt.append(consult_instruction_cnt2);
			// 使文本中的可点击部分响应点击
			instruction_cnt.setMovementMethod(LinkMovementMethod.getInstance());
			instruction_title.setText("咨询须知");
			start_consult_btn = (Button) mT
					.findViewById(R.id.start_consult_btn);
			// Each click builds a fresh Go for the hot-consult screen from the logic's context.
			start_consult_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new V1MainHotConsultFrgMaster.V1MainHotConsultFrgGo(
							consultInstructionFrgLogic.getContext()).go();

				}
			});

		}

		/**
		 * Link span whose draw override skips the superclass, so the default link colour and
		 * underline are not applied, only the colour set here.
		 */
		public class ShuoMClickableSpan extends ClickableSpan {

			String string;
			Context ctx;

			public ShuoMClickableSpan(String string, Context ctx) {
				this.string = string;
				this.ctx = ctx;
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// ARGB value: fully opaque blue.
				ds.setColor(0xff0000ff);
			}

			@Override
			public void onClick(View widget) {

			}

		}
	}
}
