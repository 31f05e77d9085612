/*
 * Opens the city picker on its own and checks two things: the order of its list, and what a pick
 * sends. A pick sends an application broadcast carrying the city id, and then the activity
 * finishes.
 */
package com.welrolio.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.query.HotelCityList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith(HostRunner.class)
public class HotelCityListTest {
	@Test
	public void showsTheBundledCitiesAndSendsThePickedOne() {
		HotelCityList activity = Robolectric.buildActivity(HotelCityList.class).setup().get();
		ListView list = activity.findViewById(R.id.cityListView);
		StringBuilder shown = new StringBuilder();
		int beijing = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.append(list.getAdapter().getItem(i)).append(' ');
			// The loop keeps the last match, so beijing ends as 5, the 北京 under the letter B, not
			// the hot-city entry at 0.
			if ("北京".equals(list.getAdapter().getItem(i))) {
				beijing = i;
			}
		}
		// hot cities first, then every city under its letter
		assertEquals("北京 广州 上海 A B 北京 G 广州 H 杭州 S 上海 T 天津 ", shown.toString());
		list.performItemClick(list.getAdapter().getView(beijing, null, list), beijing, beijing);
		// The pick is seen through the first broadcast on the application, and 0101 is the id it
		// carries for 北京.
		Intent sent = Shadows.shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.welrolio.ACTION_CITY_SELECT", sent.getAction());
		assertEquals("0101", sent.getStringExtra("cityid"));
		assertTrue(activity.isFinishing());
	}
}
