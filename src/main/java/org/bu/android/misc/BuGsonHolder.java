package org.bu.android.misc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson转换；JSON键即Java字段名(默认命名)
 */
public class BuGsonHolder {

	private static final Gson GSON = new Gson();
	private static final Gson GSON_NULLS = new GsonBuilder().serializeNulls().create();

	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}

	/**
	 * Null for null, empty or unparsable text.
	 */
	public static <T> T getObj(String json, Class<T> cls) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return GSON.fromJson(json, cls);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * The object as a JSONObject; with serializeNulls, null fields are kept as JSON null.
	 * Returns an empty JSONObject if the object does not serialise to a JSON object.
	 */
	public static JSONObject getJson(Object obj, boolean serializeNulls) {
		String json = (serializeNulls ? GSON_NULLS : GSON).toJson(obj);
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
