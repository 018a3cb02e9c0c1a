/*
 * Registers and logs in a user through the shared helpers, then clicks the appointment tile, which
 * for a user without a real name starts PersonalAuth. The test builds that screen from the same
 * intent. An ID number that differs from the accepted one only in its last character is refused
 * with 请输入正确的身份证号码, and the one ending in x succeeds. After that, the same tile opens
 * OrderDepartmentActivity.
 */
package com.teltedex.sqzwapp.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.MainActivity;
import com.teltedex.sqzwapp.activity.OrderDepartmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J11: the real-name gate sends a logged-in user to PersonalAuth; after authenticating, the gated tile opens. */
public class PersonalAuthTest extends AppTest {

	@Test
	public void afterAuthenticationTheGatedTileOpens() throws Exception {
		PersonalRegisterTest.register("13800007131", "abc123");
		PingTaiUserLoginTest.logIn("13800007131", "abc123");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle(300);
		main.findViewById(R.id.mitv_appointment).performClick();
		Intent gate = shadowOf(main).getNextStartedActivity();
		assertEquals(PersonalAuth.class.getName(), gate.getComponent().getClassName());

		// Built from the gate's intent, so PersonalAuth gets the extras the tile passed.
		PersonalAuth auth = Robolectric.buildActivity(PersonalAuth.class, gate).setup().get();
		PersonalRegisterTest.type(auth, R.id.et_auth_name, "王小明");
		PersonalRegisterTest.type(auth, R.id.et_idcard_number, "511302199001011234");
		auth.findViewById(R.id.btn_auth).performClick();
		assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		PersonalRegisterTest.type(auth, R.id.et_idcard_number, "51130219900101123x");
		auth.findViewById(R.id.btn_auth).performClick();
		settle(1000);
		assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
		// Success shows 认证成功 and opens RegisterSuccess. main is then clicked again without being
		// rebuilt, so the gate has to read the user's updated state.
		assertEquals(RegisterSuccess.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.mitv_appointment).performClick();
		assertEquals(OrderDepartmentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
