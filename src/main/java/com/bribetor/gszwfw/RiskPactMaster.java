/*
 * Wraps the base pact logic's HTTP JSON and binary requests so each outcome reaches an
 * MZJPactListener as one of four callbacks, carrying the request body back as original. The inner
 * BuPactImplListener sorts raw results into success, failure and error. It then either calls the
 * listener directly or, when a handler exists, packs the values into a Bundle that mHandleMessage
 * parses back into BuJSON before dispatch. MZJPactImplListener is a default listener that closes
 * the activity's loading dialog and shows a toast on failures and network errors.
 */
package com.bribetor.gszwfw;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.util.GszwfwLog;
import com.bribetor.gszwfw.util.ToastUtil;

import java.lang.ref.WeakReference;

import org.bu.android.misc.BuJSON;
import org.bu.android.pact.BuPackMaster;
import org.json.JSONException;
import org.json.JSONObject;

public interface RiskPactMaster extends BuPackMaster {
	/**
	 * Message code for binary downloads; being negative, it stays apart from the 0, 1 and 2 codes
	 * that mHandleMessage also switches on.
	 */
	static final int SUCC_BIN = -999;

	public abstract class MZJPactLogic extends BuPackLogic<MZJPactListener>  {
		static final String accessToken = "accessToken";
		public MZJPactLogic(Looper looper, MZJPactListener l) { super(looper, l); }
		public MZJPactLogic(MZJPactListener l) { super(l); }

		@Override
		public boolean mHandleMessage(Message msg) {
			Bundle data = msg.getData();
			// Bundle.getInt yields 0 when the key is absent.
			int httpStatus = data.getInt("httpStatus");
			JSONObject original = new JSONObject();
			JSONObject result = new JSONObject();

			// If parsing fails, both objects stay empty; a bad result string also skips parsing
			// original, since the exception jumps past that line.
			try {
				// Only success messages from onSuccessMessage put a result; for the other codes
				// result stays an empty object.
				if(data.containsKey("result")) {
					result = new JSONObject(data.getString("result"));
				}

				original = new JSONObject(data.getString("original"));
			} catch (JSONException e) {
				GszwfwLog.e(TAG, "", e);
			}

			// The answer has arrived: the loading dialog closes whatever the listener's override does.
			if (mListener instanceof MZJPactImplListener) {
				((MZJPactImplListener) mListener).dismissLoading();
			}
			// Codes: SUCC_BIN for a saved file, 0 for success, 1 for a server failure, 2 for an
			// error; any other code is ignored.
			switch (msg.what) {
			case SUCC_BIN:
				mListener.onSucs(httpStatus, data.getString("save_path"), new BuJSON(original));
				break;
			case 0:
				mListener.onSucs(httpStatus, new BuJSON(result), data.getString("msgCode"), new BuJSON(original));
				break;
			case 1:
				mListener.onFail(httpStatus, data.getString("msg"), data.getString("msgCode"), new BuJSON(original));
				break;
			case 2:
				mListener.onError(httpStatus, new BuJSON(original));
				break;
			default:
				break;
			}

			return false;
		}

		/**
		 * Without a handler the listener runs on the calling thread; otherwise the values are
		 * flattened to strings in a Bundle, which cannot hold BuJSON, and rebuilt in
		 * mHandleMessage.
		 */
		private void onSuccessMessage(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
			if(mHandler == null) {
				mListener.onSucs(httpStatus, result, msgCode, original);
			} else {
				Bundle data = new Bundle();
				data.putInt("httpStatus", httpStatus);
				data.putString("result", result.toString());
				data.putString("msgCode", msgCode);
				data.putString("original", original.toString());
				mHandlerSuccess(0, data);
			}
		}

		private void onSuccessMessage(int httpStatus, String save_path,  BuJSON original) {
			if(mHandler == null) {
				mListener.onSucs(httpStatus, save_path, original);
			} else {
				Bundle data = new Bundle();
				data.putInt("httpStatus", httpStatus);
				data.putString("save_path", save_path);
				data.putString("original", original.toString());
				// The message is built by hand so that what equals SUCC_BIN and mHandleMessage
				// takes the binary branch.
				Message msg = new Message();
				msg.arg1 = SUCC_BIN;
				msg.setData(data);
				msg.what = SUCC_BIN;
				mHandler.sendMessage(msg);
			}
		}

		private void onFailureMessage(int httpStatus, String msg,
				String msgCode, BuJSON original) {
			if(mHandler == null) {
				mListener.onFail(httpStatus, msg, msgCode, original);
			} else {
				Bundle data = new Bundle();
				data.putInt("httpStatus", httpStatus);
				data.putString("msg", msg);
				data.putString("msgCode", msgCode);
				data.putString("original", original.toString());
				mHandlerFailure(0, data);
			}
		}

		private void onErrorMessage(int httpStatus, BuJSON original) {
			if(mHandler == null) {
				mListener.onError(httpStatus, original);
			} else {
				Bundle data = new Bundle();
				data.putInt("httpStatus", httpStatus);
				data.putString("original", original.toString());
				mHandlerError(0, data);
			}
		}

		/**
		 * Each request gets its own listener holding sendJson, so every callback can return the
		 * body that caused it as original.
		 */
		public void getJson(String url, JSONObject sendJson) {
			BuPactImplListener listener = new BuPactImplListener(sendJson);
			if(!tmepUserReq(listener, sendJson)) {
				super.getJson(url, sendJson, false, listener);
			}
		}

		public void getBin(String url, JSONObject sendJson) {
			BuPactImplListener listener = new BuPactImplListener(sendJson);
			if(!tmepUserReq(listener, sendJson)) {
				super.getBin(url, sendJson, false, listener);
			}
		}

		public void postBin(String url, JSONObject sendJson, String path) {
			try {
				// The file path travels inside the request JSON under _file_path_; a failed put is
				// only logged and the request is still sent.
				sendJson.put("_file_path_", path);
			} catch (JSONException e) {
				GszwfwLog.e(TAG, e);
			}

			BuPactImplListener listener = new BuPactImplListener(sendJson);
			if(!tmepUserReq(listener, sendJson)) {
				super.postBin(url, sendJson, false, listener);
			}
		}

		public void postJson(String url, JSONObject sendJson) {
			BuPactImplListener listener = new BuPactImplListener(sendJson);
			if(!tmepUserReq(listener, sendJson)) {
				super.postJson(url, sendJson, false, listener);
			}
		}

		private boolean tmepUserReq(BuPactImplListener listener, JSONObject sendJson) {
			new BuJSON(sendJson);
			return false;
		}
		private class BuPactImplListener extends BuPactListener {
			private JSONObject sendJson;
			private BuPactImplListener(JSONObject sendJson) {
				this.sendJson = sendJson;
			}

			@Override
			public void onSuccess(int httpStatus, BuJSON rst) {
				String msgCode = "000000";
				// A missing or JSON-null code falls back to 000000.
				if (rst.has("code") && !rst.isNull("code")) {
					msgCode = rst.getString("code");
				}
				onSuccessMessage(httpStatus, rst, msgCode, new BuJSON(sendJson));
			}

			@Override
			public void onSuccess4bin(int statusCode, String path) {
				onSuccessMessage(statusCode, path, new BuJSON(sendJson));
			}

			@Override
			public void onFailure(int httpStatus, String message) {
				// Statuses from 1011 up are reported as errors, not as server failures
				if (httpStatus >= 1011) {
					onErrorMessage(httpStatus, new BuJSON(sendJson));
				} else {
					// Below 1011 the message is read as a JSON body: for 400 with
					// {"code":"E1","msg":"bad"} the listener gets onFail(400, "bad", "E1",
					// original); missing keys leave 000000 and an empty msg.
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(message);
						BuJSON json = new BuJSON(jsonObject);
						String msgCode = "000000";
						String msg = "";
						if (json.has("code") && !json.isNull("code")) {
							msgCode = json.getString("code");
						}

						if (json.has("msg") && !json.isNull("msg")) {
							msg = json.getString("msg");
						}

						onFailureMessage(httpStatus, msg, msgCode, new BuJSON(sendJson));
					} catch (Exception e) {
						onErrorMessage(httpStatus, new BuJSON(sendJson));
					}
				}
			}
		}
	}

	/**
	 * Only the JSON success callback must be implemented; the binary success, failure and error
	 * callbacks default to doing nothing.
	 */
	abstract class MZJPactListener {
		public abstract void onSucs(int httpStatus, BuJSON rst, String msgCode, BuJSON original);
		public void onSucs(int httpStatus, String save_path,
				BuJSON original) {}
		public void onFail(int httpStatus, String msg,
				String msgCode, BuJSON original) {}
		public void onError(int httpStatus, BuJSON original) {}
	}

	static class MZJPactImplListener extends MZJPactListener {
		/**
		 * A weak reference lets the activity be collected while a request is pending;
		 * dismissLoading then does nothing.
		 */
		private final WeakReference<GszwfwActivity> mActivityRef;
		protected MZJPactImplListener(GszwfwActivity mActivity) {
			this.mActivityRef = new WeakReference<GszwfwActivity>(mActivity);
		}

		private void dismissLoading() {
			GszwfwActivity activity = mActivityRef.get();
			if (activity != null) {
				activity.dismissLoading();
			}
		}

		@Override
		public void onSucs(int httpStatus, String save_path,
				BuJSON original) {}

		@Override
		public void onSucs(int httpStatus, BuJSON rst, String msgCode,
				BuJSON original) {
			dismissLoading();
		}

		@Override
		public void onFail(int httpStatus, String msg,
				String msgCode, BuJSON original) {
			dismissLoading();
			// msg is empty when the server body had no msg field.
			ToastUtil.show(msg);
		}

		@Override
		public void onError(int httpStatus, BuJSON original) {
			dismissLoading();
			// Errors show a fixed network string rather than any server text.
			ToastUtil.show(R.string.mzj_network);
		}
	}
}
