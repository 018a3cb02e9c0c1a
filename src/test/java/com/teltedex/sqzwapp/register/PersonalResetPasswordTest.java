/*
 * Registers a user, then runs PersonalResetPassword through askCode and the SMS code. Success
 * opens RegisterSuccess with the phone. After that, the old password gets 手机号或密码错误 and leaves no
 * one logged in, while the new password logs in.
 */
package com.teltedex.sqzwapp.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** J10: reset the password with the SMS code; afterwards only the new password logs in. */
public class PersonalResetPasswordTest extends AppTest {

	@Test
	public void resetThenOnlyTheNewPasswordLogsIn() throws Exception {
		PersonalRegisterTest.register("13800007121", "abc123");
		PersonalResetPassword screen = Robolectric.buildActivity(PersonalResetPassword.class).setup().get();
		// The reset screen uses the register screen's field ids, so askCode fills in its phone and
		// new password.
		PersonalRegisterTest.askCode(screen, "13800007121", "xyz789", "xyz789");
		PersonalRegisterTest.type(screen, R.id.et_register_validate_code, StandinServer.smsCode("13800007121"));
		screen.findViewById(R.id.btn_register).performClick();
		settle(1500);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(RegisterSuccess.class.getName(), next.getComponent().getClassName());
		assertEquals("13800007121", next.getStringExtra("userPhone"));

		// The old password is tried first, so a login made with the new one cannot make the
		// isUserLogin check pass.
		PingTaiUserLoginTest.logIn("13800007121", "abc123");
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(PingTaiUserLogin.isUserLogin());
		PingTaiUserLoginTest.logIn("13800007121", "xyz789");
		assertTrue(PingTaiUserLogin.isUserLogin());
	}
}
