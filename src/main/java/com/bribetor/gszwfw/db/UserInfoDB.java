/*
 * Database helper for "mzj_user_info_db" at version 1, which hands creation of the user table to
 * UserInfoHolder.
 */
package com.bribetor.gszwfw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.bu.android.db.BuInfoDB;

/**
 * 用户管理
 * 
 * 
 */
public class UserInfoDB extends BuInfoDB {

	public UserInfoDB(Context context) {
		super(context, new BuInfoDB.DB() {
			@Override
			public String dbName() {
				return "mzj_user_info_db";
			}

			@Override
			public int dbVersion() {
				return 1;
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				UserInfoHolder.getInstance().creater(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Any version change drops the user table and recreates it empty, which removes
				// the stored user.
				db.execSQL("DROP TABLE IF EXISTS " + UserInfoHolder.Table.TABLE_NAME);
				onCreate(db);
			}
		});
	}
}
