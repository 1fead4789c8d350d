package org.bu.android.misc;

import org.json.JSONObject;

/**
 * JSONObject的包装，读取不抛异常
 */
public class BuJSON {

	private final JSONObject json;

	public BuJSON(JSONObject o) {
		this.json = o == null ? new JSONObject() : o;
	}

	/**
	 * The value as text; "" when the key is missing or JSON null.
	 */
	public String getString(String key) {
		if (json.isNull(key)) {
			return "";
		}
		return json.optString(key, "");
	}

	public boolean has(String key) {
		return json.has(key);
	}

	/**
	 * True when the key is missing or JSON null.
	 */
	public boolean isNull(String key) {
		return json.isNull(key);
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
