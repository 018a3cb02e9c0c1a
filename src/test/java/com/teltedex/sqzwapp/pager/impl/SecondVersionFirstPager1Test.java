/*
 * Drives MainActivity's home tab under Robolectric. openHome builds the activity and settles so
 * the news requests can answer. tap clicks a view and returns the intent the activity started, and
 * newsTitle builds the detail screen from that intent to read the title it shows. The tests cover
 * the banner and the hot-news ticker, each tile's target and extras, the login and real-name gate
 * on two tiles, the carousel's timing and its stop after finish or destroy, and empty or malformed
 * news answers.
 */
package com.teltedex.sqzwapp.pager.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.activity.MainActivity;
import com.teltedex.sqzwapp.activity.OrderDepartmentActivity;
import com.teltedex.sqzwapp.activity.QueryActivity;
import com.teltedex.sqzwapp.activity.ShowHotPointNewsDetailActivity;
import com.teltedex.sqzwapp.activity.ShowPictureNewsDetail;
import com.teltedex.sqzwapp.activity.guide.NewGuideIndexActivity;
import com.teltedex.sqzwapp.activity.sqinfo.InfomationBaseActivity;
import com.teltedex.sqzwapp.register.PersonalAuth;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;
import com.teltedex.sqzwapp.util.CacheUtils;
import com.teltedex.sqzwapp.util.UIUtils;
import com.teltedex.sqzwapp.view.VerticalTextview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** J3: the home tab's carousel and hot-news ticker open their news; its tiles open their screens. */
public class SecondVersionFirstPager1Test extends AppTest {

	/**
	 * Set by openHome; each call replaces it with a new activity, so tap reads the intents of the
	 * latest one.
	 */
	private MainActivity main;

	private void openHome() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle(1000);
	}

	/**
	 * The intent comes from Robolectric's record of the activities main has started; if the click
	 * started none, it is null.
	 */
	private Intent tap(View view) {
		view.performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** Opens the screen intent starts and returns the news title it shows. */
	private static String newsTitle(Class<? extends Activity> screen, Intent intent) throws Exception {
		// Builds the detail screen with the intent a real start would pass, so it gets the tapped
		// news's extras; the settle lets its request fill tv_news_title.
		Activity detail = Robolectric.buildActivity(screen, intent).setup().get();
		settle(500);
		return ((TextView) detail.findViewById(R.id.tv_news_title)).getText().toString();
	}

	@Test
	public void bannerAndTickerOpenTheirNewsAndTilesTheirScreens() throws Exception {
		openHome();
		TextView banner = (TextView) main.findViewById(R.id.tv_top_news_title);
		assertEquals("区政务服务中心延时服务全面启动", banner.getText().toString());
		// The click goes to the title's parent, the view that carries the banner's click, and must
		// pass newsId 1.
		Intent bannerNews = tap((View) banner.getParent());
		assertEquals(1, bannerNews.getIntExtra("newsId", 0));
		assertEquals("区政务服务中心延时服务全面启动", newsTitle(ShowPictureNewsDetail.class, bannerNews));

		// The ticker first shows one hot-news title and has turned to the next after 3000 ms;
		// tapping the view shown then must open that news, not the first.
		VerticalTextview ticker = (VerticalTextview) main.findViewById(R.id.vt_hot_news);
		assertEquals("社区卫生服务站开展春季义诊", ((TextView) ticker.getCurrentView()).getText().toString());
		settle(3000);
		TextView hot = (TextView) ticker.getCurrentView();
		assertEquals("老旧小区改造征求居民意见", hot.getText().toString());
		assertEquals("老旧小区改造征求居民意见", newsTitle(ShowHotPointNewsDetailActivity.class, tap(hot)));

		// Each tile opens its own screen. The travel tile passes infoType 3, and the vehicle-query
		// tile leaves the app with an ACTION_VIEW intent for a web page.
		assertEquals(NewGuideIndexActivity.class.getName(), tap(main.findViewById(R.id.mitv_guide)).getComponent().getClassName());
		assertEquals(QueryActivity.class.getName(), tap(main.findViewById(R.id.mitv_query)).getComponent().getClassName());
		Intent travel = tap(main.findViewById(R.id.mitv_sqly));
		assertEquals(InfomationBaseActivity.class.getName(), travel.getComponent().getClassName());
		assertEquals(3, travel.getIntExtra("infoType", 0));
		Intent site = tap(main.findViewById(R.id.mitv_jdcwfcx));
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("https://sc.122.gov.cn/views/inquiry.html", site.getDataString());
	}

	@Test
	public void appointmentAndApplicationAskForLoginThenRealName() throws Exception {
		openHome();
		// With no user cached, the appointment tile opens login with entrance 7.
		Intent order = tap(main.findViewById(R.id.mitv_appointment));
		assertEquals(PingTaiUserLogin.class.getName(), order.getComponent().getClassName());
		assertEquals(7, order.getIntExtra("entrance", 0));

		// Writing the userinfo cache directly makes a logged-in user with an empty realname,
		// without going through login; the apply tile then opens PersonalAuth with entrance 6.
		CacheUtils.setCache("userinfo", "{\"uid\":\"j3\",\"phone\":\"13900005031\",\"realname\":\"\"}", UIUtils.getContext());
		Intent apply = tap(main.findViewById(R.id.mitv_apply));
		assertEquals(PersonalAuth.class.getName(), apply.getComponent().getClassName());
		assertEquals(6, apply.getIntExtra("entrance", 0));

		// With a realname set, both tiles open their screens, with orderFlag 1 for the appointment
		// and 2 for the apply tile.
		CacheUtils.setCache("userinfo", "{\"uid\":\"j3\",\"phone\":\"13900005031\",\"realname\":\"张三\"}", UIUtils.getContext());
		order = tap(main.findViewById(R.id.mitv_appointment));
		assertEquals(OrderDepartmentActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(1, order.getIntExtra("orderFlag", 0));
		apply = tap(main.findViewById(R.id.mitv_apply));
		assertEquals(NewGuideIndexActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals(2, apply.getIntExtra("orderFlag", 0));
	}

	@Test
	public void carouselMovesOnePagePerPeriodAfterTheTabIsSelectedAgain() throws Exception {
		openHome();
		// Switching to another tab and back selects home again. The carousel is on page 0 after
		// 500 ms and on page 1 after another 6500 ms.
		main.findViewById(R.id.rb_zwzx).performClick();
		main.findViewById(R.id.rb_home).performClick();
		settle(500);
		ViewPager photos = (ViewPager) main.findViewById(R.id.vp_photo);
		assertEquals(0, photos.getCurrentItem());
		settle(6500);
		assertEquals(1, photos.getCurrentItem());
	}

	@Test
	public void carouselStopsOnceTheAppIsClosedOrItsScreenDestroyed() throws Exception {
		openHome();
		ViewPager photos = (ViewPager) main.findViewById(R.id.vp_photo);
		// After finish, the pager must still be on page 0 after the same 6500 ms in which a
		// running carousel moves.
		main.finish();
		settle(6500);
		assertEquals(0, photos.getCurrentItem());

		// Turning the device destroys the screen without finishing it.
		ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
		settle(1000);
		photos = (ViewPager) turned.get().findViewById(R.id.vp_photo);
		// The pager was taken before destroy, because the check after it reads the destroyed
		// activity's views.
		turned.pause().stop().destroy();
		settle(6500);
		assertEquals(0, photos.getCurrentItem());
	}

	@Test
	public void anEmptyOrMalformedNewsAnswerLeavesTheHomeTabUp() throws Exception {
		// An empty data array must leave the pager with no adapter at all.
		StandinServer.failNext("showBanner", 200, "{\"code\":\"0000\",\"message\":\"\",\"data\":[]}");
		openHome();
		assertNull(((ViewPager) main.findViewById(R.id.vp_photo)).getAdapter());

		// An HTML body for both showBanner and sqrdList is not JSON; the second openHome must
		// still give no adapter, and the 出错了 toast.
		StandinServer.failNext("showBanner", 200, "<html>Service Unavailable</html>");
		StandinServer.failNext("sqrdList", 200, "<html>Service Unavailable</html>");
		openHome();
		assertNull(((ViewPager) main.findViewById(R.id.vp_photo)).getAdapter());
		assertEquals("出错了", ShadowToast.getTextOfLatestToast());
	}
}
