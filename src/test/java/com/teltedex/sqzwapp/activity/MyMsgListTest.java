/*
 * Tests MyMsgList by setting type: 0 messages, 1 favourites, 7 bookings, 8 applications. Each test
 * logs in a fresh phone, seeds data by posting straight to the server's endpoints, then opens the
 * list and reads rows built by the adapter. The helpers logIn, open, row and text are also used by
 * ConsultComplainActivityTest. The last test uses failNext to send an empty body, an HTML body and
 * a 500, and checks the no-data texts and the error toast.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.register.PingTaiUserLoginTest;
import com.teltedex.sqzwapp.activity.guide.NewGuideDetailActivity;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** J20: my messages (unread, delete one, then none), favourites (open the guide detail or the news), applications. */
public class MyMsgListTest extends AppTest {
	/** Registers phone on the stand-in and logs in through PingTaiUserLogin. */
	static void logIn(String phone) throws Exception {
		// Registers without a real name, using the fixed password that the login below uses.
		registerUser(phone, "pw1234", null, null);
		PingTaiUserLoginTest.logIn(phone, "pw1234");
	}

	static ListView open(int settingType) throws Exception {
		Intent intent = new Intent().putExtra("settingType", settingType);
		// The settingType extra picks which list the screen loads.
		Activity screen = Robolectric.buildActivity(MyMsgList.class, intent).setup().get();
		settle(800);
		return (ListView) screen.findViewById(R.id.lv_msg);
	}

	static View row(ListView list, int position) {
		// Builds a fresh row with no convertView instead of reading an on-screen child, so it
		// works whether or not the list is laid out. Clicks on this row still reach the adapter's
		// listeners.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void twoUnreadMessagesOneDeletedThenNone() throws Exception {
		logIn("13911110101");
		// A date 30 days ahead with the leading zeros of month and day removed, so "-03" becomes
		// "-3". A two-digit part such as "-10" is left alone.
		String day = LocalDate.now().plusDays(30).toString().replace("-0", "-");
		// Two bookings for matters 1001 and 1003, which the test expects to produce two unread
		// messages.
		for (String matter : new String[] { "1001", "1003" }) {
			post("/ncsq/wechat/Interapi", null, "action", "orderput", "matterid", matter, "sort", "7", "day", day, "name", "张三",
					"idcard", "511302199001011234", "tel", "13911110101");
		}
		ListView list = open(0);
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0);
		assertTrue(text(first, R.id.tv_msg_list_item).contains("出生登记"));
		ImageView icon = (ImageView) first.findViewById(R.id.iv_msg_list_icon);
		// An unread message row shows the msg drawable.
		assertEquals(R.drawable.msg, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// Deleting the first row must leave only the other booking's message.
		first.findViewById(R.id.iv_msg_list_delete).performClick();
		settle(800);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(text(row(list, 0), R.id.tv_msg_list_item).contains("居民身份证申领"));
		row(list, 0).findViewById(R.id.iv_msg_list_delete).performClick();
		settle(800);
		// The no-data label is a sibling of the list. Once the list is empty, the list is hidden
		// and the label shows the message text.
		TextView none = (TextView) ((View) list.getParent()).findViewById(R.id.tv_no_data);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("暂无消息信息", none.getText().toString());
	}

	@Test
	public void favouritesOpenTheGuideDetailOrTheNews() throws Exception {
		logIn("13911110102");
		// A type 2 favourite is a guide matter with a department. The type 1 favourite below is
		// news item 11.
		post("/GPAppServer/users/addFavorite.action", null, "type", "2", "newsId", "1151130201002000", "fname", "居民身份证补领",
				"organName", "区公安分局", "username", "13911110102");
		post("/GPAppServer/users/addFavorite.action", null, "type", "1", "newsId", "11", "username", "13911110102");
		ListView list = open(1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("区公安分局", text(row(list, 0), R.id.tv_msg_object_department));

		// Position 0 is the guide favourite and must open NewGuideDetailActivity with its procode
		// and project name. Position 1 is the news favourite and must open ShowNewsDetail with
		// newsid as an int.
		list.performItemClick(null, 0, 0);
		Intent guide = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(NewGuideDetailActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("1151130201002000", guide.getStringExtra("procode"));
		assertEquals("居民身份证补领", guide.getStringExtra("projectName"));
		list.performItemClick(null, 1, 1);
		Intent news = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(ShowNewsDetail.class.getName(), news.getComponent().getClassName());
		assertEquals(11, news.getIntExtra("newsid", 0));
	}

	@Test
	public void applicationsListWithTheirStatus() throws Exception {
		logIn("13911110103");
		post("/GPAppServer/project/saveApply.action", null, "projectCode", "1151130201003000", "applyUserName", "张三",
				"applyUserIdcard", "511302199001011235", "applyUserPhone", "13911110103");
		ListView list = open(8);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("出生登记（户口）", text(row(list, 0), R.id.tv_msg_list_item));
		// A freshly saved application is listed with the status "申请".
		assertEquals("申请", text(row(list, 0), R.id.tv_msg_handle_status));
	}

	@Test
	public void anEmptyReplyShowsNoDataAndAFailureEndsTheLoading() throws Exception {
		logIn("13911110104");
		for (String match : new String[] { "getPersonalMsg", "PersonalMsg" }) { // the create's and the resume's requests
			StandinServer.failNext(match, 200, "");
		}
		ListView list = open(8);
		// An HTTP 200 with an empty body is treated as no applications.
		assertEquals("暂无申请信息", ((TextView) ((View) list.getParent()).findViewById(R.id.tv_no_data)).getText().toString());
		for (String match : new String[] { "wechat/Interapi", "Interapi" }) { // bookings: an error page, not JSON
			StandinServer.failNext(match, 200, "<html>error</html>");
		}
		// A booking reply that is an HTML page instead of JSON is also shown as no bookings.
		list = open(7);
		assertEquals("暂无预约信息", ((TextView) ((View) list.getParent()).findViewById(R.id.tv_no_data)).getText().toString());

		for (String match : new String[] { "getPersonalMsg", "PersonalMsg" }) {
			StandinServer.failNext(match, 500, "error");
		}
		// A 500 must close the loading dialog and show the server error toast.
		open(0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
	}
}
