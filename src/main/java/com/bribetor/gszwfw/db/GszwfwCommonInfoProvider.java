/*
 * Gives the base provider the name "gszwfwCommonInfoProvider", the common-info table and a
 * GszwfwCommonInfoDB helper; the authority and the "_id" settings match GszwfwProvider.
 */
package com.bribetor.gszwfw.db;

import android.database.sqlite.SQLiteOpenHelper;

public class GszwfwCommonInfoProvider extends GszwfwProvider{

    @Override
    protected String getProvider() {
        return "gszwfwCommonInfoProvider";
    }

    @Override
    protected String getTableName() {
        return GszwfwCommonInfoHolder.Table.TABLE_NAME;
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
        // Builds a new helper object on every call.
        return new GszwfwCommonInfoDB(getContext());
    }

}
