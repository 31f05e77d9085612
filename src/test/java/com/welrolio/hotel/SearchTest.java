/*
 * Tests the general hotel search pane embedded in MainActivity's query screen: the city, district,
 * star and price pickers, the date rules, the calendar, paging and price sort, and a server
 * failure. Before each test the static result counter is zeroed, the host is prepared with a fix
 * and the Genvalquery pane is found. pick, names and sent are shared with other tests: pick taps a
 * picker row and waits for its broadcast, names reads the hotel names of the result list, and sent
 * reads a request parameter from LogInfo.paramsmesg, the parameters the app logged.
 */
package com.welrolio.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.hotel.activity.MainActivity;
import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.calendar.MyCandlendarActivity;
import com.welrolio.hotel.activity.query.Genvalquery;
import com.welrolio.hotel.activity.query.HotelQueryResult;
import com.welrolio.hotel.activity.query.ImageAndText;
import com.welrolio.hotel.activity.query.Query;
import com.welrolio.hotel.util.LogInfo;

import hotelstub.HotelServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class SearchTest {
	MainActivity main;
	Genvalquery search;

	@Before
	public void openMainScreen() throws Exception {
		HotelQueryResult.num = 0;
		Host.prepare(true);
		main = Host.launch();
		search = Host.embedded(Host.<Query>embedded(main, "query"), "genvalquery");
	}

	/** Clicks a row of a picker's list and lets its broadcast arrive. */
	static void pick(ListView list, int position) throws InterruptedException {
		// The row view is built fresh from the adapter, and its position doubles as the row id;
		// the one-second wait lets the picker's broadcast reach the search pane.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Host.waitFor(1, () -> false);
	}

	static int find(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are compared through String.valueOf, so any item type whose text matches will
			// do; a missing entry fails the test with its name.
			if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				return i;
			}
		}
		throw new AssertionError(text + " not in the list");
	}

	HotelQueryResult pressSearch() throws InterruptedException {
		search.querbutton.performClick();
		// The result pane is looked up by its embedded id "queryresult"; if it never appears
		// within 10 seconds, null is returned.
		Host.waitFor(10, () -> Host.embedded(main, "queryresult") != null);
		return Host.embedded(main, "queryresult");
	}

	static List<String> names(HotelQueryResult result) {
		ListView list = result.findViewById(R.id.hotel_resultlist);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every item is cast to ImageAndText, so a list holding anything else throws
			// ClassCastException.
			names.add(((ImageAndText) list.getAdapter().getItem(i)).getHotelName());
		}
		return names;
	}

	static String sent(String name) {
		// The whole list is scanned and the last match kept, so a repeated name gives its last
		// value, and a name never sent gives null.
		String value = null;
		for (NameValuePair p : LogInfo.paramsmesg) {
			if (p.getName().equals(name)) {
				value = p.getValue();
			}
		}
		return value;
	}

	@Test
	public void searchByCityDistrictStarsAndPriceListsExactlyTheMatchingHotels() throws Exception {
		search.hotel_intocityrow.performClick();
		// The city and district pickers are started from the main activity, while the star and
		// price pickers are started from the search pane.
		ListView cities = Host.<android.app.Activity>openNext(main).findViewById(R.id.cityListView);
		pick(cities, find(cities, "上海"));
		assertEquals("上海", search.intocityshow.getText().toString());
		search.hotel_CBDrow.performClick();
		ListView districts = Host.<android.app.Activity>openNext(main).findViewById(R.id.CBDList);
		pick(districts, find(districts, "黄浦区"));
		search.hotel_hotelevelrow.performClick();
		pick(Host.<android.app.Activity>openNext(search).findViewById(R.id.hotel_type_list), 1);
		assertEquals("五星级/豪华", search.hotel_levellshow.getText().toString());
		search.hotel_pricerow.performClick();
		// Price row 4 sends lowestRate 900, and star row 1 sends starrating 5, as the asserts
		// below check.
		pick(Host.<android.app.Activity>openNext(search).findViewById(R.id.hotel_type_list), 4);

		HotelQueryResult result = pressSearch();
		assertEquals("0201", sent("city"));
		assertEquals("020101", sent("district"));
		assertEquals("5", sent("starrating"));
		assertEquals("900", sent("lowestRate"));
		assertEquals(List.of("外滩大酒店"), names(result));
		// The count text ends with a space, and an exact match is required.
		assertEquals("共1家酒店 ", ((TextView) result.findViewById(R.id.hotel_hotelamount)).getText().toString());
		// the map pane marks each hotel after the map stand-in's own seven children
		ViewGroup map = Host.<android.app.Activity>embedded(main, "mapactivity").findViewById(R.id.map_view);
		assertEquals(8, map.getChildCount());
		assertEquals("外滩大酒店", ((TextView) map.getChildAt(7).findViewById(R.id.map_bubbleTitle)).getText().toString());
	}

	@Test
	public void aCityWithoutHotelsShowsTheNothingFoundDialog() throws Exception {
		search.hotel_intocityrow.performClick();
		ListView cities = Host.<android.app.Activity>openNext(main).findViewById(R.id.cityListView);
		pick(cities, find(cities, "天津"));
		HotelQueryResult result = pressSearch();
		// When nothing is found the result list gets no adapter at all, rather than an empty one.
		assertNull(((ListView) result.findViewById(R.id.hotel_resultlist)).getAdapter());
		assertEquals("没有查询到符合要求的酒店，请重新查询 ", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void theDateRulesRefuseWithoutSearching() throws Exception {
		// Each row holds check-in, check-out and the toast expected: check-out before check-in, a
		// stay of 22 days (10 March to 1 April), and the same day.
		String[][] refused = { { "2027-03-10", "2027-03-09", "离开日期不能早于入住日期" },
				{ "2027-03-10", "2027-04-01", "入住日期不能超过20天" },
				{ "2027-03-10", "2027-03-10", "入住日期和离开日期不能是同一天" } };
		for (String[] dates : refused) {
			search.intotimeshow.setText(dates[0]);
			search.checkintimeshow.setText(dates[1]);
			search.querbutton.performClick();
			Host.waitFor(1, () -> false);
			assertEquals(dates[2], ShadowToast.getTextOfLatestToast());
			// A refused date pair must not open the result pane.
			assertNull(Host.embedded(main, "queryresult"));
		}
		// 10 to 30 March is exactly 20 days, so a stay of 20 days is allowed and only a longer one
		// is refused.
		search.checkintimeshow.setText("2027-03-30");
		assertTrue("20 days are allowed", pressSearch() != null);
	}

	@Test
	public void aServerErrorShowsBusyAndNoResults() throws Exception {
		HotelServer.down = true;
		search.querbutton.performClick();
		assertTrue(Host.waitFor(10, () -> "服务器忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(Host.embedded(main, "queryresult"));
	}

	@Test
	public void nextDateCrossesMonthAndYearEnds() {
		// 2024 is a leap year, so 28 February steps to the 29th, while in 2023 it steps to 1
		// March.
		assertEquals("2024-02-29", search.nextDate("2024-02-28"));
		assertEquals("2024-03-01", search.nextDate("2024-02-29"));
		assertEquals("2023-03-01", search.nextDate("2023-02-28"));
		assertEquals("2026-05-01", search.nextDate("2026-04-30"));
		assertEquals("2027-01-01", search.nextDate("2026-12-31"));
	}

	/** Moves the calendar to the day's month and taps the day. */
	static void pickDay(MyCandlendarActivity calendar, LocalDate day) throws InterruptedException {
		TextView shown = calendar.findViewById(R.id.tvDate);
		// The header's first eight characters ("yyyy-MM-") are compared with the day's, and at
		// most 24 moves are allowed. The direction comes from comparing the header text with the
		// ISO date as strings; for example, a header of 2026-05 against 2026-06-10 compares lower,
		// so the calendar moves to the next month.
		for (int moves = 0; !shown.getText().toString().startsWith(day.toString().substring(0, 8)); moves++) {
			assertTrue("the calendar reaches " + day, moves < 24);
			boolean later = shown.getText().toString().compareTo(day.toString()) < 0;
			calendar.findViewById(later ? R.id.btnNextMonth : R.id.btnLastMonth).performClick();
		}
		dayCell(calendar, day).performClick();
		Host.waitFor(1, () -> false);
	}

	static View dayCell(MyCandlendarActivity calendar, LocalDate day) {
		GridView grid = calendar.findViewById(R.id.canlenderGridView);
		// Weekday value % 7 makes Sunday 0 and Saturday 6, so the grid starts on Sunday; for a
		// month starting on a Wednesday, day 10 is cell 3 + 10 - 1 = 12.
		int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
		return grid.getAdapter().getView(cell, null, grid).findViewById(R.id.dayBackgroundImageView);
	}

	@Test
	public void theCalendarMovesMonthsAndSetsTheDates() throws Exception {
		search.hotel_intotimerow.performClick();
		MyCandlendarActivity calendar = Host.openNext(search);
		calendar.findViewById(R.id.btnLastMonth).performClick();
		// Days of a past month get no click listener, so they can't be picked.
		assertFalse("a past month offers no day", dayCell(calendar, LocalDate.now().minusMonths(1).withDayOfMonth(15)).hasOnClickListeners());
		LocalDate day = LocalDate.now().plusMonths(1).withDayOfMonth(10);
		pickDay(calendar, day);
		String in = day.toString();
		assertEquals(in, search.intotimeshow.getText().toString());
		// Picking a check-in day also sets check-out to the following day.
		assertEquals(search.nextDate(in), search.checkintimeshow.getText().toString());
		assertTrue(calendar.isFinishing());
	}

	@Test
	public void pagesForwardAndBackAndSortsByPrice() throws Exception {
		HotelQueryResult result = pressSearch();
		// The default search returns 15 hotels on the first page and 3 on the next, 18 in all.
		assertEquals(15, names(result).size());
		result.findViewById(R.id.hotel_querymapnext).performClick();
		Host.waitFor(10, () -> names(result).size() == 3);
		assertEquals(3, names(result).size());
		result.findViewById(R.id.hotel_querymaplast).performClick();
		Host.waitFor(10, () -> names(result).size() == 15);
		List<String> firstPage = names(result);
		assertEquals(15, firstPage.size());

		result.findViewById(R.id.zsm_btn_price).performClick();
		// The price sort sends a new query, so the wait is for the page order to change.
		Host.waitFor(10, () -> !names(result).equals(firstPage));
		ListView list = result.findViewById(R.id.hotel_resultlist);
		int top = Integer.parseInt(((ImageAndText) list.getAdapter().getItem(0)).lowestRate);
		int bottom = Integer.parseInt(((ImageAndText) list.getAdapter().getItem(14)).lowestRate);
		assertEquals("2", sent("orderBy"));
		// The first and last rows of the page are compared, so sorting by price (orderBy 2) puts
		// the highest lowestRate first.
		assertTrue(top + " before " + bottom, top >= bottom);
	}
}
