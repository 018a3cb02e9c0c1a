/*
 * Checks the search flow: Enter in NewGuideIndicatorActivity's search box starts
 * NewGuideSearchResult once with the typed keyword, and a blank box is refused with a toast. The
 * result screen then lists matching matters page by page, or shows a no-data image when nothing
 * matches.
 */
package com.teltedex.sqzwapp.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.NewGuideBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J13: the search box on the guide's category screen and the search result list. */
public class NewGuideIndicatorActivityTest extends AppTest {

	/**
	 * Sends a full key press, down then up, so the test can check the screen reacts to only one of
	 * the two events.
	 */
	static void pressEnter(EditText box) {
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void enterSearchesOnceAndListsEveryMatterHoldingTheWord() throws Exception {
		NewGuideIndicatorActivity screen = Robolectric.buildActivity(NewGuideIndicatorActivity.class).setup().get();
		settle(800);
		EditText box = (EditText) screen.findViewById(R.id.et_guide_search);
		shadowOf(screen).setCurrentFocus(box); // as typing into it does

		// Two spaces count as empty: a toast asks for input and no screen starts.
		box.setText("  ");
		pressEnter(box);
		assertEquals("输入框为空，请输入", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		box.setText("申");
		pressEnter(box);
		Intent search = shadowOf(screen).getNextStartedActivity();
		assertEquals(NewGuideSearchResult.class.getName(), search.getComponent().getClassName());
		assertEquals("申", search.getStringExtra("guideKeywords"));
		// Only one of the two key events may start the result screen; if both did, a second intent
		// would be queued here.
		assertNull("the key up opens no second result screen", shadowOf(screen).getNextStartedActivity());

		Activity result = Robolectric.buildActivity(NewGuideSearchResult.class, search).setup().get();
		settle(1500);
		ListView rows = (ListView) result.findViewById(R.id.lv_service_type);
		// A full first page of 20 matters plus the load-more row.
		assertEquals(21, rows.getAdapter().getCount());
		rows.getAdapter().getView(20, null, rows); // the load-more row scrolls into view
		settle(1500);
		// More than 21 rows after loading means page 2 was appended to the same adapter.
		assertTrue(rows.getAdapter().getCount() > 21);
		// Every matter row, skipping the final load-more row, must contain the keyword.
		for (int i = 0; i < rows.getAdapter().getCount() - 1; i++) {
			String name = ((NewGuideBean) rows.getAdapter().getItem(i)).getTname();
			assertTrue(name, name.contains("申"));
		}
	}

	@Test
	public void wordsNoMatterHoldsShowTheNoDataImage() throws Exception {
		Intent search = new Intent().putExtra("guideKeywords", "没有这个事项");
		Activity result = Robolectric.buildActivity(NewGuideSearchResult.class, search).setup().get();
		settle(1000);
		// An empty result hides the list and shows iv_no_data in its place.
		assertEquals(View.VISIBLE, result.findViewById(R.id.iv_no_data).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.lv_service_type).getVisibility());
	}
}
