/*
 * Books rooms end to end under HostRunner against the HotelServer stub; every test starts logged
 * in as a freshly seeded account. book fills in the search dates, opens a hotel through
 * HotelDetailTest, presses a room's booking button and returns the embedded HotelDestine form. The
 * tests then change rooms, arrival time or guests, and check the form, toasts, dialogs and the
 * stub's last order. The cases cover price totals, a card guarantee for a late arrival, and the
 * name and nationality checks a room can require.
 */
package com.welrolio.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolio.hotel.activity.MainActivity;
import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.query.Genvalquery;
import com.welrolio.hotel.activity.query.HotelDatel;
import com.welrolio.hotel.activity.query.HotelDestine;
import com.welrolio.hotel.activity.query.Hotle_sub_danbao;
import com.welrolio.hotel.activity.query.Query;
import com.welrolio.hotel.util.LogInfo;

import hotelstub.HotelServer;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * IN is the Monday strictly after today, since next never returns the same day, so the dates are
 * in the future on any day the tests run; OUT is two nights later.
 */
@RunWith(HostRunner.class)
public class BookingTest {
	/** Two nights from next Monday: 标准间 of 北京饭店 costs 190 a night then. */
	static final LocalDate IN = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)), OUT = IN.plusDays(2);
	MainActivity main;

	@Before
	public void logIn() throws Exception {
		Host.prepare(true);
		main = Host.launch();
		// Seeds and logs in zhaoliu with the contact 张三, which the booking form then prefills.
		AccountTest.account("zhaoliu", "pw123456");
		AccountTest.logIn(main, "zhaoliu", "pw123456");
	}

	/** Searches Beijing for the two nights, opens the hotel and presses 预订 on the room. */
	static HotelDestine book(MainActivity main, String hotel, int room) throws Exception {
		// Reset so a static value left by an earlier booking does not reach this form.
		HotelDestine.num = 0;
		Genvalquery search = Host.embedded(Host.<Query>embedded(main, "query"), "genvalquery");
		// The dates are written straight into the search fields as the yyyy-MM-dd text that
		// LocalDate.toString gives.
		search.intotimeshow.setText(IN.toString());
		search.checkintimeshow.setText(OUT.toString());
		HotelDatel detail = HotelDetailTest.openHotel(main, hotel);
		HotelDetailTest.rooms(detail).getChildAt(room).findViewById(R.id.hotel_yudings).performClick();
		// The form opens inside main after the click, so the test waits for it by its embedded
		// name.
		Host.waitFor(10, () -> Host.embedded(main, "Hoteldestine") != null);
		return Host.embedded(main, "Hoteldestine");
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/**
	 * The newest order is taken to be the last one in the stub's list; an empty list throws.
	 */
	HotelServer.Order lastOrder() {
		return HotelServer.orders.get(HotelServer.orders.size() - 1);
	}

	@Test
	public void bookingTwoRoomsForTwoNightsGivesAConfirmedOrder() throws Exception {
		HotelDestine booking = book(main, "北京饭店", 0);
		assertEquals("北京饭店", text(booking, R.id.subhotelname));
		assertEquals("张三", text(booking, R.id.subname));
		// One room for two nights at 190 gives 380.
		assertEquals("￥380", text(booking, R.id.amount));
		booking.findViewById(R.id.roompu).performClick();
		assertEquals("2", text(booking, R.id.RoomOunt));
		// For two rooms, 2 × 2 nights × 190 = 760, the total the confirmation dialog and the order
		// must carry.
		assertEquals("￥760", text(booking, R.id.amount));
		assertEquals("￥60", text(booking, R.id.backmoney));
		int before = HotelServer.orders.size();
		booking.findViewById(R.id.subOK).performClick();
		// Waits for the dialog that carries the order number, not just any dialog.
		assertTrue(Host.waitFor(10, () -> ShadowAlertDialog.getLatestAlertDialog() != null && message(ShadowAlertDialog.getLatestAlertDialog()).contains("订单号码")));
		assertEquals(before + 1, HotelServer.orders.size());
		HotelServer.Order order = lastOrder();
		assertEquals("您的订单已经提交成功\n订单号码:" + order.id + "\n您的消费总额是:760元", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals("booked", order.status);
		assertEquals(2, order.rooms);
		assertEquals(760, order.total);
		assertEquals(IN, order.start);
		assertEquals(OUT, order.end);
	}

	@Test
	public void anArrivalAfterTheRulesHourNeedsTheCardBeforeTheOrderIsConfirmed() throws Exception {
		HotelDestine booking = book(main, "金融街公寓酒店", 0);
		// Four presses set the arrival hour to 20, after the hotel rule's hour, so submitting
		// sends a pending order and opens the card page.
		for (int i = 0; i < 4; i++) {
			booking.findViewById(R.id.time_pu).performClick();
		}
		assertEquals("20", text(booking, R.id.time_h));
		booking.findViewById(R.id.subOK).performClick();
		Host.waitFor(10, () -> Host.embedded(main, "Hotle_sub_danbao") != null);
		Hotle_sub_danbao card = Host.embedded(main, "Hotle_sub_danbao");
		HotelServer.Order order = lastOrder();
		assertEquals("pending", order.status);
		assertEquals("the rule's change flag", "1", order.isChange);

		((EditText) card.findViewById(R.id.cardnumber)).setText("622588001234567");
		((EditText) card.findViewById(R.id.cvvnumber)).setText("123");
		((EditText) card.findViewById(R.id.username)).setText("赵六");
		((EditText) card.findViewById(R.id.usernumber)).setText("110101199001011234");
		// The form itself refuses a 15-digit card number.
		card.findViewById(R.id.card_OK).performClick();
		assertEquals("请正确填写 各项信息", ShadowToast.getTextOfLatestToast());
		// Lets any stray request arrive before checking that the order is still pending.
		Host.waitFor(1, () -> false);
		assertEquals("a bad card sends nothing", "pending", order.status);

		((EditText) card.findViewById(R.id.cardnumber)).setText("6225880012345678");
		// With the stub down, a valid 16-digit card gets the network error toast; the same page
		// then retries once the stub is back up.
		HotelServer.down = true;
		card.findViewById(R.id.card_OK).performClick();
		assertTrue(Host.waitFor(10, () -> "网络错误，请检稍后在试".equals(ShadowToast.getTextOfLatestToast())));
		HotelServer.down = false;
		card.findViewById(R.id.card_OK).performClick();
		assertTrue(Host.waitFor(10, () -> "booked".equals(order.status)));
		Host.waitFor(10, () -> message(ShadowAlertDialog.getLatestAlertDialog()).contains(order.id));
		assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()), message(ShadowAlertDialog.getLatestAlertDialog()).contains(order.id));
	}

	@Test
	public void aRoomThatAsksForGuestNamesRefusesAnEmptyName() throws Exception {
		HotelDestine booking = book(main, "王府井大酒店", 0);
		((EditText) booking.findViewById(R.id.subname)).setText("");
		booking.findViewById(R.id.subOK).performClick();
		Host.waitFor(2, () -> false);
		assertEquals("请正确填写信息", ShadowToast.getTextOfLatestToast());
		// The first recorded request parameter still being hotelid is taken as proof that no order
		// request was built.
		assertEquals("no order is sent", "hotelid", LogInfo.paramsmesg.get(0).getName());
	}

	/** 长安商务酒店 is off the first page unless the search asks for five stars. */
	HotelDestine bookFiveStars(int room) throws Exception {
		Genvalquery search = Host.embedded(Host.<Query>embedded(main, "query"), "genvalquery");
		// Opens the level picker and chooses entry 1 before booking, which brings this hotel onto
		// the first page.
		search.hotel_hotelevelrow.performClick();
		SearchTest.pick(Host.<android.app.Activity>openNext(search).findViewById(R.id.hotel_type_list), 1);
		return book(main, "长安商务酒店", room);
	}

	@Test
	public void aRoomThatAsksForNamesAndNationalitiesSendsEachGuests() throws Exception {
		HotelDestine booking = bookFiveStars(0);
		assertEquals("中国", text(booking, R.id.subguoji1));
		// Rooms start at 1: three presses make 4, which shows guest row GN4, and the two minus
		// presses bring it back to 2.
		booking.findViewById(R.id.roompu).performClick();
		booking.findViewById(R.id.roompu).performClick();
		booking.findViewById(R.id.roompu).performClick();
		assertEquals("four rooms show a fourth guest", android.view.View.VISIBLE, booking.GN4.getVisibility());
		booking.findViewById(R.id.roommu).performClick();
		booking.findViewById(R.id.roommu).performClick();
		((EditText) booking.findViewById(R.id.subname2)).setText("John Smith");
		int before = HotelServer.orders.size();
		// Guest 2 has a name but no nationality, so the form refuses and nothing reaches the stub.
		booking.findViewById(R.id.subOK).performClick();
		Host.waitFor(2, () -> false);
		assertTrue(ShadowToast.showedToast("姓名或国籍不能为空"));
		assertEquals("nothing is sent", before, HotelServer.orders.size());

		((EditText) booking.findViewById(R.id.subguoji2)).setText("英国");
		booking.findViewById(R.id.subOK).performClick();
		assertTrue(Host.waitFor(10, () -> HotelServer.orders.size() > before));
		assertEquals("booked", lastOrder().status);
		// Names and nationalities are sent one per guest, in guest order, joined with newlines.
		assertEquals("张三\nJohn Smith", lastOrder().guestNames);
		assertEquals("中国\n英国", lastOrder().nationalities);
	}

	@Test
	public void aRoomThatAsksForTheNationalityAloneSendsTheContactsOne() throws Exception {
		// Room 2 of this hotel asks for the nationality alone, so clearing the contact's
		// nationality must block sending.
		HotelDestine booking = bookFiveStars(2);
		((EditText) booking.findViewById(R.id.subguoji1)).setText("");
		int before = HotelServer.orders.size();
		booking.findViewById(R.id.subOK).performClick();
		Host.waitFor(2, () -> false);
		assertTrue(ShadowToast.showedToast("姓名或国籍不能为空"));
		assertEquals("nothing is sent", before, HotelServer.orders.size());

		((EditText) booking.findViewById(R.id.subguoji1)).setText("英国");
		booking.findViewById(R.id.subOK).performClick();
		assertTrue(Host.waitFor(10, () -> HotelServer.orders.size() > before));
		// Only the contact's name is sent, together with the nationality typed in.
		assertEquals("张三", lastOrder().guestNames);
		assertEquals("英国", lastOrder().nationalities);
	}
}
