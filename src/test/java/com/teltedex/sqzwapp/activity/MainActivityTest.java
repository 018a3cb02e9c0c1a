/*
 * Opens MainActivity and checks that each bottom tab moves mViewPager to its page and that the
 * page's data loads. It also checks that entrance 1 opens page 3, and that back must be pressed
 * twice to finish.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J2: the main frame's four tabs, the settings entrance and the double back. */
public class MainActivityTest extends AppTest {

	@Test
	public void eachTabShowsItsPagerWithItsData() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle(500);
		assertEquals(0, main.mViewPager.getCurrentItem());
		// The home page must show a non-empty top news title once its request has settled.
		assertTrue(((TextView) main.findViewById(R.id.tv_top_news_title)).getText().length() > 0);

		main.findViewById(R.id.rb_zwzx).performClick();
		settle(300);
		assertEquals(1, main.mViewPager.getCurrentItem());
		// The service tab's function grid has 8 cells.
		assertEquals(8, ((GridView) main.findViewById(R.id.gv_function)).getAdapter().getCount());

		main.findViewById(R.id.rb_bmzx).performClick();
		settle(1000);
		assertEquals(2, main.mViewPager.getCurrentItem());
		assertTrue(((ListView) main.findViewById(R.id.lv_convenience_center)).getAdapter().getCount() > 1);

		main.findViewById(R.id.rb_setting).performClick();
		settle(300);
		assertEquals(3, main.mViewPager.getCurrentItem());
		// No one is logged in during this test, so the settings page shows the login prompt.
		assertEquals("请登录", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
	}

	@Test
	public void entranceOneOpensSettings() throws Exception {
		// With entrance 1 the frame opens on the settings page, index 3, and the home tab still
		// returns it to index 0.
		Intent intent = new Intent().putExtra("entrance", 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		settle(300);
		assertEquals(3, main.mViewPager.getCurrentItem());
		main.findViewById(R.id.rb_home).performClick();
		assertEquals(0, main.mViewPager.getCurrentItem());
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only toasts and keeps the activity.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Advances 500 ms of looper clock between the presses. The second press is expected to
		// fall inside the double-back window and finish the activity.
		settle(500);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
