package gszwfw.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the stand-in of the app's server. Consultations (sysid 3), complaints (4) and
 * suggestions (2) with their replies (interactions.json), and the users' collections
 * (collections.json).
 */
class InteractionHandler extends Handler {

	private static final Map<String, String> PREFIX = Map.of("3", "ZX", "4", "TS", "2", "JY");
	private static final String[] ASK = { "subject", "submittime", "content", "capplycontent", "capplydate",
			"questioncode", "querycode", "answerdept", "endstate", "downloadurl", "attachname" };

	private final Random random = new Random();

	InteractionHandler(Store store) {
		super(store);
	}

	@Override
	void register(Map<String, StandInServer.Route> routes) {
		routes.put("uip/submittransact", this::submit);
		routes.put("uip/myasklist", this::myAsks);
		routes.put("uip/searchviewByLoginName", this::myAsk);
		routes.put("uip/getHotList", this::hotList);
		routes.put("uip/searchviewById", this::publicAsk);
		routes.put("UserCollection/getUserCollectionList", this::collections);
		routes.put("UserCollection/saveUserCollection", this::collect);
		routes.put("UserCollection/deleteUserCollection", this::uncollect);
		routes.put("UserCollection/deleteAllCollection", this::clearCollections);
	}

	private List<Map<String, Object>> asks() {
		return store.rows("interactions");
	}

	/** Rows newest first, submitted between the days of begin and end, holding the keyword. */
	private static List<Map<String, Object>> select(List<Map<String, Object>> rows, String begin, String end, String keyword) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : rows) {
			String day = Json.str(r.get("submittime")).substring(0, 10);
			boolean from = begin.length() < 10 || day.compareTo(begin.substring(0, 10)) >= 0;
			boolean to = end.length() < 10 || day.compareTo(end.substring(0, 10)) <= 0;
			if (from && to && matches(r, keyword, "subject", "content")) {
				out.add(r);
			}
		}
		out.sort(Comparator.comparing(r -> Json.str(r.get("submittime")), Comparator.reverseOrder()));
		return out;
	}

	/**
	 * A new consultation, complaint or suggestion of loginname to the department flowroleid:
	 * answers its number (transactno) and query code (querycode).
	 */
	private Object submit(Req req) {
		String sysid = req.get("sysid");
		Map<String, Object> dept = first(where(store.rows("departments"), "deptid", req.get("flowroleid")));
		if (!PREFIX.containsKey(sysid)) {
			return Json.fail("sysid参数不正确");
		}
		if (user(req.get("loginname")) == null) {
			return Json.fail("请先登录");
		}
		if (dept == null) {
			return Json.fail("请选择受理部门");
		}
		if (req.get("title").isEmpty() || req.get("content").isEmpty()) {
			return Json.fail("标题和内容不能为空");
		}
		String code = PREFIX.get(sysid) + LocalDate.now().toString().replace("-", "") + String.format("%04d", asks().size() + 1);
		String query = String.format("%06d", random.nextInt(1000000));
		Map<String, Object> ask = Json.map("questioncode", code, "querycode", query, "sysid", sysid,
				"loginname", req.get("loginname"), "usertype", req.get("usertype"), "name", req.get("name"),
				"mphone", req.get("mphone"), "e_mail", req.get("e_mail"), "idCard", req.get("idCard"),
				"lxdzbg", req.get("lxdzbg"), "flowroleid", req.get("flowroleid"), "answerdept", dept.get("name"),
				"areaCode", areaCode(Json.str(dept.get("webId"))), "isopen", req.get("isopen"),
				"subject", req.get("title"), "content", req.get("content"), "submittime", now(), "endstate", "1",
				"capplycontent", "", "capplydate", "", "downloadurl", "", "attachname", "");
		asks().add(ask);
		store.save("interactions");
		return Json.ok("提交成功", Json.map("transactno", code, "querycode", query));
	}

	/** The user's own items of one type (3/4/2), paged by pageid/pagenum. */
	private Object myAsks(Req req) {
		List<Map<String, Object>> rows = where(where(asks(), "loginname", req.get("loginname")), "sysid", req.get("type"));
		if (!req.get("progress").isEmpty() && !"0".equals(req.get("progress"))) {
			rows = where(rows, "endstate", req.get("progress"));
		}
		rows = select(rows, req.get("begintime"), req.get("endtime"), req.get("searchkey"));
		return Json.ok(Json.map("ask", Json.pick(page(rows, req.num("pageid", 1), req.num("pagenum", 10)), ASK)));
	}

	/** One of the user's items; its text, then the reply when there is one. */
	private Object myAsk(Req req) {
		Map<String, Object> ask = first(where(where(asks(), "questioncode", req.get("questioncode")), "loginname", req.get("loginname")));
		if (ask == null) {
			return Json.fail("未找到该留言");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(ask);
		return Json.ok(Json.map("ask", Json.pick(rows, ASK)));
	}

	/** Public items (isopen 1) of one type in the region, in the time span, paged. */
	private Object hotList(Req req) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : where(where(asks(), "sysid", req.get("sysId")), "isopen", "1")) {
			if (inArea(r.get("areaCode"), req.get("areaCode"))) {
				rows.add(r);
			}
		}
		if (!req.get("progress").isEmpty() && !"0".equals(req.get("progress"))) {
			rows = where(rows, "endstate", req.get("progress"));
		}
		rows = select(rows, req.get("beginTime"), req.get("endTime"), req.get("searchKey"));
		return Json.ok(Json.map("ask", Json.pick(page(rows, req.num("pageNo", 1), req.num("pageSize", 10)), ASK)));
	}

	/** A public item by its number and query code (searchid). */
	private Object publicAsk(Req req) {
		Map<String, Object> ask = first(where(where(asks(), "questioncode", req.get("questioncode")), "querycode", req.get("searchid")));
		if (ask == null) {
			return Json.fail("未找到该留言");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(ask);
		return Json.ok(Json.map("ask", Json.pick(rows, ASK)));
	}

	/** The collections of userPkId (account names are unique, so userType is not needed), newest first. */
	private Object collections(Req req) {
		List<Map<String, Object>> rows = where(store.rows("collections"), "userPkId", req.get("userPkId"));
		rows.sort(Comparator.comparing(r -> Json.str(r.get("collectionTime")), Comparator.reverseOrder()));
		return Json.list(Json.pick(rows, "collectionPkId", "collectionTitle", "contentId", "collectionType",
				"deptName", "collectionTime", "regionCode", "userType"));
	}

	/** A new collection; a matter's department and type are filled in when the app sends none. */
	private Object collect(Req req) {
		if (req.get("userPkId").isEmpty() || req.get("contentId").isEmpty()) {
			return Json.fail("参数不正确");
		}
		List<Map<String, Object>> rows = store.rows("collections");
		if (!where(where(rows, "userPkId", req.get("userPkId")), "contentId", req.get("contentId")).isEmpty()) {
			return Json.fail("你已经收藏该条内容");
		}
		Map<String, Object> matter = first(where(store.rows("matters"), "ql_full_id", req.get("contentId")));
		long id = 0;
		for (Map<String, Object> r : rows) {
			id = Math.max(id, Long.parseLong(Json.str(r.get("collectionPkId"))));
		}
		rows.add(Json.map("collectionPkId", String.valueOf(id + 1), "userPkId", req.get("userPkId"),
				"userType", req.get("userType"), "collectionTitle", req.get("collectionTitle"),
				"collectionType", req.get("collectionType").isEmpty() && matter != null ? "办事指南" : req.get("collectionType"),
				"contentId", req.get("contentId"),
				"deptName", req.get("deptName").isEmpty() && matter != null ? matter.get("deptName") : req.get("deptName"),
				"collectionTime", req.get("collectionTime").isEmpty() ? now() : req.get("collectionTime"),
				"regionCode", req.get("regionCode")));
		store.save("collections");
		return Json.ok("收藏成功", Json.map("collectionPkId", String.valueOf(id + 1)));
	}

	private Object uncollect(Req req) {
		boolean removed = store.rows("collections").removeIf(r -> Json.str(r.get("collectionPkId")).equals(req.get("collectionPkId")));
		if (!removed) {
			return Json.fail("该收藏不存在");
		}
		store.save("collections");
		return Json.ok("取消收藏成功", Json.map());
	}

	private Object clearCollections(Req req) {
		if (req.get("userPkId").isEmpty()) {
			return Json.fail("参数不正确");
		}
		store.rows("collections").removeIf(r -> Json.str(r.get("userPkId")).equals(req.get("userPkId")));
		store.save("collections");
		return Json.ok("已清空收藏", Json.map());
	}
}

