/*
 * Opens the common database at version 2 and leaves table creation to
 * GszwfwCommonInfoHolder.creater.
 */
package com.bribetor.gszwfw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.bu.android.db.BuInfoDB;

public class GszwfwCommonInfoDB extends BuInfoDB{

	public GszwfwCommonInfoDB(Context context) {
		super(context, new DB() {
			@Override
			public String dbName() {
				return "gszwfw_com_db";
			}

			@Override
			public int dbVersion() {
				return 2;
			}
			
			@Override
			public void onCreate(SQLiteDatabase db) {
				GszwfwCommonInfoHolder.getInstance().creater(db);
			}
			
			@Override
			public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
				// An upgrade drops only the mzj_debt_rates table and then runs onCreate again.
				db.execSQL("DROP TABLE IF EXISTS mzj_debt_rates");
				onCreate(db);
			}
		});
	}

}
