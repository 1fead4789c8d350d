/*
 * Shows a four-column grid of eight shortcut tiles defined by the IndexFrgComsInfo enum, each tile
 * with an icon and a title. MainIndexFrgComsLogic wraps the GridView in the view holder, and its
 * initUI has the holder style the grid, attach MainIndexFrgComsAdapter over
 * IndexFrgComsInfo.getApps() and set the click handler. The adapter reuses row views through a
 * tag-held item holder that fills in the icon and text. A click compares the tile's index with
 * each enum constant, and only two branches act: ZhiHuiLuKuang opens the v1MainRegisterLegal
 * screen and WeiZhangChaXun opens a browser page under Constant.SERVER_URL.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuAdapter;
import org.bu.android.app.BuMaster;

public interface V1MainIndexFrgComsMaster extends GszwfwFrgMaster {
    class MainIndexFrgComsViewHolder extends GszwfwFrgViewHolder {

        private GridView common_gridview;

        private MainIndexFrgComsLogic indexFrgLogic;

        public MainIndexFrgComsViewHolder(View t) {
            super(t);
            // The view passed in is the GridView itself, because the logic's constructor takes a
            // GridView and passes it on here.
            common_gridview = (GridView) t;
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            indexFrgLogic = (MainIndexFrgComsLogic) logic;

            // These settings give fixed columns that fill the width, with a transparent
            // background, cache hint and selector, so a tapped tile shows no highlight.
            common_gridview.setNumColumns(4);
            common_gridview.setBackgroundColor(Color.TRANSPARENT);
            common_gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            common_gridview.setCacheColorHint(0);
            common_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            common_gridview.setGravity(Gravity.CENTER);

            // The adapter is final so that the click listener can read the tapped item through
            // getItem(position).
            final  MainIndexFrgComsAdapter adapter = new MainIndexFrgComsAdapter(indexFrgLogic,
                    IndexFrgComsInfo.getApps());
            common_gridview.setAdapter(adapter);
            common_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // 去向应用详情
                    IndexFrgComsInfo comsInfo = adapter.getItem(position);
                    // Tiles are matched by their index number; the indexes 0 to 7 are unique, so
                    // this picks the same constant that the tile holds.
                    if (comsInfo.index == IndexFrgComsInfo.ZhiHuiGongJiao.index) {

                    } else if (comsInfo.index == IndexFrgComsInfo.ZhiHuiLuKuang.index) {
                        // This branch opens the v1MainRegisterLegal screen for the tile at index
                        // 1.
                        new v1MainRegisterLegalMaster.v1MainRegisterLegalGo(indexFrgLogic.getContext()).go();
                    } else if (comsInfo.index == IndexFrgComsInfo.GaoSuLuKuang.index) {

                    } else if (comsInfo.index == IndexFrgComsInfo.YuYueGuaHao.index) {

                    } else if (comsInfo.index == IndexFrgComsInfo.WeiZhangChaXun.index) {
                        // Opens the in-app browser titled "阳光政务" on a path under
                        // Constant.SERVER_URL for the tile at index 4.
                        BuWebHolder.getInstance().toBrowser(mT.getContext(), "阳光政务", Constant.SERVER_URL + "resources/zwfww/html/main/gov_sun/index.html");
                    } else if (comsInfo.index == IndexFrgComsInfo.ZiXingCheChaXun.index) {

                    } else if (comsInfo.index == IndexFrgComsInfo.ZhiHuiTingCheChang.index) {

                    } else if (comsInfo.index == IndexFrgComsInfo.More.index) {

                    }
                }
            });
        }

    }

    /**
     * Each tile has an index used to match clicks, a title shown under the icon, and a drawable id
     * for the icon.
     */
    enum IndexFrgComsInfo {
        ZhiHuiGongJiao(0, "智慧公交", R.drawable.ic_coms_zhgj),
        ZhiHuiLuKuang(1, "智慧路况", R.drawable.ic_coms_zhlk),
        GaoSuLuKuang(2, "高速路况", R.drawable.ic_coms_gslk),
        YuYueGuaHao(3, "预约挂号", R.drawable.ic_coms_yygh),
        WeiZhangChaXun(4, "违章查询", R.drawable.ic_coms_wzcx),
        ZiXingCheChaXun(5, "自行车查询", R.drawable.ic_coms_zxccx),
        ZhiHuiTingCheChang(6, "智慧停车场", R.drawable.ic_coms_zhtcc),
        More(7, "更多", R.drawable.ic_coms_more);
        int index = 0;
        int icon;
        String desc = "";

        IndexFrgComsInfo(int index, String title, int icon) {
            this.index = index;
            this.desc = title;
            this.icon = icon;
        }

        /**
         * Returns a new list on each call, in declaration order, and that order becomes the order
         * of the tiles in the grid.
         */
        public static List<IndexFrgComsInfo> getApps(){
            List<IndexFrgComsInfo> apps = new ArrayList<>();
            apps.add(ZhiHuiGongJiao);
            apps.add(ZhiHuiLuKuang);
            apps.add(GaoSuLuKuang);
            apps.add(YuYueGuaHao);
            apps.add(WeiZhangChaXun);
            apps.add(ZiXingCheChaXun);
            apps.add(ZhiHuiTingCheChang);
            apps.add(More);
            return apps;
        }
    }

    class MainIndexFrgComsLogic extends GszwfwFrgLogic<MainIndexFrgComsViewHolder> {

        public MainIndexFrgComsLogic(GszwfwFragment t, GridView view) {
            super(t, new MainIndexFrgComsViewHolder(view),view);
            mConvertView = view;
        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        @Override
        protected void onPause()
        {
            super.onPause();
        }

        /**
         * Clicks are handled by the grid's item listener, so this does nothing, and onTouch
         * returns false so touches are not consumed here.
         */
        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }


        @SuppressLint("ValidFragment")
        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }
    }

    class MainIndexFrgComsAdapter extends BuAdapter<MainIndexFrgComsLogic, IndexFrgComsInfo> {

        public MainIndexFrgComsAdapter(MainIndexFrgComsLogic t, List<IndexFrgComsInfo> datas) {
            super(t, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when none is given, and its item
            // holder is stored in the tag so a reused view skips findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity.getContext()).inflate(
                        R.layout.v1_main_index_frg_coms_itm, null);
                mViewHolder = new ComsItemViewHoler(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ComsItemViewHoler) convertView.getTag();
            }
            // Both new and reused rows are filled in again, so a recycled view never shows the old
            // tile.
            mViewHolder.init(getItem(position));
            return convertView;
        }

        class ComsItemViewHoler extends BuItemViewHolder {
            ImageView icon;
            TextView desc;

            protected ComsItemViewHoler(View convertView) {
                super(convertView);
                this.convertView = convertView;

                // The item layout must contain views with the ids icon and desc.
                this.icon = (ImageView) convertView.findViewById(R.id.icon);
                this.desc = (TextView) convertView.findViewById(R.id.desc);
            }

            @Override
            public void init(IndexFrgComsInfo d) {
                this.icon.setImageResource(d.icon);
                this.desc.setText(d.desc);
            }
        }
    }
}
