/*
 * Shows the details of one pre-accepted application picked from the list. The Go class takes that
 * row's map, keeps it in the static field mData and builds the detail fragment, and
 * goPreAcceptanceFrgDetail puts the fragment on screen through FragmentHolder with the parent's
 * fragment manager. Once the fragment's view exists, the logic's initUI passes itself to the view
 * holder. The view holder then reads the same static map to fill each text view. The map is shared
 * by every instance, so the one from the most recently built Go is the one displayed, and it has
 * to be set before the view is built.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.misc.FragmentHolder;

import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1PreAcceptanceFrgDetailMaster extends GszwfwFrgMaster{

	/**
	 * Looks up each text view by id under the root view mT and fills it from the static row map.
	 */
	public class V1PreAcceptanceFrgDetailViewHolder extends GszwfwFrgMaster.GszwfwFrgViewHolder {	

		
        private TextView work_title_name;

        private TextView declare_number;

        private TextView matter_name;

        private TextView receiving_unit_name;

        private TextView work_state;

        private TextView project_name;

        private TextView apply_name;

        private TextView accept_name;

        private TextView accept_time;

        /**
         * Set in initUI from the logic passed in, so that logic must be a
         * V1PreAcceptanceFrgDetailLogic or the cast fails.
         */
        private V1PreAcceptanceFrgDetailLogic preAcceptanceFrgDetailLogic;

		public V1PreAcceptanceFrgDetailViewHolder(View view) {
			super(view);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			preAcceptanceFrgDetailLogic=(V1PreAcceptanceFrgDetailLogic)logic;
            // Each key read below must be in the map, because toString is called on the value
            // without a null check.
            work_title_name = (TextView) mT.findViewById(R.id.work_title_name);
			// The title and the matter name both show serviceName, so the two views always carry
			// the same text.
			work_title_name.setText(V1PreAcceptanceFrgDetailGo.mData.get("serviceName").toString());
			
            declare_number = (TextView) mT.findViewById(R.id.declare_number);
			declare_number.setText(V1PreAcceptanceFrgDetailGo.mData.get("projId").toString());
			
			matter_name = (TextView) mT.findViewById(R.id.matter_name);
			matter_name.setText(V1PreAcceptanceFrgDetailGo.mData.get("serviceName").toString());
			
			receiving_unit_name = (TextView) mT.findViewById(R.id.receiving_unit_name);
			receiving_unit_name.setText(V1PreAcceptanceFrgDetailGo.mData.get("deptName").toString());
			
			work_state=(TextView) mT.findViewById(R.id.work_state);
			// The list holds only applications in state 1 (预受理).
			work_state.setText("预受理");
			
			project_name=(TextView) mT.findViewById(R.id.project_name);
				
			project_name.setText(V1PreAcceptanceFrgDetailGo.mData.get("projectName").toString());
			apply_name=(TextView) mT.findViewById(R.id.apply_name);
			apply_name.setText(V1PreAcceptanceFrgDetailGo.mData.get("applyName").toString());
			accept_name=(TextView) mT.findViewById(R.id.accept_name);
			accept_name.setText(V1PreAcceptanceFrgDetailGo.mData.get("acceptName").toString());
			accept_time=(TextView) mT.findViewById(R.id.accept_time);
			
			accept_time.setText(V1PreAcceptanceFrgDetailGo.mData.get("acceptTime").toString());

		}

	}
	
	public class V1PreAcceptanceFrgDetailGo extends GszwfwFrgMaster.GszwfwFrgGo {

		/**
		 * Static, so the map handed to the last constructed Go is the one the next initUI reads,
		 * whichever fragment instance shows it.
		 */
		private static Map<String, String> mData;
		private V1PreAcceptanceFrgDetail obj = null;
		private FragmentManager parentFrgManager;

		@SuppressWarnings({ "rawtypes", "unchecked" })
		public V1PreAcceptanceFrgDetailGo(GszwfwActivity activity,
				FragmentManager parentFrgManager, Map dataMap
				) {
			super(activity);
			// The fragment is built before the map is stored, but it only reads mData later, in
			// initUI, by which time the assignment below has run.
			obj = new V1PreAcceptanceFrgDetail(parentFrgManager);
			this.parentFrgManager = parentFrgManager;
			mData = dataMap;

		}

		@Override
		public void go() {
			// Hands the fragment to the base Go class, while goPreAcceptanceFrgDetail places it
			// with the parent fragment manager instead.
			super.go(obj);
		}

		  /**
		   * The list screen calls this on a row click, so the detail fragment sits under the
		   * list's parent fragment.
		   */
		  public void goPreAcceptanceFrgDetail(){
				FragmentHolder.go(parentFrgManager, obj);
		    }
		
	}

	
	public class V1PreAcceptanceFrgDetailLogic extends GszwfwFrgLogic<V1PreAcceptanceFrgDetailViewHolder> {

		public V1PreAcceptanceFrgDetailLogic(GszwfwFragment fragment, View view) {
			super(fragment, new V1PreAcceptanceFrgDetailViewHolder(view), view);
			mConvertView = view;
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			// Filling the views is left to the view holder, which needs this logic only to keep a
			// typed reference.
			mViewHolder.initUI(this);
		}

	}

}
