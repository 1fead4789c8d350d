/*
 * Runs one LoadDataSetting request on a background thread and hands its ResponseObject to
 * onSuccess or onFail on the main thread, while showing and hiding a loading indicator and a
 * failure layout placed next to a content view. onPreExecute builds the loading UI and checks the
 * network. doInBackground calls requestList only when a network is present. onPostExecute chooses
 * the callback from the success flag and message. Every false result first goes to the optional
 * HandlerErrorListener. As an AsyncTask, each instance is executed once.
 */
package com.bribetor.gszwfw.http;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.misc.LoadingMaster;
import com.bribetor.gszwfw.util.NetworkUtil;

import java.util.Map;

public class LoadDataAsync extends AsyncTask<String, Integer, Boolean> implements LoadingMaster {
	/**
	 * Controls whether the loading indicator is shown and dismissed; it stays true unless a
	 * constructor that takes it is given false.
	 */
	boolean isProgress = true;
	private ResponseObject resInfo;
	/**异步加载数据错误时的处理监听器*/
	private HandlerErrorListener handlerErrorListener;
	Context context;
	LoadDataSetting loadDataSetting;
	ViewGroup contentView;//显示该控件时不显示数据加载失败的界面，显示其他时显示加载失败界面
	ViewGroup contentParentView;
	
	/**
	 * Codes passed to showEmptyLayout(int); both show the same layout.
	 */
	int ERROR_DATA_FAIL = 0;
	int ERROR_NO_NETWORK = 1;
	LinearLayout emptyLayout = null;
	private LoadingLogic loadingLogic;
	
	private static Toast mToast;
	
	private String mIntentMessage = "";
	String Message;
	
	public LoadDataAsync(Context context, LoadDataSetting loadDataSetting,
			ViewGroup contentView, String Message) {
		// Context is assigned before initEmptyLayout because inflating the fallback layout needs
		// it.
		this.context = context;
		this.loadDataSetting = loadDataSetting;
		initEmptyLayout(contentView);
		this.Message = Message;
	}
	
	public LoadDataAsync(Context context, LoadDataSetting loadDataSetting,
			ViewGroup contentView, boolean isProgress) {
		this.context = context;
		this.loadDataSetting = loadDataSetting;
		initEmptyLayout(contentView);
		this.isProgress = isProgress;
	}
	
	/**
	 * Constructors without a content view leave emptyLayout null, so every show and hide call does
	 * nothing for them.
	 */
	public LoadDataAsync(Context context,
			LoadDataSetting loadDataSetting, String Message) {
		this.context = context;
		this.loadDataSetting = loadDataSetting;
		this.Message = Message;
	}
		
	public LoadDataAsync(Context context,
			LoadDataSetting loadDataSetting, boolean isProgress, String Message) {
		this.context = context;
		this.isProgress = isProgress;
		this.loadDataSetting = loadDataSetting;
		this.Message = Message;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (context instanceof GszwfwActivity) {
			loadingLogic = new LoadingLogic((GszwfwActivity) context);
			loadingLogic.initUI(null);
		}
		if (isProgress) {
			if (context != null && loadingLogic != null && !((Activity) context).isFinishing()) {
				loadingLogic.showLoading("正在加载数据...");
			}
		}
		// When offline, the failure layout is shown at once; the background step then also finds
		// no network and returns false.
		if (NetworkUtil.getNetworkState(context) == 0) {
			showEmptyLayout(ERROR_NO_NETWORK);
		}
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		Boolean result = null;
		try {
			if (NetworkUtil.getNetworkState(context) == 0) {
				if (loadingLogic != null && isProgress) {
					loadingLogic.dismissLoading();
				}
				result = false;
			} else {
				// Any exception from requestList, such as a network or parse error, is caught
				// below and becomes false.
				resInfo = loadDataSetting.requestList();
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Runs for every false result, whether offline or after an exception, and before the
		// onFail or failure-layout handling below.
		if(result == false && handlerErrorListener != null){
			handlerErrorListener.handlerError();
		}
		// A failed request with no network is reported as a network error.
		if (!result && NetworkUtil.getNetworkState(context) == 0) {
			loadDataSetting.onFail("网络连接错误,请检查您的网络！", "false");
			if (loadingLogic != null && isProgress) {
				loadingLogic.dismissLoading();
			}
		} else {	
			if (result) {				
				if (resInfo != null) {
					if (resInfo.getSuccess() != null) {
						// A "true" flag gives onSuccess with data and msg. A "false" flag gives
						// onFail, and a msg of "false" (what ProtocolHelper builds when parsing
						// fails) is replaced by the network message. Any other non-null flag calls
						// neither callback, but loading is still dismissed.
						if ("true".equals(resInfo.getSuccess())) {
							loadDataSetting.onSuccess(resInfo.getData(), resInfo.getMsg());
						} else if ("false".equals(resInfo.getSuccess())) {
							if("false".equals(resInfo.getMsg())){
								loadDataSetting.onFail("网络连接错误,请检查您的网络！", resInfo.getSuccess());
							}else{
								loadDataSetting.onFail(resInfo.getMsg(), resInfo.getSuccess());
							}
						}
					} else {
						// A reply with no success flag, such as JSON lacking that field, is
						// reported as a server error.
						loadDataSetting.onFail("服务器异常,请稍后再试", "false");
					}
				} else {
					// Online but requestList returned null: no callback runs, and only the failure
					// layout is shown.
					showEmptyLayout(this.ERROR_DATA_FAIL);
				}
			} else {				
				// Online but requestList threw: the failure layout is shown and onFail is not
				// called; handlerError has already run.
				showEmptyLayout(this.ERROR_DATA_FAIL);
			}
			//隐藏Loading
			if (loadingLogic != null && isProgress) {
				loadingLogic.dismissLoading();
			}
		}
	}
	
	/**
	 * Needs contentView to have a ViewGroup parent. Reuses an emptyLayout already in that parent,
	 * for example one added by an earlier task on the same view. Otherwise it inflates one and
	 * inserts it at contentView's index, so children [header, content] become [header, empty,
	 * content]. The layout always starts hidden.
	 */
	private void initEmptyLayout(ViewGroup contentView){
		if (contentView != null) {
			this.contentView = contentView;
			contentParentView = (ViewGroup) contentView.getParent();
			emptyLayout = (LinearLayout) contentParentView.findViewById(R.id.emptyLayout);
			int index = 0;
			if(emptyLayout==null){
				emptyLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_no_data, null, false);
				for (int i = 0; i < contentParentView.getChildCount(); i++) {
					if (contentView == contentParentView.getChildAt(i)) {
						index = i;
					}
				}
				ViewGroup.LayoutParams emptyParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				
				contentParentView.addView(emptyLayout, index, emptyParam);
			}			
			hideEmptyLayout();
		}
	}
	
	/**
	 * 错误标识
	 * @param error
	 */
	private void showEmptyLayout(int error){
		if(emptyLayout != null){
			emptyLayout.setVisibility(View.VISIBLE);
		}		
	}
	
	public void showEmptyLayout(){
		if(emptyLayout != null){
			emptyLayout.setVisibility(View.VISIBLE);
		} 
	}
	
	public void hideEmptyLayout(){
		if(emptyLayout != null){
			emptyLayout.setVisibility(View.GONE);			
		}		
	}
	
	/**
	 * @param handlerErrorListener errorHandler
	 */
	public void setHanlderErrorListener(HandlerErrorListener handlerErrorListener){
		this.handlerErrorListener = handlerErrorListener;
	}
	
	public interface LoadDataSetting{
		ResponseObject requestList() throws Exception;
		void onSuccess(Map<String, Object> data, String msg);
		void onFail(String msg, String success);
	}

	/**
	 * A paged list's setting. Each request is started with forPage(page), which sets answeredPage
	 * to the page that request asked for before this setting's onSuccess runs, so an answer to a
	 * later page that arrives after a refresh is not taken for page 1.
	 */
	public static abstract class PageSetting implements LoadDataSetting {
		protected int answeredPage;

		/**
		 * Wraps this setting so requestList and onFail pass straight through and only onSuccess
		 * records the page; forPage(2) sets answeredPage to 2 just before that onSuccess runs.
		 */
		public LoadDataSetting forPage(final int page) {
			return new LoadDataSetting() {
				@Override
				public ResponseObject requestList() throws Exception {
					return PageSetting.this.requestList();
				}

				@Override
				public void onSuccess(Map<String, Object> data, String msg) {
					answeredPage = page;
					PageSetting.this.onSuccess(data, msg);
				}

				@Override
				public void onFail(String msg, String success) {
					PageSetting.this.onFail(msg, success);
				}
			};
		}
	}
	
	public interface HandlerErrorListener{
		void handlerError();
	}
}
