/*
 * Turns pushed text into a status-bar notification and handles clicks on it. onStartCommand posts
 * the data extra as notification id 0, and clicking it sends a broadcast. A bound client reaches
 * the service through the INotiService binder, whose onNotiClick opens the notice activity. After
 * two clicks in total the service stops itself.
 */
package com.bribetor.gszwfw.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.util.StringUtil;

public class NotificationService extends Service {

	private NotificationManager notiManager;
    
	/**
	 * Static, so it outlives a stopped service: after two clicks, every later click also calls
	 * stopSelf.
	 */
	public static int count = 0;		
	
	private void notiClick() {
		Intent intent = new Intent();
		// Opens the notice screen by action, so some activity must declare this action with the
		// default category.
		intent.setAction("com.bribetor.gszwfw.notification.Noticefication");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Needed because startActivity is called from a Service rather than an Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		
		++count;
		// 点击达到两次后停止服务
		if(count >= 2) {
			stopSelf();
		}		
    }
	
	private class notificationBinder extends Binder implements INotiService {

		@Override
		public void onNotiClick() {
			notiClick();
		}
	
	}
	
	@Override
    public IBinder onBind(Intent intent) {
		// Each bind gets a fresh local binder, and all of them call back into this service.
		return new notificationBinder();
    }	

	@Override
	public void onCreate() {
		super.onCreate();
		notiManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		Handler handler = new Handler();	
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted service may receive a null intent, which is treated like empty data.
		final String data = intent != null ? intent.getStringExtra("data") : null;
		if(!StringUtil.isEmptyString(data)) {
			// The pushed text fills the ticker, title and body alike.
			createNotification(data, data, data);
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void createNotification(String tickerText, String contentTitle, String contentText) {
        Intent notifyIntent = new Intent();
		notifyIntent.setAction("com.bribetor.gszwfw.receiver.NotificationReceiver");
		notifyIntent.addCategory(Intent.CATEGORY_DEFAULT);				
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every post reuse one PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification noti = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(tickerText)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setContentIntent(pendingIntent)
				.getNotification();
        // With the fixed id 0, each new push replaces the previous notification instead of
        // stacking.
        notiManager.notify(0, noti);
	}
	
}
