package com.handmark.pulltorefresh.library.extras;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh XScrollView that the app's list screens use (no registry serves
 * it): a ScrollView whose content, given by setView, sits between a refresh header and a load-more
 * footer, both plain texts built here. Pulling down at the top past the header's height and letting
 * go calls onRefresh; pulling up at the bottom past a set distance and letting go, a click on the
 * footer, or coming to rest at the bottom (when the view is its own scroll listener) calls
 * onLoadMore. onRefreshComplete ends both. In a layout it is declared without children.
 */
public class XScrollView extends ScrollView implements AbsListView.OnScrollListener {

	/** Callbacks of the view; onScrollChanged is forwarded from ScrollView's own. */
	public interface IXScrollViewListener {
		void onRefresh();

		void onLoadMore();

		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private static final String HEADER_NORMAL = "下拉刷新";
	private static final String HEADER_READY = "松开刷新数据";
	private static final String HEADER_LOADING = "正在刷新...";
	private static final String FOOTER_NORMAL = "查看更多";
	private static final String FOOTER_READY = "松开载入更多";
	private static final String FOOTER_LOADING = "正在加载...";

	/** The finger moves this many pixels for each pixel the header or footer grows. */
	private static final float PULL_RATIO = 1.8f;
	private static final int HEADER_DP = 60;
	private static final int FOOTER_DP = 48;
	/** Pull-up distance past which letting go loads more. */
	private static final int LOAD_MORE_DP = 50;
	private static final int RESET_MS = 250;
	/** How often the scroll position is compared after the finger leaves, to tell when it rests. */
	private static final int IDLE_CHECK_MS = 50;

	/** The only child of the ScrollView: header, content, footer. */
	private LinearLayout mLayout;
	/** Its height is the part of the header that shows; 0 when closed. */
	private TextView mHeader;
	private FrameLayout mContent;
	/** Its height is mFooterHeight plus the pulled distance mFooterPull. */
	private TextView mFooter;

	private int mHeaderHeight;
	private int mFooterHeight;
	private int mFooterPull;
	private int mLoadMoreDelta;
	private int mTouchSlop;

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	/** True while a finger pulls the header or footer. */
	private boolean mPulling;

	private IXScrollViewListener mListener;
	private AbsListView.OnScrollListener mScrollListener;
	private int mScrollState = SCROLL_STATE_IDLE;

	private float mLastY = -1;
	private float mDownY;
	private int mLastCheckedY;
	private ValueAnimator mHeaderAnim;
	private ValueAnimator mFooterAnim;

	private final Runnable mIdleCheck = new Runnable() {
		@Override
		public void run() {
			if (getScrollY() == mLastCheckedY) {
				setScrollState(SCROLL_STATE_IDLE);
			} else {
				mLastCheckedY = getScrollY();
				postDelayed(this, IDLE_CHECK_MS);
			}
		}
	};

	public XScrollView(Context context) {
		super(context);
		init(context);
	}

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = getResources().getDisplayMetrics().density;
		mHeaderHeight = (int) (HEADER_DP * density + 0.5f);
		mFooterHeight = (int) (FOOTER_DP * density + 0.5f);
		mLoadMoreDelta = (int) (LOAD_MORE_DP * density + 0.5f);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setText(HEADER_NORMAL);

		mContent = new FrameLayout(context);

		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setText(FOOTER_NORMAL);
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.addView(mHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mLayout.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mLayout.addView(mFooter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFooterHeight));
		addView(mLayout, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Puts the content between the header and the footer, in place of any earlier content. */
	public void setView(View content) {
		mContent.removeAllViews();
		mContent.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	/** Without loading more the footer is hidden. */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mFooter.setText(mPullLoading ? FOOTER_LOADING : FOOTER_NORMAL);
			mFooter.setVisibility(View.VISIBLE);
		} else {
			mPullLoading = false;
			setFooterPull(0);
			mFooter.setVisibility(View.GONE);
		}
	}

	public void setIXScrollViewListener(IXScrollViewListener listener) {
		mListener = listener;
	}

	/**
	 * The listener hears the scroll state (touch, fling, idle) and each scroll change. A ScrollView
	 * has no list, so the view passed is null and onScroll counts pixel rows: the first one showing,
	 * how many show, and the content's full height.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mScrollListener = listener;
	}

	/** Ends a refresh and a load: the header closes, the footer shows its plain text again. */
	public void onRefreshComplete() {
		mPullRefreshing = false;
		mPullLoading = false;
		if (!mPulling) {
			mHeader.setText(HEADER_NORMAL);
			resetHeaderHeight();
			if (mEnablePullLoad) {
				mFooter.setText(FOOTER_NORMAL);
			}
			resetFooter();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// ScrollView keeps its own drag state from these events, so it always sees them.
		boolean intercept = super.onInterceptTouchEvent(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getRawY();
				mLastY = mDownY;
				break;
			case MotionEvent.ACTION_MOVE:
				// ScrollView takes no drag from its children when the content is too short to
				// scroll, yet the header and footer can still be pulled then.
				float dy = ev.getRawY() - mDownY;
				if (!intercept && Math.abs(dy) > mTouchSlop
						&& ((dy > 0 && canPullHeader()) || (dy < 0 && canPullFooter()))) {
					mLastY = ev.getRawY();
					return true;
				}
				break;
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				removeCallbacks(mIdleCheck);
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				setScrollState(SCROLL_STATE_TOUCH_SCROLL);
				if (canPullHeader() && (mHeader.getLayoutParams().height > 0 || deltaY > 0)) {
					mPulling = true;
					updateHeaderHeight(deltaY / PULL_RATIO);
					return true;
				}
				if (canPullFooter() && (mFooterPull > 0 || deltaY < 0)) {
					mPulling = true;
					updateFooterPull(-deltaY / PULL_RATIO);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mLastY = -1;
				boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
				if (mPulling) {
					mPulling = false;
					if (up && mEnablePullRefresh && !mPullRefreshing
							&& mHeader.getLayoutParams().height > mHeaderHeight) {
						startRefresh();
					}
					resetHeaderHeight();
					if (up && mFooterPull > mLoadMoreDelta) {
						startLoadMore();
					}
					resetFooter();
					setScrollState(SCROLL_STATE_IDLE);
					// The moves went to the header or footer, so ScrollView ends its drag without a
					// fling.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				if (mScrollState == SCROLL_STATE_TOUCH_SCROLL) {
					setScrollState(SCROLL_STATE_FLING);
				}
				mLastCheckedY = getScrollY();
				postDelayed(mIdleCheck, IDLE_CHECK_MS);
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// While the footer is pulled the content grows at the bottom; the view stays at its end.
		if (mFooterPull > 0) {
			scrollTo(0, Math.max(0, mLayout.getHeight() - getHeight()));
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollListener != null && mLayout != null) {
			mScrollListener.onScroll(null, t, getHeight(), mLayout.getHeight());
		}
		if (mListener != null) {
			mListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	/** As its own scroll listener the view loads more when it comes to rest at the bottom. */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getScrollY() > 0 && isBottom()) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void setScrollState(int state) {
		if (state != mScrollState) {
			mScrollState = state;
			if (mScrollListener != null) {
				mScrollListener.onScrollStateChanged(null, state);
			}
		}
	}

	private boolean canPullHeader() {
		return mEnablePullRefresh && getScrollY() == 0;
	}

	private boolean canPullFooter() {
		return mEnablePullLoad && !mPullLoading && isBottom();
	}

	/** True when the footer's end is showing. */
	private boolean isBottom() {
		return getScrollY() + getHeight() >= mLayout.getHeight() - 1;
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeader.setText(HEADER_LOADING);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooter.setText(FOOTER_LOADING);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		cancel(mHeaderAnim);
		int height = Math.max(0, (int) (mHeader.getLayoutParams().height + delta));
		setHeaderHeight(height);
		if (!mPullRefreshing) {
			mHeader.setText(height > mHeaderHeight ? HEADER_READY : HEADER_NORMAL);
		}
	}

	/** Closes the header, or while refreshing brings it back to its full height. */
	private void resetHeaderHeight() {
		int height = mHeader.getLayoutParams().height;
		if (height == 0 || (mPullRefreshing && height == mHeaderHeight)) {
			return;
		}
		int target = mPullRefreshing ? mHeaderHeight : 0;
		cancel(mHeaderAnim);
		mHeaderAnim = ValueAnimator.ofInt(height, target);
		mHeaderAnim.setDuration(RESET_MS);
		mHeaderAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		mHeaderAnim.start();
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			mHeader.setLayoutParams(lp);
		}
	}

	private void updateFooterPull(float delta) {
		cancel(mFooterAnim);
		setFooterPull(Math.max(0, (int) (mFooterPull + delta)));
		mFooter.setText(mFooterPull > mLoadMoreDelta ? FOOTER_READY : FOOTER_NORMAL);
	}

	private void resetFooter() {
		if (mFooterPull == 0) {
			return;
		}
		cancel(mFooterAnim);
		mFooterAnim = ValueAnimator.ofInt(mFooterPull, 0);
		mFooterAnim.setDuration(RESET_MS);
		mFooterAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setFooterPull((Integer) animation.getAnimatedValue());
			}
		});
		mFooterAnim.start();
	}

	private void setFooterPull(int pull) {
		mFooterPull = pull;
		ViewGroup.LayoutParams lp = mFooter.getLayoutParams();
		if (lp.height != mFooterHeight + pull) {
			lp.height = mFooterHeight + pull;
			mFooter.setLayoutParams(lp);
		}
	}

	private static void cancel(ValueAnimator animator) {
		if (animator != null) {
			animator.cancel();
		}
	}
}
