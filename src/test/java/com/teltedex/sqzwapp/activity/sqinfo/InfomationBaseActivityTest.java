/*
 * Tests InfomationBaseActivity, whose infoType extra chooses which community list it loads and
 * which title it shows, and ShowSQInfoDetailActivity, which a row opens. rowOpensItsDetail links
 * the two: it checks a row, clicks it and builds the detail from the started intent. It then
 * checks the detail's heading, news title and the HTML given to its WebView, and that the return
 * button finishes the detail. The failure cases use failNext to replace a single list or detail
 * response.
 */
package com.teltedex.sqzwapp.activity.sqinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.ShowSQInfoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandinServer;

/** J4: the community info lists (public resources, food, travel) and the detail a row opens. */
public class InfomationBaseActivityTest extends AppTest {

	/**
	 * Builds the list screen for one infoType and waits for its first load.
	 */
	private static InfomationBaseActivity open(int infoType) throws Exception {
		Intent intent = new Intent().putExtra("infoType", infoType);
		InfomationBaseActivity screen = Robolectric.buildActivity(InfomationBaseActivity.class, intent).setup().get();
		settle(500);
		return screen;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Checks row n's title, opens the detail it starts and checks that shows the item. */
	private static void rowOpensItsDetail(InfomationBaseActivity screen, int n, String row, String title, String content)
			throws Exception {
		ListView rows = (ListView) screen.findViewById(R.id.lv_service_type);
		// Each list opened through this helper holds five rows.
		assertEquals(5, rows.getAdapter().getCount());
		View shown = rows.getAdapter().getView(n, null, rows);
		assertEquals(row, ((TextView) shown.findViewById(R.id.tv_info_title)).getText().toString());
		// performItemClick with a null view passes n as both position and id.
		rows.performItemClick(null, n, n);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(ShowSQInfoDetailActivity.class, intent).setup().get();
		settle(500);
		// The detail's heading is compared with the list's own title rather than a literal, so one
		// check fits every info type.
		assertEquals(text(screen, R.id.title), text(detail, R.id.tv_guider_title));
		assertEquals(title, text(detail, R.id.tv_news_title));
		WebView page = (WebView) detail.findViewById(R.id.wv_page);
		// The content is checked in the data given to loadDataWithBaseURL, because the WebView's
		// rendered page is not available to inspect here.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(content));
		detail.findViewById(R.id.tv_return).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void publicAndTravelListsOpenTheirItems() throws Exception {
		InfomationBaseActivity pub = open(InfomationBaseActivity.INFO_TYPE_JYXX);
		assertEquals("公共资源交易信息", text(pub, R.id.title));
		// Row titles carry a bracketed type prefix such as [新闻], which the detail's title leaves
		// out.
		rowOpensItsDetail(pub, 1, "[新闻]公共资源交易平台完成系统升级", "公共资源交易平台完成系统升级", "投标人可在线下载招标文件");

		InfomationBaseActivity travel = open(InfomationBaseActivity.INFO_TYPE_SQLY);
		assertEquals("顺庆旅游", text(travel, R.id.title));
		rowOpensItsDetail(travel, 2, "[公告]景区节假日限流公告", "景区节假日限流公告", "请游客提前预约");
	}

	@Test
	public void anEmptyListShowsNoData() throws Exception {
		InfomationBaseActivity screen = open(InfomationBaseActivity.INFO_TYPE_SQWD);
		// parseResult is given an empty data array directly, without a network call, to reach the
		// no-data branch.
		screen.parseResult("{\"code\":\"200\",\"message\":\"成功\",\"data\":[]}");
		settle(100);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_data).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.lv_service_type).getVisibility());
	}

	@Test
	public void aFailedListShowsTheErrorImageAndADetailWithoutDataStaysEmpty() throws Exception {
		// A 500 for the request matching classid=2 makes the travel list show iv_net_error instead
		// of the list.
		StandinServer.failNext("classid=2", 500, "error");
		InfomationBaseActivity screen = open(InfomationBaseActivity.INFO_TYPE_SQLY);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_net_error).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.lv_service_type).getVisibility());

		// The reply has status 200 and code 200 but no data field, and the detail keeps an empty
		// title.
		StandinServer.failNext("sqshInfo", 200, "{\"code\":\"200\",\"message\":\"成功\"}");
		// newsId 201 is passed in directly, without going through a list row.
		Intent intent = new Intent().putExtra("infoType", InfomationBaseActivity.INFO_TYPE_SQLY).putExtra("newsId", 201);
		Activity detail = Robolectric.buildActivity(ShowSQInfoDetailActivity.class, intent).setup().get();
		settle(500);
		assertEquals("", text(detail, R.id.tv_news_title));
	}
}
