/*
 * Checks that a category grid cell passed back in as a recycled view is rebound to its new
 * position's category.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The older guide screen's category grids. */
public class GuideIndicatorActivityTest extends AppTest {

	@Test
	public void aReusedCellShowsItsOwnCategory() throws Exception {
		GuideIndicatorActivity screen = Robolectric.buildActivity(GuideIndicatorActivity.class).setup().get();
		settle(300);
		GridView grid = (GridView) screen.findViewById(R.id.gv_gr);
		// The view built for position 0 is given as convertView for position 1, so a stale label
		// would show the first category instead.
		View cell = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		assertEquals("劳动就业", ((TextView) cell.findViewById(R.id.tv_service_category_name)).getText().toString());
	}
}
