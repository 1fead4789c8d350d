package org.bu.android.misc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 短信
 */
public class BuSmsUtils {

	/**
	 * Opens the SMS composer addressed to destAddress with body filled in.
	 */
	public static void sendtoMessage(Context ctx, String destAddress, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (destAddress == null ? "" : destAddress)));
		intent.putExtra("sms_body", body);
		BuStartHelper.startActivity(ctx, intent);
	}
}
