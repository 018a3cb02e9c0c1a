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

/** J17's older upload screen: a file the stand-in takes at once still shows as uploaded. */
public class NewApplyUploadDatumActivityTest extends AppTest {

	@Test
	public void anUploadedFileShowsUploaded() throws Exception {
		Intent intent = new Intent().putExtra("projectCode", YTHApplyUploadDatumActivityTest.MATTER)
				.putExtra("projectName", "出生登记（户口）").putExtra("applyUserName", "张旧申").putExtra("applyUserPhone", "13910300002");
		NewApplyUploadDatumActivity upload = Robolectric.buildActivity(NewApplyUploadDatumActivity.class, intent).setup().get();
		settle(500);
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		Files.write(new File(downloads, "出生证明.pdf").toPath(), "scan".getBytes());
		ListView materials = upload.findViewById(R.id.lv_apply_datum);
		materials.getChildAt(0).findViewById(R.id.tv_datum_add).performClick();
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", new File(downloads, "出生证明.pdf").getPath()));
		settle(500);
		ListView files = materials.getChildAt(0).findViewById(R.id.lv_user_upload_datum_list);
		assertEquals("上传成功", ((TextView) files.getChildAt(0).findViewById(R.id.tv_upload_status)).getText().toString());
	}
}
