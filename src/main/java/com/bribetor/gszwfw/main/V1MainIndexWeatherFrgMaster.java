/*
 * Hosts a two-page weather pager with a dot indicator and a city title bar. The view holder's
 * initUI binds the views, sets the back listener and adds two indicator dots. It then installs a
 * FragmentStatePagerAdapter that serves V1MainIndexWeatherfrg1 for page 0 and the instance from
 * V1MainIndexWeatherfrg2.getInstence for page 1. On each page selection, the dots swap state and
 * the title switches between the city captured at startup and GlobalBean.locationtname. The shown
 * title is then copied into GlobalBean.weathername. The back control pops the fragment back stack.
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
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.search.GlobalBean;

import org.bu.android.app.BuMaster;

public interface V1MainIndexWeatherFrgMaster extends GszwfwFrgMaster {
	class WeatherFrgLogic extends GszwfwFrgMaster.GszwfwFrgLogic<WeatherFrgViewHolder> {
		private GszwfwFragment hostFragment;

		public WeatherFrgLogic(GszwfwFragment t, View convertView) {
			super(t, new WeatherFrgViewHolder(convertView), convertView);
			hostFragment = t;
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			super.initUI(savedInstanceState, params);
			mViewHolder.initUI(this);
		}
	}

	class WeatherFrgViewHolder extends GszwfwFrgViewHolder {
		public WeatherFrgViewHolder(View t) {
			super(t);
		}

		private ViewPager vp_main_weather;
		private LinearLayout ll_main_weather;
		private RelativeLayout rl_weather_back;
		private TextView tv_weather_city_top;
		
		
		private WeatherFrgLogic weatherFrgLogic;
		/**
		 * Index of the page whose dot is currently disabled; it must stay at 0 or 1 because mPoint
		 * has two slots.
		 */
		private int point =0;
		/**
		 * Captured once in initView, so page 0 keeps the initial city even after page changes
		 * overwrite weathername.
		 */
		private String firstCityName;
		/**
		 * Two dots, matching the pager's page count of two.
		 */
		private ImageView[] mPoint = new ImageView[2];
		private ImageView imageView;

		public void initView() {
			vp_main_weather = (ViewPager)mT.findViewById(R.id.vp_main_weather);

			ll_main_weather = (LinearLayout)mT.findViewById(R.id.ll_main_weather);
			rl_weather_back = (RelativeLayout)mT.findViewById(R.id.rl_weather_back);
			tv_weather_city_top = (TextView)mT.findViewById(R.id.tv_weather_city_top);
			firstCityName = GlobalBean.getInstance().weathername;
			tv_weather_city_top.setText(firstCityName);
		}

		public void initClick() {
			rl_weather_back.setOnClickListener(this);
		}
		
		public void addPoint() {
			// Each dot uses point_selector and is appended to ll_main_weather; the disabled state
			// marks the current page, starting with page 0.
			for (int i = 0; i < mPoint.length; i++) {
				imageView = new ImageView(weatherFrgLogic.getContext());
				mPoint[i] = imageView;
				mPoint[i].setBackgroundResource(R.drawable.point_selector);
				mPoint[i].setTag(i);
				ll_main_weather.addView(imageView);
			}
			point = 0;
			mPoint[point].setEnabled(false);			
		}
		
		@Override
		public void onClick(View v) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.rl_weather_back:
				weatherFrgLogic.getContext().getSupportFragmentManager().popBackStack();
				break;

			default:
				break;
			}
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			super.initUI(logic);
			weatherFrgLogic = (WeatherFrgLogic) logic;
			initView();
			initClick();
			// addPoint comes after initView because it adds to ll_main_weather and needs the
			// stored logic for its context.
			addPoint();
			
		
			// Pages are fragments held by the hosting fragment's child fragment manager.
			vp_main_weather.setAdapter(new FragmentStatePagerAdapter(weatherFrgLogic.hostFragment.getChildFragmentManager()) {

				@Override
				public Fragment getItem(int index) {
					Fragment pageFragment = null;
					// getCount limits the index to 0 or 1, the only cases that produce a fragment.
					if (index == 0) {
						pageFragment = new V1MainIndexWeatherfrg1();
					}
					if (index == 1) {
						pageFragment = new V1MainIndexWeatherfrg2().getInstence();
					}
					return pageFragment;
				}

				@Override
				public int getCount() {
					return 2;
				}
			});
			
			vp_main_weather.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					// Swaps dot states: moving from page 0 to page 1 disables mPoint[1],
					// re-enables mPoint[0] and sets point to 1.
					if (position != point) {
						mPoint[position].setEnabled(false);
						mPoint[point].setEnabled(true);
						point = position;
					}
					// Page 0 is titled with the original weathername and page 1 with locationtname,
					// which the second page replaces with the city it queried.
					if (position == 0) {
						tv_weather_city_top.setText(firstCityName);
					}else{
						tv_weather_city_top.setText(GlobalBean.getInstance().locationtname);
					}
					// Copies the shown title into weathername, which the details requests send as
					// cityName.
					GlobalBean.getInstance().weathername = tv_weather_city_top.getText().toString();
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			
		}

	}

	class WeatherFrg extends GszwfwFrgGo {
		private V1MainIndexWeatherFrg fragment = new V1MainIndexWeatherFrg();

		public WeatherFrg(GszwfwActivity t) {
			super(t);
		}

		@Override
		public void go() {
			super.go(fragment);
		}
	}
}
