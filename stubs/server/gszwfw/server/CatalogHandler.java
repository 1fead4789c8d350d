package gszwfw.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in of the app's server. The catalog: regions (areas.json), departments,
 * themes, the home page blocks and carousels (home.json), matters and their guides
 * (matters.json), the service market, announcements (publish.json) and search (search.json).
 */
class CatalogHandler extends Handler {

	CatalogHandler(Store store) {
		super(store);
	}

	@Override
	void register(Map<String, StandInServer.Route> routes) {
		routes.put("area/getAreaWebIdList", this::areas);
		routes.put("citylist/geCityList", this::cityList);
		routes.put("gszwWS/getDeptList", this::departments);
		routes.put("area/getIncrementDeptList", this::departments);
		routes.put("gszwWS/getThemeList", this::themes);
		routes.put("home/getHome", this::home);
		routes.put("itemslist/getItems", req -> Json.list(where(rows("home", "items"), "web_id", req.get("webId"))));
		routes.put("site/getSiteCarousePicture", req -> Json.list(where(rows("home", "carousel"), "webId", req.get("webId"))));
		routes.put("gov/getgovDept", this::marketDepts);
		routes.put("gov/getgovItem", this::marketItems);
		routes.put("apas/getHotItems", this::hotItems);
		routes.put("qlsxtheme/getHotWorkItems", req -> hotThemes(req, false));
		routes.put("client/getHotWorkItems", req -> hotThemes(req, true));
		routes.put("qlsx/getQlsxPage", this::matterPage);
		routes.put("qlsx/QlsxDetailSxjs", this::matterConditions);
		routes.put("qlsx/QlsxDetailBlxx", this::matterOffice);
		routes.put("publish/getPublishList", this::publishList);
		routes.put("publish/getLastPublishList", this::lastPublish);
		routes.put("gszwWS/getUsualQuestionList", this::faq);
		routes.put("robot/qSearch", this::robotSearch);
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> rows(String file, String key) {
		return (List<Map<String, Object>>) store.doc(file).get(key);
	}

	/** All sites when any changed after time (the newest editTime the app holds), else none. */
	private Object areas(Req req) {
		List<Map<String, Object>> areas = store.rows("areas");
		boolean changed = req.get("time").isEmpty();
		for (Map<String, Object> area : areas) {
			changed |= Json.str(area.get("editTime")).compareTo(req.get("time")) > 0;
		}
		return Json.list(changed ? Json.pick(areas, "AREANAME", "AREACODE", "WEBID", "areaLevel", "editTime", "webUrl")
				: new ArrayList<Object>());
	}

	/** The province and its cities, each with its own site and its districts as sublist. */
	private Object cityList(Req req) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> parent : store.rows("areas")) {
			if ("3".equals(Json.str(parent.get("areaLevel")))) {
				continue;
			}
			List<Map<String, Object>> sub = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> child : store.rows("areas")) {
				boolean own = child == parent;
				boolean district = "3".equals(Json.str(child.get("areaLevel"))) && Json.str(child.get("parent")).equals(Json.str(parent.get("AREACODE")));
				if (own || district) {
					sub.add(Json.map("AREA_CODE", child.get("AREACODE"), "AREA_NAME", child.get("AREANAME"),
							"AREA_PARENT_CODE", own ? Json.str(parent.get("parent")) : parent.get("AREACODE"),
							"WEBID", child.get("WEBID"), "webUrl", child.get("webUrl")));
				}
			}
			out.add(Json.map("AREA_CODE", parent.get("AREACODE"), "AREA_NAME", parent.get("AREANAME"),
					"WEBID", parent.get("WEBID"), "webUrl", parent.get("webUrl"), "sublist", sub));
		}
		return Json.list(out);
	}

	/** Departments of a site as data.dept[], paged; with time only those edited after it. */
	private Object departments(Req req) {
		List<Map<String, Object>> depts = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> dept : store.rows("departments")) {
			boolean site = req.get("webId").isEmpty() || Json.str(dept.get("webId")).equals(req.get("webId"));
			if (site && Json.str(dept.get("editTime")).compareTo(req.get("time")) > 0) {
				depts.add(dept);
			}
		}
		List<Map<String, Object>> rows = page(depts, req.num("pageNo", 1), req.num("pageSize", 1000));
		return Json.ok(Json.map("dept", Json.pick(rows, "id", "name", "deptid")));
	}

	/** Themes (themes.json), of type 1 (personal) or 2 (legal person) when given. */
	private Object themes(Req req) {
		String type = req.first("themeType", "type", "userType");
		return Json.list(type.isEmpty() ? store.rows("themes") : where(store.rows("themes"), "type", type));
	}

	/** rdfw, zxfw and zhfw from home.json; the marquee sbzxfb shows the province's newest notices. */
	private Object home(Req req) {
		Map<String, Object> data = new LinkedHashMap<String, Object>(store.doc("home"));
		data.keySet().retainAll(List.of("rdfw", "zxfw", "zhfw"));
		List<Map<String, Object>> notices = where(where(store.rows("publish"), "webId", "1"), "type", "zxgg");
		notices.sort(Comparator.comparing(n -> Json.str(n.get("publishTime")), Comparator.reverseOrder()));
		List<Map<String, Object>> marquee = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> n : page(notices, 1, 3)) {
			marquee.add(Json.map("name", n.get("title"), "url", n.get("vc_href")));
		}
		data.put("sbzxfb", marquee);
		return Json.ok(data);
	}

	/** The market's departments as data.item[] with their item counts. */
	@SuppressWarnings("unchecked")
	private Object marketDepts(Req req) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> dept : rows("home", "market")) {
			out.add(Json.map("id", dept.get("id"), "name", dept.get("name"), "itmesize",
					String.valueOf(((List<Object>) dept.get("items")).size())));
		}
		return Json.ok(Json.map("item", out));
	}

	private Object marketItems(Req req) {
		Map<String, Object> dept = first(where(rows("home", "market"), "id", req.id("id")));
		return Json.ok(Json.map("item", dept == null ? new ArrayList<Object>() : dept.get("items")));
	}

	/** Matters of the region for the user type (userType "1,2" serves both), or all types for "". */
	private List<Map<String, Object>> matters(String areaCode, String userType) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : store.rows("matters")) {
			if (inArea(m.get("areaCode"), areaCode) && (userType.isEmpty() || Json.str(m.get("userType")).contains(userType))) {
				out.add(m);
			}
		}
		return out;
	}

	private static Comparator<Map<String, Object>> byAccepted() {
		return Comparator.comparing(m -> -((Number) m.get("acceptCount")).longValue());
	}

	/**
	 * The showNum most handled matters of the region for the user type: every row up to showNum,
	 * which grows by 10 with each load-more; past the end the answer holds them all.
	 */
	private Object hotItems(Req req) {
		List<Map<String, Object>> matters = matters(req.get("areaCode"), req.get("userType"));
		matters.sort(byAccepted());
		int showNum = req.num("showNum", 10);
		List<Map<String, Object>> top = page(matters, 1, showNum);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : top) {
			out.add(Json.map("SERVICENAME", m.get("ql_name"), "SERVICECODE", m.get("ql_full_id"),
					"ACCEPTCOUNT", Json.str(m.get("acceptCount"))));
		}
		return Json.list(out);
	}

	/**
	 * Themes that have matters for loginType in the region (areaCode, or the webId's), the most
	 * handled first. With details, each row also has WORKTYPE, WORKVALUE and workTag.
	 */
	private Object hotThemes(Req req, boolean details) {
		String areaCode = req.get("areaCode").isEmpty() ? areaCode(req.get("webId")) : req.get("areaCode");
		// Logged out (loginType 0) counts as personal.
		String type = "2".equals(req.first("loginType", "themeType")) ? "2" : "1";
		Map<String, Long> counts = new LinkedHashMap<String, Long>();
		List<Map<String, Object>> matters = matters(areaCode, type);
		for (Map<String, Object> m : matters) {
			counts.merge(Json.str(m.get("theme")), ((Number) m.get("acceptCount")).longValue(), Long::sum);
		}
		List<String> names = new ArrayList<String>(counts.keySet());
		names.sort(Comparator.comparing(n -> -counts.get(n)));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String name : names) {
			Map<String, Object> row = Json.map("HOTWORKNAME", name);
			if (details) {
				Map<String, Object> theme = first(where(store.rows("themes"), "name", name));
				row.put("WORKTYPE", type);
				row.put("WORKVALUE", theme == null ? "" : theme.get("value"));
				row.put("workTag", "false");
			}
			out.add(row);
		}
		return Json.list(out);
	}

	/** Guides of matters: region, user type, department, theme (value or name) and keyword. */
	private Object matterPage(Req req) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : matters(req.get("areaCode"), req.get("userType"))) {
			Map<String, Object> theme = first(where(store.rows("themes"), "name", Json.str(m.get("theme"))));
			boolean themeOk = req.get("theme").isEmpty() || req.get("theme").equals(m.get("theme"))
					|| theme != null && req.get("theme").equals(Json.str(theme.get("value")));
			boolean deptOk = req.get("deptCode").isEmpty() || req.get("deptCode").equals(Json.str(m.get("deptId")));
			if (themeOk && deptOk && matches(m, req.get("searchKey"), "ql_name")) {
				found.add(m);
			}
		}
		List<Map<String, Object>> rows = page(found, req.num("pageNo", 1), req.num("pageSize", 10));
		return Json.ok(Json.map("data", Json.pick(rows, "ql_name", "ql_full_id", "deptName", "theme"), "total", String.valueOf(found.size())));
	}

	Map<String, Object> matter(String id) {
		return first(where(store.rows("matters"), "ql_full_id", id));
	}

	/** Conditions and materials; MATERIAL_INFO is JSON text of {"MATERIALS":[...]}. */
	private Object matterConditions(Req req) {
		Map<String, Object> m = matter(req.get("qlsxId"));
		if (m == null) {
			return Json.fail("没有该事项");
		}
		return Json.ok(Json.map("QL_NAME", m.get("ql_name"), "QL_FULL_ID", m.get("ql_full_id"),
				"APPLY_CONDITION", m.get("APPLY_CONDITION"), "DEPTNAME", m.get("deptName"),
				"MATERIAL_INFO", Json.text(Json.map("MATERIALS", m.get("materials")))));
	}

	/** The handling office; blddxx is JSON text of {"ACCEPT_ADDRESSES":[...]}. */
	private Object matterOffice(Req req) {
		Map<String, Object> m = matter(req.get("qlsxId"));
		if (m == null) {
			return Json.fail("没有该事项");
		}
		return Json.ok(Json.map("blbm", m.get("deptName"), "zxdh", m.get("zxdh"), "tsdh", m.get("tsdh"),
				"blddxx", Json.text(Json.map("ACCEPT_ADDRESSES", m.get("addresses")))));
	}

	/** A site's notices (zxgg) or releases (zxfb), newest first, paged. */
	private Object publishList(Req req) {
		List<Map<String, Object>> rows = where(where(store.rows("publish"), "webId", req.get("webId")), "type", req.get("type"));
		rows.sort(Comparator.comparing(n -> Json.str(n.get("publishTime")), Comparator.reverseOrder()));
		return Json.list(page(rows, req.num("pageNo", 1), req.num("pageSize", 20)));
	}

	/** The newest notice and the newest release of a site, named by VC_CATANAME. */
	private Object lastPublish(Req req) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		String[][] kinds = { { "zxgg", "最新公告" }, { "zxfb", "最新发布" } };
		for (String[] kind : kinds) {
			List<Map<String, Object>> rows = where(where(store.rows("publish"), "webId", req.get("webId")), "type", kind[0]);
			rows.sort(Comparator.comparing(n -> Json.str(n.get("publishTime")), Comparator.reverseOrder()));
			if (!rows.isEmpty()) {
				Map<String, Object> n = rows.get(0);
				out.add(Json.map("VC_CATANAME", kind[1], "name", kind[1], "title", n.get("title"),
						"vc_href", n.get("vc_href"), "webUrl", n.get("webUrl"), "publishTime", n.get("publishTime")));
			}
		}
		return Json.list(out);
	}

	/** Frequently asked questions containing the keyword, as data.question[]. */
	private Object faq(Req req) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> q : rows("search", "faq")) {
			if (matches(q, req.get("keyword"), "questionName", "questionAnswer")) {
				found.add(q);
			}
		}
		return Json.ok(Json.map("question", page(found, req.num("pageNo", 1), req.num("pageSize", 10))));
	}

	/**
	 * The portal's search (category 便民服务): its entries (search.json) and the matters (tag
	 * 行政审批, field_1997 = the guide's id) whose title (pos=title) or text holds q.
	 */
	private Object robotSearch(Req req) {
		String q = req.get("q");
		boolean titleOnly = "title".equals(req.get("pos"));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> e : rows("search", "bianmin")) {
			if (matches(e, q, titleOnly ? new String[] { "title" } : new String[] { "title", "content" })) {
				found.add(e);
			}
		}
		for (Map<String, Object> m : store.rows("matters")) {
			if (matches(m, q, "ql_name")) {
				found.add(Json.map("title", m.get("ql_name"), "tag", "行政审批", "field_1997", m.get("ql_full_id"),
						"url", "{BASE}resources/zwfww/html/main/gov_sun/work_guide.html?rpId=" + m.get("ql_full_id")));
			}
		}
		return Json.list(page(found, req.num("p", 1), req.num("pg", 10)));
	}
}
