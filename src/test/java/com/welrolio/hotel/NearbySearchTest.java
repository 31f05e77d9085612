/*
 * Drives the app's nearby (round) search from start to result under Robolectric. openNearby zeroes
 * the static result counter, prepares the host with or without a location fix, launches
 * MainActivity, opens the round query pane and returns once its lookup dialog has closed.
 * searchWithin then sets the radius, queries, sorts by distance and reads the hotel names. The
 * tests check the hotels within a radius, the city and position sent, a server failure and a start
 * without a fix.
 */
package com.welrolio.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import com.welrolio.hotel.activity.MainActivity;
import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.query.HotelQueryResult;
import com.welrolio.hotel.activity.query.Query;
import com.welrolio.hotel.activity.query.RoundQuery;

import hotelstub.HotelServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class NearbySearchTest {
	MainActivity main;

	RoundQuery openNearby(boolean withFix) throws Exception {
		// HotelQueryResult.num is static and outlives a test, so it is zeroed before each launch;
		// searchWithin detects a new result by this counter rising.
		HotelQueryResult.num = 0;
		Host.prepare(withFix);
		main = Host.launch();
		Query query = Host.embedded(main, "query");
		query.findViewById(R.id.hotel_roundquery).performClick();
		RoundQuery nearby = Host.embedded(query, "roundquery");
		// The progress dialog stays up while the position and city are looked up, so the pane is
		// returned only after it has closed, or the test fails after 10 seconds.
		assertTrue("the lookups end", Host.waitFor(10, () -> !ShadowProgressDialog.getLatestDialog().isShowing()));
		return nearby;
	}

	List<String> searchWithin(RoundQuery nearby, int metres) throws Exception {
		((SeekBar) nearby.findViewById(R.id.hotel_seekbar)).setProgress(metres);
		nearby.findViewById(R.id.hotel_querybutton).performClick();
		int before = HotelQueryResult.num;
		// This wait's result is not checked, so a result that never arrives shows up as a failure
		// in the later asserts instead.
		Host.waitFor(10, () -> HotelQueryResult.num > before);
		HotelQueryResult result = Host.embedded(main, "queryresult");
		result.findViewById(R.id.zsm_btn_distance).performClick();
		// Pressing the distance sort sends a new query; it counts as done once the last logged
		// orderBy parameter is "5".
		Host.waitFor(10, () -> "5".equals(SearchTest.sent("orderBy")));
		// A condition that never holds makes waitFor simply let two seconds pass, so the sorted
		// list can refill.
		Host.waitFor(2, () -> false);
		return SearchTest.names(result);
	}

	@Test
	public void findsTheCityAndListsTheHotelsWithinTheRadiusNearestFirst() throws Exception {
		RoundQuery nearby = openNearby(true);
		// The seek bar's progress is the radius: 1000 gives two hotels, and 1050 in the next test
		// adds 北京饭店, so that hotel lies between the two distances.
		assertEquals(List.of("朝阳门酒店", "王府井大酒店"), searchWithin(nearby, 1000));
		assertEquals("0101", SearchTest.sent("city"));
		assertEquals(Host.LAT + "," + Host.LON, SearchTest.sent("latlng"));
	}

	@Test
	public void aWiderRadiusBringsInAFartherHotel() throws Exception {
		RoundQuery nearby = openNearby(true);
		assertEquals(List.of("朝阳门酒店", "王府井大酒店", "北京饭店"), searchWithin(nearby, 1050));
	}

	@Test
	public void aServerErrorShowsTheFailureAndNoResults() throws Exception {
		RoundQuery nearby = openNearby(true);
		// The server goes down only after the pane has opened, so the lookups succeed and just the
		// query fails.
		HotelServer.down = true;
		nearby.findViewById(R.id.hotel_querybutton).performClick();
		assertTrue(Host.waitFor(10, () -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(Host.embedded(main, "queryresult"));
	}

	@Test
	public void withoutAFixTheScreenStillOpens() throws Exception {
		RoundQuery nearby = openNearby(false);
		// Even with no fix the lookup dialog is dismissed.
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		assertTrue(nearby.findViewById(R.id.hotel_querybutton).isShown());
	}
}
