/*
 * Reports connectivity and reads a coarse position. getNetworkState is static and classifies the
 * active network. The two instance methods check the coarse-location permission and fetch the
 * network provider's cached fix.
 */
package com.bribetor.gszwfw.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态与网络定位
 */
public class NetworkUtil {

	/**
	 * 0: no network, 1: Wi-Fi, 2: another connection.
	 */
	public static int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is not connected counts as none (0).
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	/**
	 * Whether the app may use the network location.
	 */
	public Boolean isgetPackageManager(Context context) {
		return context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The network provider's last location, or null.
	 */
	@SuppressLint("MissingPermission")
	public Location getNetworkLocation(Context context) {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// Returns the last cached fix without requesting a new one. Any exception, such as a
			// missing permission or an absent location service, becomes null.
			return lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
			return null;
		}
	}
}
