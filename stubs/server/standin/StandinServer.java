/*
 * Stand-in for the app's servers (not part of the app), written from the app's callers: one HTTP server on
 * 127.0.0.1 serving the app server (/GPAppServer/...), the platform (/sczw-iface/..., /service-iface/...), the
 * community and appointment server (/ncsq/wechat/Interapi), the progress query page (/status.aspx), and the
 * images and pages its replies point to. The app reaches it through the system property sqzw.server, which
 * GlobalConstants reads. Content comes from catalogue.json; what the app sends is kept in memory (Store).
 * Requests are handled one at a time on the server's thread.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandinServer {

	static final String PROPERTY = "sqzw.server";

	/**
	 * The stand-in's address: if the property sqzw.server is unset, starts the stand-in on a free loopback
	 * port and sets the property to its address.
	 */
	public static synchronized String ensureStarted() {
		String address = System.getProperty(PROPERTY);
		if (address == null) {
			address = start(0);
			System.setProperty(PROPERTY, address);
		}
		return address;
	}

	/** Runs the stand-in alone on the port given (default 8080). */
	public static void main(String[] args) {
		System.out.println("Stand-in server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}

	/** For tests: the version check answers this versionCode (the app's is 1; greater offers an update). */
	public static void setVersionCode(int versionCode) {
		control("version?versionCode=" + versionCode);
	}

	/** For tests: the last SMS code sent to mobile and not yet used, "" when none. */
	public static String smsCode(String mobile) {
		return control("sms?mobile=" + mobile);
	}

	/**
	 * For tests: the next request whose path and query contain match gets this status and body instead of its
	 * answer; status 0 cuts the answer off in its body, as a network failure.
	 */
	public static void failNext(String match, int status, String body) {
		control("fail?match=" + URLEncoder.encode(match, StandardCharsets.UTF_8) + "&status=" + status + "&body="
				+ URLEncoder.encode(body, StandardCharsets.UTF_8));
	}

	/** Failures that tests asked for (failNext), by the text the request must contain. */
	private static final Map<String, Reply> failures = new LinkedHashMap<>();

	// The hooks go through HTTP so that they reach the running stand-in from any class loader.
	private static String control(String query) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(ensureStarted() + "/standin/" + query).openConnection();
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String start(int port) {
		try {
			Store store;
			try (InputStream in = StandinServer.class.getResourceAsStream("/standin/catalogue.json")) {
				store = new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
						.getAsJsonObject());
			}
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/", ex -> handle(store, ex));
			server.start();
			return "http://127.0.0.1:" + server.getAddress().getPort();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void handle(Store store, HttpExchange ex) throws IOException {
		Reply reply = null;
		try {
			Req req = new Req(ex);
			String line = req.path + "?" + ex.getRequestURI().getRawQuery();
			for (String match : failures.keySet()) {
				if (!req.path.startsWith("/standin/") && line.contains(match)) {
					reply = failures.remove(match);
					break;
				}
			}
			if (reply != null && reply.status == 0) {
				// An answer cut off in its body: a client retries a connection that closes unanswered.
				ex.sendResponseHeaders(200, 64);
				ex.close();
				return;
			}
			reply = reply != null ? reply : route(store, req);
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain;charset=UTF-8", ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		if (reply.body.length > 0) {
			ex.getResponseBody().write(reply.body);
		}
		ex.close();
	}

	private static Reply route(Store s, Req r) {
		String p = r.path;
		if (p.endsWith(".png") || p.endsWith(".jpg")) {
			return new Reply(200, "image/png", png(p));
		}
		if (p.startsWith("/ncsq/wechat/Interapi")) {
			return Interapi.handle(s, r);
		}
		if (p.startsWith("/sczw-iface/")) {
			return Platform.handle(s, r, p.substring("/sczw-iface/".length()));
		}
		if (p.startsWith("/service-iface/")) {
			return Platform.handle(s, r, p.substring("/service-iface/".length()));
		}
		if (p.startsWith("/GPAppServer/")) {
			return AppServer.handle(s, r, p.substring("/GPAppServer".length()));
		}
		if (p.equals("/status.aspx")) {
			return AppServer.statusPage(s, r);
		}
		if (p.equals("/standin/version")) {
			s.cat.getAsJsonObject("version").addProperty("versionCode", r.num("versionCode", 1));
			return Reply.text("OK");
		}
		if (p.equals("/standin/fail")) {
			failures.put(r.get("match"), new Reply(r.num("status", 500), "text/html;charset=UTF-8",
					r.get("body").getBytes(StandardCharsets.UTF_8)));
			return Reply.text("OK");
		}
		if (p.equals("/standin/sms")) {
			String code = s.smsCodes.get(r.get("mobile"));
			return Reply.text(code == null ? "" : code);
		}
		return Reply.notFound(p);
	}

	/** A request: path, query and body parameters merged (the body's win), uploaded files, a JSON body. */
	static final class Req {
		final String method;
		final String path;
		/** http://host:port as the client addressed the stand-in, for absolute links. */
		final String base;
		final Map<String, String> params = new LinkedHashMap<>();
		final List<Part> files = new ArrayList<>();
		JsonObject json;

		Req(HttpExchange ex) throws IOException {
			method = ex.getRequestMethod();
			path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
			form(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type == null || body.length == 0) {
				return;
			}
			Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (type.startsWith("multipart/") && boundary.find()) {
				multipart(body, ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1));
			} else if (type.contains("json")) {
				json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
			} else {
				form(new String(body, StandardCharsets.UTF_8));
			}
		}

		/** The parameter, trimmed; "" when absent. */
		String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		int num(String name, int fallback) {
			try {
				return Integer.parseInt(get(name));
			} catch (NumberFormatException e) {
				return fallback;
			}
		}

		/** An absolute URL for a path of the stand-in ("/..."); other text as it is. */
		String abs(String path) {
			return path.startsWith("/") ? base + path : path;
		}

		/** HTML with its site-relative src and href made absolute. */
		String absHtml(String html) {
			return html.replace("src=\"/", "src=\"" + base + "/").replace("href=\"/", "href=\"" + base + "/");
		}

		private void form(String text) {
			if (text == null) {
				return;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (!pair.isEmpty()) {
					params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
				}
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				return s;
			}
		}

		private void multipart(byte[] body, byte[] delimiter) {
			byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(body, delimiter, 0);
			while (at >= 0) {
				int start = at + delimiter.length + 2;
				int next = indexOf(body, delimiter, start);
				int headEnd = indexOf(body, blank, start);
				if (next < 0 || headEnd < 0 || headEnd > next) {
					return;
				}
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
				String name = attribute(head, "name");
				String filename = attribute(head, "filename");
				if (filename != null) {
					files.add(new Part(name, filename, content));
				} else if (name != null) {
					params.put(name, new String(content, StandardCharsets.UTF_8));
				}
				at = next;
			}
		}

		private static String attribute(String head, String key) {
			Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
			return m.find() ? m.group(1) : null;
		}

		private static int indexOf(byte[] data, byte[] pattern, int from) {
			outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
				for (int j = 0; j < pattern.length; j++) {
					if (data[i + j] != pattern[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}
	}

	/** An uploaded file. */
	static final class Part {
		final String name;
		final String filename;
		final byte[] content;

		Part(String name, String filename, byte[] content) {
			this.name = name;
			this.filename = filename;
			this.content = content;
		}
	}

	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply json(JsonElement json) {
			return new Reply(200, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
		}

		static Reply text(String text) {
			return new Reply(200, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
		}

		static Reply html(String title, String body) {
			String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
					+ "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
					+ "</h3>" + body + "</body></html>";
			return new Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
		}

		static Reply notFound(String what) {
			return new Reply(404, "text/plain;charset=UTF-8", ("not found: " + what).getBytes(StandardCharsets.UTF_8));
		}
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A 320x180 placeholder image of one colour, chosen from the name so that pictures differ. */
	static byte[] png(String name) {
		int[] colours = { 0x4A7BB7, 0x5E9C6A, 0xC07A3A, 0x8A6BB0, 0x3F9AA0, 0xB45A5A };
		int rgb = colours[Math.floorMod(name.hashCode(), colours.length)];
		int w = 320, h = 180;
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
			z.write(raw);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(type.getBytes(StandardCharsets.ISO_8859_1));
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
