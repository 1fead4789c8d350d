/*
 * Forwards upload callbacks from an AsyncHttpResponseHandler to an UploadTaskListener, tagging
 * each with the position given at construction. Success and failure bodies are decoded as UTF-8
 * text, or an empty string when there is no body. Progress becomes a whole percentage, and retries
 * pass the retry number. A method of ONE_TIME reports progress without position; other methods
 * include it.
 */
package com.bribetor.gszwfw.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class UploadAsyncHttpResponseHandle extends AsyncHttpResponseHandler{
	public static Integer ONE_TIME = 1;
	public static Integer SINGLE = 4;
	/**回调监听接口*/
	private UploadTaskListener listener;
	/**上传方式*/
	private Integer method = 0;
	
	private Integer position = 0;
	
	public UploadAsyncHttpResponseHandle(UploadTaskListener listener,Integer method,Integer position) {
		this.listener = listener;
		this.method = method;
		this.position = position;
		setCharset("UTF-8");
	}
	
	@Override
	public void onSuccess(int httpReturnCode, org.apache.http.Header[] arg1,
			byte[] responses) {
		UploadTaskListener listener = this.listener;
		try {
			if (listener != null) {
				if (responses != null) {
					// Each byte becomes one char from 0 to 255, and the ISO-8859-1 round trip
					// restores the original bytes so they can be decoded as UTF-8; for example,
					// bytes E4 B8 AD become three chars, then one CJK character.
					ByteArrayInputStream is = new ByteArrayInputStream(responses);
					int ch;
					StringBuilder sb = new StringBuilder();
					while ((ch = is.read()) != -1) {
						sb.append((char) ch);
					}
					String temp = sb.toString();
					temp = new String(temp.getBytes("ISO-8859-1"), "UTF-8");
					this.listener.onTaskPostExecute(temp,this.position);
				} else {
					this.listener.onTaskPostExecute("",this.position);
				}

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onFailure(int httpReturnCode, Header[] arg1,
			byte[] responses, Throwable arg3) {
		UploadTaskListener listener = this.listener;
		try {
			if (listener != null) {
				if (responses != null) {
					ByteArrayInputStream is = new ByteArrayInputStream(responses);
					int ch;
					StringBuilder sb = new StringBuilder();
					while ((ch = is.read()) != -1) {
						sb.append((char) ch);
					}
					String temp = sb.toString();
					temp = new String(temp.getBytes("ISO-8859-1"), "UTF-8");
					this.listener.onTaskFailure(temp,this.position);
				} else {
					this.listener.onTaskFailure("",this.position);
				}
				
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onProgress(long count, long length) {
		super.onProgress(count, length);
		// Floating division truncated by the cast: 512 of 2048 bytes gives 25.
		int progress = (int) (((count*1.0)/(length*1.0))*100);
		if(this.method == ONE_TIME){
			if (listener != null) {
				listener.onTaskProgressUpdate(progress);
			}
		} else {
			if (listener != null) {
				listener.onTaskProgressUpdate(progress,this.position);
			}
		}
	}
	@Override
    public void onRetry(int retryNo) {
    	super.onRetry(retryNo);
    	if (listener != null) {
    		// Retries carry the position whatever the method.
    		listener.onTaskRetry(retryNo,this.position);
    	}
    }
}
