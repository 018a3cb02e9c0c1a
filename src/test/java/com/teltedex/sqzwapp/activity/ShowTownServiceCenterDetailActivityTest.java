/*
 * Opens a town service centre's detail for tscid 1 and waits, returning the controller so a test
 * can drive the rest of the lifecycle. The tests check the visible centre name and its six rows.
 * They also check that an HTML error page or a literal null body leaves the row list without an
 * adapter. Finally, after pause, stop and destroy, the map view must have no children, and a
 * broadcast with action "network error" must raise no toast.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** A town service centre's detail: its rows and the map popup; error replies; leaving the screen. */
public class ShowTownServiceCenterDetailActivityTest extends AppTest {

	private static ActivityController<ShowTownServiceCenterDetailActivity> open() throws Exception {
		Intent intent = new Intent().putExtra("tscid", 1);
		ActivityController<ShowTownServiceCenterDetailActivity> controller =
				Robolectric.buildActivity(ShowTownServiceCenterDetailActivity.class, intent).setup();
		settle(500);
		return controller;
	}

	@Test
	public void theMapPopupShowsTheCentre() throws Exception {
		ShowTownServiceCenterDetailActivity screen = open().get();
		TextView name = (TextView) screen.findViewById(R.id.tv_service_center_name);
		assertEquals(View.VISIBLE, name.getVisibility());
		assertEquals("共兴镇便民服务中心", name.getText().toString());
		assertEquals(6, ((ListView) screen.findViewById(R.id.lv_tsc_item)).getAdapter().getCount());
	}

	@Test
	public void anErrorPageOrANullBodyLeavesThePageEmpty() throws Exception {
		// Both bodies arrive with status 200, so each must be rejected when the reply is read; the
		// server is primed once per body and a new screen is opened each time.
		for (String body : new String[] { "<html>error</html>", "null" }) {
			StandinServer.failNext("app_getDetail", 200, body);
			ShowTownServiceCenterDetailActivity screen = open().get();
			assertNull(((ListView) screen.findViewById(R.id.lv_tsc_item)).getAdapter());
		}
	}

	@Test
	public void leavingReleasesTheMapAndTheReceiver() throws Exception {
		ActivityController<ShowTownServiceCenterDetailActivity> controller = open();
		MapView map = (MapView) controller.get().findViewById(R.id.mv_location_map);
		controller.pause().stop().destroy();
		assertEquals(0, map.getChildCount());
		// Reset so that a toast shown before destroy does not count against the zero checked
		// below.
		ShadowToast.reset();
		controller.get().getApplication().sendBroadcast(new Intent("network error"));
		settle(100);
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
