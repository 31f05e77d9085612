/*
 * Holds one hotel order as shown by DingdanAdapter: the logo URL, hotel name and id, order id
 * (uid), stay dates, room count, total price and three int status or revenue values. The fields
 * are public and also exposed through getters and setters. The strings are shown as given, without
 * parsing.
 */
package com.welrolio.hotel.activity.subscribe;

public class DingdanModel {
	public String logo;
	public String hotelname;
	public String hotelid;
	public String uid;
	public String CheckInDate;
	public String CheckOutDate;
	public String RoomAmount;
	public String TotalPrice;
	public int profitRevenue;
	
	public int isCheckIn;
	public int profitState;
	
	public DingdanModel(){
		
	}
	
	
	/**
	 * The last three parameters are ordered profitState, isCheckIn, profitRevenue, unlike the
	 * field order, so callers must pass them in this order.
	 */
	public DingdanModel(String logo,String hotelname,String hotelid,String uid,String CheckInDate,String CheckOutDate,String RoomAmount,String TotalPrice,int profitState,int isCheckIn,int profitRevenue){		
		this.logo=logo;
		this.hotelname=hotelname;
		this.hotelid=hotelid;
		this.uid=uid;
		this.CheckInDate=CheckInDate;
		this.CheckOutDate=CheckOutDate;
		this.RoomAmount=RoomAmount;
		this.TotalPrice=TotalPrice;
		this.profitRevenue=profitRevenue;
		this.isCheckIn=isCheckIn;
		this.profitState=profitState;
	}

	public int getProfitState() {
		return profitState;
	}


	public void setProfitState(int profitState) {
		this.profitState = profitState;
	}


	public int getIsCheckIn() {
		return isCheckIn;
	}

	public void setIsCheckIn(int isCheckIn) {
		this.isCheckIn = isCheckIn;
	}


	/**
	 * DingdanAdapter shows this value with a "￥" prefix.
	 */
	public int getProfitRevenue() {
		return profitRevenue;
	}


	public void setProfitRevenue(int profitRevenue) {
		this.profitRevenue = profitRevenue;
	}


	public String getLogo() {
		return logo;
	}


	public void setLogo(String logo) {
		this.logo = logo;
	}


	public String getHotelname() {
		return hotelname;
	}


	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}


	public String getHotelid() {
		return hotelid;
	}


	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}


	/**
	 * DingdanAdapter shows this as the order number and sends it as "orderId" when cancelling.
	 */
	public String getUid() {
		return uid;
	}


	public void setUid(String uid) {
		this.uid = uid;
	}


	public String getCheckInDate() {
		return CheckInDate;
	}


	public void setCheckInDate(String checkInDate) {
		CheckInDate = checkInDate;
	}


	public String getCheckOutDate() {
		return CheckOutDate;
	}


	public void setCheckOutDate(String checkOutDate) {
		CheckOutDate = checkOutDate;
	}


	public String getRoomAmount() {
		return RoomAmount;
	}


	public void setRoomAmount(String roomAmount) {
		RoomAmount = roomAmount;
	}


	public String getTotalPrice() {
		return TotalPrice;
	}


	public void setTotalPrice(String totalPrice) {
		TotalPrice = totalPrice;
	}

	

	
}
