/*
 * Bundles the three parts of the details screen. V1HotDetailsFrgGo builds the fragment and shows
 * it. The fragment creates V1HotDetailsFrgLogic, whose initUI calls
 * V1HotDetailsFrgViewHolder.initUI. That method finds the views and starts a LoadDataAsync driven
 * by the logic's request setting. The request reads its keys from the GlobalBean singleton, and on
 * success only the first returned entry is bound to the views. The static title set through the
 * three-argument Go constructor is shared state that prefixes the labels of every details view.
 */
package com.bribetor.gszwfw.my;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.boot.GszwfwApplication;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.FragmentHolder;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.MyTextView;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1HotDetailsFrgMaster extends GszwfwFrgMaster{
	/**
	 * Builds the fragment up front, so go and goHotDetails show the same instance. The
	 * one-argument constructor uses the activity's own support manager.
	 */
	class V1HotDetailsFrgGo extends GszwfwFrgGo{
		private V1HotDetailsFrg frg = null;
		private FragmentManager parentFrgManager;
		/**
		 * Static, so every instance shares it: the last three-argument construction sets the
		 * prefix that each details view reads. The one-argument constructor leaves it unchanged,
		 * and it is null until first set.
		 */
		static String title;
		public V1HotDetailsFrgGo(GszwfwActivity activity) {
			super(activity);
			parentFrgManager = activity.getSupportFragmentManager();
			frg = new V1HotDetailsFrg(parentFrgManager);
		}
		public V1HotDetailsFrgGo(GszwfwActivity activity, FragmentManager parentFrgManager, String title) {
			super(activity);
			frg = new V1HotDetailsFrg(parentFrgManager);
			this.parentFrgManager = parentFrgManager;
			this.title = title;
		}

		public void go() {
			super.go(frg);
		}
		/**
		 * Shows the fragment through the stored parent manager, unlike go, which takes the base
		 * class path.
		 */
		public void goHotDetails() {
			FragmentHolder.go(parentFrgManager,frg);
		}
	}
	class V1HotDetailsFrgViewHolder extends GszwfwFrgViewHolder{
		private V1HotDetailsFrgLogic mV1HotDetailsFrgLogic;
		private  ScrollView sv_v1hotdetails;
		private  TextView tv_hot_title;
		private  TextView tv_hot_content;
		private  TextView tv_hot_id;
		private  TextView tv_hot_time;
		private  TextView tv_hot_state;
		private  TextView tv_hot_answer_content;
		private  TextView tv_hot_answer_department;
		private  TextView tv_hot_answer_time;
		private  MyTextView attachment_name;
		private  TextView tv_hot_commcon_id;
		private  TextView tv_hot_commcon_title;
		private  TextView tv_hot_common_content;
		public V1HotDetailsFrgViewHolder(View view) {
			super(view);
		}
		/**
		 * Reads the logic's request setting, so it runs only after the logic is fully built. The
		 * loader is stored on the logic before execute because onSuccess calls showEmptyLayout on
		 * it.
		 */
		public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
			super.initUI(buLogic);
			mV1HotDetailsFrgLogic = (V1HotDetailsFrgLogic) buLogic;
			sv_v1hotdetails = (ScrollView) mT.findViewById(R.id.sv_v1hotdetails);
			tv_hot_title = (TextView) mT.findViewById(R.id.tv_hot_title);
			tv_hot_content = (TextView) mT.findViewById(R.id.tv_hot_content);

			tv_hot_id = (TextView) mT.findViewById(R.id.tv_hot_id);
			tv_hot_time = (TextView) mT.findViewById(R.id.tv_hot_time);
			tv_hot_state = (TextView) mT.findViewById(R.id.tv_hot_state);
			tv_hot_answer_content = (TextView) mT.findViewById(R.id.tv_hot_answer_content);
			// Lets links inside the HTML answer body be tapped.
			tv_hot_answer_content.setMovementMethod(LinkMovementMethod.getInstance());
			tv_hot_answer_department = (TextView) mT.findViewById(R.id.tv_hot_answer_department);
			tv_hot_answer_time = (TextView) mT.findViewById(R.id.tv_hot_answer_time);
			attachment_name = (MyTextView) mT.findViewById(R.id.attachment_name);
			tv_hot_commcon_id = (TextView) mT.findViewById(R.id.tv_hot_commcon_id);
			tv_hot_commcon_title = (TextView) mT.findViewById(R.id.tv_hot_commcon_title);
			tv_hot_common_content = (TextView) mT.findViewById(R.id.tv_hot_common_content);
			mV1HotDetailsFrgLogic.mLoadDataAsync = new LoadDataAsync(mV1HotDetailsFrgLogic.getContext(), mV1HotDetailsFrgLogic.getsearchviewById, sv_v1hotdetails, false);
			mV1HotDetailsFrgLogic.mLoadDataAsync.execute();
			// Prefixes each label with the shared title, so a title T gives T followed by the
			// number label.
			tv_hot_commcon_id.setText(V1HotDetailsFrgGo.title+"编号 :");
			tv_hot_commcon_title.setText(V1HotDetailsFrgGo.title+"标题 :");
			tv_hot_common_content.setText(V1HotDetailsFrgGo.title+"内容:");

		}
	}


	class V1HotDetailsFrgLogic extends GszwfwFrgLogic<V1HotDetailsFrgViewHolder>{
		private LoadDataAsync mLoadDataAsync;
		private String url;
		private String path;
		public V1HotDetailsFrgLogic(GszwfwFragment fragment, View convertView) {
			super(fragment, new V1HotDetailsFrgViewHolder(convertView),
					convertView);
		}

		/**
		 * Request setting given to LoadDataAsync: requestList builds the query, onSuccess binds
		 * the first result and onFail shows a toast.
		 */
		private LoadDataAsync.LoadDataSetting getsearchviewById = new LoadDataAsync.LoadDataSetting() {
			@Override
			public ResponseObject requestList() throws Exception {
				// Query keys come from the GlobalBean singleton, so the question code and search
				// id stored there last are the ones fetched. datatype asks for JSON.
				Map<String, String> params = new HashMap<String, String>();
				params.put("questioncode", GlobalBean.getInstance().questioncode);
				params.put("searchid", GlobalBean.getInstance().searchid);
				params.put("datatype", "json");
				return BaseClient.getSearchviewById(params);
			}

			@Override
			public void onSuccess(Map<String, Object> result, String resCode) {
				// Only the first entry of the ask list is shown. A missing or empty list shows the
				// loader's empty layout instead.
				List<Map<String, String>> list = (List<Map<String, String>>) result
						.get("ask");
				if (list != null && list.size() > 0) {
					Map<String, String> map = list.get(0);
					mViewHolder.tv_hot_title.setText(map.get("subject"));
					mViewHolder.tv_hot_content.setText(map.get("content").toString().trim());
					mViewHolder.tv_hot_id.setText(map.get("questioncode"));
					mViewHolder.tv_hot_time.setText(map.get("submittime"));
					// Maps endstate codes to status text: 1, 2 and 3 give unhandled, in progress
					// and done, and any other value gives a single space.
					if(map.get("endstate").equals("1")){
						mViewHolder.tv_hot_state.setText("未处理");
					} else if(map.get("endstate").equals("2")){
						mViewHolder.tv_hot_state.setText("处理中");
					} else if(map.get("endstate").equals("3")){
						mViewHolder.tv_hot_state.setText("处理完毕");
					} else{
						mViewHolder.tv_hot_state.setText(" ");
					}
					// The answer body is trimmed and then rendered as HTML.
					mViewHolder.tv_hot_answer_content.setText(Html.fromHtml(map.get("capplycontent").toString().trim()));

                    mViewHolder.tv_hot_answer_department.setText(map.get("answerdept"));
					mViewHolder.tv_hot_answer_time.setText(map.get("capplydate"));
					// An attachment counts only when downloadurl is present and non-empty.
					// Otherwise the label states that there is none.
					if(map.get("downloadurl") != null && map.get("downloadurl").toString().length() > 0 ){
						url = map.get("downloadurl").toString();
						// The label is the attachment name followed by a download suffix, with
						// only the name part colored.
						mViewHolder.attachment_name.setSpecifiedTextsColor(map.get("attachname").toString()+"下载附件", map.get("attachname").toString(), Color.parseColor("#4298ba"));
						mViewHolder.attachment_name.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A URL containing http opens as is. Any other is treated as
								// relative and prefixed with the portal base, so files/a.doc
								// becomes the base plus files/a.doc. url is a logic field, so a
								// later success replaces the target.
								if(url.contains("http")){
									path = url;
								}else{
									path  = "http://www.portal.example/" + url;
								}
								BuWebHolder.getInstance().toSysBrowser(GszwfwApplication.getApplication(), path);
							}
						});

					} else{
						mViewHolder.attachment_name.setText("无附件");
					}

				} else {
					mLoadDataAsync.showEmptyLayout();
				}
			}

			@Override
			public void onFail(String resMsg, String resCode) {
				ToastUtil.show("服务器出小差，请稍后再试！");
			}
		};

		/**
		 * Delegates to the view holder, which finds the views and starts the load.
		 */
		@Override
		public void initUI(Bundle savedInstanceState, Object... args) {
			mViewHolder.initUI(this);
		}
	}
}
