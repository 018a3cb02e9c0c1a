/*
 * Drives NewGuideDetailActivity under Robolectric with the extras from matter(), and checks its
 * three pager pages, the apply button and the favourite button. showPage turns the pager to a page
 * without animation and waits, then shownPage reads that page's list rows as text. Both tests
 * first clear NczwAppApplication.userInfo so they start logged out. The favourite test then
 * registers and logs in a user partway through, so the same screen instance is used in both
 * states.
 */
package com.teltedex.sqzwapp.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.register.PingTaiUserLoginTest;
import com.teltedex.sqzwapp.activity.MyMsgList;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J14: a matter's basic information, materials and questions; the favourite; the application button. */
public class NewGuideDetailActivityTest extends AppTest {

	/** The extras a guide list row passes. */
	static Intent matter() {
		// procode is the key the later assertions match: the login intent started by the apply
		// button carries it, and the favourites row shows the projectName.
		return new Intent().putExtra("procode", "1151130202005000").putExtra("projectName", "社会保障卡申领")
				.putExtra("department", "区人力资源和社会保障局");
	}

	/** The rows ("title content") of the page the pager shows. */
	static String shownPage(ViewPager pager) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// A ViewPager keeps neighbouring pages as children too, so the page on screen is the
			// child whose left edge equals the pager's scroll offset. With item 1 current, scrollX
			// is one page width, and only page 1's left matches.
			if (page.getLeft() == pager.getScrollX()) {
				ListAdapter rows = ((ListView) page.findViewById(R.id.lv_guide_pager_list)).getAdapter();
				// A list with no adapter yet adds nothing, so an unloaded page yields an empty
				// string and the contains checks fail instead of throwing.
				for (int row = 0; rows != null && row < rows.getCount(); row++) {
					// Each adapter item is read as a String array of title then content, joined by
					// a space so assertions can match "title content" substrings.
					String[] item = (String[]) rows.getItem(row);
					text.append(item[0]).append(' ').append(item[1]).append('\n');
				}
			}
		}
		return text.toString();
	}

	static String showPage(Activity detail, int position) throws Exception {
		ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_guide_detail_pager);
		// false skips the scroll animation, so scrollX points at the target page once the screen
		// has settled.
		pager.setCurrentItem(position, false);
		settle(200);
		return shownPage(pager);
	}

	@Test
	public void threePagesShowBasicInfoMaterialsAndQuestions() throws Exception {
		// userInfo is static application state, and clearing it makes this test run logged out
		// whatever earlier tests left behind.
		NczwAppApplication.userInfo = null; // logged out
		Activity detail = Robolectric.buildActivity(NewGuideDetailActivity.class, matter()).setup().get();
		settle(1500);
		assertTrue(showPage(detail, 0).contains("事项编码 1151130202005000"));
		assertTrue(showPage(detail, 1).contains("1. 居民身份证原件"));
		assertTrue(showPage(detail, 2).contains("问题：社保卡丢了怎么办？ 解答：先挂失，再到窗口补办。"));

		// Logged out, apply opens PingTaiUserLogin with entrance 6 and passes the matter's procode
		// along.
		detail.findViewById(R.id.btn_apply).performClick();
		Intent login = shadowOf(detail).getNextStartedActivity();
		assertEquals(PingTaiUserLogin.class.getName(), login.getComponent().getClassName());
		assertEquals(6, login.getIntExtra("entrance", 0));
		assertEquals("1151130202005000", login.getStringExtra("procode"));
	}

	@Test
	public void favouriteNeedsALoginIsStoredOnceAndListed() throws Exception {
		NczwAppApplication.userInfo = null; // logged out
		Activity detail = Robolectric.buildActivity(NewGuideDetailActivity.class, matter()).setup().get();
		settle(1500);
		View favourite = detail.findViewById(R.id.btn_search);
		// The first click, made while logged out, stores nothing and only shows a toast asking the
		// user to log in.
		favourite.performClick();
		assertEquals("请登录后使用该功能", ShadowToast.getTextOfLatestToast());

		String phone = "13900000811";
		// registerUser comes from AppTest and logIn from PingTaiUserLoginTest; afterwards the same
		// favourite view is clicked again without rebuilding the screen.
		registerUser(phone, "pw811", null, null);
		PingTaiUserLoginTest.logIn(phone, "pw811");

		favourite.performClick();
		settle(800);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A second click on the same matter is refused as a duplicate, which is why the favourites
		// list below holds exactly one row.
		favourite.performClick();
		settle(800);
		assertEquals("该信息已被您收藏", ShadowToast.getTextOfLatestToast());

		// settingType 1 opens MyMsgList on the favourites list, whose single row must carry the
		// projectName extra from matter().
		Activity favourites = Robolectric.buildActivity(MyMsgList.class, new Intent().putExtra("settingType", 1)).setup().get();
		settle(1000);
		ListView rows = (ListView) favourites.findViewById(R.id.lv_msg);
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("社会保障卡申领", ((TextView) row.findViewById(R.id.tv_msg_list_item)).getText().toString());
	}
}
