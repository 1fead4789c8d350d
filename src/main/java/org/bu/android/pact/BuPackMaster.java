package org.bu.android.pact;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.bu.android.boot.BuApplication;
import org.bu.android.misc.BuJSON;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口协议：JSON的GET/POST及文件的下载/上传，在后台线程中执行，结果交给BuPactListener。
 */
public interface BuPackMaster {

	abstract class BuPackLogic<L> {

		/**
		 * Message codes sent on mHandler by mHandlerSuccess, mHandlerFailure and mHandlerError.
		 */
		private static final int WHAT_SUCCESS = 0;
		private static final int WHAT_FAILURE = 1;
		private static final int WHAT_ERROR = 2;

		/**
		 * Local error statuses given to onFailure; all lie above the HTTP range (>= 1011).
		 * 1011: I/O error, 1012: the response is not a JSON object, 1013: bad URL or file to upload.
		 */
		private static final int STATUS_IO_ERROR = 1011;
		private static final int STATUS_BAD_RESPONSE = 1012;
		private static final int STATUS_BAD_REQUEST = 1013;

		/**
		 * JSON key holding the local file of a binary transfer: the file to upload (postBin) or the
		 * file to save to (getBin). It is not sent to the server.
		 */
		private static final String FILE_PATH = "_file_path_";

		private static final int CONNECT_TIMEOUT = 10 * 1000;
		private static final int READ_TIMEOUT = 60 * 1000;

		protected final String TAG = getClass().getSimpleName();
		protected L mListener;
		/**
		 * Null when no Looper was given; callers then call their listener directly.
		 */
		protected Handler mHandler;

		public BuPackLogic(Looper looper, L listener) {
			this.mListener = listener;
			this.mHandler = new Handler(looper, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					return mHandleMessage(msg);
				}
			});
		}

		public BuPackLogic(L listener) {
			this.mListener = listener;
		}

		public abstract boolean mHandleMessage(Message msg);

		protected void mHandlerSuccess(int arg, Bundle data) {
			sendMessage(WHAT_SUCCESS, arg, data);
		}

		protected void mHandlerFailure(int arg, Bundle data) {
			sendMessage(WHAT_FAILURE, arg, data);
		}

		protected void mHandlerError(int arg, Bundle data) {
			sendMessage(WHAT_ERROR, arg, data);
		}

		private void sendMessage(int what, int arg, Bundle data) {
			if (mHandler == null) {
				return;
			}
			Message msg = mHandler.obtainMessage(what);
			msg.arg1 = arg;
			msg.setData(data);
			mHandler.sendMessage(msg);
		}

		/**
		 * GET with the keys of send as query parameters; a 2xx JSON answer goes to onSuccess.
		 * flag is not used.
		 */
		protected void getJson(String url, JSONObject send, boolean flag, BuPactListener l) {
			request(url, send, false, false, l);
		}

		/**
		 * POST with send as the JSON body; a 2xx JSON answer goes to onSuccess. flag is not used.
		 */
		protected void postJson(String url, JSONObject send, boolean flag, BuPactListener l) {
			request(url, send, true, false, l);
		}

		/**
		 * GET like getJson, saving a 2xx body to send["_file_path_"] or, without it, to the
		 * application's cache dir under the URL's file name; the path goes to onSuccess4bin.
		 * flag is not used.
		 */
		protected void getBin(String url, JSONObject send, boolean flag, BuPactListener l) {
			request(url, send, false, true, l);
		}

		/**
		 * multipart/form-data POST: the file at send["_file_path_"] as part "file", the other keys
		 * as form fields; a 2xx JSON answer goes to onSuccess. flag is not used.
		 */
		protected void postBin(String url, JSONObject send, boolean flag, BuPactListener l) {
			request(url, send, true, true, l);
		}

		/**
		 * Runs one exchange on a background thread: post sends a body (the JSON, or with bin the
		 * multipart upload), bin without post saves the answer to a file.
		 */
		private void request(final String url, final JSONObject send, final boolean post, final boolean bin,
				final BuPactListener l) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String path = send == null ? "" : send.optString(FILE_PATH, "");
					if (post && bin && (path.length() == 0 || !new File(path).isFile())) {
						l.onFailure(STATUS_BAD_REQUEST, "no file to upload: " + path);
						return;
					}
					HttpURLConnection conn = null;
					try {
						conn = open(post ? url : withQuery(url, send), post ? "POST" : "GET");
						if (post && bin) {
							writeMultipart(conn, send, new File(path));
						} else if (post) {
							conn.setDoOutput(true);
							conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
							OutputStream os = conn.getOutputStream();
							os.write(body(send).toString().getBytes("UTF-8"));
							os.close();
						}
						if (bin && !post) {
							answerBin(conn, saveFile(url, send), l);
						} else {
							answerJson(conn, l);
						}
					} catch (MalformedURLException e) {
						l.onFailure(STATUS_BAD_REQUEST, String.valueOf(e.getMessage()));
					} catch (IOException e) {
						l.onFailure(STATUS_IO_ERROR, String.valueOf(e.getMessage()));
					} finally {
						if (conn != null) {
							conn.disconnect();
						}
					}
				}
			}, TAG).start();
		}

		private static void writeMultipart(HttpURLConnection conn, JSONObject send, File file) throws IOException {
			String boundary = "----BuPack" + System.currentTimeMillis();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream os = conn.getOutputStream();
			JSONObject fields = body(send);
			Iterator<String> keys = fields.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				os.write(("--" + boundary + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
						+ fields.optString(key) + "\r\n").getBytes("UTF-8"));
			}
			os.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				copy(in, os);
			} finally {
				in.close();
			}
			os.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			os.close();
		}

		/**
		 * 2xx: the body is saved to file and its path goes to onSuccess4bin; other statuses:
		 * onFailure(status, error body).
		 */
		private static void answerBin(HttpURLConnection conn, File file, BuPactListener l) throws IOException {
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				l.onFailure(status, readError(conn));
				return;
			}
			File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				copy(in, out);
			} finally {
				out.close();
				in.close();
			}
			l.onSuccess4bin(status, file.getAbsolutePath());
		}

		private HttpURLConnection open(String url, String method) throws IOException {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestProperty("Accept", "application/json");
			return conn;
		}

		/**
		 * 2xx with a JSON object body: onSuccess; 2xx with another body: onFailure(1012, body);
		 * other statuses: onFailure(status, error body).
		 */
		private void answerJson(HttpURLConnection conn, BuPactListener l) throws IOException {
			int status = conn.getResponseCode();
			if (status >= 200 && status < 300) {
				String text = read(conn.getInputStream());
				JSONObject result;
				try {
					result = new JSONObject(text);
				} catch (JSONException e) {
					l.onFailure(STATUS_BAD_RESPONSE, text);
					return;
				}
				l.onSuccess(status, new BuJSON(result));
			} else {
				l.onFailure(status, readError(conn));
			}
		}

		private static String readError(HttpURLConnection conn) throws IOException {
			InputStream err = conn.getErrorStream();
			return err == null ? "" : read(err);
		}

		/**
		 * send without the local file key.
		 */
		private static JSONObject body(JSONObject send) {
			JSONObject body = new JSONObject();
			if (send == null) {
				return body;
			}
			Iterator<String> keys = send.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (!FILE_PATH.equals(key)) {
					try {
						body.put(key, send.opt(key));
					} catch (JSONException e) {
						// keys come from a JSONObject, so they are valid
					}
				}
			}
			return body;
		}

		private static String withQuery(String url, JSONObject send) throws UnsupportedEncodingException {
			JSONObject params = body(send);
			if (params.length() == 0) {
				return url;
			}
			StringBuilder sb = new StringBuilder(url);
			char sep = url.indexOf('?') < 0 ? '?' : '&';
			Iterator<String> keys = params.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				sb.append(sep).append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(params.optString(key), "UTF-8"));
				sep = '&';
			}
			return sb.toString();
		}

		private static File saveFile(String url, JSONObject send) {
			String path = send == null ? "" : send.optString(FILE_PATH, "");
			if (path.length() > 0) {
				return new File(path);
			}
			String name = url;
			int q = name.indexOf('?');
			if (q >= 0) {
				name = name.substring(0, q);
			}
			name = name.substring(name.lastIndexOf('/') + 1);
			if (name.length() == 0) {
				name = "download";
			}
			File dir = BuApplication.getApplication() != null ? BuApplication.getApplication().getCacheDir()
					: new File(System.getProperty("java.io.tmpdir"));
			return new File(dir, name);
		}

		private static String read(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			return out.toString("UTF-8");
		}

		private static void copy(InputStream in, OutputStream out) throws IOException {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		}
	}

	/**
	 * 接口结果回调；在请求线程中调用
	 */
	abstract class BuPactListener {

		public abstract void onSuccess(int httpStatus, BuJSON result);

		public abstract void onSuccess4bin(int httpStatus, String savedPath);

		/**
		 * message is the error body (JSON with code and msg when the server sends one); statuses
		 * >= 1011 are local errors.
		 */
		public abstract void onFailure(int httpStatus, String message);
	}
}
