/*
 * Exercises the application form and its upload screen. logIn registers a user, logs in through
 * PingTaiUserLogin opened with the apply extras, and returns the intent the login starts.
 * uploadScreen opens the upload screen from an intent. add writes a file into the public Downloads
 * directory, taps a material row's add control, picks that file in ApplyDatumFileSelectorActivity
 * and hands the selector's result back. The tests check the form's phone check, which uploads and
 * deletions reach getApplyString, deletes tapped in quick succession, that a second screen does
 * not inherit the first one's files, and how refused uploads and a refused submission are
 * reported.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** J17: the application form, materials uploaded through the file selector, one deleted, the application submitted. */
public class YTHApplyUploadDatumActivityTest extends AppTest {

	/** 出生登记（户口）, three materials. */
	public static final String MATTER = "1151130201003000";
	/**
	 * Registers phone with a real name on the stand-in, then logs in through PingTaiUserLogin opened as a matter's
	 * apply button opens it; returns the intent the login starts.
	 */
	public static Intent logIn(String phone, String idcard) throws Exception {
		// The password registered here must match the one typed into the login below.
		registerUser(phone, "abc123", "张申请", idcard);
		// These extras match what a matter's apply button passes, and the first test opens
		// ApplyActivity with the intent this login then starts.
		Intent intent = new Intent().putExtra("entrance", 6).putExtra("procode", MATTER).putExtra("projectName", "出生登记（户口）");
		PingTaiUserLogin login = Robolectric.buildActivity(PingTaiUserLogin.class, intent).setup().get();
		((EditText) login.findViewById(R.id.ev_login_username)).setText(phone);
		((EditText) login.findViewById(R.id.ev_login_password)).setText("abc123");
		login.findViewById(R.id.btn_login).performClick();
		settle(1000);
		// Returns null if the login started nothing, so callers relying on the form intent fail at
		// once.
		return shadowOf(login).getNextStartedActivity();
	}

	/** The upload screen as ApplyActivity opens it, with its materials loaded. */
	static YTHApplyUploadDatumActivity uploadScreen(Intent fromForm) throws Exception {
		YTHApplyUploadDatumActivity upload = Robolectric.buildActivity(YTHApplyUploadDatumActivity.class, fromForm).setup().get();
		settle(500);
		return upload;
	}

	/** Taps "add" of material row, picks name in the file selector (Downloads) and hands its result back. */
	static void add(YTHApplyUploadDatumActivity upload, int row, String name) throws Exception {
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// Each file's content includes its name, so no two uploads carry the same bytes;
		// Files.write overwrites a file of the same name left by an earlier call.
		Files.write(new File(downloads, name).toPath(), ("scan of " + name).getBytes(StandardCharsets.UTF_8));
		ListView materials = upload.findViewById(R.id.lv_apply_datum);
		// getChildAt counts laid-out children, so row must be a position currently shown in the
		// list.
		materials.getChildAt(row).findViewById(R.id.tv_datum_add).performClick();
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		Activity selector = Robolectric.buildActivity(ApplyDatumFileSelectorActivity.class, pick).setup().get();
		ListView files = selector.findViewById(R.id.lv_datum_files);
		// Clicks every entry equal to name; if none matches, nothing is picked and the isFinishing
		// check below fails.
		for (int i = 0; i < files.getAdapter().getCount(); i++) {
			if (name.equals(files.getAdapter().getItem(i))) {
				shadowOf(files).performItemClick(i);
			}
		}
		assertTrue(selector.isFinishing());
		// The original request intent is passed with the selector's result, so the upload screen
		// can match the reply to its request.
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
		settle(500);
	}

	static ListView files(YTHApplyUploadDatumActivity upload, int row) {
		ListView materials = upload.findViewById(R.id.lv_apply_datum);
		return materials.getChildAt(row).findViewById(R.id.lv_user_upload_datum_list);
	}

	static String status(ListView files, int i) {
		return ((TextView) files.getChildAt(i).findViewById(R.id.tv_upload_status)).getText().toString();
	}

	@Test
	public void twoMaterialsUploadedOneDeletedThenSubmitted() throws Exception {
		Intent apply = logIn("13910200001", "511302198808082018");
		ApplyActivity form = Robolectric.buildActivity(ApplyActivity.class, apply).setup().get();
		assertEquals("张申请", ((EditText) form.findViewById(R.id.et_apply_user_username)).getText().toString());
		((EditText) form.findViewById(R.id.et_linkman_phone)).setText("");
		form.findViewById(R.id.btn_next_step).performClick();
		assertEquals("请输入联系人电话", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		((EditText) form.findViewById(R.id.et_linkman_phone)).setText("13910200001");
		form.findViewById(R.id.btn_next_step).performClick();

		YTHApplyUploadDatumActivity upload = uploadScreen(shadowOf(form).getNextStartedActivity());
		assertEquals(3, ((ListView) upload.findViewById(R.id.lv_apply_datum)).getChildCount());
		add(upload, 0, "出生证明.pdf");
		add(upload, 1, "户口簿.jpg");
		// Row 0 now holds two files; the second one, at index 1, is deleted below, leaving one.
		add(upload, 0, "申请表.txt");
		assertEquals("上传成功", status(files(upload, 1), 0));
		assertEquals("上传成功", status(files(upload, 0), 1));
		files(upload, 0).getChildAt(1).findViewById(R.id.tv_datum_delete).performClick();
		settle(500);
		assertEquals(1, files(upload, 0).getAdapter().getCount());

		// The submission body is read directly: the deleted file's name must be gone and the other
		// two names kept.
		String body = upload.getApplyString();
		assertTrue(body.contains("出生证明.pdf") && body.contains("户口簿.jpg"));
		assertFalse(body.contains("申请表.txt"));
		upload.findViewById(R.id.btn_commit).performClick();
		settle(1000);
		assertEquals(ApplySuccess.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void filesOfARowDeletedOneAfterTheOther() throws Exception {
		YTHApplyUploadDatumActivity upload = uploadScreen(new Intent().putExtra("projectCode", MATTER).putExtra("projectName", "出生登记（户口）"));
		add(upload, 0, "出生证明.pdf");
		add(upload, 0, "申请表.txt");
		add(upload, 0, "户口簿.jpg");
		// Deleting the first of three files leaves 申请表.txt at the top, which is checked before the
		// next two deletes.
		files(upload, 0).getChildAt(0).findViewById(R.id.tv_datum_delete).performClick();
		settle(500);
		assertEquals("申请表.txt", ((TextView) files(upload, 0).getChildAt(0).findViewById(R.id.tv_datum_file_name)).getText().toString());
		// the second tap comes after the server answered the first, before the screen took that answer
		files(upload, 0).getChildAt(0).findViewById(R.id.tv_datum_delete).performClick();
		// A real sleep rather than settle lets the server answer while the screen has not yet
		// applied the answer. The next tap therefore uses index 1 of a list that still shows the
		// row being deleted, which targets 户口簿.jpg.
		Thread.sleep(300);
		files(upload, 0).getChildAt(1).findViewById(R.id.tv_datum_delete).performClick();
		Thread.sleep(300);
		settle(500);
		// Both remaining files must be gone, and the last one must also be absent from the
		// submission body.
		assertEquals(0, files(upload, 0).getAdapter().getCount());
		assertFalse(upload.getApplyString().contains("户口簿.jpg"));
	}

	@Test
	public void aSecondApplicationStartsWithoutTheFirstOnesFiles() throws Exception {
		Intent fromForm = new Intent().putExtra("projectCode", MATTER).putExtra("projectName", "出生登记（户口）");
		// The first screen is dropped after one upload; the second screen, opened with the same
		// intent, must list only its own file, so the count is 1, not 2.
		add(uploadScreen(fromForm), 0, "出生证明.pdf");
		YTHApplyUploadDatumActivity second = uploadScreen(fromForm);
		add(second, 0, "户口簿.jpg");
		assertEquals(1, files(second, 0).getAdapter().getCount());
	}

	@Test
	public void refusedOrFailedUploadsAndARefusedApplicationAreTold() throws Exception {
		// Only the login itself is needed here; the upload intent is built by hand with the
		// applicant extras instead of taken from the login.
		logIn("13910200002", "511302198808080944");
		Intent fromForm = new Intent().putExtra("projectCode", MATTER).putExtra("projectName", "出生登记（户口）")
				.putExtra("applyUserName", "张申请").putExtra("applyUserIdCard", "511302198808080944");
		YTHApplyUploadDatumActivity upload = uploadScreen(fromForm);
		// A 200 reply with code 1001 is a refusal carried in the body, so its message must be
		// toasted and the file's status shown as failed.
		StandinServer.failNext("upload/multiple/metarial", 200, "{\"code\":\"1001\",\"message\":\"文件类型不支持\",\"data\":null}");
		add(upload, 0, "出生证明.pdf");
		assertEquals("文件类型不支持", ShadowToast.getTextOfLatestToast());
		assertEquals("上传失败", status(files(upload, 0), 0));
		// After the refused upload, the identifier checked here must not appear in the submission
		// body.
		assertFalse(upload.getApplyString().contains("1151130201003-1"));
		// A 500 on the second row's upload exercises the transport-failure path; it must not stop
		// the submission below.
		StandinServer.failNext("upload/multiple/metarial", 500, "busy");
		add(upload, 1, "户口簿.jpg");

		StandinServer.failNext("apply/save", 200, "{\"code\":\"1001\",\"message\":\"请上传申请材料\",\"data\":null}");
		upload.findViewById(R.id.btn_commit).performClick(); // not held back by the failed upload
		settle(1000);
		assertEquals("请上传申请材料", ShadowToast.getTextOfLatestToast());
		// A refused submission keeps the screen open, so the user can correct the materials and
		// submit again.
		assertFalse(upload.isFinishing());
	}
}
