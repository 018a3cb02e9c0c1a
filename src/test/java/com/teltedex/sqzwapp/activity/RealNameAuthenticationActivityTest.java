/*
 * Checks real-name authentication with both ID card photos supplied through the album result path.
 * filledIn enters a name and ID number, then calls pickFromAlbum once per side. Each call writes a
 * blank PNG into the cache directory, taps that side's upload button and feeds back the started
 * intent with the photo's file URI under "uri". One test expects the 3000-wide face photo to be
 * shown narrower than 3000 pixels; the other primes a 500 on the authentication request and
 * expects a toast containing that status.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** Real-name authentication with the ID card's two sides picked from the album. */
public class RealNameAuthenticationActivityTest extends AppTest {

	/** Taps the side's upload button and hands back an album photo of width x height, as the picture source does. */
	static void pickFromAlbum(RealNameAuthenticationActivity auth, int button, int resultCode, int width, int height)
			throws Exception {
		// The photo goes in the activity's own cache directory, so the screen can read it back
		// through the file URI passed below.
		File photo = File.createTempFile("idcard", ".png", auth.getCacheDir());
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", photo);
		auth.findViewById(button).performClick();
		Intent source = shadowOf(auth).getNextStartedActivityForResult().intent;
		// The reply is matched to the intent the button actually started; the caller's resultCode
		// (2 for the face and 4 for the back in filledIn) is delivered as the activity result
		// code.
		shadowOf(auth).receiveResult(source, resultCode, new Intent().putExtra("uri", Uri.fromFile(photo).toString()));
	}

	static RealNameAuthenticationActivity filledIn() throws Exception {
		RealNameAuthenticationActivity auth = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
		((EditText) auth.findViewById(R.id.ev_true_username)).setText("张实名");
		((EditText) auth.findViewById(R.id.ev_user_idcard_number)).setText("511302198808080928");
		// The 3000x2000 face photo is large enough for the scaling that aLargePhotoIsScaledDown
		// checks; the 300x200 back photo stays small.
		pickFromAlbum(auth, R.id.btn_upload_id_face, 2, 3000, 2000);
		pickFromAlbum(auth, R.id.btn_upload_id_back, 4, 300, 200);
		return auth;
	}

	@Test
	public void aLargePhotoIsScaledDown() throws Exception {
		RealNameAuthenticationActivity auth = filledIn();
		Bitmap face = ((BitmapDrawable) ((ImageView) auth.findViewById(R.id.show_idcard_face)).getDrawable()).getBitmap();
		assertTrue(face.getWidth() < 3000);
	}

	@Test
	public void aFailedUploadIsTold() throws Exception {
		RealNameAuthenticationActivity auth = filledIn();
		// Primed just before the commit tap, so the next matching request is the commit's and gets
		// the 500.
		StandinServer.failNext("realNameAuthentication", 500, "busy");
		auth.findViewById(R.id.btn_commit_user_info).performClick();
		settle(500);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
	}
}
