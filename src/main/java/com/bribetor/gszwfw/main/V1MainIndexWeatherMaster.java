/*
 * Builds the weather screen, which pages between a site-city page and, only when a located city
 * name is known, a second located-city page. WeatherGo opens V1MainIndexWeatherActivity.
 * WeatherFrgLogic's initUI binds the views, registers the back click, then adds the indicator dots
 * and the pager adapter. The page listener moves the disabled dot to the current page, switches
 * the title and its label between the selected and located names, and copies the shown name into
 * GlobalBean. WeatherViewHolder holds the views, the current page index and the two-slot dot array
 * that these steps share.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.search.GlobalBean;

public interface V1MainIndexWeatherMaster extends GszwfwFrgMaster{
	
	/**
	 * Starts V1MainIndexWeatherActivity; both go overrides only delegate to the base launcher.
	 */
	public static class WeatherGo extends GszwfwMaster.GszwfwGo{
		public WeatherGo(GszwfwActivity t) {
			super(t,V1MainIndexWeatherActivity.class);
		}
		@Override
		public void go() {
			super.go();
		}
		@Override
		public void go(Bundle bundle, int reqcode) {
			super.go(bundle, reqcode);
		}
	}
	
	public static class WeatherFrgLogic extends GszwfwMaster.GszwfwLogic<WeatherViewHolder> 
		{

		public WeatherFrgLogic(GszwfwActivity t) {
			super(t,new WeatherViewHolder(t));
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			super.initUI(savedInstanceState, params);
			
			// Order matters: addPoint uses ll_main_weather, vp_main_weather and
			// tv_weather_city_top, which stay null until initView has looked them up.
			initView();
			initClick();
			addPoint();
		}
		@Override
		public void onClick(View v) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.rl_weather_back:
				mActivity.finish();
				break;
			default:
				break;
			}
		}
		
		public void initView(){
			mViewHolder.vp_main_weather = (ViewPager) mActivity.findViewById(R.id.vp_main_weather);
			mViewHolder.ll_main_weather = (LinearLayout) mActivity.findViewById(R.id.ll_main_weather);
			mViewHolder.rl_weather_back = (RelativeLayout) mActivity.findViewById(R.id.rl_weather_back);
			mViewHolder.tv_weather_city_top = (TextView) mActivity.findViewById(R.id.v2_mian_weather_city_top);
			// The title starts from the site city of page 0, because onPageSelected is not run
			// for the first page when the adapter is set.
			mViewHolder.tv_weather_city_top.setText(GlobalBean.getInstance().selectname);
			mViewHolder.tv_weather_city_location = (TextView) mActivity.findViewById(R.id.tv_weather_city_location);
			mViewHolder.tv_weather_city_location.setText("(站点城市)");
			// Gives weathername a value before any page change, because the listener below is its
			// only other writer.
			GlobalBean.getInstance().weathername=mViewHolder.tv_weather_city_top.getText().toString();
			
		}
		
		public void initClick(){
			mViewHolder.rl_weather_back.setOnClickListener(this);
		}
		public void addPoint(){
			// Dots are made only when locationtname is neither null nor empty, the same test
			// getCount uses, so there are two dots exactly when there are two pages, and none for
			// a single page.
			if(!(GlobalBean.getInstance().locationtname==null||"".equals(GlobalBean.getInstance().locationtname))){
				for(int i =0;i < 2;i++){
					mViewHolder.imageView = new ImageView(mActivity);
					// The imageView field is overwritten on each pass; mPoint keeps both dots.
					mViewHolder.mPoint[i] = mViewHolder.imageView;
					LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layout.setMargins(3, 0, 3, 0);
					mViewHolder.mPoint[i].setLayoutParams(layout);
					mViewHolder.mPoint[i].setBackgroundResource(R.drawable.point_selector);
					mViewHolder.mPoint[i].setTag(Integer.valueOf(i));
					mViewHolder.ll_main_weather.addView(mViewHolder.imageView);
				}
				// The disabled dot marks the current page, starting at page 0.
				mViewHolder.point = 0;
				mViewHolder.mPoint[mViewHolder.point].setEnabled(false);
			}
			mViewHolder.vp_main_weather.setAdapter(new FragmentStatePagerAdapter(mActivity.getSupportFragmentManager()) {
				@Override
				public int getCount() {
					// For example, a locationtname of "X" gives 2 pages, while null or "" gives 1.
					int num = 1;
					if(!(GlobalBean.getInstance().locationtname==null||"".equals(GlobalBean.getInstance().locationtname))){
						num = 2;
					}
					return num;
					
				}
				@Override
				public Fragment getItem(int index) {
					// Index 0 yields the site-city page and index 1 the located-city page;
					// getCount never exceeds 2, so no other index is requested.
					Fragment pageFragment = null;
					if(index==0){
						pageFragment = new V1MainIndexWeatherfrg1();
					}
					if(index==1){
						pageFragment = new V1MainIndexWeatherfrg2();
						pageFragment = V1MainIndexWeatherfrg2.getInstence();
					}
					return pageFragment;
				}  
			});
			mViewHolder.vp_main_weather.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					// Moves the disabled state. For example, with point 0 and position 1, dot 1 is
					// disabled, dot 0 is re-enabled and point becomes 1. With one page the
					// position is always 0, so the dot array is never touched.
					if (position!=mViewHolder.point) {
						mViewHolder.mPoint[position].setEnabled(false);
						mViewHolder.mPoint[mViewHolder.point].setEnabled(true);
						mViewHolder.point = position;
					}
					
					// Page 0 always shows selectname; the other page shows locationtname, each
					// with its own label.
					if (position == 0) {
						mViewHolder.tv_weather_city_top.setText(GlobalBean.getInstance().selectname);
						mViewHolder.tv_weather_city_location.setText("(站点城市)");
					} else {
						mViewHolder.tv_weather_city_top.setText(GlobalBean.getInstance().locationtname);
						mViewHolder.tv_weather_city_location.setText("(定位城市)");
					}
					// Saves the shown city name.
					GlobalBean.getInstance().weathername=mViewHolder.tv_weather_city_top.getText().toString();
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}
	}
	
	public static class WeatherViewHolder extends GszwfwMaster.GszwfwViewHolder {
		private ViewPager vp_main_weather;
		private LinearLayout ll_main_weather;
		private RelativeLayout rl_weather_back;
		private ImageView imageView;
		private TextView tv_weather_city_top;
		private TextView tv_weather_city_location;
		private WeatherFrgLogic weatherFrgLogic;

		/**
		 * Index of the selected page, 0 or 1, kept in step with the disabled dot.
		 */
		private int point = 0;
		/**
		 * One slot per possible page; both slots stay null when only one page exists.
		 */
		private ImageView[] mPoint = new ImageView[2];
		public WeatherViewHolder(GszwfwActivity t) {
			super(t);
		}
	}

}
