/*
 * Checks the detail screen of 西单假日酒店. It is reached by running the default Beijing search from
 * MainActivity and clicking the hotel's row in the embedded results. Each step waits on the main
 * looper, because results, details and room prices load from the stub server. Other tests reuse
 * the helpers here: openHotel reaches a detail and text reads a TextView. Through reflection,
 * nights and total read the room rates kept in the detail's private dataArray.
 */
package com.welrolio.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.hotel.activity.MainActivity;
import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.query.Genvalquery;
import com.welrolio.hotel.activity.query.HoteIintroduce;
import com.welrolio.hotel.activity.query.HoteIintroduce2;
import com.welrolio.hotel.activity.query.HotelDatel;
import com.welrolio.hotel.activity.query.HotelQueryResult;
import com.welrolio.hotel.activity.query.Hotel_room;
import com.welrolio.hotel.activity.query.Query;
import com.welrolio.hotel.database.DatabaseOpera;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class HotelDetailTest {
	MainActivity main;
	HotelDatel detail;

	/** Searches Beijing and opens a hotel from the results. */
	public static HotelDatel openHotel(MainActivity main, String name) throws Exception {
		// Both screens keep static num fields that outlive any one activity, so setting them to 0
		// starts each opening from the same values.
		HotelQueryResult.num = 0;
		HotelDatel.num = 0;
		Genvalquery search = Host.embedded(Host.<Query>embedded(main, "query"), "genvalquery");
		search.querbutton.performClick();
		Host.waitFor(10, () -> Host.embedded(main, "queryresult") != null);
		HotelQueryResult result = Host.embedded(main, "queryresult");
		ListView list = result.findViewById(R.id.hotel_resultlist);
		// The row is the hotel's index among the shown names, and the click goes through the
		// adapter's view for that index.
		int row = SearchTest.names(result).indexOf(name);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Host.waitFor(10, () -> Host.embedded(main, "hoteldatel") != null);
		HotelDatel detail = Host.embedded(main, "hoteldatel");
		// Returning before the room rows exist would leave callers reading an empty price view.
		Host.waitFor(10, () -> rooms(detail).getChildCount() > 0);
		return detail;
	}

	static ViewGroup rooms(HotelDatel detail) {
		return detail.findViewById(R.id.hotel_detail_price_info_view);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Before
	public void openTheHotelWithAFullRoom() throws Exception {
		Host.prepare(true);
		main = Host.launch();
		detail = openHotel(main, "西单假日酒店");
	}

	@Test
	public void showsTheHotelAndItsRoomsForTheDatesWithTheFullRoomMarked() throws Exception {
		assertEquals("西单假日酒店\n", text(detail.getWindow().getDecorView(), R.id.hotel_hotelrelate));
		assertEquals("地址:北京市东长安路38号", text(detail.getWindow().getDecorView(), R.id.hotel_hoteladd));
		ImageView logo = detail.findViewById(R.id.hotel_hoteldetallogo);
		assertTrue("the logo loads from the server", Host.waitFor(10, () -> logo.getDrawable() instanceof BitmapDrawable));
		View standard = rooms(detail).getChildAt(0), large = rooms(detail).getChildAt(1);
		assertEquals("标准间", text(standard, R.id.roomshow));
		assertEquals("满房", text(standard, R.id.hotel_yudings));
		assertFalse(standard.findViewById(R.id.hotel_yudings).isEnabled());
		assertEquals("豪华大床房", text(large, R.id.roomshow));
		LocalDate today = LocalDate.now();
		// getValue runs from 1 for Monday to 7 for Sunday, so only Friday (5) and Saturday (6)
		// count as a weekend. On those days the large room shows 576, on other days 480.
		int weekend = today.getDayOfWeek().getValue() >= 5 && today.getDayOfWeek().getValue() <= 6 ? 1 : 0;
		assertEquals(weekend == 1 ? "576" : "480", text(large, R.id.datelpriceshow));
		assertEquals("预订", text(large, R.id.hotel_yudings));
		assertTrue(large.findViewById(R.id.hotel_yudings).isEnabled());
	}

	@SuppressWarnings("unchecked")
	static List<HotelDatel.Rates> nights(HotelDatel detail, int room) throws Exception {
		Field rooms = HotelDatel.class.getDeclaredField("dataArray");
		rooms.setAccessible(true);
		// Each Hotel_room's getEdate gives its list of nightly Rates, which the tests here expect
		// to hold one entry per night.
		return ((List<Hotel_room>) rooms.get(detail)).get(room).getEdate();
	}

	static double total(List<HotelDatel.Rates> nights) {
		double total = 0;
		for (HotelDatel.Rates night : nights) {
			total += night.getMemberRate();
		}
		return total;
	}

	@Test
	public void newDatesFromTheCalendarReloadThePrices() throws Exception {
		// With the default dates, the large room (index 1) has a single night.
		double oneNight = total(nights(detail, 1));
		assertEquals(1, nights(detail, 1).size());
		LocalDate in = LocalDate.now().plusDays(1), out = in.plusDays(3);
		detail.findViewById(R.id.btn_hotel_intime).performClick();
		// Each calendar pick opens the activity the detail started last: first for check-in, then
		// for check-out. In is tomorrow and out is three days later, so the stay has 3 nights.
		SearchTest.pickDay(Host.openNext(detail), in);
		SearchTest.pickDay(Host.openNext(detail), out);
		Host.waitFor(10, () -> {
			try {
				// A BooleanSupplier cannot throw checked exceptions, so reflection errors surface
				// as an AssertionError.
				return nights(detail, 1).size() == 3;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(in.toString(), text(detail.getWindow().getDecorView(), R.id.tv_hotel_intime));
		assertEquals(out.toString(), text(detail.getWindow().getDecorView(), R.id.tv_hotel_outtime));
		assertEquals(3, nights(detail, 1).size());
		// The three-night total must differ from the one-night total by more than 0.1.
		assertNotEquals(oneNight, total(nights(detail, 1)), 0.1);
		assertEquals(in + "T00:00:00", nights(detail, 1).get(0).getData());

		// a stay over 20 days is refused, and the dates shown stay the ones sent
		detail.findViewById(R.id.btn_hotel_intime).performClick();
		SearchTest.pickDay(Host.openNext(detail), in);
		// A 25-day stay is over the 20-day limit, so the toast appears and the static outData
		// keeps the earlier check-out day.
		SearchTest.pickDay(Host.openNext(detail), in.plusDays(25));
		assertEquals("入住日期不能超过20天", ShadowToast.getTextOfLatestToast());
		assertEquals(out.toString(), HotelDatel.outData);
	}

	@Test
	public void thePhotoArrowsReachTheFirstAndTheLastPhoto() throws Exception {
		ArrayList<String> photos = new ArrayList<>(List.of("http://hotel-api.example/pic/1.png",
				"http://hotel-api.example/pic/2.png", "http://hotel-api.example/pic/3.png"));
		// The three photos take positions 0 to 2. Two clicks of next must end on 2, and two clicks
		// of front must end on 0.
		HoteIintroduce2 gallery = Robolectric.buildActivity(HoteIintroduce2.class,
				new Intent().putExtra("shuzi", 2).putExtra("list", photos)).setup().get();
		Gallery shown = gallery.findViewById(R.id.hotel_gallery);
		gallery.findViewById(R.id.photo_next).performClick();
		gallery.findViewById(R.id.photo_next).performClick();
		assertEquals(2, shown.getSelectedItemPosition());
		gallery.findViewById(R.id.photo_front).performClick();
		gallery.findViewById(R.id.photo_front).performClick();
		assertEquals(0, shown.getSelectedItemPosition());
	}

	@Test
	public void theFavouriteTogglesAndIsStored() throws Exception {
		Button favourite = detail.findViewById(R.id.hotel_hoteldetailcollect);
		favourite.performClick();
		// The favourite is stored under the hotel id 1005, with its city stored as beijing.
		assertTrue(DatabaseOpera.queryData2(detail, "1005"));
		assertEquals("beijing", DatabaseOpera.getData2(detail).get(0).get("cityName"));
		favourite.performClick();
		assertFalse(DatabaseOpera.queryData2(detail, "1005"));
	}

	@Test
	public void theIntroductionShowsTheHotelsText() throws Exception {
		detail.findViewById(R.id.hotel_hotelsynopsist).performClick();
		// The introduction opens as an activity embedded in MainActivity under the id
		// HoteIintroduce.
		Host.waitFor(10, () -> Host.embedded(main, "HoteIintroduce") != null);
		HoteIintroduce introduction = Host.embedded(main, "HoteIintroduce");
		assertEquals("  西单假日酒店位于北京市东长安路38号，交通便利。", text(introduction.getWindow().getDecorView(), R.id.DescAll));
		assertTrue(text(introduction.getWindow().getDecorView(), R.id.TextView03).contains("电话:010-60001005"));
	}
}
