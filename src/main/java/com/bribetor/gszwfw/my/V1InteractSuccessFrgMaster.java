/*
 * Supplies the go, logic and view holder for the submission-success screen. The logic only hands
 * itself to the view holder. The holder labels the view button and makes it open the user's
 * message list at GlobalBean's default page.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.search.GlobalBean;

import org.bu.android.app.BuMaster;

public interface V1InteractSuccessFrgMaster extends GszwfwFrgMaster {
	
	class V1InteractSuccessFrgGo extends GszwfwFrgGo {

		//**文本内容  */
		static String text;
		
		/**
		 * A new fragment is created together with each Go instance.
		 */
		private V1InteractSuccessFrg obj = new V1InteractSuccessFrg();

		public V1InteractSuccessFrgGo(GszwfwActivity activity,String text) {
			super(activity);
			V1InteractSuccessFrgGo.text = text;
		}

		@Override
		public void go() {
			super.go(obj);
		}
	}
	
	class V1InteractSuccessFrgLogic extends GszwfwFrgLogic<V1InteractSuccessFrgViewHolder> {

		public V1InteractSuccessFrgLogic(GszwfwFragment frg, View view) {
			super(frg, new V1InteractSuccessFrgViewHolder(view), view);
			mConvertView = view;
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// All wiring happens in the view holder, which keeps this logic to get a context.
			mViewHolder.initUI(this);
		}

	}
	
	class V1InteractSuccessFrgViewHolder extends GszwfwFrgViewHolder {

		private V1InteractSuccessFrgLogic interactSuccessFrgLogic;
		private Button view_btn;
		private Button back_my_btn;

		public V1InteractSuccessFrgViewHolder(View view) {
			super(view);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			
			interactSuccessFrgLogic = (V1InteractSuccessFrgLogic)logic;
			
			view_btn = (Button) mT.findViewById(R.id.view_btn);
			view_btn.setText("查看我的留言");
			view_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each click builds and runs a new MyInteractGo with the current GlobalBean
					// default_page.
					new V1MainMyInteractMaster.MyInteractGo(interactSuccessFrgLogic.getContext(),GlobalBean.getInstance().default_page).go();
				}
			});
		}
	}
	
	
	
	
}
