/*
 * Follows a booking from creation to cancellation using helpers from OrderDepartmentActivityTest.
 * A real-named user books the fourth period of a day; the test records how many places remain,
 * then finds the booking in my appointments, opens its detail and cancels it. After cancelling,
 * the remaining count must be one higher, the list must show the cancelled status and a reopened
 * detail must hide its cancel button. A second user with no bookings sees the empty notice instead
 * of the list.
 */
package com.teltedex.sqzwapp.activity;

import static com.teltedex.sqzwapp.activity.OrderDepartmentActivityTest.left;
import static com.teltedex.sqzwapp.activity.OrderDepartmentActivityTest.logInRealNamed;
import static com.teltedex.sqzwapp.activity.OrderDepartmentActivityTest.next;
import static com.teltedex.sqzwapp.activity.OrderDepartmentActivityTest.open;
import static com.teltedex.sqzwapp.activity.OrderDepartmentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.AppTest;
import com.teltedex.sqzwapp.R;

import org.junit.Test;

/** J16: my appointments (settings row, settingType 7) with their status; a booking's detail; cancel frees its place. */
public class ShowOrderDetailActivityTest extends AppTest {

	/**
	 * Shared by both tests; settingType 7 makes MyMsgList list the user's appointments.
	 */
	static final Intent MY_ORDERS = new Intent().putExtra("settingType", 7);

	/**
	 * Asks the adapter for a fresh row view (null convertView), so the text can be read even when
	 * the list has not laid out its children.
	 */
	static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void cancellingABookingFreesItsPlace() throws Exception {
		logInRealNamed("13900090904", "511302198808080952");
		Intent periods = new Intent().putExtra("businessid", 103).putExtra("matterid", 1005)
				.putExtra("projectName", "居住证办理").putExtra("sectionname", "公安户政");
		NewOrderProjectActivity day = open(NewOrderProjectActivity.class, periods);
		day.findViewById(R.id.btn_order4).performClick();
		open(OrderDetailActivity.class, next(day)).findViewById(R.id.btn_order_confirm).performClick();
		settle(1000);
		// Counted after the booking is confirmed, so the check after cancelling compares against
		// the count with this booking taken: for example, 9 left here must read 10 afterwards.
		int booked = left(open(NewOrderProjectActivity.class, periods), R.id.tv_order_leavings4);

		MyMsgList mine = open(MyMsgList.class, MY_ORDERS);
		ListView list = (ListView) mine.findViewById(R.id.lv_msg);
		assertEquals("居住证办理", rowText(list, 0, R.id.tv_msg_list_item));
		assertEquals("正常预约中", rowText(list, 0, R.id.tv_msg_handle_status));
		// The click on position 0 starts the detail screen; next returns that intent, which is
		// kept so the same booking can be reopened after cancelling.
		list.performItemClick(null, 0, 0);
		Intent detail = next(mine);
		ShowOrderDetailActivity order = open(ShowOrderDetailActivity.class, detail);
		// The fourth period is the one booked above, so the detail's time must end with
		// 13:30-14:30 and its number must start with 4.
		assertTrue(text(order, R.id.tv_order_detail_time).endsWith("13:30-14:30"));
		assertTrue(text(order, R.id.tv_order_detail_number).startsWith("4"));
		order.findViewById(R.id.btn_order_delete).performClick();
		settle(1000);
		assertTrue(order.isFinishing());

		assertEquals(booked + 1, left(open(NewOrderProjectActivity.class, periods), R.id.tv_order_leavings4));
		list = (ListView) open(MyMsgList.class, MY_ORDERS).findViewById(R.id.lv_msg);
		assertEquals("已取消预约", rowText(list, 0, R.id.tv_msg_handle_status));
		assertEquals(View.GONE, open(ShowOrderDetailActivity.class, detail).findViewById(R.id.btn_order_delete).getVisibility());
	}

	@Test
	public void noBookingsShowsTheNotice() throws Exception {
		logInRealNamed("13900090905", "511302198808080960");
		MyMsgList mine = open(MyMsgList.class, MY_ORDERS);
		assertEquals(View.GONE, mine.findViewById(R.id.lv_msg).getVisibility());
		assertEquals("暂无预约信息", text(mine, R.id.tv_no_data));
	}
}
