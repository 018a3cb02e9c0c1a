/*
 * Opens MainActivity, switches to the rb_bmzx tab and reads the centre list, then follows a row
 * into BMFWZWDetailActivity built from the started intent. The detail's texts and both pictures
 * are checked. A second test passes an unknown id and expects the detail to stay blank.
 */
package com.teltedex.sqzwapp.pager.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.MainActivity;
import com.teltedex.sqzwapp.activity.sqinfo.BMFWZWDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J6: the convenience centre tab lists the town centres; a row opens the centre's detail (I-9). */
public class ConvenienceServiceCenterTest extends AppTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Assumes the ImageView holds a BitmapDrawable; any other drawable fails the cast.
	 */
	private static Bitmap picture(Activity a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void rowOpensTheCentresDetail() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_bmzx).performClick();
		settle(1000);
		ListView list = (ListView) main.findViewById(R.id.lv_convenience_center);
		// Child 1 is also the row clicked below, so its title must match the detail's title.
		assertEquals("潆溪镇便民服务中心",
				((TextView) list.getChildAt(1).findViewById(R.id.tv_home_news_item_title)).getText().toString());
		assertEquals("建成时间：2016-06-15",
				((TextView) list.getChildAt(1).findViewById(R.id.tv_home_news_item_pubtime)).getText().toString());

		// The view passed is the same laid-out child checked above, with both position and id set
		// to 1.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(BMFWZWDetailActivity.class.getName(), detail.getComponent().getClassName());
		BMFWZWDetailActivity screen = Robolectric.buildActivity(BMFWZWDetailActivity.class, detail).setup().get();
		settle(1500);
		assertEquals("潆溪镇便民服务中心", text(screen, R.id.title));
		assertEquals("潆溪镇政府一楼", text(screen, R.id.tv_bmzx_address));
		assertEquals("0817-2201002", text(screen, R.id.tv_bmzx_telephone));
		assertEquals("7", text(screen, R.id.tv_bmzx_worker_number));
		assertEquals(320, picture(screen, R.id.iv_bmzx_front).getWidth()); // the stand-in's picture, not the default
		assertEquals(320, picture(screen, R.id.iv_bmzx_in).getWidth());
	}

	@Test
	public void unknownCentreLeavesTheDetailEmpty() throws Exception {
		// id 999 matches no centre, so the address text stays empty.
		Intent intent = new Intent().putExtra("id", 999);
		BMFWZWDetailActivity screen = Robolectric.buildActivity(BMFWZWDetailActivity.class, intent).setup().get();
		settle(1000);
		assertEquals("", text(screen, R.id.tv_bmzx_address));
	}
}
