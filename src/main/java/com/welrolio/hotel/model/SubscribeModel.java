/*
 * Holds one order as a map from field name to string value. setData stores any key and overwrites
 * an earlier value for the same key. Each getter reads one fixed key and returns null when that
 * key was never set. NODES gives the accepted names in a fixed order, handed out as a fresh Vector
 * or as a cloned array.
 */
package com.welrolio.hotel.model;

import java.util.HashMap;
import java.util.Vector;

/**
 * 订单：字段名与订单表（DatabaseOpera.TABLE_NAME）的列名及XML节点名一致
 */
public class SubscribeModel implements ModelInterface {
	/**
	 * The order here is the order getNodeName and getNodeArray return, so any caller that matches
	 * values by position depends on it.
	 */
	private static final String[] NODES = { "orderId", "resvClass", "hotelId", "cityName", "hotelName", "hotelImage", "startDate", "endDate", "holdTime", "nights", "rateClass", "rooms", "adults", "children", "roomtype", "roomtypename", "firstName", "lastName", "phone", "email", "totalRevenue", "currency", "sign", "status", "orderTime", "create_time", "profitState", "realPriceTotal", "profitRevenue", "auditStatus", "is_checkin" };

	/**
	 * Keys are not checked against NODES, so a name outside the list is stored too, though no
	 * getter reads it.
	 */
	private HashMap<String, String> data = new HashMap<String, String>();

	public void setData(String item, String value) {
		data.put(item, value);
	}

	/**
	 * Builds a new Vector on each call, so a caller may change it without touching NODES or
	 * another caller's copy.
	 */
	public Vector<String> getNodeName() {
		Vector<String> names = new Vector<String>();
		for (int i = 0; i < NODES.length; i++) {
			names.add(NODES[i]);
		}
		return names;
	}

	public String[] getNodeArray() {
		// Returns a clone, because handing out the static array itself would let one caller change
		// the names for every instance.
		return NODES.clone();
	}

	/**
	 * Each getter is a single map lookup: a key that setData never received gives null, not an
	 * empty string.
	 */
	public String getOrderId() {
		return data.get("orderId");
	}

	public String getResvClass() {
		return data.get("resvClass");
	}

	public String getHotelId() {
		return data.get("hotelId");
	}

	public String getCityName() {
		return data.get("cityName");
	}

	public String getHotelName() {
		return data.get("hotelName");
	}

	public String getHotelImage() {
		return data.get("hotelImage");
	}

	public String getStartDate() {
		return data.get("startDate");
	}

	public String getEndDate() {
		return data.get("endDate");
	}

	public String getNights() {
		return data.get("nights");
	}

	public String getRateClass() {
		return data.get("rateClass");
	}

	public String getRooms() {
		return data.get("rooms");
	}

	public String getAdults() {
		return data.get("adults");
	}

	public String getChildren() {
		return data.get("children");
	}

	public String getRoomtype() {
		return data.get("roomtype");
	}

	public String getRoomtypename() {
		return data.get("roomtypename");
	}

	public String getFirstName() {
		return data.get("firstName");
	}

	public String getLastName() {
		return data.get("lastName");
	}

	public String getPhone() {
		return data.get("phone");
	}

	public String getEmail() {
		return data.get("email");
	}

	public String getTotalRevenue() {
		return data.get("totalRevenue");
	}

	public String getCurrency() {
		return data.get("currency");
	}

	public String getSign() {
		return data.get("sign");
	}

	public String getStatus() {
		return data.get("status");
	}

	public String getOrderTime() {
		return data.get("orderTime");
	}

	public String getCreate_time() {
		return data.get("create_time");
	}

	public String getProfitState() {
		return data.get("profitState");
	}

	public String getRealPriceTotal() {
		return data.get("realPriceTotal");
	}

	public String getProfitRevenue() {
		return data.get("profitRevenue");
	}

	public String getAuditStatus() {
		return data.get("auditStatus");
	}

	public String getIs_checkin() {
		return data.get("is_checkin");
	}
}
