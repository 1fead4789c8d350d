/*
 * Download callbacks: progress reports bytes so far out of the total, and both success and failure
 * receive the output stream.
 */
package org.bu.android.file.download;

import java.io.OutputStream;

/**
 * 下载回调
 */
public interface IBuDownloadView {
	void getResourceSuccess(OutputStream os, long contentLength);

	void getResourceProgress(long progress, long all);

	void getResourceFailed(int errorCode, OutputStream os);
}
