/*
 * Stand-in for the platform interface (/sczw-iface/... and /service-iface/..., one server), part of
 * StandinServer, written from the app's callers: accounts (login, SMS codes, register, password reset, real-name
 * check), the service guide (categories, departments, matters, guidance), uploads and online applications.
 * Replies are {"code","message","data"} with code "0000" and message "成功" on success.
 */
package standin;

import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import standin.StandinServer.Part;
import standin.StandinServer.Reply;
import standin.StandinServer.Req;

/**
 * Answers each platform request by switching on the path left after its prefix, reading and
 * changing the shared Store, and wrapping results with ok or with fail, whose code is 1001 and
 * data null; a path not listed gets a 404. Registration and password reset need an order of calls:
 * random/get stores a six-digit code and clears the mobile's validated mark, random/validate
 * consumes the code and sets that mark, and a successful register or reset removes the mark again.
 * Uploads record generated /upload/ names, which save later looks up by each material file's
 * filepath to count filesFound. Matter lists are filtered first, then paged through Store.page.
 */
final class Platform {

	static Reply handle(Store s, Req r, String path) {
		switch (path) {
		case "v2/scca/login":
			JsonObject user = s.users.get(r.get("phone"));
			if (user == null || !str(user, "password").equals(r.params.get("password"))) {
				return fail("手机号或密码错误");
			}
			s.logins.add(obj("phone", r.get("phone"), "client", r.get("client"), "time", Store.now()));
			return ok(Store.pick(user, "uid", "realname", "icard", "phone", "email", "contactAddress", "nickname"));
		case "random/get":
			if (!r.get("mobile").matches("1\\d{10}")) {
				return fail("请输入正确的手机号");
			}
			String code = String.format("%06d", s.random.nextInt(1000000));
			s.smsCodes.put(r.get("mobile"), code);
			s.validated.remove(r.get("mobile"));
			System.out.println("SMS code for " + r.get("mobile") + ": " + code);
			return ok(JsonNull.INSTANCE);
		case "random/validate":
			if (r.get("code").isEmpty() || !r.get("code").equals(s.smsCodes.get(r.get("mobile")))) {
				return fail("验证码错误");
			}
			s.smsCodes.remove(r.get("mobile"));
			s.validated.add(r.get("mobile"));
			return ok(JsonNull.INSTANCE);
		case "v2/scca/person":
			String phone = r.get("phone");
			if (s.users.containsKey(phone)) {
				return fail("该手机号已注册");
			}
			if (!s.validated.contains(phone)) {
				return fail("请先获取并校验短信验证码");
			}
			if (r.get("password").isEmpty()) {
				return fail("请输入密码");
			}
			s.validated.remove(phone);
			s.users.put(phone, obj("uid", UUID.randomUUID().toString().replace("-", ""), "phone", phone, "password",
					r.params.get("password"), "nickname", r.get("nickname"), "realname", "", "icard", "", "email", "",
					"contactAddress", ""));
			return ok(JsonNull.INSTANCE);
		case "v2/scca/reset/passwd":
			JsonObject account = s.users.get(r.get("phone"));
			if (account == null) {
				return fail("该手机号未注册");
			}
			if (!s.validated.contains(r.get("phone"))) {
				return fail("请先获取并校验短信验证码");
			}
			if (r.get("password").isEmpty() || !r.params.get("password").equals(r.params.get("repassword"))) {
				return fail("两次输入的密码不一致");
			}
			s.validated.remove(r.get("phone"));
			account.addProperty("password", r.params.get("password"));
			return ok(JsonNull.INSTANCE);
		case "auth/icard":
			JsonObject person = s.users.get(r.get("phone"));
			if (person == null) {
				return fail("用户不存在");
			}
			if (r.get("xm").isEmpty() || !idNumber(r.get("sfzhm"))) {
				return fail("姓名或身份证号码有误");
			}
			person.addProperty("realname", r.get("xm"));
			person.addProperty("icard", r.get("sfzhm").toUpperCase());
			return ok(JsonNull.INSTANCE);
		case "category":
			int nid = r.num("nid", 0);
			return ok(obj("list", Store.array(Store.filter(s.list("categories"), c -> nid == 0 || num(c, "nid") == nid),
					"tid", "tname", "icon")));
		case "v2/common/department":
			return ok(Store.array(s.list("departments"), "id", "title"));
		case "service/matter/list":
			return matters(s, r);
		case "v2/service/guidance":
			return guidance(s, r);
		case "upload/multiple/metarial":
			if (r.files.isEmpty()) {
				return fail("没有上传文件");
			}
			JsonArray saved = new JsonArray();
			for (Part p : r.files) {
				String name = "/upload/" + LocalDate.now() + "/" + UUID.randomUUID() + extension(p.filename);
				s.uploads.add(obj("id", s.newId(), "filename", name, "originalname", p.filename, "size", p.content.length,
						"description", r.get("description"), "time", Store.now()));
				saved.add(obj("originalanme", p.filename, "originalname", p.filename, "filename", name));
			}
			return ok(saved);
		case "token/v2/online/apply/save":
			return save(s, r);
		case "token/v2/apply/index":
			String uid = r.get("userId").equals("null") ? "" : r.get("userId");
			String idcard = r.get("idcard").equals("null") ? "" : r.get("idcard");
			return ok(Store.page(s.applicationsOf(uid, idcard), r.num("pageIndex", 1), 20, "code", "organName", "name",
					"createTime", "statusText"));
		default:
			return Reply.notFound(r.path);
		}
	}

	/** Matters by department (dpmId), category (nid 1|2 with themeId the category's tid) and keywords. */
	private static Reply matters(Store s, Req r) {
		String dpmId = r.get("dpmId"), themeId = r.get("themeId"), keywords = r.get("keywords");
		int nid = r.num("nid", 3);
		List<JsonObject> found = Store.filter(s.list("matters"), m -> {
			if (!dpmId.isEmpty() && !dpmId.equals("0") && !str(m, "dpmId").equals(dpmId)) {
				return false;
			}
			if (!keywords.isEmpty() && !str(m, "tname").contains(keywords) && !str(m, "code").startsWith(keywords)) {
				return false;
			}
			for (JsonElement tid : m.getAsJsonArray("categories")) {
				JsonObject c = s.byTid(tid.getAsInt());
				if ((nid != 1 && nid != 2 || num(c, "nid") == nid) && (!themeId.matches("\\d+") || themeId.equals(tid.getAsString()))) {
					return true;
				}
			}
			return false;
		});
		JsonArray list = new JsonArray();
		for (JsonElement e : Store.page(found, r.num("page", 1), r.num("size", 20))) {
			JsonObject m = e.getAsJsonObject();
			list.add(obj("tid", str(m, "code"), "tname", str(m, "tname"), "department", s.departmentName(m)));
		}
		return ok(obj("list", list, "total", found.size()));
	}

	/** A matter's guidance: type 1 basic information, 7 questions and answers, 8 materials. */
	private static Reply guidance(Store s, Req r) {
		JsonObject m = s.matter(r.get("codeId"));
		String type = r.get("type");
		if (type.equals("1")) {
			if (m == null) {
				return fail("事项不存在");
			}
			JsonObject d = s.department(str(m, "dpmId"));
			JsonObject user = s.userByUid(r.get("userId"));
			boolean stored = user != null && Store.first(s.favourites, f -> str(f, "phone").equals(str(user, "phone"))
					&& num(f, "favoriteType") == 2 && str(f, "projectCode").equals(str(m, "code"))) != null;
			JsonObject header = obj("id", num(m, "id"), "title", str(m, "tname"), "isNetwork", num(m, "online"),
					"isOnlineOrder", m.has("orderMatter") ? 1 : 0, "appObject", s.matterObject(m), "store", stored ? "1" : "0");
			JsonArray content = new JsonArray();
			String[][] rows = { { "事项名称", str(m, "tname") }, { "事项编码", str(m, "code") }, { "实施主体", str(d, "title") },
					{ "服务对象", s.matterObject(m) }, { "承诺时限", num(m, "days") + "个工作日" }, { "收费标准", str(m, "fee") },
					{ "办理方式", num(m, "online") == 1 ? "窗口办理、网上申请" : "窗口办理" } };
			for (String[] row : rows) {
				content.add(obj("name", row[0], "content", row[1]));
			}
			JsonObject centre = s.cat.getAsJsonObject("centre");
			JsonArray footer = new JsonArray();
			footer.add(obj("name", "办理地点", "content", str(d, "address")));
			footer.add(obj("name", "办公时间", "content", str(centre, "hours")));
			footer.add(obj("name", "咨询电话", "content", str(d, "phone")));
			return ok(obj("header", header, "content", content, "footer", footer));
		}
		if (type.equals("7")) {
			JsonArray qa = new JsonArray();
			for (JsonElement e : m == null ? new JsonArray() : m.getAsJsonArray("questions")) {
				JsonArray pair = new JsonArray();
				pair.add(obj("name", "问题", "content", e.getAsJsonArray().get(0).getAsString()));
				pair.add(obj("name", "解答", "content", e.getAsJsonArray().get(1).getAsString()));
				qa.add(pair);
			}
			return ok(qa);
		}
		if (type.equals("8")) {
			// Its caller (DatumNet) cannot take another code, so an unknown matter has an empty list.
			JsonArray list = new JsonArray();
			JsonArray materials = m == null ? new JsonArray() : m.getAsJsonArray("materials");
			for (int i = 0; i < materials.size(); i++) {
				JsonArray d = materials.get(i).getAsJsonArray();
				list.add(obj("datumId", str(m, "code").substring(0, 13) + "-" + (i + 1), "number", i + 1, "title",
						d.get(0).getAsString(), "pager", d.get(1).getAsInt(), "electron", d.get(2).getAsInt(), "download",
						"", "explain", d.get(4).getAsString(), "fileId", "", "isSubmit", d.get(3).getAsInt(), "exampleUrl", ""));
			}
			String total = m == null ? "未找到该事项" : "共" + list.size() + "项材料，请按要求准备原件或上传电子件";
			return ok(obj("totalExplain", total, "list", list));
		}
		return fail("不支持的类型：" + type);
	}

	/** An online application, sent as JSON; its matter is found by appCode. */
	private static Reply save(Store s, Req r) {
		JsonObject body = r.json;
		JsonObject matter = body == null ? null : s.matter(str(body, "appCode"));
		if (matter == null) {
			return fail("申请的事项不存在");
		}
		if (str(body, "proposerName").isEmpty() || str(body, "proposerIdCard").isEmpty()) {
			return fail("请填写申请人姓名和身份证号");
		}
		JsonArray materials = new JsonArray();
		int files = 0, found = 0;
		try {
			materials = JsonParser.parseString(str(body, "materialslist")).getAsJsonArray();
		} catch (RuntimeException e) {
			// no materials
		}
		for (JsonElement m : materials) {
			for (JsonElement f : m.getAsJsonObject().getAsJsonArray("files")) {
				String path = str(f.getAsJsonObject(), "filepath");
				files++;
				found += Store.first(s.uploads, u -> str(u, "filename").equals(path)) != null ? 1 : 0;
			}
		}
		JsonObject application = Store.pick(body, "userId", "userName", "proposerName", "proposerIdCard", "proposerMobile",
				"proposerEmail", "proposerAddress", "proposerPostcode", "linkmanName", "linkmanIdCard", "linkmanMobile",
				"linkmanEmail", "linkmanAddress", "linkmanPostcode");
		application.add("materials", materials);
		application.addProperty("files", files);
		application.addProperty("filesFound", found);
		s.apply(application, matter);
		return ok(obj("code", str(application, "code")));
	}

	/** Whether a Chinese ID number has 18 characters and its check character is right. */
	static boolean idNumber(String id) {
		if (!id.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	private static String extension(String filename) {
		int dot = filename.lastIndexOf('.');
		return dot < 0 ? "" : filename.substring(dot).toLowerCase();
	}

	private static Reply ok(JsonElement data) {
		return Reply.json(obj("code", "0000", "message", "成功", "data", data));
	}

	private static Reply fail(String message) {
		return Reply.json(obj("code", "1001", "message", message, "data", JsonNull.INSTANCE));
	}
}
