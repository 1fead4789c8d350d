/*
 * Adapts a DB description to SQLiteOpenHelper. The constructor takes the database name and version
 * from it, and onCreate and onUpgrade pass straight through. The helper calls them when the file
 * is new or its stored version is older.
 */
package org.bu.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库基类：库名、版本、建表与升级都交给DB
 */
public abstract class BuInfoDB extends SQLiteOpenHelper {

	private final DB mDB;

	public BuInfoDB(Context context, BuInfoDB.DB db) {
		super(context, db.dbName(), null, db.dbVersion());
		this.mDB = db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		mDB.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		mDB.onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * 数据库描述
	 */
	public interface DB {
		String dbName();

		int dbVersion();

		void onCreate(SQLiteDatabase db);

		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}
}
