/*
 * Checks the statistics upload across two app starts. The first MainActivity is run through its
 * whole lifecycle, which stores its session in the statistic Database without uploading anything.
 * The second start sends a register request and then an uploaddetail request carrying the page and
 * API counts to the server stub, and the stored record is deleted once it has been accepted.
 */
package com.welrolio.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welrolio.hotel.activity.MainActivity;
import com.welrolio.statistic.Database;

import hotelstub.HotelServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(HostRunner.class)
public class StatisticTest {
	@Test
	public void theNextStartUploadsTheStoredSessionAndDeletesIt() throws Exception {
		Application app = Host.prepare(true);
		// statisticUploads is static on the server stub, so it is cleared to make only this test's
		// uploads count.
		HotelServer.statisticUploads.clear();
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		// Ending the activity stores the session, which the count of 1 below checks.
		first.pause().stop().destroy();
		Database db = new Database(app);
		db.open();
		assertEquals("the ended session is stored", 1, db.queryAllCount());
		db.close();
		assertTrue(HotelServer.statisticUploads.isEmpty());

		Robolectric.buildActivity(MainActivity.class).setup();
		// Exactly two uploads are expected, register first and uploaddetail second.
		assertTrue("uploaded", Host.waitFor(10, () -> HotelServer.statisticUploads.size() == 2));
		assertEquals("register", HotelServer.statisticUploads.get(0).get("action"));
		Map<String, String> detail = HotelServer.statisticUploads.get(1);
		assertEquals("uploaddetail", detail.get("action"));
		assertEquals("860000000000001", detail.get("deviceidentifier"));
		assertTrue(detail.get("pagesta"), detail.get("pagesta").contains("(MainActivity):("));
		assertTrue(detail.get("apicount"), detail.get("apicount").contains("(http://client.hotelapp.example/index.php/version):(检查更新)"));
		// The database is opened and closed on each poll, as above, so it is closed between
		// checks.
		assertTrue("the accepted record is deleted", Host.waitFor(5, () -> {
			db.open();
			int left = db.queryAllCount();
			db.close();
			return left == 0;
		}));
	}
}
