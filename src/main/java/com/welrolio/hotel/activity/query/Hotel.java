/*
 * Holds one hotel's details as plain values. Each field is public and also has a getter and setter
 * pair that only reads or writes it, with no checks or conversions. Most values, including rates,
 * coordinates and room count, are Strings; only diamondrating, proptype and cityid are ints, which
 * read as 0 when never set, while unset Strings stay null.
 */
package com.welrolio.hotel.activity.query;

public class Hotel {
	/**
	 * The hotel id is kept as text; getHotelId and setHotelId read and write this field directly.
	 */
	public String HotelId;

	public String HotelName;

	public String Hoteladdress;

	public String Hoteldesc;

	public String Hotelpicture;
   
	public String Hotelstarrating;
	
	/**
	 * lowestRate and highestRate are independent strings; nothing here keeps the lowest at or
	 * below the highest.
	 */
	public String lowestRate;

	public String highestRate;

	public String longitude;

	public String latitude;

	public String cityName;

	public String Hotelphone;

	/**
	 * diamondrating and proptype are ints, so a value never set reads as 0 rather than null.
	 */
	public int diamondrating;
	
	public int proptype;
	
	/**
	 * 介绍
	 */
	public String Hotelintrodeior;
	
	/**
	 * 邮编
	 */
	public String zip;
	
	/**
	 * 配套设施
	 */
	public String Hotel_amenites;
	
	/**
	 * 交通
	 */
	public String Hotel_transportation;
	
	/**
	 * 开放日期
	 */
	public String Hotel_dataopen;
	
	/**
	 * logo
	 */
	public String Hotel_logo;
	
	/**
	 * 酒店房间数量
	 */
	public String Hotel_totalrooms;
	
	/**
	 * Numeric city id, set separately from cityName; nothing ties the two together.
	 */
	public int cityid;

	public String getHotel_totalrooms() {
		return Hotel_totalrooms;
	}

	public void setHotel_totalrooms(String hotel_totalrooms) {
		Hotel_totalrooms = hotel_totalrooms;
	}

	public String getHotel_logo() {
		return Hotel_logo;
	}

	public void setHotel_logo(String hotel_logo) {
		Hotel_logo = hotel_logo;
	}

	/**
	 * getHotel_zip and setHotel_zip use Hotel_zip, a separate field from the zip used by getZip
	 * and setZip, so a value set through one pair is not seen through the other.
	 */
	public String getHotel_zip() {
		return Hotel_zip;
	}

	public void setHotel_zip(String hotel_zip) {
		Hotel_zip = hotel_zip;
	}

	/**
	 * Declared after its accessors; field order has no effect on them.
	 */
	public String Hotel_zip;
	
	public String getHotel_dataopen() {
		return Hotel_dataopen;
	}

	public void setHotel_dataopen(String hotel_dataopen) {
		Hotel_dataopen = hotel_dataopen;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getHotelintrodeior() {
		return Hotelintrodeior;
	}

	public void setHotelintrodeior(String hotelintrodeior) {
		Hotelintrodeior = hotelintrodeior;
	}

	/**
	 * Reads zip, not Hotel_zip.
	 */
	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getHotel_amenites() {
		return Hotel_amenites;
	}

	public void setHotel_amenites(String hotel_amenites) {
		Hotel_amenites = hotel_amenites;
	}

	public String getHotel_transportation() {
		return Hotel_transportation;
	}

	public void setHotel_transportation(String hotel_transportation) {
		Hotel_transportation = hotel_transportation;
	}

	public String getHotelId() {
		return HotelId;
	}

	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}

	public String getLowestRate() {
		return lowestRate;
	}

	public void setLowestRate(String lowestRate) {
		this.lowestRate = lowestRate;
	}

	public String getHighestRate() {
		return highestRate;
	}

	public void setHighestRate(String highestRate) {
		this.highestRate = highestRate;
	}

	public String getHotelpicture() {
		return Hotelpicture;
	}

	public void setHotelpicture(String hotelpicture) {
		Hotelpicture = hotelpicture;
	}

	public String getHoteldesc() {
		return Hoteldesc;
	}

	public void setHoteldesc(String hoteldesc) {
		Hoteldesc = hoteldesc;
	}

	public String getHotelstarrating() {
		return Hotelstarrating;
	}

	public void setHotelstarrating(String hotelstarrating) {
		Hotelstarrating = hotelstarrating;
	}

	public String getHoteladdress() {
		return Hoteladdress;
	}

	public void setHoteladdress(String hoteladdress) {
		Hoteladdress = hoteladdress;
	}

	public int getDiamondrating() {
		return diamondrating;
	}

	public void setDiamondrating(int diamondrating) {
		this.diamondrating = diamondrating;
	}

	public int getProptype() {
		return proptype;
	}

	public void setProptype(int proptype) {
		this.proptype = proptype;
	}

	public String getHotelphone() {
		return Hotelphone;
	}

	/**
	 * The parameter is named phone, but it is written into Hotelphone.
	 */
	public void setHotelphone(String phone) {
		this.Hotelphone = phone;
	}
}
