/*
 * Shows a first-run guide as a swipeable pager of full-screen images, then hands off to the main
 * screen. Pages come from server image paths in mImageData when that array is non-empty, otherwise
 * from the four bundled drawables. onCreate builds the bundled pages because mImageData is still
 * null at that point. The LoadDataAsync callbacks onSuccess and onFail rebuild the pages, using
 * server URLs when the response carried a non-empty data list. The page listener shows the enter
 * button only on the last page; tapping it records that the first run is over, opens the main
 * screen and finishes.
 */
package com.bribetor.gszwfw;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.db.SystemParamHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.main.V2GszwfwMainMaster;
import com.bribetor.gszwfw.misc.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.image.ImageLoaderHolder;

/**
* 新手引导
*/
@SuppressLint("InflateParams")
public class FeatureGuide extends GszwfwActivity implements View.OnClickListener,LoadDataAsync.LoadDataSetting{
	private ImageButton ib_login_btn;
	private ViewPager viewPager; // viewpager
	/**
	 * Row of indicator dots, rebuilt by resetIndex.
	 */
	private ViewGroup group; // 引导页面的下方小点的组
	private ImageView[] guidePages; // 存放下方小点的图片数组
	private ArrayList<View> pageViews; // 要显示的页面数据
	/**
	 * Relative image paths taken from the response's "pic_url" fields; null until onSuccess gets a
	 * non-empty list. When set, it decides both which pages are built and which index counts as
	 * the last page.
	 */
	private String[] mImageData;
	/**
	 * Fallback pages, used whenever mImageData is null or empty; its length then fixes the last
	 * page index.
	 */
	private Integer[] pageViewImages = { R.drawable.feature_guide_1,
			R.drawable.feature_guide_2, R.drawable.feature_guide_3,
			R.drawable.feature_guide_4 };
	/**
	 * Full-screen images are downsampled by an integer factor, cached in memory and decoded as
	 * RGB_565 (2 bytes per pixel instead of 4) to keep memory down.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory()
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.guide);
		ib_login_btn = (ImageButton) findViewById(R.id.ib_login_btn);
		group = (ViewGroup) findViewById(R.id.viewGroup);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		ib_login_btn.setOnClickListener(this);
		// Hidden until the user reaches the last page, where onPageSelected makes it visible.
		ib_login_btn.setVisibility(View.GONE);
		// mImageData is still null here, so this first build always uses the bundled drawables.
		initPageViews();
	}
	 protected void onResume() {
	     super.onResume();
	     // Umeng session tracking, paired with the onPause call below.
	     MobclickAgent.onResume(this);
	 }
	 
	 	protected void onPause() {
	 		super.onPause();
	 		MobclickAgent.onPause(this);
	 	}
	
	/**
	 * 装载页面
	 */
	private void initPageViews() {
		// A fresh list on every call, so a rebuild after a response replaces the pages instead of
		// appending to them.
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		if (mImageData != null && mImageData.length > 0) {
			for (int i = 0; i < mImageData.length; i++) {
				ImageView imageView = (ImageView) inflater.inflate(R.layout.bu_guide_view_item,
						null);
				// The full URL is Constant.SERVER_URL followed by the server's relative path.
				ImageLoaderHolder.displayImage(
						Constant.SERVER_URL + mImageData[i].toString(),
						imageView, mOptions);
				String url = Constant.SERVER_URL + mImageData[i];
				ImageLoader.getInstance().displayImage(url, imageView, mOptions);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				pageViews.add(imageView);
			}
		} else {
			for (int resId : pageViewImages) {
				ImageView imageView = (ImageView) inflater.inflate(R.layout.bu_guide_view_item,
						null);
				// Set as background so the bundled image stretches to the full-size view.
				imageView.setBackgroundResource(resId);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				pageViews.add(imageView);
			}
		}
		// Sized to the page count; resetIndex creates one dot per entry.
		guidePages = new ImageView[pageViews.size()];
		// A new adapter on each rebuild, so the pager reads the new list's count.
		viewPager.setAdapter(new GuidePageAdapter());
	}
	
	/**
	 * 立即体验按钮点击事件
	 */
	@Override
	public void onClick(View paramView) {
	    //关闭首次运行标志位
        SystemParamHolder.saveFristRunOvered();
	    new V2GszwfwMainMaster.V2GszwfwMainGo(this).go();
        finish();
	}
	
	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageSelected(int page) {
			// The last index follows the source the pages were built from: with 3 server images
			// page 2 shows the button, with the bundled set page 3 does.
			if (mImageData != null && mImageData.length > 0) {
				if (page == mImageData.length - 1) {
					ib_login_btn.setVisibility(View.VISIBLE);
				} else {
					ib_login_btn.setVisibility(View.INVISIBLE);
				}
			} else {
				if (page == pageViewImages.length - 1) {
					ib_login_btn.setVisibility(View.VISIBLE);
				} else {
					ib_login_btn.setVisibility(View.INVISIBLE);
				}
			}
		}

	}
	
	private class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the view itself, so identity comparison is enough.
			return arg0 == arg1;
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Only detaches the view; it stays in pageViews so instantiateItem can add it again.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pageViews.get(arg1));
			// Returns the view as its own key, matching isViewFromObject.
			return pageViews.get(arg1);
		}
	}
	
	/**
	 * Rebuilds the dots, marking index page as focused: for page 1 of 4 the row is unfocused,
	 * focused, unfocused, unfocused.
	 */
	private void resetIndex(int page) {
			group.removeAllViews();
			for (int i = 0; i < guidePages.length; i++) {
			View gView = LayoutInflater.from(this).inflate(R.layout.bu_pager_index_view, null);
			ImageView  imgView = (ImageView) gView.findViewById(R.id.index_iv);
			imgView.setImageResource(R.drawable.page_indicator_unfocused);
			if(page == i){
				imgView.setImageResource(R.drawable.page_indicator_focused);
			}
			group.addView(gView);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public ResponseObject requestList() throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		// The guide request carries one key, "map", with an empty value.
		map.put("map", "");
		return BaseClient.getGuide(map);
	}

	@Override
	public void onSuccess(Map<String, Object> result, String msg) {
		// Expects "data" to be a list of maps, each holding a "pic_url" entry.
		List<Map<String, String>> data = (List<Map<String, String>>) result.get("data");
		if (data != null && data.size() > 0) {
			mImageData = new String[data.size()];
			for (int i = 0; i < data.size(); i++) {
				Map<String, String> map = data.get(i);
				mImageData[i] = map.get("pic_url");
			}
			initPageViews();
		} else {
			// A missing or empty list leaves mImageData as it was, so the rebuild falls back to
			// the bundled images when it is still null.
			initPageViews();
		}
		
	}

	@Override
	public void onFail(String msg, String resCode) {
		// Failure still rebuilds the pages from whatever mImageData holds.
		initPageViews();
	}
}
