/*
 * Covers the guide index screen and the list screens it opens: NewCategoryServiceGuideActivity for
 * a category and NewDepartmentGuide for a department, each ending in a load-more row. tapGridRow
 * finds a grid row by its title across all pager pages and clicks it. Each test then reads the
 * started intent through shadowOf and builds the next activity from it, following index, list,
 * then detail or application one intent at a time. failNext makes a single request fail for the
 * empty-tab test. The last test destroys screens while they load to check their progress dialog is
 * closed.
 */
package com.teltedex.sqzwapp.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ApplyActivity;
import com.teltedex.sqzwapp.beans.CategoryServiceInfo;
import com.teltedex.sqzwapp.beans.NewGuideBean;
import com.teltedex.sqzwapp.beans.PlatformDepartment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandinServer;

/** J12: the guide index's category and department tabs, the matter lists with "load more", a row's next screen. */
public class NewGuideIndexActivityTest extends AppTest {

	/** Clicks the row named name in the index page's grid that lists it. */
	static void tapGridRow(Activity index, String name) {
		ViewPager pager = (ViewPager) index.findViewById(R.id.vp_guide_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Every pager child is searched, not only the current page, because each tab page
			// holds its own lv_theme_list grid.
			AdapterView<?> grid = (AdapterView<?>) pager.getChildAt(i).findViewById(R.id.lv_theme_list);
			for (int row = 0; row < grid.getAdapter().getCount(); row++) {
				Object item = grid.getAdapter().getItem(row);
				// Grid items are PlatformDepartment on the department tab and CategoryServiceInfo
				// otherwise, and the title comes from getTitle or getTname to match. Any other
				// item type fails the cast.
				String title = item instanceof PlatformDepartment ? ((PlatformDepartment) item).getTitle()
						: ((CategoryServiceInfo) item).getTname();
				if (title.equals(name)) {
					// A fresh view from the adapter is passed as the clicked view, with both
					// position and id set to the row index.
					grid.performItemClick(grid.getAdapter().getView(row, null, grid), row, row);
					return;
				}
			}
		}
		// Reaching here means no page listed the name, so the test fails and names the missing
		// title.
		throw new AssertionError("no row " + name);
	}

	/**
	 * A depth-first search that returns the first TextView whose text equals text exactly, or null
	 * when none does. It is used to find a tab label inside the page indicator.
	 */
	static View viewWithText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View hit = viewWithText(((ViewGroup) view).getChildAt(i), text);
				if (hit != null) {
					return hit;
				}
			}
		}
		return null;
	}

	static NewGuideBean matter(ListView rows, int position) {
		return (NewGuideBean) rows.getAdapter().getItem(position);
	}

	@Test
	public void categoryListLoadsTheSameCategorysNextPageAndARowOpensTheDetail() throws Exception {
		NewGuideIndexActivity index = Robolectric.buildActivity(NewGuideIndexActivity.class).setup().get();
		settle(1500);
		tapGridRow(index, "社会保障");
		Intent opened = shadowOf(index).getNextStartedActivity();
		assertEquals(NewCategoryServiceGuideActivity.class.getName(), opened.getComponent().getClassName());

		Activity list = Robolectric.buildActivity(NewCategoryServiceGuideActivity.class, opened).setup().get();
		settle(1500);
		ListView rows = (ListView) list.findViewById(R.id.lv_service_type);
		// A full first page of 20 matters plus the load-more row at index 20 gives 21 rows.
		assertEquals("a full page and the load-more row", 21, rows.getAdapter().getCount());
		// Asking the adapter for row 20's view is what starts the request for the second page.
		rows.getAdapter().getView(20, null, rows); // the load-more row scrolls into view
		settle(1500);
		// Page 2 (ProjectNet) must ask for the same category as page 1 (CategoryServiceNet).
		assertEquals("城乡医疗救助申请", matter(rows, 21).getTname());

		// Row 21 is the first matter of page 2. Its procode and department in the detail intent
		// show that a second-page row opens its own detail.
		rows.performItemClick(rows.getAdapter().getView(21, null, rows), 21, 21);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(NewGuideDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1151130206009000", detail.getStringExtra("procode"));
		assertEquals("区民政局", detail.getStringExtra("department"));
	}

	@Test
	public void aFailedCategoryRequestLeavesItsTabEmpty() throws Exception {
		// The next request matching "category" gets status 500 with an empty body, and the
		// category tab's grid must stay at zero rows.
		StandinServer.failNext("category", 500, "");
		NewGuideIndexActivity index = Robolectric.buildActivity(NewGuideIndexActivity.class).setup().get();
		settle(1500);
		ViewPager pager = (ViewPager) index.findViewById(R.id.vp_guide_pager);
		// Pager child 0 is the category tab's page.
		assertEquals(0, ((AdapterView<?>) pager.getChildAt(0).findViewById(R.id.lv_theme_list)).getAdapter().getCount());
	}

	@Test
	public void departmentTabListsItsMattersAndOrderFlagTwoOpensTheApplication() throws Exception {
		// orderFlag 2 puts the index in online-application mode: the title reads 网上申请, and a
		// matter row opens ApplyActivity instead of the guide detail.
		Intent start = new Intent().putExtra("orderFlag", 2);
		NewGuideIndexActivity index = Robolectric.buildActivity(NewGuideIndexActivity.class, start).setup().get();
		settle(1500);
		assertEquals("网上申请", ((TextView) index.findViewById(R.id.tv_guider_title)).getText().toString());
		// The department tab is chosen by clicking its label 找部门 in the indicator, and then the
		// department grid is searched by name.
		viewWithText(index.findViewById(R.id.tp_indicator), "找部门").performClick();
		settle(300);
		tapGridRow(index, "区民政局");
		Intent opened = shadowOf(index).getNextStartedActivity();
		assertEquals(NewDepartmentGuide.class.getName(), opened.getComponent().getClassName());
		assertEquals("5113020006", opened.getStringExtra("deptcode"));

		Activity list = Robolectric.buildActivity(NewDepartmentGuide.class, opened).setup().get();
		settle(1500);
		ListView rows = (ListView) list.findViewById(R.id.lv_service_type);
		assertEquals("网上申请——区民政局", ((TextView) list.findViewById(R.id.title)).getText().toString());
		// The last row is the load-more row and holds no matter, so it is skipped.
		for (int i = 0; i < rows.getAdapter().getCount() - 1; i++) {
			assertEquals("区民政局", matter(rows, i).getDepartment());
		}
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent apply = shadowOf(list).getNextStartedActivity();
		assertEquals(ApplyActivity.class.getName(), apply.getComponent().getClassName());
		// In this mode the matter's tid is passed as procode.
		assertEquals(matter(rows, 0).getTid(), apply.getStringExtra("procode"));
	}

	@Test
	public void leavingWhileLoadingClosesTheProgressDialog() throws Exception {
		Intent category = new Intent().putExtra("tid", 1).putExtra("themeId", "1");
		// Both screens start loading as soon as they are set up. Each is destroyed at once, before
		// settle runs, and by then the latest dialog must already be hidden.
		for (ActivityController<?> screen : new ActivityController<?>[] { Robolectric.buildActivity(NewGuideIndexActivity.class),
				Robolectric.buildActivity(NewCategoryServiceGuideActivity.class, category) }) {
			screen.setup().pause().stop().destroy();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// Settling after the check lets the outstanding request run out before the next screen
			// is built.
			settle(1500);
		}
	}
}
