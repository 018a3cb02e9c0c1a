/*
 * Fills RegisterStepThree's name, ID number, password and confirmation for a phone passed in
 * userPhone. The next appUserRegister request is made to fail with status 500, and the test
 * expects the toast to show the HTTP status line while no screen opens.
 */
package com.teltedex.sqzwapp.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** The older register's last step: name, ID number and password register the phone. */
public class RegisterStepThreeTest extends AppTest {

	@Test
	public void aFailedRegistrationIsToldToTheUser() throws Exception {
		RegisterStepThree screen = Robolectric.buildActivity(RegisterStepThree.class,
				new Intent().putExtra("userPhone", "13800007193")).setup().get();
		((EditText) screen.findViewById(R.id.et_register_username)).setText("张三");
		((EditText) screen.findViewById(R.id.et_register_idcard)).setText("511302198808080936");
		((EditText) screen.findViewById(R.id.et_register_password)).setText("abc123");
		((EditText) screen.findViewById(R.id.et_register_confirm_pwd)).setText("abc123");
		// The toast must carry only the status line, not the body text sent with it.
		StandinServer.failNext("appUserRegister", 500, "服务器错误");
		screen.findViewById(R.id.btn_register).performClick();
		settle(500);
		assertEquals("HTTP 500 Internal Server Error", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
