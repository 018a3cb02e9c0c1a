/*
 * next opens RegisterStepOne, types a phone and presses next. The test first registers a phone by
 * a direct post to the register action. That phone must then be refused in result_display with
 * nothing started, while a new phone opens RegisterValidateCodeActivity with it in userphone.
 */
package com.teltedex.sqzwapp.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The older register's first step: a registered phone number is refused, a new one goes on to the SMS code. */
public class RegisterStepOneTest extends AppTest {

	static RegisterStepOne next(String phone) throws Exception {
		RegisterStepOne screen = Robolectric.buildActivity(RegisterStepOne.class).setup().get();
		((EditText) screen.findViewById(R.id.register_phone_number)).setText(phone);
		screen.findViewById(R.id.regist_next_btn).performClick();
		settle(500);
		return screen;
	}

	@Test
	public void aRegisteredPhoneIsRefusedAndANewOneGoesOn() throws Exception {
		// Registered by a direct post to the server, without going through the screens.
		post("/GPAppServer/users/appUserRegister.action", null, "loginName", "13800007191", "password", "abc123",
				"username", "张三", "userIDcardNumber", "511302198808080928");
		RegisterStepOne screen = next("13800007191");
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("该手机号码已注册", ((TextView) screen.findViewById(R.id.result_display)).getText().toString());

		Intent code = shadowOf(next("13800007192")).getNextStartedActivity();
		assertEquals(RegisterValidateCodeActivity.class.getName(), code.getComponent().getClassName());
		assertEquals("13800007192", code.getStringExtra("userphone"));
	}
}
