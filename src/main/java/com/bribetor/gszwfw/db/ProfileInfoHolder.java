/*
 * Keeps ProfileInfo records as JSON text keyed by "_i_id" in one table, reached through
 * ProfileInfoProvider. query returns the parsed object for an id, saveOrUpdate updates and falls
 * back to insert, and delete clears every row. Unlike the common-info holder, reading takes every
 * field, the id included, from the JSON alone.
 */
package com.bribetor.gszwfw.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.bribetor.gszwfw.model.ProfileInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bu.android.db.BuInfoHolder;
import org.bu.android.db.BuTable;
import org.bu.android.misc.BuGsonHolder;

/**
 * 个人信息管理
 * 
 * 
 */
public class ProfileInfoHolder extends BuInfoHolder {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ProfileInfoHolder instance = null;

	/** 获取单实例对象 */
	public static ProfileInfoHolder getInstance() {
		if (instance == null) {
			instance = new ProfileInfoHolder(new ProfileInfoProvider());
		}
		return instance;
	}

	private ProfileInfoHolder(ProfileInfoProvider provider) {
		super(provider);
	}

	public Uri getContentURI() {
		return mAuthorityProvider.getContentURI();
	}

	/** 创建自己的表 */
	public synchronized void creater(SQLiteDatabase db) {
		creater(db, new Table() {
			@Override
			public String getTable() {
				return TABLE_NAME;
			}

			@Override
			public Map<String, String> colMaps() {
				Map<String, String> cols = new LinkedHashMap<String, String>();
				cols.put(JSON, "varchar(30)");
				return cols;
			}
		});
	}

	/**
	 * Only the JSON column is read, so the returned object's id is whatever the stored JSON held.
	 */
	private ProfileInfo cursorProfileInfo(Cursor cursor) {
		String json = cursor.getString(cursor.getColumnIndex(Table.JSON));
		ProfileInfo obj = BuGsonHolder.getObj(json, ProfileInfo.class);
		return obj;
	}

	/** 查找 */
	public ProfileInfo query(String id) {
		ProfileInfo obj = null;
		// Gives the first matching row parsed, or null when no row matches or the resolver returns
		// no cursor.
		Cursor mCursor = mContentResolver.query(
				mAuthorityProvider.getContentURI(), Table.CLOS, "_i_id=? ",
				new String[] { id }, null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				obj = cursorProfileInfo(mCursor);
			}
			mCursor.close();
		}
		return obj;
	}

	/** 删除全部信息 */
	public void delete() {
		// A null selection makes the delete apply to every row of the table.
		mContentResolver.delete(mAuthorityProvider.getContentURI(), null, null);
	}

	/** 插入或更新 */
	public void saveOrUpdate(ProfileInfo obj) {
		ContentValues values = new ContentValues();
		values.put("_i_id", obj.getId());
		values.put(Table.JSON, obj.toString());
		// For id "42" this changes only rows whose "_i_id" is "42"; when none changed, the same
		// values are inserted as a new row.
		int up = mContentResolver.update(getContentURI(), values, "_i_id=? ",
				new String[] { obj.getId() });
		if (up <= 0) {
			mContentResolver.insert(getContentURI(), values);
		}
	}

	/**
	 * Column names and projection shared by query and saveOrUpdate.
	 */
	interface Table extends BuTable {
		String TABLE_NAME = "mzj_profile_tb";
		String JSON = "_json";
		String[] CLOS = { "_i_id", JSON };
	}

}
