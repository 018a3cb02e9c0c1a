/*
 * Covers three single-page screens and the news favourite. The first test opens the news, web and
 * picture screens from intents and checks what each loaded: a URL built from the news id, a fixed
 * URL, or a drawable resource. It also checks that each screen's back or close control finishes
 * it. The second test taps favourite while logged out, then stores a user record in the cache and
 * calls PingTaiUserLogin.isUserLogin before tapping twice more, expecting success and then the
 * already-kept toast. The third test primes the banner endpoint with a code-404 JSON body and
 * expects an empty title.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;
import com.teltedex.sqzwapp.util.CacheUtils;
import com.teltedex.sqzwapp.util.UIUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** J23: the news page and the web page screens load their pages and close; a news item is kept as a favourite once. */
public class ShowNewsDetailTest extends AppTest {

	/**
	 * setup runs the screen through create, start and resume, so views and loaded pages can be
	 * asserted right away.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String url(Activity screen, int id) {
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
	}

	@Test
	public void eachScreenLoadsItsPageAndCloses() throws Exception {
		ShowNewsDetail news = open(ShowNewsDetail.class, new Intent().putExtra("newsid", 13));
		// The expected URL is the base that StandinServer.ensureStarted returns, followed by the
		// detail path with newsid 13 taken from the intent extra.
		assertEquals(StandinServer.ensureStarted() + "/GPAppServer/news/getNewsDetail.action?newsid=13", url(news, R.id.wv_news));
		news.findViewById(R.id.ib_news_back).performClick();
		assertTrue(news.isFinishing());

		GjjcxActivity site = open(GjjcxActivity.class, new Intent());
		assertEquals("公积金查询", ((TextView) site.findViewById(R.id.tv_guider_title)).getText().toString());
		assertEquals("https://wsyw.nczfgjj.com:7083/wt-web/login", url(site, R.id.wv_page));
		site.findViewById(R.id.tv_return).performClick();
		assertTrue(site.isFinishing());

		ShowLayoutPictureActivity layout = open(ShowLayoutPictureActivity.class, new Intent().putExtra("picResId", R.drawable.layout_2));
		ImageView picture = (ImageView) layout.findViewById(R.id.iv_layout_pic_view);
		assertEquals(R.drawable.layout_2, shadowOf(picture.getDrawable()).getCreatedFromResId());
		layout.findViewById(R.id.ib_close).performClick();
		assertTrue(layout.isFinishing());
	}

	@Test
	public void favouriteNeedsALoginAndIsKeptOnce() throws Exception {
		// Clears any user that an earlier test left in the application-wide field, so the first
		// tap finds no login.
		NczwAppApplication.userInfo = null;
		ShowNewsDetail news = open(ShowNewsDetail.class, new Intent().putExtra("newsid", 12));
		news.findViewById(R.id.ib_favorite).performClick();
		assertEquals("请登录后使用该功能", ShadowToast.getTextOfLatestToast());

		CacheUtils.setCache("userinfo", "{\"uid\":\"j23\",\"phone\":\"13900005023\",\"realname\":\"\"}", UIUtils.getContext());
		// Called after the cache write, so the stored user record is in place when the login state
		// is read.
		PingTaiUserLogin.isUserLogin();
		news.findViewById(R.id.ib_favorite).performClick();
		settle(500);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A second tap on the same news item must not keep it again; it shows the already-kept
		// toast instead.
		news.findViewById(R.id.ib_favorite).performClick();
		settle(500);
		assertEquals("该信息已被您收藏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBannerReplyWithoutDataLeavesThePageEmpty() throws Exception {
		// The reply is a 200 carrying a JSON error code and no data, so the screen must handle
		// missing data rather than a failed request.
		StandinServer.failNext("showBannerInfo", 200, "{\"code\":\"404\",\"message\":\"信息不存在\"}");
		ShowPictureNewsDetail banner = open(ShowPictureNewsDetail.class, new Intent().putExtra("newsId", 2));
		settle(500);
		assertEquals("", ((TextView) banner.findViewById(R.id.tv_news_title)).getText().toString());
	}
}
