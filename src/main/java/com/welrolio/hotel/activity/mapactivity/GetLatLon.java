/*
 * Reads the device's last known position, trying GPS first and the network provider second, and
 * returns it as strings. When reverse geocoding finds an address, that is added too. Nothing here
 * asks for a fresh fix, so the result is only as new as the last position the system kept.
 */
package com.welrolio.hotel.activity.mapactivity;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;

/**
 * 获取设备当前位置
 */
public class GetLatLon {
	/**
	 * @return {纬度, 经度, 地址}；没有定位时纬度、经度为"0.0"；没有定位或地址时地址为null
	 */
	public static String[] getLocal(Context context) {
		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (location == null) {
			return new String[] { "0.0", "0.0", null };
		}
		String address = null;
		try {
			List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			// getMaxAddressLineIndex is -1 for an address with no lines, so such a result leaves
			// address null rather than empty.
			if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
				address = "";
				// Lines are joined with no separator, so lines "A" and "B" give "AB".
				for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++) {
					address += found.get(0).getAddressLine(i);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String[] { String.valueOf(location.getLatitude()),
				String.valueOf(location.getLongitude()), address };
	}
}
