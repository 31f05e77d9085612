/*
 * Checks the cashback list that opens from the feedback button. Before each test, the stub server
 * starts with a position fix, and the splash runs into MainActivity. The account sunba is then
 * created and logged in. Orders are added straight into HotelServer.orders before the list opens,
 * so the list loads them from the server. One test drives a check-in through a failing and then a
 * working server. The other checks how the header sums cashback.
 */
package com.welrolio.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.hotel.activity.MainActivity;
import com.welrolio.hotel.activity.R;

import hotelstub.HotelServer;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class CashbackTest {
	MainActivity main;

	@Before
	public void logIn() throws Exception {
		Host.prepare(true);
		main = Host.launch();
		AccountTest.account("sunba", "pw123456");
		AccountTest.logIn(main, "sunba", "pw123456");
	}

	/** An order as the server keeps it after a booking. */
	static HotelServer.Order order(String hotelId, LocalDate start, int total, int checkedIn) {
		HotelServer.Order o = new HotelServer.Order();
		// The id grows with the size of HotelServer.orders, so in an empty list the first order
		// gets 30000000 and the next 30000001. The room type adds 01 to the hotel id, so hotel
		// 1001 gets 100101.
		o.id = String.valueOf(30000000 + HotelServer.orders.size());
		o.guid = "G" + o.id;
		o.user = "sunba";
		o.hotelId = hotelId;
		o.roomTypeId = hotelId + "01";
		o.status = "booked";
		o.start = start;
		// Every order is a one-night stay, ending the day after it starts.
		o.end = start.plusDays(1);
		o.rooms = 1;
		o.total = total;
		o.isCheckin = checkedIn;
		HotelServer.orders.add(o);
		return o;
	}

	static String header(ListView list) {
		return ((TextView) list.getRootView().findViewById(R.id.feedback_head_text)).getText().toString();
	}

	@Test
	public void checkingInAnOrderMarksItOnTheServerAndInTheReloadedList() throws Exception {
		HotelServer.Order o = order("1001", LocalDate.now().plusDays(3), 500, 0);
		ListView list = OrdersTest.openList(main, R.id.feedback);
		assertEquals("亲爱的sunba,您已经check in 0个订单,共计获得 0 元的拉手返利", header(list));
		View row = OrdersTest.row(list, 1);
		assertEquals("悦途返利：￥40", HotelDetailTest.text(row, R.id.text_room_number));
		int rows = list.getAdapter().getCount();
		// With the server down, the check-in click must end in the network toast and must leave
		// the row count unchanged.
		HotelServer.down = true;
		row.findViewById(R.id.button_cancle_order).performClick();
		assertTrue(Host.waitFor(10, () -> "网络错误，请检查网络或者稍后再试".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("a failed check-in keeps the order", rows, list.getAdapter().getCount());
		HotelServer.down = false;
		row.findViewById(R.id.button_cancle_order).performClick();
		// The wait needs both the order's flag on the server and the header count, which only a
		// reloaded list shows.
		assertTrue(Host.waitFor(10, () -> o.isCheckin == 1 && header(list).contains("check in 1个订单")));
		View checkedIn = OrdersTest.row(list, 1);
		assertEquals("已经CHECK IN，您成功入住后即可获得￥40元悦途返利！", HotelDetailTest.text(checkedIn, R.id.text_check_info));
		assertFalse(checkedIn.findViewById(R.id.button_cancle_order).isEnabled());
	}

	@Test
	public void theHeaderSumsTheCashbackOfCheckedInStaysThatAreOver() throws Exception {
		// Only checked-in stays that are already over add to the sum: 1000 + 500 = 1500, and 120
		// is 8% of that, the same rate as ￥40 on 500. The future checked-in order still counts
		// among the 3 orders, and the unchecked one counts in neither.
		order("1001", LocalDate.now().minusDays(10), 1000, 1);
		order("1002", LocalDate.now().minusDays(5), 500, 1);
		order("1003", LocalDate.now().plusDays(2), 2000, 1);
		order("1004", LocalDate.now().plusDays(4), 3000, 0);
		ListView list = OrdersTest.openList(main, R.id.feedback);
		assertEquals("亲爱的sunba,您已经check in 3个订单,共计获得 120 元的拉手返利", header(list));
	}
}
