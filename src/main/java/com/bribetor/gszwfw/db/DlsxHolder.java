/*
 * Fetches per-type item counts for the current region code and a department code prefix, then
 * removes duplicate entries and entries whose count is zero, and orders the rest by the fixed type
 * table. The result sits in one static list that is not keyed by prefix: once it is non-empty,
 * initData makes no request and getData returns the same list whatever prefix is passed. The fetch
 * is asynchronous, so the first getData call returns null.
 */
package com.bribetor.gszwfw.db;

import android.content.Context;

import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DlsxHolder {
    private static DlsxHolder instance;
    private static List<Map<String, Object>> mQlsxTypeResult;

    private DlsxHolder() {
    }

    public static DlsxHolder getInstance() {
        if (instance == null) {
            synchronized (synObj) {
                if (instance == null)
                    instance = new DlsxHolder();
            }
        }
        return instance;
    }
    private static Object synObj = new Object();
    public List getData(Context context,String departCodePre) {

        if (mQlsxTypeResult == null) {
            initData(context,departCodePre);
        }
        return mQlsxTypeResult;
    }

    public void setData(List<Map<String, Object>> mQlsxTypeResult) {
        DlsxHolder.mQlsxTypeResult = mQlsxTypeResult;
    }


    public void initData(Context context,String departCodePre) {

       if(mQlsxTypeResult==null||mQlsxTypeResult.size()<=0){
           Map<String, String> paraMap = new HashMap<String, String>();
            // The region is the current city code taken from CitiesHolder.
            paraMap.put("regionCode", CitiesHolder.getInstance().getCode(context));
            paraMap.put("departCode", departCodePre);
            paraMap.put("pageNo","1");
            // Only the first page of 40 entries is requested.
            paraMap.put("pageSize","40");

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
            return BaseClient.getqzstylenumList(paraMap);
        }

        @Override
        public void onSuccess(Map<String, Object> result, String msg) {
            if (result != null && result.size() > 0) {
                collectListResult = (List<Map<String, Object>>) result.get("data");
                if (collectListResult != null && collectListResult.size() > 0) {
                    // 去除重复项
                    for (int i = 0; i < collectListResult.size() - 1; i++) {
                        for (int j = collectListResult.size() - 1; j > i; j--) {
                            if (collectListResult.get(j).equals(collectListResult.get(i))) {
                                collectListResult.remove(j);
                            }
                        }
                    }
                    // 去除数量为 0 的项
                    for(int index=collectListResult.size()-1;index>=0;index--){
                        Map<String, Object> styleDataMap = collectListResult.get(index);
                        i_num=String.valueOf(styleDataMap.get("num"));
                        // Matches "0" and "0.0", so a zero count is dropped whether num arrives as
                        // a whole or a decimal value. A missing num becomes "null" and the entry
                        // is kept.
                        if("0".equals(i_num)||"0.0".equals(i_num)){
                            collectListResult.remove(index);
                        }
                    }

                    // Each success replaces the entries of any existing list, so a second
                    // success does not add its entries again.
                    if (mQlsxTypeResult == null) {
                        mQlsxTypeResult = new ArrayList<Map<String, Object>>();
                    } else {
                        // Clearing modifies the same list object that getData may already have
                        // handed out, so earlier callers see the new contents.
                        mQlsxTypeResult.clear();
                    }
                    // 按 mTypeName 的顺序排列
                    for (int i = 0; i < mTypeName.length; i++) {
                        for (int j = 0; j < collectListResult.size(); j++) {
                            Map<String, Object> map = collectListResult.get(j);
                            if (mTypeName[i][1].equals(String.valueOf(map.get("TYPE")))) {
                                mQlsxTypeResult.add(map);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFail(String msg, String resCode) {

        }
    }
    /**
     * Scratch state used only inside onSuccess.
     */
    private List<Map<String, Object>> collectListResult;
    private String i_num;
    /**
     * Only the second column, the TYPE code, is used for matching here; its row order decides the
     * output order.
     */
    private static String[][] mTypeName = new String[][]{{"行政许可", "XK"}, {"行政处罚", "CF"}, {"行政强制", "QZ"},
            {"行政征收", "ZS"}, {"行政确认", "QR"}, {"行政奖励", "JL"},
            {"行政监督", "JD"}, {"行政给付", "GF"}, {"行政裁决", "CJ"},
            {"其他行政权力", "QT"}};



}
