/*
 * Builds a grid of four service shortcuts and sends taps on them to their screens. WantWorkLogic
 * is created with the fragment's root view, hands that view to a new WantWorkViewHolder, and in
 * initUI just forwards to the holder's initUI. The holder inflates a titled grid layout and fills
 * its cells in the order returned by IndexFrgComsInfo.getApps(). It tags each cell with its enum
 * constant and handles the clicks itself by matching the tag's index. The enum is the one table of
 * shortcut index, label and icon, shared by cell creation and click routing.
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

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.service.V2MainServiceWorkGuideMaster;
import com.bribetor.gszwfw.service.V2MainServiceWorkNoticeMaster;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;

public interface V2MainIndexFrgWantWorkMaster extends GszwfwFrgMaster{

    public static class WantWorkLogic extends GszwfwFrgLogic<WantWorkViewHolder> {

        public WantWorkLogic(GszwfwFragment frg, View view) {
            // The holder is built from the same view that becomes mConvertView, so both refer to
            // the fragment's root.
            super(frg, new WantWorkViewHolder(view), view);
            this.mConvertView = view;
        }

        protected void onResume() {
            super.onResume();

        }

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

        @Override
        @SuppressLint("ValidFragment")
        public void initUI(Bundle savedInstanceState, Object... objects) {
            // The holder casts this logic back to WantWorkLogic and uses its context for inflation
            // and navigation, so it must be given this concrete type.
            mViewHolder.initUI(this);

        }
    }

    public static class WantWorkViewHolder extends GszwfwFrgViewHolder {
        private FrameLayout common_gridview;
        private WantWorkLogic wantWorkLogic;
        private List<IndexFrgComsInfo> apps;

        public WantWorkViewHolder(View view) {
            super(view);
            // The root view must be a FrameLayout or this cast throws; the finished grid is later
            // added into it.
            this.common_gridview = (FrameLayout) view;
        }

        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            this.wantWorkLogic = (V2MainIndexFrgWantWorkMaster.WantWorkLogic) logic;
            this.apps = IndexFrgComsInfo.getApps();

            // Inflated without a parent, so the grid is built off-screen and attached to
            // common_gridview only after all cells are filled.
            LinearLayout generalFrameLayout = (LinearLayout) LayoutInflater.from(wantWorkLogic.getContext()).inflate(R.layout.v2_main_index_frg_hot_work, null);

            ((TextView) generalFrameLayout.findViewById(R.id.title)).setText("我要办事");

            LinearLayout ll = (LinearLayout) generalFrameLayout.getChildAt(1);
            int index = 0;
            boolean breakFlag = false;

            // Fill the grid cells (FrameLayouts inside each row) until all apps are placed
            for (int i = 0; i < generalFrameLayout.getChildCount(); i++) {
                View view = generalFrameLayout.getChildAt(i);
                // Every top-level child reached before the stop is made visible, including non-row
                // children such as the title area; rows after the stop keep the visibility set in
                // the layout.
                view.setVisibility(View.VISIBLE);
                if (view instanceof LinearLayout) {
                    for (int j = 0; j < ((LinearLayout) view).getChildCount(); j++) {
                        View childView = ((LinearLayout) view).getChildAt(j);

                        // Only FrameLayout cells take an item, and other row children use up no
                        // index. Cells fill row by row, so with four apps the first four
                        // FrameLayout cells get WorkNav, WorkProgress, WorkNotice and WorkQuestion
                        // in that order.
                        if (childView instanceof FrameLayout) {
                            ((FrameLayout) childView).addView(createItem(index));
                            childView.setVisibility(View.VISIBLE);
                            index++;
                            // createItem runs before this check, so apps must hold at least one
                            // entry. Once index reaches apps.size() (4 after the fourth cell) the
                            // flag ends both loops. If the layout has fewer cells than apps, the
                            // rest are not shown.
                            if (index > apps.size() - 1) {
                                breakFlag = true;
                                break;
                            }
                        }
                    }
                }
                if (breakFlag) {
                    break;
                }
            }

            common_gridview.addView(generalFrameLayout);
        }

        /**
         * Overwritten by every createItem call, so after initUI it holds the last app placed;
         * onClick reads the view tag instead of this field.
         */
        IndexFrgComsInfo info;

        private View createItem(int i) {
            info = apps.get(i);


            RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(wantWorkLogic.getContext())
                    .inflate(R.layout.v2_main_index_frg_grid_itm, null);

            ((ImageView) itemLayout.findViewById(R.id.icon))
                    .setImageResource(info.icon);

            ((TextView) itemLayout.findViewById(R.id.desc)).setText(info.desc);

            // The tag carries the enum constant so onClick can tell which shortcut was tapped
            // without keeping references to the cells.
            itemLayout.setTag(info);

            // Taps go to this holder's own onClick, not to WantWorkLogic.onClick.
            itemLayout.setOnClickListener(this);

            return itemLayout;
        }

        @Override
        public void onClick(View v) {
            // Only createItem sets these tags, so every view routed here is a grid cell. For
            // example, tapping the second cell, tagged WorkProgress with index 1, opens the work
            // progress screen.
            int index = ((IndexFrgComsInfo) v.getTag()).index;
            if (IndexFrgComsInfo.WorkNav.index == index) {
                V2MainServiceWorkGuideMaster.V2MainServiceWorkGuideGo obj = new V2MainServiceWorkGuideMaster.V2MainServiceWorkGuideGo(
                        wantWorkLogic.getContext());
                obj.go();
            } else if (IndexFrgComsInfo.WorkProgress.index == index) {
                V1MainWorkProgressMaster.V1MainWorkProgressGo obj = new V1MainWorkProgressMaster.V1MainWorkProgressGo(
                        wantWorkLogic.getContext());
                obj.go();
            } else if (IndexFrgComsInfo.WorkNotice.index == index) {
                V2MainServiceWorkNoticeMaster.V2MainServiceWorkNoticeGo obj = new V2MainServiceWorkNoticeMaster.V2MainServiceWorkNoticeGo(
                        wantWorkLogic.getContext());
                obj.go();
            }else if (IndexFrgComsInfo.WorkQuestion.index == index) {
                // This shortcut opens a page under Constant.SERVER_URL in the in-app browser
                // instead of a native screen.
                BuWebHolder.getInstance().toBrowser(wantWorkLogic.getContext(), "常见问题", Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/commom_problem.html?regionCode=1");
            }
        }

    }

    /**
     * Each constant's index equals its declaration position and is the value onClick compares;
     * desc is the cell label and icon a drawable resource id.
     */
    public enum IndexFrgComsInfo {
        WorkNav(0, "办事指南", R.drawable.ic_work_notice)
        , WorkProgress(1, "办事进度", R.drawable.ic_work_progress)
        , WorkNotice(2, "办件公告", R.drawable.ic_work_notice)
        , WorkQuestion(3, "常见问题", R.drawable.ic_work_question)
        ;

        int index = 0;
        String desc = "";
        int icon;

        IndexFrgComsInfo(int index, String desc, int icon) {
            this.index = index;
            this.desc = desc;
            this.icon = icon;
        }

        /**
         * Returns a new list on each call, in grid order. A constant added here also needs a
         * branch in onClick, or tapping its cell does nothing.
         */
        public static List<IndexFrgComsInfo> getApps() {
            List<IndexFrgComsInfo> apps = new ArrayList<>();
            apps.add(WorkNav);
            apps.add(WorkProgress);
            apps.add(WorkNotice);
            apps.add(WorkQuestion);

            return apps;
        }
    }
}
