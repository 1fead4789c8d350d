/*
 * Stores RiskCommonInfo records as JSON text in one table, reached through the
 * GszwfwCommonInfoProvider given to the base holder, with each row keyed by the triple of record
 * id ("_i_id"), type index ("_type") and a cuid string ("_cuid"). Reading parses the "_json"
 * column and then overwrites id and type from their own columns, so those columns win over
 * whatever the JSON carries. Writes go through saveOrUpdate, which updates first and inserts only
 * when nothing matched. creater builds the table when the database is first created.
 */
package com.bribetor.gszwfw.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.bribetor.gszwfw.model.RiskCommonInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.db.BuInfoHolder;
import org.bu.android.db.BuTable;
import org.bu.android.misc.BuGsonHolder;

/**
 * 通用信息管理
 * 
 */
public class GszwfwCommonInfoHolder extends BuInfoHolder{
    
	/**
	 * Created on the first getInstance call and reused after that, each time with the same
	 * GszwfwCommonInfoProvider.
	 */
	private static GszwfwCommonInfoHolder instance = null;
	/**获取单实例对象*/
	public static  GszwfwCommonInfoHolder getInstance(){
		if(instance==null){
			instance = new GszwfwCommonInfoHolder(new GszwfwCommonInfoProvider());
		}
		return instance;
	}	
	
    private GszwfwCommonInfoHolder(GszwfwCommonInfoProvider provider){
        super(provider);
    }	
	
	/**
	 * URI of the provider that every query, update, insert and delete in this class targets.
	 */
	public Uri getContentURI(){
        return mAuthorityProvider.getContentURI();
    }
	
	/**创建自己的表*/
    public synchronized void creater(SQLiteDatabase db){
        // The LinkedHashMap keeps the columns in the order they are put, TYPE before JSON, for the
        // table the base creater builds.
        creater(db, new Table() {
            @Override
            public String getTable() {
                return TABLE_NAME;
            }

            @Override
            public Map<String, String> colMaps() {
                Map<String,String> cols = new LinkedHashMap<String,String>();
                cols.put(TYPE, "varchar(2)");
                cols.put(JSON, "varchar(30)");
                return cols;
            }
        });
    }
    
    /**
     * The cursor must already sit on a row; the int in "_type" is the index that
     * RiskCommonType.valueBy maps back to the enum, the reverse of the type.index that
     * saveOrUpdate writes.
     */
    private RiskCommonInfo cursorRiskCommonInfo(Cursor cursor){
        String json  = cursor.getString(cursor.getColumnIndex(Table.JSON));
        int index = cursor.getInt(cursor.getColumnIndex(Table.TYPE));
        RiskCommonInfo obj = BuGsonHolder.getObj(json, RiskCommonInfo.class);
        obj.setId(cursor.getString(cursor.getColumnIndex("_i_id")));
        obj.setType(RiskCommonInfo.RiskCommonType.valueBy(index));
        return obj;
    }
    
    /**查找*/
	public RiskCommonInfo query(RiskCommonInfo.RiskCommonType type,String id,String cuid){ 
		RiskCommonInfo obj = null; 
		// The selection matches all three keys; id is concatenated with "", so a null id is sent
		// as the text "null" rather than as a null argument.
		Cursor mCursor = mContentResolver.query(mAuthorityProvider.getContentURI(),  
											Table.CLOS,  
											"_i_id=?   AND _type=?   AND _cuid=? " ,
                                            new String[] {"" + id, Integer.toString(type.index), cuid}, 
                                            null);
		// Only the first matching row is used; the result stays null when nothing matches or the
		// resolver returns no cursor.
		if(mCursor != null){
	        if (mCursor.moveToFirst()) {
	        	obj = cursorRiskCommonInfo(mCursor);
	        }
	        mCursor.close();
		}
        return obj;
    } 
	
	/**查找*/
    public List<RiskCommonInfo> queryAll(RiskCommonInfo.RiskCommonType type,String cuid){
        List<RiskCommonInfo> objs = new ArrayList<RiskCommonInfo>();
        // Filters on type and cuid only, so every id of that type for the cuid comes back, in
        // provider order since no sort order is passed.
        Cursor mCursor = mContentResolver.query(mAuthorityProvider.getContentURI(),  
                                            Table.CLOS,  
                                            "_type=?   AND _cuid=? " ,
                                            new String[] { Integer.toString(type.index),cuid}, 
                                            null);
        if(mCursor != null){
            if (mCursor.moveToFirst()) {
                // The do/while reads the row moveToFirst landed on before advancing; an empty
                // result leaves an empty list, not null.
                do{
                    objs.add(cursorRiskCommonInfo(mCursor));
                }while(mCursor.moveToNext());
            }
            mCursor.close();
        }
        return objs;
    }
	
    /**删除某一条信息*/
	public int delete(RiskCommonInfo.RiskCommonType type,String id,String cuid){
        // Returns the count of rows the provider reports deleted, 0 when no row matches all three
        // keys.
        return mContentResolver.delete(mAuthorityProvider.getContentURI(), 
                "_i_id=?   AND _type=?   AND _cuid=? ", new String[] {"" + id, Integer.toString(type.index), cuid});
    }
	
    /**插入或更新*/
    public void saveOrUpdate(RiskCommonInfo obj,String cuid){
        ContentValues values = new ContentValues();
        values.put("_i_id", obj.getId());
        values.put(Table.TYPE, obj.getType() .index);
        // The model's toString is stored as the JSON text, and cursorRiskCommonInfo parses it back
        // with BuGsonHolder, so that output must be JSON RiskCommonInfo can be read from.
        values.put(Table.JSON, obj.toString());
        values.put("_cuid", cuid);
        // Same three-key selection as query and delete: for type index 2, id "7" and cuid "u1"
        // only that row changes; the insert below runs only when up is 0, so saving the same key
        // twice leaves one row.
        int up = mContentResolver.update(getContentURI(), values, 
                        "_i_id=?   AND _type=?   AND _cuid=? ",
                        new String[] { "" + obj.getId(),
                                Integer.toString(obj.getType().index), cuid });
        if (up <= 0) {
            mContentResolver.insert(getContentURI(), values);
        }
    }
	
	/**
	 * CLOS is the projection used by both read paths; it leaves out "_cuid", which is filtered on
	 * but never read back.
	 */
	interface Table extends BuTable{
		String TABLE_NAME = "mzj_debt_rates";
		String TYPE = "_type";
		String JSON = "_json";
		String[] CLOS = {"_i_id",TYPE,JSON};
	}

}
