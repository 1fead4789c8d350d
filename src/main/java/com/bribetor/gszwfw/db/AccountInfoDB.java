/*
 * Opens the account SQLite database at version 1 and delegates table creation to
 * AccountInfoHolder.creater.
 */
package com.bribetor.gszwfw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.bu.android.db.BuInfoDB;

public class AccountInfoDB extends BuInfoDB{

    public AccountInfoDB(Context context) {
        super(context, new DB() {
            @Override
            public String dbName() {
                return "gszwfw_AccountInfo_db";
            }

            @Override
            public int dbVersion() {
                return 1;
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                AccountInfoHolder.getInstance().creater(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
                // Any version change drops the account table and recreates it empty, so stored
                // accounts are lost on upgrade.
                db.execSQL("DROP TABLE IF EXISTS "+ AccountInfoHolder.Table.TABLE_NAME);
                onCreate(db);
            }
        });
    }
}
