/*
 * Checks the Favourites screen. Before each test, the detail's favourite button saves 北京饭店 from
 * the default search. Then 上海 is picked in the city list, and 外滩大酒店 is saved from the new results.
 * The screen groups saved hotels under a city header row that carries a count. Its list only has
 * child rows after a measure and layout, so relayout runs before every read. One test deletes both
 * hotels in turn, and the other opens a saved hotel while the server is down.
 */
package com.welrolio.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.welrolio.hotel.activity.MainActivity;
import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.collect.MyCollect;
import com.welrolio.hotel.activity.query.Genvalquery;
import com.welrolio.hotel.activity.query.HotelDatel;
import com.welrolio.hotel.activity.query.HotelDatel2;
import com.welrolio.hotel.activity.query.HotelQueryResult;
import com.welrolio.hotel.activity.query.Query;
import com.welrolio.hotel.database.DatabaseOpera;

import hotelstub.HotelServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class FavouritesTest {
	MainActivity main;

	/** Saves 北京饭店 and, after picking 上海, 外滩大酒店 with their detail's favourite button. */
	@Before
	public void saveTwoHotelsInTwoCities() throws Exception {
		Host.prepare(true);
		main = Host.launch();
		((Button) HotelDetailTest.openHotel(main, "北京饭店").findViewById(R.id.hotel_hoteldetailcollect)).performClick();
		Genvalquery search = Host.embedded(Host.<Query>embedded(main, "query"), "genvalquery");
		search.hotel_intocityrow.performClick();
		ListView cities = Host.<android.app.Activity>openNext(main).findViewById(R.id.cityListView);
		SearchTest.pick(cities, SearchTest.find(cities, "上海"));
		// The picked city must reach the search form before the second search, so that the results
		// come from 上海.
		assertEquals("上海", search.intocityshow.getText().toString());
		search.querbutton.performClick();
		Host.waitFor(10, () -> SearchTest.names(Host.embedded(main, "queryresult")).contains("外滩大酒店"));
		HotelQueryResult result = Host.embedded(main, "queryresult");
		ListView list = result.findViewById(R.id.hotel_resultlist);
		int row = SearchTest.names(result).indexOf("外滩大酒店");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		HotelDatel detail = Host.embedded(main, "hoteldatel");
		// The favourite click waits until the detail shows 外滩大酒店, so the stored entry is that
		// hotel's.
		Host.waitFor(10, () -> "外滩大酒店\n".equals(HotelDetailTest.text(detail.getWindow().getDecorView(), R.id.hotel_hotelrelate)));
		detail.findViewById(R.id.hotel_hoteldetailcollect).performClick();
	}

	/** Opens the Favourites button and lays its list out, so that its rows are children. */
	ListView openFavourites() throws Exception {
		main.findViewById(R.id.collect).performClick();
		MyCollect favourites = Host.openNext(main);
		ListView list = favourites.findViewById(R.id.mycollectlist);
		relayout(list);
		return list;
	}

	static void relayout(ListView list) {
		// Without a measure and a layout pass, the ListView holds no child rows and shown()
		// returns an empty list. The exact 800 by 1600 size fits the four rows read here.
		list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 800, 1600);
	}

	static List<String> shown(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Header rows carry mycollecthead and hotel rows do not, so each child is read by
			// whichever text it has. This gives, for example, 北京[1] followed by 北京饭店.
			rows.add(HotelDetailTest.text(row, row.findViewById(R.id.mycollecthead) != null ? R.id.mycollecthead : R.id.text_hotel_name));
		}
		return rows;
	}

	@Test
	public void savedHotelsAreGroupedByCityAndTheDeleteIconRemovesOne() throws Exception {
		ListView list = openFavourites();
		assertEquals(List.of("北京[1]", "北京饭店", "上海[1]", "外滩大酒店"), shown(list));
		// Child 3 is the 外滩大酒店 row. Deleting it leaves one stored favourite, but the list shows
		// the change only after button1 is clicked and the list is laid out again.
		list.getChildAt(3).findViewById(R.id.collectdelete).performClick();
		assertEquals(1, DatabaseOpera.getData2(main).size());
		((MyCollect) list.getContext()).findViewById(R.id.button1).performClick();
		relayout(list);
		assertEquals(List.of("北京[1]", "北京饭店"), shown(list));
		list.getChildAt(1).findViewById(R.id.collectdelete).performClick();
		((MyCollect) list.getContext()).findViewById(R.id.button1).performClick();
		relayout(list);
		assertTrue(((MyCollect) list.getContext()).findViewById(R.id.no_collect_view).isShown());
		// Once empty, the list may be hidden; either way, no hotel row may remain.
		assertTrue("no hotel row is shown", !list.isShown() || shown(list).isEmpty());
	}

	@Test
	public void aSavedHotelOpensFromItsStoredDataWhenTheServerIsDown() throws Exception {
		ListView list = openFavourites();
		// The hotel's details must now come from its stored favourite. The finally block restores
		// the server even when an assertion fails.
		HotelServer.down = true;
		try {
			list.getChildAt(3).findViewById(R.id.text_view).performClick();
			HotelDatel2 hotel = Host.openNext((MyCollect) list.getContext());
			Host.waitFor(10, () -> "外滩大酒店\n".equals(HotelDetailTest.text(hotel.getWindow().getDecorView(), R.id.hotel_hotelrelate)));
			// The result of waitFor is not checked, so this assertion is the one that fails if the
			// name never appears.
			assertEquals("外滩大酒店\n", HotelDetailTest.text(hotel.getWindow().getDecorView(), R.id.hotel_hotelrelate));
			assertEquals("地址:上海市中山东一路20号", HotelDetailTest.text(hotel.getWindow().getDecorView(), R.id.hotel_hoteladd));
		} finally {
			HotelServer.down = false;
		}
	}
}
