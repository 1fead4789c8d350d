package gszwfw.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in of the app's server. Accounts (users.json): registration of personal and
 * legal-person users, login, profile edits, SMS codes and password changes, the real-name check
 * and the avatar upload.
 */
class AccountHandler extends Handler {

	/** What the login answers besides the token: every stored field but password and clientId. */
	private static final String[] HIDDEN = { "password", "clientId" };
	/** How long an SMS code stays valid. */
	private static final long CODE_MILLIS = 10 * 60 * 1000;

	private final Random random = new Random();
	/** Issued SMS codes by login name (or by phone for msg/smsService). */
	private final Map<String, String[]> codes = new ConcurrentHashMap<String, String[]>();

	AccountHandler(Store store) {
		super(store);
	}

	@Override
	void register(Map<String, StandInServer.Route> routes) {
		routes.put("login/userLogin", this::login);
		routes.put("regis/userRegistration", req -> registerUser(req, "1"));
		routes.put("regis/businessRegistration", req -> registerUser(req, "2"));
		routes.put("regis/checkAccount", this::checkAccount);
		routes.put("msg/smsService", this::smsService);
		routes.put("regis/modifyUserInfo", this::modifyUser);
		routes.put("regis/modifyBusinessRegisInfo", this::modifyBusiness);
		routes.put("userregis/sendCode", this::sendCode);
		routes.put("userregis/modifyPassword", this::modifyPassword);
		routes.put("idetify/getIdetify", this::identify);
		routes.put("head/put/", this::avatar);
	}

	/**
	 * accountName/password (or loginname/pwd). Answers the user's fields flat in data: accountName,
	 * userType ("1" personal, "2" legal person), token, name, identityNumber, phone, email, ... and
	 * for legal persons regisType, businessName, businessCode, chargePerson*, scope, regOrgName.
	 */
	private Object login(Req req) {
		String name = req.first("accountName", "loginname");
		String password = req.first("password", "pwd");
		if (name.isEmpty() || password.isEmpty()) {
			return Json.fail("用户名和密码不能为空");
		}
		Map<String, Object> user = user(name);
		if (user == null || !password.equals(Json.str(user.get("password")))) {
			return Json.fail("用户名或密码错误");
		}
		user.put("token", UUID.randomUUID().toString().replace("-", ""));
		user.put("lastLogin", now());
		store.save("users");
		Map<String, Object> data = new LinkedHashMap<String, Object>(user);
		for (String key : HIDDEN) {
			data.remove(key);
		}
		// regisType goes out as a number, as the app's profile screen compares it with "1.0".
		if (data.containsKey("regisType")) {
			data.put("regisType", Double.valueOf(Json.str(data.get("regisType"))));
		}
		return Json.ok("登录成功", data);
	}

	/** userType "1": regis/userRegistration; "2": regis/businessRegistration. */
	private Object registerUser(Req req, String userType) {
		String name = req.get("accountName");
		if (name.isEmpty() || req.get("password").isEmpty()) {
			return Json.fail("用户名和密码不能为空");
		}
		if (user(name) != null) {
			return Json.fail("该用户名已被注册");
		}
		String[] keys = "1".equals(userType)
				? new String[] { "accountName", "password", "name", "phone", "email", "identityNumber", "clientId" }
				: new String[] { "accountName", "password", "regisType", "businessName", "businessCode",
						"chargePersonName", "chargePersonSex", "chargePersonNation", "chargePersonIdentity", "phone",
						"email", "clientId" };
		Map<String, Object> user = Json.map("userType", userType);
		for (String key : keys) {
			user.put(key, req.get(key));
		}
		if ("2".equals(userType)) {
			user.put("name", req.get("chargePersonName"));
		}
		user.put("registerTime", now());
		store.rows("users").add(user);
		store.save("users");
		return Json.ok("1".equals(userType) ? "注册成功" : "法人用户注册成功", Json.map("accountName", name));
	}

	private Object checkAccount(Req req) {
		if (req.get("accountName").isEmpty()) {
			return Json.fail("用户名不能为空");
		}
		return user(req.get("accountName")) == null ? Json.ok("用户名可以使用", Json.map()) : Json.fail("该用户名已被注册");
	}

	/** A code for a phone number (userTelMap, or phone). */
	private Object smsService(Req req) {
		String phone = req.first("userTelMap", "phone");
		if (!phone.matches("1\\d{10}")) {
			return Json.fail("手机号码不正确");
		}
		String code = newCode(phone, phone);
		return Json.ok("验证码已发送", Json.map("smsContent", code));
	}

	/** Personal profile of loginname; an empty field keeps the stored value. */
	private Object modifyUser(Req req) {
		Map<String, Object> user = user(req.get("loginname"));
		if (user == null) {
			return Json.fail("args参数不正确");
		}
		set(user, req, "mobile", "phone");
		set(user, req, "phone", "telephone");
		set(user, req, "cardid", "identityNumber");
		for (String key : new String[] { "email", "name", "sex", "birthdate", "post", "address", "workunit", "msn", "qq" }) {
			set(user, req, key, key);
		}
		store.save("users");
		return Json.ok("修改成功", Json.map());
	}

	/** Legal-person profile of loginname; absent fields keep the stored value. */
	private Object modifyBusiness(Req req) {
		Map<String, Object> user = user(req.get("loginname"));
		if (user == null || !"2".equals(Json.str(user.get("userType")))) {
			return Json.fail("args参数不正确");
		}
		if (!req.get("type").isEmpty()) {
			user.put("regisType", "企业法人".equals(req.get("type")) ? "1" : "2");
		}
		set(user, req, "name", "businessName");
		set(user, req, "regnumber", "businessCode");
		set(user, req, "orgnumber", "businessCode");
		set(user, req, "regorgname", "regOrgName");
		set(user, req, "realname", "chargePersonName");
		set(user, req, "realname", "name");
		set(user, req, "mobile", "phone");
		set(user, req, "phone", "telephone");
		set(user, req, "sex", "chargePersonSex");
		set(user, req, "cardid", "chargePersonIdentity");
		set(user, req, "scope", "scope");
		set(user, req, "address", "address");
		store.save("users");
		return Json.ok("修改成功", Json.map());
	}

	private static void set(Map<String, Object> user, Req req, String field, String key) {
		if (!req.get(field).isEmpty()) {
			user.put(key, req.get(field));
		}
	}

	/** A code for loginname, sent to the phone the user registered; modifyPassword checks it. */
	private Object sendCode(Req req) {
		Map<String, Object> user = user(req.get("loginname"));
		if (user == null) {
			return Json.fail("用户名不存在");
		}
		String phone = Json.str(user.get("phone"));
		if (!phone.equals(req.get("phone"))) {
			return Json.fail("用户名与绑定的手机号不一致");
		}
		newCode(req.get("loginname"), phone);
		return Json.ok("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7),
				Json.map("VALIDATE_PHONE", phone));
	}

	/** Sets pwd when the code (code or msgCode) is the one issued to loginname and phone. */
	private Object modifyPassword(Req req) {
		Map<String, Object> user = user(req.get("loginname"));
		if (user == null) {
			return Json.fail("用户名不存在");
		}
		if (!Json.str(user.get("phone")).equals(req.get("phone"))) {
			return Json.fail("用户名与绑定的手机号不一致");
		}
		String[] issued = codes.get(req.get("loginname"));
		if (issued == null || System.currentTimeMillis() - Long.parseLong(issued[2]) > CODE_MILLIS) {
			return Json.fail("验证码已过期，请重新获取！");
		}
		if (!issued[0].equals(req.first("code", "msgCode")) || !issued[1].equals(req.get("phone"))) {
			return Json.fail("验证码错误！");
		}
		if (!req.get("pwd").matches("[A-Za-z0-9]{6,16}")) {
			return Json.fail("请输入6-16位的密码");
		}
		codes.remove(req.get("loginname"));
		user.put("password", req.get("pwd"));
		user.remove("token");
		store.save("users");
		return Json.ok("密码修改成功", Json.map());
	}

	/** The newest code issued to phone (read by the tests as the user's SMS). */
	String lastCode(String phone) {
		String[] last = null;
		for (String[] issued : codes.values()) {
			if (issued[1].equals(phone) && (last == null || Long.parseLong(issued[2]) >= Long.parseLong(last[2]))) {
				last = issued;
			}
		}
		return last == null ? null : last[0];
	}

	private String newCode(String key, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(key, new String[] { code, phone, String.valueOf(System.currentTimeMillis()) });
		return code;
	}

	/** data.data is true when a user has this name and ID number (a legal person's charge person too). */
	private Object identify(Req req) {
		String name = req.get("name");
		String id = req.get("idNumber");
		if (name.isEmpty() || id.isEmpty()) {
			return Json.fail("姓名和身份证号不能为空");
		}
		boolean found = false;
		for (Map<String, Object> user : store.rows("users")) {
			found |= name.equals(Json.str(user.get("name"))) && id.equalsIgnoreCase(Json.str(user.get("identityNumber")));
			found |= name.equals(Json.str(user.get("chargePersonName"))) && id.equalsIgnoreCase(Json.str(user.get("chargePersonIdentity")));
		}
		return Json.ok(found ? "验证成功" : "姓名与身份证号不匹配", Json.map("data", found));
	}

	/** head/put/{uid}: the multipart part "file" becomes the avatar of account uid. */
	private Object avatar(Req req) {
		Map<String, Object> user = user(req.tail);
		Req.Upload file = req.files.get("file");
		if (user == null) {
			return Json.fail("用户不存在");
		}
		if (file == null || file.bytes.length == 0) {
			return Json.fail("没有上传文件");
		}
		user.put("head", "{BASE}files/" + store.saveUpload(file.name, file.bytes));
		store.save("users");
		return Json.ok("上传成功", Json.map("head", user.get("head")));
	}
}
