package com.igexin.download;

/**
 * Stand-in for the Getui SDK's SdkDownLoader, of which DownloadService reads only a: the most
 * downloads that may run at once.
 */
public class SdkDownLoader {

	public static int a = 2;
}
