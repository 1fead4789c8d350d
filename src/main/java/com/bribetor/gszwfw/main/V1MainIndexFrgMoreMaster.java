/*
 * Shows a fixed list of city service entries, each a name and an icon, and handles taps on them.
 * The holder's constructor builds the entries. The logic's initUI then calls the holder's initUI,
 * which looks up the list view, backs it with an adapter over those entries and sets the tap
 * handler. A tap on any entry other than 预约挂号 opens the V2MainIndexBlankGo screen. The Go class
 * shows a single fragment instance that it creates when it is constructed.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.main.data.GridItemData;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.time.BuTimeSelectorMaster;

/**
 * 首页更多Frg Master
 */
public interface V1MainIndexFrgMoreMaster extends GszwfwFrgMaster{

	/**
	 * ViewHolder
	 */
	public class V1MainIndexFrgMoreViewHoler extends GszwfwFrgViewHolder{
		private ListView listView;
        private V1MainIndexFrgMoreLogic mifmoreLogic;
        /**
         * Rows appear in the order entries are added here. The adapter and the click handler share
         * this one list, so a row's position is also its index here.
         */
        private List<GridItemData> mData = new ArrayList<GridItemData>();
        private List<IndexFrgHotServiceInfo> apps;
        
		/**
		 * Nine entries are built once for each holder. Each new view gets a fresh copy, so edits
		 * here change the rows of every later screen.
		 */
		public V1MainIndexFrgMoreViewHoler(View T) {
			super(T);

            GridItemData itemData = new GridItemData("爱上美食", R.drawable.food);
            mData.add(itemData);
            GridItemData itemData1 = new GridItemData("公积金账户", R.drawable.gongjijinzhanghu);
            mData.add(itemData1);
            GridItemData itemData2 = new GridItemData("社保查询", R.drawable.shebao);
            mData.add(itemData2);
            GridItemData itemData3 = new GridItemData("预约挂号", R.drawable.ic_coms_yygh);
            mData.add(itemData3);
            GridItemData itemData4 = new GridItemData("医保药品", R.drawable.yibaoyaopin);
            mData.add(itemData4);
            GridItemData itemData5 = new GridItemData("身份证验证", R.drawable.ic_household_register);
            mData.add(itemData5);
            GridItemData itemData6 = new GridItemData("停车场", R.drawable.ic_coms_zhtcc);
            mData.add(itemData6);
            GridItemData itemData7 = new GridItemData("企业查询", R.drawable.lw_archives);
            mData.add(itemData7);
            GridItemData itemData8 = new GridItemData("献血", R.drawable.resize_api);
            mData.add(itemData8);
		}
		
		public void initUI(BuMaster.BuLogic<?, ?> B){
            // The cast needs B to be a V1MainIndexFrgMoreLogic, which the logic's initUI supplies
            // by passing itself. Any other logic type throws ClassCastException here.
            mifmoreLogic=(V1MainIndexFrgMoreLogic)B;
            listView=(ListView)mT.findViewById(R.id.service_list_view);
            MyOfficeAdapter adapter=new MyOfficeAdapter(mifmoreLogic.getContext(),mData,R.layout.item_more_list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The list is never changed after construction, so position always maps to the
                    // entry shown in the tapped row.
                    GridItemData item=mData.get(position);
                    // Entries are matched by their display text, so renaming the label in the
                    // constructor changes which row takes this branch.
                    if (item.getName().equals("预约挂号")) {

                    }else{
                    	// 跳转到敬请期待界面
						V2MainIndexBlankMaster.V2MainIndexBlankGo go = new V2MainIndexBlankMaster.V2MainIndexBlankGo(mifmoreLogic.getContext());
						go.go();
							
					}
                }
            });
        }

	}

	public class MyOfficeAdapter extends CommonAdapter<GridItemData>{

        private TextView service_item;
        private ImageView service_img;

        public MyOfficeAdapter(Context context, List<GridItemData> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, GridItemData item) {
            // Each row of item_more_list gets the item's name in service_item and its drawable id
            // in service_img.
            helper.setText(R.id.service_item,item.getName());
            helper.setImageResource(R.id.service_img,item.getIcon());
        }

    }
	
	/**
	 * Go
	 */
	public class V1MainIndexFrgMoreGo extends GszwfwFrgGo{
		/**
		 * One fragment is created per Go object, so calling go() again on the same Go passes that
		 * same instance to super.go.
		 */
		private V1MainIndexFrgMore obj = new V1MainIndexFrgMore();
		
		public V1MainIndexFrgMoreGo(GszwfwActivity A) {
			super(A);
		}
		
		public void go() {
			super.go(obj);
		}
	}
	
	/**
	 * Logic
	 */
	public class V1MainIndexFrgMoreLogic extends GszwfwFrgLogic<V1MainIndexFrgMoreViewHoler> implements BuTimeSelectorMaster {

		public V1MainIndexFrgMoreLogic(GszwfwFragment F,View T) {
			// The holder is built from the same root view T that is also stored as mConvertView.
			super(F, new V1MainIndexFrgMoreViewHoler(T),T);
			mConvertView=T;
		}

		@Override
		protected void onResume() {
			
		}
		
		@Override
		public void initUI(Bundle savedBundle, Object... B) {
			// Passes this logic so the holder can cast it back and use its context for the adapter
			// and for navigation.
			mViewHolder.initUI(this);
		}

		
	}
	
	/**
	 * Each constant holds a position (0 to 7, in declaration order), a label and a drawable id.
	 */
	enum IndexFrgHotServiceInfo {

        gongjijinzhanghu(0,"公积金账户",R.drawable.v2_home_xunitouzi),
        shebaochaxun(1,"社保查询",R.drawable.shebao),
        yuyueguahao(2,"预约挂号", R.drawable.ic_coms_yygh),
        yibaoyaoping(3,"医保药品",R.drawable.yibaoyaopin),
        shenfenzhengyanzheng(4,"身份证验证",R.drawable.ic_household_register),
        tingchechang(5,"停车场",R.drawable.ic_coms_zhtcc),
        qiyechaxun(6, "企业查询", R.drawable.lw_archives),
        xianxue(7,"献血",R.drawable.resize_api);

        IndexFrgHotServiceInfo(int index, String desc, int icon){
            this.index=index;
            this.desc=desc;
            this.icon=icon;
        }

        int index=0;
        String desc="";
        int icon;

        /**
         * Each call builds a new list of all eight constants in declaration order, so callers may
         * change it without affecting other callers.
         */
        public static List<IndexFrgHotServiceInfo> getApps(){
            List<IndexFrgHotServiceInfo> apps=new ArrayList<IndexFrgHotServiceInfo>();
            apps.add(gongjijinzhanghu);
            apps.add(shebaochaxun);
            apps.add(yuyueguahao);
            apps.add(yibaoyaoping);
            apps.add(shenfenzhengyanzheng);
            apps.add(tingchechang);
            apps.add(qiyechaxun);
            apps.add(xianxue);
            return apps;
        }

    }
}
