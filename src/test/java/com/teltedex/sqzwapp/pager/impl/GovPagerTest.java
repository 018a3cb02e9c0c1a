/*
 * Exercises MainActivity's gov centre tab: the photo pager, six grid cells that open directly, and
 * the two gated cells GovPager.ORDER and GovPager.APPLY. cell clicks a grid position and returns
 * the intent it started, using the main field set by openGovTab, so openGovTab must run first. The
 * gate follows the cached userinfo JSON. With no user the gated cells open login, with an empty
 * realname they open PersonalAuth, and with a realname they open their target screen with
 * orderFlag 1 or 2.
 */
package com.teltedex.sqzwapp.pager.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.CenterIntroduceActivity;
import com.teltedex.sqzwapp.activity.CenterLayoutActivity;
import com.teltedex.sqzwapp.activity.CenterLocationActivity;
import com.teltedex.sqzwapp.activity.MainActivity;
import com.teltedex.sqzwapp.activity.OrderDepartmentActivity;
import com.teltedex.sqzwapp.activity.QueryActivity;
import com.teltedex.sqzwapp.activity.WindowsCallActivity;
import com.teltedex.sqzwapp.activity.guide.NewGuideIndexActivity;
import com.teltedex.sqzwapp.register.PersonalAuth;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;
import com.teltedex.sqzwapp.util.CacheUtils;
import com.teltedex.sqzwapp.util.UIUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J5: the gov centre tab's pictures and grid, and the login and real-name gate of its last two cells. */
public class GovPagerTest extends AppTest {

	/**
	 * Set by openGovTab and read by cell.
	 */
	private MainActivity main;

	private MainActivity openGovTab() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_zwzx).performClick();
		settle(300);
		return main;
	}

	/** Clicks grid cell n and returns the screen it starts. */
	private Intent cell(int n) {
		GridView grid = (GridView) main.findViewById(R.id.gv_function);
		grid.performItemClick(null, n, n);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void picturesStayFourOnAnotherVisitAndEachCellOpensItsScreen() throws Exception {
		openGovTab();
		// Leaving the tab and coming back binds it again, and the photo pager must still hold
		// exactly four pages.
		main.findViewById(R.id.rb_home).performClick();
		main.findViewById(R.id.rb_zwzx).performClick();
		settle(300);
		assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_gov_photo)).getAdapter().getCount());

		Class<?>[] screens = { CenterIntroduceActivity.class, CenterLayoutActivity.class, WindowsCallActivity.class,
				CenterLocationActivity.class, NewGuideIndexActivity.class, QueryActivity.class };
		// Positions 0 to 5 open their screens with no login check.
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), cell(i).getComponent().getClassName());
		}
		// Logged out, both gated cells open the login screen and differ only in the entrance
		// extra.
		Intent order = cell(GovPager.ORDER);
		assertEquals(PingTaiUserLogin.class.getName(), order.getComponent().getClassName());
		assertEquals(7, order.getIntExtra("entrance", 0)); // the login screen's "预约"
		Intent apply = cell(GovPager.APPLY);
		assertEquals(PingTaiUserLogin.class.getName(), apply.getComponent().getClassName());
		assertEquals(6, apply.getIntExtra("entrance", 0)); // the login screen's "申请"
	}

	@Test
	public void loggedInCellsAskForTheRealNameThenOpen() throws Exception {
		// A cached userinfo with an empty realname counts as logged in but without a real name, so
		// ORDER opens PersonalAuth.
		CacheUtils.setCache("userinfo", "{\"uid\":\"j5\",\"phone\":\"13900006690\",\"realname\":\"\"}", UIUtils.getContext());
		openGovTab();
		assertEquals(PersonalAuth.class.getName(), cell(GovPager.ORDER).getComponent().getClassName());

		// The cache is changed without reopening the tab, so the clicks below act on the updated
		// cached user.
		CacheUtils.setCache("userinfo", "{\"uid\":\"j5\",\"phone\":\"13900006690\",\"realname\":\"张三\"}", UIUtils.getContext());
		Intent order = cell(GovPager.ORDER);
		assertEquals(OrderDepartmentActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(1, order.getIntExtra("orderFlag", 0));
		Intent apply = cell(GovPager.APPLY);
		assertEquals(NewGuideIndexActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals(2, apply.getIntExtra("orderFlag", 0));
	}

	@Test
	public void aReusedCellShowsItsOwnTexts() throws Exception {
		openGovTab();
		GridView grid = (GridView) main.findViewById(R.id.gv_function);
		// Cell 1 is built from cell 0's view passed as convertView, so the check fails if any text
		// from cell 0 carries over.
		View cell = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		assertEquals("中心布局", ((TextView) cell.findViewById(R.id.tv_btn_item)).getText().toString());
		// The expected description is read from the string resource array at index 1 rather than
		// written out.
		assertEquals(UIUtils.getStringArray(R.array.tab_name_desc)[1],
				((TextView) cell.findViewById(R.id.tv_btn_item_desc)).getText().toString());
	}
}
