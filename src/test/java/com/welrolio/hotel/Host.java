package com.welrolio.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.welrolio.hotel.activity.LogoActivity;
import com.welrolio.hotel.activity.MainActivity;

import hotelstub.HotelServer;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the tests and the start command: the server replacement, the permissions
 * the app asks for, the device's position, its address and identity, the parents of embedded
 * activities, and a splash that runs to its end.
 */
public class Host {
	/** A point in central Beijing, near the bundled Beijing hotels. */
	public static final double LAT = 39.9050, LON = 116.3900;
	/** The address lines that the geocoder (ShadowGeocoderAtPosition) gives for that point. */
	public static final String[] ADDRESS = { "北京市东城区", "东长安街1号" };

	/**
	 * With withFix false, the last known position is null, so the app sees no location fix.
	 */
	public static Application prepare(boolean withFix) throws Exception {
		HotelServer.start();
		// The flag is static, so a test that left the server down would otherwise affect the next
		// test.
		HotelServer.down = false;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET);
		// A fixed device id gives the app the same identity in every test.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		Location fix = null;
		if (withFix) {
			fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(LAT);
			fix.setLongitude(LON);
			fix.setTime(System.currentTimeMillis());
		}
		// The position is kept here so that each activity created later receives it in
		// onActivityPreCreated.
		position = fix;
		setPosition(app);
		app.registerActivityLifecycleCallbacks(new EmbeddedActivities());
		return app;
	}

	private static Location position;

	/** Robolectric keeps a position per LocationManager, and each Context has its own one. */
	static void setPosition(Context context) {
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, position);
	}

	/**
	 * An Activity that an ActivityGroup embeds knows its parent on a device (Activity.attach keeps
	 * it), while Robolectric's ShadowActivity answers getParent() only with a parent set by hand.
	 * Each activity also gets the device's position.
	 */
	static class EmbeddedActivities implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
			setPosition(activity);
			try {
				// mParent is private in Activity, so it has to be read by reflection.
				Field parent = Activity.class.getDeclaredField("mParent");
				parent.setAccessible(true);
				// Activities without an ActivityGroup have a null mParent and keep a null parent.
				shadowOf(activity).setParent((Activity) parent.get(activity));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityResumed(Activity activity) {
		}

		public void onActivityPaused(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		public void onActivityDestroyed(Activity activity) {
		}
	}

	/** Runs the main looper until the condition holds or the seconds pass. */
	public static boolean waitFor(double seconds, java.util.function.BooleanSupplier condition) throws InterruptedException {
		// The deadline is checked only while the condition is false, so the condition is always
		// tested at least once.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Running the looper delivers queued UI work, and the sleep gives background threads
			// time to answer.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A final idle runs any work queued by the step that made the condition true.
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	/** Opens the activity that the given one started last, as the platform would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openNext(Activity from) throws Exception {
		// This takes the intent off Robolectric's queue, so a second call opens the activity
		// started after it.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError(from + " started nothing");
		}
		Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, as if it had been launched.
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** The activity that an ActivityGroup holds under the given id. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T embedded(android.app.ActivityGroup group, String id) {
		return (T) group.getLocalActivityManager().getActivity(id);
	}

	/** Starts LogoActivity, lets its fade end and opens the MainActivity it starts. */
	public static MainActivity launch() throws Exception {
		Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		Intent[] next = new Intent[1];
		// The array lets the lambda hand the intent back to this method.
		if (!waitFor(10, () -> (next[0] = shadowOf(logo).getNextStartedActivity()) != null)) {
			throw new AssertionError("the splash did not open the main screen");
		}
		if (!MainActivity.class.getName().equals(next[0].getComponent().getClassName())) {
			throw new AssertionError("the splash opened " + next[0]);
		}
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}
}
