/*
 * Builds a banner carousel and a weather panel, and on construction starts two asynchronous loads:
 * carousel pictures for the current site's web id, and weather for the current city. The picture
 * callback reuses, appends or trims ImageViews in a list shared with the adapter so that its
 * length matches the returned entries, then refreshes the pager and page counter. A main-looper
 * Handler advances one page every 3000 ms while autoTag is true. Touches pause it, and release or
 * window attachment restart it when more than one picture exists; detachment clears all pending
 * messages.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.bean.WheatherResult;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.WeatherUtil;
import com.bribetor.gszwfw.web.BuWebHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.image.ImageLoaderHolder;

public class V2MainAdsRow extends LinearLayout implements View.OnTouchListener{
	/**
	 * Placeholder shown before loading, on image failure or empty URI, and when the server returns
	 * no pictures.
	 */
	public final static int DEFALT_IMAGE = R.drawable.ads0;
	private TextView page_index;
	private RelativeLayout rl_weather;
	private TextView tv_temperature;
	private TextView tv_weather;
	private ImageView iv_weather;
	public V2MainAdsRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout must be inflated into this view before init(), because init looks up its
		// child views with findViewById.
		LayoutInflater.from(getContext()).inflate(R.layout.v2_main_ads_row, this);
		init();
	}
	
	public V2MainAdsRow(Context context)
	{
		this(context,null);
	}
	private void init(){
		// The list starts with one placeholder, so the pager has a page to show before the network
		// reply arrives.
		imageViews = new ArrayList<ImageView>();
		layoutParams = new ViewPager.LayoutParams();  
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;  
		layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		
		ImageView defaultImageView = new ImageView(getContext());  
		defaultImageView.setLayoutParams(layoutParams);
		defaultImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		defaultImageView.setImageResource(DEFALT_IMAGE);
		imageViews.add(defaultImageView);
		
		// The adapter holds this same list object, so later edits in the picture callback appear
		// after notifyDataSetChanged.
		pagerAdapter = new ViewPagerAdapter(imageViews);
		
		mViewPager = (ViewPager)findViewById(R.id.v2_main_ads_row_mViewPager);
		page_index = (TextView)findViewById(R.id.page_index);
		rl_weather = (RelativeLayout)findViewById(R.id.rl_weather);
		tv_temperature = (TextView)findViewById(R.id.tv_temperature);
		tv_weather = (TextView)findViewById(R.id.tv_weather);
		iv_weather = (ImageView)findViewById(R.id.iv_weather);
		rl_weather.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The context is cast to GszwfwActivity here, so the view must be hosted by that
				// activity type or the click throws.
				new V1MainIndexWeatherMaster.WeatherGo((GszwfwActivity)getContext()).go();
				UseractionHolder.getInstance().initData((GszwfwActivity)getContext(), "天气预报", "1.4_2");
			}
		});
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnTouchListener(this);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Positions are zero-based: selecting position 2 of 5 pages shows "3/5".
				page_index.setText((arg0 + 1) + "/"
						+ pagerAdapter.getCount());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
		// Auto-advance the carousel every 3 seconds while autoTag is set
		mHandler = new Handler(getContext().getMainLooper(), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						// Each tick schedules the next one only while autoTag holds, so clearing
						// it ends the chain after the current message. With 3 pages the index goes
						// from 2 back to 0.
						if (autoTag) {
							int index = mViewPager.getCurrentItem() + 1;
							if (index > pagerAdapter.getCount() - 1) {
								index = 0;
							}
							mViewPager.setCurrentItem(index);
							// The message code -1 is the only one used, so removeMessages(-1)
							// elsewhere cancels exactly these ticks.
							mHandler.sendEmptyMessageDelayed(-1, 3000);
						}
						return false;
					}
				});
		
		// Both loads start during construction, so their callbacks may arrive before or after the
		// view is attached.
		getImageFromNet();
		getWeather();
	}
	/**
	 * ViewPager的PagerAdapter
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		/**
		 * The same list instance as the outer imageViews field.
		 */
		public List<ImageView> imageViews;
		
		public ViewPagerAdapter(List<ImageView> imageViews) {
			this.imageViews = imageViews;
		}
		
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			
			// The listener is set again on each instantiation and captures the position. A click
			// opens the entry's websiteUrl, URL-encoded as a query parameter, but only when data
			// has entries and that entry has the key.
			imageViews.get(position).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(data != null && data.size() > 0 && data.get(position).get("websiteUrl") != null)
					BuWebHolder.getInstance().toBrowser(V2MainAdsRow.this.getContext(), "", "http://portal.example/jrobot/plugin/link/show.do?type=1&url=" +URLEncoder.encode( data.get(position).get("websiteUrl").toString() ));
					
				}
			});
			((ViewPager) container).addView(imageViews.get(position));
			// The ImageView itself serves as the page key, which isViewFromObject compares by
			// identity.
			return imageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public int getItemPosition(Object object) {  
		      // POSITION_NONE makes the pager drop and re-instantiate every page on
		      // notifyDataSetChanged, so reused or trimmed ImageViews are picked up.
		      return POSITION_NONE;  
		  }
	}
	
	
	private Handler mHandler;
	private ViewPager mViewPager;
	private ViewPagerAdapter pagerAdapter = null;

	private boolean autoTag = true;
	private boolean disallowIntercept = false;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches only toggle auto-advance; returning false lets the pager still handle the swipe.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			autoTag = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Restarts only with two or more pictures. Removing pending ticks first keeps a single
			// tick chain instead of stacking several.
			if (data.size() > 1) {
				autoTag = true;
				mHandler.removeMessages(-1);
				mHandler.sendEmptyMessageDelayed(-1, 3000);
			}
			break;
		}
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reattaching resumes the carousel that onDetachedFromWindow stopped.
		if (data.size() > 1) {
			autoTag = true;
			mHandler.removeMessages(-1);
			mHandler.sendEmptyMessageDelayed(-1, 3000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clears every pending tick so the handler stops posting while the view is detached.
		mHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
	
	/**
	 * RGB_565 and IN_SAMPLE_INT sampling reduce the bitmap memory used for the banner pictures.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnFail(DEFALT_IMAGE)
			.showImageForEmptyUri(DEFALT_IMAGE).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// disallowIntercept becomes true only when more than one picture loaded, so the parent
		// then stops intercepting and horizontal swipes reach the pager.
		if (disallowIntercept) {
			 getParent().requestDisallowInterceptTouchEvent(true);
		} else {
			 getParent().requestDisallowInterceptTouchEvent(false);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private ViewPager.LayoutParams layoutParams;
	private List<ImageView> imageViews;
	/**
	 * Starts as an empty list rather than null, because onTouch and onAttachedToWindow call size()
	 * before the load returns; onSuccess also replaces a null reply with an empty list.
	 */
	private List<Map> data = new ArrayList<Map>();
	public void getImageFromNet(){
		new LoadDataAsync(getContext(),setting, false, "").execute();
	}
	public void getWeather(){
		new LoadDataAsync((GszwfwActivity) getContext(),weather, false, "").execute();
	}
	LoadDataAsync.LoadDataSetting setting = new LoadDataAsync.LoadDataSetting(){
		@Override
		public ResponseObject requestList() throws Exception {
			Map param = new HashMap();
			param.put("webId", CitiesHolder.getInstance().getWebId(getContext())+"");
			return BaseClient.doPostRequest("site/getSiteCarousePicture", param);
		}
		@Override
        public void onSuccess(Map<String, Object> data,String tag) {
			// Replaces the whole list with the reply's "data" entry, which may be null.
			V2MainAdsRow.this.data = (List<Map>) data.get("data");
			if(V2MainAdsRow.this.data==null || V2MainAdsRow.this.data.size()==0){
				if (V2MainAdsRow.this.data == null) V2MainAdsRow.this.data = new ArrayList<Map>();
				// Removes views from the end down to index 1, leaving only the first, which gets
				// the placeholder. With 4 views, indices 3, 2 and 1 are removed.
				for (int i = imageViews.size()-1; i > 0 ; i--) {
					imageViews.remove(i);
				}
				imageViews.get(0).setImageResource(DEFALT_IMAGE);
			}else{
				
				int i = 0;
				// Existing views are reused by index, and extra entries get new views appended.
				// With 2 views and 5 entries, views 0 and 1 are reused and 3 are created.
				while(i<V2MainAdsRow.this.data.size()) {
					ImageView imageView = null;
					if(i<imageViews.size()){
						imageView = imageViews.get(i);
					}else{
						imageView = new ImageView(getContext());  
						imageView.setLayoutParams(layoutParams);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						imageViews.add(imageView);
					}
					ImageLoaderHolder.displayImage(StringUtil.toString(V2MainAdsRow.this.data.get(i).get("pictureUrl")), imageView, imageOptions);
					i++;
				}
				
				
				// Drops surplus views from the tail: with 6 views and 4 entries, indices 5 and 4
				// are removed.
				if(imageViews.size()>V2MainAdsRow.this.data.size()){
					for (int j = imageViews.size()-1; j > V2MainAdsRow.this.data.size()-1; j--) {
						imageViews.remove(j);
					}
				}
			}
			pagerAdapter.notifyDataSetChanged();
			// With two or more pictures, auto-advance and swipe capture turn on; otherwise all
			// ticks are cleared and the counter is hidden.
			if(V2MainAdsRow.this.data.size()>1){
				autoTag = true;
	        	disallowIntercept = true;
	    		mHandler.sendEmptyMessageDelayed(-1, 3000);
	        }else {
	        	autoTag = false;
	        	disallowIntercept = false;
	        	mHandler.removeCallbacksAndMessages(null);
	        	page_index.setVisibility(INVISIBLE);
	        }
			// The counter resets to the first page, e.g. "1/4" for four entries.
			page_index.setText("1/" + V2MainAdsRow.this.data.size());
        }
        @Override
        public void onFail(String fail,String resultCode) {
        }
	};
	LoadDataAsync.LoadDataSetting weather = new LoadDataAsync.LoadDataSetting(){
		@Override
		public ResponseObject requestList() throws Exception {
			HashMap<String,String> map=new HashMap<String,String>();
			String webName = CitiesHolder.getInstance().getWebName(getContext());
			// When the site name is one of the two listed names or empty, the fixed city name is
			// queried instead.
			if (webName.equals("甘肃省")||webName.equals("甘肃")||webName.equals("")) {
				webName = "兰州市";
			}
			map.put("cityName", webName);
			/*选中的城市:*/
			GlobalBean.getInstance().selectname = webName;
			/*天气查询的城市：*/
			GlobalBean.getInstance().weathername = webName;
			return BaseClient.getWeather(map);
		}
		@Override
        public void onSuccess(Map<String, Object> data,String tag) {
			// A null or empty reply leaves the panel unchanged.
			if (data!=null && data.size()>0) {
				WheatherResult wheatherResult = new WheatherResult().getWheatherResult(data,tag);
				if (wheatherResult.datas!=null) {
					// Only the first entry of datas fills the panel. The parsed result and its
					// reported city are stored in the shared GlobalBean singleton.
					GlobalBean.getInstance().weathername = wheatherResult.currentCity;
					tv_temperature.setText(wheatherResult.datas.get(0).temperature);
					tv_weather.setText(wheatherResult.datas.get(0).weather);
					iv_weather.setImageResource(WeatherUtil.getImage(wheatherResult.datas.get(0).weather));
					GlobalBean.getInstance().wheatherResult = wheatherResult;
				}
			}
        }
        @Override
        public void onFail(String fail,String resultCode) {
        }
	};
}
