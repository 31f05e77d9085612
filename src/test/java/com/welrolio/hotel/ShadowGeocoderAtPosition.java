package com.welrolio.hotel;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: the platform's geocoder. Robolectric's own Geocoder shadow answers only the
 * addresses set by hand on each instance, and the app makes its own Geocoder; this one knows the
 * address of the device's position (Host) and no other.
 */
@Implements(Geocoder.class)
public class ShadowGeocoderAtPosition {
	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		List<Address> found = new ArrayList<>();
		// A match needs both coordinates within 0.001 degrees of Host's position and maxResults
		// above 0. Anything else gives an empty list, never null.
		if (Math.abs(latitude - Host.LAT) < 0.001 && Math.abs(longitude - Host.LON) < 0.001 && maxResults > 0) {
			Address address = new Address(Locale.CHINA);
			// Address lines fill from index 0 in Host's order.
			for (int i = 0; i < Host.ADDRESS.length; i++) {
				address.setAddressLine(i, Host.ADDRESS[i]);
			}
			found.add(address);
		}
		return found;
	}
}
