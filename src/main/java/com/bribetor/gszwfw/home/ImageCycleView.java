/*
 * Cycles through a list of GovernmentAffairsBean as ViewPager pages. setImageResources supplies
 * both the list and the listener that loads each picture and takes clicks. CyclePagerAdapter
 * builds a CycleImageView per item, and the nextPage runnable on the main-thread handler advances
 * one page every CYCLE_DELAY while cycling is true. startImageCycle and pushImageCycle turn that
 * loop on and off.
 */
package com.bribetor.gszwfw.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bribetor.gszwfw.bean.GovernmentAffairsResult;

import java.util.ArrayList;

/**
 * 轮播：每项一页CycleImageView，页的tag为该项的id；开始轮播后每隔几秒翻到下一页
 */
public class ImageCycleView extends LinearLayout {

	/**
	 * Milliseconds between page turns.
	 */
	private static final long CYCLE_DELAY = 3000;

	public interface ImageCycleViewListener {
		void displayImage(String imageURL, CycleImageView imageView, double number);

		void onImageClick(GovernmentAffairsResult.GovernmentAffairsBean info, int postion, View imageView);
	}

	private final ViewPager viewPager;
	/**
	 * Bound to the main looper, so every page change runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ArrayList<GovernmentAffairsResult.GovernmentAffairsBean> data = new ArrayList<GovernmentAffairsResult.GovernmentAffairsBean>();
	private ImageCycleViewListener listener;
	/**
	 * Read by nextPage before each turn; clearing it ends the loop even if a post is already
	 * queued.
	 */
	private boolean cycling;

	/**
	 * Posts itself again after each turn, so one start gives one self-renewing loop.
	 */
	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			// With zero or one item it does not turn and does not post again, so the loop stops
			// until the next start.
			if (cycling && data.size() > 1) {
				// Wraps around: with 3 items on page 2, (2 + 1) % 3 = 0 scrolls smoothly back to
				// the first.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size(), true);
				handler.postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The list starts empty, so the pager shows no pages until setImageResources.
		viewPager.setAdapter(new CyclePagerAdapter());
	}

	public void setImageResources(ArrayList<GovernmentAffairsResult.GovernmentAffairsBean> data, ImageCycleViewListener listener) {
		this.data = data;
		this.listener = listener;
		// The pager must hear of the new list before it next measures (a city change sets one).
		viewPager.getAdapter().notifyDataSetChanged();
	}

	/**
	 * For when the current list was changed in place rather than replaced.
	 */
	public void notifydatachanged() {
		viewPager.getAdapter().notifyDataSetChanged();
	}

	/**
	 * 开始轮播
	 */
	public void startImageCycle() {
		// Clears any queued post first, so calling start twice does not run two loops at double
		// speed.
		pushImageCycle();
		cycling = true;
		handler.postDelayed(nextPage, CYCLE_DELAY);
	}

	/**
	 * 停止轮播
	 */
	public void pushImageCycle() {
		cycling = false;
		handler.removeCallbacks(nextPage);
	}

	private class CyclePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages, so a new
			// list is always redrawn.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final GovernmentAffairsResult.GovernmentAffairsBean bean = data.get(position);
			final CycleImageView page = new CycleImageView(getContext());
			// The item's id is kept as the page tag.
			page.setTag(bean.id);
			page.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time and must be set, which setImageResources
					// does together with the list.
					listener.onImageClick(bean, position, page);
				}
			});
			// The listener loads pic_url into the page itself, and the bean's num is passed along.
			listener.displayImage(bean.pic_url, page, bean.num);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
