/*
 * Runs the splash screen against StandinServer with its version code set per test; the finally
 * blocks restore it to 1 so later tests see no update. With equal versions the splash shows the
 * version, is still open after one second and then opens MainActivity. With a higher server
 * version it offers an update dialog whose negative button starts DownloadAPKService; the test
 * then runs that service, which must write the APK and start an install view intent. Pressing back
 * twice must finish the splash, with neither home nor the dialog following.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.DownloadAPKService;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandinServer;

/** J1: the splash shows the version, asks the server, and enters home or offers the update. */
public class WelcomePageTest extends AppTest {

	@Test
	public void splashShowsVersionThenEntersHome() throws Exception {
		WelcomePage page = Robolectric.buildActivity(WelcomePage.class).setup().get();
		assertEquals("当前版本：1.0", ((TextView) page.findViewById(R.id.tv_version_name)).getText().toString());

		// The wait is split into 1000 and 3000 so the splash is seen still open at one second and
		// already leaving by four.
		settle(1000);
		assertFalse(page.isFinishing());
		settle(3000);
		Intent home = shadowOf(page).getNextStartedActivity();
		// Started intents without a component are skipped, so MainActivity must be the first one
		// that names a component.
		while (home != null && home.getComponent() == null) {
			home = shadowOf(page).getNextStartedActivity(); // the storage permission request
		}
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void newerServerVersionOffersUpdateWhichDownloadsTheApk() throws Exception {
		StandinServer.setVersionCode(2);
		try {
			WelcomePage page = Robolectric.buildActivity(WelcomePage.class).setup().get();
			settle(500);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			// The positive button carries the postpone label, so the negative button is the one
			// that accepts the update.
			assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			settle(100);

			Intent download = shadowOf(page.getApplication()).getNextStartedService();
			assertEquals(DownloadAPKService.class.getName(), download.getComponent().getClassName());
			assertTrue(page.isFinishing());
			// Started services are only recorded, not run, so the service is built from the
			// captured intent and given start id 1 by hand.
			Robolectric.buildService(DownloadAPKService.class, download).create().startCommand(0, 1);
			settle(3000);

			File apk = new File(page.getFilesDir(), "apk/sqzwapp.apk");
			assertTrue(apk.length() > 0);
			Intent install = shadowOf(page.getApplication()).getNextStartedActivity();
			// Passes over any other started activities until the install view intent; reaching
			// null makes the assertNotNull below fail.
			while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
				install = shadowOf(page.getApplication()).getNextStartedActivity();
			}
			assertNotNull(install);
			assertEquals("application/vnd.android.package-archive", install.getType());
		} finally {
			StandinServer.setVersionCode(1);
		}
	}

	@Test
	public void quittingWithBackTwiceNeitherEntersHomeNorOffersTheUpdateLater() throws Exception {
		try {
			// Version 1 would normally lead home and version 2 would normally lead to the dialog;
			// in each run, two back presses must stop what would follow.
			for (int versionCode = 1; versionCode <= 2; versionCode++) {
				StandinServer.setVersionCode(versionCode);
				WelcomePage page = Robolectric.buildActivity(WelcomePage.class).setup().get();
				page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				assertTrue(page.isFinishing());
				// 8000 is well past the 4000 the first test needed to reach home, so a delayed
				// start would have shown up by now.
				settle(8000);
				for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null;) {
					assertNull(next.getComponent()); // only the storage permission request
				}
			}
			// Checked once after both runs, so neither run may have produced a dialog.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			StandinServer.setVersionCode(1);
		}
	}
}
