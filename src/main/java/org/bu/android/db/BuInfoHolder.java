/*
 * Base for table helpers: it keeps a provider and the application's ContentResolver for data
 * access, and builds a CREATE TABLE statement from a BuTable.
 */
package org.bu.android.db;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import org.bu.android.boot.BuApplication;

/**
 * 数据表操作基类：通过ContentResolver访问对应的BuAuthorityProvider
 */
public abstract class BuInfoHolder {

	protected BuAuthorityProvider mAuthorityProvider;
	protected ContentResolver mContentResolver;

	/**
	 * Takes the resolver from the application, so it needs BuApplication.onCreate to have run.
	 */
	protected BuInfoHolder(BuAuthorityProvider provider) {
		this.mAuthorityProvider = provider;
		this.mContentResolver = BuApplication.getApplication().getContentResolver();
	}

	/**
	 * 建表：除colMaps()的列外，每张表都有_id(自增主键)、_i_id与_cuid
	 */
	protected void creater(SQLiteDatabase db, BuTable table) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ").append(table.getTable()).append(" (");
		// These three columns are always declared first; colMaps entries with the same names are
		// skipped so that no column is declared twice. For example, table user with {name: text}
		// gives "CREATE TABLE IF NOT EXISTS user (_id INTEGER PRIMARY KEY AUTOINCREMENT, _i_id
		// varchar(64), _cuid varchar(64), name text)".
		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, _i_id varchar(64), _cuid varchar(64)");
		for (Map.Entry<String, String> col : table.colMaps().entrySet()) {
			String name = col.getKey();
			if ("_id".equals(name) || "_i_id".equals(name) || "_cuid".equals(name)) {
				continue;
			}
			sql.append(", ").append(name).append(' ').append(col.getValue());
		}
		sql.append(')');
		db.execSQL(sql.toString());
	}
}
