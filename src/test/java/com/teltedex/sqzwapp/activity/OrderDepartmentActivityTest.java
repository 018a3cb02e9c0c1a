/*
 * Covers booking a period against StandinServer. It walks section, business, matter and period
 * screens to a confirmation, passing each started intent to the next screen with open and next. It
 * also fills a period until none is left, books from a guide's procode entry, and checks past
 * dates. Period labels are read as numbers with left, and reopening a screen with the same intent
 * fetches fresh counts, so a booking shows up as one place fewer.
 */
package com.teltedex.sqzwapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.register.PingTaiUserLoginTest;
import com.teltedex.sqzwapp.register.PingTaiUserLogin;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** J15: book a period (sections, businesses, matters, periods, confirm), a full period, the guide's entry. */
public class OrderDepartmentActivityTest extends AppTest {

	/** A user registered and real-named on the stand-in, logged in through PingTaiUserLogin. */
	static void logInRealNamed(String phone, String idcard) throws Exception {
		// Registers with a real name and idcard, then logs in through PingTaiUserLogin.
		registerUser(phone, "pw0909", "张三", idcard);
		PingTaiUserLoginTest.logIn(phone, "pw0909");
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		// Settles 1000 ms so the screen's requests finish before the test reads it.
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		settle(1000);
		return screen;
	}

	static Intent next(Activity screen) {
		// Reading the next started intent also consumes it, so each screen's launch can be taken
		// only once.
		return shadowOf(screen).getNextStartedActivity();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Places left that the period's label (tv_order_leavingsN) on the screen shows. */
	static int left(Activity screen, int id) {
		// A label that is not a number throws here and fails the test.
		return Integer.parseInt(text(screen, id));
	}

	@Test
	public void bookingThroughSectionsTakesOnePlace() throws Exception {
		logInRealNamed("13900090901", "511302198808080928");
		OrderDepartmentActivity sections = open(OrderDepartmentActivity.class, new Intent());
		ListView list = (ListView) sections.findViewById(R.id.lv_order_dept);
		// The section row is clicked as a view built by the adapter, not through performItemClick.
		list.getAdapter().getView(0, null, list).performClick(); // 公安户政
		NewOrderActivity businesses = open(NewOrderActivity.class, next(sections));
		((ListView) businesses.findViewById(R.id.lv_new_order_list)).performItemClick(null, 1, 1); // 户口登记
		NewOrderDetailProjectActivity matters = open(NewOrderDetailProjectActivity.class, next(businesses));
		((ListView) matters.findViewById(R.id.lv_avialable_project_list)).performItemClick(null, 0, 0); // 出生登记
		// Kept so the period screen can be reopened later and its count read again.
		Intent periods = next(matters);
		NewOrderProjectActivity day = open(NewOrderProjectActivity.class, periods);
		int before = left(day, R.id.tv_order_leavings1);
		day.findViewById(R.id.btn_order1).performClick();
		OrderDetailActivity confirm = open(OrderDetailActivity.class, next(day));
		assertEquals("公安户政", text(confirm, R.id.tv_order_detail_department));
		assertEquals("出生登记", text(confirm, R.id.tv_order_detail_project_name));
		confirm.findViewById(R.id.btn_order_confirm).performClick();
		settle(1000);
		OrderSuccessActivity success = open(OrderSuccessActivity.class, next(confirm));
		assertEquals("示例区办事大厅公安户政窗口", text(success, R.id.tv_order_detail_address));
		// After one booking, period 1 on the reopened screen shows one place fewer.
		assertEquals(before - 1, left(open(NewOrderProjectActivity.class, periods), R.id.tv_order_leavings1));
	}

	@Test
	public void fullPeriodIsDisabledAndRefused() throws Exception {
		logInRealNamed("13900090902", "511302198808080936");
		// Enters the period screen directly for business 501 and matter 1041, skipping the section
		// lists.
		Intent periods = new Intent().putExtra("businessid", 501).putExtra("matterid", 1041)
				.putExtra("projectName", "结婚登记").putExtra("sectionname", "民政婚姻");
		NewOrderProjectActivity day = open(NewOrderProjectActivity.class, periods);
		String date = text(day, R.id.tv_order_date);
		// Books every place left in period 6, sort 6, on the shown date. Each booking uses a
		// distinct idcard, so with 3 left they are job9-3, job9-2 and job9-1.
		for (int i = left(day, R.id.tv_order_leavings6); i > 0; i--) {
			post("/ncsq/wechat/Interapi", null, "action", "orderput", "matterid", "1041", "businessid", "501", "sort", "6",
					"day", date, "name", "李四", "tel", "13800000000", "idcard", "job9-" + i);
		}
		day = open(NewOrderProjectActivity.class, periods);
		assertEquals("0", text(day, R.id.tv_order_leavings6));
		assertFalse(day.findViewById(R.id.btn_order6).isEnabled());

		// Opens the confirmation for the full period directly, past the disabled button. The
		// server must refuse it, and the screen must stay open.
		Intent late = new Intent().putExtra("businessid", 501).putExtra("matterid", 1041).putExtra("mattername", "结婚登记")
				.putExtra("sectionname", "民政婚姻").putExtra("orderDate", date).putExtra("timeQuantum", 6);
		OrderDetailActivity confirm = open(OrderDetailActivity.class, late);
		confirm.findViewById(R.id.btn_order_confirm).performClick();
		settle(1000);
		assertEquals("该时段已约满，请选择其他时段", ShadowToast.getTextOfLatestToast());
		assertFalse(confirm.isFinishing());
	}

	@Test
	public void guideEntryBooksTheMatterItShows() throws Exception {
		logInRealNamed("13900090903", "511302198808080944");
		Intent guide = new Intent().putExtra("procode", "1151130201004000").putExtra("projectName", "户口迁移（迁入）")
				.putExtra("department", "区公安分局");
		OrderProjectActivity day = open(OrderProjectActivity.class, guide);
		int before = left(day, R.id.tv_order_leavings2);
		day.findViewById(R.id.btn_order2).performClick();
		OrderDetailActivity confirm = open(OrderDetailActivity.class, next(day));
		assertEquals("户口迁移（迁入）", text(confirm, R.id.tv_order_detail_project_name));
		assertEquals("区公安分局", text(confirm, R.id.tv_order_detail_department));
		confirm.findViewById(R.id.btn_order_confirm).performClick();
		settle(1000);
		assertEquals(OrderSuccessActivity.class.getName(), next(confirm).getComponent().getClassName());
		// The guide entry's period 2 also loses one place.
		assertEquals(before - 1, left(open(OrderProjectActivity.class, guide), R.id.tv_order_leavings2));
	}

	/** Picks yesterday in the screen's date dialog, as its OK button hands the date on. */
	static void pickYesterday(Activity day) throws InterruptedException {
		day.findViewById(R.id.tv_order_date).performClick();
		// Tapping the date label opens a DatePickerDialog. Its date-set callback is called
		// directly, with Calendar's zero-based month, which is the same base that callback uses.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(dialog.getDatePicker(), yesterday.get(Calendar.YEAR),
				yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		settle(300);
	}

	@Test
	public void aPastDateHasNoPlacesWhetherOrNotTheDaysCountsCame() throws Exception {
		// This test logs no one in and only reads counts and buttons.
		Intent periods = new Intent().putExtra("businessid", 501).putExtra("matterid", 1041)
				.putExtra("projectName", "结婚登记").putExtra("sectionname", "民政婚姻");
		Intent guide = new Intent().putExtra("procode", "1151130201004000").putExtra("projectName", "户口迁移（迁入）");
		for (Class<? extends Activity> type : Arrays.asList(NewOrderProjectActivity.class, OrderProjectActivity.class)) {
			// Both period screens get the same checks, each with the intent it reads: the business
			// and matter ids or the guide's procode.
			Intent intent = type == OrderProjectActivity.class ? guide : periods;
			Activity day = open(type, intent);
			assertTrue(day.findViewById(R.id.btn_order1).isEnabled());
			pickYesterday(day);
			// A past date shows no places left for period 1 and disables its button.
			assertEquals("0", text(day, R.id.tv_order_leavings1));
			assertFalse(day.findViewById(R.id.btn_order1).isEnabled());

			StandinServer.failNext("Interapi", 500, "busy"); // both of the screen's first requests fail
			StandinServer.failNext("/ncsq/", 500, "busy");
			day = open(type, intent);
			pickYesterday(day);
			// Even when the screen's first requests failed and no day counts arrived, a past date
			// must still disable its periods, checked here on period 7.
			assertFalse(day.findViewById(R.id.btn_order7).isEnabled());
		}
	}
}
