/*
 * Holds the details of one hotel (identifiers, city, rate range, ratings, description, picture,
 * address and phone) in public fields with matching getters and setters, so callers can use
 * either. Nothing is checked or derived.
 */
package com.welrolio.hotel.model;

public class Hotel {	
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
	/**
	 * Rates are strings and are kept exactly as given, with no numeric parsing here.
	 */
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
	/**
	 * Two ratings are kept: diamondrating as an int and Hotelstarrating as a string.
	 */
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
	/**
	 * The phone is an int, so it holds at most 2147483647: leading zeros are lost and longer
	 * numbers will not fit.
	 */
	public int getHotelphone() {
		return Hotelphone;
	}
	public void setHotelphone(int hotelphone) {
		Hotelphone = hotelphone;
	}

	public String HotelId;
	/**
	 * Int fields default to 0 and string fields to null until they are set.
	 */
	public int cityid;
	public String cityName;
	public String HotelName;
	public String lowestRate;
	public String highestRate;
	public int diamondrating;
	public String Hoteldesc;
	public String Hotelpicture;
	public String Hotelstarrating;
	public int Hotelphone;
	public String Hoteladdress;
	public int proptype;

}
