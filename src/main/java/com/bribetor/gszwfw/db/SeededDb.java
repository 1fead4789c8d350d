/*
 * Backs small read-only tables shipped with the app. Each subclass names a database file, a table,
 * its columns and an asset. On the first open SQLiteOpenHelper calls onCreate, which builds a
 * table of TEXT columns and inserts one row per non-empty line of the asset. init only forces that
 * first open and reports whether it worked.
 */
package com.bribetor.gszwfw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A bundled database of one table: created on first use and filled from a tab-separated file in
 * assets (one row a line, columns in table order).
 */
abstract class SeededDb extends SQLiteOpenHelper {

	private final Context mContext;
	private final String mTable;
	private final String[] mColumns;
	private final String mAsset;

	SeededDb(Context context, String dbName, String table, String[] columns, String asset) {
		// Version 1 with an empty onUpgrade, so onCreate runs only while the database file does
		// not exist yet.
		super(context, dbName, null, 1);
		mContext = context;
		mTable = table;
		mColumns = columns;
		mAsset = asset;
	}

	/**
	 * 初始化数据库：首次使用时建表并装入数据。表可用时返回true
	 */
	public boolean init() {
		try {
			// Opening the database is what runs onCreate the first time. A failed seed is thrown
			// as IllegalStateException, a RuntimeException, so it gives false here, and since
			// onCreate ran inside SQLiteOpenHelper's transaction the next call tries again.
			getWritableDatabase();
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// For columns {"webUrl"} this builds CREATE TABLE temp_web (webUrl TEXT) and INSERT INTO
		// temp_web VALUES(?), with one placeholder per column.
		StringBuilder create = new StringBuilder("CREATE TABLE " + mTable + " (");
		StringBuilder insert = new StringBuilder("INSERT INTO " + mTable + " VALUES(");
		for (int i = 0; i < mColumns.length; i++) {
			create.append(i > 0 ? ", " : "").append(mColumns[i]).append(" TEXT");
			insert.append(i > 0 ? ",?" : "?");
		}
		db.execSQL(create.append(')').toString());
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(mAsset), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.length() > 0) {
						// The limit of -1 keeps trailing empty fields, so "a\t\t" binds three
						// values; a line whose field count differs from the column count fails the
						// insert.
						db.execSQL(insert + ")", line.split("\t", -1));
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("seed data " + mAsset, e);
		}
	}

	/**
	 * Nothing to migrate while the version stays 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
