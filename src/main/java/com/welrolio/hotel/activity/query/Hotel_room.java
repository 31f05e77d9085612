/*
 * Holds one room offer of a hotel as plain strings and lists, with a getter and setter per field
 * and no logic of its own. Values come in either through the long constructor, which fills only
 * part of the fields, or through the setters one at a time. Nothing is validated or converted, so
 * any field may be null and prices stay as text.
 */
package com.welrolio.hotel.activity.query;

import java.util.ArrayList;

public class Hotel_room {

	private String hotelID;
	private String hotelName;
	private String roomname;
	private String roomTYPEID;
	private String bedType;
	private String RoomInvStatusCode;
	private String RatePlanCode;
	/**
	 * TotalPrice and DailyPrice are separate strings; neither is computed from the other in this
	 * class, and the constructor sets only DailyPrice.
	 */
	private String TotalPrice;
	private String RatePlanName;
	private String breakfast;
	private String CurrencyCode;
	/**
	 * The only array field. The getter hands out the same array, so changing its elements changes
	 * this object.
	 */
	private String[] PricePlan;
	private String DailyPrice;
	private String ls_fanli;
	private String id;
	private String IsBroadband;
	private String IsBroadbandfree;
	private String Area;
	private String Floor;
	private String Note;
	private String beddescription;
	
	private String RatePlanID;
	private String GuestTypeCode;
	/**
	 * The four list fields use raw ArrayList, so element types are not checked at compile time and
	 * callers must cast what they read.
	 */
	private ArrayList edate;
	private ArrayList bookingRules;
	private ArrayList GaranteeRules;
	private String AddValueDesc;
	private ArrayList rvalues;
	
	public String getAddValueDesc() {
		return AddValueDesc;
	}
	public void setAddValueDesc(String addValueDesc) {
		AddValueDesc = addValueDesc;
	}
	/**
	 * Leaves every field null, for filling through the setters.
	 */
	public Hotel_room() {
	}
	/**
	 * Takes eighteen values in a fixed positional order that differs from the field order. Most
	 * neighbours are Strings, so swapping two of them still compiles. The ten fields it does not
	 * take (bedType, TotalPrice, PricePlan, ls_fanli, id, IsBroadbandfree, Area, Floor, Note,
	 * beddescription) stay null.
	 */
	public Hotel_room(String hotelID, String hotelName, String roomname,
			String roomTYPEID, String dailyPrice, String breakfast,
			String isBroadband, String roomInvStatusCode, String ratePlanCode,
			String ratePlanID, String ratePlanName, String currencyCode,String guestTypeCode,
			ArrayList garanteeRules, ArrayList edate, ArrayList bookingRules,String aaddValueDesc,
			ArrayList rvalues) {
		super();
		this.hotelID = hotelID;
		this.hotelName = hotelName;
		this.roomname = roomname;
		this.roomTYPEID = roomTYPEID;
		DailyPrice = dailyPrice;
		this.breakfast = breakfast;
		IsBroadband = isBroadband;
		RoomInvStatusCode = roomInvStatusCode;
		RatePlanCode = ratePlanCode;
		RatePlanID = ratePlanID;
		RatePlanName = ratePlanName;
		CurrencyCode = currencyCode;
		GuestTypeCode=guestTypeCode;
		// The lists are stored by reference, not copied, so later changes the caller makes to them
		// show up through the getters.
		GaranteeRules = garanteeRules;
		this.edate = edate;
		this.bookingRules = bookingRules;
		this.AddValueDesc=aaddValueDesc;
		this.rvalues = rvalues;
	}
	
	
	/**
	 * Returns the stored list itself; adding to it changes this room's data.
	 */
	public ArrayList getRvalues() {
		return rvalues;
	}
	public void setRvalues(ArrayList rvalues) {
		this.rvalues = rvalues;
	}
	public ArrayList getGaranteeRules() {
		return GaranteeRules;
	}
	public void setGaranteeRules(ArrayList garanteeRules) {
		GaranteeRules = garanteeRules;
	}
	public ArrayList getBookingRules() {
		return bookingRules;
	}
	public void setBookingRules(ArrayList bookingRules) {
		this.bookingRules = bookingRules;
	}
	public ArrayList getEdate() {
		return edate;
	}
	public void setEdate(ArrayList edate) {
		this.edate = edate;
	}
	public String getGuestTypeCode() {
		return GuestTypeCode;
	}
	public void setGuestTypeCode(String guestTypeCode) {
		GuestTypeCode = guestTypeCode;
	}
	public String getRatePlanID() {
		return RatePlanID;
	}
	public void setRatePlanID(String ratePlanID) {
		RatePlanID = ratePlanID;
	}
	public String getHotelID() {
		return hotelID;
	}
	public void setHotelID(String hotelID) {
		this.hotelID = hotelID;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getRoomname() {
		return roomname;
	}
	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}
	public String getRoomTYPEID() {
		return roomTYPEID;
	}
	public void setRoomTYPEID(String roomTYPEID) {
		this.roomTYPEID = roomTYPEID;
	}
	public String getBedType() {
		return bedType;
	}
	public void setBedType(String bedType) {
		this.bedType = bedType;
	}
	public String getRoomInvStatusCode() {
		return RoomInvStatusCode;
	}
	public void setRoomInvStatusCode(String roomInvStatusCode) {
		RoomInvStatusCode = roomInvStatusCode;
	}
	public String getRatePlanCode() {
		return RatePlanCode;
	}
	public void setRatePlanCode(String ratePlanCode) {
		RatePlanCode = ratePlanCode;
	}
	public String getTotalPrice() {
		return TotalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		TotalPrice = totalPrice;
	}
	public String getRatePlanName() {
		return RatePlanName;
	}
	public void setRatePlanName(String ratePlanName) {
		RatePlanName = ratePlanName;
	}
	public String getBreakfast() {
		return breakfast;
	}
	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}
	public String getCurrencyCode() {
		return CurrencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		CurrencyCode = currencyCode;
	}
	
	public String[] getPricePlan() {
		return PricePlan;
	}
	public void setPricePlan(String[] pricePlan) {
		PricePlan = pricePlan;
	}
	public String getDailyPrice() {
		return DailyPrice;
	}
	public void setDailyPrice(String dailyPrice) {
		DailyPrice = dailyPrice;
	}
	public String getLs_fanli() {
		return ls_fanli;
	}
	public void setLs_fanli(String ls_fanli) {
		this.ls_fanli = ls_fanli;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * IsBroadband and IsBroadbandfree are independent strings, and any flag meaning is left to
	 * callers.
	 */
	public String getIsBroadband() {
		return IsBroadband;
	}
	public void setIsBroadband(String isBroadband) {
		IsBroadband = isBroadband;
	}

	public String getIsBroadbandfree() {
		return IsBroadbandfree;
	}
	public void setIsBroadbandfree(String isBroadbandfree) {
		IsBroadbandfree = isBroadbandfree;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	public String getFloor() {
		return Floor;
	}
	public void setFloor(String floor) {
		Floor = floor;
	}
	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}
	/**
	 * Kept apart from bedType; the long constructor sets neither, so both are null until their
	 * setters run.
	 */
	public String getBeddescription() {
		return beddescription;
	}
	public void setBeddescription(String beddescription) {
		this.beddescription = beddescription;
	}
	
	
}
