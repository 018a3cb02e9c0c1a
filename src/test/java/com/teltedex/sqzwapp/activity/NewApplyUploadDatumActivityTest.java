/*
 * Tests the older NewApplyUploadDatumActivity, where each material row holds its own nested
 * ListView of uploaded files. open starts the screen for a fixed applicant. add writes a file and
 * returns its path as the file selector's result, then settles. files and text read a row's file
 * list. The tests cover a finished upload's status, a second application starting empty, a delete
 * the server refuses, and two quick deletes that must remove the tapped rows' own files.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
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

/** J17's older upload screen: a file the stand-in takes at once still shows as uploaded. */
public class NewApplyUploadDatumActivityTest extends AppTest {

	/**
	 * Replaced on each open, so a second open drives a new activity.
	 */
	private NewApplyUploadDatumActivity upload;

	private void open() throws Exception {
		Intent intent = new Intent().putExtra("projectCode", YTHApplyUploadDatumActivityTest.MATTER)
				.putExtra("projectName", "出生登记（户口）").putExtra("applyUserName", "张旧申").putExtra("applyUserPhone", "13910300002");
		upload = Robolectric.buildActivity(NewApplyUploadDatumActivity.class, intent).setup().get();
		settle(2000);
	}

	/** Adds the file name to material row, as the file selector hands it back. */
	private void add(int row, String name) throws Exception {
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		Files.write(new File(downloads, name).toPath(), "scan".getBytes());
		ListView materials = upload.findViewById(R.id.lv_apply_datum);
		materials.getChildAt(row).findViewById(R.id.tv_datum_add).performClick();
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		// The request intent is consumed here and reused so the result matches the activity's
		// request.
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", new File(downloads, name).getPath()));
		settle(2000);
	}

	private ListView files(int row) {
		ListView materials = upload.findViewById(R.id.lv_apply_datum);
		// Each material row has its own nested file list.
		return materials.getChildAt(row).findViewById(R.id.lv_user_upload_datum_list);
	}

	private String text(int row, int file, int id) {
		return ((TextView) files(row).getChildAt(file).findViewById(id)).getText().toString();
	}

	@Test
	public void anUploadedFileShowsUploaded() throws Exception {
		open();
		add(0, "出生证明.pdf");
		assertEquals("上传成功", text(0, 0, R.id.tv_upload_status));

		// a second application starts with none of the first one's files
		open();
		add(0, "户口簿.jpg");
		// The second activity lists only the file added to it.
		assertEquals(1, files(0).getAdapter().getCount());
		assertEquals("户口簿.jpg", text(0, 0, R.id.tv_datum_file_name));
	}

	@Test
	public void aFileGoesOnlyWhenTheServerDeletesItAndTheRowsFollowTheList() throws Exception {
		open();
		add(1, "户口簿.jpg");
		add(1, "申请表.txt");
		add(1, "出生证明.pdf");
		// A body of "0" with HTTP 200 is a refused delete. The file stays, and the reply is
		// toasted.
		StandinServer.failNext("deleteDatum", 200, "0");
		files(1).getChildAt(0).findViewById(R.id.tv_datum_delete).performClick();
		settle(500);
		assertEquals(3, files(1).getAdapter().getCount());
		assertEquals("删除失败:0", ShadowToast.getTextOfLatestToast());

		// the second tap comes after the server answered the first, before the screen took that answer
		files(1).getChildAt(0).findViewById(R.id.tv_datum_delete).performClick();
		// Real-time sleeps let the background delete finish while its result waits on the un-run
		// main looper. The list starts as 户口簿.jpg, 申请表.txt, 出生证明.pdf. The second tap, on child 1
		// of the still-unchanged rows, must delete 申请表.txt, which leaves only 出生证明.pdf.
		Thread.sleep(300);
		files(1).getChildAt(1).findViewById(R.id.tv_datum_delete).performClick();
		Thread.sleep(300);
		settle(500);
		assertEquals(1, files(1).getAdapter().getCount());
		assertEquals("出生证明.pdf", text(1, 0, R.id.tv_datum_file_name));
	}
}
