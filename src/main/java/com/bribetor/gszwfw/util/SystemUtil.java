/*
 * Static getters for request parameters: fixed client and OS names, the OS release and brand from
 * Build, the version name from BuVersionHolder, and the device and subscriber ids read through
 * TelephonyManager.
 */
package com.bribetor.gszwfw.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.bu.android.misc.BuVersionHolder;

/**
 * 设备及客户端信息，作为请求参数
 */
public class SystemUtil {

	public static String getClientType() {
		// Lower case here, while getMobileOs returns "Android"; the two are separate values.
		return "android";
	}

	public static String getClientVersion(Context context) {
		return BuVersionHolder.getVersionName(context);
	}

	public static String getMobileOs() {
		return "Android";
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneBRAND() {
		return Build.BRAND;
	}

	/**
	 * "" when the device id may not be read.
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			// Any failure, such as a missing phone-state permission or no telephony service,
			// yields "" just as a null id does, so callers never receive null.
			return "";
		}
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImsi(Context context) {
		try {
			String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}
}
