/*
 * Hosts GuideItemListPager in a plain Activity under the tag "items" and reads its list through
 * the fragment's view. Built with two items, the host and 1, the page lists two rows. After the
 * activity's state is saved and a new activity is set up from that bundle, the recreated page must
 * show an empty list rather than fail.
 */
package com.teltedex.sqzwapp.activity.guide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The guide's item list page: shown in its activity it lists its items, and the system can recreate it. */
public class GuideItemListPagerTest extends AppTest {

	private static ListView list(Activity host) {
		return (ListView) host.getFragmentManager().findFragmentByTag("items").getView().findViewById(R.id.lv_guide_item_list);
	}

	@Test
	public void thePageListsItsItemsAndSurvivesRecreation() throws Exception {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		Activity host = controller.get();
		ArrayList<String> items = new ArrayList<>(Arrays.asList("身份证", "户口簿"));
		host.getFragmentManager().beginTransaction()
				.add(android.R.id.content, new GuideItemListPager(items, host, 1), "items").commitNow();
		assertEquals(2, list(host).getAdapter().getCount());

		Bundle saved = new Bundle();
		controller.saveInstanceState(saved);
		// The new activity set up from the saved bundle lets the fragment manager recreate the
		// page, which list finds again by its tag.
		assertEquals(0, list(Robolectric.buildActivity(Activity.class).setup(saved).get()).getAdapter().getCount());
	}
}
