/*
 * Shows the details of one completed work item. V1WorkCompleteDetailFrgGo builds the detail
 * fragment and stores the item's row map in a static field, and the view holder reads that field
 * when its initUI runs, copying the values into the detail text views. The Go object must
 * therefore be constructed before the fragment's view is built, and each new Go replaces the map
 * for any detail view built after it. V1WorkCompleteDetailFrgLogic creates the view holder for the
 * fragment's root view, and its initUI passes itself to the holder's initUI.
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

public interface V1WorkCompleteDetailFrgMaster extends GszwfwFrgMaster {
    /**
     * Created by the completed-work list for the tapped row; goWorkCompleteDetailFrg shows the
     * fragment through the parent fragment manager, while go uses the base class's navigation.
     */
    public class V1WorkCompleteDetailFrgGo extends GszwfwFrgMaster.GszwfwFrgGo {
        private V1WorkCompleteDetailFrg obj = null;
        private FragmentManager parentFrgManager;
        /**
         * Static, so it is shared by every instance and holds only the most recently passed row;
         * the view holder reads it directly instead of receiving it through the fragment.
         */
        private static Map<String,String> mData;

        public V1WorkCompleteDetailFrgGo (GszwfwActivity activity, FragmentManager parentFrgManager, Map<String,String> data){
            super(activity);
            // The fragment is created once per Go object and receives the same manager that
            // goWorkCompleteDetailFrg uses to show it.
            obj = new V1WorkCompleteDetailFrg(parentFrgManager);
            this.parentFrgManager = parentFrgManager;
            V1WorkCompleteDetailFrgGo.mData = data;
        }

        @Override
        public void go() {
            super.go(obj);
        }

        public void goWorkCompleteDetailFrg() {
            // FragmentHolder receives the parent manager here, while go hands the fragment to the
            // GszwfwFrgGo base class instead.
            FragmentHolder.go(parentFrgManager, obj);
        }

    }
    public class V1WorkCompleteDetailFrgViewHolder extends GszwfwFrgViewHolder {
        private V1WorkCompleteDetailFrgLogic workCompleteDetailFrgLogic;

        private  TextView work_title_name;
        private  TextView declare_number;
        private  TextView matter_name;
        private  TextView receiving_unit_name;
        private  TextView work_state;
        private  TextView project_name;
        private  TextView apply_name;
        private  TextView accept_name;
        private  TextView accept_time;



        public V1WorkCompleteDetailFrgViewHolder(View v) {
            super(v);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // The logic is stored, but the view values below come only from the static row map.
            this.workCompleteDetailFrgLogic = (V1WorkCompleteDetailFrgLogic) logic;

                // Every key read below is filled by dealData in the completed-work list; a map
                // without one of them would make get return null and toString throw
                // NullPointerException.
                work_title_name = (TextView) mT.findViewById(R.id.work_title_name);
                // serviceName fills both the title and the matter-name field.
                work_title_name.setText(V1WorkCompleteDetailFrgGo.mData.get("serviceName").toString());
                declare_number = (TextView) mT.findViewById(R.id.declare_number);
                declare_number.setText(V1WorkCompleteDetailFrgGo.mData.get("projId").toString());
                matter_name = (TextView) mT.findViewById(R.id.matter_name);
                matter_name.setText(V1WorkCompleteDetailFrgGo.mData.get("serviceName").toString());
                receiving_unit_name = (TextView) mT.findViewById(R.id.receiving_unit_name);
                receiving_unit_name.setText(V1WorkCompleteDetailFrgGo.mData.get("deptName").toString());
                work_state = (TextView) mT.findViewById(R.id.work_state);
                // The list that feeds this screen is requested with handleState "3".
                work_state.setText("已办结");
                project_name = (TextView) mT.findViewById(R.id.project_name);
                project_name.setText(V1WorkCompleteDetailFrgGo.mData.get("projectName").toString());
                apply_name = (TextView) mT.findViewById(R.id.apply_name);
                apply_name.setText(V1WorkCompleteDetailFrgGo.mData.get("applyName").toString());
                accept_name = (TextView) mT.findViewById(R.id.accept_name);
                accept_name.setText(V1WorkCompleteDetailFrgGo.mData.get("acceptName").toString());
                accept_time = (TextView) mT.findViewById(R.id.accept_time);
                accept_time.setText(V1WorkCompleteDetailFrgGo.mData.get("acceptTime").toString());

        }
    }


    /**
     * Binds the detail view holder to the fragment's root view; all field filling happens in the
     * holder.
     */
    public class V1WorkCompleteDetailFrgLogic extends GszwfwFrgLogic<V1WorkCompleteDetailFrgViewHolder> {



        public V1WorkCompleteDetailFrgLogic(GszwfwFragment frg, View v) {
            super(frg, new V1WorkCompleteDetailFrgViewHolder(v), v);
            mConvertView = v;

        }
        @Override
        protected void onResume() {
            super.onResume();
        }


        @Override
        public void initUI(Bundle savedInstanceState, Object... args) {
            // Filling happens here rather than in the constructor, so the static row map is read
            // only when initUI is called.
            mViewHolder.initUI(this);
        }

    }
}
