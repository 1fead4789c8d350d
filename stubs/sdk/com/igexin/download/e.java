package com.igexin.download;

/**
 * Stand-in for the Getui SDK's download notifier (com.igexin.download.e), of which DownloadService
 * only builds one in onCreate.
 */
class e {

	e(DownloadService service) {
	}
}
