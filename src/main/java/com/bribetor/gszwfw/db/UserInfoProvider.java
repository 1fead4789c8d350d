/*
 * Gives the base provider the name "userInfoProvider", the user table and a new UserInfoDB helper
 * on each call.
 */
package com.bribetor.gszwfw.db;

import android.database.sqlite.SQLiteOpenHelper;

public class UserInfoProvider extends GszwfwProvider {

    @Override
    protected String getProvider() {
        return "userInfoProvider";
    }

    @Override
    protected String getTableName() {
        return UserInfoHolder.Table.TABLE_NAME;
    }

    @Override
    protected String getNullColumnHack() {
        return "_id";
    }
    
    @Override
    protected String getItemId() {
        return "_id";
    }
    
    @Override
    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return new UserInfoDB(getContext());
    }

}
