/*
 * logIn opens PingTaiUserLogin with entrance 1, types the phone and password and presses login;
 * the other tests reuse it. A good login must finish the screen and open MainActivity with
 * entrance 1. It must also keep the user in NczwAppApplication, the userinfo cache and the
 * userphone pref, and fill in only the phone next time. Empty fields and a wrong password must
 * give their toasts and start nothing.
 */
package com.teltedex.sqzwapp.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.MainActivity;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.util.CacheUtils;
import com.teltedex.sqzwapp.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J8: log in keeps the user, writes the prefs and routes on by "entrance"; empty fields and a wrong password. */
public class PingTaiUserLoginTest extends AppTest {

	/** Logs in through PingTaiUserLogin as the settings tab opens it (entrance 1); returns the screen. */
	public static PingTaiUserLogin logIn(String phone, String password) throws Exception {
		// Entrance 1 is the settings tab's; the login screen passes it on to MainActivity.
		Intent intent = new Intent().putExtra("entrance", 1);
		PingTaiUserLogin login = Robolectric.buildActivity(PingTaiUserLogin.class, intent).setup().get();
		PersonalRegisterTest.type(login, R.id.ev_login_username, phone);
		PersonalRegisterTest.type(login, R.id.ev_login_password, password);
		login.findViewById(R.id.btn_login).performClick();
		settle(1000);
		return login;
	}

	@Test
	public void loginKeepsTheUserAndOpensSettings() throws Exception {
		PersonalRegisterTest.register("13800007111", "abc123");
		PingTaiUserLogin login = logIn("13800007111", "abc123");

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("entrance", -1));
		assertTrue(login.isFinishing());
		// Clearing the in-memory user shows that isUserLogin restores it from what was kept, since
		// userInfo is readable again right after.
		NczwAppApplication.userInfo = null;
		assertTrue(PingTaiUserLogin.isUserLogin());
		assertEquals("13800007111", NczwAppApplication.userInfo.getPhone());
		assertTrue(CacheUtils.getCache("userinfo", login).contains("13800007111"));
		assertEquals("13800007111", PrefUtils.getString(login, "userphone", ""));
		// the password is not kept: the next login screen fills in the phone alone
		assertEquals("", PrefUtils.getString(login, "userpwd", ""));
		// Built without an entrance, the new screen fills the username field from the userphone
		// pref.
		PingTaiUserLogin again = Robolectric.buildActivity(PingTaiUserLogin.class).setup().get();
		assertEquals("13800007111", ((TextView) again.findViewById(R.id.ev_login_username)).getText().toString());
		assertEquals("", ((TextView) again.findViewById(R.id.ev_login_password)).getText().toString());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordShowTheirMessages() throws Exception {
		// Clears the PersonalAuth start left by registration, so the final check on started
		// activities sees only what login did.
		shadowOf(PersonalRegisterTest.register("13800007112", "abc123")).clearNextStartedActivities();
		// An empty phone is refused first, then an empty password, and then the server's answer to
		// a wrong one.
		logIn("", "abc123");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		logIn("13800007112", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		PingTaiUserLogin login = logIn("13800007112", "abc124");
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(PingTaiUserLogin.isUserLogin());
	}
}
