/*
 * Opens the bundled city table: six text columns, filled from db/city.txt on first creation, each
 * line giving the six fields tab-separated in this order.
 */
package com.bribetor.gszwfw.db;

import android.content.Context;

/**
 * 站点(城市)表city，随应用带有初始数据
 */
public class CitiesDb extends SeededDb {

	public CitiesDb(Context context) {
		super(context, "gszwfw_city.db", "city",
				new String[] {"webName", "areaCode", "webId", "areaLevel", "editTime", "webUrl"}, "db/city.txt");
	}
}
