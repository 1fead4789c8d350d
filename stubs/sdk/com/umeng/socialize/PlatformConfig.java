package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's PlatformConfig: the WeChat and QQ keys the app sets. Sharing is
 * not rebuilt, so they are dropped.
 */
public class PlatformConfig {

	public static void setWeixin(String appId, String appSecret) {
	}

	public static void setQQZone(String appId, String appKey) {
	}
}
