/*
 * Builds the home screen's citizen-interaction grid from four fixed enum entries and routes taps
 * on them. The logic only hands setup to the view holder. The holder inflates the shared grid
 * layout once, puts one item per FrameLayout cell, and tags each item with its enum constant so
 * onClick can branch on the constant's index. Three entries open a form page or the login screen
 * depending on login state; the fourth opens a web page.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.LoginMaster;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.my.V1CompalintInstructionFrgMaster;
import com.bribetor.gszwfw.my.V1ConsultInstructionFrgMaster;
import com.bribetor.gszwfw.my.V1SuggestInstructionFrgMaster;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;

/**
 * 政民互动
 *
 */
public interface V2MainIndexFrgInteractMaster extends GszwfwFrgMaster {


	/**
	 * Does nothing beyond passing initUI to the view holder; there is no onCityChanged override
	 * here, so nothing in this file rebuilds the grid after the first build.
	 */
	public class InteractLogic extends GszwfwFrgMaster.GszwfwFrgLogic<InteractViewHolder> {

		@SuppressWarnings("unused")
		private GszwfwFragment parentFrg;

		public InteractLogic(GszwfwFragment fragment, FrameLayout contentView) {
			super(fragment, new InteractViewHolder(contentView), contentView);
			this.mConvertView = contentView;
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		protected void onPause() {
			super.onPause();
		}

		@Override
		public void onClick(View v) {
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object... args) {
			mViewHolder.initUI(this);
		}

	}

	public class InteractViewHolder extends GszwfwFrgViewHolder {

		private UserInfoBean mUserInfoBean;
		private FrameLayout common_gridview;
		private InteractLogic interactLogic;
		private List<IndexFrgComsInfo> apps;
		IndexFrgComsInfo info;

		public InteractViewHolder(View itemView) {
			super(itemView);
			common_gridview = (FrameLayout) itemView;
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> mLogic) {
			this.interactLogic = (InteractLogic) mLogic;
			mUserInfoBean = CacheUtils.getUserInfo(interactLogic.getContext());
			apps = IndexFrgComsInfo.getApps();


			LinearLayout container = (LinearLayout) LayoutInflater.from(interactLogic.getContext()).inflate(
					R.layout.v2_main_index_frg_hot_work, null);
			TextView title = (TextView) container.findViewById(R.id.title);
			title.setText("政民互动");
			LinearLayout childAt = (LinearLayout) container.getChildAt(1);
			int index = 0;
			boolean flag = false;
			for (int i = 0; i < container.getChildCount(); i++) {

				View child = container.getChildAt(i);

				child.setVisibility(View.VISIBLE);

				if (child instanceof LinearLayout) {

					for (int j = 0; j < ((LinearLayout) child).getChildCount(); j++) {
						View paddingChild = ((LinearLayout) child).getChildAt(j);
						if (paddingChild instanceof FrameLayout) {
							((FrameLayout) paddingChild).addView(createItem(index));
							paddingChild.setVisibility(View.VISIBLE);
							index++;
							// index above size minus one means every entry is placed; breaking
							// here keeps createItem from calling apps.get past the end of the
							// list.
							if (index > apps.size() - 1) {//跳出循环
								flag = true;
								break;
							}
						}
					}

				}
				if (flag){//跳出循环
					break;
				}
			}
			common_gridview.addView(container);

		}

		/**
		 * The enum constant itself becomes the tag, so onClick compares its index; info is
		 * overwritten on every call and ends up holding the last entry built.
		 */
		private View createItem(int index) {
			info = apps.get(index);
			RelativeLayout v = (RelativeLayout) LayoutInflater.from(interactLogic.getContext()).inflate(
					R.layout.v2_main_index_frg_grid_itm, null);
			((ImageView) v.findViewById(R.id.icon)).setImageResource(info.icon);
			((TextView) v.findViewById(R.id.desc)).setText(info.desc);
			v.setTag(info);
			v.setOnClickListener(this);

			return v;
		}

		/**
		 * Complain, suggest and consult follow one rule: if the global load state is set, open the
		 * form. Otherwise open login with request code 100 when the user's loading flag is false,
		 * and the form when it is true. E.g. with both flags false, tapping 我要建议 shows login.
		 */
		@Override
		public void onClick(View v) {

			IndexFrgComsInfo info = (IndexFrgComsInfo) v.getTag();
			int index = info.index;

			if (IndexFrgComsInfo.Complain.index == index) { // 我要投诉
				boolean loadstate = GlobalBean.getInstance().loadstate;
				if (loadstate){
					new V1CompalintInstructionFrgMaster.V1CompalintInstructionFrgGo(interactLogic.getContext()).go();
				} else if (!mUserInfoBean.ismIsLoading()) {
					new LoginMaster.LoginGo(interactLogic.getContext()).go(new Bundle(), 100);
				} else {
					new V1CompalintInstructionFrgMaster.V1CompalintInstructionFrgGo(interactLogic.getContext()).go();
				}
			} else if (IndexFrgComsInfo.Suggest.index == index) { // 我要建议
				boolean loadstate = GlobalBean.getInstance().loadstate;
				if (loadstate){
					new V1SuggestInstructionFrgMaster.V1SuggestInstructionFrgGo(interactLogic.getContext()).go();
				}else if (!mUserInfoBean.ismIsLoading()){
					new LoginMaster.LoginGo(interactLogic.getContext()).go(new Bundle(), 100);
				} else {
					new V1SuggestInstructionFrgMaster.V1SuggestInstructionFrgGo(interactLogic.getContext()).go();
				}
			} else if (IndexFrgComsInfo.Consult.index == index) { // 我要咨询
				boolean loadstate = GlobalBean.getInstance().loadstate;
				if (loadstate){
					new V1ConsultInstructionFrgMaster.V1ConsultInstructionFrgGo(interactLogic.getContext()).go();
				}else if (!mUserInfoBean.ismIsLoading()){
					new LoginMaster.LoginGo(interactLogic.getContext()).go(new Bundle(), 100);
				} else {
					new V1ConsultInstructionFrgMaster.V1ConsultInstructionFrgGo(interactLogic.getContext()).go();
				}
			}else if (IndexFrgComsInfo.Intelligent.index == index) { // 智能问答
				// Opens the robot page in the in-app browser, titled with the entry's label, with
				// no login check.
				BuWebHolder.getInstance().toBrowser(interactLogic.getContext(), IndexFrgComsInfo.Intelligent.desc,
						Constant.SERVER_URL+"resources/zwfww/html/main/gov_sun/smart_robot.html");
			}
		}
	}

	/**
	 * index is the int compared in onClick, so each constant needs its own value or an earlier
	 * branch would catch the tap; getApps fixes the display order.
	 */
	static enum IndexFrgComsInfo {
		Complain(0, "我要投诉", R.drawable.ic_complain),
		Suggest(1, "我要建议", R.drawable.ic_suggest),
		Consult(2, "我要咨询", R.drawable.ic_consult),
        Intelligent(3,"智能问答",R.drawable.ic_intelligent)
		;

		int index = 0;
		String desc = "";
		int icon;

		private IndexFrgComsInfo(int index, String desc, int icon) {
			this.index = index;
			this.desc = desc;
			this.icon = icon;
		}

		public static List<IndexFrgComsInfo> getApps() {
			List<IndexFrgComsInfo> apps = new ArrayList<IndexFrgComsInfo>();
			apps.add(Complain);
			apps.add(Suggest);
			apps.add(Consult);
            apps.add(Intelligent);

			return apps;
		}

	}

}
