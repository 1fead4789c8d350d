/*
 * Stores AccountInfo objects as JSON text keyed by a cuid, reading and writing them through the
 * content provider URI of AccountInfoProvider. getInstance lazily builds one holder bound to that
 * provider. creater supplies the table definition when the database is first created. query reads
 * the first matching row back into an object, and saveOrUpdate writes a row by trying an update
 * first and inserting only when no row matched.
 */
package com.bribetor.gszwfw.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.bribetor.gszwfw.model.AccountInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bu.android.db.BuInfoHolder;
import org.bu.android.db.BuTable;
import org.bu.android.misc.BuGsonHolder;

public class AccountInfoHolder extends BuInfoHolder{

    private static AccountInfoHolder instance = null;


    /**
     * Builds the single instance on the first call and returns that same one afterwards.
     */
    public static AccountInfoHolder getInstance() {
        if (instance == null) {
            instance = new AccountInfoHolder(new AccountInfoProvider());
        }
        return instance;
    }

    private AccountInfoHolder(AccountInfoProvider provider) {
        super(provider);
    }

    public Uri getContentURI() {
        return mAuthorityProvider.getContentURI();
    }

    public synchronized void creater(SQLiteDatabase db) {
        Table table = new Table() {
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
        };
        creater(db, table);
    }

    interface Table extends BuTable{
        String TABLE_NAME = "mzj_account_tb";
        String JSON = "_json";
        /**
         * Projection used by query; only the JSON column is read back into an object.
         */
        String[] CLOS = new String[] { "_i_id",JSON};
    }

    private AccountInfo cursorAccountInfo(Cursor cursor){
        String json = cursor.getString(cursor.getColumnIndex(AccountInfoHolder.Table.JSON));
        AccountInfo accountInfo = BuGsonHolder.getObj(json, AccountInfo.class);
        return accountInfo;
    }

    /**
     * 按 cuid 查询账户信息，未找到时返回空的 AccountInfo
     */
    public AccountInfo query(String cuid){
        // Starts with an empty AccountInfo, which is returned as-is when the cursor is null or has
        // no row for this cuid.
        AccountInfo accountInfo=new AccountInfo();
        Cursor mCursor=mContentResolver.query(mAuthorityProvider.getContentURI(), AccountInfoHolder.Table.CLOS, "_cuid=? ", new String[]{cuid}, null);
        if(mCursor!=null){
            if(mCursor.moveToFirst()){
                accountInfo=cursorAccountInfo(mCursor);
            }
            // The cursor is closed only on the non-null path, after the first row has been read.
            mCursor.close();
        }
        return accountInfo;
    }

    /**
     * 按 cuid 更新账户信息，不存在时插入
     */
    public void saveOrUpdate(AccountInfo accountInfo,String cuid){
        ContentValues mValues = new ContentValues();
        mValues.put("_i_id", cuid);
        // The stored text is accountInfo.toString(), so reading it back relies on that string
        // being JSON that BuGsonHolder.getObj can parse into AccountInfo.
        mValues.put(AccountInfoHolder.Table.JSON, accountInfo.toString());
        mValues.put("_cuid", cuid);

        // update returns the number of rows changed. On the first save for a cuid it returns 0, so
        // the same values, including "_i_id" set to the cuid, are inserted as a new row.
        int tag = mContentResolver.update(mAuthorityProvider.getContentURI(), mValues, "_cuid=? ", new String[]{cuid});
        if(tag <= 0){//no exist
            mContentResolver.insert(mAuthorityProvider.getContentURI(), mValues);
        }
    }
}
