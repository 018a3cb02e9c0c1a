/*
 * State of the stand-in for the app's servers (StandinServer, written from the app's callers): the catalogue
 * read from catalogue.json, and in memory what the app sends (users, SMS codes, uploads, applications,
 * appointments, favourites, personal messages, consultations), with the look-ups the three backends share.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

final class Store {

	static final Gson GSON = new Gson();
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	final JsonObject cat;
	/** Users by phone: uid, phone, password, nickname, realname, icard, email, contactAddress. */
	final Map<String, JsonObject> users = new LinkedHashMap<>();
	/** The last code sent to each mobile and not yet used. */
	final Map<String, String> smsCodes = new HashMap<>();
	/** Mobiles whose code was validated, until they register or reset the password. */
	final Set<String> validated = new HashSet<>();
	final List<JsonObject> logins = new ArrayList<>();
	final List<JsonObject> uploads = new ArrayList<>();
	final List<JsonObject> applications = new ArrayList<>();
	final List<JsonObject> bookings = new ArrayList<>();
	final List<JsonObject> favourites = new ArrayList<>();
	final List<JsonObject> messages = new ArrayList<>();
	final List<JsonObject> consults = new ArrayList<>();
	final Random random = new SecureRandom();
	private int nextId = 1;

	Store(JsonObject catalogue) {
		cat = catalogue;
	}

	int newId() {
		return nextId++;
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	/** The items of a catalogue list. */
	List<JsonObject> list(String key) {
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement e : cat.getAsJsonArray(key)) {
			items.add(e.getAsJsonObject());
		}
		return items;
	}

	static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> test) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : items) {
			if (test.test(o)) {
				out.add(o);
			}
		}
		return out;
	}

	static JsonObject first(List<JsonObject> items, Predicate<JsonObject> test) {
		List<JsonObject> found = filter(items, test);
		return found.isEmpty() ? null : found.get(0);
	}

	JsonObject byId(String key, int id) {
		return first(list(key), o -> num(o, "id") == id);
	}

	/** A matter by its code, or by a leading part of it of at least 11 characters. */
	JsonObject matter(String code) {
		JsonObject exact = first(list("matters"), o -> str(o, "code").equals(code));
		return exact != null || code.length() < 11 ? exact : first(list("matters"), o -> str(o, "code").startsWith(code));
	}

	JsonObject department(String id) {
		return first(list("departments"), o -> str(o, "id").equals(id));
	}

	String departmentName(JsonObject matter) {
		JsonObject d = department(str(matter, "dpmId"));
		return d == null ? "" : str(d, "title");
	}

	/** Whom a matter serves: 个人 (personal categories), 法人 (legal person categories) or both. */
	String matterObject(JsonObject matter) {
		Set<Integer> kinds = new HashSet<>();
		for (JsonElement tid : matter.getAsJsonArray("categories")) {
			kinds.add(num(byTid(tid.getAsInt()), "nid"));
		}
		return kinds.size() > 1 ? "个人、法人" : kinds.contains(2) ? "法人" : "个人";
	}

	JsonObject byTid(int tid) {
		return first(list("categories"), o -> num(o, "tid") == tid);
	}

	JsonObject userByUid(String uid) {
		return uid.isEmpty() ? null : first(new ArrayList<>(users.values()), u -> str(u, "uid").equals(uid));
	}

	/** A personal message to the user with this phone. */
	void message(String phone, String title) {
		messages.add(obj("id", newId(), "phone", phone, "msgTitle", title, "msgIsRead", false, "time", now()));
	}

	/** The booking's status: 0 booked, 1 number taken, 2 day passed without taking a number, 3 cancelled. */
	static int status(JsonObject booking) {
		int status = num(booking, "status");
		LocalDate day = day(str(booking, "day"));
		return status == 0 && day != null && day.isBefore(LocalDate.now()) ? 2 : status;
	}

	/** A day as the app writes it, "y-M-d" (no zero padding); null if it is not one. */
	static LocalDate day(String text) {
		String[] p = text.split("-");
		try {
			return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The applications of a user (by uid) or of an ID number, newest first. */
	List<JsonObject> applicationsOf(String uid, String idcard) {
		List<JsonObject> out = filter(applications, a -> !uid.isEmpty() && str(a, "userId").equals(uid)
				|| !idcard.isEmpty() && str(a, "proposerIdCard").equalsIgnoreCase(idcard));
		Collections.reverse(out);
		return out;
	}

	/** Stores an application and tells its applicant; returns it. */
	JsonObject apply(JsonObject application, JsonObject matter) {
		LocalDateTime now = LocalDateTime.now();
		String code = now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%05d", newId());
		application.addProperty("code", code);
		application.addProperty("appCode", str(matter, "code"));
		application.addProperty("name", str(matter, "tname"));
		application.addProperty("organName", departmentName(matter));
		application.addProperty("createTime", now.format(TIME));
		application.addProperty("promiseTime", now.toLocalDate().plusDays(num(matter, "days")).toString());
		application.addProperty("processStatus", 1);
		application.addProperty("statusText", "已提交，待受理");
		applications.add(application);
		JsonObject user = userByUid(str(application, "userId"));
		String phone = user != null ? str(user, "phone") : str(application, "proposerMobile");
		if (!phone.isEmpty()) {
			message(phone, "您申请的“" + str(matter, "tname") + "”已提交，办件编号" + code);
		}
		return application;
	}

	// JSON helpers

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static int num(JsonObject o, String key) {
		try {
			return Integer.parseInt(str(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** An object from name, value pairs. */
	static JsonObject obj(Object... pairs) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			Object v = pairs[i + 1];
			o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
		}
		return o;
	}

	/** A copy holding only the fields named. */
	static JsonObject pick(JsonObject o, String... keys) {
		JsonObject out = new JsonObject();
		for (String k : keys) {
			if (o.has(k)) {
				out.add(k, o.get(k));
			}
		}
		return out;
	}

	/** The page (1-based) of the items, each cut to the fields named (all fields if none). */
	static JsonArray page(List<JsonObject> items, int page, int size, String... keys) {
		JsonArray out = new JsonArray();
		int from = size > 0 ? (Math.max(page, 1) - 1) * size : 0;
		int to = size > 0 ? Math.min(items.size(), from + size) : items.size();
		for (int i = from; i < to; i++) {
			out.add(keys.length == 0 ? items.get(i) : pick(items.get(i), keys));
		}
		return out;
	}

	static JsonArray array(List<JsonObject> items, String... keys) {
		return page(items, 1, 0, keys);
	}
}
