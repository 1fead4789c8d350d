/*
 * Gets the device's network location each time the service is started, posts its latitude and
 * longitude to the server through an async loader, and stores the returned city name in the shared
 * GlobalBean singleton. onStartCommand sets netlocation, and requestList then reads it. Both
 * onSuccess and onFail stop the service, so each started request ends the service.
 */
package com.bribetor.gszwfw.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络定位服务
 * 
 */
public class MyLocationService extends Service {

	/**
	 * Written in onStartCommand before the loader is started, and read by requestList, so it is
	 * non-null whenever a request is built.
	 */
	private Location netlocation;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The location is read again on every start command. When it is null, no request is made
		// and the service stops itself.
		netlocation = new NetworkUtil().getNetworkLocation(getApplicationContext());
		if (netlocation != null) {
			new LoadDataAsync(getApplicationContext(), locationService, false, null).execute();
		} else {
			stopSelf(startId);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null means clients can only start this service, not bind to it.
		return null;
	}
    // 返回网络位置信息
	public LoadDataAsync.LoadDataSetting locationService = new LoadDataAsync.LoadDataSetting() {

		@SuppressWarnings("unchecked")
		@Override
		public ResponseObject requestList() throws Exception {
			Map<String, String> map = new HashMap<String, String>();
			map.put("lat", String.valueOf(netlocation.getLatitude()));
			map.put("lng", String.valueOf(netlocation.getLongitude()));
			//查获位置
			return BaseClient.getLocation(map);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Map<String, Object> result, String msg) {
			if (result != null) {
				// The city comes from the nested "data" map of the response, under "currentCity".
				Map<String, Object> data = (Map<String, Object>) result.get("data");
				GlobalBean.getInstance().locationtname = (String) data.get("currentCity");
			}
			// stopSelf() without a start id stops the service even if newer start commands have
			// arrived.
			stopSelf();
		}

		@Override
		public void onFail(String msg, String resCode) {
			stopSelf();
		}
	};

}
