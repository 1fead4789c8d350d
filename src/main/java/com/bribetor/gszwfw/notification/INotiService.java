/*
 * Callback that the bound notification service exposes, so a click can reach it.
 */
package com.bribetor.gszwfw.notification;

public interface INotiService {
	/**
	 * 通知被点击时调用 
	 */
    public void onNotiClick();
    
}
