package com.teltedex.sqzwapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import standin.StandinServer;

/** Base of the app's tests: the stand-in server on loopback, and a clock that moves only when told. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() {
		StandinServer.ensureStarted();
	}

	@Before
	public void pauseFrames() {
		// Otherwise each animation frame moves the clock on, and a 3 s splash animation ends the splash at once.
		ShadowChoreographer.setPaused(true);
	}

	/** Runs the main looper for ms of the app's clock, letting background work (HTTP to the stand-in) finish. */
	protected static void settle(long ms) throws InterruptedException {
		for (long done = 0; done < ms; done += 100) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A POST to the stand-in: the JSON body if json is given, else the form's name/value pairs; returns the reply. */
	public static String post(String path, String json, String... form) throws Exception {
		StringBuilder body = new StringBuilder(json == null ? "" : json);
		for (int i = 0; i < form.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(StandinServer.ensureStarted() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", json == null ? "application/x-www-form-urlencoded" : "application/json");
		c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Registers a user through the stand-in's own endpoints, with a real name when idcard is given. */
	public static void registerUser(String phone, String password, String name, String idcard) throws Exception {
		post("/sczw-iface/random/get", null, "mobile", phone);
		post("/sczw-iface/random/validate", null, "mobile", phone, "code", StandinServer.smsCode(phone));
		post("/sczw-iface/v2/scca/person", null, "phone", phone, "password", password, "nickname", "tester");
		if (idcard != null) {
			post("/sczw-iface/auth/icard", null, "phone", phone, "xm", name, "sfzhm", idcard);
		}
	}
}
