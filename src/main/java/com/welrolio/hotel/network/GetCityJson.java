/*
 * Turns a latitude and longitude into a city name. get sends a reverse-geocoding request to the
 * Google Maps API, and on HTTP 200 it passes the body to postJSON. postJSON picks a short name,
 * which get stores in cityName for getCityName.
 */
package com.welrolio.hotel.network;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetCityJson {
	String longName;
	String shortName;
	String addressComponents;
	String cityName;
	
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * Blocks the calling thread for the whole request; any error is printed and leaves cityName
	 * unchanged.
	 */
	public void get(double latitude, double longitude) {
		// map api
		String uriAPI = "http://maps.google.com/maps/api/geocode/json?latlng="
				+ latitude + "," + longitude + "&&language=zh&&sensor=true";
		HttpGet httpRequest = new HttpGet(uriAPI);
		try {
			// response receive
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				// parse the city name from the response
				cityName=postJSON(strResult);
				
				Log.d("zsm", "cityName"+cityName);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}





	// analysis JSON
	public String postJSON(String strResult) {
		// Only the first result's address_components is kept; with no results addressComponents keeps its
		// earlier value or is null, and parsing fails into the catch.
		try {
			// build json
			JSONObject jo = new JSONObject(strResult);
			String results = jo.getString("results");
			JSONArray resultArray = new JSONArray(results);
			int len = resultArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject result = resultArray.optJSONObject(i);
				if (i == 0) {
					addressComponents = result.getString("address_components");
				}
			}
			JSONArray components = new JSONArray(addressComponents);
			int componentCount = components.length();
			for (int j = 0; j < componentCount; j++) {
				JSONObject component = components.optJSONObject(j);
				String types = component.getString("types");
				// Compares the serialized types array as exact text, so a component matches only
				// if its types are locality then political, in that order and with nothing else. A
				// later match overwrites an earlier one.
				if (types.equals("[\"locality\",\"political\"]")) {
					longName = component.getString("long_name");
					shortName = component.getString("short_name");

				}
			}
			Log.d("log", longName + shortName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns shortName even on failure, so it may be null or left over from an earlier call
		// on this instance.
		return shortName;
	}
}
