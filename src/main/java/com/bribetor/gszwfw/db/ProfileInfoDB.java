/*
 * Database helper for "mzj_profile_db" at version 1, which hands creation of the profile table to
 * ProfileInfoHolder.
 */
package com.bribetor.gszwfw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.bu.android.db.BuInfoDB;

/**
 * 个人信息管理
 * 
 * 
 */
public class ProfileInfoDB extends BuInfoDB {

	public ProfileInfoDB(Context context) {
		super(context, new BuInfoDB.DB() {
			@Override
			public String dbName() {
				return "mzj_profile_db";
			}

			@Override
			public int dbVersion() {
				return 1;
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				// The holder singleton builds the table from its Table definition inside this
				// database.
				ProfileInfoHolder.getInstance().creater(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Any version change drops the profile table and recreates it empty, so stored
				// profiles are lost on upgrade.
				db.execSQL("DROP TABLE IF EXISTS " + ProfileInfoHolder.Table.TABLE_NAME);
				onCreate(db);
			}
		});
	}
}
