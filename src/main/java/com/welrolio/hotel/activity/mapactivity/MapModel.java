/*
 * Serializable holder for one hotel's name, address, id and coordinates, with the coordinates kept
 * as strings and no logic of its own.
 */
package com.welrolio.hotel.activity.mapactivity;

import java.io.Serializable;

/**
 * 地图上显示的一家酒店
 */
public class MapModel implements Serializable {
	/**
	 * Fixed, so a serialized instance stays readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	private String hotelname;
	private String hoteladd;
	private String lat;
	private String lon;
	private String hotelId;

	public String getHotelname() {
		return hotelname;
	}

	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}

	public String getHoteladd() {
		return hoteladd;
	}

	public void setHoteladd(String hoteladd) {
		this.hoteladd = hoteladd;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
}
