/*
 * Drives the progress query from the query screen to its result screen. query fills both fields
 * and taps the query button; if the screen started another activity, it builds the result screen
 * from that intent. One test first saves an application through the apply endpoint to get a code,
 * then expects exactly one row carrying that code, matter, department, applicant and status. The
 * other tests expect a refusal toast on empty input, and the no-result view for an unknown code or
 * for a status page that lacks its result table.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** J19: the progress query: an ID number and a code find the application on the status page; else no result. */
public class QueryActivityTest extends AppTest {

	/**
	 * Serves as the applicant's ID number in the saved application and as the query input, so the
	 * query can find what the save created.
	 */
	static final String ID = "511302198808082050";

	/** Types the ID number and code into the query screen, queries, and shows the result screen it opens. */
	static NewQueryResultActivity query(String id, String code) throws Exception {
		QueryActivity screen = Robolectric.buildActivity(QueryActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.et_idcard_code)).setText(id);
		((EditText) screen.findViewById(R.id.et_apply_code)).setText(code);
		screen.findViewById(R.id.btn_query).performClick();
		// A refused query starts no activity, so a null intent here means the query screen stayed
		// put; callers assert on that null.
		Intent next = shadowOf(screen).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		NewQueryResultActivity result = Robolectric.buildActivity(NewQueryResultActivity.class, next).setup().get();
		settle(800);
		return result;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void idNumberAndCodeShowTheApplication() throws Exception {
		String reply = YTHApplyUploadDatumActivityTest.post("/sczw-iface/token/v2/online/apply/save", "{\"appCode\":\""
				+ YTHApplyUploadDatumActivityTest.MATTER + "\",\"proposerName\":\"李查询\",\"proposerIdCard\":\"" + ID + "\"}");
		// Keeps only the digits of the last "code" field in the JSON reply, because the leading .*
		// is greedy. If the pattern does not match, for example when the reply spans lines,
		// replaceAll returns the whole reply and the code check below fails.
		String code = reply.replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
		NewQueryResultActivity result = query(ID, code);
		ListView rows = result.findViewById(R.id.lv_query_result);
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals(code, text(row, R.id.tv_query_result_project_code));
		assertEquals("出生登记（户口）", text(row, R.id.tv_query_result_project_name));
		assertEquals("区公安分局", text(row, R.id.tv_query_result_project_department));
		assertEquals("李查询", text(row, R.id.tv_query_result_project_apply_username));
		assertEquals("已提交，待受理", text(row, R.id.tv_query_result_project_process_status));
	}

	@Test
	public void emptyInputIsRefusedAndAnUnknownCodeFindsNothing() throws Exception {
		// A blank ID with a single-space code counts as empty input: no screen opens, so query
		// returns null before any result screen is built.
		assertNull(query("", " "));
		assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
		NewQueryResultActivity result = query(ID, "2000010100001");
		assertEquals(View.VISIBLE, result.findViewById(R.id.tv_no_result).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.lv_query_result).getVisibility());
	}

	@Test
	public void aPageWithoutTheResultTableShowsNoResult() throws Exception {
		// The status page answers 200 but has no result table, so the no-result view must come
		// from reading the page, not from an HTTP failure.
		StandinServer.failNext("status.aspx", 200, "<html><body>系统繁忙，请稍后再试</body></html>");
		NewQueryResultActivity result = query(ID, "2000010100001");
		assertEquals(View.VISIBLE, result.findViewById(R.id.tv_no_result).getVisibility());
	}
}
