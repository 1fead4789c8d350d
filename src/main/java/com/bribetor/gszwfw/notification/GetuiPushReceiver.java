/*
 * Receives push broadcasts and branches on the integer action extra. For 10001 the byte payload is
 * turned into text and, if non-empty, passed to NotificationService as the data extra; for 10002
 * the pushed client id is saved in the cache config. Other actions are ignored.
 */
package com.bribetor.gszwfw.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.StringUtil;

/**
 * 接收个推SDK下发的通知消息
 * */
public class GetuiPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {		
			case 10001:
				byte[] payload = bundle.getByteArray("payload");
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");
				if(payload != null) {
					// Decoded with the platform default charset; empty text starts no service.
					String data = new String(payload);
					if(!StringUtil.isEmptyString(data)) {
						Intent notiService = new Intent(context, NotificationService.class);
						notiService.addCategory(Intent.CATEGORY_DEFAULT);
						notiService.putExtra("data", data);
						context.startService(notiService);							
					}
		        }
				break;
	
			case 10002:
				// Saved under the key clientId.
				CacheUtils.setStringConfig(context, "clientId", bundle.getString("clientid"));
				break;
	
			default:
				break;
		}
	}

}
