/*
 * Holds the hotel id, name and image through setters alone.
 */
package com.welrolio.hotel.model;

/**
 * 预订时提交的酒店信息
 */
public class SubmitInfoModel {
	private String hotelId;
	private String hotelName;
	private String hotelImage;

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setHotelImage(String hotelImage) {
		this.hotelImage = hotelImage;
	}
}
