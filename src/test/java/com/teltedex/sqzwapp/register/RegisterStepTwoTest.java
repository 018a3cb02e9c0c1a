/*
 * Commits a name and an ID number through RegisterStepTwo's two InputItemViews. With entrance 2
 * and a registered phone under ALIAS_KEY, the commit opens MainActivity and keeps the name under
 * USER_TRUE_NAME. With no entrance, the screen starts nothing and finishes.
 */
package com.teltedex.sqzwapp.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.MainActivity;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.util.PrefUtils;
import com.teltedex.sqzwapp.view.InputItemView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The older register's user information: the name and ID number typed are committed and kept. */
public class RegisterStepTwoTest extends AppTest {

	@Test
	public void committedInformationIsKeptAndTheEntranceOpens() throws Exception {
		// The phone is first registered with an empty name and ID number.
		post("/GPAppServer/users/appUserRegister.action", null, "loginName", "13800007194", "password", "abc123",
				"username", "", "userIDcardNumber", "");
		RegisterStepTwo screen = Robolectric.buildActivity(RegisterStepTwo.class,
				new Intent().putExtra("entrance", 2)).create().get();
		// ALIAS_KEY is given the phone registered above.
		PrefUtils.setString(screen, GlobalConstants.ALIAS_KEY, "13800007194");
		((InputItemView) screen.findViewById(R.id.itv_user_name)).et_input_item_edit.setText("李四");
		((InputItemView) screen.findViewById(R.id.itv_user_idcard_num)).et_input_item_edit.setText("511302198808080944");
		screen.findViewById(R.id.btn_commit_user_info).performClick();
		settle(500);
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("李四", PrefUtils.getString(screen, GlobalConstants.USER_TRUE_NAME, ""));
	}

	@Test
	public void withoutAnEntranceTheScreenClosesAfterCommitting() throws Exception {
		// Without the entrance extra, the commit must finish the screen instead of opening
		// another.
		RegisterStepTwo screen = Robolectric.buildActivity(RegisterStepTwo.class).create().get();
		((InputItemView) screen.findViewById(R.id.itv_user_name)).et_input_item_edit.setText("李四");
		((InputItemView) screen.findViewById(R.id.itv_user_idcard_num)).et_input_item_edit.setText("511302198808080944");
		screen.findViewById(R.id.btn_commit_user_info).performClick();
		settle(500);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(screen.isFinishing());
	}
}
