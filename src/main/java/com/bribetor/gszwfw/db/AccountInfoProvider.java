/*
 * Binds the account table to the generic GszwfwProvider by giving its authority name and table
 * name, "_id" as both the null-column hack and the item id column, and an AccountInfoDB helper.
 */
package com.bribetor.gszwfw.db;

import android.database.sqlite.SQLiteOpenHelper;

public class AccountInfoProvider extends GszwfwProvider{
    @Override
    protected String getProvider() {
        return "accountInfoProvider";
    }

    @Override
    protected String getTableName() {
        return AccountInfoHolder.Table.TABLE_NAME;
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
        // Creates a new AccountInfoDB on every call.
        return new AccountInfoDB(getContext());
    }
}
