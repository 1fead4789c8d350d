package gszwfw.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the stand-in of the app's server. Applications (applications.json): the online
 * application (tysp/submitTysbMsg/{code}), my applications by state, the progress query by
 * number and password, the public notices with today's and the year's counts, hot services,
 * and the evaluation of finished applications.
 */
class WorkHandler extends Handler {

	/** handleState: 1 预受理, 2 在办, 3 办结, X 退件. */
	private static final Map<String, String> STATE = Map.of("1", "预受理", "2", "在办", "3", "办结", "X", "退件");
	/** The n of the progress query's "state@n": 1 已预受理, 2 正在办理, 3 已受理, else 已办结. */
	private static final Map<String, String> PROGRESS = Map.of("1", "1", "2", "2", "3", "4", "X", "5");
	private static final String[] STEPS = { "网上申报", "预受理", "受理", "审查", "决定", "办结" };

	private final Random random = new Random();

	WorkHandler(Store store) {
		super(store);
	}

	@Override
	void register(Map<String, StandInServer.Route> routes) {
		routes.put("tysp/submitTysbMsg/", this::submit);
		routes.put("apas/getApasInfoList", this::myWork);
		routes.put("apas/getApasInfoProgressDetail", this::progress);
		routes.put("apas/getAreaApasInfoList", this::notices);
		routes.put("apas/getNDaysHotService", this::hotServices);
		routes.put("gszwWS/getMyWorkEvaluateList", this::evaluations);
		routes.put("gszwWS/submitMyWorkEvaluate", this::evaluate);
		routes.put("gszwWS/getMyWorkEvaluateDetail", this::evaluation);
	}

	private List<Map<String, Object>> apps() {
		return store.rows("applications");
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		rows.sort(Comparator.comparing(a -> Json.str(a.get("ACCEPTTIME")), Comparator.reverseOrder()));
		return rows;
	}

	/**
	 * An online application of the matter {code} by accountName: a new row in state 1 (预受理)
	 * with a number (caseNo) and a query password (searchNo) for the progress query.
	 */
	private Object submit(Req req) {
		String code = req.tail.isEmpty() ? req.get("servCode") : req.tail;
		Map<String, Object> matter = first(where(store.rows("matters"), "ql_full_id", code));
		Map<String, Object> user = user(req.get("accountName"));
		if (matter == null) {
			return Json.fail("没有该事项");
		}
		if (user == null) {
			return Json.fail("请先登录");
		}
		if (req.get("applicantItemName").isEmpty()) {
			return Json.fail("请填写申报项目名称");
		}
		String day = LocalDate.now().toString().replace("-", "");
		String areaCode = Json.str(matter.get("areaCode"));
		String caseNo = areaCode.substring(0, 6) + day + String.format("%04d", apps().size() + 1);
		String password = String.format("%06d", random.nextInt(1000000));
		boolean legal = "2".equals(Json.str(user.get("userType")));
		String applicant = Json.str(user.get(legal ? "businessName" : "name"));
		if (applicant.isEmpty()) {
			applicant = req.get("caseLinkmanName");
		}
		Map<String, Object> app = Json.map("PROJID", caseNo, "PROJPWD", password, "SERVICECODE", code,
				"SERVICENAME", matter.get("ql_name"), "DEPTNAME", matter.get("deptName"), "deptId", matter.get("deptId"),
				"PROJECTNAME", req.get("applicantItemName"), "APPLYNAME", applicant, "ACCEPTTIME", now(),
				"ACCEPTMAN", "", "handleState", "1", "areaCode", areaCode, "loginname", user.get("accountName"),
				"usertype", user.get("userType"));
		Map<String, Object> form = new LinkedHashMap<String, Object>(req.params);
		form.remove("accountName");
		app.put("form", form);
		apps().add(app);
		store.save("applications");
		matter.put("acceptCount", ((Number) matter.get("acceptCount")).longValue() + 1);
		store.save("matters");
		return Json.ok("申报成功", Json.map("caseNo", caseNo, "searchNo", password, "applicantItemName",
				req.get("applicantItemName"), "servCode", code, "servName", matter.get("ql_name"), "deptName",
				matter.get("deptName"), "caseApplicant", applicant, "caseLinkmanName", req.get("caseLinkmanName"),
				"caseLinkmanMobile", req.get("caseLinkmanMobile"), "caseStartDate", app.get("ACCEPTTIME"),
				"caseStatus", STATE.get("1"), "userId", user.get("accountName")));
	}

	/** The user's (userId) applications in one handleState, newest first, paged. */
	private Object myWork(Req req) {
		if (user(req.get("userId")) == null) {
			return Json.fail("请先登录");
		}
		List<Map<String, Object>> rows = newestFirst(where(where(apps(), "loginname", req.get("userId")), "handleState", req.get("handleState")));
		rows = page(rows, req.num("pageNo", 1), req.num("pageSize", 10));
		return Json.list(Json.pick(rows, "PROJID", "SERVICENAME", "DEPTNAME", "PROJECTNAME", "APPLYNAME", "ACCEPTTIME", "ACCEPTMAN"));
	}

	/**
	 * The application of number doId when pwd is its password. A wrong number or password gets
	 * an empty answer (no FormInfo, no Nodes), which the screen reports itself.
	 */
	private Object progress(Req req) {
		if (req.get("doId").isEmpty() || req.get("pwd").isEmpty()) {
			return Json.fail("请填写申报号和查询密码");
		}
		Map<String, Object> app = first(where(apps(), "PROJID", req.get("doId")));
		if (app == null || !req.get("pwd").equals(Json.str(app.get("PROJPWD")))) {
			return Json.ok("申报号或查询密码错误", Json.map("data", Json.map("FormInfo", Json.map(), "Nodes", new ArrayList<Object>())));
		}
		String state = Json.str(app.get("handleState"));
		Map<String, Object> base = Json.map("PROJID", app.get("PROJID"), "PROJPWD", app.get("PROJPWD"),
				"HANDLESTATE", STATE.get(state) + "@" + PROGRESS.get(state), "SERVICENAME", app.get("SERVICENAME"),
				"DEPTNAME", app.get("DEPTNAME"), "APPLYNAME", app.get("APPLYNAME"), "ACCEPTTIME", app.get("ACCEPTTIME"),
				"PROJECTNAME", app.get("PROJECTNAME"), "ACCEPTMAN", app.get("ACCEPTMAN"));
		List<Map<String, Object>> nodes = new ArrayList<Map<String, Object>>();
		int steps = "1".equals(state) ? 2 : "2".equals(state) ? 4 : "3".equals(state) ? 6 : 2;
		for (int i = 0; i < steps; i++) {
			nodes.add(Json.map("NODE_NAME", STEPS[i]));
		}
		if ("X".equals(state)) {
			nodes.add(Json.map("NODE_NAME", "退件"));
		}
		return Json.ok(Json.map("data", Json.map("FormInfo", Json.map("BaseInfo", base), "Nodes", nodes)));
	}

	/**
	 * Public notices (办件公示): accepted applications of the region (not 预受理), filtered by
	 * department, dates and keyword, paged; with the region's counts of today and of the year.
	 * PAGECOUNT and PAGESIZE are integer strings.
	 */
	private Object notices(Req req) {
		String areaCode = req.get("areaCode");
		String today = LocalDate.now().toString();
		String year = today.substring(0, 4);
		int todayAccept = 0, todayEnd = 0, yearAccept = 0, yearEnd = 0, yearLate = 0;
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : newestFirst(new ArrayList<Map<String, Object>>(apps()))) {
			String state = Json.str(a.get("handleState"));
			if ("1".equals(state) || !inArea(a.get("areaCode"), areaCode)) {
				continue;
			}
			String accepted = Json.str(a.get("ACCEPTTIME")).substring(0, 10);
			String finished = Json.str(a.get("finishTime"));
			boolean ended = "3".equals(state);
			todayAccept += accepted.equals(today) ? 1 : 0;
			todayEnd += ended && finished.startsWith(today) ? 1 : 0;
			yearAccept += accepted.startsWith(year) ? 1 : 0;
			yearEnd += ended && finished.startsWith(year) ? 1 : 0;
			yearLate += ended && finished.startsWith(year) && Boolean.TRUE.equals(a.get("overdue")) ? 1 : 0;
			boolean dept = req.get("deptCode").isEmpty() || req.get("deptCode").equals(Json.str(a.get("deptId")));
			boolean from = req.get("startDate").isEmpty() || accepted.compareTo(req.get("startDate")) >= 0;
			boolean to = req.get("endDate").isEmpty() || accepted.compareTo(req.get("endDate")) <= 0;
			if (dept && from && to && matches(a, req.get("keyword"), "SERVICENAME", "APPLYNAME", "PROJID", "DEPTNAME")) {
				Map<String, Object> row = Json.map("PROJID", a.get("PROJID"), "SERVICENAME", a.get("SERVICENAME"),
						"SERVICECODE", a.get("SERVICECODE"), "APPLYNAME", publicName(a), "ACCEPTTIME", a.get("ACCEPTTIME"),
						"HANDLESTATE", STATE.get(state), "DEPTNAME", a.get("DEPTNAME"));
				found.add(row);
			}
		}
		int size = req.num("pageSize", 20);
		Map<String, Object> data = Json.map(
				"TODAY", Json.map("ACCEPT", String.valueOf(todayAccept), "END", String.valueOf(todayEnd)),
				"YEAR", Json.map("TIME", year, "ACCEPT", String.valueOf(yearAccept), "END", String.valueOf(yearEnd),
						"RATE1", percent(yearEnd, yearAccept), "RATE2", percent(yearEnd - yearLate, yearEnd)),
				"Page", Json.map("PAGECOUNT", String.valueOf((found.size() + size - 1) / Math.max(1, size)),
						"PAGESIZE", String.valueOf(size), "TOTAL", String.valueOf(found.size())),
				"Records", page(found, req.num("pageNo", 1), size));
		return Json.ok(Json.map("data", data));
	}

	/** A person's name is shown as its first character and "**"; a legal person's in full. */
	private static String publicName(Map<String, Object> app) {
		String name = Json.str(app.get("APPLYNAME"));
		return "1".equals(Json.str(app.get("usertype"))) && name.length() > 1 ? name.charAt(0) + "**" : name;
	}

	private static String percent(int part, int whole) {
		return whole == 0 ? "100%" : String.format("%.1f%%", 100.0 * part / whole);
	}

	/** Services most applied for in the region in the last days (default 30). */
	private Object hotServices(Req req) {
		String since = LocalDate.now().minusDays(req.num("days", req.num("nDays", 30))).toString();
		Map<String, Map<String, Object>> counts = new LinkedHashMap<String, Map<String, Object>>();
		for (Map<String, Object> a : apps()) {
			if (inArea(a.get("areaCode"), req.get("areaCode")) && Json.str(a.get("ACCEPTTIME")).compareTo(since) >= 0) {
				Map<String, Object> row = counts.computeIfAbsent(Json.str(a.get("SERVICECODE")), k -> Json.map(
						"SERVICENAME", a.get("SERVICENAME"), "SERVICECODE", k, "ACCEPTCOUNT", 0));
				row.put("ACCEPTCOUNT", (Integer) row.get("ACCEPTCOUNT") + 1);
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(counts.values());
		rows.sort(Comparator.comparing(r -> -(Integer) r.get("ACCEPTCOUNT")));
		rows = page(rows, 1, req.num("showNum", 10));
		return Json.list(Json.pick(rows, "SERVICENAME", "SERVICECODE", "ACCEPTCOUNT"));
	}

	/**
	 * The user's finished applications, paged. The 3-argument parser hands the whole body on, so
	 * data is JSON text of {"eval":[...]}.
	 */
	private Object evaluations(Req req) {
		if (user(req.get("loginName")) == null) {
			return Json.fail("请先登录");
		}
		List<Map<String, Object>> rows = newestFirst(where(where(apps(), "loginname", req.get("loginName")), "handleState", "3"));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : page(rows, req.num("pageNo", 1), req.num("pageSize", 10))) {
			out.add(Json.map("projectName", a.get("PROJECTNAME"), "serviceCode", a.get("SERVICECODE"), "projid", a.get("PROJID"),
					"deptid", a.get("deptId"), "deptName", a.get("DEPTNAME"), "serviceName", a.get("SERVICENAME"),
					"createTime", a.get("ACCEPTTIME"), "receiveTime", a.get("ACCEPTTIME"), "handleState", STATE.get("3"),
					"acceptTime", a.get("finishTime"), "IsEval", String.valueOf(a.get("eval") != null)));
		}
		return Json.map("success", "true", "msg", "请求成功", "data", Json.text(Json.map("eval", out)));
	}

	/** One evaluation of a finished application (workCode) of loginName. */
	private Object evaluate(Req req) {
		Map<String, Object> app = first(where(where(apps(), "PROJID", req.get("workCode")), "loginname", req.get("loginName")));
		if (app == null || !"3".equals(Json.str(app.get("handleState")))) {
			return Json.fail("没有可评价的办件");
		}
		if (app.get("eval") != null) {
			return Json.fail("您已评价过当前事项，请勿重复评价");
		}
		if (!req.get("totalEvalType").matches("[1-5]")) {
			return Json.fail("请选择评价分数");
		}
		Map<String, Object> eval = Json.map("time", now());
		for (String key : new String[] { "totalEvalType", "servicesEval", "efficiencyEval", "timesEval", "guideEval", "tysbEval", "evalContent" }) {
			eval.put(key, req.get(key));
		}
		app.put("eval", eval);
		store.save("applications");
		return Json.ok("评价成功", Json.map());
	}

	/** The evaluation of application doId; data.data is JSON text with totalEvalType and evalContent. */
	private Object evaluation(Req req) {
		Map<String, Object> app = first(where(apps(), "PROJID", req.get("doId")));
		if (app == null || app.get("eval") == null) {
			return Json.fail("该办件尚未评价");
		}
		return Json.ok(Json.map("data", Json.text(app.get("eval"))));
	}
}
