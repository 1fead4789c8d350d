package org.bu.android.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.bu.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with a pull-to-refresh header (xlistview_header) and a load-more footer (xlistview_footer).
 * Pulling the header down past its content height and releasing calls onRefresh; a click on the footer
 * calls onLoadMore. onRefreshComplete ends both states. The header and the footer are list items that
 * cannot be selected, so item positions start at 1 (the header is position 0).
 */
public class PullListView extends ListView {

	/** Callbacks of the list. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;
	/** The header grows by the finger's move divided by this. */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListener;
	private float mLastY = -1;

	private View mHeaderView;
	private View mHeaderContent;
	private View mHeaderArrow;
	private View mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private View mFooterContent;
	private View mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad = true;
	private boolean mPullLoading = false;

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// The header starts hidden: its visible height is the height of its root.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);

		View footerView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footerView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/** Turns pull-to-refresh on or off; when off the header never shows. */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		if (!enable) {
			setHeaderVisibleHeight(0);
		}
	}

	/** Turns the load-more footer on or off. */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mPullLoading = false;
		setFooterState(STATE_NORMAL);
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** Ends the refresh and the load-more state, whichever is running. */
	public void onRefreshComplete() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Up or cancel: a header pulled past its content height starts the refresh.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > getHeaderHeight()) {
					mPullRefreshing = true;
					setHeaderState(STATE_REFRESHING);
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_REFRESHING);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > getHeaderHeight() ? STATE_READY : STATE_NORMAL);
		}
		setSelection(0);
	}

	/** Back to the content height while refreshing, else hidden. */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0 || (mPullRefreshing && height <= getHeaderHeight())) {
			return;
		}
		setHeaderVisibleHeight(mPullRefreshing ? getHeaderHeight() : 0);
	}

	/** Height of the header content, the distance to pull for a refresh. */
	private int getHeaderHeight() {
		int height = mHeaderContent.getHeight();
		return height > 0 ? height : mHeaderContent.getLayoutParams().height;
	}

	private int getHeaderVisibleHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_REFRESHING ? View.GONE : View.VISIBLE);
		mHeaderProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		if (state == STATE_READY) {
			mHeaderHint.setText(R.string.xlistview_header_hint_ready);
		} else if (state == STATE_REFRESHING) {
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		}
	}

	private void setFooterState(int state) {
		mFooterProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		mFooterHint.setVisibility(state == STATE_REFRESHING ? View.GONE : View.VISIBLE);
	}
}
