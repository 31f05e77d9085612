/*
 * Checks the launch path from the splash to MainActivity under two setups. With a position fix and
 * a newer server version, the main screen embeds the search and map activities in its panes. The
 * map shows the address for the fix, and an update dialog appears. With an equal version and no
 * fix, neither the dialog nor the map activity exists.
 */
package com.welrolio.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.welrolio.hotel.activity.MainActivity;
import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.query.Genvalquery;
import com.welrolio.hotel.activity.query.Query;
import com.welrolio.hotel.model.Book2;

import hotelstub.HotelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(HostRunner.class)
public class LaunchTest {
	@Test
	public void splashOpensTheMainScreenWithSearchAndMapAndTheUpdatePrompt() throws Exception {
		// The version is set before launch so that the app's check sees 1.1, which the dialog text
		// then names.
		HotelServer.latestVersion = "1.1";
		Host.prepare(true);
		MainActivity main = Host.launch();
		// onKeyDown returns false for a key other than back.
		assertFalse("a key other than back keeps its default handling",
				main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// each pane holds the window of an embedded activity
		Query query = (Query) main.getLocalActivityManager().getActivity("query");
		// Each embedded activity's decor view is the first child of its pane: query in view_left,
		// its own genvalquery in queryview, and mapactivity in view_right.
		assertSame(query.getWindow().getDecorView(), ((ViewGroup) main.findViewById(R.id.view_left)).getChildAt(0));
		Activity search = query.getLocalActivityManager().getActivity("genvalquery");
		assertTrue(search instanceof Genvalquery);
		assertSame(search.getWindow().getDecorView(), query.queryview.getChildAt(0));
		Activity map = main.getLocalActivityManager().getActivity("mapactivity");
		assertSame(map.getWindow().getDecorView(), ((ViewGroup) main.findViewById(R.id.view_right)).getChildAt(0));
		// The address is the two lines of Host.ADDRESS for the fixed point, joined after the
		// label.
		assertEquals("当前地址：北京市东城区东长安街1号", ((android.widget.TextView) map.findViewById(R.id.shop_local_address)).getText().toString());
		for (int button : new int[] { R.id.order, R.id.feedback, R.id.collect, R.id.userinfo }) {
			assertTrue(main.findViewById(button).isShown());
		}
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());
		assertEquals("新版本1.1\n地图与订单更流畅", ((android.widget.TextView) update.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void noPromptWhenTheServerHasTheSameVersionAndNoMapWithoutAFix() throws Exception {
		HotelServer.latestVersion = "1.0";
		Book2.setAndroid_version(null);
		// With no fix, no map activity is embedded.
		Host.prepare(false);
		MainActivity main = Host.launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(main.getLocalActivityManager().getActivity("mapactivity"));
	}
}
