/*
 * Forwards a notification click to NotificationService through the shared INotiService; if no bind
 * has completed yet, the broadcast is dropped.
 */
package com.bribetor.gszwfw.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    
	public NotificationReceiver() {
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 通过绑定的服务响应通知点击
		if(NotiBinderHolder.iNofiService!=null) {
			NotiBinderHolder.iNofiService.onNotiClick();
		}
	}
}
