/*
 * Clears status-bar notifications through the NotificationManager taken from the application
 * context. clear cancels the notification with the given id, and clearAll cancels every
 * notification this app has posted.
 */
package com.bribetor.gszwfw.push;

import android.app.NotificationManager;
import android.content.Context;

import com.bribetor.gszwfw.boot.GszwfwApplication;

public class NoticHolder {
    
    /**
     * 清除指定id的通知
     */
    public static void clear(int notiId) {
        NotificationManager mNotifyMgr = (NotificationManager) GszwfwApplication.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(notiId);
    }
    
    /**
     * 清除所有通知栏
     */
    public static void clearAll() {
        NotificationManager mNotifyMgr = (NotificationManager) GszwfwApplication.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancelAll();
    }
}
