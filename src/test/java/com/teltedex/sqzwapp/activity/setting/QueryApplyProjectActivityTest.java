/*
 * Logs in through YTHApplyUploadDatumActivityTest and posts applications straight to the save
 * endpoint with that user's uid. It then opens QueryApplyProjectActivity and reads its list rows.
 * The two tests use different phone and ID card numbers, so applications saved by one cannot
 * appear in the other's empty list.
 */
package com.teltedex.sqzwapp.activity.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.YTHApplyUploadDatumActivityTest;
import com.teltedex.sqzwapp.global.NczwAppApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J18: my applications, newest first, with their status; none yet shows the no-data text. */
public class QueryApplyProjectActivityTest extends AppTest {

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheUsersApplicationsWithTheirStatus() throws Exception {
		YTHApplyUploadDatumActivityTest.logIn("13910200003", "511302198808082034");
		// These are saved in order, so in the newest-first list the second code is row 0 (居住证办理)
		// and the first is row 1 (出生登记（户口）).
		for (String matter : new String[] { "1151130201003000", "1151130201005000" }) {
			// userId is the logged-in user's uid, so these applications belong to the user whose
			// list is opened below.
			YTHApplyUploadDatumActivityTest.post("/sczw-iface/token/v2/online/apply/save", "{\"appCode\":\"" + matter
					+ "\",\"userId\":\"" + NczwAppApplication.userInfo.getUid()
					+ "\",\"proposerName\":\"张申请\",\"proposerIdCard\":\"511302198808082034\",\"materialslist\":\"[]\"}");
		}
		Activity screen = Robolectric.buildActivity(QueryApplyProjectActivity.class).setup().get();
		settle(800);
		ListView list = screen.findViewById(R.id.lv_service_type);
		assertEquals(2, list.getAdapter().getCount());
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("居住证办理", text(newest, R.id.tv_apply_project_name));
		assertEquals("区公安分局", text(newest, R.id.tv_apply_department_name));
		assertEquals("已提交，待受理", text(newest, R.id.tv_apply_status));
		assertEquals("出生登记（户口）", text(list.getAdapter().getView(1, null, list), R.id.tv_apply_project_name));
	}

	@Test
	public void noApplicationsShowsTheNoDataText() throws Exception {
		YTHApplyUploadDatumActivityTest.logIn("13910200004", "511302198808082042");
		Activity screen = Robolectric.buildActivity(QueryApplyProjectActivity.class).setup().get();
		settle(800);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_data).getVisibility());
		// The text is read from the decor view because text() takes a view, not an activity.
		assertEquals("暂无申请信息", text(screen.getWindow().getDecorView(), R.id.tv_no_data));
		assertEquals(View.GONE, screen.findViewById(R.id.lv_service_type).getVisibility());
	}
}
