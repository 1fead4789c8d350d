package org.bu.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.bu.android.R;

/**
 * 标题栏：左侧Home按钮，中间标题，右侧动作区与右按钮。Home按钮与右按钮默认隐藏。
 */
public class BuActionBar extends RelativeLayout {

	private Button mHomeBtn;
	private TextView mTitleView;
	private LinearLayout mActions;
	private Button mRightBtn;

	public BuActionBar(Context context) {
		super(context);
		init(context);
	}

	public BuActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// A bar the layout gives no background gets a plain blue one, so the white title reads.
		if (getBackground() == null) {
			setBackgroundColor(0xFF1E6FB8);
		}
		LayoutInflater.from(context).inflate(R.layout.bu_actionbar, this, true);
		mHomeBtn = (Button) findViewById(R.id.actionbar_home_btn);
		mTitleView = (TextView) findViewById(R.id.actionbar_title);
		mActions = (LinearLayout) findViewById(R.id.actionbar_actions);
		mRightBtn = (Button) findViewById(R.id.actionbar_right_btn);
	}

	public void setTitle(CharSequence title) {
		mTitleView.setText(title);
	}

	public void setTitle(int resId) {
		mTitleView.setText(resId);
	}

	public TextView getTitleView() {
		return mTitleView;
	}

	/**
	 * The Button with id actionbar_right_btn; hidden until setRightImgSrcId or the caller shows it.
	 */
	public Button getRightBtn() {
		return mRightBtn;
	}

	/**
	 * Sets the right button's background and shows it; text set on the button stays on top.
	 */
	public void setRightImgSrcId(int drawableRes) {
		mRightBtn.setBackgroundResource(drawableRes);
		mRightBtn.setVisibility(View.VISIBLE);
	}

	public void setRightOnclickListener(View.OnClickListener l) {
		mRightBtn.setOnClickListener(l);
	}

	/**
	 * Sets the title and puts one icon action, clicking to l, in the action area in place of any
	 * earlier actions. The right button is left as it is.
	 */
	public void initTopRight(String title, int drawableRes, View.OnClickListener l) {
		setTitle(title);
		removeAllActions();
		ImageView icon = new ImageView(getContext());
		icon.setImageResource(drawableRes);
		icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		icon.setOnClickListener(l);
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		mActions.addView(icon, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 清空动作区
	 */
	public void removeAllActions() {
		mActions.removeAllViews();
	}

	/**
	 * Shows the home button, the word 返回 under the icon iconResId; a click goes to l. Used by setActionBarHomeAction
	 * of BuActivity and BuFragment.
	 */
	public void setHomeAction(int iconResId, View.OnClickListener l) {
		mHomeBtn.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
		mHomeBtn.setOnClickListener(l);
		mHomeBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 标题栏上的文字动作
	 */
	public abstract static class AbstractAction {

		protected final String mText;

		public AbstractAction(String text) {
			this.mText = text;
		}

		public abstract void performAction(View view);
	}
}
