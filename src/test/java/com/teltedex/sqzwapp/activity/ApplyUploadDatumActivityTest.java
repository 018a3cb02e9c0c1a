/*
 * Drives ApplyUploadDatumActivity against StandinServer. open logs in and starts the screen with
 * an applicant intent. pick writes a file to Downloads and hands its path back as the file
 * selector's result. untilUploading steps the main looper until a row shows its in-between upload
 * status, and status reads a row's status text. The tests check four things: a commit during an
 * upload is held back; failNext refusals and HTTP 500 replies are toasted; replaced or deleted
 * files stay out of getApplyString; and a failed save leaves the screen open.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** The upload screen with one file a material: upload status, failures told, materials as uploaded, submission. */
public class ApplyUploadDatumActivityTest extends AppTest {

	/**
	 * An HTTP 200 reply carrying a non-success code. The test expects its message to be toasted
	 * and the row to be marked as failed.
	 */
	static final String REFUSED = "{\"code\":\"1001\",\"message\":\"文件类型不支持\",\"data\":null}";

	static ApplyUploadDatumActivity open(String phone) throws Exception {
		// The idcard used to log in is the same one passed below as applyUserIdCard.
		YTHApplyUploadDatumActivityTest.logIn(phone, "511302198808080936");
		Intent intent = new Intent().putExtra("projectCode", YTHApplyUploadDatumActivityTest.MATTER)
				.putExtra("projectName", "出生登记（户口）").putExtra("applyUserName", "张申请")
				.putExtra("applyUserIdCard", "511302198808080936").putExtra("applyUserPhone", phone);
		ApplyUploadDatumActivity upload = Robolectric.buildActivity(ApplyUploadDatumActivity.class, intent).setup().get();
		// Lets the materials list arrive so the rows exist before pick taps them.
		settle(500);
		return upload;
	}

	/** Picks name for material row as the file selector hands it back; the upload starts. */
	static void pick(ApplyUploadDatumActivity upload, int row, String name) throws Exception {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
		// Gives the file content so the upload sends real bytes. The file name is what later
		// appears in getApplyString.
		Files.write(file.toPath(), ("scan of " + name).getBytes("UTF-8"));
		((ListView) upload.findViewById(R.id.lv_apply_datum)).getChildAt(row).findViewById(R.id.tv_datum_add).performClick();
		// Taking the started-for-result intent also consumes it. Passing it to receiveResult
		// matches the activity's own request.
		Intent selector = shadowOf(upload).getNextStartedActivityForResult().intent;
		shadowOf(upload).receiveResult(selector, Activity.RESULT_OK, new Intent().putExtra("path", file.getPath()));
	}

	/** Runs the main looper a task at a time until row shows its upload under way (and not yet done). */
	static void untilUploading(ApplyUploadDatumActivity upload, int row) throws InterruptedException {
		// Capped at 200 steps, with a 5 ms real sleep whenever the looper is idle so the upload
		// thread can post back. If the status never appears, the loop simply ends and the caller's
		// next assertion fails.
		for (int i = 0; i < 200 && !"上传中...".equals(status(upload, row)); i++) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(5);
			} else {
				// Runs one task at a time, unlike settle, so the loop stops right after the status
				// change and before the upload's completion is handled.
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
	}

	static String status(ApplyUploadDatumActivity upload, int row) {
		ListView materials = upload.findViewById(R.id.lv_apply_datum);
		// getChildAt indexes laid-out rows. This matches the adapter position only while the list
		// is not scrolled.
		return ((TextView) materials.getChildAt(row).findViewById(R.id.tv_upload_status)).getText().toString();
	}

	@Test
	public void uploadsShowTheirStatusAndOnlyAcceptedFilesAreSubmitted() throws Exception {
		ApplyUploadDatumActivity upload = open("13910400001");
		pick(upload, 0, "出生证明.pdf");
		untilUploading(upload, 0);
		// This commit happens while the upload is still under way, so it must be refused with a
		// toast.
		upload.findViewById(R.id.btn_commit).performClick();
		assertEquals("正在上传，请稍等", ShadowToast.getTextOfLatestToast());
		settle(1000);
		assertEquals("上传成功", status(upload, 0));

		pick(upload, 0, "出生证明2.pdf"); // the same material again: its new file replaces the first
		settle(1000);
		// The next upload gets HTTP 200 with the REFUSED body.
		StandinServer.failNext("upload/multiple/metarial", 200, REFUSED);
		pick(upload, 1, "户口簿.jpg");
		settle(1000);
		assertEquals("文件类型不支持", ShadowToast.getTextOfLatestToast());
		assertEquals("上传失败", status(upload, 1));
		StandinServer.failNext("upload/multiple/metarial", 500, "busy");
		pick(upload, 1, "户口簿.jpg");
		settle(1000);
		// The 500 reply's status code appears in the toast text.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));

		String materials = upload.getApplyString();
		assertTrue(materials.contains("出生证明2.pdf"));
		// "出生证明2.pdf" does not contain "出生证明.pdf" because the 2 breaks the match, so this checks
		// that the replaced file is gone. The backslashes are there because the materials sit as
		// escaped JSON inside the apply string, and the check requires that no material is sent
		// with zero files.
		assertFalse(materials.contains("出生证明.pdf") || materials.contains("\\\"fileNumber\\\":0"));
		// The first save fails and must keep the screen open. The retry below must then open
		// ApplySuccess.
		StandinServer.failNext("apply/save", 500, "busy");
		upload.findViewById(R.id.btn_commit).performClick();
		settle(1000);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
		assertFalse(upload.isFinishing());
		upload.findViewById(R.id.btn_commit).performClick();
		settle(1000);
		assertEquals(ApplySuccess.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDeletedFileIsNotSubmittedAndTheNextUploadStillHoldsTheCommit() throws Exception {
		ApplyUploadDatumActivity upload = open("13910400002");
		pick(upload, 0, "出生证明.pdf");
		settle(1000);
		((ListView) upload.findViewById(R.id.lv_apply_datum)).getChildAt(0).findViewById(R.id.tv_datum_delete).performClick();
		settle(1000);
		assertFalse(upload.getApplyString().contains("出生证明.pdf"));
		// After a deletion, a new upload on another row must still hold back the commit.
		pick(upload, 1, "户口簿.jpg");
		untilUploading(upload, 1);
		upload.findViewById(R.id.btn_commit).performClick();
		assertEquals("正在上传，请稍等", ShadowToast.getTextOfLatestToast());
		settle(1000);
	}

	@Test
	public void aFailedMaterialsListIsTold() throws Exception {
		// Set before open so the screen's first materials request fails.
		StandinServer.failNext("v2/service/guidance", 500, "busy");
		open("13910400003");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
	}
}
