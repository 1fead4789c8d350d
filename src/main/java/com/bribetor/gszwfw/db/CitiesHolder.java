/*
 * Keeps the list of selectable cities, each a map with name, id, code and webUrl, read from a
 * local SQLite database, together with the currently selected city's webId, code, name and url.
 * Those values live in memory and are persisted through CacheUtils. initData reads the table and,
 * when the database already existed, asks the server for changes since the newest editTime; on
 * success, resetData rewrites the table and the list. notifyCityChanged stores a new selection,
 * reloads departments, clears the cached hot-matter questions and calls every registered listener.
 */
package com.bribetor.gszwfw.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.main.matter.HotMatterBean;
import com.bribetor.gszwfw.util.CacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 城市名称code映射表
 */
public class CitiesHolder {
    private static CitiesHolder instance;

    private CitiesHolder() {
    }

    private List<Map<String, String>> cities;

    public static CitiesHolder getInstance() {
        if (instance == null) {
            // Double-checked locking on synObj: the second null check stops two threads that both
            // passed the first check from each creating an instance.
            synchronized (synObj) {
                if (instance == null)
                    instance = new CitiesHolder();
            }
        }
        return instance;
    }

    private static Object synObj = new Object();

    /**
     * If nothing has been loaded yet, this reads the database synchronously on the caller's thread
     * before returning.
     */
    public List getData(Context context) {
        if (cities == null) {
            initData(context);
        }
        return cities;
    }

    private int webId;
    private String code;
    private String webName;
    private String webUrl;

    public int getWebId(Context context) {
        // A webId of 0 or less counts as unset and is reloaded from config, defaulting to 1.
        if (webId <= 0) {
            webId = CacheUtils.getIntConfig(context, "webId", 1);
        }
        return webId;
    }

    public String getCode(Context context) {
        // A null or empty code is reloaded from the "webCode" config entry, falling back to the
        // default given here.
        if (code == null || "".equals(code)) {
            code = CacheUtils.getStringConfig(context, "webCode", "620000000000");
        }
        return code;
    }

    public String getWebName(Context context) {
        if (webName == null || "".equals(webName)) {
            webName = CacheUtils.getStringConfig(context, "webName", "甘肃省");
        }
        return webName;
    }

    public String getWebUrl(Context context) {
        if (webUrl == null || "".equals(webUrl)) {
            webUrl = CacheUtils.getStringConfig(context, "webUrl", "www.gszwfw.gov.cn");
        }
        return webUrl;
    }

    public void setData(List cities) {
        this.cities = cities;
    }

    public void initData(Context context) {
        List<Map<String, String>> temp = new ArrayList<>();
        CitiesDb db = new CitiesDb(context);
        // A server refresh is requested only when init() returns true; otherwise only the local
        // rows are read.
        boolean isExist = db.init();
        SQLiteDatabase sdb = db.getReadableDatabase();
        if (isExist) {
            // max(editTime) yields a single row. On an empty table the value is null, so "time" is
            // sent as null.
            String sql = "select max(editTime) from city";
            Cursor cursor = sdb.rawQuery(sql, null);
            Map param = new HashMap();
            while (cursor.moveToNext()) {
                String editTime = cursor.getString(0);
                param.put("time",editTime);
            }
            cursor.close();
            Setting setting = new Setting(context,param);
            // The request runs asynchronously. This method goes on to set cities from the local
            // rows, and a later successful response may replace them through resetData.
            LoadDataAsync mLoadDataAsync = new LoadDataAsync(context, setting, false, "");
            mLoadDataAsync.execute();

        }
        // The column order here fixes the map keys: webName→name, webId→id, areaCode→code,
        // webUrl→webUrl. Every value is kept as a String.
        String sql = "select webName, webId, areaCode,webUrl from city";
        Cursor cursor = sdb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Map<String, String> tempMap = new HashMap<>();
            tempMap.put("name", cursor.getString(0));
            tempMap.put("id", cursor.getString(1));
            tempMap.put("code", cursor.getString(2));
            tempMap.put("webUrl", cursor.getString(3));
            temp.add(tempMap);
        }
        cursor.close();
        sdb.close();
        // The list is built in a local variable and assigned once, so readers see either the old
        // list or the complete new one.
        cities = temp;
    }

    private String mCityUrl;

    /**
     * Reads column 0 of each temp_web row and keeps the last one. The result is an empty string
     * when init() returns false or the table has no rows.
     */
    public void initCityUrlData(Context context) {
        String temp = "";
        CityIpDb db = new CityIpDb(context);
        boolean isExist = db.init();
        SQLiteDatabase sdb = db.getReadableDatabase();
        if (isExist) {
            String str = "SELECT * FROM temp_web";
            Cursor cursor = sdb.rawQuery(str, null);
            while (cursor.moveToNext()) {
                temp = cursor.getString(0);
            }
            cursor.close();
        }
        sdb.close();
        mCityUrl = temp;
    }

    /**
     * @param context
     * @param webId     第一级区域ID 厅局编码
     * @param code      第二级区域编码 地市区县ID(*00000) 获取部门列表、及最新版本使用
     * @param webName  区域名称
     * @param webUrl    区域 URL
     * @func 切换城市
     */
    public void notifyCityChanged(Context context, int webId, String code, String webName, String webUrl) {
        // The in-memory fields are set first so the getters return the new values without going
        // back to config.
        this.webId = webId;
        this.webName = webName;
        this.code = code;
        this.webUrl = webUrl;
        CacheUtils.setIntConfig(context, "webId", webId);
        CacheUtils.setStringConfig(context, "webName", webName);
        CacheUtils.setStringConfig(context, "webCode", code);
        CacheUtils.setStringConfig(context, "webUrl", webUrl);

        // This must come after the config writes above, because DepartmentsHolder.initData reads
        // "webId" from config to choose which departments to load.
        DepartmentsHolder.getInstance().initData(context);
        if (HotMatterBean.getInstance().qzqd_question != null) {
            HotMatterBean.getInstance().qzqd_question.clear();
        }

        // Null listeners are gathered and removed after the loop; removing them from the HashSet
        // while iterating it would throw ConcurrentModificationException.
        Set<OnCityChangedlistener> tempSet = new HashSet<>();

        for (OnCityChangedlistener obj : pool) {
            if (obj == null) {
                tempSet.add(obj);
            } else {
                obj.onCityChanged(webId, code, webName, webUrl);
            }
        }
        pool.removeAll(tempSet);
    }


    /**
     * A HashSet, so registering the same listener twice keeps a single entry and it is called once
     * per change.
     */
    private Set<OnCityChangedlistener> pool = new HashSet<>();

    public interface OnCityChangedlistener {
        void onCityChanged(int webId, String code, String webName, String webUrl);

        boolean enableCityChange();
    }

    public void addLogic(OnCityChangedlistener onCityChangedlistener) {
        pool.add(onCityChangedlistener);
    }

    public void removeLogic(OnCityChangedlistener onCityChangedlistener) {
        pool.remove(onCityChangedlistener);
    }


    private class Setting implements LoadDataAsync.LoadDataSetting {
        Map paraMap;
        Context context;

        Setting(Context context, Map paraMap) {
            this.paraMap = paraMap;
            this.context = context;
        }

        @Override
        public ResponseObject requestList() throws Exception {
            // Posts the parameter map, holding "time" as the newest local editTime, to the area
            // list endpoint.
            return BaseClient.doPostRequest("area/getAreaWebIdList", paraMap);
        }

        @Override
        public void onSuccess(Map<String, Object> result, String msg) {
            //根据数据大小决定是否清除数据库,重置旧数据并读入新的数据
            List datas = (List) result.get("data");
            // A missing or empty "data" list leaves the local table and the in-memory list
            // untouched.
            if (datas != null && datas.size() > 0) {
                resetData(context, datas);
            }
        }

        @Override
        public void onFail(String msg, String resCode) {

        }
    }

    /**
     * Delete and inserts share one transaction. If any insert throws, endTransaction runs without
     * success being marked, which rolls back the delete too and keeps the old rows.
     */
    private void resetData(Context context, List<Map> data) {
        CitiesDb citydb = new CitiesDb(context);
        SQLiteDatabase db = citydb.getReadableDatabase();

        // 清除旧数据,存入新数据
        db.beginTransaction();

        String sql = "DELETE FROM city";
        db.execSQL(sql);
        // The insert is positional: values go in the order AREANAME, AREACODE, WEBID, areaLevel,
        // editTime, webUrl, so they must match the city table's column order. String.valueOf turns
        // a missing key into the text "null", which is then stored as-is.
        String addDataSQL = "INSERT INTO city VALUES(?,?,?,?,?,?);";//6
        try {
            for (Map m : data) {
                new ContentValues();
                db.execSQL(addDataSQL, new String[]{ String.valueOf(m.get("AREANAME")),String.valueOf(m.get("AREACODE")),String.valueOf(m.get("WEBID")),String.valueOf(m.get("areaLevel")),String.valueOf(m.get("editTime")),String.valueOf(m.get("webUrl"))});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        List<Map<String, String>> temp = new ArrayList<>();

        // Re-reads the rewritten table with the same column-to-key mapping as initData.
        String sql2 = "select webName, webId, areaCode, webUrl from city";
        Cursor cursor = db.rawQuery(sql2, null);
        while (cursor.moveToNext()) {
            Map<String, String> tempMap = new HashMap<>();
            tempMap.put("name", cursor.getString(0));
            tempMap.put("id", cursor.getString(1));
            tempMap.put("code", cursor.getString(2));
            tempMap.put("webUrl", cursor.getString(3));
            temp.add(tempMap);
        }
        cursor.close();
        db.close();
        // The in-memory list is replaced only when the table yielded at least one row.
        if (temp != null && temp.size() > 0)
            cities = temp;
    }
}
