/*
 * Static slots shared across the app: the service callback, and the one connection instance that
 * fills it.
 */
package com.bribetor.gszwfw.notification;

public class NotiBinderHolder {

	public static INotiService iNofiService;
	public static NotiConnection connection = new NotiConnection();
    
}
