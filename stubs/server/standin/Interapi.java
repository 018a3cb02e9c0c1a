/*
 * Stand-in for the community and appointment server (/ncsq/wechat/Interapi?action=...), part of StandinServer,
 * written from the app's callers: community news and information, convenience service centres, and appointments.
 * The action comes from the query or the form. Replies are {"code","message","data"} with code "200" on success.
 */
package standin;

import static standin.Store.array;
import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.page;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;

import standin.StandinServer.Reply;
import standin.StandinServer.Req;

final class Interapi {

	static Reply handle(Store s, Req r) {
		int pageIndex = r.num("pageindex", 1), pageSize = r.num("pagesize", 10);
		switch (r.get("action")) {
		case "sqrdList":
			return ok(page(s.list("hotNews"), pageIndex, pageSize, "id", "title", "time"));
		case "sqrdInfo":
			return article(s.byId("hotNews", r.num("id", 0)), r);
		case "showBanner":
			JsonArray banners = new JsonArray();
			for (JsonObject b : s.list("banners")) {
				banners.add(obj("id", num(b, "id"), "title", str(b, "title"), "picture", r.abs(str(b, "picture"))));
			}
			return ok(banners);
		case "showBannerInfo":
			return article(s.byId("banners", r.num("id", 0)), r);
		case "publicList":
			return ok(page(s.list("publicInfo"), pageIndex, pageSize, "id", "type", "title"));
		case "publicInfo":
			return article(s.byId("publicInfo", r.num("id", 0)), r);
		case "sqshList":
			int classid = r.num("classid", 0);
			return ok(page(Store.filter(s.list("communityLife"), o -> classid == 0 || num(o, "classid") == classid),
					pageIndex, pageSize, "id", "type", "title"));
		case "sqshInfo":
			return article(s.byId("communityLife", r.num("id", 0)), r);
		case "townsList":
			JsonArray centres = new JsonArray();
			for (JsonElement e : page(s.list("centres"), pageIndex, pageSize)) {
				JsonObject c = e.getAsJsonObject();
				long built = LocalDate.parse(str(c, "createtime")).atStartOfDay(ZoneId.systemDefault()).toInstant()
						.toEpochMilli();
				centres.add(obj("id", num(c, "id"), "name", str(c, "name"), "createtime", String.valueOf(built), "url",
						r.abs(str(c, "url"))));
			}
			return ok(centres);
		case "townsInfo":
			JsonObject c = s.byId("centres", r.num("id", 0));
			if (c == null) {
				return reply("404", "便民服务中心不存在", JsonNull.INSTANCE);
			}
			JsonObject detail = Store.pick(c, "name", "address", "content", "section", "workmannumber", "telephone",
					"project");
			detail.addProperty("url", r.abs(str(c, "url")));
			detail.addProperty("inurl", r.abs(str(c, "inurl")));
			return ok(detail);
		case "showSection":
			return ok(array(s.list("sections"), "id", "tname"));
		case "showBusiness":
			int sectionid = r.num("sectionid", 0);
			if (s.byId("sections", sectionid) == null) {
				return fail("预约部门不存在");
			}
			return ok(array(Store.filter(s.list("businesses"), b -> num(b, "sectionid") == sectionid), "id", "tname"));
		case "showMatter":
			int businessid = r.num("businessid", 0);
			if (s.byId("businesses", businessid) == null) {
				return fail("预约业务不存在");
			}
			return ok(array(Store.filter(s.list("orderMatters"), m -> num(m, "businessid") == businessid), "id", "tname"));
		case "timeNumber":
			return timeNumber(s, r);
		case "orderput":
			return orderPut(s, r);
		case "myorder":
			String idcard = r.get("idcard");
			List<JsonObject> mine = Store.filter(s.bookings, b -> !idcard.isEmpty() && str(b, "idcard").equalsIgnoreCase(idcard));
			Collections.reverse(mine);
			JsonArray orders = new JsonArray();
			for (JsonObject b : mine) {
				orders.add(obj("id", num(b, "id"), "mattername", str(b, "mattername"), "status", Store.status(b)));
			}
			return ok(orders);
		case "orderinfo":
			JsonObject b = Store.first(s.bookings, o -> num(o, "id") == r.num("orderid", 0));
			if (b == null) {
				return reply("404", "预约不存在", JsonNull.INSTANCE);
			}
			String slot = s.cat.getAsJsonArray("slots").get(num(b, "sort") - 1).getAsString();
			return ok(obj("mattername", str(b, "mattername"), "sectionname", str(b, "sectionname"), "time",
					str(b, "day") + " " + slot, "name", str(b, "name"), "mobile", str(b, "tel"), "idcard",
					str(b, "idcard"), "number", str(b, "number"), "status", Store.status(b)));
		case "cancelOrder":
			JsonObject booking = Store.first(s.bookings, o -> num(o, "id") == r.num("orderid", 0));
			if (booking == null) {
				return reply("404", "预约不存在", JsonNull.INSTANCE);
			}
			if (Store.status(booking) != 0) {
				return fail("该预约不能取消");
			}
			booking.addProperty("status", 3);
			return ok(JsonNull.INSTANCE);
		default:
			return new Reply(404, "application/json;charset=UTF-8",
					reply("404", "未知的action：" + r.get("action"), JsonNull.INSTANCE).body);
		}
	}

	/** Title and HTML content of a news item; its callers need data, so a missing one says so in it. */
	private static Reply article(JsonObject item, Req r) {
		if (item == null) {
			return reply("404", "信息不存在", obj("title", "信息不存在", "content", ""));
		}
		return ok(obj("title", str(item, "title"), "content", r.absHtml(str(item, "content"))));
	}

	/**
	 * What is booked is an appointment matter (when matterid is not 0) or a business. timeNumber names it by
	 * "businessid" (holding the matter's id when one was chosen; the ids do not overlap) or by "tid", a guide
	 * matter's code, which the catalogue maps to an appointment matter ("orderMatter").
	 */
	private static Reply timeNumber(Store s, Req r) {
		JsonObject matter;
		JsonObject business = null;
		if (!r.get("tid").isEmpty()) {
			JsonObject guide = s.matter(r.get("tid"));
			if (guide == null) {
				return fail("事项不存在");
			}
			matter = s.byId("orderMatters", num(guide, "orderMatter"));
			if (matter == null) {
				return fail("该事项暂未开通预约");
			}
		} else {
			matter = s.byId("orderMatters", r.num("businessid", 0));
			if (matter == null && (business = s.byId("businesses", r.num("businessid", 0))) == null) {
				return fail("预约业务不存在");
			}
		}
		LocalDate day = Store.day(r.get("daytime"));
		if (day == null) {
			return fail("预约日期有误");
		}
		JsonArray slots = new JsonArray();
		for (int sort = 1; sort <= 7; sort++) {
			int capacity = capacity(s, matter, business);
			slots.add(obj("maxpeopledefault", capacity, "endnum",
					Math.max(0, capacity - booked(s, matter, business, day, sort).size())));
		}
		return ok(slots);
	}

	private static Reply orderPut(Store s, Req r) {
		int matterid = r.num("matterid", 0), businessid = r.num("businessid", 0), sort = r.num("sort", 0);
		LocalDate day = Store.day(r.get("day"));
		if (r.get("name").isEmpty() || r.get("idcard").isEmpty() || r.get("tel").isEmpty()) {
			return fail("请先登录并完成实名认证");
		}
		if (day == null || sort < 1 || sort > 7) {
			return fail("请选择预约日期和时段");
		}
		if (day.isBefore(LocalDate.now())) {
			return fail("不能预约已过去的日期");
		}
		JsonObject matter = matterid == 0 ? null : s.byId("orderMatters", matterid);
		if (matterid == 0 && businessid == 0) {
			// The guide's entry (OrderProjectActivity) names only the guide matter, whose places timeNumber counted.
			JsonObject guide = Store.first(s.list("matters"), m -> str(m, "tname").equals(r.get("mattername")));
			matter = guide == null ? null : s.byId("orderMatters", num(guide, "orderMatter"));
			if (matter == null) {
				return fail(guide == null ? "事项不存在" : "该事项暂未开通预约"); // as timeNumber answers for it
			}
		}
		JsonObject business = businessid == 0 ? null : s.byId("businesses", businessid);
		if (matterid != 0 && matter == null || businessid != 0 && business == null) {
			return fail("预约事项不存在");
		}
		if (business == null && matter != null) {
			business = s.byId("businesses", num(matter, "businessid"));
		}
		List<JsonObject> taken = booked(s, matter, business, day, sort);
		if (taken.size() >= capacity(s, matter, business)) {
			return fail("该时段已约满，请选择其他时段");
		}
		String idcard = r.get("idcard");
		if (Store.first(taken, b -> str(b, "idcard").equalsIgnoreCase(idcard)) != null) {
			return fail("您已预约该时段");
		}
		String mattername = !r.get("mattername").isEmpty() ? r.get("mattername")
				: matter != null ? str(matter, "tname") : str(business, "tname");
		String sectionname = !r.get("sectionname").isEmpty() ? r.get("sectionname")
				: business == null ? "" : str(s.byId("sections", num(business, "sectionid")), "tname");
		int id = s.newId();
		String number = String.format("%d%03d", sort, all(s, matter, business, day, sort).size() + 1);
		JsonObject booking = obj("id", id, "sectionname", sectionname, "mattername", mattername, "name", r.get("name"),
				"tel", r.get("tel"), "idcard", idcard, "sort", sort, "day", day.getYear() + "-" + day.getMonthValue() + "-"
						+ day.getDayOfMonth(), "matterid", matter != null ? num(matter, "id") : 0, "businessid", businessid,
				"number", number, "status", 0, "created", Store.now());
		s.bookings.add(booking);
		String slot = s.cat.getAsJsonArray("slots").get(sort - 1).getAsString();
		s.message(r.get("tel"), "您已预约" + str(booking, "day") + " " + slot + "办理“" + mattername + "”，预约号" + number);
		return ok(obj("id", id, "number", number));
	}

	/** Bookings, cancelled or not, of the matter (or of the business with no matter) on the day and slot. */
	private static List<JsonObject> all(Store s, JsonObject matter, JsonObject business, LocalDate day, int sort) {
		return Store.filter(s.bookings, b -> num(b, "sort") == sort && day.equals(Store.day(str(b, "day")))
				&& (matter != null ? num(b, "matterid") == num(matter, "id")
						: business != null && num(b, "matterid") == 0 && num(b, "businessid") == num(business, "id")));
	}

	/** The same, without the cancelled ones. */
	private static List<JsonObject> booked(Store s, JsonObject matter, JsonObject business, LocalDate day, int sort) {
		return Store.filter(all(s, matter, business, day, sort), b -> num(b, "status") != 3);
	}

	private static int capacity(Store s, JsonObject matter, JsonObject business) {
		if (matter != null && matter.has("capacity")) {
			return num(matter, "capacity");
		}
		JsonObject b = business != null ? business : matter != null ? s.byId("businesses", num(matter, "businessid")) : null;
		return b != null ? num(b, "capacity") : 0;
	}

	private static Reply ok(JsonElement data) {
		return reply("200", "成功", data);
	}

	private static Reply fail(String message) {
		return reply("500", message, JsonNull.INSTANCE);
	}

	private static Reply reply(String code, String message, JsonElement data) {
		return Reply.json(obj("code", code, "message", message, "data", data));
	}
}
