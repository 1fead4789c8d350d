/*
 * Builds the home page grid of public-service shortcuts. The view holder takes the fragment's
 * frame root, inflates the grid layout, sets the header title and the "more" link, and then fills
 * the layout's FrameLayout cells one by one with an item for each entry from getApps. Every item
 * uses the holder itself as its click listener, and that listener opens the blank page whichever
 * item was tapped. The logic class only forwards initUI to the holder.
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

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;

public interface V2MainIndexFrgHotServiceMaster extends GszwfwFrgMaster {
	public static class HotServiceViewHolder extends GszwfwFrgViewHolder{	
		private HotServiceLogic hotServiceLogic;
		private List<IndexFrgHotServiceInfo>    apps;
		private FrameLayout      hotservice_gridview;
		private TextView more;
		IndexFrgHotServiceInfo info;
		public HotServiceViewHolder(  View mT ) {
			super(mT);
			// The root view given to the constructor must be a FrameLayout, or this cast throws.
			hotservice_gridview = (FrameLayout)mT;
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic){
			hotServiceLogic = (HotServiceLogic) logic;
			apps=IndexFrgHotServiceInfo.getApps();
			LinearLayout hotservice_in = (LinearLayout) LayoutInflater
					.from(hotServiceLogic.getContext()).inflate(R.layout.v2_main_index_frg_hot_service, null);
          
			((TextView)hotservice_in.findViewById(R.id.title)).setText("公共服务");
			((TextView)hotservice_in.findViewById(R.id.more)).setText("更多");
			((TextView)hotservice_in.findViewById(R.id.more)).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The "more" link opens the V1 more page.
					new V1MainIndexFrgMoreMaster.V1MainIndexFrgMoreGo(hotServiceLogic.getContext()).go();
				}
			});
			 LinearLayout ll = (LinearLayout) hotservice_in.getChildAt(1);
			   // k counts placed items across all rows
			   for(int i=0,k=0;i<hotservice_in.getChildCount();i++){
		            View     vi=hotservice_in.getChildAt(i);
		            
		            vi.setVisibility(View.VISIBLE);
		            if(vi instanceof  LinearLayout){
		            	LinearLayout      vii=(LinearLayout)vi;		            	
		            	for(int j=0;j<vii.getChildCount();j++){
		            		View    viii = vii.getChildAt(j);       		
		            	if(viii instanceof FrameLayout ){
		            		FrameLayout    viiii=(FrameLayout)viii;
		            		viiii.addView(createItem(k++));
		            		viii.setVisibility(View.VISIBLE);
                     if(k>(apps.size()-1))
                     { break;}
		            	}
		            	}
		            }
		            // The inner break leaves only the row loop, so the same test is repeated here
		            // to stop scanning further rows.
		            if(k>(apps.size()-1)){break;}
		        }
			hotservice_gridview.addView(hotservice_in);

		}
		private View createItem(int i){
			// info is a shared field that each call overwrites; after the grid is built it holds
			// the last item.
			info = apps.get(i);
			RelativeLayout Itemview = (RelativeLayout) LayoutInflater.from(hotServiceLogic.getContext()).inflate(R.layout.v2_main_index_frg_grid_itm, null);
			((ImageView)Itemview.findViewById(R.id.icon)).setImageResource(info.icon);
			((TextView)Itemview.findViewById(R.id.desc)).setText(info.desc);
			// The enum entry is stored in the tag, but onClick does not read it.
			Itemview.setTag(info);
			Itemview.setOnClickListener(this);
			return Itemview;
		}
		


		@Override
		public void onClick(View v) {
		  
            	    // Every grid item leads to the blank page, whichever item was tapped.
            	    new V2MainIndexBlankMaster.V2MainIndexBlankGo(hotServiceLogic.getContext()).go(); // 进入空白页面
		}
	}

	//首页-热门应用界面功能
    public static class HotServiceLogic extends GszwfwFrgLogic<HotServiceViewHolder> {
    	public HotServiceLogic(GszwfwFragment fragment, View convertView) {
    		super(fragment, new HotServiceViewHolder(   convertView) , convertView);
    		mConvertView = convertView;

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

    	public boolean onTouch(View v, MotionEvent event) {
    		return false;
    	}
    
    	@SuppressLint("ValidFragment")
    	@Override
    	public void initUI(Bundle savedInstanceState, Object... params) {   
    		mViewHolder.initUI(this);
    	}
	}

    //首页-热门应用-信息
    enum IndexFrgHotServiceInfo {
      gongjijinzhanghu(0,"公积金账户"    , R.drawable.gongjijinzhanghu),   //住房公积金
      shebaochaxun    (1,"社保查询" , R.drawable.shebao),//社保查询
      yuyueguahao     (2,"预约挂号"    , R.drawable.ic_coms_yygh),//预约挂号
      yibaoyaoping    (3,"医保药品"    , R.drawable.yibaoyaopin),//医保药品
      shenfenzhengyanzheng   (4,"身份证验证" , R.drawable.ic_household_register),//身份证验证
      tingchechang      (5,"停车场"   , R.drawable.ic_coms_zhtcc),//停车场
      qiyechaxun(6,"企业查询", R.drawable.lw_archives),
      xianxue(7, "献血",R.drawable.resize_api);
      /**
       * The index is stored but not used for placement; the grid order comes from the list that
       * getApps builds.
       */
      int         index=0;
      String      desc="";
      int         icon;
      IndexFrgHotServiceInfo    (int index,String desc,int iconlink){
	    this.index=index;
	    this.desc=desc;
	    this.icon=iconlink;
      }
      /**
       * Each call returns a new list, and its order sets each item's position in the grid: the
       * first entry goes into the first cell found.
       */
      public static   List<IndexFrgHotServiceInfo> getApps(){
    	    List<IndexFrgHotServiceInfo>  apps=new ArrayList<IndexFrgHotServiceInfo>();
    	    apps.add(gongjijinzhanghu);
    	    apps.add(shebaochaxun);
    	    apps.add(yuyueguahao);
    	    apps.add(yibaoyaoping);
    	    apps.add(shenfenzhengyanzheng);
    	    apps.add(tingchechang);
    	    apps.add(qiyechaxun);
    	    apps.add(xianxue);
    	    return  apps;
      }
    }
}
