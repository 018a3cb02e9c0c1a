/*
 * Opens MainActivity on the settings tab by passing entrance 1, clicks rows of lv_setting_list
 * through clickRow, and reads the intent each click started. A logged-out user sees 请登录, and the
 * first four rows send to PingTaiUserLogin with entrance 1. A registered, logged-in user sees the
 * phone and the user type, and can use the message lists, the project query, cache clearing, and
 * logout confirmed in a dialog. A last test checks that a recycled row view shows the name for its
 * new position.
 */
package com.teltedex.sqzwapp.pager.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.MainActivity;
import com.teltedex.sqzwapp.activity.MyMsgList;
import com.teltedex.sqzwapp.activity.setting.QueryApplyProjectActivity;
import com.teltedex.sqzwapp.register.PersonalRegisterTest;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;
import com.teltedex.sqzwapp.register.PingTaiUserLoginTest;
import com.teltedex.sqzwapp.util.UIUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J7: the settings tab for a logged-out and a logged-in user; its rows; logout. */
public class SettingPagerTest extends AppTest {

	private MainActivity main;

	private Intent clickRow(int position) {
		ListView rows = (ListView) main.findViewById(R.id.lv_setting_list);
		// With a null view, performItemClick still calls the list's item listener, here with the
		// position and id equal.
		rows.performItemClick(null, position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	private String userName() {
		return ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString();
	}

	@Test
	public void rowsBehindLoginSendALoggedOutUserToLogin() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("entrance", 1)).setup().get();
		settle(300);
		assertEquals("请登录", userName());
		// Rows 0 to 3 all need login, and entrance 1 must be passed on so that a later login
		// returns to the settings tab.
		for (int row = 0; row < 4; row++) {
			Intent next = clickRow(row);
			assertEquals(PingTaiUserLogin.class.getName(), next.getComponent().getClassName());
			assertEquals(1, next.getIntExtra("entrance", -1));
		}
	}

	@Test
	public void loggedInUserSeesTheListsAndCanLogOut() throws Exception {
		PersonalRegisterTest.register("13800007141", "abc123");
		PingTaiUserLoginTest.logIn("13800007141", "abc123");
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("entrance", 1)).setup().get();
		settle(300);
		assertEquals("13800007141", userName());
		assertEquals("注册用户", ((TextView) main.findViewById(R.id.tv_user_type)).getText().toString());
		// Rows 0, 1 and 2 open MyMsgList with settingType 0, 1 and 7; row 3 opens the project
		// query, and row 4 clears the cache but keeps the login.
		int[] settingTypes = { 0, 1, 7 };
		for (int row = 0; row < 3; row++) {
			Intent next = clickRow(row);
			assertEquals(MyMsgList.class.getName(), next.getComponent().getClassName());
			assertEquals(settingTypes[row], next.getIntExtra("settingType", -1));
		}
		assertEquals(QueryApplyProjectActivity.class.getName(), clickRow(3).getComponent().getClassName());
		clickRow(4);
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(PingTaiUserLogin.isUserLogin());

		// Logout asks first; only the dialog's positive button logs out, after which the header
		// shows 请登录 again.
		main.findViewById(R.id.btn_login_logout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(100);
		assertEquals("请登录", userName());
		assertFalse(PingTaiUserLogin.isUserLogin());
	}

	@Test
	public void aReusedRowShowsItsOwnName() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("entrance", 1)).setup().get();
		settle(300);
		ListView rows = (ListView) main.findViewById(R.id.lv_setting_list);
		// Row 0's view is passed as the convertView for position 1, as a scrolling list reuses it;
		// the row must show the second name and not keep the first.
		View row = rows.getAdapter().getView(1, rows.getAdapter().getView(0, null, rows), rows);
		assertEquals(UIUtils.getStringArray(R.array.setting_tab_name)[1],
				((TextView) row.findViewById(R.id.tv_setting_name)).getText().toString());
	}
}
