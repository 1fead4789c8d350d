/*
 * Wraps NotificationManager to post three kinds of notification: a progress one with a custom
 * layout updated through showPorgress, a plain message one with title, text and click intent, and
 * one that uses caller-supplied RemoteViews. Only the progress path keeps state in the fields, so
 * one helper tracks one progress notification at a time; the other methods just build, post and
 * return. Each post with an id already shown replaces the earlier notification.
 */
package com.bribetor.gszwfw.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.util.TimeHelper;

public class NotificationHelper {
	private Context context;
	private NotificationManager mNotifManager;
	private Notification mDownNotification;
	private int notificationId;
	/**
	 * Last progress posted; -1 means none yet, so the first showPorgress(0) is never skipped.
	 */
	private int progress=-1;
	private RemoteViews mContentView;
	private PendingIntent mDownPendingIntent;
	
	public NotificationHelper(Context context){
		this.context=context;
		mNotifManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	
    /**
     * Builds the progress notification, sets the ongoing or auto-cancel flag, prepares the custom
     * layout with icon and title, and posts it at 0 percent. Later updates go through showPorgress
     * with the stored id.
     */
    public Notification showProgressNotification(int notificationId,String title,int smallIcon,boolean autoCancle){
    	this.notificationId=notificationId;
    	this.progress=-1;
    	mDownNotification = new NotificationCompat.Builder(context)
		.setSmallIcon(smallIcon)
		.setTicker(title)
		.setContentTitle(title)
		.setAutoCancel(autoCancle)
		.setWhen(System.currentTimeMillis())
		.build();
    	if(autoCancle){
		   mDownNotification.flags |= Notification.FLAG_AUTO_CANCEL;
    	}else{
    		mDownNotification.flags |= Notification.FLAG_ONGOING_EVENT;
    	}
    	mContentView = new RemoteViews(context.getPackageName(), R.layout.notification_progress_layout);
        mContentView.setImageViewResource(R.id.downLoadIcon, smallIcon);
        mContentView.setTextViewText(R.id.noti_title, title);
    	mDownPendingIntent = PendingIntent.getActivity(context,0,new Intent(),0);
		showPorgress(0);
		return mDownNotification;
    }
	
	public void showPorgress(int progress){
		// A repeated value posts nothing: calling showPorgress(40) twice notifies only once.
		if(progress==this.progress){
			return;
		}
		this.progress=progress;
		// Until showProgressNotification has built the layout, the value is only recorded and
		// nothing is posted.
		if (mContentView!=null) {
			mContentView.setTextViewText(R.id.progressPercent, progress+"%");
			mContentView.setTextViewText(R.id.timeTv, TimeHelper.getCurrentTime());
			// The maximum is 100, so progress reads as a percentage; 40 fills 40 of 100.
			mContentView.setProgressBar(R.id.downLoadProgress, 100, progress, false);
			// The content view and intent are reattached before each notify, so the posted
			// notification carries the updated layout.
			mDownNotification.contentView = mContentView;
			mDownNotification.contentIntent = mDownPendingIntent;
			mNotifManager.notify(notificationId, mDownNotification);
		}
	}
	/**
	 * 取消通知
	 */
	public void cancalNotification(int notificationId){
		mNotifManager.cancel(notificationId);
	}
	
	/**
	 * 为通知对其设置点击后跳转的页面,默认不触发任何动作
	 * @param intent
	 */
	public Notification showMessageNotification(Intent intent,int notificationId,String title,String content,int smallIcon,boolean autoCancle){
		Intent notifyIntent=null;
		if (intent==null) {
			notifyIntent= new Intent();
		}else {
			notifyIntent=intent;
		}
		// With request code 0 and FLAG_UPDATE_CURRENT, an existing PendingIntent for an equal
		// intent is reused with its extras replaced by the new ones.
		PendingIntent notifPendingIntent = PendingIntent.getActivity(context,0,notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		Notification mNotification = new NotificationCompat.Builder(context)
		.setSmallIcon(smallIcon)
		.setTicker(title)
		.setContentTitle(title)
		.setContentText(content)
		.setContentIntent(notifPendingIntent)
		.setAutoCancel(autoCancle)
		.setWhen(System.currentTimeMillis())
		.build();
		if(autoCancle){
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		}else {
			mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
		}
		// Posting with an id already shown replaces that notification.
		mNotifManager.notify(notificationId, mNotification);		
		return mNotification;
	}
	
	/**
	 * 点击跳转到相应intent中的指定页面
	 * @param intent
	 * @param contentView
	 * @param notificationId
	 * @param autoCancle
	 */
	public Notification showCustomNotification(Intent intent,RemoteViews contentView,int notificationId,boolean autoCancle,boolean needSound,boolean needVibrate) {
		Intent notifyIntent=null;
		if (intent==null) {
			notifyIntent= new Intent();
		}else {
			notifyIntent=intent;
		}
		// With request code 0 and flag 0, any existing matching PendingIntent is returned as it
		// was, keeping its earlier extras.
		PendingIntent notifPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
		Notification mNotification = new NotificationCompat.Builder(context)
		.setAutoCancel(autoCancle)
		.setContentTitle(context.getResources().getString(R.string.app_name))
		.setSmallIcon(R.drawable.ic_launcher)
		.setTicker(context.getResources().getString(R.string.app_name))
		.setWhen(System.currentTimeMillis())
		.build();
		if(autoCancle){
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		}else {
			mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
		}
		// With neither option set, defaults stay as the builder made them.
		if(needSound&&needVibrate){
			mNotification.defaults=Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE;
		}else if(needSound){
			mNotification.defaults=Notification.DEFAULT_SOUND;
		}else if(needVibrate){
			mNotification.defaults=Notification.DEFAULT_VIBRATE;
		}		
		// The caller's RemoteViews replaces the standard layout; the app name and icon set above
		// still feed the ticker and status bar.
		mNotification.contentView = contentView;
		mNotification.contentIntent = notifPendingIntent;
		mNotifManager.notify(notificationId, mNotification);
		return mNotification;
	}	
	
}
