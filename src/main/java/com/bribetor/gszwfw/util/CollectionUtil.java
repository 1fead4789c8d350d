/*
 * Keeps a list of saved items as JSON objects in a single file in the app cache directory, written
 * as comma-separated objects without enclosing brackets. collect appends one object after a
 * duplicate check, and getCollectionList wraps the text in brackets so it parses as a JSON array.
 * checkCollected and uncollect treat two entries as equal when they have the same key count and
 * equal string values for every key. Removal rebuilds the file: uncollect edits the parsed list,
 * then afterRemove truncates the file and replays collect for each remaining entry. All methods
 * are static and share only the file, with no locking between calls.
 */
package com.bribetor.gszwfw.util;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏管理器
 */

public class CollectionUtil {
    /**
     * Name of the file inside the cache directory. Every method reaches it through
     * getCollectCacheFile, so all of them read and write the same file.
     */
    public static final String COLLECTION = "my_collection";

    /**
     * Result codes of collect: EXIST when an equal entry is already stored, SUCCESS when the entry
     * was written, FAILURE when writing threw an IOException.
     */
    public static final int EXIST = 0;
    public static final int SUCCESS = 1;
    public static final int FAILURE = -1;

    /**
     * Appends json to the file unless checkCollected already finds an equal entry. The text is
     * written as given, so it must be a single JSON object for later parsing to succeed.
     */
    public static int collect(Context context, String json) {
        int flag = SUCCESS;
        if (checkCollected(context, json)) {
            flag = EXIST;
            return flag;
        }
        BufferedWriter bw = null;
        try {
            File collFile = getCollectCacheFile(context);
            // Append mode keeps the existing entries. The length is read from disk before anything
            // is buffered, so the comma goes in only when an entry is already stored. For example,
            // an empty file receives {"a":"1"}, and the next call writes ,{"b":"2"}.
            bw = new BufferedWriter(new FileWriter(collFile, true));
            if (collFile.length() > 0) {
                bw.append(",");
            }
            bw.append(json);
        } catch (IOException e) {
            e.printStackTrace();
            flag = FAILURE;
        } finally {
            try {
                bw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Removes one stored entry that is equal to json under the same rule as checkCollected.
     * Returns without touching the file when the stored text does not parse.
     */
    public static void uncollect(Context context, String json) {
        List<JSONObject> list = getCollectionList(context);
        if (list == null) {
            return;
        }
        boolean flag;
        int index = -1;
        JSONObject jsonObj = stringToJsonObject(json);
        // The loop does not break, so when several entries match, index ends on the last of them,
        // and only that entry is removed.
        for (int i = 0; i < list.size(); i++) {
            JSONObject readObj = list.get(i);
            flag = true;
            // Entries with a different number of keys are skipped. An equal key count plus an
            // equal getString value for every stored key counts as a match.
            if (readObj.length() == jsonObj.length()) {
                for (Iterator it = readObj.keys(); it.hasNext(); ) {
                    String key = (String) it.next();
                    try {
                        if (!readObj.getString(key).equals(jsonObj.getString(key))) {
                            flag = false;
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    index = i;
                }
            }
        }
        if (index != -1) {
            list.remove(index);
        }

        // When the content parses, the file is rewritten even when nothing matched.
        afterRemove(context, list);
    }

    /**
     * Empties the file by opening it without append and writing zero bytes. The file itself stays
     * in place.
     */
    public static void clear(Context context) {
        File collFile = getCollectCacheFile(context);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(collFile);
            fos.write(new byte[0]);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses json into an object and returns null instead of throwing when the text is not a valid
     * JSON object.
     */
    private static JSONObject stringToJsonObject(String json) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * 操作删除后，重新写入list到cache
     */
    public static void afterRemove(Context context, List<JSONObject> list) {
        // Truncates the file first so the replayed entries start from an empty file. collect then
        // puts the commas back between them.
        File collFile = getCollectCacheFile(context);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(collFile);
            fos.write(new byte[0]);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //重新写入
        for (int i = 0; i < list.size(); i++) {
            // Each entry goes back through collect, and so through checkCollected, which rereads
            // the file. An entry equal to one already rewritten gets EXIST and is dropped, so
            // duplicates collapse to a single entry.
            collect(context, list.get(i).toString());
        }
    }

    /**
     * Returns the raw file text, or an empty string when the file is missing or reading throws.
     */
    public static String getCollectionString(Context context) {
        File collFile = getCollectCacheFile(context);
        try {
            if (collFile.exists()) {
                FileInputStream collFis = new FileInputStream(collFile);
                return new FileReadUtil().readFileContent(collFis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static List<JSONObject> getCollectionList(Context context) {
        List<JSONObject> insertList = new ArrayList<>();
        // The file holds objects without brackets, so brackets are added here. An empty file
        // becomes [] and an empty list, while {"a":"1"},{"b":"2"} becomes a two-element array.
        String readString = "[" + getCollectionString(context) + "]";
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(readString);
            for (int i = 0; i < jsonArray.length(); i++) {
                insertList.add((JSONObject) jsonArray.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Null rather than an empty list signals text that does not parse. checkCollected then
            // reports nothing stored, and uncollect skips the removal.
            insertList = null;
        }

        return insertList;
    }

    /**
     * Uses the same equality rule as uncollect. If json lacks a key of a same-sized stored entry,
     * that entry does not match and the remaining entries are still checked.
     */
    public static boolean checkCollected(Context context, String json) {
        boolean flag;
        JSONObject jsonObj = stringToJsonObject(json);
        List<JSONObject> list = getCollectionList(context);
        if (list == null) {
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            JSONObject readObj = list.get(i);
            flag = true;
            // Only same-sized entries are compared, and the first one whose every key matches ends
            // the search with true.
            if (readObj.length() == jsonObj.length()) {
                for (Iterator it = readObj.keys(); it.hasNext(); ) {
                    String key = (String) it.next();
                    try {
                        if (!readObj.getString(key).equals(jsonObj.getString(key))) {
                            flag = false;
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        flag = false;
                        break; //跳出循环
                    }
                }
                if (flag) {
                    return flag;
                }
            }
        }

        // Also reached for an empty list, so an empty collection never reports a match.
        return false;
    }

    /**
     * 获取缓存文件
     */
    private static File getCollectCacheFile(Context context) {
        // Creates the file when it is missing, so readers see an empty file rather than none. A
        // failed creation is only logged, and the File is returned anyway.
        File dir = context.getCacheDir();
        File collFile = new File(dir, COLLECTION);
        if (!collFile.exists()) {
            try {
                collFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return collFile;
    }

}
