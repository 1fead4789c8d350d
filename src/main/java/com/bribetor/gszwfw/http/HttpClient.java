/*
 * Sends form requests to paths under Constant.SERVER_URL and returns the response body as text.
 * The POST method writes the UTF-8 form-encoded parameters as the body and the GET method appends
 * them as a query string. Both open the connection through open for the timeouts, and read the
 * answer through read, which also disconnects.
 */
package com.bribetor.gszwfw.http;

import com.bribetor.gszwfw.misc.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 接口请求：表单参数发往Constant.SERVER_URL下的相对路径，返回响应正文
 */
public class HttpClient {

	public String getResPostJson(String path, Map<String, String> params) throws IOException {
		HttpURLConnection conn = open(Constant.SERVER_URL + path);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// The body written below is URL-encoded UTF-8, which is what this type declares.
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try {
			OutputStream os = conn.getOutputStream();
			try {
				os.write(form(params).getBytes("UTF-8"));
			} finally {
				os.close();
			}
		} catch (IOException e) {
			conn.disconnect();
			throw e;
		}
		return read(conn);
	}

	public String getResGetJson(String path, Map<String, String> params) throws IOException {
		String query = form(params);
		// The "?" is added only when some parameter exists, so a null or empty map requests the
		// bare path.
		return read(open(Constant.SERVER_URL + path + (query.length() > 0 ? "?" + query : "")));
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Both timeouts are in milliseconds, as HttpURLConnection takes them.
		conn.setConnectTimeout(Constant.timeoutConnection);
		conn.setReadTimeout(Constant.timeoutSocket);
		return conn;
	}

	/**
	 * Null values are sent as empty fields; the callers' raw maps may also hold numbers (page numbers).
	 */
	private static String form(Map<String, ?> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Keys and values are URL-encoded in UTF-8, so {"q": "a b"} becomes q=a+b; pairs
				// follow the map's own iteration order.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue().toString(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/**
	 * The body of any answer, error statuses included; the caller's parser decides.
	 */
	private static String read(HttpURLConnection conn) throws IOException {
		try {
			// getResponseCode makes the request. A status of 400 or above reads the error stream
			// instead, which may be null.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// With no stream at all the answer is the empty string.
			if (in != null) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
			}
			return out.toString("UTF-8");
		} finally {
			// Runs on every path, errors included, so the connection is always released.
			conn.disconnect();
		}
	}
}
