/*
 * Gives the base provider the name "profileInfoProvider", the profile table and a new
 * ProfileInfoDB helper on each call.
 */
package com.bribetor.gszwfw.db;

import android.database.sqlite.SQLiteOpenHelper;

public class ProfileInfoProvider extends GszwfwProvider{

    @Override
    protected String getProvider() {
        return "profileInfoProvider";
    }

    @Override
    protected String getTableName() {
        return ProfileInfoHolder.Table.TABLE_NAME;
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
        return new ProfileInfoDB(getContext());
    }

}
