/*
 * Builds the main screen, has the server answer HomePager's next home.action request with empty
 * news and department lists, then checks that the photo pager has no pages and the title text is
 * empty.
 */
package com.teltedex.sqzwapp.pager.impl;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandinServer;

/** HomePager, which no screen creates today: an empty news list from the server leaves the page up. */
public class HomePagerTest extends AppTest {

	@Test
	public void anEmptyNewsListLeavesThePageWithoutNews() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This is queued before initData, so the request that initData sends gets the empty lists.
		StandinServer.failNext("home.action", 200, "{\"newsList\":[],\"dptList\":[]}");
		HomePager pager = new HomePager(main);
		pager.initData();
		settle(1000);
		assertEquals(0, ((ViewPager) pager.mView.findViewById(R.id.vp_photo)).getAdapter().getCount());
		assertEquals("", ((TextView) pager.mView.findViewById(R.id.tv_title)).getText().toString());
	}
}
