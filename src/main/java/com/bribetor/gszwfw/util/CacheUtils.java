/*
 * Stores small app state in SharedPreferences through static helpers: a '#'-joined search history,
 * typed values in "config", the user profile and the city choice each in a file of its own, and
 * object lists serialized as JSON arrays. The history uses three static caches: the preferences
 * handle, a set used to spot repeated entries, and a list reused by every getHistory call.
 * addHistTory writes new entries to the front. The clearHistory methods rebuild the stored string
 * and drop the set, which addHistTory then reloads from disk. The list readers parse the JSON back
 * field by field and return an empty list when nothing was stored.
 */
package com.bribetor.gszwfw.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bribetor.gszwfw.bean.CityTagBean;
import com.bribetor.gszwfw.bean.GovernmentAffairsResult;
import com.bribetor.gszwfw.bean.MyWorkBean;
import com.bribetor.gszwfw.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers over SharedPreferences. The search history and the cached JSON lists share the
 * file search_fragment_history under different keys.
 */
public class CacheUtils {

	private static final String SEARCH_FRAGMENT_HISTORY = "search_fragment_history";
	private static final String TAG = "history";
	private static final String CONFIG = "config";
	/**
	 * Handed back by every getHistory call and cleared at the start of the next one, so a caller
	 * still holding an earlier result sees its contents replaced.
	 */
	private static List<String> list;
	/**
	 * Bound to the Context passed on first use; calls with later contexts reuse it.
	 */
	private static SharedPreferences sp;
	/**
	 * Loaded from disk on the first addHistTory and again after each clearHistory sets it to null.
	 * It only answers whether an entry is already stored.
	 */
	private static Set<String> set;

	/**
	 * New entries go to the front, so the stored string runs newest first. Repeating an entry
	 * moves it to the front: "c#a#ab" plus "a" removes the equal entry, giving "c#ab", and stores
	 * "a#c#ab". An entry already first is left as is.
	 */
	public static void addHistTory(Context context, String data) {
		if (set == null) {
			set = new HashSet<String>();
			initCollection(context, set);
		}
		// 1.加入内存集合
		if (!set.contains(data)) {
			set.add(data);
			// 2.加入硬盘中
			getSp(context).edit().putString(TAG, getString(context) != null ? data + "#" + getString(context) : data)
					.commit();
		} else {
			// The appended '#' lets the last entry match "#data#" as well: with "c#a" and "a",
			// "c#a#" becomes "c#", and "a#c" is stored.
			String history = getString(context) + "#";
			// 提前到最近搜索的位置
			if (history.contains("#" + data + "#")) {
				history = history.replace("#" + data + "#", "#");
				// 存储到首位
				getSp(context).edit().putString(TAG, data + "#" + history.substring(0, history.length() - 1)).commit();
			}
		}
	}

	/**
	 * 获得历史搜索记录
	 * 
	 * @param context
	 * @return
	 */
	public static List<String> getHistory(Context context) {
		// Rereads the stored string on every call, so the result reflects writes made by the other
		// methods.
		if (list == null) {
			list = new ArrayList<String>();
		} else {
			list.clear();
		}
		return initCollection(context, list);
	}

	/**
	 * 获得历史搜索记录
	 * 
	 * @param context
	 * @param i
	 *            位置
	 * @return 搜索历史的记录
	 */
	public static String getHistory(Context context, int i) {
		// Reloads the whole history for each lookup; an index outside 0..size-1 throws
		// IndexOutOfBoundsException.
		return getHistory(context).get(i);
	}

	/**
	 * 清空搜索的历史记录
	 * 
	 * @param context
	 */
	public static void clearHistory(Context context) {
		// Removes only the history key: the cached lists share search_fragment_history. The
		// memory set is dropped, so the next addHistTory reloads it from what
		// clearHistory(context, position) writes back.
		set = null;
		getSp(context).edit().remove(TAG).commit();
	}

	/**
	 * 清空指定位置的搜索的历史记录
	 * 
	 * @param context
	 * @param position
	 */
	public static void clearHistory(Context context, int position) {
		// The history is read before it is cleared, because clearing removes it. For
		// example, "a#b#c" with position 1 is stored as "a#c". When nothing remains, nothing is
		// written and the history stays absent.
		List<String> data = getHistory(context);
		StringBuilder res = new StringBuilder();
		// clearHistory does not touch the static list, so data keeps the entries read above.
		clearHistory(context);
		// An out-of-range position throws here, after the stored history has already been removed.
		data.remove(position);
		int len = data.size();
		if (len > 0) {
			// Joins the entries with '#' between them and none after the last, the same form
			// addHistTory writes.
			for (int i = 0; i < len; i++) {
				res.append(data.get(i));
				if (i != len - 1) {
					res.append('#');
				}
			}
			getSp(context).edit().putString(TAG, res.toString()).commit();
		}
	}

	private static SharedPreferences getSp(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(SEARCH_FRAGMENT_HISTORY, Context.MODE_PRIVATE);
		}
		return sp;
	}

	/**
	 * 读取以#分隔的历史搜索记录
	 * 
	 * @param context
	 * @return
	 */
	private static String getString(Context context) {
		// 无记录时返回null
		return getSp(context).getString(TAG, null);
	}

	/**
	 * 初始化硬盘到内存集合中
	 * 
	 * @param context
	 * @param container
	 */
	@SuppressWarnings("unchecked")
	private static <T> T initCollection(Context context, T container) {
		// split drops trailing empty strings, so "a#b#" gives two entries, while "a##b" gives an
		// empty entry between a and b.
		String history = getString(context);
		if (history != null) {
			String[] res = history.split("#");
			for (String str : res) {
				// split never yields null. Because of the instanceof check, a container that is
				// not a Collection comes back unchanged.
				if (str != null && container instanceof Collection) {
					((Collection<String>) container).add(str);
				}
			}
		}
		// Returning the container typed as T lets getHistory return its List directly.
		return container;
	}

	// ---------------------------------------------------------------------------------------------------
	public static void setBoolConfig(Context c, String key, boolean value) {
		// Each config accessor opens the "config" file by name on every call, separate from the
		// history file, and commit writes before it returns.
		c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolConfig(Context c, String key, boolean defaultVal) {
		return c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getBoolean(key, defaultVal);
	}

	public static void setStringConfig(Context c, String key, String value) {
		c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getStringConfig(Context c, String key, String defaultVal) {
		return c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString(key, defaultVal);
	}

	public static void setIntConfig(Context c, String key, int value) {
		c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public static int getIntConfig(Context c, String key, int defaultVal) {
		return c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getInt(key, defaultVal);
	}

	public static void setLongConfig(Context c, String key, long value) {
		c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
	}

	public static long getLongConfig(Context c, String key, long defaultVal) {
		return c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getLong(key, defaultVal);
	}

	public static void putUserInfoBean(Context c, UserInfoBean cbean) {
		// 创建SharedPreferences对象
		SharedPreferences mySharedPreferences = c.getSharedPreferences("userinfobean", Context.MODE_PRIVATE);
		// 实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// All fields go into one editor and are written by a single commit, overwriting the same
		// keys from any profile saved before.
		editor.putString("mUserId", cbean.getmUserId());
		editor.putString("mUserName", cbean.getmUserName());
		editor.putString("name", cbean.getName());
		editor.putString("mUserType", cbean.getmUserType());
		editor.putBoolean("mRemeberPassword", cbean.ismRemeberPassword());
		editor.putBoolean("mIsLoading", cbean.ismIsLoading());
		editor.putBoolean("ifIdCard", cbean.ifIdCard);
		editor.putString("businessCode", cbean.getBusinessCode());
		editor.putString("businessName", cbean.getBusinessName());
		editor.putString("idCard", cbean.getIdCard());
		editor.putString("token", cbean.getToken());
		// 提交
		editor.commit();
	}
	public static UserInfoBean getUserInfo(Context c){
		// 创建SharedPreferences对象
		SharedPreferences mySharedPreferences = c.getSharedPreferences("userinfobean", Context.MODE_PRIVATE);
		// 读取Preferences中保存的值
		UserInfoBean cbean = new UserInfoBean();
		// Absent keys read as empty strings or false, so a profile that was never saved still
		// gives every setter a non-null value.
		cbean.setmUserId(mySharedPreferences.getString("mUserId", ""));
		cbean.setmUserName(mySharedPreferences.getString("mUserName",""));
		cbean.setName(mySharedPreferences.getString("name",""));
		cbean.setmUserType(mySharedPreferences.getString("mUserType","1"));
		// The user type falls back to "1" both when the key is absent and when an empty string was
		// stored.
		if("".equals(cbean.getmUserType())){
			cbean.setmUserType("1");
		}
		cbean.setBusinessCode(mySharedPreferences.getString("businessCode",""));
		cbean.setBusinessName(mySharedPreferences.getString("businessName",""));
		cbean.setmRemeberPassword(mySharedPreferences.getBoolean("mRemeberPassword",false));
		cbean.setmIsLoading(mySharedPreferences.getBoolean("mIsLoading", false));
		cbean.ifIdCard = mySharedPreferences.getBoolean("ifIdCard", false);
		cbean.setIdCard(mySharedPreferences.getString("idCard", ""));
		cbean.setToken(mySharedPreferences.getString("token", ""));

		return cbean;

	}



	public static void putCityTagBean(Context c, CityTagBean todata) {

		// 创建SharedPreferences对象
		SharedPreferences mySharedPreferences = c.getSharedPreferences("cityTagBean", Context.MODE_PRIVATE);
		// 实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("mSelectCityName", todata.getmSelectCityName());
		editor.putString("mSelectdistrictName", todata.getmSelectdistrictName());
		editor.putInt("P_TAG", todata.getP_TAG());
		editor.putInt("C_TAG", todata.getC_TAG());
		// 提交
		editor.commit();
	}

	public static CityTagBean getCityTagBean(Context c) {
		// 创建SharedPreferences对象
		SharedPreferences mySharedPreferences = c.getSharedPreferences("cityTagBean", Context.MODE_PRIVATE);
		CityTagBean todata = new CityTagBean();
		// With no saved choice, the bean gets fixed default names and both tags 0.
		todata.setmSelectCityName(mySharedPreferences.getString("mSelectCityName", "甘肃省"));
		todata.setmSelectdistrictName(mySharedPreferences.getString("mSelectdistrictName", "省级站点"));
		todata.setP_TAG(mySharedPreferences.getInt("P_TAG", 0));
		todata.setC_TAG(mySharedPreferences.getInt("C_TAG", 0));
		return todata;

	}
	public static void putMyWorkBeandata(Context content,List<MyWorkBean> data) {

		JSONArray mJsonArray = new JSONArray();
		// Each bean becomes one object with three keys. If a put fails, the partly filled object
		// is still appended, so positions in the array still match data.
		for ( int i = 0; i < data.size(); i++){
			MyWorkBean bean = data.get(i);
			JSONObject object = new JSONObject();
			try {
				object.put("HOTWORKNAME", bean.HOTWORKNAME);
				object.put("WORKTYPE", bean.WORKTYPE);
				object.put("WORKVALUE", bean.WORKVALUE);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mJsonArray.put(object);
		}

		// Mode 0 is MODE_PRIVATE. The array goes under its own key in the history file, so it
		// survives clearHistory, which removes only the history key.
		SharedPreferences sp = content.getSharedPreferences(
				SEARCH_FRAGMENT_HISTORY, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("MyWorkBean", mJsonArray.toString());
		editor.commit();
	}

	public static List<MyWorkBean> getMyWorkBeandata(Context context) {

		List<MyWorkBean> data = new ArrayList<>() ;
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				SEARCH_FRAGMENT_HISTORY, Context.MODE_PRIVATE);
		// The empty-string default fails to parse, so with no cache the method returns an empty
		// list.
		String result = mySharedPreferences.getString("MyWorkBean", "");
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject itemObject = array.getJSONObject(i);
				MyWorkBean itemMap = new MyWorkBean();
				itemObject.names();
				// getString throws when a key is missing, which ends reading at that item.
				itemMap.HOTWORKNAME = itemObject.getString("HOTWORKNAME");
				itemMap.WORKTYPE = itemObject.getString("WORKTYPE");
				itemMap.WORKVALUE = itemObject.getString("WORKVALUE");
				data.add(itemMap);

			}
		} catch (JSONException e) {
			// 无缓存或格式错误时返回已读取的部分
		}
		return data;

	}

	// 缓存政务事项列表
	public static void putGovernmentAffairsdata(Context c,
												List<GovernmentAffairsResult.GovernmentAffairsBean> info) {

		JSONArray mJsonArray = new JSONArray();
		for (int i = 0; i < info.size(); i++) {
			GovernmentAffairsResult.GovernmentAffairsBean bean = info.get(i);
			JSONObject object = new JSONObject();
			try {
				object.put("id", bean.id);
				object.put("ITEMS_NAME", bean.ITEMS_NAME);
				object.put("url", bean.url);
				object.put("web_id", bean.web_id);
				object.put("parameters", bean.parameters);
				object.put("pic_url", bean.pic_url);
				object.put("YGZW_PIC_URL", bean.YGZW_PIC_URL);
				// Same layout as putMyWorkBeandata, but with eight keys; num is stored as a number
				// and read back with getInt.
				object.put("num", bean.num);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mJsonArray.put(object);
		}

		SharedPreferences sp = c.getSharedPreferences(
				SEARCH_FRAGMENT_HISTORY, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("GovernmentAffairsBean", mJsonArray.toString());
		editor.commit();
	}

	// 读取缓存的政务事项列表
	public static ArrayList<GovernmentAffairsResult.GovernmentAffairsBean> getGovernmentAffairsdata(
			Context context) {
		ArrayList<GovernmentAffairsResult.GovernmentAffairsBean> info = new ArrayList<GovernmentAffairsResult.GovernmentAffairsBean>();
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				SEARCH_FRAGMENT_HISTORY, Context.MODE_PRIVATE);
		String result = mySharedPreferences.getString("GovernmentAffairsBean",
				"");
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject itemObject = array.getJSONObject(i);
				// GovernmentAffairsBean is an inner class, so a fresh outer
				// GovernmentAffairsResult is created for each item.
				GovernmentAffairsResult.GovernmentAffairsBean itemMap = new GovernmentAffairsResult().new GovernmentAffairsBean();
				itemObject.names();
				itemMap.id = itemObject.getString("id");
				itemMap.ITEMS_NAME = itemObject.getString("ITEMS_NAME");
				itemMap.url = itemObject.getString("url");
				itemMap.web_id = itemObject.getString("web_id");
				itemMap.parameters = itemObject.getString("parameters");
				itemMap.pic_url = itemObject.getString("pic_url");
				itemMap.YGZW_PIC_URL = itemObject.getString("YGZW_PIC_URL");
				// getInt also accepts a numeric string, and throws if num is missing or not a
				// number.
				itemMap.num = itemObject.getInt("num");
				info.add(itemMap);
			}

		} catch (JSONException e) {
			// 无缓存或格式错误时返回已读取的部分
		}

		return info;
	}


	// 缓存部门列表
	public static void putIncrementDeptListResult(Context c,
												  List<Map<String, String>> info, String cachename) {

		JSONArray mJsonArray = new JSONArray();
		for (int i = 0; i < info.size(); i++) {
			Map<String, String> bean = info.get(i);
			JSONObject object = new JSONObject();
			try {
				// String.valueOf turns a missing map value into the text "null", which is stored
				// and read back as that text.
				object.put("name", String.valueOf(bean.get("name")));
				object.put("id", String.valueOf(bean.get("id")));
				object.put("deptid", String.valueOf(bean.get("deptid")));

			} catch (JSONException e) {
				e.printStackTrace();
			}

			mJsonArray.put(object);
		}

		SharedPreferences sp = c.getSharedPreferences(
				SEARCH_FRAGMENT_HISTORY, 0);
		SharedPreferences.Editor editor = sp.edit();
		// The caller chooses the key. It must differ from "history", "MyWorkBean" and
		// "GovernmentAffairsBean", which share this file, or it overwrites them.
		editor.putString(cachename, mJsonArray.toString());
		editor.commit();
	}
	// 读取缓存的部门列表
	public static List<Map<String, String>> getIncrementDeptListResult(
			Context context, String cachename) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				SEARCH_FRAGMENT_HISTORY, Context.MODE_PRIVATE);
		// The default "1" is not a JSON array, so parsing throws and an absent cache gives an
		// empty list.
		String result = mySharedPreferences.getString(cachename, "1");
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject itemObject = array.getJSONObject(i);
				Map<String, String> itemMap = new HashMap<String, String>();
				itemObject.names();
				// get throws for a missing key, and String.valueOf turns any stored value, number
				// or string, into text.
				itemMap.put("name", String.valueOf(itemObject.get("name")));
				itemMap.put("id", String.valueOf(itemObject.get("id")));
				itemMap.put("deptid", String.valueOf(itemObject.get("deptid")));

				data.add(itemMap);

			}

		} catch (JSONException e) {
			// 无缓存或格式错误时返回已读取的部分
		}
		return data;
	}
	/**
	 * Maps a business type name to a user type code: "0" for null or unmatched names, "1" for
	 * names with "个人", "2" for "其他组织" or names with "法人", and "3" for "个人法人".
	 */
	public static String getUserType(String businessName) {
		String result = null;
		if (businessName == null) {
			result = "0";
		} else if (businessName.equals("其他组织")) {
			result = "2";
		} else if (businessName.length() > 2) {
			// "个人法人" is tested first because it also contains "个人" and "法人". For example, "企业法人"
			// fails that first test and "个人", then gives "2".
			if (businessName.contains("个人法人")) {
				result = "3";

			} else if (businessName.contains("个人")) {
				result = "1";

			} else if (businessName.contains("法人")) {
				result = "2";

			} else {
				result = "0";
			}
		} else if (businessName.contains("个人")) {
			result = "1";
		} else if (businessName.contains("法人")) {
			result = "2";
		} else {
			result = "0";
		}
		return result;
	}


}
