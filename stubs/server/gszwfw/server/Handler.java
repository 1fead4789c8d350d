package gszwfw.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in of the app's server. Base of the handlers: each one registers the paths
 * of its area and answers them over the shared Store. Helpers for paging, regions and times.
 */
abstract class Handler {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	final Store store;

	Handler(Store store) {
		this.store = store;
	}

	abstract void register(Map<String, StandInServer.Route> routes);

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	/** Rows of page pageNo (from 1) of size pageSize. */
	static <T> List<T> page(List<T> rows, int pageNo, int pageSize) {
		int from = Math.max(0, (pageNo - 1) * pageSize);
		if (pageSize <= 0 || from >= rows.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
	}

	/**
	 * Whether a record of region code lies in the region areaCode: 620000000000 (the province)
	 * holds every 62xxxxxxxxxx, 620100000000 (兰州市) holds 6201xxxxxxxx. An empty areaCode holds all.
	 */
	static boolean inArea(Object code, String areaCode) {
		String prefix = areaCode.replaceAll("(00)+$", "");
		return Json.str(code).startsWith(prefix);
	}

	/** Whether any of the row's keys contains the keyword (an empty keyword matches). */
	static boolean matches(Map<String, Object> row, String keyword, String... keys) {
		if (keyword.isEmpty()) {
			return true;
		}
		for (String key : keys) {
			if (Json.str(row.get(key)).contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	/** The rows whose key has the given value. */
	static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			if (Json.str(row.get(key)).equals(value)) {
				out.add(row);
			}
		}
		return out;
	}

	/** The region of a webId or an area code (areas.json), or null. */
	Map<String, Object> area(String webIdOrCode) {
		for (Map<String, Object> area : store.rows("areas")) {
			if (Json.str(area.get("WEBID")).equals(webIdOrCode) || Json.str(area.get("AREACODE")).equals(webIdOrCode)) {
				return area;
			}
		}
		return null;
	}

	/** The area code of a webId, the province's when the webId is unknown. */
	String areaCode(String webId) {
		Map<String, Object> area = area(webId);
		return area == null ? "620000000000" : Json.str(area.get("AREACODE"));
	}

	/** The user of an account name (users.json), or null. */
	Map<String, Object> user(String accountName) {
		return accountName.isEmpty() ? null : first(where(store.rows("users"), "accountName", accountName));
	}

	static Map<String, Object> first(List<Map<String, Object>> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}
}
