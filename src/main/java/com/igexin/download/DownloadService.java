/*
 * Keeps an in-memory list of DownloadInfo rows copied from a content provider and decides which
 * rows may start. onCreate builds the list and registers d with the content resolver, and onStart
 * calls ensureScheduler, which starts f once. insertDownload and updateDownload copy a cursor row
 * into the list at a given index. When the network and readiness checks pass and fewer than
 * SdkDownLoader.a rows have status 192, they write status 192 and start a g task on the row;
 * otherwise they write 190. The other methods find rows by their position in mDownloads.
 */
package com.igexin.download;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.os.IBinder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 负责管理具体的下载
 *
 */
public class DownloadService extends Service {

  static boolean sRunning = false;
  private d mObserver;

  /**
   * Raw list of DownloadInfo objects; every indexed method casts elements back, so callers'
   * indexes must line up with this list's order.
   */
  ArrayList mDownloads;
  f mScheduler;
  /**
   * Set under the service lock on every ensureScheduler call, even when the scheduler already
   * exists.
   */
  boolean mUpdatePending;

  e mNotifier;
  boolean mNotified;
  Object mMediaScanner;
  /**
   * Scratch buffers reused by every readStringColumn call: one holds the cursor's characters and
   * the other the old string's, so they can be compared without building a String.
   */
  CharArrayBuffer mCopyBuffer;
  CharArrayBuffer mValueBuffer;
/**
     * 获取下载任务的等待时间。需要重新启动返回0；
     * 无需重新启动返回-1；
     * 等待返回重新启动的时间(当前时间断点与重新启动时间断点之差)
     * 
     * @param index 待处理的下载任务在已存下载信息中的位置
     * @param now 当前系统时间(单位：ms) 
     * @return 等待时间(单位：ms) 
     */
    long getRestartDelay(int index, long now) {
    	// Checks run in order: a completed status gives -1, any status other than 193 gives 0, and
    	// a 193 row with no failures gives 0; only a failed 193 row waits for restartTime.
    	DownloadInfo dl = (DownloadInfo) mDownloads.get(index);
        long rowDelay;
        //如果状态已完成
        if (Downloads.isStatusCompleted(dl.mStatus)) {
        	//等待时间为不需要重新启动
            rowDelay = -1;        
        } else if (dl.mStatus != 193 /* WAITING_TO_RETRY */) {
        	//等待时间为无需等待
            rowDelay = 0;
        } else if (dl.mNumFailed == 0) {
        	//等待时间为无需等待
            rowDelay = 0;
        } else {
            long when = dl.restartTime();
            // Example: restartTime 5000 and now 3000 give 2000 ms; now 6000 gives 0 because that
            // time has passed.
            if (when <= now) {
            	//已到重新启动的时间，无需等待
                rowDelay = 0;
            } else {
            	//等待至重新启动的时间
                rowDelay = when - now;
            }
        }
        return rowDelay;
    }
    
  /**
   * @param existingValue       原值
   * @param cursor              数据表
   * @param column              列名
   * @return                    获取的值
   */
  private String readStringColumn(String existingValue, Cursor cursor, String column) {
    // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent.
    int colIndex = cursor.getColumnIndexOrThrow(column); //获得索引位置
    String value;                                        //定义一个变量来接收数据
    if (existingValue == null) {
    	//如果原值为空，则获取新值
      value = cursor.getString(colIndex);
    } else {
      if (mCopyBuffer == null) {
        mCopyBuffer = new CharArrayBuffer(128);
      }
      // The cursor's value is copied into the reusable buffer first, so its length and characters
      // can be checked before any String is made.
      cursor.copyStringToBuffer(colIndex, mCopyBuffer); //拷贝
      int size = mCopyBuffer.sizeCopied;              //拷贝的长度
      // A different length means the value changed, so the String is read directly without
      // comparing characters.
      if (size != existingValue.length()) {
        value = cursor.getString(colIndex);
      } else {
        if (mValueBuffer == null || mValueBuffer.sizeCopied < size) {
          mValueBuffer = new CharArrayBuffer(size);
        }
        char[] curBuffer = mValueBuffer.data;
        char[] newBuffer = mCopyBuffer.data;
        // Example: old "abc" and column "abd" both have length 3; the loop starts at index 2,
        // finds c ≠ d and returns "abd", while an identical value returns the old object
        // unchanged.
        existingValue.getChars(0, size, curBuffer, 0);
        for (int i = size - 1; i >= 0; i--) {
          if (curBuffer[i] != newBuffer[i]) {
            value = new String(newBuffer, 0, size);
            return value;
          }
        }
        value = existingValue;
      }
    }
    return value;
  }

  final void ensureScheduler() {
    synchronized (this) {
      mUpdatePending = true;
      // The scheduler is created and started once per service instance; later calls only set the
      // flag.
      if (mScheduler == null) {
        mScheduler = new f(this);
        mScheduler.start();
      }
    }
  }
  
  /**
   * 在已存的下载信息(mDownloads中DownloadInfo的index位置)中插入数据(cursor)
   * 
   * @param cursor              数据表
   * @param index               位置索引
   * @param isNetworkOnline    //是否有网；
   * @param mMeteredAllowed    //是否允许使用计费网络
   * @param now                 当前系统时间
   */
  final void insertDownload(Cursor cursor, int index, boolean isNetworkOnline, boolean mMeteredAllowed, long now) {
   
    int statusIndex = cursor.getColumnIndexOrThrow("status");
    int failedIndex = cursor.getColumnIndexOrThrow("numfailed");
    // The method column packs two values: the low 28 bits give the retry-after value and the bits
    // above give the redirect count; for example, 0x30000064 gives 100 and 3.
    int retryRedirect = cursor.getInt(cursor.getColumnIndexOrThrow("method"));
    DownloadInfo di = new DownloadInfo(
          cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
          cursor.getString(cursor.getColumnIndexOrThrow("uri")),
          cursor.getInt(cursor.getColumnIndexOrThrow("no_integrity")) == 1, 
          cursor.getString(cursor.getColumnIndexOrThrow("hint")),
          cursor.getString(cursor.getColumnIndexOrThrow("_data")),
          cursor.getString(cursor.getColumnIndexOrThrow("mimetype")),
          cursor.getInt(cursor.getColumnIndexOrThrow("destination")),
          cursor.getInt(cursor.getColumnIndexOrThrow("visibility")),
          cursor.getInt(cursor.getColumnIndexOrThrow("control")),
          cursor.getInt(statusIndex),
          cursor.getInt(failedIndex),
          retryRedirect & 0xfffffff,
          retryRedirect >> 28,
          cursor.getLong(cursor.getColumnIndexOrThrow("lastmod")),
          cursor.getLong(cursor.getColumnIndexOrThrow("createmod")),
          cursor.getString(cursor.getColumnIndexOrThrow("extras")),
          cursor.getString(cursor.getColumnIndexOrThrow("cookiedata")),
          cursor.getString(cursor.getColumnIndexOrThrow("useragent")),
          cursor.getString(cursor.getColumnIndexOrThrow("referer")),
          cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes")),
          cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes")),
          cursor.getString(cursor.getColumnIndexOrThrow("etag")),
          cursor.getString(cursor.getColumnIndexOrThrow("data_1")),
          cursor.getString(cursor.getColumnIndexOrThrow("data_2")),
          cursor.getString(cursor.getColumnIndexOrThrow("data_3")),
          cursor.getString(cursor.getColumnIndexOrThrow("data_4")),
          cursor.getString(cursor.getColumnIndexOrThrow("data_5")),
          cursor.getString(cursor.getColumnIndexOrThrow("data_6")),
          cursor.getString(cursor.getColumnIndexOrThrow("data_7")),
          cursor.getString(cursor.getColumnIndexOrThrow("data_8")),
          cursor.getString(cursor.getColumnIndexOrThrow("data_9")),
		  cursor.getLong(cursor.getColumnIndexOrThrow("data_10")),
          cursor.getInt(cursor.getColumnIndexOrThrow("iswebicon")),
          cursor.getInt(cursor.getColumnIndexOrThrow("scanned")) == 1);
    // Inserting at the caller's index shifts every later entry up by one.
    mDownloads.add(index, di);
    
    /** 判断是否大于最大同时下载数，修改下载状态 */
    if(di.canUseNetwork(isNetworkOnline, mMeteredAllowed)){
        // When mData9 is "wifi" and h.b(this) returns false, the row is left untouched, with no
        // status write and no task.
        if("wifi".equals(di.mData9) && !h.b(this)){
        	// 仅限WiFi下载且当前条件不满足，暂不处理
        }else if(di.isReadyToStart(now)){
            // Each start writes status 192 to the provider before the task runs, so rows started
            // earlier in the same pass count toward the limit.
            boolean allow = isUnderConcurrentLimit(SdkDownLoader.a);
            if (allow) {
              if (!di.mHasActiveThread) {
                // Status is written only when it differs, which saves a provider update for a row
                // already at 192.
                if (di.mStatus != 192) {
                  di.mStatus = 192;
                  ContentValues values = new ContentValues();
                  values.put("status", di.mStatus);
                  getContentResolver().update(ContentUris.withAppendedId(Downloads.a, di.mId), values, null, null);
                }
                g task = new g(this, di);
                // The flag is set before start, so a later insert or update pass on the same
                // object skips it instead of starting a second task.
                di.mHasActiveThread = true;
                task.start();
                di.mNotice = false;
              }
            } else {
              // Over the limit, the row is marked 190 in memory and in the provider, again only
              // when the status changes.
              if (di.mStatus != 190) {
                di.mStatus = 190;
                ContentValues values = new ContentValues();
                values.put("status", di.mStatus);
                getContentResolver().update(ContentUris.withAppendedId(Downloads.a, di.mId), values, null, null);
              }
            }
        }
     } 
  }
/**
   * 判断是否大于最大同时下载数，是否应开启新的下载
   * 
   * @param maxConcurrent       最大同时下载数
   * @return
   */
  private boolean isUnderConcurrentLimit(int maxConcurrent) {
    Cursor cursor = getContentResolver().query(Downloads.a,new String[]{"_id"},"status == '192'", null, null);
    boolean needsDown_load = false;
    if (cursor != null) {
      // Example: a limit of 3 with two rows at 192 allows a start; a null cursor returns false, so
      // nothing starts.
      needsDown_load = cursor.getCount() < maxConcurrent;
      cursor.close();
    }
    return needsDown_load;
  }
/**
   * 扫描目标文件
   * 
   * @param cursor              数据表索引
   * @param index               已存下载信息存储位置索引
   * @return
   */
  boolean tryScanMedia(Cursor cursor, int index) {
    DownloadInfo di = (DownloadInfo) mDownloads.get(index);
    // The service lock, the same one ensureScheduler takes, is held across the null check and the
    // reflective call.
    synchronized (this) {
      if (mMediaScanner == null) {
        return false;
      }
      try {
        // scanFile(String, String) is looked up by reflection on whatever mMediaScanner holds; any
        // exception, whether from the lookup or the call, returns false and leaves mMediaScanned
        // unset.
        Method method = mMediaScanner.getClass().getMethod("scanFile",String.class, String.class);
        method.invoke(mMediaScanner, di.mFileName, di.mMimeType);
        di.mMediaScanned = true;
        // A null cursor still marks the in-memory entry as scanned but skips writing scanned = 1
        // to the provider.
        if (cursor != null) {
          ContentValues values = new ContentValues();
          values.put("scanned", 1);
          getContentResolver().update(ContentUris.withAppendedId(Downloads.a,cursor.getLong(
              cursor.getColumnIndexOrThrow("_id"))), values, null, null);
        }
      } 
      catch (Exception ex) {
        return false;
      }
    }
    return true;
  }
/**
   * 检查MimeType是否允许
   * 
   * @param mimeType            格式类型
   * @return
   */
  private boolean isMimeTypeAllowed(String mimeType) {
    return true;
  }

  /**
   * @param index               已存下载信息存储位置索引
   */
  final void removeDownload(int index) {
    DownloadInfo di = (DownloadInfo) mDownloads.get(index);
    // A row at status 192 keeps its file and only has its in-memory status set to 490; any other
    // row loses its file when its destination is nonzero and a name is known.
    if (di.mStatus == 192) {
      di.mStatus = 490;
    } else if (di.mDestination != 0 && di.mFileName != null) {
      new File(di.mFileName).delete();
    }
    // The entry is removed in both cases, shifting later indexes down by one.
    mDownloads.remove(index);
  }
/**
   * 更新数据库
   *
   * @param cursor              数据表
   * @param index               位置索引
   * @param isNetworkOnline    是否有网；
   * @param mMeteredAllowed    是否允许使用计费网络
   * @param now                 当前系统时间
   */
  final void updateDownload(Cursor cursor, int index, boolean isNetworkOnline, boolean mMeteredAllowed, long now) {
    
	DownloadInfo di = (DownloadInfo) mDownloads.get(index);
    int statusIndex = cursor.getColumnIndexOrThrow("status");
    int failedIndex = cursor.getColumnIndexOrThrow("numfailed");
    // Unlike insertDownload, this overwrites the existing object in place, and string columns go
    // through readStringColumn so that unchanged values keep their String objects.
    di.mId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
    di.mUri = readStringColumn(di.mUri, cursor, "uri");
    di.mNoIntegrity = cursor.getInt(cursor.getColumnIndexOrThrow("no_integrity")) == 1;
    di.mHint = readStringColumn(di.mHint, cursor, "hint");
    di.mFileName = readStringColumn(di.mFileName, cursor, "_data");
    di.mMimeType = readStringColumn(di.mMimeType,cursor, "mimetype");
    di.mDestination = cursor.getInt(cursor.getColumnIndexOrThrow("destination"));
    int newVisibility = cursor.getInt(cursor.getColumnIndexOrThrow("visibility"));
    di.mVisibility = newVisibility;
    // The control value is written while holding di's monitor, so the write is ordered with any
    // other code that synchronizes on di.
    synchronized (di) {
      int newControl = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
      di.mControl = newControl;
    }
    int newStatus = cursor.getInt(statusIndex);
    di.mStatus = newStatus;
    di.mNumFailed = cursor.getInt(failedIndex);
    // Same packing as in insertDownload: the low 28 bits hold retry-after and the higher bits the
    // redirect count.
    int retryRedirect =  cursor.getInt(cursor.getColumnIndexOrThrow("method"));
    di.mRetryAfter = retryRedirect & 0xfffffff;
    di.mRedirectCount = retryRedirect >> 28;
    di.mLastMod = cursor.getLong(cursor.getColumnIndexOrThrow("lastmod"));
    di.mCreateMod = cursor.getLong(cursor.getColumnIndexOrThrow("createmod"));
    di.mCookies = readStringColumn(di.mCookies, cursor,"cookiedata");
    di.mExtras = readStringColumn(di.mExtras, cursor,"extras");
    di.mUserAgent = readStringColumn(di.mUserAgent, cursor,"useragent");
    di.mReferer = readStringColumn(di.mReferer, cursor,"referer");
    int newBytes= cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes"));
    di.mTotalBytes = newBytes;
    int curBytes = cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes"));
    di.mCurrentBytes = curBytes;
    di.mETag = readStringColumn(di.mETag, cursor,"etag");
    /* 网络检查 */
    if(di.canUseNetwork(isNetworkOnline, mMeteredAllowed)){
        if("wifi".equals(di.mData9) && !h.b(this)){
        	// 仅限WiFi下载且当前条件不满足，暂不处理
        }else if(di.isReadyToRestart(now)){
            boolean allow = isUnderConcurrentLimit(SdkDownLoader.a);
            if (allow) {
              if (!di.mHasActiveThread) {
                  // Unlike insertDownload, status 192 is written here even when the row already
                  // has it, and readiness is judged by isReadyToRestart.
                  di.mStatus = 192;
                  ContentValues values = new ContentValues();
                  values.put("status", di.mStatus);
                  getContentResolver().update(ContentUris.withAppendedId(Downloads.a, di.mId), values, null, null);
                  g task = new g(this, di);
                  // Setting the flag before start stops the next pass from starting a second task
                  // for this row.
                  di.mHasActiveThread = true;
                  task.start();
                  di.mNotice = false;
              }
            } else {
              if (di.mStatus != 190) {
                di.mStatus = 190;
                ContentValues values = new ContentValues();
                values.put("status", di.mStatus);
                getContentResolver().update(ContentUris.withAppendedId(Downloads.a, di.mId), values, null, null);
              }
            }
        }
     }   
  }

  final boolean hasMediaScanner() {
    return mMediaScanner != null;
  }

  final boolean needsCompletionNotification(int index) {
    DownloadInfo di = (DownloadInfo) mDownloads.get(index);
    return di.hasCompletionNotification();
  }

  /**
   * @param index               已存下载信息存储位置索引
   * @return 下载的文件是否需要媒体扫描
   */
  final boolean needsMediaScan(int index) {
    DownloadInfo di = (DownloadInfo) mDownloads.get(index);
    // True only for an unscanned row with destination 0, a status that Downloads.isStatusSuccess
    // accepts, and a MIME type that isMimeTypeAllowed rejects.
    return (!di.mMediaScanned)
        && di.mDestination == 0
        && Downloads.isStatusSuccess(di.mStatus)
        && !isMimeTypeAllowed(di.mMimeType);
  }
  
/* 
   * 服务不支持绑定
   * @see android.app.Service#onBind(android.content.Intent)
   */
  @Override
  public IBinder onBind(Intent i) {
    // Binding always fails with this exception, so the service is driven through start requests.
    throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The list starts empty each time the service is created; rows enter it through
    // insertDownload.
    mDownloads = new ArrayList();
    mObserver = new d(this);
    // Passing true also reports changes to URIs below the registered one.
    getContentResolver().registerContentObserver(Downloads.a, true, mObserver);
    mMediaScanner = null;
    mNotified = false;
    mNotifier = new e(this);
  }

  /* 
   * 停止服务时调用这个方法
   * @see android.app.Service#onDestroy()
   */
  @Override
  public void onDestroy(){
    // The observer is removed before super.onDestroy, so d gets no further change notices once the
    // service is ending.
    getContentResolver().unregisterContentObserver(mObserver);
   
    super.onDestroy();
  }

  /*
   * 
   * @see android.app.Service#onStart(android.content.Intent, int)
   */
  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    // Each start request goes through ensureScheduler, so repeated starts set the update flag
    // again without creating a second scheduler.
    ensureScheduler();
  }
}
