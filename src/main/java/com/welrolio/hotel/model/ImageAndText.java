/*
 * Carries one hotel's list data (image location, name, address, rate range and id) along with the
 * same extra fields as Hotel, through public fields and getters and setters. Only imageUrl is
 * private.
 */
package com.welrolio.hotel.model;

public class ImageAndText {
	/**
	 * Sets six fields, with the hotel id taken last; city, description, picture, ratings, phone
	 * and property type stay at null or 0.
	 */
	public ImageAndText(String imageUrl, String Hotelname, String Hoteladdress,
			String lowestRate, String highestRate,String hotelid) {
		this.imageUrl = imageUrl;
		this.HotelName = Hotelname;
		this.Hoteladdress = Hoteladdress;
		this.lowestRate = lowestRate;
		this.highestRate = highestRate;
		this.HotelId=hotelid;
		
	}
	/**
	 * Sets only imageUrl, leaving every other string field null and every int field 0.
	 */
	public ImageAndText(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Because imageUrl is private, it can be read and replaced only through these two methods.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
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
	
	/**
	 * Hotelpicture is separate from imageUrl; the six-argument constructor fills only imageUrl.
	 */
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
	/**
	 * The phone is an int, so leading zeros are lost and at most 2147483647 fits.
	 */
	public int getHotelphone() {
		return Hotelphone;
	}
	public void setHotelphone(int hotelphone) {
		Hotelphone = hotelphone;
	}
	private String imageUrl;
	public int cityid;
	public String cityName;
	public String HotelName;
	public String lowestRate;
	public String highestRate;
	public String HotelId;
	public int diamondrating;
	public String Hoteldesc;
	public String Hotelpicture;
	public String Hotelstarrating;
	public int Hotelphone;
	public String Hoteladdress;
	public int proptype;
	
	
}
