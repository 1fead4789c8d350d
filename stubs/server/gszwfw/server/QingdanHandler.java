package gszwfw.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Part of the stand-in of the app's server. The 阳光政务 lists (qingdan.json): powers (权责),
 * finance (财政), poverty relief (扶贫), Lanzhou duties (职责), intermediaries (中介), action plans
 * (攻坚方案) and fee catalogs; the 便民 categories and entries (bmfw.json) and the 四办 columns
 * (siban.json).
 */
class QingdanHandler extends Handler {

	QingdanHandler(Store store) {
		super(store);
	}

	@Override
	void register(Map<String, StandInServer.Route> routes) {
		routes.put("qzqd/departQzqdAccountList", this::powerDepartments);
		routes.put("qzqd/qzqdTypeNum", this::powerTypes);
		routes.put("czqd/getTypeCzqdList", this::financeTypes);
		routes.put("czqd/czqdListPage", this::financeList);
		routes.put("fpqd/getTypeFpqdList", this::povertyTypes);
		routes.put("fpqd/getTypeGssFpqd", this::povertyTree);
		routes.put("fpqd/getGSSfpqdListPage", req -> paged(req, where(list("fpqdItems"), "i_cataid", req.id("i_cataid"))));
		routes.put("fpqd/fpqdListPage", this::povertyProjects);
		routes.put("zzqd/getTypeZzqdList", req -> Json.list(where(list("zzqd"), "i_cataid", req.id("i_cataid"))));
		routes.put("zzqd/ZzqdListPage", this::duties);
		routes.put("zjqd/departZjqdAccountList", this::intermediaryDepartments);
		routes.put("zjqd/zjqdListPage", req -> paged(req, where(list("zjqdItems"), "XZSPSSBB_CODE", req.get("XZSPSSBB_CODE"))));
		routes.put("glfaqd/getTypeGlfaqdList", req -> Json.list(where(list("glfaqd"), "i_cataid", req.id("i_cataid"))));
		routes.put("glfaqd/GlfaqdListPage", req -> paged(req, where(list("glfaqdItems"), "i_cataid", req.id("i_cataid"))));
		routes.put("sjsfmlqd/getSjsfmlqdList", req -> Json.list(where(list("sjsfmlqd"), "i_cataid", req.id("i_cataid"))));
		routes.put("xzsfmlqd/getXzsfmlqdList", req -> Json.list(where(list("xzsfmlqd"), "i_cataid", req.id("i_cataid"))));
		routes.put("bmfw/getTypeBmfwList", this::bmfwChildren);
		routes.put("bmfw/getTypetwoBmfwList", this::bmfwGroups);
		routes.put("bmfw/BmfwListPage", this::bmfwEntries);
		routes.put("siban/getSBItems", this::siban);
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String key) {
		return (List<Map<String, Object>>) store.doc("qingdan").get(key);
	}

	private static Map<String, Object> paged(Req req, List<Map<String, Object>> rows) {
		return Json.list(page(rows, req.num("pageNo", 1), req.num("pageSize", 10)));
	}

	/** Departments of the region with their number of powers (qzqd_num, a number). */
	@SuppressWarnings("unchecked")
	private Object powerDepartments(Req req) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : where(list("qzqd"), "areaCode", req.get("areaCode"))) {
			long sum = 0;
			for (Object n : ((Map<String, Object>) d.get("counts")).values()) {
				sum += ((Number) n).longValue();
			}
			out.add(Json.map("dept_code", d.get("dept_code"), "dept_name", d.get("dept_name"), "qzqd_num", sum));
		}
		return Json.list(out);
	}

	/** A department's number of powers of each type (TYPE, num, name). */
	@SuppressWarnings("unchecked")
	private Object powerTypes(Req req) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : where(list("qzqd"), "dept_code", req.get("departCode"))) {
			if (!req.get("regionCode").isEmpty() && !inArea(d.get("areaCode"), req.get("regionCode"))) {
				continue;
			}
			Map<String, Object> counts = (Map<String, Object>) d.get("counts");
			for (Map<String, Object> type : list("qzqdTypes")) {
				Object n = counts.get(Json.str(type.get("TYPE")));
				out.add(Json.map("TYPE", type.get("TYPE"), "name", type.get("name"), "num", n == null ? "0" : Json.str(n)));
			}
		}
		return Json.list(page(out, req.num("pageNo", 1), req.num("pageSize", 40)));
	}

	/** 部门预算 (czqdtype 1) and 转移支付 (2) with the years the region has. */
	private Object financeTypes(Req req) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		String[] names = { "部门预算", "转移支付" };
		for (int type = 1; type <= 2; type++) {
			TreeSet<String> years = new TreeSet<String>(Comparator.reverseOrder());
			for (Map<String, Object> row : where(list("czqd"), "czqdtype", String.valueOf(type))) {
				if (Json.str(row.get("areaCode")).equals(req.get("areacode"))) {
					years.add(Json.str(row.get("REPORT_YEAR")));
				}
			}
			List<Map<String, Object>> sub = new ArrayList<Map<String, Object>>();
			for (String year : years) {
				sub.add(Json.map("REPORT_YEAR", year));
			}
			if (!sub.isEmpty()) {
				out.add(Json.map("titlename", names[type - 1], "sub_content", sub));
			}
		}
		return Json.list(out);
	}

	private Object financeList(Req req) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : where(list("czqd"), "czqdtype", req.get("czqdtype"))) {
			if (Json.str(row.get("areaCode")).equals(req.get("areacode")) && Json.str(row.get("REPORT_YEAR")).equals(req.get("reportyear"))) {
				rows.add(row);
			}
		}
		return paged(req, rows);
	}

	/** The site's poverty categories, top level first, as i_cataid/parentid. */
	private Object povertyTypes(Req req) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : where(list("fpqd"), "webId", req.get("webId"))) {
			out.add(Json.map("i_cataid", c.get("i_id"), "parentid", c.get("parent"), "vc_cataname", c.get("vc_cataname")));
		}
		return Json.list(out);
	}

	/**
	 * With webId: the site's category tree (vc_cataname, i_id, sublist). Without (the older
	 * screen): the leaf categories of all sites flat, as name, parentname and cataId.
	 */
	private Object povertyTree(Req req) {
		if (req.get("webId").isEmpty()) {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : list("fpqd")) {
				Map<String, Object> parent = first(where(list("fpqd"), "i_id", Json.str(c.get("parent"))));
				if (parent != null && where(list("fpqd"), "parent", Json.str(c.get("i_id"))).isEmpty()) {
					out.add(Json.map("name", c.get("vc_cataname"), "parentname", parent.get("vc_cataname"), "cataId", c.get("i_id")));
				}
			}
			return Json.list(out);
		}
		return Json.list(children(where(list("fpqd"), "webId", req.get("webId")), ""));
	}

	private List<Map<String, Object>> children(List<Map<String, Object>> all, String parent) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : where(all, "parent", parent)) {
			out.add(Json.map("i_id", c.get("i_id"), "vc_cataname", c.get("vc_cataname"),
					"sublist", children(all, Json.str(c.get("i_id")))));
		}
		return out;
	}

	/** Projects of a category: vc_name and the seven project fields field_2427 to field_2433. */
	@SuppressWarnings("unchecked")
	private Object povertyProjects(Req req) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : where(list("fpqdItems"), "i_cataid", req.id("i_cataid"))) {
			Map<String, Object> row = Json.map("vc_name", item.get("vc_title"));
			List<Object> fields = (List<Object>) item.get("fields");
			for (int i = 0; i < 7; i++) {
				row.put("field_" + (2427 + i), fields == null ? "" : fields.get(i));
			}
			out.add(row);
		}
		return paged(req, out);
	}

	/** Entries of one duty list (对外职责 or 职责边界 of a department). */
	private Object duties(Req req) {
		List<Map<String, Object>> rows = where(list("zzqdItems"), "i_cataid", req.id("i_cataid"));
		if (!req.get("vc_cataname").isEmpty()) {
			rows = where(rows, "vc_cataname", req.get("vc_cataname"));
		}
		return paged(req, rows);
	}

	/** The site's departments with their number of intermediary services (zj_num, a number). */
	private Object intermediaryDepartments(Req req) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : where(list("zjqd"), "webId", req.get("webId"))) {
			int n = where(list("zjqdItems"), "XZSPSSBB_CODE", Json.str(d.get("XZSPSSBB_CODE"))).size();
			out.add(Json.map("XZSPSSBB_CODE", d.get("XZSPSSBB_CODE"), "XZSPSSBB_NAME", d.get("XZSPSSBB_NAME"), "zj_num", n));
		}
		return Json.list(out);
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> bmfw(String key) {
		return (List<Map<String, Object>>) store.doc("bmfw").get(key);
	}

	/**
	 * Categories of the site (or of every site) below i_parentid. The shared categories (no
	 * webId) are the province's and the cities'; district sites (areaLevel 3) have none.
	 */
	private List<Map<String, Object>> bmfwBelow(String webId, String parent) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		Map<String, Object> site = area(webId);
		boolean district = site != null && "3".equals(Json.str(site.get("areaLevel")));
		for (Map<String, Object> c : where(bmfw("categories"), "parent", parent)) {
			if ((c.get("webId") == null && !district) || Json.str(c.get("webId")).equals(webId)) {
				out.add(c);
			}
		}
		return out;
	}

	/**
	 * i_parentid "": the top categories (i_id a number, vc_cataname, pid, pname); else the
	 * category's children (i_id, vc_cataname, vc_tablename), empty for a leaf.
	 */
	private Object bmfwChildren(Req req) {
		String parent = req.id("i_parentid");
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : bmfwBelow(req.get("webId"), parent)) {
			if (parent.isEmpty()) {
				out.add(Json.map("i_id", Long.parseLong(Json.str(c.get("i_id"))), "vc_cataname", c.get("vc_cataname"),
						"pid", "0", "pname", "便民服务"));
			} else {
				out.add(Json.map("i_id", Json.str(c.get("i_id")), "vc_cataname", c.get("vc_cataname"),
						"vc_tablename", Json.str(c.get("vc_tablename"))));
			}
		}
		return Json.list(out);
	}

	/** The groups below a top category, each with its own children as sublist. */
	private Object bmfwGroups(Req req) {
		String webId = req.get("webId");
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : bmfwBelow(webId, req.id("i_parentid"))) {
			List<Map<String, Object>> sub = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : bmfwBelow(webId, Json.str(g.get("i_id")))) {
				sub.add(Json.map("i_id", Json.str(c.get("i_id")), "vc_cataname", c.get("vc_cataname"),
						"vc_tablename", Json.str(c.get("vc_tablename"))));
			}
			out.add(Json.map("i_id", Json.str(g.get("i_id")), "vc_cataname", g.get("vc_cataname"),
					"vc_tablename", Json.str(g.get("vc_tablename")), "sublist", sub));
		}
		return Json.list(out);
	}

	/** Entries of a category in a table (gszwfw when not given), newest first. */
	private Object bmfwEntries(Req req) {
		String table = req.get("table").isEmpty() ? "gszwfw" : req.get("table");
		List<Map<String, Object>> rows = where(where(bmfw("entries"), "i_cataid", req.id("i_cataid")), "table", table);
		rows.sort(Comparator.comparing(e -> Json.str(e.get("c_createtime")), Comparator.reverseOrder()));
		return paged(req, rows);
	}

	/** Articles of a 四办 column as data.item[] (title, time, content), newest first. */
	private Object siban(Req req) {
		if (req.get("id").isEmpty()) {
			return Json.fail("栏目id不能为空");
		}
		List<Map<String, Object>> rows = where(store.rows("siban"), "id", req.get("id"));
		rows.sort(Comparator.comparing(e -> Json.str(e.get("time")), Comparator.reverseOrder()));
		return Json.ok(Json.map("item", Json.pick(rows, "title", "time", "content", "source")));
	}
}
