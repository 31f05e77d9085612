package com.welrolio.hotel.activity.mapactivity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 获取设备当前位置
 */
public class GetLatLon {
	/**
	 * @return {纬度, 经度, 地址}；没有定位时纬度、经度为"0.0"，地址为null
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
		return new String[] { String.valueOf(location.getLatitude()),
				String.valueOf(location.getLongitude()), null };
	}
}
