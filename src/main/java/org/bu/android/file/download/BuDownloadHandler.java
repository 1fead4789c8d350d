/*
 * Fetches a URL on a new background thread and copies the response body into an OutputStream the
 * caller supplies, reporting progress, success and failure to an IBuDownloadView. download uses
 * Apache HttpClient with fixed timeouts and passes the response to result4Bin for the copy loop,
 * while download1 does the same over HttpURLConnection. All reporting goes through the three
 * onDownload* methods: with a Looper given to the constructor, events are posted as Messages and
 * delivered on that looper's thread; otherwise the view is called directly on the download thread.
 * The output stream is not closed here, so closing it is left to the view's callbacks.
 */
package org.bu.android.file.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class BuDownloadHandler {
	/**
	 * Upper bound used only by download1 to decide whether to report progress; larger or unknown
	 * lengths are still copied.
	 */
	private static final int MAX_RESOURCE_LENGTH = 256000000;
	private static final int REQUEST_TIMEOUT = 10 * 1000;// 设置请求超时10秒钟
	/**
	 * 10 * 10000 ms is 100000 ms, the 100 seconds the note gives.
	 */
	private static final int SO_TIMEOUT = 10 * 10000;// 设置等待数据超时100秒钟
	// 当前线程需要传送至UI线程的消息.
    private static final int PROGRESS = 1;
    private static final int SUCCESS=2;
    private static final int FAILED=3;
    
    protected IBuDownloadView _view;
	
	public BuDownloadHandler(IBuDownloadView view){
		this._view = view;
	}
	
	/**
	 * Stays null with the one-argument constructor, which makes the onDownload* methods call the
	 * view on the download thread itself.
	 */
	protected Handler handler = null;
	public BuDownloadHandler(IBuDownloadView view,Looper looper){
		this._view = view;
		// Unpacks each message into a view call: PROGRESS carries done/total in arg1/arg2, SUCCESS
		// the stream in obj and the length in arg1, FAILED the code in arg1 and the stream in obj.
		handler = new Handler(looper,new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case PROGRESS:
					if (_view!= null) {
						_view.getResourceProgress(msg.arg1,msg.arg2);
					}
					break;
				case SUCCESS:
					if (_view!= null) {
						_view.getResourceSuccess((OutputStream)msg.obj,msg.arg1);
					}
					break;
				case FAILED:
					if (_view!= null) {
						_view.getResourceFailed(msg.arg1, (OutputStream)msg.obj);
					}
					break;
				}
				return true;
			}
		});
	}
	
	
	/**
	 * Returns at once. Exceptions become codes: 1013 for protocol errors and for
	 * IllegalArgumentException (HttpGet throws it on an invalid URI), 1011 for any IOException,
	 * including timeouts and failed writes to os.
	 */
	public void download(final String uri, final OutputStream os) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				DefaultHttpClient httpclient = getClient();
				try {
					HttpRequestBase method = new HttpGet(uri);
					HttpResponse httpResponse = httpclient.execute(method);
					httpResponse.getAllHeaders(); // 得到服务器响应头
					result4Bin(httpResponse, os);
	
				} catch (ClientProtocolException e) {
					onDownloadFailed(1013,os);
				} catch (IOException e) {
					onDownloadFailed(1011,os);
				} catch (IllegalArgumentException e) {
					onDownloadFailed(1013,os);
				} finally {
					// Each call builds its own client in getClient, so shutting its connection
					// manager here releases only this download's connection, whichever way the
					// request ended.
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	public DefaultHttpClient getClient() {
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
		DefaultHttpClient client = new DefaultHttpClient(httpParams);
		return client;
	}
	
	private void result4Bin(HttpResponse httpResponse,
			OutputStream os) throws IOException {

		int code = httpResponse.getStatusLine().getStatusCode();
		// Status 200, 201, 202, 204, 300, 301 and 302 are all treated as success and their entity
		// is copied; any other status is passed to the view as the error code itself.
		if ((code == HttpStatus.SC_OK)||(code == HttpStatus.SC_CREATED)||(code == HttpStatus.SC_ACCEPTED)
				||(code == HttpStatus.SC_NO_CONTENT)||(code == HttpStatus.SC_MOVED_TEMPORARILY)||(code == HttpStatus.SC_MOVED_PERMANENTLY)
				||(code == HttpStatus.SC_MULTIPLE_CHOICES)) {

			HttpEntity httpEntity = httpResponse.getEntity();
			// With no body, progress 1/1 and success with length 1 are still reported, so the view
			// sees a completed transfer.
			if (httpEntity == null) {
				onDownloadProgress(1, 1);
				onDownloadSuccess(1,os);
				return;
			}
			InputStream is = httpEntity.getContent();

			int bufferSize = 4*1024;
			byte[] buffer = new byte[bufferSize];

			int len = 0;
			int all=0;
			// getContentLength gives -1 when the length is unknown, so progress reports can carry
			// a max of -1 until the final report.
			long available = httpEntity.getContentLength();
			try {
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
				all=all+len;
				System.out.println(all+"/"+available);
				onDownloadProgress(all, (int)available);
			}
			} finally {
				is.close();
			}
			// Clamping to 1 makes the final report positive, e.g. an empty 0-byte body ends as 1/1
			// with success length 1.
			if(all<=0){
				all=1;
			}
			onDownloadProgress(all, all);
			onDownloadSuccess(all,os);
		} else {
			onDownloadFailed(code,os);
		}

	}
	
	private void onDownloadFailed(int errorCode,OutputStream os) {
		if(this.handler!= null) {
			Message message = new Message();
			message.what = FAILED;
			message.arg1=errorCode;
			message.obj=os;
			this.handler.sendMessage(message);
		} else {
			this._view.getResourceFailed(errorCode,os);
		}
	}
	
	private void onDownloadProgress(int progressCode,int max){
		if(this.handler!= null) {
			Message message = new Message();
			message.what = PROGRESS;
			message.arg1=progressCode;
			message.arg2=max;
			this.handler.sendMessage(message);
		} else {
			this._view.getResourceProgress(progressCode,max);
		}
	}
	
	private void onDownloadSuccess(int contentLength,OutputStream os) {
		if(this.handler!= null) {
			Message message = new Message();
			message.what = SUCCESS;
			message.obj=os;
			message.arg1=contentLength;
			this.handler.sendMessage(message);
		} else {
			this._view.getResourceSuccess(os,contentLength);
		}
	}
    /**
     * Variant over HttpURLConnection with a 60-second read timeout; here a malformed URL gives
     * 1001, any I/O error 1002, and only 200, 201, 202 and 204 count as success.
     */
    public void download1(final String uri, final OutputStream os) {
        Thread thread = new Thread() {
            public void run() {
                HttpURLConnection httpConnection = null;
                InputStream is = null;
                try {
                    URL url = new URL(uri);

                    httpConnection = (HttpURLConnection) url.openConnection();
                    // 获取完整的文件内容
                    httpConnection.setRequestMethod("GET");
                    // Asks the server for an uncompressed body so the Content-Length header
                    // matches the bytes actually read.
                    httpConnection.setRequestProperty("Accept-Encoding", "identity");
                    httpConnection.setReadTimeout(60000);
                    is = httpConnection.getInputStream();

                    // The status is read only after getInputStream, which throws an IOException
                    // for error statuses, so those end as code 1002.
                    int code = httpConnection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED || code == HttpURLConnection.HTTP_ACCEPTED
                            || code == HttpURLConnection.HTTP_NO_CONTENT) {
                        int len = 0;
                        int total = 0;
                        int countLength = httpConnection.getContentLength();
                        // Progress is reported only for a length in (0, MAX_RESOURCE_LENGTH); e.g.
                        // -1 or 300000000 takes the else branch, which copies without progress.
                        if (countLength > 0 && countLength < MAX_RESOURCE_LENGTH) {
                            byte[] buffer = new byte[4096];
                            while ((len = is.read(buffer)) != -1) {
                                // 收到消息时, 将数据写入到OutputStream里去
                                os.write(buffer, 0, len);
                                total += len;

                                // 有进度的则调用进度
                                if (countLength != -1 && countLength > 0) {
                                    onDownloadProgress(total, countLength);
                                }
                            }
                        } else {
                            // 长度未知或过大时只写入数据，不报进度
                            byte[] buffer = new byte[4096];
                            while ((len = is.read(buffer)) != -1) {
                                // 收到消息时, 将数据写入到OutputStream里去
                                os.write(buffer, 0, len);
                            }
                        }

                        // The header length is reported, so success carries -1 when the server
                        // sent none.
                        onDownloadSuccess(countLength,os);
                    } else {
                        onDownloadFailed(code,os);
                    }
                } catch (MalformedURLException e) {
                    onDownloadFailed(1001,os);
                } catch (IOException e) {
                	onDownloadFailed(1002,os);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (httpConnection != null) {
                        httpConnection.disconnect();
                    }
                }

            }
        };
        thread.start();
    }
}
