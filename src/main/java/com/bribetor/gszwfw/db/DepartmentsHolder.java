/*
 * Holds the department list for the webId stored in config. initData first takes the list cached
 * by CacheUtils for that webId. If the cache is empty, it starts an asynchronous server request
 * for page 1 with up to 1000 entries, and the response is cached under the requesting webId.
 */
package com.bribetor.gszwfw.db;

import android.content.Context;

import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.util.CacheUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List<Map<String, String>>
 */
public class DepartmentsHolder {
    private static DepartmentsHolder instance;
    /**
     * Static and shared by every caller; it stays null or empty until a cached or fetched list
     * arrives.
     */
    private static List<Map<String, String>> departments;

    private DepartmentsHolder() {
    }

    public static DepartmentsHolder getInstance() {
        if (instance == null) {
            synchronized (synObj) {
                if (instance == null)
                    instance = new DepartmentsHolder();
            }
        }
        return instance;
    }

    private static Object synObj = new Object();

    /**
     * May still return null or an empty list, because initData only starts the fetch and returns
     * before the response arrives.
     */
    public List getData(Context context) {
        if (departments == null) {
            initData(context);
        }
        return departments;
    }

    public void setData(List departments) {
        DepartmentsHolder.departments = departments;
    }

    /**
     * The webId of the most recently started fetch, stored as text; it defaults to "1".
     */
    public String webId = "1";

    public void initData(Context context) {

        // The cache key is the configured webId as text; for example, webId 1 reads the entry
        // stored for "1".
        departments = CacheUtils.getIncrementDeptListResult(context,String.valueOf(CacheUtils.getIntConfig(context, "webId", 1)));
        if (departments == null || departments.size() <= 0) {

            webId = "" + CacheUtils.getIntConfig(context, "webId", 1);
            Map<String, String> paraMap = new HashMap<>();

            paraMap.put("webId", String.valueOf(webId));
            // Only one page is requested, so at most 1000 departments are fetched.
            paraMap.put("pageSize", "1000");
            paraMap.put("pageNo", "1");

            Setting setting = new Setting(context, paraMap);
            LoadDataAsync mLoadDataAsync = new LoadDataAsync(context, setting, false, "");
            mLoadDataAsync.execute();
        }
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
            return BaseClient.getIncrementDeptList(paraMap);
        }

        @Override
        public void onSuccess(Map<String, Object> result, String msg) {
            // A non-empty result replaces the list while its webId is still the configured one, even when "dept" is absent and yields null.
            // It is cached under the webId the request was made for.
            if (result != null && result.size() > 0) {
                // The webId is taken from this request's own parameter map rather than the webId
                // field, which a later initData call may have overwritten.
                String reqWebId = String.valueOf(paraMap.get("webId"));
                List<Map<String, String>> dept = (List<Map<String, String>>) result.get("dept");
                if (reqWebId.equals(String.valueOf(CacheUtils.getIntConfig(context, "webId", 1)))) {
                    departments = dept;
                }

                CacheUtils.putIncrementDeptListResult(context,dept,reqWebId);
            }
        }

        /**
         * A failure leaves departments unchanged, so a null list makes the next getData call try
         * loading again.
         */
        @Override
        public void onFail(String msg, String resCode) {

        }
    }
}
