/*
 * Shows the details of one work item. The Go constructor stores the item's map in a static field
 * and creates the detail fragment with the given fragment manager. goWorkProcessDetailFrg then
 * hands that fragment to FragmentHolder on the same manager. When the logic's initUI runs, the
 * view holder finds each text view and fills it from the stored map, and the state label is fixed
 * text. Because the map is static, a Go must be constructed before the detail view is initialized,
 * and the Go constructed most recently decides what is shown.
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

/**
 * 内容摘要：办件进度详细列表Master
 */
public interface V1WorkProcessDetailFrgMaster extends GszwfwFrgMaster {
    /**
     * 内容摘要：Logic
     */
    static class V1WorkProcessDetailFrgLogic extends GszwfwFrgMaster.GszwfwFrgLogic<V1WorkProcessDetailFrgViewHolder> {

        /**
         * Wraps the root view in a new view holder and gives both to the base logic; mConvertView
         * is then set to the same view.
         */
        public V1WorkProcessDetailFrgLogic(GszwfwFragment fragment,
                                           View convertView) {
            super(fragment, new V1WorkProcessDetailFrgViewHolder(convertView), convertView);
            mConvertView = convertView;
        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            // All view setup is delegated to the view holder, which reads the map that the Go
            // object stored.
            mViewHolder.initUI(this);
        }
    }

    /**
     * 内容摘要：ViewHolder
     */
    static class V1WorkProcessDetailFrgViewHolder extends GszwfwFrgMaster.GszwfwFrgViewHolder {
        private TextView work_title_name;//事项名称
        private TextView work_state;//办理状态
        private TextView declare_number;//申报编号
        private TextView matter_name;//事项名称
        private TextView receiving_unit_name;//受理单位名称
        private TextView project_name;//项目名称
        private TextView apply_name;//申请人名称
        private TextView accept_name;//受理人名称
        private TextView accept_time;//受理日期
        private V1WorkProcessDetailFrgLogic workProcessDetailFrgLogic;

        public V1WorkProcessDetailFrgViewHolder(View rootView) {
            super(rootView);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // The cast requires the logic to be a V1WorkProcessDetailFrgLogic; any other type
            // throws ClassCastException.
            this.workProcessDetailFrgLogic = (V1WorkProcessDetailFrgLogic) logic;
            work_title_name = (TextView) mT.findViewById(R.id.work_title_name);
            // toString is called on each value read below, so the map must hold a non-null value
            // for serviceName, projId, deptName, projectName, applyName, acceptName and
            // acceptTime. The list's dealData fills all seven keys. serviceName is shown twice, as
            // the title and as the matter name.
            work_title_name.setText(V1WorkProcessDetailFrgMaster.V1WorkProcessDetailFrgGo.mData.get("serviceName").toString());
            declare_number = (TextView) mT.findViewById(R.id.declare_number);
            declare_number.setText(V1WorkProcessDetailFrgMaster.V1WorkProcessDetailFrgGo.mData.get("projId").toString());
            matter_name = (TextView) mT.findViewById(R.id.matter_name);
            matter_name.setText(V1WorkProcessDetailFrgMaster.V1WorkProcessDetailFrgGo.mData.get("serviceName").toString());
            receiving_unit_name = (TextView) mT.findViewById(R.id.receiving_unit_name);
            receiving_unit_name.setText(V1WorkProcessDetailFrgMaster.V1WorkProcessDetailFrgGo.mData.get("deptName").toString());
            work_state = (TextView) mT.findViewById(R.id.work_state);
            // The list only requests items with handleState "2".
            work_state.setText("办理中");
            project_name = (TextView) mT.findViewById(R.id.project_name);
            project_name.setText(V1WorkProcessDetailFrgMaster.V1WorkProcessDetailFrgGo.mData.get("projectName").toString());
            apply_name = (TextView) mT.findViewById(R.id.apply_name);
            apply_name.setText(V1WorkProcessDetailFrgMaster.V1WorkProcessDetailFrgGo.mData.get("applyName").toString());
            accept_name = (TextView) mT.findViewById(R.id.accept_name);
            accept_name.setText(V1WorkProcessDetailFrgMaster.V1WorkProcessDetailFrgGo.mData.get("acceptName").toString());
            accept_time = (TextView) mT.findViewById(R.id.accept_time);
            accept_time.setText(V1WorkProcessDetailFrgMaster.V1WorkProcessDetailFrgGo.mData.get("acceptTime").toString());
        }

    }

    /**
     * 内容摘要：Go
     */
    static class V1WorkProcessDetailFrgGo extends GszwfwFrgMaster.GszwfwFrgGo {
        /**
         * This static field is shared by all instances, so constructing another Go replaces the
         * data that any later initUI reads.
         */
        private static Map<String, String> mData;
        private V1WorkProcessDetailFrg obj = null;
        private FragmentManager parentFrgManager;

        public V1WorkProcessDetailFrgGo(GszwfwActivity mActivity, FragmentManager fragmentManager, Map map) {
            super(mActivity);
            // The fragment is created once per Go, and the same manager is kept so that
            // goWorkProcessDetailFrg shows the fragment there.
            obj = new V1WorkProcessDetailFrg(fragmentManager);
            parentFrgManager = fragmentManager;
            mData = map;
        }

        @Override
        public void go() {
            // This opens the fragment through the base class's go, while goWorkProcessDetailFrg
            // uses FragmentHolder with the saved parent manager.
            super.go(obj);
        }

        public void goWorkProcessDetailFrg() {
            FragmentHolder.go(parentFrgManager, obj);
        }

    }
}
