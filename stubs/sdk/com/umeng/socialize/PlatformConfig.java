package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's PlatformConfig: keeps the WeChat and QQ keys the app sets.
 * Sharing is not rebuilt, so nothing reads them.
 */
public class PlatformConfig {

	static String sWeixinId;
	static String sWeixinSecret;
	static String sQQZoneId;
	static String sQQZoneKey;

	public static void setWeixin(String appId, String appSecret) {
		sWeixinId = appId;
		sWeixinSecret = appSecret;
	}

	public static void setQQZone(String appId, String appKey) {
		sQQZoneId = appId;
		sQQZoneKey = appKey;
	}
}
