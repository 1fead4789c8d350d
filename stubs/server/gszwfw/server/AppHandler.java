package gszwfw.server;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in of the app's server. The app as a client: version and update checks,
 * guide pictures, nations, feedback and usage records, the city of a location, weather, and
 * file uploads (upload/load, the TYSB file server, avatars).
 */
class AppHandler extends Handler {

	AppHandler(Store store) {
		super(store);
	}

	@Override
	void register(Map<String, StandInServer.Route> routes) {
		routes.put("VersionInfo/getVersionInfo", req -> Json.list(store.rows("versions")));
		routes.put("api/checkupdate", this::checkUpdate);
		routes.put("firstloginpic/getpic", req -> Json.list((List<?>) store.doc("home").get("guide")));
		routes.put("SysParameter/nation", req -> Json.list(store.rows("nations")));
		routes.put("api/feedback", this::feedback);
		routes.put("useraction/useractionsave", this::userAction);
		routes.put("map/getCityName", this::cityName);
		routes.put("weather/getWeather", this::weather);
		routes.put("weather/getDetailWeather", this::detailWeather);
		routes.put("upload/load", this::upload);
	}

	/** The newest version for the client (android or ios). */
	private Object checkUpdate(Req req) {
		String client = req.get("client").isEmpty() ? "android" : req.get("client");
		for (Map<String, Object> v : store.rows("versions")) {
			if (Json.str(v.get("VER_TYPE")).equalsIgnoreCase(client)) {
				return Json.ok(Json.map("version", v.get("VER_CODE"), "link", v.get("VER_URL"),
						"versionContent", v.get("VER_DESC")));
			}
		}
		return Json.fail("暂无该客户端的版本信息");
	}

	private Object feedback(Req req) {
		if (req.get("feedback").isEmpty()) {
			return Json.fail("请填写内容!");
		}
		store.rows("feedback").add(Json.map("feedback", req.get("feedback"), "IMEI", req.get("IMEI"),
				"IESI", req.get("IESI"), "PhoneType", req.get("PhoneType"), "PhoneBRAND", req.get("PhoneBRAND"),
				"time", now()));
		store.save("feedback");
		return Json.ok("已记录，感谢您的反馈！", Json.map());
	}

	private Object userAction(Req req) {
		if (req.get("eventname").isEmpty()) {
			return Json.fail("eventname不能为空");
		}
		Map<String, Object> row = Json.map();
		row.putAll(req.params);
		row.put("time", now());
		store.rows("useractions").add(row);
		store.save("useractions");
		return Json.ok(Json.map());
	}

	/** The city (areas.json, level 2) nearest to lat/lng. */
	private Object cityName(Req req) {
		double lat, lng;
		try {
			lat = Double.parseDouble(req.get("lat"));
			lng = Double.parseDouble(req.get("lng"));
		} catch (NumberFormatException e) {
			return Json.fail("经纬度不正确");
		}
		Map<String, Object> best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Map<String, Object> area : store.rows("areas")) {
			if (area.get("lat") != null && "2".equals(Json.str(area.get("areaLevel")))) {
				double dLat = ((Number) area.get("lat")).doubleValue() - lat;
				double dLng = ((Number) area.get("lng")).doubleValue() - lng;
				double distance = dLat * dLat + dLng * dLng;
				if (distance < bestDistance) {
					bestDistance = distance;
					best = area;
				}
			}
		}
		// Farther than about 5 degrees from every city: not in the province.
		if (best == null || bestDistance > 25) {
			return Json.fail("当前位置不在服务范围内");
		}
		return Json.ok(Json.map("data", Json.map("currentCity", best.get("AREANAME"))));
	}

	/**
	 * The weather.json row of a city name; the province or no name means 兰州, "市" and a district
	 * part are ignored ("兰州市城关区" gives 兰州), and a district site (城关区) gives its city.
	 */
	private Map<String, Object> city(String cityName) {
		String name = cityName.trim();
		if (name.isEmpty() || name.startsWith("甘肃")) {
			name = "兰州";
		}
		for (Map<String, Object> area : store.rows("areas")) {
			if ("3".equals(Json.str(area.get("areaLevel"))) && name.startsWith(Json.str(area.get("AREANAME")))) {
				name = Json.str(area(Json.str(area.get("parent"))).get("AREANAME"));
			}
		}
		for (Map<String, Object> row : store.rows("weather")) {
			if (name.startsWith(Json.str(row.get("city")))) {
				return row;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Object weather(Req req) {
		Map<String, Object> city = city(req.get("cityName"));
		if (city == null) {
			return Json.fail("暂无该城市的天气信息");
		}
		// The forecast rows are today and the following days.
		List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
		LocalDate day = LocalDate.now();
		for (Map<String, Object> f : (List<Map<String, Object>>) city.get("forecast")) {
			String week = day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA);
			String date = days.isEmpty()
					? String.format("%s %02d月%02d日 (实时：%s℃)", week, day.getMonthValue(), day.getDayOfMonth(), Json.str(city.get("now")))
					: week;
			days.add(Json.map("date", date, "dayPictureUrl", f.get("dayPictureUrl"), "nightPictureUrl",
					f.get("nightPictureUrl"), "weather", f.get("weather"), "wind", f.get("wind"),
					"temperature", f.get("temperature"), "time", day.toString()));
			day = day.plusDays(1);
		}
		List<Object> data = new ArrayList<Object>();
		data.add(Json.map("currentCity", city.get("name"), "pm25", city.get("pm25"), "date",
				LocalDate.now().toString(), "weather_data", days));
		return Json.list(data);
	}

	/** stations=no: the city's pollutant values; stations=yes: its monitoring stations. */
	private Object detailWeather(Req req) {
		Map<String, Object> city = city(req.get("cityName"));
		if (city == null) {
			return Json.fail("暂无该城市的空气质量信息");
		}
		if ("yes".equals(req.get("stations"))) {
			return Json.list((List<?>) city.get("stations"));
		}
		List<Object> data = new ArrayList<Object>();
		data.add(city.get("air"));
		return Json.list(data);
	}

	/**
	 * Stores the multipart part "file" and answers with its name below files/: as data.fileName
	 * for upload/load and as message for the TYSB file server (state/message).
	 */
	private Object upload(Req req) {
		Req.Upload file = req.files.get("file");
		if (file == null || file.bytes.length == 0) {
			Map<String, Object> answer = Json.fail("没有上传文件");
			answer.put("state", "false");
			answer.put("message", "");
			return answer;
		}
		String name = store.saveUpload(file.name, file.bytes);
		Map<String, Object> answer = Json.ok("上传成功", Json.map("fileName", name, "url", "{BASE}files/" + name));
		answer.put("state", "true");
		answer.put("message", name);
		return answer;
	}
}
