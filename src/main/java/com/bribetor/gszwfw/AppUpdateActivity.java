/*
 * Shows a centred update dialog for a new app version, built from intent extras, then downloads
 * the package to external storage on a worker thread and hands it to the system viewer. The update
 * button derives the file name and starts the thread. The worker streams bytes and posts progress
 * messages to a main-thread Handler, which swaps the content panel for a loading panel and updates
 * the percentage. Every exit goes through returnPreActivity, which returns a message (error text
 * or empty) and an order (saved file path or empty) and finishes.
 */
package com.bribetor.gszwfw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.util.FileHelper;
import com.bribetor.gszwfw.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

/**
 * 应用程序Android客户端新版本自动升级
 */
@SuppressLint("HandlerLeak")
public class AppUpdateActivity extends Activity {
	private TextView titleTv, updateTv, skipTv, contentTextView,
			percentTextView;
	private ImageView loadImageView;
	private Button cancleButton, submitbButton;
	private String updMsg;// 升级信息
	private String updSize;// 升级包文件大小
	private String updVer;// 升级包版本号
	private boolean isForce;// 是否强制升级：false表示不强制，true表示强制升级
	private String updUrl;// 升级包下载路径
	/**
	 * Directory under the external storage root, set to "/gszwwfw" when a download starts and
	 * joined into path by getDataSource.
	 */
	private String fileSavePath = "";
	/**
	 * Package file name taken from the last URL segment with any query removed; the same name is
	 * used to delete, write and open the file.
	 */
	private String fileWhole = "";
	/**
	 * Content-Length of the response; a download stops before writing when it is zero or negative,
	 * so the progress total is positive once writing starts.
	 */
	private int fileSize;// 下载文件大小
	/**
	 * Bytes written so far; the worker thread updates it and the handler reads it on the main
	 * thread for each progress message.
	 */
	private int downloadSize;
	private String path;
	/**
	 * Worker running getDataSource; the skip button interrupts it and the read loop checks its
	 * interrupted flag.
	 */
	private Thread dthread;

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.file_app_update);
		updMsg = getIntent().getStringExtra("updMsg");
		updVer = getIntent().getStringExtra("updVer");
		updUrl = getIntent().getStringExtra("updUrl");
		updSize = getIntent().getStringExtra("updSize");
		// Not forced when the extra is absent; forced hides the skip button.
		isForce = getIntent().getBooleanExtra("updForce", false);		
		// Must come after the extras are read, since the title and body are built from them.
		initLayout();
	}

	/**
	 * Back key does nothing, so the screen is left only through returnPreActivity, from the skip
	 * button or the end of a download.
	 */
	@Override
	public void onBackPressed() {
		
	}

	/**
	 * 初始化组件 return void
	 */
	private void initLayout() {
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Window becomes 85% of display width and 70% of height; a 1080x1920 display gives
		// 918x1344.
		p.height = (int) (d.getHeight() * 0.70);
		p.width = (int) (d.getWidth() * 0.85);
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.CENTER);
		titleTv = (TextView) findViewById(R.id.file_app_update_title_tv);
		// Size is appended in parentheses only when updSize is non-empty, e.g. version 2.1 and
		// size 5MB give 发现新版本[2.1] (5MB).
		titleTv.setText("发现新版本["+updVer+"]"
				+ (StringUtil.isEmptyString(updSize) ? "" : " (" + updSize + ")"));
		updateTv = (TextView) findViewById(R.id.file_app_update_update_tv);
		skipTv = (TextView) findViewById(R.id.file_app_update_skip_tv);
		contentTextView = (TextView) findViewById(R.id.file_app_update_content_tv);
		loadImageView = (ImageView) findViewById(R.id.common_loading_dialog_iv);
		percentTextView = (TextView) findViewById(R.id.common_loading_dialog_tv);
		// Body is parsed as HTML, so updMsg may carry markup.
		contentTextView.setText(Html.fromHtml(updMsg));
		if (isForce) {//如果是必须升级，则隐藏下次再说按钮
			skipTv.setVisibility(View.GONE);
		}

		/**
		 * 开始升级按钮事件
		 */
		updateTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/* 判断SD卡是否存在 */
				boolean sdCardExist = Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED);
				// Without mounted external storage the screen closes at once with an error
				// message.
				if (!sdCardExist) {
					returnPreActivity("升级文件下载失败！" + "请检查您的SD卡是否正常。", "");
				} else {
					if (updUrl != null) {
						// Disabled so repeated taps cannot start a second download thread.
						updateTv.setEnabled(false);
						// Example: .../pkg/app.apk?v=3 gives app.apk?v=3, and the query cut below
						// turns it into app.apk.
						fileWhole = updUrl.substring(
								updUrl.lastIndexOf(File.separator) + 1,
								updUrl.length());
						// 去掉地址中的查询参数
						int queryIndex = fileWhole.lastIndexOf("?");
						if (queryIndex >= 0) {
							fileWhole = fileWhole.substring(0, queryIndex);
						}
						fileSavePath = "/gszwwfw";
						try {
							// Removes an earlier copy; a failure here is only logged and the
							// download goes on.
							FileHelper.deleteFile(fileSavePath
									+ File.separator + fileWhole);
						} catch (Exception e) {
							Log.e("update", "删除的文件不存在");
						}
						getFile(updUrl);
					}
				}
			}
		});

		/**
		 * 跳过此版本事件
		 */
		skipTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Stops a running download before leaving; the worker notices the interrupt at
					// its next chunk.
					if (dthread!=null&&dthread.isAlive()) {
						dthread.interrupt();
					}
					returnPreActivity("", "");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 根据地址下载文件
	 * update
	 *
	 * @param url
	 * return void
	 */
	private void getFile(final String url) {
		try {
			// An empty URL closes with an error instead of starting a thread.
			if(url.equals("")){
				returnPreActivity("下载地址不正确，文件下载失败！","");
			}else{
				Runnable r = new Runnable() {
					@Override
					public void run() {
						getDataSource(url);
					}
				};
				// Kept in dthread so the skip button and the read loop refer to the same thread.
				dthread = new Thread(r);
				dthread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据地址下载文件
	 * update
	 *
	 * @param url
	 * return void
	 */
	private void getDataSource(String url) {
		try{
			String message = "";
			// Only URLs that URLUtil accepts as network URLs are fetched; anything else closes
			// with an error.
			if (URLUtil.isNetworkUrl(url)) {
				InputStream is = null;
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + fileSavePath + File.separator;
				File file = new File(path);
				URL myUrl = new URL(url);
				URLConnection connection = myUrl.openConnection();
				// Connecting and each read wait at most 10 seconds.
				connection.setReadTimeout(10000);
				connection.setConnectTimeout(10000);
				connection.connect();
				is = connection.getInputStream();
				FileOutputStream fos = null;
				try {
					if (is == null) {
						message = "服务器连接失败，请重试！";
					}
					// getContentLength gives -1 when the server sends no length; zero or negative
					// stops with a retry message before any file is created.
					fileSize = connection.getContentLength();
					if (fileSize <= 0) {
						message = "无法获知文件大小，请重试！";
					}
					// Any message set above closes the screen; the return still passes through
					// finally, which closes the stream.
					if (!message.equals("")) {
						returnPreActivity(message, "");
						return;
					}
					// Creates the directory tree if missing; failure closes with an error.
					if (!file.exists() && !file.mkdirs()) {
						returnPreActivity("文件目录创建失败！", "");
						return;
					}
					fos = new FileOutputStream(path + fileWhole);
					downloadSize = 0;
					// what 0 switches the dialog to the loading panel before the first chunk is
					// read.
					sendMsg(0, "");
					int readedNumsOnce;
					byte[] buff = new byte[1024];
					// Reads up to 1024 bytes per pass; each pass writes them, adds to downloadSize
					// and posts a progress update.
					while ((readedNumsOnce = is.read(buff)) != -1) {
						// On interrupt the method returns without opening the file; finally still
						// closes both streams.
						if (dthread.isInterrupted()) {
							return;
						}
						fos.write(buff, 0, readedNumsOnce);
						downloadSize += readedNumsOnce;
						sendMsg(1, "");
					}
					fos.flush();
				} finally {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				}
				// Reached only when the loop ran to end of stream.
				File ff = new File(path + fileWhole);
				this.openFile(ff);
			} else {
				returnPreActivity("下载地址不正确，文件下载失败！","");
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			returnPreActivity("远程地址无法解析，请检查网络后重试！","");
		} catch (SocketException e) {
			e.printStackTrace();
			returnPreActivity("网络连接超时，请检查网络后重试！","");
		} catch (Exception e) {
			e.printStackTrace();
			returnPreActivity(e.getMessage(),"");
		}
	}
	
	/**
	 * 
	 * 页面返回
	 * void
	 * @param message
	 * @param order
	 */
	private void returnPreActivity(String message, String order) {
		// Result is always RESULT_OK; callers tell outcomes apart by the extras, e.g. empty
		// message plus a file path after a finished download.
		Intent intent = new Intent();
		Bundle bd = new Bundle();
		bd.putString("message", message);
		bd.putString("order", order);
		intent.putExtras(bd);
		setResult(RESULT_OK, intent);
		this.finish();
	}

	/**
	 * 调用系统默认程序打开文件
	 *
	 * @param file
	 * return void
	 */
	private void openFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		// MIME type comes from FileHelper using the file name, so the system picks an app for that
		// type.
		String type = FileHelper.getMIMEType(file.getName());
		intent.setDataAndType(android.net.Uri.fromFile(file), type);
		startActivity(intent);
		// Closes this screen right after launching the viewer, returning the file path as order.
		returnPreActivity("",file.getAbsolutePath());
	}

	/**
	 * 并显示进度条
	 *
	 * @param flag
	 *            0下载前等待 1 下载中 return void
	 */
	private void sendMsg(int flag, String info) {
		// Called from the worker thread; the Handler runs the message on the main thread, where
		// views may be changed.
		Message msg = new Message();
		msg.what = flag;
		msg.obj = info;
		handler.sendMessage(msg);
	}

	/**
	 * 根据消息调整进度条 return void
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				findViewById(R.id.file_app_update_loading_ll).setVisibility(View.VISIBLE);
				findViewById(R.id.file_app_update_content_ll).setVisibility(View.GONE);
				Animation hyperspaceJumpAnimation = AnimationUtils
						.loadAnimation(AppUpdateActivity.this, R.anim.loading);
				loadImageView.startAnimation(hyperspaceJumpAnimation); // 给imageView对象加载动画效果
				percentTextView.setText("正在下载升级包,请稍候...");
				break;
			case 1:
				// Progress text appends the percent of downloadSize over fileSize; when they are
				// equal it becomes the finished message instead.
				String message = "正在下载升级包,请稍候..."
						+ StringUtil.getPercent(downloadSize, fileSize, 0);
				if (downloadSize == fileSize) {
					message = "升级包下载完成";
				}
				percentTextView.setText(message);
				break;
			case -1:
				returnPreActivity("客户端更新失败", "");
			}
		}
	};

}
