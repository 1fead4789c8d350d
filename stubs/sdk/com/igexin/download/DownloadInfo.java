package com.igexin.download;

import java.util.Random;

/**
 * Stand-in for the Getui SDK's DownloadInfo: DownloadService's copy of one row of the downloads
 * table (Downloads.a), plus the flags it keeps about the worker thread and the notice, and the tests
 * of whether the download may start now.
 */
public class DownloadInfo {

	/** Delay before the first retry, in seconds; it doubles with each further failure. */
	private static final int RETRY_FIRST_DELAY = 30;
	private static final Random sRandom = new Random();

	int mId;
	String mUri;
	boolean mNoIntegrity;
	String mHint;
	String mFileName;
	String mMimeType;
	int mDestination;
	int mVisibility;
	int mControl;
	int mStatus;
	int mNumFailed;
	/** In ms; 0 lets restartTime back off by the failure count. */
	int mRetryAfter;
	int mRedirectCount;
	long mLastMod;
	long mCreateMod;
	String mExtras;
	String mCookies;
	String mUserAgent;
	String mReferer;
	int mTotalBytes;
	int mCurrentBytes;
	String mETag;
	String mData1;
	String mData2;
	String mData3;
	String mData4;
	String mData5;
	String mData6;
	String mData7;
	String mData8;
	/** "wifi": download only over Wi-Fi. */
	String mData9;
	long mData10;
	int mIsWebIcon;
	boolean mMediaScanned;

	/** True from just before a worker (g) starts until it has finished. */
	volatile boolean mHasActiveThread;
	/** Whether this download's completion has been told of; cleared when a worker starts. */
	boolean mNotice;

	/** 0 to 1000 ms added to each second of retry delay, drawn once, so that many retries spread out. */
	private final int mFuzz = sRandom.nextInt(1001);

	public DownloadInfo(int id, String uri, boolean noIntegrity, String hint, String fileName, String mimeType,
			int destination, int visibility, int control, int status, int numFailed, int retryAfter,
			int redirectCount, long lastMod, long createMod, String extras, String cookies, String userAgent,
			String referer, int totalBytes, int currentBytes, String eTag, String data1, String data2,
			String data3, String data4, String data5, String data6, String data7, String data8, String data9,
			long data10, int isWebIcon, boolean mediaScanned) {
		mId = id;
		mUri = uri;
		mNoIntegrity = noIntegrity;
		mHint = hint;
		mFileName = fileName;
		mMimeType = mimeType;
		mDestination = destination;
		mVisibility = visibility;
		mControl = control;
		mStatus = status;
		mNumFailed = numFailed;
		mRetryAfter = retryAfter;
		mRedirectCount = redirectCount;
		mLastMod = lastMod;
		mCreateMod = createMod;
		mExtras = extras;
		mCookies = cookies;
		mUserAgent = userAgent;
		mReferer = referer;
		mTotalBytes = totalBytes;
		mCurrentBytes = currentBytes;
		mETag = eTag;
		mData1 = data1;
		mData2 = data2;
		mData3 = data3;
		mData4 = data4;
		mData5 = data5;
		mData6 = data6;
		mData7 = data7;
		mData8 = data8;
		mData9 = data9;
		mData10 = data10;
		mIsWebIcon = isWebIcon;
		mMediaScanned = mediaScanned;
		// A download that was already finished when first read has nothing new to tell.
		mNotice = Downloads.isStatusCompleted(status);
	}

	/**
	 * When a failed download may run again: lastmod plus the server's retry delay, or else plus 30 to
	 * 60 seconds doubled for each failure after the first.
	 */
	public long restartTime() {
		if (mRetryAfter > 0) {
			return mLastMod + mRetryAfter;
		}
		return mLastMod + RETRY_FIRST_DELAY * (1000L + mFuzz) * (1L << (mNumFailed - 1));
	}

	/**
	 * @param networkAvailable whether a link is up
	 * @param meteredAllowed   whether the link is one that costs nothing extra (not roaming); downloads
	 *                         to DESTINATION_CACHE_NOROAMING need it
	 */
	public boolean canUseNetwork(boolean networkAvailable, boolean meteredAllowed) {
		if (!networkAvailable) {
			return false;
		}
		if (mDestination == Downloads.DESTINATION_CACHE_NOROAMING) {
			return meteredAllowed;
		}
		return true;
	}

	/** Whether a worker should start for this download now, including one a killed process left running. */
	public boolean isReadyToStart(long now) {
		if (mControl == Downloads.CONTROL_PAUSED) {
			return false;
		}
		switch (mStatus) {
			case 0:
			case Downloads.STATUS_PENDING:
			case Downloads.STATUS_RUNNING:
				return true;
			case Downloads.STATUS_WAITING:
				return mNumFailed == 0 || restartTime() < now;
			default:
				return false;
		}
	}

	/** As isReadyToStart, but a download marked running is left to its worker. */
	public boolean isReadyToRestart(long now) {
		if (mControl == Downloads.CONTROL_PAUSED) {
			return false;
		}
		switch (mStatus) {
			case 0:
			case Downloads.STATUS_PENDING:
				return true;
			case Downloads.STATUS_WAITING:
				return mNumFailed == 0 || restartTime() < now;
			default:
				return false;
		}
	}

	public boolean hasCompletionNotification() {
		return Downloads.isStatusCompleted(mStatus)
				&& mVisibility == Downloads.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;
	}
}
