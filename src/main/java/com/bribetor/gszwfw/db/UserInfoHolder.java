/*
 * Keeps one signed-in user's account details, from id, phone, password and tokens to expiry and
 * times, as separate columns in one table reached through UserInfoProvider. saveOrUpdate deletes
 * every row before inserting, so the table holds at most the last user saved through it. lastUser
 * reads the first row, hasLastUser tests whether any row exists, and exit clears the table.
 */
package com.bribetor.gszwfw.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.bribetor.gszwfw.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bu.android.db.BuInfoHolder;
import org.bu.android.db.BuTable;

/**
 * 用户管理
 * 
 * 
 */
public class UserInfoHolder extends BuInfoHolder {
    /**
     * Lock for getInstance, whose second null check inside the lock ensures only one holder is
     * built.
     */
    private static final Object synObj = new Object();
    private static UserInfoHolder instance = null;

    /**获取单实例对象*/
    public static UserInfoHolder getInstance() {
        if (instance == null) {
            synchronized(synObj){
                if (instance == null) {
                    instance = new UserInfoHolder(new UserInfoProvider());
                }
            }
        }
        return instance;
    }

    private UserInfoHolder(UserInfoProvider provider) {
        super(provider);
    }

    public Uri getContentURI() {
        return mAuthorityProvider.getContentURI();
    }

    /**创建自己的表*/
    public synchronized void creater(SQLiteDatabase db) {
        // All eight columns are varchar(30), in the order put into the LinkedHashMap.
        creater(db, new Table() {
            @Override
            public String getTable() {
                return TABLE_NAME;
            }

            @Override
            public Map<String, String> colMaps() {
                Map<String, String> cols = new LinkedHashMap<String, String>();
                cols.put(USER_ID, "varchar(30)");
                cols.put(USER_NAME, "varchar(30)");
                cols.put(USER_PWD, "varchar(30)");
                cols.put(ACCESS_TOKEN, "varchar(30)");
                cols.put(REFRESH_TOKEN, "varchar(30)");
                cols.put(EXPIRES_IN, "varchar(30)");
                cols.put(CREATE_TIME, "varchar(30)");
                cols.put(UPDATE_TIME, "varchar(30)");
                return cols;
            }
        });
    }

    /**插入或更新*/
    public void saveOrUpdate(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put(Table.USER_ID, userInfo.getId());
        // The phone number goes into the "_user_name" column, and cursorUserInfo reads it back
        // with setPhone.
        values.put(Table.USER_NAME, userInfo.getPhone());
        values.put(Table.USER_PWD, userInfo.getPassword());
        values.put(Table.ACCESS_TOKEN, userInfo.getAccessToken());
        values.put(Table.REFRESH_TOKEN, userInfo.getRefreshToken());
        // cursorUserInfo reads this column back with getLong.
        values.put(Table.EXPIRES_IN, userInfo.getExpiresIn());
        values.put(Table.CREATE_TIME, userInfo.getCreatedTime());
        values.put(Table.UPDATE_TIME, userInfo.getUpdatedTime());
        // Deleting every row first replaces any stored user: after saving user A and then user B,
        // only B's row remains.
        mContentResolver.delete(getContentURI(), null, null);
        mContentResolver.insert(getContentURI(), values);
    }

    /**判断用户是否存在*/
    public boolean hasLastUser() {
        boolean rst = false;
        // Only the row count matters; no column value is read.
        Cursor mCursor = mContentResolver.query(getContentURI(), new String[]{Table.USER_ID}, null, null, null);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                rst = true;
            }
            mCursor.close();
        }
        return rst;
    }

    /**
     * Maps each column back to its setter, the reverse of saveOrUpdate; the cursor must already
     * sit on a row.
     */
    private UserInfo cursorUserInfo(Cursor cursor) {
        UserInfo ui = new UserInfo();
        ui.setId(cursor.getString(cursor.getColumnIndex(Table.USER_ID)));
        ui.setId(cursor.getString(cursor.getColumnIndex(Table.USER_ID)));
        ui.setPhone(cursor.getString(cursor.getColumnIndex(Table.USER_NAME)));
        ui.setPassword(cursor.getString(cursor.getColumnIndex(Table.USER_PWD)));
        ui.setAccessToken(cursor.getString(cursor.getColumnIndex(Table.ACCESS_TOKEN)));
        ui.setRefreshToken(cursor.getString(cursor.getColumnIndex(Table.REFRESH_TOKEN)));
        ui.setExpiresIn(cursor.getLong(cursor.getColumnIndex(Table.EXPIRES_IN)));
        ui.setCreatedTime(cursor.getString(cursor.getColumnIndex(Table.CREATE_TIME)));
        ui.setUpdatedTime(cursor.getString(cursor.getColumnIndex(Table.UPDATE_TIME)));
        return ui;
    }

    /**查找最后一个用户*/
    public UserInfo lastUser() {
        // Starts from an empty UserInfo, so with no stored row the caller gets an empty object
        // rather than null; hasLastUser tells the two apart.
        UserInfo ui = new UserInfo();
        Cursor mCursor = mContentResolver.query(getContentURI(), Table.CLOS, null, null, null);
        if (mCursor != null) {
            // Takes the first row, which is the only one when rows are written by saveOrUpdate.
            if (mCursor.moveToFirst()) {
                ui = cursorUserInfo(mCursor);
            }
            mCursor.close();
        }
        return ui;
    }

    /**删除当前账户*/
    public void exit() {
        // Same as deleting every row, so hasLastUser is false afterwards.
        mContentResolver.delete(getContentURI(), null, null);
    }

    /**
     * CLOS lists all eight columns and is the projection lastUser reads through cursorUserInfo.
     */
    interface Table extends BuTable {
        String TABLE_NAME = "mzj_user_tb";
        String USER_ID = "_user_id";
        String USER_NAME = "_user_name";
        String USER_PWD = "_password";
        String ACCESS_TOKEN = "_accessToken";
        String REFRESH_TOKEN = "_refreshToken";
        String EXPIRES_IN = "_expiresIn";
        String CREATE_TIME = "_createdTime";
        String UPDATE_TIME = "_updatedTime";
        String[] CLOS = {USER_ID, USER_NAME, USER_PWD, ACCESS_TOKEN, REFRESH_TOKEN, EXPIRES_IN, CREATE_TIME, UPDATE_TIME};
    }
}
