/*
 * Builds a search results screen that sends one stored keyword to three backend queries
 * (questions, handling guides, convenience services) and shows up to three hits from each in its
 * own list. SearchGo opens the screen and stores the keyword from the launch bundle in the
 * GlobalBean singleton. SearchLogic.initUI then wires the views and adapters and starts three
 * LoadDataAsync tasks whose settings read that keyword. Each setting's onSuccess passes the list
 * to its adapter and hides the matching no-result text when there are rows; onFail shows that
 * text. GlobalBean also receives the question list and the index of a clicked question.
 */
package com.bribetor.gszwfw.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.MyListViewScrollView;
import com.bribetor.gszwfw.util.MyTextView;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface V2SearchResultMaster extends GszwfwMaster {
	/**
	 * Opens the V2SearchResult screen through the base navigator; the bundle variant also records
	 * the search keyword.
	 */
	class SearchGo extends GszwfwMaster.GszwfwGo {
		public SearchGo(GszwfwActivity activity) {
			super(activity, V2SearchResult.class);
		}
		/**
		 * This variant leaves GlobalBean.titlecontent unchanged, so the results screen searches
		 * with whatever keyword was stored last.
		 */
		@Override
		public void go() {
			super.go();
		}
		@Override
		public void go(Bundle bundle) {
			super.go(bundle);
			// The keyword is kept in the GlobalBean singleton rather than handed to the logic; all
			// three request settings and all three adapters read it from there when they run.
			GlobalBean.getInstance().titlecontent = bundle.getString("searchKey");
		}
	}
	class SearchViewHolder extends GszwfwMaster.GszwfwViewHolder{
		private UserInfoBean mUserInfoBean;
		/**
		 * Three lists, one per result category; each has a matching no-result TextView below.
		 */
		MyListViewScrollView lv_v2_main_index_frg_search, lv_bszn, lv_bmfw;
		ChangJianAdapter changjianAdapter;
		 BanShiAdapter banshiAdapter;
		 BianMinAdapter bianminAdapter;
		 TextView tv_cjwt_noresult, tv_v2_main_index_frg_search, tv_bszn_noresult, tv_bmfw_noresult;
		public SearchViewHolder(GszwfwActivity activity) {
			super(activity);
		}

	}

	class SearchLogic extends GszwfwMaster.GszwfwLogic<SearchViewHolder>{

		/**
		 * Set only when the handling-guide request returns a non-empty list; the guide item click
		 * reads rows from it by position.
		 */
		List<Map<String, Object>> BanShiData;
		public SearchLogic(GszwfwActivity activity) {
			super(activity, new SearchViewHolder(activity));
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			super.initUI(savedInstanceState, params);
			mViewHolder.mUserInfoBean = CacheUtils.getUserInfo(mActivity);
			mViewHolder.lv_v2_main_index_frg_search = (MyListViewScrollView) mActivity.findViewById(R.id.lv_v2_main_index_frg_search);
			mViewHolder.tv_cjwt_noresult = (TextView) mActivity.findViewById(R.id.tv_cjwt_noresult);
			mViewHolder.lv_bszn = (MyListViewScrollView) mActivity.findViewById(R.id.lv_bszn);
			mViewHolder.tv_bszn_noresult = (TextView) mActivity.findViewById(R.id.tv_bszn_noresult);
			mViewHolder.lv_bmfw = (MyListViewScrollView) mActivity.findViewById(R.id.lv_bmfw);
			mViewHolder.tv_bmfw_noresult = (TextView) mActivity.findViewById(R.id.tv_bmfw_noresult);
			mViewHolder.changjianAdapter = new ChangJianAdapter(mActivity);
			mViewHolder.banshiAdapter = new BanShiAdapter(mActivity);
			// The cached user's type becomes the adapter's login type, which is later appended to
			// question links.
			mViewHolder.bianminAdapter =new BianMinAdapter(mActivity,mViewHolder.mUserInfoBean.getmUserType());
			// Adapters are attached before any data arrives, so each list shows zero rows until
			// its request succeeds and calls addData.
			mViewHolder.lv_v2_main_index_frg_search.setAdapter(mViewHolder.changjianAdapter);
			mViewHolder.lv_bszn.setAdapter(mViewHolder.banshiAdapter);
			mViewHolder.lv_bmfw.setAdapter(mViewHolder.bianminAdapter);
			mViewHolder.tv_v2_main_index_frg_search = (TextView) mActivity.findViewById(R.id.tv_v2_main_index_frg_search);
			// A question click opens the detail screen and records the clicked position in
			// GlobalBean.tag; the question list itself was stored in GlobalBean by the question
			// request.
			mViewHolder.lv_v2_main_index_frg_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					new V2SearchResultDetailMaster.DetailGo(mActivity).go();
					GlobalBean.getInstance().tag = arg2;

				}
			});
			mViewHolder.lv_bszn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// BanShiData stays null until results arrive, so early clicks do nothing. The
					// position is at most 2 because the adapter caps its count at three.
					if(BanShiData != null && BanShiData.size() > 0){
						// The link is the guideline prefix followed by the row's ql_full_id and a
						// titleName parameter holding ql_name, joined without URL encoding.
						String url = Constant.HANDLINGGUIDELINE
								+ BanShiData.get(arg2).get("ql_full_id")
								+ "&titleName="+ BanShiData.get(arg2).get("ql_name") ;
						BuWebHolder.getInstance().toBrowser(mActivity, String.valueOf(BanShiData.get(arg2).get("ql_name")), url);
					}
				}
			});
			// The three requests run independently, each with its own callbacks, so their results
			// can arrive in any order.
			new LoadDataAsync(mActivity, ChangJianSetting, true, null).execute(new String[0]);
			new LoadDataAsync(mActivity, BanShiSetting, true, null).execute(new String[0]);
			new LoadDataAsync(mActivity, BianMinSetting, true, null).execute(new String[0]);

		}

	/**
	 * Question request: first page of ten results for the stored keyword. The dcode value is a
	 * single space, not an empty string.
	 */
	private	LoadDataAsync.LoadDataSetting ChangJianSetting=new LoadDataAsync.LoadDataSetting() {
		@Override
		public ResponseObject requestList() throws Exception {
			Map<String, String> param=new HashMap<String, String>();
			param.put("webid", "1");
			param.put("pageSize", "10");
			param.put("pageNo", "1");
			param.put("keyword",GlobalBean.getInstance().titlecontent);
			param.put("dcode", " ");
			return BaseClient.getFAQ(param);
		}
		@Override
		public void onSuccess(Map<String, Object> result, String msg) {
			// The list goes to the adapter and to GlobalBean even when it is null or empty. The
			// no-result text is only ever hidden here, so with no rows it keeps its layout
			// visibility.
			List<Map<String, Object>> question=(List<Map<String, Object>>) result.get("question");
			mViewHolder.changjianAdapter.addData(question);
			GlobalBean.getInstance().question = question;
			if(question != null && question.size() > 0){
				mViewHolder.tv_cjwt_noresult.setVisibility(View.GONE);
			}
		}
		@Override
		public void onFail(String msg, String resCode) {
			mViewHolder.tv_cjwt_noresult.setVisibility(View.VISIBLE);
		}


	};

		/**
		 * Convenience-service request: searches titles in the fixed category for the stored
		 * keyword, page 1, ten per page.
		 */
		private	LoadDataAsync.LoadDataSetting BianMinSetting=new LoadDataAsync.LoadDataSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				Map<String, String> param =new HashMap<String, String>();
				param.put("category", "便民服务");
				param.put("date", "");
				param.put("od", "");
				param.put("p", "1");
				param.put("pg", "10");
				param.put("pos", "title");
				param.put("q", GlobalBean.getInstance().titlecontent);
				param.put("webid", "1");
				return BaseClient.getBianMin(param);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
				// The rows come from the "data" key, not "question" as in the question request.
				List<Map<String,Object>> question= (List<Map<String, Object>>) result.get("data");
				mViewHolder.bianminAdapter.addData(question);
				if (question != null && question.size() > 0) {
					mViewHolder.tv_bmfw_noresult.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFail(String msg, String resCode) {
				mViewHolder.tv_bmfw_noresult.setVisibility(View.VISIBLE);
			}
		};

		/**
		 * Handling-guide request: fixed area code, user type "1", no department or theme filter,
		 * first page of ten.
		 */
		private	LoadDataAsync.LoadDataSetting BanShiSetting=new LoadDataAsync.LoadDataSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				Map<String, String> param=new HashMap<String, String>();
				param.put("areaCode", "620000000000");
				param.put("userType", "1");
				param.put("deptCode", "");
				param.put("theme", "");
				param.put("searchKey", GlobalBean.getInstance().titlecontent);
				param.put("pageNo", "1");
				param.put("pageSize", "10");
				return BaseClient.getBanShi(param);
			}
			@Override
			public void onSuccess(Map<String, Object> result, String msg) {
			List<Map<String, Object>> question=(List<Map<String, Object>>) result.get("data");
			// Unlike the other two settings, the adapter and BanShiData are only updated when the
			// list has rows. An empty result leaves both untouched.
			if(question != null && question.size() > 0){
				BanShiData = question;
				mViewHolder.banshiAdapter.addData(question);
				mViewHolder.tv_bszn_noresult.setVisibility(View.GONE);
			}
			}
			@Override
			public void onFail(String msg, String resCode) {
			mViewHolder.tv_bszn_noresult.setVisibility(View.VISIBLE);
			}
		};
	}
	/**
	 * Shows up to three question rows with the keyword passed for red colouring. getItem and
	 * getItemId return only the position.
	 */
	class ChangJianAdapter extends BaseAdapter{
		Context context;
		List<Map<String, Object>> question;
		public ChangJianAdapter(Context context) {
			super();
			this.context = context;
		}
		public void addData(List<Map<String, Object>> question) {
			this.question = question;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Caps the count at three: ten results give 3, two give 2, and null or empty gives 0.
			// The lists therefore never show more than three rows.
			int curCunt=0;
			if (question != null && question.size()>0) {
				if(question.size()>3){
					curCunt=3;
				}else{
					curCunt=question.size();
				}
			}
			return curCunt;
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is offered, and keeps the text view in a
			// tag holder so reused rows skip the lookup.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.v2_main_index_frg_search_adapter, null);
				holder.tv_mytv = (MyTextView) convertView.findViewById(R.id.tv_mytv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both the ASCII and the full-width question mark count as an ending. Otherwise "?" is
			// added after the HTML is stripped; e.g. "如何办理" becomes "如何办理?".
			if (question.get(arg0).get("questionName").toString().endsWith("?") || question.get(arg0).get("questionName").toString().endsWith("？")) {
				holder.tv_mytv.setSpecifiedTextsColor(Html.fromHtml(question.get(arg0).get("questionName").toString()).toString(), GlobalBean.getInstance().titlecontent, Color.parseColor("#FF0000"));
			}else {
				holder.tv_mytv.setSpecifiedTextsColor(Html.fromHtml(question.get(arg0).get("questionName").toString()).toString() + "?", GlobalBean.getInstance().titlecontent, Color.parseColor("#FF0000"));
			}
			return convertView;
		}
		class ViewHolder{
			MyTextView tv_mytv;
		}
	}
	/**
	 * Shows up to three convenience-service rows whose clicks open web links built from the row's
	 * url and tag.
	 */
	class BianMinAdapter extends BaseAdapter{
		Context context;
		List<Map<String, Object>> question;
		/**
		 * The default "1" is replaced by whatever the constructor receives.
		 */
		String logintype="1";

		public BianMinAdapter(Context context, String logintype) {
			super();
			this.context = context;
			this.logintype = logintype;
		}
		public void addData( List<Map<String, Object>> question) {
			this.question = question;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			int curCunt=0;
			if (question != null && question.size() > 0) {
				if(question.size()>3){
					curCunt=3;
				}else{
					curCunt=question.size();
				}
			}
			return curCunt;
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.v2_main_index_frg_search_adapter, null);
				holder.tv_mytv = (MyTextView) convertView.findViewById(R.id.tv_mytv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows tagged 权责清单 hide their text but still count toward the three-row cap, so the
			// list can show blank rows.
			if(question.get(arg0).get("tag").equals("权责清单")){
				holder.tv_mytv.setVisibility(View.GONE);
			}else {
				holder.tv_mytv.setVisibility(View.VISIBLE);
				// Only the ASCII "?" is checked here, and the mark is added to the raw text before
				// Fromhtml strips the markup.
				if (question.get(arg0).get("title").toString().endsWith("?")) {
					String html = question.get(arg0).get("title").toString();
					holder.tv_mytv.setSpecifiedTextsColor(Html.fromHtml(html).toString(), GlobalBean.getInstance().titlecontent, Color.parseColor("#FF0000"));
				} else {
					String html = question.get(arg0).get("title").toString() + "?";
					holder.tv_mytv.setSpecifiedTextsColor(Html.fromHtml(html).toString(), GlobalBean.getInstance().titlecontent, Color.parseColor("#FF0000"));
				}
			}
			// The row position is stored on the text view, so the click listener reads the row the
			// recycled view shows now, not the one it was created for.
			holder.tv_mytv.setTag(arg0);
			holder.tv_mytv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int posotion = (int) v.getTag();
					Map<String, Object> map = question.get(posotion);
					// Rows tagged 行政审批 open a link only when field_1997 is present; without it the
					// click does nothing. All other rows open a link carrying only the encoded
					// url.
					if (question.get(posotion).get("tag").equals("行政审批")) {
						if (map.get("field_1997") != null) {
							String jrobotUrl =  Constant.JROBOT_URL;
							// The one-argument URLEncoder.encode uses the platform default
							// charset.
							String url = URLEncoder.encode(question.get(posotion).get("url").toString());
							String rpId = String.valueOf(map.get("field_1997"));
							String titleName = URLEncoder.encode(String.valueOf(map.get("title")));
							String loginType = logintype;
							String tag = "智能问答";
							// The unencoded "?rpId=" follows the encoded url, so the url
							// parameter's value ends with it. titleName, tag and loginType are
							// separate parameters of the outer link, and tag is not encoded.
							BuWebHolder.getInstance().startWebViewActivity(context,
									Html.fromHtml(question.get(posotion).get("title").toString()).toString(),
									jrobotUrl + "jrobot/plugin/link/show.do?type=1&url=" + url + "?rpId=" + rpId + "&titleName=" + titleName + "&tag=" + tag + "&loginType=" + loginType);
						}

					} else {
						BuWebHolder.getInstance().startWebViewActivity(context, Html.fromHtml(question.get(posotion).get("title").toString()).toString(), Constant.JROBOT_URL + "jrobot/plugin/link/show.do?type=1&url=" + URLEncoder.encode(question.get(posotion).get("url").toString()));
					}

				}
			});

			return convertView;
		}
		class ViewHolder{
			MyTextView tv_mytv;
		}
	}
	/**
	 * Shows up to three handling-guide rows using ql_name. Clicks are handled by the list listener
	 * in SearchLogic, not here.
	 */
	class BanShiAdapter extends BaseAdapter{
		Context context;
		List<Map<String, Object>> question;
		public BanShiAdapter(Context context) {
			super();
			this.context = context;
		}
		public void addData(List<Map<String, Object>> question) {
			this.question = question;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			int curCunt=0;
			if (question != null && question.size() > 0) {
				if(question.size()>3){
					curCunt=3;
				}else{
					curCunt=question.size();
				}
			}
			return curCunt;
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.v2_main_index_frg_search_adapter, null);
				holder.tv_mytv = (MyTextView) convertView.findViewById(R.id.tv_mytv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// As in the convenience-service adapter, only an ASCII "?" ending is kept as is;
			// otherwise "?" is added to the raw text before the HTML is stripped.
			if (question.get(arg0).get("ql_name").toString().endsWith("?")) {
				String html = question.get(arg0).get("ql_name").toString();
				holder.tv_mytv.setSpecifiedTextsColor(Html.fromHtml(html).toString(), GlobalBean.getInstance().titlecontent, Color.parseColor("#FF0000"));
			}else {
				String html = question.get(arg0).get("ql_name").toString() + "?";
				holder.tv_mytv.setSpecifiedTextsColor(Html.fromHtml(html).toString(), GlobalBean.getInstance().titlecontent, Color.parseColor("#FF0000"));
			}
			return convertView;
		}
		class ViewHolder{
			MyTextView tv_mytv;
		}
	}


}
