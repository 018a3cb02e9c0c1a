/*
 * Opens CenterLocationActivity with no extras and checks the centre's name and phone labels. It
 * then taps navigation and feeds the started intent into NavMapSelectorActivity. Finally it taps
 * the Baidu map choice and reads the route URI the selector starts.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J5 centre location: the centre on the map, and a route to it. */
public class CenterLocationActivityTest extends AppTest {

	@Test
	public void showsTheCentreAndRoutesToItFromElsewhere() throws Exception {
		CenterLocationActivity map = Robolectric.buildActivity(CenterLocationActivity.class).setup().get();
		assertEquals(NavMapSelectorActivity.SQZWZX,
				((TextView) map.findViewById(R.id.tv_service_center_name)).getText().toString());
		assertTrue(((TextView) map.findViewById(R.id.tv_service_center_phone)).getText().toString().startsWith("电话"));
		map.findViewById(R.id.btn_center_location_nav).performClick();
		Intent choice = shadowOf(map).getNextStartedActivity();
		assertEquals(NavMapSelectorActivity.class.getName(), choice.getComponent().getClassName());

		// The map screen's intent is passed on unchanged, so any extras it carries reach the
		// selector.
		NavMapSelectorActivity nav = Robolectric.buildActivity(NavMapSelectorActivity.class, choice).setup().get();
		nav.findViewById(R.id.btn_baidu_map).performClick();
		String route = shadowOf(nav).getNextStartedActivity().getDataString();
		// The route must end at these coordinates and, per the next check, must not start from the
		// same point.
		assertTrue(route, route.contains("destination=latlng:30.858996,106.077608"));
		assertFalse(route, route.contains("origin=latlng:30.858996,106.077608")); // not from the centre itself
		// The selector closes itself once it has handed the route off.
		assertTrue(nav.isFinishing());
	}
}
