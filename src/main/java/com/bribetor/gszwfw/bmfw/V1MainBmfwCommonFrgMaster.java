/*
 * Drives a drill-down category list. BmfwCommonFrgGo opens a V1MainBmfwCommonFrg with a title and
 * a parent id in its arguments. BmfwCommonFrgLogic reads that id in initUI and then hands itself
 * to BmfwCommonFrgViewHolder, which binds the list and starts the first load. The load setting
 * asks BaseClient for the children of the current parent id and fills the adapter. Tapping a row
 * either reloads the same list with that row's id as the new parent, or opens a
 * V1MainBmfwDetailFrg for it, while holder and logic share the current id, the tapped title and
 * the last loaded rows.
 */
package com.bribetor.gszwfw.bmfw;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.BmfwBeanTwoResult;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.util.CacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuActionBar;

public interface V1MainBmfwCommonFrgMaster extends GszwfwFrgMaster {
    /**
     * Each Go builds a new fragment and puts title and id into its arguments, so each list keeps its
     * own, also when the system brings it back.
     */
    class BmfwCommonFrgGo extends GszwfwFrgMaster.GszwfwFrgGo {

        /**
         * Created together with the Go, so the fragment whose arguments the constructor fills is
         * the same instance that go() shows.
         */
        private V1MainBmfwCommonFrg mV1MainBmfwCommonFrg = new V1MainBmfwCommonFrg();

        public BmfwCommonFrgGo(GszwfwActivity mBuActivity, String geTitle, String getId) {
            super(mBuActivity);
            Bundle bundle = new Bundle();
            bundle.putString("title", geTitle);
            bundle.putString("id", getId);
            mV1MainBmfwCommonFrg.setArguments(bundle);
        }

        @Override
        public void go() {
            super.go(mV1MainBmfwCommonFrg);
        }
    }

    class BmfwCommonFrgViewHolder extends GszwfwFrgViewHolder {
        private LoadDataAsync mLoadDataAsync;
        private CommonBmfwDetailAdapter mCommonBmfwDetailAdapter;
        private ListView lv_bmfw_detail;
        /**
         * title and tabName hold the last tapped row; onSuccess reads title when a tapped category
         * turns out to have no children.
         */
        private String title = "";
        private String tabName = "";
        private BmfwCommonFrgLogic mBmfwCommonFrgLogic;

        public BmfwCommonFrgViewHolder(View rootView) {
            super(rootView);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> mBuLogic) {
            super.initUI(mBuLogic);
            mBmfwCommonFrgLogic = (BmfwCommonFrgLogic) mBuLogic;
            lv_bmfw_detail = (ListView) mT.findViewById(R.id.lv_bmfw_detail);
            mCommonBmfwDetailAdapter = new CommonBmfwDetailAdapter(mBmfwCommonFrgLogic.getContext());
            lv_bmfw_detail.setAdapter(mCommonBmfwDetailAdapter);
            // The request runs with whatever i_id the logic holds, which the logic's initUI set
            // from the arguments before calling this method.
            mLoadDataAsync = new LoadDataAsync(mBmfwCommonFrgLogic.getContext(),
                    mBmfwCommonFrgLogic.getTypeBmfwList,
                    lv_bmfw_detail, false);
            mLoadDataAsync.execute();

            lv_bmfw_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // i_id is written before either branch, because a reload asks for the children
                    // of i_id and the empty-result check in onSuccess compares it with the
                    // starting id.
                    mBmfwCommonFrgLogic.i_id = mBmfwCommonFrgLogic.item.get(position).i_id;
                    title = mBmfwCommonFrgLogic.item.get(position).vc_cataname;
                    tabName = mBmfwCommonFrgLogic.item.get(position).vc_tablename;
                    // A row without a table name is a further category level, so the same setting
                    // is rerun in place with the tapped id as parent. Example: the list starts at
                    // id 5, a row with i_id 12 and no table name is tapped, and the next request
                    // sends i_parentid 12.
                    if(tabName==null||"".equals(tabName)){
                        new LoadDataAsync(mBmfwCommonFrgLogic.getContext(),
                                mBmfwCommonFrgLogic.getTypeBmfwList,true,"").execute();
                    }else {
                        new V1MainBmfwDetailFrgMaster.BmfwDetailGo(mBmfwCommonFrgLogic.getContext(),
                                title,
                                mBmfwCommonFrgLogic.i_id,
                                tabName).go();
                    }
                }
            });
        }
    }

    class BmfwCommonFrgLogic extends GszwfwFrgLogic<BmfwCommonFrgViewHolder> {
        /**
         * Current parent id; it starts at the argument id and moves each time a category row
         * without a table name is tapped.
         */
        private String i_id = "";
        /**
         * Rows of the latest non-empty load; row clicks index into it by position.
         */
        public ArrayList<BmfwBeanTwoResult.BmfwBeanTwoBean> item;

        public BmfwCommonFrgLogic(GszwfwFragment mFrg, View convertView) {
            super(mFrg, new BmfwCommonFrgViewHolder(convertView), convertView);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... args) {
            super.initUI(savedInstanceState, args);
            // String.valueOf turns a missing id into the text "null"; onSuccess uses the same
            // conversion, so its comparison with i_id still matches.
            i_id = String.valueOf(getFragment().getArguments().getString("id"));
            mViewHolder.initUI(this);
        }

        private LoadDataAsync.LoadDataSetting getTypeBmfwList=new LoadDataAsync.LoadDataSetting() {
            @Override
            public ResponseObject requestList() throws Exception {
                Map<String,String> map=new HashMap<>();
                // webId comes from cached config, falling back to 1 when none is stored.
                map.put("webId", String.valueOf(CacheUtils.getIntConfig(getContext(), "webId", 1)));
                map.put("i_parentid",i_id);
                ResponseObject response = BaseClient.getTypeBmfwList(map);
                return response;
            }

            @Override
            public void onSuccess(Map<String, Object> mapData, String message) {
                List<Map<String, Object>> data = (List<Map<String, Object>>) mapData.get("data");
                if (data != null && data.size() > 0) {
                    item = new BmfwBeanTwoResult(getContext()).getItem(mapData);
                    //刷新界面
                    mViewHolder.mCommonBmfwDetailAdapter.addData(item);
                }else {
                    // An empty reply at the starting id means there is nothing to show. An empty
                    // reply after a tap means that category has no children, so it opens as a
                    // detail list under table "gszwfw" with the tapped title.
                    if(i_id.equals(String.valueOf(getFragment().getArguments().getString("id")))) {
                        mViewHolder.mLoadDataAsync.showEmptyLayout();
                    }else {
                        new V1MainBmfwDetailFrgMaster.BmfwDetailGo(getContext(),
                                mViewHolder.title,
                                i_id,"gszwfw").go();
                    }
                }
            }

            @Override
            public void onFail(String e_msg, String resCode) {
                mViewHolder.mLoadDataAsync.showEmptyLayout();

            }
        };

        /**
         * Called from the fragment's initBuBar; the arguments must hold the title that
         * BmfwCommonFrgGo put there.
         */
        static void setTitle(BuActionBar actionBar, Bundle arguments) {
            actionBar.setTitle(arguments.getString("title"));
        }


    }
}
