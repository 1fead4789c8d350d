/*
 * Stores the bound service as the shared INotiService. The cast works only in-process, where the
 * service hands back its local Binder, as NotificationService does.
 */
package com.bribetor.gszwfw.notification;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class NotiConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		NotiBinderHolder.iNofiService = (INotiService) service;
		
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		
	}

}
