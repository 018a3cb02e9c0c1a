/*
 * Stand-in for the app server (/GPAppServer/..., Struts *.action, no envelope: bare JSON, plain text or HTML
 * pages) and for the progress query page (/status.aspx), part of StandinServer, written from the app's callers:
 * version check, favourites, personal messages, consultations, news, the older guide and account calls, and the
 * pages the app shows.
 */
package standin;

import static standin.Store.array;
import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.str;
import static standin.StandinServer.esc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandinServer.Part;
import standin.StandinServer.Reply;
import standin.StandinServer.Req;

final class AppServer {

	static Reply handle(Store s, Req r, String path) {
		JsonObject version = s.cat.getAsJsonObject("version");
		if (path.equals(str(version, "downloadURL"))) {
			return new Reply(200, "application/vnd.android.package-archive", apk(version));
		}
		int index = r.num("index", 0);
		switch (path) {
		case "/version/validate.action":
			return Reply.json(Store.pick(version, "versionCode", "updateDescription", "downloadURL"));
		case "/users/recordLogin.action":
			s.logins.add(obj("phone", r.get("userphone"), "time", Store.now()));
			return Reply.text("1");
		case "/users/register.action":
			JsonObject registered = s.users.get(r.get("userPhone"));
			return Reply.text(registered != null && str(registered, "password").equals(r.params.get("password")) ? "1" : "0");
		case "/users/checkIsRegistered.action":
			return Reply.text(s.users.containsKey(r.get("userphone")) ? "0" : "1");
		case "/users/appUserRegister.action":
			String phone = r.get("loginName");
			if (!phone.matches("1\\d{10}") || s.users.containsKey(phone) || r.get("password").isEmpty()) {
				return Reply.text("0");
			}
			s.users.put(phone, obj("uid", UUID.randomUUID().toString().replace("-", ""), "phone", phone,
					"password", r.params.get("password"), "nickname", r.get("username"), "realname", r.get("username"),
					"icard", r.get("userIDcardNumber").toUpperCase(), "email", "", "contactAddress", ""));
			return Reply.text("1");
		case "/users/appUserLogin.action":
			JsonObject account = s.users.get(r.get("loginName"));
			boolean known = account != null && str(account, "password").equals(r.params.get("password"));
			return Reply.json(known ? obj("returnCode", 1, "userInfo", update(s, r.get("loginName"), "", "", "", ""))
					: obj("returnCode", 0));
		case "/users/perfectUser.action":
			return Reply.json(update(s, r.get("loginname"), r.get("username"), r.get("idcardnum"), r.get("email"),
					r.get("address")));
		case "/users/auth.action":
			return Reply.text(update(s, r.get("loginName"), r.get("username"), r.get("userIDcardNumber"), "", "").size() > 0 ? "1" : "0");
		case "/users/realNameAuthentication.action":
			for (Part p : r.files) {
				s.uploads.add(obj("id", s.newId(), "filename", "/auth/" + r.get("userPhone") + "/" + p.name, "originalname",
						p.filename, "size", p.content.length, "time", Store.now()));
			}
			return Reply.json(update(s, r.get("userPhone"), r.get("trueName"), r.get("userIdCardNumber"), "", ""));
		case "/users/addFavorite.action":
			return Reply.text(addFavourite(s, r));
		case "/users/getPersonalMsg.action":
			return Reply.json(personal(s, r.num("settingType", -1), r.get("userPhone")));
		case "/users/deletePersonalMsg.action":
			// Its caller reads the reply as the list it shows, so the reply is what is left.
			int type = r.num("settingType", -1), id = r.num("id", 0);
			String owner = r.get("username");
			List<JsonObject> items = type == 0 ? s.messages : type == 1 ? s.favourites : s.consults;
			items.removeIf(o -> num(o, "id") == id && (str(o, "phone").equals(owner) || str(o, "userphone").equals(owner)));
			return Reply.json(personal(s, type, owner));
		case "/users/saveConsultComplain.action":
			if (r.get("title").isEmpty() || r.get("content").isEmpty()) {
				return Reply.text("请填写标题和内容");
			}
			s.consults.add(obj("id", s.newId(), "ccType", r.num("ccType", 1), "ccTitle", r.get("title"), "content",
					r.get("content"), "deptStr", r.get("deptStr"), "username", r.get("username"), "userphone",
					r.get("userphone"), "userLoginName", r.get("userLoginName"), "time", Store.now()));
			return Reply.text("OK");
		case "/worker/jpushConsult.action":
			s.consults.add(obj("id", s.newId(), "ccType", 1, "ccTitle", r.get("question"), "content", r.get("question"),
					"deptStr", r.get("deptId"), "userLoginName", r.get("userAlias"), "userphone", "", "time", Store.now()));
			return Reply.text("OK");
		case "/home.action":
			JsonArray news = new JsonArray();
			for (JsonObject n : from(news(s, 0), index, 10)) {
				news.add(obj("id", num(n, "id"), "title", str(n, "title"), "imgURL", str(n, "imgURL"), "pubdate",
						str(n, "createTime"), "containtString", r.absHtml(str(n, "content"))));
			}
			return Reply.json(obj("newsList", news, "dptList", departments(s, 0)));
		case "/news/getMarqueeText.action":
			List<String> titles = new ArrayList<>();
			for (JsonObject n : news(s, 9)) {
				titles.add(str(n, "title"));
			}
			return Reply.text(String.join("　　", titles));
		case "/news/getNewsList.action":
			return Reply.json(obj("centreNews", newsItems(news(s, 7), 0, 5), "countyNews", newsItems(news(s, 33), 0, 5),
					"govNews", newsItems(news(s, 171), 0, 5), "noticeNews", newsItems(news(s, 9), 0, 5), "monthReport",
					newsItems(news(s, 5), 0, 5)));
		case "/news/getNewsByColumn.action":
			return Reply.json(newsItems(news(s, r.num("columnId", -1)), index, 10));
		case "/news/getNewsDetail.action":
			JsonObject article = s.byId("news", r.num("newsid", 0));
			if (article == null) {
				return Reply.html("新闻不存在", "<p>没有找到这条新闻。</p>");
			}
			return Reply.html(str(article, "title"), "<p>" + esc(str(article, "createTime")) + "</p>"
					+ r.absHtml(str(article, "content")));
		case "/project/getGuideDepartment.action":
			return Reply.json(departments(s, index));
		case "/project/getProjectOfDepartment.action":
			return Reply.json(obj("projects", projects(s, Store.filter(s.list("matters"),
					m -> str(m, "dpmId").equals(r.get("deptcode"))))));
		case "/project/getServiceTypeProject.action":
			String typeName = r.get("serviceTypeName");
			JsonObject category = Store.first(s.list("categories"), c -> str(c, "tname").equals(typeName));
			return Reply.json(projects(s, Store.filter(s.list("matters"), m -> category != null
					? m.getAsJsonArray("categories").contains(category.get("tid"))
					: !typeName.isEmpty() && str(m, "tname").contains(typeName))));
		case "/project/searchGuide.action":
			return Reply.json(projects(s, Store.filter(s.list("matters"),
					m -> !r.get("keywords").isEmpty() && str(m, "tname").contains(r.get("keywords")))));
		case "/project/getProjectDetail.action":
			return matterPage(s, s.matter(r.get("procode")));
		case "/project/showNotice.action":
			JsonObject notice = s.cat.getAsJsonObject("notice");
			return Reply.html(str(notice, "title"), r.absHtml(str(notice, "content")));
		case "/project/projectQuery.action":
			String input = r.get("userInput");
			boolean byCode = r.get("queryType").equals("0");
			return applicationPage(Store.filter(s.applications, a -> !input.isEmpty()
					&& (byCode ? str(a, "code").equals(input) : str(a, "proposerIdCard").equalsIgnoreCase(input))));
		case "/project/uploadDatum.action":
			if (r.files.isEmpty()) {
				return Reply.text("0");
			}
			int datumId = s.newId();
			s.uploads.add(obj("id", datumId, "filename", "/datum/" + datumId + "/" + r.files.get(0).filename,
					"originalname", r.files.get(0).filename, "size", r.files.get(0).content.length, "datumName",
					r.get("datumName"), "projectCode", r.get("projectCode"), "shareKey", r.get("shareKey"), "userPhone",
					r.get("userPhone"), "time", Store.now()));
			return Reply.json(obj("id", datumId));
		case "/project/deleteDatum.action":
			int datum = r.num("datumId", 0);
			return Reply.text(s.uploads.removeIf(u -> num(u, "id") == datum) ? "OK" : "0");
		case "/project/saveApply.action":
			JsonObject matter = s.matter(r.get("projectCode"));
			if (matter == null || r.get("applyUserName").isEmpty() || r.get("applyUserIdcard").isEmpty()) {
				return Reply.text("ERROR");
			}
			JsonObject user = s.users.get(r.get("applyUserPhone"));
			s.apply(obj("userId", str(user, "uid"), "proposerName", r.get("applyUserName"), "proposerIdCard",
					r.get("applyUserIdcard").toUpperCase(), "proposerMobile", r.get("applyUserPhone"), "proposerEmail",
					r.get("applyUserEmail"), "proposerAddress", r.get("applyUserAddress"), "proposerPostcode",
					r.get("applyUserPostcode"), "linkmanName", r.get("linkmanName"), "linkmanIdCard", r.get("linkmanIdcard"),
					"linkmanMobile", r.get("linkmanPhone"), "shareKey", r.get("shareKey")), matter);
			return Reply.text("OK");
		case "/township/app_getList.action":
			JsonArray towns = new JsonArray();
			for (JsonObject c : from(s.list("centres"), index, 10)) {
				towns.add(township(c));
			}
			return Reply.json(towns);
		case "/township/app_getDetail.action":
			JsonObject centre = s.byId("centres", r.num("id", 0));
			if (r.method.equals("POST")) {
				return Reply.json(centre == null ? new JsonObject() : township(centre));
			}
			return centre == null ? Reply.html("便民服务中心不存在", "") : Reply.html(str(centre, "name"),
					"<p><img src=\"" + r.abs(str(centre, "url")) + "\" width=\"100%\"/></p>" + table(new String[][] {
							{ "地址", str(centre, "address") }, { "入驻部门", str(centre, "section") },
							{ "服务事项", str(centre, "project") }, { "工作人员", str(centre, "workmannumber") + "人" },
							{ "咨询电话", str(centre, "telephone") } }) + "<p>" + esc(str(centre, "content")) + "</p>");
		case "/knowledge/getSmartAnswer.action":
			return Reply.json(smartAnswer(s, r.get("question")));
		case "/jsp/call.jsp":
			return callPage(s);
		default:
			return Reply.notFound(r.path);
		}
	}

	/** The progress query page: the applications of an ID number (idcart) with a code, as a table. */
	static Reply statusPage(Store s, Req r) {
		String idcard = r.get("idcart"), code = r.get("code");
		return applicationPage(Store.filter(s.applications, a -> (!idcard.isEmpty() || !code.isEmpty())
				&& (idcard.isEmpty() || str(a, "proposerIdCard").equalsIgnoreCase(idcard))
				&& (code.isEmpty() || str(a, "code").equals(code))));
	}

	// The app's parser (ApplyQueryResultPaser) reads rows marked <tr  class="t1"> (two spaces), six cells each.
	private static Reply applicationPage(List<JsonObject> found) {
		StringBuilder rows = new StringBuilder("<table border=\"1\"><tr><th>办件编号</th><th>事项名称</th><th>受理部门</th>"
				+ "<th>申请人</th><th>承诺时间</th><th>办理状态</th></tr>");
		for (JsonObject a : found) {
			rows.append("<tr  class=\"t1\">");
			for (String key : new String[] { "code", "name", "organName", "proposerName", "promiseTime", "statusText" }) {
				rows.append("<td>").append(esc(str(a, key))).append("</td>");
			}
			rows.append("</tr>");
		}
		return Reply.html("办件查询", rows.append("</table>").append(found.isEmpty() ? "<p>没有查询到办件信息。</p>" : "").toString());
	}

	/** G-5 lists of a user (by phone): 0 messages, 1 favourites, 3 consultations, 4 complaints, 8 applications. */
	private static JsonArray personal(Store s, int settingType, String phone) {
		List<JsonObject> items;
		switch (settingType) {
		case 0:
			items = Store.filter(s.messages, m -> str(m, "phone").equals(phone));
			Collections.reverse(items);
			return array(items, "id", "msgTitle", "msgIsRead");
		case 1:
			return array(Store.filter(s.favourites, f -> str(f, "phone").equals(phone)), "id", "favoriteType", "articleId",
					"articleTile", "projectCode", "projectName", "organName");
		case 3:
		case 4:
			return array(Store.filter(s.consults, c -> num(c, "ccType") == settingType - 2 && !phone.isEmpty()
					&& str(c, "userphone").equals(phone)), "id", "ccTitle");
		case 8:
			JsonObject user = s.users.get(phone);
			JsonArray out = new JsonArray();
			if (user != null) {
				for (JsonObject a : s.applicationsOf(str(user, "uid"), str(user, "icard"))) {
					out.add(obj("projectName", str(a, "name"), "processStatus", num(a, "processStatus")));
				}
			}
			return out;
		default:
			return new JsonArray();
		}
	}

	/** "1" added, "-1" already there, "0" refused. */
	private static String addFavourite(Store s, Req r) {
		String phone = r.get("username"), newsId = r.get("newsId");
		int type = r.num("type", 0);
		if (phone.isEmpty() || newsId.isEmpty() || type != 1 && type != 2) {
			return "0";
		}
		if (Store.first(s.favourites, f -> str(f, "phone").equals(phone) && num(f, "favoriteType") == type
				&& (type == 1 ? str(f, "articleId") : str(f, "projectCode")).equals(newsId)) != null) {
			return "-1";
		}
		JsonObject favourite;
		if (type == 1) {
			JsonObject article = s.byId("news", r.num("newsId", 0));
			if (article == null) {
				return "0";
			}
			String title = r.get("fname").isEmpty() ? str(article, "title") : r.get("fname");
			favourite = obj("articleId", num(article, "id"), "articleTile", title, "projectCode", "", "projectName", "",
					"organName", r.get("organName"));
		} else {
			JsonObject matter = s.matter(newsId);
			if (matter == null) {
				return "0";
			}
			String name = r.get("fname").isEmpty() ? str(matter, "tname") : r.get("fname");
			String organ = r.get("organName").isEmpty() ? s.departmentName(matter) : r.get("organName");
			favourite = obj("articleId", 0, "articleTile", name, "projectCode", newsId, "projectName", name, "organName", organ);
		}
		favourite.addProperty("id", s.newId());
		favourite.addProperty("phone", phone);
		favourite.addProperty("favoriteType", type);
		s.favourites.add(favourite);
		return "1";
	}

	/** Sets a user's real name, ID number and contact details; the older UserInfo shape, {} for no user. */
	private static JsonObject update(Store s, String phone, String name, String idcard, String email, String address) {
		JsonObject user = s.users.get(phone);
		if (user == null) {
			return new JsonObject();
		}
		String[][] fields = { { "realname", name }, { "icard", idcard.toUpperCase() }, { "email", email },
				{ "contactAddress", address } };
		for (String[] f : fields) {
			if (!f[1].isEmpty()) {
				user.addProperty(f[0], f[1]);
			}
		}
		return obj("loginName", phone, "username", str(user, "realname"), "userPhone", phone);
	}

	/** News of a column (all columns for 0), newest first. */
	private static List<JsonObject> news(Store s, int columnId) {
		List<JsonObject> items = Store.filter(s.list("news"), n -> columnId == 0 || num(n, "columnId") == columnId);
		items.sort(Comparator.comparing((JsonObject n) -> str(n, "createTime")).reversed());
		return items;
	}

	private static JsonArray newsItems(List<JsonObject> items, int offset, int count) {
		return array(from(items, offset, count), "id", "title", "createTime");
	}

	private static List<JsonObject> from(List<JsonObject> items, int offset, int count) {
		return items.subList(Math.min(Math.max(offset, 0), items.size()), Math.min(items.size(), Math.max(offset, 0) + count));
	}

	private static JsonArray departments(Store s, int offset) {
		JsonArray out = new JsonArray();
		for (JsonObject d : from(s.list("departments"), offset, 50)) {
			out.add(obj("deptName", str(d, "title"), "deptCode", str(d, "id")));
		}
		return out;
	}

	/** Matters in the older ProjectDetailInfo shape. */
	private static JsonArray projects(Store s, List<JsonObject> matters) {
		JsonArray out = new JsonArray();
		for (JsonObject m : matters) {
			JsonArray datum = new JsonArray();
			for (JsonElement d : m.getAsJsonArray("materials")) {
				datum.add(d.getAsJsonArray().get(0));
			}
			out.add(obj("name", str(m, "tname"), "appProjectCodeId", str(m, "code"), "organName", s.departmentName(m),
					"appMethod", num(m, "online") == 1 ? "窗口办理、网上申请" : "窗口办理", "warrntSet", new JsonArray(),
					"gscApproveConditionSet", new JsonArray(), "datum", datum, "appLimitDay", num(m, "days"),
					"appPromisesLimitDay", num(m, "days"), "appAddress", str(s.department(str(m, "dpmId")), "address")));
		}
		return out;
	}

	private static Reply matterPage(Store s, JsonObject m) {
		if (m == null) {
			return Reply.html("事项不存在", "<p>没有找到这个事项。</p>");
		}
		JsonObject d = s.department(str(m, "dpmId"));
		StringBuilder body = new StringBuilder(table(new String[][] { { "事项编码", str(m, "code") },
				{ "实施主体", str(d, "title") }, { "服务对象", s.matterObject(m) }, { "承诺时限", num(m, "days") + "个工作日" },
				{ "收费标准", str(m, "fee") }, { "办理地点", str(d, "address") }, { "咨询电话", str(d, "phone") } }));
		body.append("<h4>申请材料</h4><ol>");
		for (JsonElement e : m.getAsJsonArray("materials")) {
			JsonArray a = e.getAsJsonArray();
			body.append("<li>").append(esc(a.get(0).getAsString())).append("（").append(a.get(1).getAsInt()).append("份）</li>");
		}
		body.append("</ol><h4>常见问题</h4>");
		for (JsonElement e : m.getAsJsonArray("questions")) {
			body.append("<p><b>").append(esc(e.getAsJsonArray().get(0).getAsString())).append("</b><br/>")
					.append(esc(e.getAsJsonArray().get(1).getAsString())).append("</p>");
		}
		return Reply.html(str(m, "tname"), body.toString());
	}

	/** The window calling page: per window, today's appointments of its section and how many still wait. */
	private static Reply callPage(Store s) {
		LocalDate today = LocalDate.now();
		StringBuilder rows = new StringBuilder("<p>" + esc(str(s.cat.getAsJsonObject("centre"), "name")) + " " + today
				+ "</p><table border=\"1\"><tr><th>窗口</th><th>业务</th><th>今日预约</th><th>等候</th></tr>");
		for (JsonObject w : s.list("windows")) {
			int section = num(w, "sectionid");
			List<JsonObject> todays = Store.filter(s.bookings, b -> today.equals(Store.day(str(b, "day")))
					&& Store.status(b) != 3 && num(s.byId("businesses", businessOf(s, b)), "sectionid") == section);
			int waiting = Store.filter(todays, b -> Store.status(b) == 0).size();
			rows.append("<tr><td>").append(esc(str(w, "no"))).append("号</td><td>")
					.append(esc(str(s.byId("sections", section), "tname"))).append("</td><td>").append(todays.size())
					.append("</td><td>").append(waiting).append("</td></tr>");
		}
		return Reply.html("窗口叫号", rows.append("</table>").toString());
	}

	private static int businessOf(Store s, JsonObject booking) {
		return num(booking, "businessid") != 0 ? num(booking, "businessid")
				: num(s.byId("orderMatters", num(booking, "matterid")), "businessid");
	}

	private static JsonObject smartAnswer(Store s, String question) {
		JsonArray projects = new JsonArray();
		for (JsonObject m : s.list("matters")) {
			if (score(str(m, "tname"), question) > 0) {
				projects.add(obj("id", num(m, "id"), "appProjectCodeId", str(m, "code"), "appProjectName", str(m, "tname"),
						"appAddress", str(s.department(str(m, "dpmId")), "address"), "appLimitDay", num(m, "days"),
						"appPromisesLimitDay", num(m, "days")));
			}
		}
		List<JsonObject> knowledge = Store.filter(s.list("knowledge"), k -> score(str(k, "question"), question) > 0);
		knowledge.sort(Comparator.comparingInt((JsonObject k) -> score(str(k, "question"), question)).reversed());
		return obj("projectCount", projects.size(), "projects", projects, "faqCount", knowledge.size(), "knowledges",
				array(knowledge, "question", "answer"));
	}

	/** How many two-character pieces of the question the text holds. */
	private static int score(String text, String question) {
		int score = 0;
		for (int i = 0; i + 2 <= question.length(); i++) {
			score += text.contains(question.substring(i, i + 2)) ? 1 : 0;
		}
		return score;
	}

	private static JsonObject township(JsonObject c) {
		return obj("id", num(c, "id"), "name", str(c, "name"), "address", str(c, "address"), "introduce",
				str(c, "content"), "departmentIn", str(c, "section"), "projectsIn", str(c, "project"), "workersNum",
				str(c, "workmannumber"), "consultPhone", str(c, "telephone"), "facePicUrl", str(c, "url"), "otherPicUrl",
				str(c, "inurl"), "createDate", str(c, "createtime"));
	}

	private static String table(String[][] rows) {
		StringBuilder t = new StringBuilder("<table border=\"1\">");
		for (String[] row : rows) {
			t.append("<tr><th>").append(esc(row[0])).append("</th><td>").append(esc(row[1])).append("</td></tr>");
		}
		return t.append("</table>").toString();
	}

	/** The package the version record offers: a zip holding a note of its version. */
	private static byte[] apk(JsonObject version) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// Unlike a real Android package, this zip has only this text entry, with no
			// AndroidManifest.xml or signing entries, so Android's package installer cannot
			// install it even though it is served with the package MIME type.
			zip.putNextEntry(new ZipEntry("VERSION"));
			zip.write(("sqzwapp stand-in package, versionCode " + num(version, "versionCode")).getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}
}
