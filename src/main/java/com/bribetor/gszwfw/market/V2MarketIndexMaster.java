/*
 * Holds the pieces behind the market home page. V2MarketIndexGo navigates to the fragment,
 * V2MarketIndexLogic runs two background loads and writes their results into the views, and
 * V2MarketIndexViewHolder finds the views, fills the affairs list and turns row clicks into
 * navigation. The logic creates the holder and calls its initUI first, which stores the logic back
 * on the holder; onClick and startActivity rely on that stored reference. The logic remembers the
 * web id of the last successful notice load, so refreshView reloads only after that id changes,
 * while the affairs list is rebuilt on every refresh.
 */
package com.bribetor.gszwfw.market;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.main.V1MainYGZWMaster;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.publics.V2MainLatestPublicMaster;
import com.bribetor.gszwfw.publics.V2MainlLatestReleaseMaster;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.service.V2MainServiceWorkNoticeMaster;
import com.bribetor.gszwfw.util.MyTextView;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2MarketIndexMaster extends GszwfwFrgMaster {

	class V2MarketIndexGo extends GszwfwFrgGo {

		/**
		 * Created once per Go object, so repeated go() calls on the same object pass the same
		 * fragment instance.
		 */
		private V2MarketIndex fragment = new V2MarketIndex();

		//为了方面fragment跳转需要构造参数 继承父类super()
		public V2MarketIndexGo(GszwfwActivity t) {
			super(t);
		}

		@Override
		public void go() {
			super.go(fragment);
		}

	}

	class V2MarketIndexLogic extends
			GszwfwFrgLogic<V2MarketIndexViewHolder> {

		/**
		 * Holds the web id of the last successful notice load as a string for comparison; it
		 * starts at "1" and only NoticeViewAsync.onSuccess changes it.
		 */
		String webidString="1";
		public V2MarketIndexLogic(GszwfwFragment t, View convertView) {
			super(t, new V2MarketIndexViewHolder(convertView), convertView);
		}
		
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
			// Starts the notice load and the work count load; their results reach the views only
			// through the onSuccess callbacks below.
			new LoadDataAsync(mzjActivity, NoticeViewAsync, false, null).execute(new String[0]);
			new LoadDataAsync(mzjActivity, getWorkListInfo, false, null).execute(new String[0]);
		}
		
		public void refreshView() {
			// Example: the cache holds "1" and the current web id is 5, so both loads run again
			// and a successful notice load stores "5"; if the notice load fails, the cache keeps
			// "1" and the next refresh tries again.
			if( ! webidString.equals(String.valueOf(CitiesHolder.getInstance()
					.getWebId(mzjActivity)))) {	
				
				new LoadDataAsync(mzjActivity, NoticeViewAsync, false, null).execute(new String[0]);
				new LoadDataAsync(mzjActivity, getWorkListInfo, false, null).execute(new String[0]);
			}
			// Runs on every refresh, even when no reload was needed.
			mViewHolder.refreshZGZW();
		}

		private LoadDataAsync.LoadDataSetting NoticeViewAsync = new LoadDataAsync.LoadDataSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				Map<String, String> map = new HashMap<String, String>();
				map.put("webId", String.valueOf(CitiesHolder.getInstance()
						.getWebId(mzjActivity)));
				return BaseClient.getLastPublishList(map);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				// Recorded before the data is checked, so an empty reply still counts as loaded
				// for this web id.
				webidString=String.valueOf(CitiesHolder.getInstance()
						.getWebId(mzjActivity));
				List<Map<String, Object>> question = (List<Map<String, Object>>) result
						.get("data");
				// Each matching item overwrites the text, so the last item of each category wins;
				// other categories are ignored, and if nothing matches, both texts keep their old
				// values.
				if (question != null && question.size() > 0) {
					for (int i = 0; i < question.size(); i++) {

						if (question.get(i).get("VC_CATANAME") != null
								&& question.get(i).get("VC_CATANAME").toString()
										.equals("最新公告")) {
							// The title is trimmed and then parsed as HTML, so any markup in it is
							// rendered rather than shown as text.
							mViewHolder.tv_gonggao_content.setText(Html
									.fromHtml(question.get(i).get("title")
											.toString().trim()));
						} else if (question.get(i).get("VC_CATANAME") != null
								&& question.get(i).get("VC_CATANAME").toString()
										.equals("最新发布")) {
							mViewHolder.tv_fabu_content.setText(Html
									.fromHtml(question.get(i).get("title")
											.toString().trim()));
						}
					}
				} else {
					// Only a null or empty list sets the placeholder; onFail leaves the views
					// untouched.
					mViewHolder.tv_gonggao_content.setText("暂无数据");
					mViewHolder.tv_fabu_content.setText("暂无数据");
				}
			}

			@Override
			public void onFail(String msg, String resCode) {
			}
		};
		private LoadDataAsync.LoadDataSetting getWorkListInfo = new LoadDataAsync.LoadDataSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				Map<String, String> postMap = new HashMap<String, String>();
				postMap.put("areaCode", CitiesHolder.getInstance().getCode(
						mzjActivity));
				// Requests the first page of 20 records, with the department, date and keyword
				// filters left empty.
				postMap.put("pageSize", "20");
				postMap.put("pageNo", "1");
				postMap.put("deptCode", "");
				postMap.put("startDate", "");
				postMap.put("endDate", "");
				postMap.put("keyword", "");
				return BaseClient.getAreaApasInfoList(postMap);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				String ACCEPT = null;
				String END = null;
				// Starts as an empty map, so a missing data entry falls through to the zero
				// defaults below instead of failing.
				Map<String, Object> DataMap = new HashMap<String, Object>();
				if (result != null && result.size() > 0
						&& result.get("data") != null) {
					DataMap = (Map<String, Object>) result.get("data");
				}
				// TODAY is used only when it is present and its string form is non-empty.
				if (DataMap.get("TODAY") != null
						&& DataMap.get("TODAY").toString().length() > 0) {

					Map<String, Object> dataTodayMap = (Map<String, Object>) DataMap
							.get("TODAY");
					ACCEPT = dataTodayMap.get("ACCEPT").toString();
					END = dataTodayMap.get("END").toString();
				}
				if (ACCEPT == null) {
					ACCEPT = "0";
				}
				if (END == null) {
					END = "0";
				}
				// Example: ACCEPT "12" builds the text with 12 inserted and passes "12" as the
				// part to color #FF0000; with no TODAY block both counts show 0.
				mViewHolder.tv_banjian_content.setSpecifiedTextsColor("今日受理"
						+ ACCEPT + "件,", ACCEPT, Color.parseColor("#FF0000"));
				mViewHolder.tv_banjian_content2.setSpecifiedTextsColor("办结"
						+ END + "件", END, Color.parseColor("#FF0000"));
			}

			@Override
			public void onFail(String msg, String resCode) {

			}
		};

		/**
		 * Left empty; refreshing on return to the page goes through refreshView from the
		 * fragment's onHiddenChanged.
		 */
		@Override
		protected void onResume() {

		}

	}

	/**
	 * ViewHolder
	 */
	class V2MarketIndexViewHolder extends GszwfwFrgViewHolder {
		/**
		 * 声明控件
		 */

		RelativeLayout rl_bj_gonggao;
		RelativeLayout rl_yg_zhenwu;
		RelativeLayout rl_new_gonggao;
		RelativeLayout rl_web_publish;
		/**
		 * These private fields are still reachable from the logic, because both classes are nested
		 * in the same interface.
		 */
		private TextView tv_gonggao_content;
		private TextView tv_fabu_content;
		private TextView tv_sun_content;
		private MyTextView tv_banjian_content;
		private MyTextView tv_banjian_content2;

		public V2MarketIndexViewHolder(View t) {
			super(t);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// Stored here because onClick and startActivity need the logic's context, so initUI
			// must run before any click.
			mV2MarketIndexLogic = (V2MarketIndexLogic) logic;
			rl_new_gonggao = (RelativeLayout) mT
					.findViewById(R.id.rl_new_gonggao);
			rl_web_publish = (RelativeLayout) mT
					.findViewById(R.id.rl_web_publish);
			rl_bj_gonggao = (RelativeLayout) mT
					.findViewById(R.id.rl_bj_gonggao);
			rl_yg_zhenwu = (RelativeLayout) mT
					.findViewById(R.id.rl_yg_zhenwu);

			tv_gonggao_content = (TextView) mT
					.findViewById(R.id.tv_gonggao_content);
			tv_fabu_content = (TextView) mT
					.findViewById(R.id.tv_fabu_content);
			tv_sun_content = (TextView) mT.findViewById(R.id.tv_sun_content);
			tv_banjian_content = (MyTextView) mT
					.findViewById(R.id.tv_banjian_content);
			tv_banjian_content2 = (MyTextView) mT.findViewById(R.id.tv_banjian_content2);
			// The holder itself listens for clicks on all four rows, and onClick tells them apart
			// by view id.
			rl_new_gonggao.setOnClickListener(this);
			rl_web_publish.setOnClickListener(this);
			rl_bj_gonggao.setOnClickListener(this);
			rl_yg_zhenwu.setOnClickListener(this);
			refreshZGZW();
		}

		private V2MarketIndexLogic mV2MarketIndexLogic;
		
		public void refreshZGZW() {
			StringBuilder sb = new StringBuilder();
			if (GlobalBean.getInstance().governmentAffairsBean != null
					&& GlobalBean.getInstance().governmentAffairsBean.size() > 0) {
				// Example: names "A", "" and "B" build "A、B、", and the last separator is cut off
				// to give "A、B"; a null or empty list, or one with only empty names, leaves the
				// text unchanged.
				for( int i = 0; i < GlobalBean.getInstance().governmentAffairsBean.size(); i ++) {
					if (!"".equals(GlobalBean.getInstance().governmentAffairsBean.get(i).ITEMS_NAME)) {
						sb.append(GlobalBean.getInstance().governmentAffairsBean.get(i).ITEMS_NAME);
						sb.append("、");
					}
				}
				if (sb.length() > 0) {
					tv_sun_content.setText(sb.substring(0, sb.length() -1));
				}
			}
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_bj_gonggao:
				// Each row opens its page first and then records the click with a label and a code
				// through UseractionHolder.
				new V2MainServiceWorkNoticeMaster.V2MainServiceWorkNoticeGo(mV2MarketIndexLogic.getContext())
						.go();
				
				UseractionHolder.getInstance().initData(mT.getContext(), "办件公示", "3.1_2");
				break;
			case R.id.rl_yg_zhenwu:
				new V1MainYGZWMaster.V1MainYGZWGo(mV2MarketIndexLogic.getContext()).go();
				UseractionHolder.getInstance().initData(mT.getContext(), "阳光政务", "3.2_2");
				break;
			case R.id.rl_new_gonggao:
				new V2MainLatestPublicMaster.V2MainLatestPublicGo(mV2MarketIndexLogic.getContext())
						.go();
				UseractionHolder.getInstance().initData(mT.getContext(), "最新公告", "3.3_2");
				break;
			case R.id.rl_web_publish:
				new V2MainlLatestReleaseMaster.V2MainlLatestReleaseGo(mV2MarketIndexLogic.getContext())
						.go();
				UseractionHolder.getInstance().initData(mT.getContext(), "最新发布", "3.4_2");
				break;
			default:
				break;
			}
		}

		// 跳转到新闻资讯等页面
		public void startActivity(String type, String name) {
			// Example: type "x" with web id 5 opens SERVER_URL followed by the public.html path
			// and "?type=x&webId=5", and passes name along to the browser holder.
			String urlString = Constant.SERVER_URL;
			int webId = CitiesHolder.getInstance().getWebId(
					mV2MarketIndexLogic.getContext());
			BuWebHolder.getInstance().toBrowser(mT.getContext(),name,
					urlString + "resources/zwfww/html/main/index/public.html?type="
							+ type + "&webId=" + webId);
		}
	}

}
