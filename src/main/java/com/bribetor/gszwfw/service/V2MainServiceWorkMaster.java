/*
 * Builds the service-work screen. Three top buttons choose between a personal pager, a legal pager
 * and a one-page market pager. Under them, a two-button radio group picks the theme or department
 * page inside whichever of the first two pagers is shown. The logic class owns the page fragments
 * and the host fragment, and the view holder reads them when its adapters ask for pages. The
 * holder's cur_page and the shared GlobalBean serviceType record the chosen section, and each
 * switch also stores it through CacheUtils under key "0". initUI must run before any listener or
 * page callback, because they all use the views and logic it assigns.
 */
package com.bribetor.gszwfw.service;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.market.V2MarketIndex;
import com.bribetor.gszwfw.misc.GszwfwOnPageChangeListener;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuActionBar;

public interface V2MainServiceWorkMaster extends GszwfwFrgMaster {
	public static final String GE_REN_BAN_SHI = "GeRenBanShi";
	public static final String FA_REN_BAN_SHI = "FaRenBanShi";

	public static class V2MainServiceWorkGo extends GszwfwFrgMaster.GszwfwFrgGo {
	    /**
	     * Each Go object keeps one fragment instance, and go() hands that same instance to the
	     * base class every time it is called.
	     */
	    private V2MainServiceWork myCredit = new V2MainServiceWork();
		/**
		 * This field is static, so every construction overwrites the one value shared by all
		 * readers of V2MainServiceWorkGo.name.
		 */
		static String name;
		public V2MainServiceWorkGo(GszwfwActivity t,String n) {
			super(t);
			name=n;
		}

		@Override
		public void go() {
			super.go(myCredit);
		}
	}

	public static class V2MainServiceWorkViewHolder extends
			GszwfwFrgViewHolder {
		  /**
		   * Set in initUI; every listener and page lookup reaches the context and the page
		   * fragments through it.
		   */
		  private V2MainServiceWorkLogic indexLogic;
		  private int padding=0;
		  private Boolean isinit;
		  private ListView deptListView;
		  private GridView itemGridView;
		  private LinearLayout topLayout;
		  private TextView topTextView;
		  
		  private RadioGroup rg_tab;
		  private View hotLine;
		  private View themeLine;
		  private View deptLine;
		  private ViewPager geRen_pager;
		  private ViewPager faRen_pager;
		  private ViewPager market_paget;
		  private LinearLayout line;
		  private RelativeLayout topBar;
		  private TextView top_p_btnImageView;
		  private TextView top_m_btnImageView;
		  private TextView top_l_btnImageView;
		  /**
		   * The web id captured at the last initUI; refreshView compares it with the current id to
		   * decide whether to rebuild.
		   */
		  String webidString;
		  /**
		   * The section now shown: "1" is personal, "2" is legal and "3" is market. The radio
		   * group and onPageChanged branch on this value.
		   */
		  private String cur_page;
		  private Boolean corpTag;
		  private ActionBar.LayoutParams topImgLayoutParams;
		  private LinearLayout csRen_pager;
		  public V2MainServiceWorkViewHolder(View t) {
			super(t);
		}
		@Override
		public void onClick(View v) {
			
		}
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			isinit=true;
			corpTag = true;
			// Starts in the personal section, which matches the pager visibility set further down.
			this.cur_page = "1";
			this.indexLogic = (V2MainServiceWorkLogic) logic;
			webidString =  String.valueOf( CitiesHolder.getInstance(). getWebId(indexLogic.getContext()));
			padding= (int) indexLogic.getContext().getResources().getDimension(R.dimen.Default_Padding_8);
			hotLine = mT.findViewById(R.id.v2_work_hot_line);
			themeLine = mT.findViewById(R.id.v2_work_theme_line);
			deptLine = mT.findViewById(R.id.v2_work_dept_line);
			
			line = (LinearLayout)mT.findViewById(R.id.line);
			topBar = (RelativeLayout)mT.findViewById(R.id.btm_tab_bar);
			top_p_btnImageView = (TextView)mT.findViewById(R.id.v2_work_p_btn);
			top_l_btnImageView = (TextView)mT.findViewById(R.id.v2_work_l_btn);
			top_m_btnImageView = (TextView)mT.findViewById(R.id.v2_work_m_btn);
			
			geRen_pager = (ViewPager) mT.findViewById(R.id.v2_main_service_work_p_pager);
			faRen_pager = (ViewPager) mT.findViewById(R.id.v2_main_service_work_l_pager);
			market_paget = (ViewPager) mT.findViewById(R.id.v2_main_service_market_l_pager);
			
			//进行个人办事与法人办事页面的切换
			geRen_pager.setOffscreenPageLimit(2); //设置缓存页数
			// Pages come from the logic's prebuilt fragments, so the adapter returns the same
			// instances and does not make new ones. All three adapters share the host fragment's
			// child fragment manager.
			FragmentStatePagerAdapter myGeRenAdapter = new FragmentStatePagerAdapter(indexLogic.fragment.getChildFragmentManager()){

				@Override
				@SuppressLint("ValidFragment")
				public Fragment getItem(int position) {
					return getCurrentFragment_geren(position);
				}

				@Override
				public int getCount() {
					return 2;
				}
				
			};
			geRen_pager.setAdapter(myGeRenAdapter);
			
			faRen_pager.setOffscreenPageLimit(2); //设置缓存页数
			FragmentStatePagerAdapter myFaRenAdapter = new FragmentStatePagerAdapter(indexLogic.fragment.getChildFragmentManager()){
				@Override
				@SuppressLint("ValidFragment")
				public Fragment getItem(int position) {
					return getCurrentFragment_faren(position);
				}
				@Override
				public int getCount() {
					return 2;
				}
			};
			faRen_pager.setAdapter(myFaRenAdapter);
			
			market_paget.setOffscreenPageLimit(1); //设置缓存页数
			FragmentStatePagerAdapter myMarketAdapter = new FragmentStatePagerAdapter(indexLogic.fragment.getChildFragmentManager()){

				@Override
				@SuppressLint("ValidFragment")
				public Fragment getItem(int position) {
					return getCurrentFragment_market(position);
				}

				@Override
				public int getCount() {
					return 1;
				}
				
			};
			market_paget.setAdapter(myMarketAdapter);
			
			
			rg_tab= (RadioGroup) mT.findViewById(R.id.v2_rg_tab);
			rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					int position;
					// Any checked id other than the theme button counts as the department page,
					// position 1.
					if (checkedId == R.id.v2_work_theme) {
						position = 0;
						indicate(0);
					} else {
						position = 1;
						indicate(1);
					}
					// In the market section ("3") neither pager moves; only the underline changes.
					if(cur_page=="1"){
						geRen_pager.setCurrentItem(position,false);
					}else{
						if(cur_page=="2"){
							faRen_pager.setCurrentItem(position,false);
						}
					}
					
				}
			});

			
			geRen_pager.setVisibility(View.VISIBLE);
			faRen_pager.setVisibility(View.GONE);
			market_paget.setVisibility(View.GONE);
			
			// Swipes keep the radio group in step: the page index maps to a button id, and the
			// logic resumes the new page's fragment. Checking the button fires the checked-change
			// listener, which sets the same item again.
			geRen_pager.setOnPageChangeListener(new GszwfwOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					indexLogic.onPageChanged(position);
					rg_tab.check(getRadioGroupIndex(position));
				}
			});
			faRen_pager.setOnPageChangeListener(new GszwfwOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					indexLogic.onPageChanged(position);
					rg_tab.check(getRadioGroupIndex(position));
				}
			});
			// Initial state: theme button checked, both pagers on page 0, theme underline shown.
			rg_tab.check(getRadioGroupIndex(0));
			geRen_pager.setCurrentItem(0);
			faRen_pager.setCurrentItem(0);
			indicate(0);
			top_p_btnImageView.setOnClickListener(geRenListener);
			top_l_btnImageView.setOnClickListener(faRenListener);
			top_m_btnImageView.setOnClickListener(csRenListener );
			// If GlobalBean already holds the market choice, the market listener runs and the
			// screen reopens in that section. serviceType must be non-null here, or equals throws.
			if(GlobalBean.getInstance().serviceType.equals("3")){
				top_m_btnImageView.performClick();
			}
			
			
		}
		
		/**
		 * Switches to the personal section. It turns this button red with its checked icon and
		 * greys the other two. It shows topBar and line, resets to the theme page, and stores "1"
		 * in GlobalBean and the cache.
		 */
		View.OnClickListener geRenListener = new View.OnClickListener() {  
	            public void onClick(View v) {  
	            	cur_page = "1";
	            	GlobalBean.getInstance().serviceType="1";
	            	topBar.setVisibility(View.VISIBLE);
	            	line.setVisibility(View.VISIBLE);
	            	
	            	top_l_btnImageView.setTextColor(indexLogic.getContext().getResources()
	    					.getColor(R.color.gray));
	            	top_p_btnImageView.setTextColor(indexLogic.getContext().getResources()
	    					.getColor(R.color.red));
	            	top_m_btnImageView.setTextColor(indexLogic.getContext().getResources()
	    					.getColor(R.color.gray));
					// setCompoundDrawables draws using each drawable's bounds, so the bounds are
					// set to the minimum size first; without this the icon has no size.
					Drawable p_drawable = indexLogic.getContext().getResources().getDrawable(R.drawable.personal_checked);
					p_drawable.setBounds(0, 0,
					p_drawable.getMinimumWidth(), p_drawable.getMinimumHeight());
					top_p_btnImageView.setCompoundDrawables(p_drawable, null, null, null); 
					
					Drawable l_drawable = indexLogic.getContext().getResources().getDrawable(R.drawable.legeal_uncheck);
					l_drawable.setBounds(0, 0,
							l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
					top_l_btnImageView.setCompoundDrawables(l_drawable, null, null, null); 
					
					Drawable m_drawable = indexLogic.getContext().getResources().getDrawable(R.drawable.market_uncheck);
					m_drawable.setBounds(0, 0,
							m_drawable.getMinimumWidth(), m_drawable.getMinimumHeight());
					top_m_btnImageView.setCompoundDrawables(m_drawable, null, null, null); 

	            	indicate(0);
	            	faRen_pager.setVisibility(View.GONE);
					geRen_pager.setVisibility(View.VISIBLE);
					market_paget.setVisibility(View.GONE);
					rg_tab.check(getRadioGroupIndex(0));
					geRen_pager.setCurrentItem(0);
					CacheUtils.setStringConfig(indexLogic.getContext(), "0","1");
	            }  
	        };
	       
	         
	        /**
	         * Mirrors the personal listener for the legal section: red legal button, legal pager
	         * visible, theme page selected, "2" stored.
	         */
	        View.OnClickListener faRenListener = new View.OnClickListener() {  
	            public void onClick(View v) {  
	            	cur_page = "2";
	            	topBar.setVisibility(View.VISIBLE);
	            	line.setVisibility(View.VISIBLE);
	            	GlobalBean.getInstance().serviceType="2";
	            	
	            	top_p_btnImageView.setTextColor(indexLogic.getContext().getResources()
	    					.getColor(R.color.gray));
	            	top_l_btnImageView.setTextColor(indexLogic.getContext().getResources()
	    					.getColor(R.color.red));
	            	top_m_btnImageView.setTextColor(indexLogic.getContext().getResources()
	    					.getColor(R.color.gray));
					Drawable p_drawable = indexLogic.getContext().getResources().getDrawable(R.drawable.pesonal_uncheck);
					p_drawable.setBounds(0, 0,
					p_drawable.getMinimumWidth(), p_drawable.getMinimumHeight());
					top_p_btnImageView.setCompoundDrawables(p_drawable, null, null, null); 
					
					Drawable l_drawable = indexLogic.getContext().getResources().getDrawable(R.drawable.legeal_checked);
					l_drawable.setBounds(0, 0,
							l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
					top_l_btnImageView.setCompoundDrawables(l_drawable, null, null, null); 
					
					Drawable m_drawable = indexLogic.getContext().getResources().getDrawable(R.drawable.market_uncheck);
					m_drawable.setBounds(0, 0,
							m_drawable.getMinimumWidth(), m_drawable.getMinimumHeight());
					top_m_btnImageView.setCompoundDrawables(m_drawable, null, null, null); 

	            	indicate(0);
	            	geRen_pager.setVisibility(View.GONE);
					faRen_pager.setVisibility(View.VISIBLE);
					market_paget.setVisibility(View.GONE);
					rg_tab.check(getRadioGroupIndex(0));
					faRen_pager.setCurrentItem(0);	
					CacheUtils.setStringConfig(indexLogic.getContext(), "0","2");
	            }  
	        };
	        
	        /**
	         * Switches to the market section. It hides both paired pagers as well as topBar and
	         * line, leaving only the market pager, and stores "3".
	         */
	        View.OnClickListener csRenListener = new View.OnClickListener() {  
	            public void onClick(View v) {  
	            	cur_page = "3";
	            	GlobalBean.getInstance().serviceType="3";
	            	
	            	top_l_btnImageView.setTextColor(indexLogic.getContext().getResources()
	    					.getColor(R.color.gray));
	            	top_p_btnImageView.setTextColor(indexLogic.getContext().getResources()
	    					.getColor(R.color.gray));
	            	top_m_btnImageView.setTextColor(indexLogic.getContext().getResources()
	    					.getColor(R.color.red));
					Drawable p_drawable = indexLogic.getContext().getResources().getDrawable(R.drawable.pesonal_uncheck);
					p_drawable.setBounds(0, 0,
					p_drawable.getMinimumWidth(), p_drawable.getMinimumHeight());
					top_p_btnImageView.setCompoundDrawables(p_drawable, null, null, null); 
					
					Drawable l_drawable = indexLogic.getContext().getResources().getDrawable(R.drawable.legeal_uncheck);
					l_drawable.setBounds(0, 0,
							l_drawable.getMinimumWidth(), l_drawable.getMinimumHeight());
					top_l_btnImageView.setCompoundDrawables(l_drawable, null, null, null); 
					
					Drawable m_drawable = indexLogic.getContext().getResources().getDrawable(R.drawable.market_checked);
					m_drawable.setBounds(0, 0,
							m_drawable.getMinimumWidth(), m_drawable.getMinimumHeight());
					top_m_btnImageView.setCompoundDrawables(m_drawable, null, null, null); 

	            	faRen_pager.setVisibility(View.GONE);
					geRen_pager.setVisibility(View.GONE);
					market_paget.setVisibility(View.VISIBLE);
					topBar.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
					// The market adapter has only one page, so ViewPager clamps item 1 down to
					// page 0.
					market_paget.setCurrentItem(1);	
					CacheUtils.setStringConfig(indexLogic.getContext(), "0","3");
	            }  
	        };
		/**
		 * Returns the personal fragment for a page index: 0 gives theme and 1 gives department.
		 * Any other index gets a new empty Fragment. Each call also writes "1" to the cache, so
		 * adapter page creation and onPageChanged both rewrite the stored section.
		 */
		private Fragment getCurrentFragment_geren(int position) {
			 Fragment page = new Fragment();
			 CacheUtils.setStringConfig(indexLogic.getContext(), "0","1");
			switch (position) {
			case 0:
				page =indexLogic.workTheme_p;
				break;
			case 1:

				page = indexLogic.workDept_p;
				break;
			}
			return page;
		}
		/**
		 * Legal counterpart of the personal lookup; it writes "2" to the cache on each call.
		 */
		private Fragment getCurrentFragment_faren(int position) {
			 CacheUtils.setStringConfig(indexLogic.getContext(), "0","2");
			 Fragment page = new Fragment();
			switch (position) {
			case 0:
				page =indexLogic.workTheme_l;
				break;
			case 1:

				page = indexLogic.workDept_l;
				break;
			}
			return page;
		}
		/**
		 * Only index 0 maps to the market fragment, and each call writes "3" to the cache.
		 */
		private Fragment getCurrentFragment_market(int position) {
			CacheUtils.setStringConfig(indexLogic.getContext(), "0","3");
			 Fragment page = new Fragment();
			switch (position) {
			case 0:
				page =indexLogic.serviceMarketFrg;
				break;
			}
			return page;
		}
		/**
		 * Maps a page index to its radio button id; indices other than 0 and 1 fall back to the
		 * theme button.
		 */
		private int getRadioGroupIndex(int pageIndex) {
			int id = R.id.v2_work_theme;
			switch (pageIndex) {
			case 0:
				id = R.id.v2_work_theme;
				break;

			case 1:
				id = R.id.v2_work_dept;
				break;
			}
			return id;
		}
		/**
		 * Shows the underline under the selected tab. hotLine is hidden in both cases, and
		 * positions other than 0 and 1 leave all three lines unchanged.
		 */
		private void indicate(int position) {
			switch (position) {
			case 0:
				themeLine.setVisibility(View.VISIBLE);
				deptLine.setVisibility(View.INVISIBLE);
				hotLine.setVisibility(View.GONE);
				break;
			case 1:
				themeLine.setVisibility(View.INVISIBLE);
				hotLine.setVisibility(View.GONE);
				deptLine.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	 
	/**
	 * Holds the page fragments, created once per logic object when its fields initialize, and the
	 * host fragment whose child manager the adapters use.
	 */
	static class V2MainServiceWorkLogic extends GszwfwFrgLogic<V2MainServiceWorkViewHolder> {
		private boolean isView =false;
		private V2MainServiceWorkHot workHot_P= V2MainServiceWorkHot.newInstence();//个人办事
		private V2MainServiceWorkTheme workTheme_p= V2MainServiceWorkTheme.newInstence();//个人办事
		GszwfwFragment fragment;
		private V2MainServiceWorkDept workDept_p = V2MainServiceWorkDept.newInstence();//个人办事
		private V2MainServiceWorkHotLegal workHot_l= V2MainServiceWorkHotLegal.newInstence();//法人办事
		private V2MainServiceWorkThemeLegal workTheme_l= V2MainServiceWorkThemeLegal.newInstence();//法人办事
		private V2MainServiceWorkDeptLegal workDept_l = V2MainServiceWorkDeptLegal.newInstence();//法人办事
		private V2MarketIndex workDept_m = V2MarketIndex.getInstence();//服务超市
		private V2MainServiceMarketFrg serviceMarketFrg=V2MainServiceMarketFrg.getInstence();
		public V2MainServiceWorkLogic(
				GszwfwFragment t, View convertView) {
			super(t,
					new V2MainServiceWorkViewHolder(convertView),
					convertView);
			this.fragment=t;
		}
		
		/**
		 * Resumes the fragment now showing in the current section by looking it up through the
		 * holder; each lookup also rewrites the cached section key.
		 */
		private void onPageChanged(int position){
			if(mViewHolder.cur_page=="1"){
				(mViewHolder.getCurrentFragment_geren(position))
						.onResume();
			}else{
				if(mViewHolder.cur_page=="2"){
					(mViewHolder.getCurrentFragment_faren(position))
					.onResume();
				}else{
					if(mViewHolder.cur_page=="3"){
						(mViewHolder.getCurrentFragment_market(position))
						.onResume();
					}
				}
			}
		}
		
		/**
		 * Rebuilds the whole screen only when the city web id has changed since the last initUI.
		 * For example, a stored "12" against a current 15 runs initUI again, while a match does
		 * nothing.
		 */
		public void refreshView(){
			if(!mViewHolder.webidString.equals(String.valueOf( CitiesHolder.getInstance(). getWebId(mzjActivity)))){
				mViewHolder.initUI(this);
			}
		}
		@Override
		public void initUI(Bundle savedInstanceState, Object... args){
			mViewHolder.initUI(this);
		}

		/**
		 * Clears the action bar title.
		 */
		static void setTitle(BuActionBar actionBar) {
			actionBar.setTitle("");
		}
		
		/**
		 * Programmatic switches reuse the button listeners. The listeners ignore their View
		 * argument, so null is passed.
		 */
		public void showPersonPage() {
			mViewHolder.geRenListener.onClick(null);
		}
		
		public void showLegalPage() {
			mViewHolder.faRenListener.onClick(null);
		}
		
		public void showMarketPage() {
			mViewHolder.csRenListener.onClick(null);
		}
	}
}
