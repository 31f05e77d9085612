/*
 * Tests the orders list and booking again from an order. Before each test the host is prepared, an
 * account is made and logged in, and one order is booked through BookingTest. The newest server
 * order is then kept in order, which is the server stub's own record, so the tests can read its
 * status as the app changes it and can change its hotel. openList opens the orders or check-in
 * list. openHotelFromTheOrder goes from a row to the hotel detail screen, and bookAgain goes on
 * from there to the booking screen.
 */
package com.welrolio.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welrolio.hotel.activity.MainActivity;
import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.query.HotelDatel2;
import com.welrolio.hotel.activity.query.HotelDestine2;
import com.welrolio.hotel.activity.query.Hotle_sub_danbao_dialogActivity;
import com.welrolio.hotel.activity.subscribe.MySubscribe;

import hotelstub.HotelServer;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class OrdersTest {
	MainActivity main;
	/**
	 * This is the server stub's own record: the app's cancel or confirm requests change its status
	 * in place, and setting hotelId changes which hotel the app loads for it.
	 */
	HotelServer.Order order;

	/** A user with one order of 金融街公寓酒店 (arrival at 16, no guarantee), booked through HotelDestine. */
	@Before
	public void bookAnOrder() throws Exception {
		Host.prepare(true);
		main = Host.launch();
		AccountTest.account("qianqi", "pw123456");
		AccountTest.logIn(main, "qianqi", "pw123456");
		BookingTest.book(main, "金融街公寓酒店", 0).findViewById(R.id.subOK).performClick();
		// The wait holds only when the newest order belongs to qianqi, so an older order from
		// another user does not satisfy it; its result is not checked.
		Host.waitFor(10, () -> HotelServer.orders.size() > 0 && HotelServer.orders.get(HotelServer.orders.size() - 1).user.equals("qianqi"));
		order = HotelServer.orders.get(HotelServer.orders.size() - 1);
	}

	/** Opens the Orders button and waits for the list. */
	public static ListView openList(MainActivity main, int id) throws Exception {
		main.findViewById(id).performClick();
		android.app.Activity screen = Host.openNext(main);
		// R.id.order opens the subscribe list, and any other id is taken to open the check-in
		// list.
		ListView list = screen.findViewById(id == R.id.order ? R.id.subscribelist : R.id.checkinlist);
		// The list is filled from the server after the screen opens, so the wait is for an adapter
		// with at least one row; after 10 seconds the list is returned as it is.
		Host.waitFor(10, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	static View row(ListView list, int position) {
		// Builds a new row view from the adapter with no view to reuse, so it reflects the
		// adapter's data at the moment of the call.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void theOrdersListShowsTheBookingWithItsDatesAndTotal() throws Exception {
		ListView list = openList(main, R.id.order);
		assertEquals(1, list.getAdapter().getCount());
		View row = row(list, 0);
		assertTrue(HotelDetailTest.text(row, R.id.text_order_id).contains(order.id));
		assertTrue(HotelDetailTest.text(row, R.id.text_hotel_name).contains("金融街公寓酒店"));
		assertTrue(HotelDetailTest.text(row, R.id.text_start_data).contains(BookingTest.IN.toString()));
		assertTrue(HotelDetailTest.text(row, R.id.text_end_data).contains(BookingTest.OUT.toString()));
		// Each field is checked with contains, so any label around the value is allowed.
		assertTrue(HotelDetailTest.text(row, R.id.text_order_money).contains("1140"));
	}

	@Test
	public void cancellingRemovesTheOrderOnTheServerAndFromTheList() throws Exception {
		ListView list = openList(main, R.id.order);
		// The first cancel, made with the server down, must show the network error and keep the
		// row; the second, with the server back, goes through.
		HotelServer.down = true;
		row(list, 0).findViewById(R.id.button_cancle_order).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.waitFor(10, () -> "网络错误，请检查网络或者稍后再试".equals(ShadowToast.getTextOfLatestToast())));
		HotelServer.down = false;
		row(list, 0).findViewById(R.id.button_cancle_order).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This waits for both the server's status change and the success dialog, because the list
		// is refreshed only after that dialog's button is pressed.
		Host.waitFor(10, () -> "cancelled".equals(order.status) && BookingTest.message(ShadowAlertDialog.getLatestAlertDialog()).contains("成功取消"));
		assertEquals("cancelled", order.status);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This gives the list one second to reload before its count is checked.
		Host.waitFor(1, () -> false);
		assertEquals(0, list.getAdapter().getCount());
	}

	HotelDatel2 openHotelFromTheOrder() throws Exception {
		ListView list = openList(main, R.id.order);
		row(list, 0).findViewById(R.id.text_view).performClick();
		// The row's context is the MySubscribe screen holding the list, and the hotel screen is
		// the next activity started from it.
		HotelDatel2 hotel = Host.openNext((MySubscribe) list.getContext());
		// Room rows are added to the price view only after the server answers, so the wait is for
		// its first child.
		Host.waitFor(10, () -> ((android.view.ViewGroup) hotel.findViewById(R.id.hotel_detail_price_info_view)).getChildCount() > 0);
		return hotel;
	}

	@Test
	public void aRowOpensTheHotelWithItsRoomsFromTodayToTomorrow() throws Exception {
		HotelDatel2 hotel = openHotelFromTheOrder();
		android.view.ViewGroup rooms = hotel.findViewById(R.id.hotel_detail_price_info_view);
		assertEquals(2, rooms.getChildCount());
		assertEquals("标准间", HotelDetailTest.text(rooms.getChildAt(0), R.id.roomshow));
		// The check-in date shown is today's, not the date of the original order.
		assertEquals(LocalDate.now().toString(), HotelDetailTest.text(hotel.getWindow().getDecorView(), R.id.tv_hotel_intime_dialog));
		assertEquals("金融街公寓酒店\n", HotelDetailTest.text(hotel.getWindow().getDecorView(), R.id.hotel_hotelrelate));
	}

	HotelDestine2 bookAgain() throws Exception {
		HotelDatel2 hotel = openHotelFromTheOrder();
		android.view.ViewGroup rooms = hotel.findViewById(R.id.hotel_detail_price_info_view);
		// Child 1 is the second room type; the next test expects its roomTypeId, 100602, on the
		// new order.
		rooms.getChildAt(1).findViewById(R.id.hotel_yudings).performClick();
		return Host.openNext(hotel);
	}

	@Test
	public void bookingAgainFromTheOrderGivesAConfirmedOrder() throws Exception {
		HotelDestine2 booking = bookAgain();
		int before = HotelServer.orders.size();
		booking.findViewById(R.id.subbOK).performClick();
		assertTrue(Host.waitFor(10, () -> HotelServer.orders.size() > before));
		HotelServer.Order again = HotelServer.orders.get(before);
		assertEquals("booked", again.status);
		assertEquals("100602", again.roomTypeId);
		Host.waitFor(10, () -> BookingTest.message(ShadowAlertDialog.getLatestAlertDialog()).contains(again.id));
		assertTrue(BookingTest.message(ShadowAlertDialog.getLatestAlertDialog()).contains(again.id));
	}

	@Test
	public void bookingAgainAtAHotelThatAsksForNationalitiesChecksEachGuest() throws Exception {
		// Changing the stored order's hotel makes the rebooking open hotel 1004, which asks for
		// each guest's nationality.
		order.hotelId = "1004";
		HotelDatel2 hotel = openHotelFromTheOrder();
		android.view.ViewGroup rooms = hotel.findViewById(R.id.hotel_detail_price_info_view);
		rooms.getChildAt(0).findViewById(R.id.hotel_yudings).performClick();
		HotelDestine2 everyGuest = Host.openNext(hotel);
		// Three presses of the room counter give four rooms, and with four rooms the fourth guest
		// row GN4 becomes visible.
		for (int i = 0; i < 3; i++) {
			everyGuest.findViewById(R.id.roompu).performClick();
		}
		assertEquals("four rooms show a fourth guest", View.VISIBLE, everyGuest.GN4.getVisibility());

		rooms.getChildAt(2).findViewById(R.id.hotel_yudings).performClick();
		HotelDestine2 nationalityAlone = Host.openNext(hotel);
		((EditText) nationalityAlone.findViewById(R.id.subguoji1)).setText("");
		int before = HotelServer.orders.size();
		nationalityAlone.findViewById(R.id.subbOK).performClick();
		// Two seconds pass so that any request the app might send would reach the server before
		// the order count is compared.
		Host.waitFor(2, () -> false);
		assertTrue(ShadowToast.showedToast("姓名或国籍不能为空"));
		assertEquals("nothing is sent", before, HotelServer.orders.size());
		((EditText) nationalityAlone.findViewById(R.id.subguoji1)).setText("英国");
		nationalityAlone.findViewById(R.id.subbOK).performClick();
		assertTrue(Host.waitFor(10, () -> HotelServer.orders.size() > before));
		// The nationality entered for the guest arrives on the server as the order's nationalities
		// text.
		assertEquals("英国", HotelServer.orders.get(before).nationalities);
	}

	@Test
	public void bookingAgainWithAnEmptyContactNameSendsNothing() throws Exception {
		HotelDestine2 booking = bookAgain();
		// One more room before the contact name is cleared, so the check is not limited to a
		// single-room booking.
		booking.findViewById(R.id.roompu).performClick();
		((EditText) booking.findViewById(R.id.subname)).setText("");
		int before = HotelServer.orders.size();
		booking.findViewById(R.id.subbOK).performClick();
		Host.waitFor(2, () -> false);
		assertTrue(ShadowToast.showedToast("联系人姓名不能为空"));
		assertEquals(before, HotelServer.orders.size());
	}

	@Test
	public void aLateArrivalGoesThroughTheCardDialogToTheConfirmedOrder() throws Exception {
		HotelDestine2 booking = bookAgain();
		// Four presses of the arrival-time control make this a late arrival, which the server
		// answers with a pending order that needs the card dialog.
		for (int i = 0; i < 4; i++) {
			booking.findViewById(R.id.time_pu).performClick();
		}
		int before = HotelServer.orders.size();
		booking.findViewById(R.id.subbOK).performClick();
		assertTrue(Host.waitFor(10, () -> HotelServer.orders.size() > before));
		HotelServer.Order again = HotelServer.orders.get(before);
		assertEquals("pending", again.status);
		Host.waitFor(2, () -> false);
		Hotle_sub_danbao_dialogActivity card = Host.openNext(booking);
		card.findViewById(R.id.card_OK).performClick();
		// The empty-field toast is checked with no wait, so the form check happens before any
		// request.
		assertEquals("请正确填写 各项信息", ShadowToast.getTextOfLatestToast());
		((EditText) card.findViewById(R.id.cardnumber)).setText("6225880012345678");
		((EditText) card.findViewById(R.id.cvvnumber)).setText("123");
		((EditText) card.findViewById(R.id.username)).setText("钱七");
		((EditText) card.findViewById(R.id.usernumber)).setText("110101199001011234");
		// With the server down the card is refused with a network error and the order stays
		// pending; once the server is back, the same press confirms it.
		HotelServer.down = true;
		card.findViewById(R.id.card_OK).performClick();
		assertTrue(Host.waitFor(10, () -> "网络错误，请检稍后在试".equals(ShadowToast.getTextOfLatestToast())));
		HotelServer.down = false;
		card.findViewById(R.id.card_OK).performClick();
		assertTrue(Host.waitFor(10, () -> "booked".equals(again.status)));
		Host.waitFor(10, () -> BookingTest.message(ShadowAlertDialog.getLatestAlertDialog()).contains(again.id));
		assertTrue(BookingTest.message(ShadowAlertDialog.getLatestAlertDialog()).contains(again.id));
	}
}
