/*
 * Opens the service-type screen for one type name and reads its list. The normal reply gives five
 * matters, while a 200 reply holding an HTML error page must leave the list with no adapter at
 * all.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandinServer;

/** A service type's matters, and an error page in their place. */
public class ServiceTypeProjectActivityTest extends AppTest {

	private static ListView open() throws Exception {
		Intent intent = new Intent().putExtra("projectTypeName", "户籍办理");
		ServiceTypeProjectActivity screen = Robolectric.buildActivity(ServiceTypeProjectActivity.class, intent).setup().get();
		settle(500);
		return (ListView) screen.findViewById(R.id.lv_service_type);
	}

	@Test
	public void listsTheMattersAndAnErrorPageLeavesTheListEmpty() throws Exception {
		assertEquals(5, open().getAdapter().getCount());
		// A fresh screen is opened after priming because the first one has already finished its
		// load.
		StandinServer.failNext("getServiceTypeProject", 200, "<html>error</html>");
		assertNull(open().getAdapter());
	}
}
