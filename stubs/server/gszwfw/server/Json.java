package gszwfw.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in of the app's server. JSON reading and writing (Gson) and the envelope
 * {"success":"true"|"false","msg":"...","data":{...}} the app parses. Whole numbers read from
 * the data files stay whole (Long), so they are written back without ".0"; the app's own Gson
 * still reads every JSON number as a Double.
 */
final class Json {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private static final Gson PRETTY = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	private Json() {
	}

	static Object parse(String text) {
		return GSON.fromJson(text, Object.class);
	}

	static String text(Object value) {
		return GSON.toJson(value);
	}

	static String pretty(Object value) {
		return PRETTY.toJson(value);
	}

	/** A map of the given keys and values, in that order. */
	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	static Map<String, Object> ok(String msg, Map<String, Object> data) {
		return map("success", "true", "msg", msg, "data", data);
	}

	static Map<String, Object> ok(Map<String, Object> data) {
		return ok("请求成功", data);
	}

	/** The usual list answer: the rows nested as data.data[]. */
	static Map<String, Object> list(List<?> rows) {
		return ok(map("data", rows));
	}

	static Map<String, Object> fail(String msg) {
		return map("success", "false", "msg", msg, "data", new LinkedHashMap<String, Object>());
	}

	/** Text of a value: "" for null, whole numbers without ".0". */
	static String str(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
			return String.valueOf(((Double) value).longValue());
		}
		return value.toString();
	}

	/** Copies of the rows holding only the given keys, as text. */
	static List<Map<String, Object>> pick(List<Map<String, Object>> rows, String... keys) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>();
			for (String key : keys) {
				copy.put(key, str(row.get(key)));
			}
			out.add(copy);
		}
		return out;
	}
}
