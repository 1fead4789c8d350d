/*
 * Loads theme name/value pairs from the "theme" table of ThemeDb into two static lists, rows of
 * theme_type 1 into personData and type 2 into legalData. Each element is a map with keys "name"
 * and "value", ordered by theme_value. The getters load their list on demand when it is null or
 * empty, and initData(Context) reloads both.
 */
package com.bribetor.gszwfw.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主题数据管理
 * 
 * 
 */
public class ThemeHolder {

    /**
     * Created under a lock on synObj, with a second null check inside so only one instance is
     * built.
     */
    private static ThemeHolder instance;
    private static Object synObj = new Object();
    /**
     * Static caches that stay until initData replaces them; a type with no rows leaves an empty
     * list, so its getter queries the database again on every call.
     */
    private static List<Map<String,String>> personData;
    private static List<Map<String,String>> legalData;

    private ThemeHolder() {
    }

    public static ThemeHolder getInstance() {
        if (instance == null) {
            synchronized (synObj) {
                if (instance == null) {
                    instance = new ThemeHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 获取个人主题数据
     */
    public List getPersonData(Context context) {
        if(personData == null || personData.size() == 0){
            initData(context,1);
        }
        return personData;
    }

    public List getLegalData(Context context) {
        if(legalData == null || legalData.size() == 0){
            initData(context,2);
        }
        return legalData;
    }

    /**
     * Reloads type 1 and then type 2, each with its own database open and close.
     */
    public void initData(Context context) {
        initData(context,1);
        initData(context,2);
    }

    public void initData(Context context, int type) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        ThemeDb themeDb = new ThemeDb(context);
        themeDb.init(); //初始化数据库
        SQLiteDatabase db = themeDb.getReadableDatabase();
        String st = "select theme_name, theme_value from theme where theme_type = ? order by theme_value";
        // The type goes in as a text argument, for example 2 becomes "2".
        Cursor cursor = db.rawQuery(st, new String[] { 
                type + ""
        });
        Map<String, String> tempMap;
        // moveToNext from the cursor's starting position before the first row reads every row and
        // skips the loop when there are none.
        while (cursor.moveToNext()) {
            tempMap = new HashMap<String, String>();
            tempMap.put("name", cursor.getString(0));
            tempMap.put("value", cursor.getString(1));
            list.add(tempMap);
        }
        cursor.close();
        // A new ThemeDb is opened for each load and closed here once the rows are copied.
        db.close();
        // A type other than 1 or 2 runs the query but its list is discarded.
        if(1 == type){
            personData = list;
        }else if(2 == type){
            legalData = list;
        }
    }

}
