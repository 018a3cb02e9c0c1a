/*
 * The helpers here drive the register screens as a user does, and the login, reset and auth tests
 * reuse them. type sets an EditText, askCode fills the phone and passwords and asks for the SMS
 * code, and register adds the nickname and the code that StandinServer sent. The tests check the
 * step to PersonalAuth and a later login; the refusals of a short phone, mismatched passwords and
 * a wrong code; and a registration whose request gets no answer.
 */
package com.teltedex.sqzwapp.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.global.NczwAppApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** J9: register with the SMS code, then PersonalAuth; the new user can log in. */
public class PersonalRegisterTest extends AppTest {

	/**
	 * Sets the text directly, so no key events or focus changes take place.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Fills the phone and passwords of PersonalRegister or PersonalResetPassword and asks for the SMS code. */
	static void askCode(Activity screen, String phone, String password, String confirm) throws Exception {
		type(screen, R.id.et_register_phone, phone);
		type(screen, R.id.et_register_password, password);
		type(screen, R.id.et_register_confirm_pwd, confirm);
		screen.findViewById(R.id.tv_get_validate_code).performClick();
		settle(500);
	}

	/** Registers a user through PersonalRegister, as a user does; returns the screen. */
	public static PersonalRegister register(String phone, String password) throws Exception {
		PersonalRegister screen = Robolectric.buildActivity(PersonalRegister.class).setup().get();
		type(screen, R.id.et_register_nickname, "小周");
		askCode(screen, phone, password, password);
		// smsCode returns the code sent for this phone, so it can only be read after askCode has
		// asked for one.
		type(screen, R.id.et_register_validate_code, StandinServer.smsCode(phone));
		screen.findViewById(R.id.btn_register).performClick();
		settle(1500);
		return screen;
	}

	@Test
	public void registerOpensAuthAndTheUserCanLogIn() throws Exception {
		// Success finishes the register screen and opens PersonalAuth with the phone in userPhone;
		// a later login loads the nickname typed here.
		PersonalRegister screen = register("13800007101", "abc123");
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(PersonalAuth.class.getName(), next.getComponent().getClassName());
		assertEquals("13800007101", next.getStringExtra("userPhone"));
		assertTrue(screen.isFinishing());

		PingTaiUserLoginTest.logIn("13800007101", "abc123");
		assertTrue(PingTaiUserLogin.isUserLogin());
		assertEquals("小周", NczwAppApplication.userInfo.getNickname());
	}

	@Test
	public void badPhoneMismatchedPasswordsAndWrongCodeAreRefused() throws Exception {
		PersonalRegister screen = Robolectric.buildActivity(PersonalRegister.class).setup().get();
		type(screen, R.id.et_register_nickname, "小周");
		// A 10-digit phone gives 请输入正确的电话号码.
		askCode(screen, "1380000710", "abc123", "abc124");
		assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
		// An 11-digit phone gets a 6-character code even though the passwords differ; the mismatch
		// is refused only when registering.
		askCode(screen, "13800007102", "abc123", "abc124");
		String code = StandinServer.smsCode("13800007102");
		assertEquals(6, code.length());
		type(screen, R.id.et_register_validate_code, code);
		screen.findViewById(R.id.btn_register).performClick();
		settle(500);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.et_register_confirm_pwd, "abc123");
		// Picks a 6-digit code that surely differs from the one sent.
		type(screen, R.id.et_register_validate_code, code.equals("000000") ? "111111" : "000000");
		screen.findViewById(R.id.btn_register).performClick();
		settle(1000);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void aFailedRegistrationIsToldAndTheScreenStays() throws Exception {
		PersonalRegister screen = Robolectric.buildActivity(PersonalRegister.class).setup().get();
		type(screen, R.id.et_register_nickname, "小周");
		askCode(screen, "13800007103", "abc123", "abc123");
		type(screen, R.id.et_register_validate_code, StandinServer.smsCode("13800007103"));
		// Status 0 cuts the answer off; the screen must show exactly one more toast and start
		// nothing.
		StandinServer.failNext("scca/person", 0, ""); // no answer
		int toasts = ShadowToast.shownToastCount();
		screen.findViewById(R.id.btn_register).performClick();
		settle(1500);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
