/*
 * Shows a vertically rolling strip of notice titles taken from the shared GlobalBean list
 * noticeViewquestion, and opens the link behind a title when it is tapped. Construction inflates
 * the layout and starts the ViewFlipper with push-up animations at once. The flipper stays empty
 * until sendMessage posts message 1, whose handler calls bindNotices to build one TextView per
 * notice. Clicks look up the same shared list by index when they happen, so the list must not
 * shrink between binding and clicking.
 */
package com.bribetor.gszwfw.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.boot.GszwfwApplication;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CityIpUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 滚动广告条
 *
 */
public class NoticeView extends LinearLayout {

	private Context mContext = null;
	private View scrollTitleView;
	private ViewFlipper viewFlipper;
	/**
	 * Built without an explicit Looper, so it runs on the thread that creates the view; only what
	 * == 1 does anything.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				bindNotices();
				break;
			default:
				break;
			}
		};
	};

	public NoticeView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public NoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	/**
	 * 绑定值到控件
	 */
	protected void bindNotices() {

		// Old children are cleared first, so repeated sendMessage calls replace the notices
		// instead of adding to them.
		viewFlipper.removeAllViews();
		List<String> tmpList = getPublicNotices();
		for (int i = 0; i < tmpList.size(); i++) {
			TextView textView = new TextView(mContext);
			// Each name is parsed as HTML, so markup in it is rendered rather than shown as text.
			textView.setText(Html.fromHtml(tmpList.get(i).toString().trim()));
			textView.setSingleLine();
			textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			textView.setTextColor(mContext.getResources().getColor(
					R.color.black));
			textView.setGravity(Gravity.CENTER);// 居中显示
			// Click listeners are attached only when the shared list is non-empty; index i ties
			// the view to entry i of that list.
			if (GlobalBean.getInstance().noticeViewquestion != null
					&& GlobalBean.getInstance().noticeViewquestion.size() > 0) {
				textView.setOnClickListener(new NoticeTitleOnClickListener(
						mContext, i));
			}
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			viewFlipper.addView(textView, lp);
		}
	}

	/**
	 * 初始化值
	 */
	private void init() {
		bindLinearLayout();
	}

	/**
	 * 发送命令
	 */
	public void sendMessage() {
		Message msg = new Message();
		msg.what = 1;
		// A zero delay still queues the work on the handler, so binding happens on a later loop
		// pass, not inside this call.
		mHandler.sendMessageDelayed(msg, 0);
	}

	/**
	 * 绑定LinearLayout属性
	 */
	public void bindLinearLayout() {
		scrollTitleView = LayoutInflater.from(mContext).inflate(
				R.layout.main_notice_view, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(scrollTitleView, layoutParams);
		viewFlipper = (ViewFlipper) scrollTitleView
				.findViewById(R.id.flipper_scrollTitle);
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_up_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_up_out));
		viewFlipper.startFlipping();
		viewFlipper.getCurrentView();
	}

	// 获取公共通知
	public List<String> getPublicNotices() {

		List<String> noticeList = new ArrayList<String>();
		if (GlobalBean.getInstance().noticeViewquestion != null
				&& GlobalBean.getInstance().noticeViewquestion.size() > 0) {
			for (int i = 0; i < GlobalBean.getInstance().noticeViewquestion
					.size(); i++) {
				// Each entry must hold a non-null name, or toString throws.
				noticeList.add(GlobalBean.getInstance().noticeViewquestion
						.get(i).get("name").toString());
			}
		}
		return noticeList;
	}

	class NoticeTitleOnClickListener implements OnClickListener {

		String title = "";
		private int position;
		private Context context;

		public NoticeTitleOnClickListener(Context context, int position) {
			this.context = context;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The title is read when the click happens, not when the notices were bound.
			this.title = GlobalBean.getInstance().noticeViewquestion
					.get(position).get("title").toString();
			disPlayNoticeContent(context, position, title);
			UseractionHolder.getInstance().initData(context, "滚动广播", "1.3_2");
		}

	}

	/**
	 * 根据选定栏目展示后台配置的外链
	 * 
	 * @param context
	 * @param position
	 */
	public void disPlayNoticeContent(Context context, int position,String title) {
		String message;
		String webUrl;
		// A non-empty vc_href is opened directly. Otherwise the entry's webUrl is joined to the
		// city base URL and passed, URL-encoded, as the url parameter of a JROBOT_URL link page.
		if (GlobalBean.getInstance().noticeViewquestion.get(position)
				.get("vc_href") != null
				&& !"".equals(GlobalBean.getInstance().noticeViewquestion
						.get(position).get("vc_href"))) {
			message = GlobalBean.getInstance().noticeViewquestion.get(position)
					.get("vc_href").toString();
			// Any of these extensions anywhere in the link, such as a link ending in report.pdf,
			// sends it to the system browser through the application context; other links open in
			// the in-app web view.
			if (message.contains(".doc") || message.contains(".docx")
					|| message.contains(".png") || message.contains(".jpg")
					|| message.contains(".xls") || message.contains(".xlsx")
					|| message.contains(".pdf") || message.contains(".ppt")) {
				BuWebHolder.getInstance().toSysBrowser(GszwfwApplication.getApplication(), message);
			}else {
				BuWebHolder.getInstance().startWebViewActivity(context,title, message);
			}
		} else {
			webUrl = GlobalBean.getInstance().noticeViewquestion.get(position).get("webUrl").toString();
			BuWebHolder.getInstance().startWebViewActivity(context,title,
					Constant.JROBOT_URL+"jrobot/plugin/link/show.do?type=1&url="
							+ URLEncoder.encode(CityIpUtil.getCityUrl(context)
									+ webUrl));
		}
	}
}
