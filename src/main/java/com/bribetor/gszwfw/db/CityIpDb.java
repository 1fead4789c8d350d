/*
 * Opens the one-column temp_web table of webUrl values, filled from db/temp_web.txt when the
 * database is first created.
 */
package com.bribetor.gszwfw.db;

import android.content.Context;

/**
 * 站点地址表temp_web
 */
public class CityIpDb extends SeededDb {

	public CityIpDb(Context context) {
		super(context, "gszwfw_city_ip.db", "temp_web", new String[] {"webUrl"}, "db/temp_web.txt");
	}
}
